/*
 * Carries one record for SumariosAulasHome, which names this class as its DATA_OBJECT_CLASS, as 23
 * String fields with plain getters and setters. Each field name matches a FIELD_ constant value in
 * SumariosAulasHome once its first letter is capitalised, e.g. dsTipoAula and "DsTipoAula".
 * inicializeAllBlank can be called after loading to turn every field that is still null into "--".
 */
package model.csd.dao;

import model.dao.ObjectData;

public class SumariosAulasData extends ObjectData {

	/**
	 * Kept as text, though SumariosAulasHome takes the same code as an Integer in
	 * findSumariosAulaById, updateEstado and removeSumario, so callers convert it.
	 */
	private String cdSumario = null;
	private String horaInicial = null;
	private String horaFinal = null;
	/**
	 * Stored as text, although preparaSumario and findTotalAlunos take numeroAlunos as an Integer.
	 */
	private String numeroAlunos = null;
	private String numeroAula = null;
	private String cdTipoAula = null;
	private String titulo = null;
	private String descricao = null;
	private String identificador = null;
	private String keyword = null;
	private String bibliografia = null;
	private String linkAula = null;
	/**
	 * cdEstado is text here while updateEstado takes an Integer, and dsEstado sits beside it as a
	 * separate String with its own FIELD_DS_ESTADO alias.
	 */
	private String cdEstado = null;
	private String dsEstado = null;
	/**
	 * Kept as a String, whereas extenderDataLimiteSumario receives the limit as a Timestamp, so
	 * the text form depends on how the value was loaded into this object.
	 */
	private String dtLimiteLanc = null;
	private String cdDocente = null;
	private String cdDiscip = null;
	/**
	 * These two fields correspond to the cdFuncExtendDataLim and observacoesExtendDataLim
	 * parameters of extenderDataLimiteSumario.
	 */
	private String cdFuncExtendDataLim = null;
	private String observacoesExtendDataLim = null;
	private String nrPresencas = null;
	private String nmDocente = null;
	private String dsDiscip = null;
	private String dsTipoAula = null;
	
	/**
	 * Fills only null fields with "--" and keeps non-null values, empty strings included. Example:
	 * with titulo null and horaInicial "08:00", they become "--" and "08:00". After it runs no
	 * getter returns null, but fields such as numeroAlunos may now hold "--", so code that parses
	 * them needs a check.
	 */
	public void inicializeAllBlank() {
		
		if (cdSumario == null) {
			cdSumario = "--";
		}
		if (horaInicial == null) {
			horaInicial = "--";
		}
		if (horaFinal == null) {
			horaFinal = "--";
		}
		if (numeroAlunos == null) {
			numeroAlunos = "--";
		}
		if (numeroAula == null) {
			numeroAula = "--";
		}
		if (cdTipoAula == null) {
			cdTipoAula = "--";
		}
		if (titulo == null) {
			titulo = "--";
		}
		if (descricao == null) {
			descricao = "--";
		}
		if (identificador == null) {
			identificador = "--";
		}
		if (keyword == null) {
			keyword = "--";
		}
		if (bibliografia == null) {
			bibliografia = "--";
		}
		if (linkAula == null) {
			linkAula = "--";
		}
		if (cdEstado == null) {
			cdEstado = "--";
		}
		if (dsEstado == null) {
			dsEstado = "--";
		}
		if (dtLimiteLanc == null) {
			dtLimiteLanc = "--";
		}
		if (cdDocente == null) {
			cdDocente = "--";
		}
		if (cdDiscip == null) {
			cdDiscip = "--";
		}
		if (cdFuncExtendDataLim == null) {
			cdFuncExtendDataLim = "--";
		}
		if (observacoesExtendDataLim == null) {
			observacoesExtendDataLim = "--";
		}
		if (nrPresencas == null) {
			nrPresencas = "--";
		}
		if (nmDocente == null) {
			nmDocente = "--";
		}
		if (dsDiscip == null) {
			dsDiscip = "--";
		}
		if (dsTipoAula == null) {
			dsTipoAula = "--";
		}
	}
	
	public String getNrPresencas() {
		return nrPresencas;
	}

	/**
	 * Setters store the value as given, null included, so a later inicializeAllBlank turns a null
	 * set here into "--".
	 */
	public void setNrPresencas(String nrPresencas) {
		this.nrPresencas = nrPresencas;
	}

	public String getDsEstado() {
		return dsEstado;
	}

	public void setDsEstado(String dsEstado) {
		this.dsEstado = dsEstado;
	}

	public String getBibliografia() {
		return bibliografia;
	}
	public void setBibliografia(String bibliografia) {
		this.bibliografia = bibliografia;
	}
	public String getCdEstado() {
		return cdEstado;
	}
	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}
	public String getCdSumario() {
		return cdSumario;
	}
	public void setCdSumario(String cdSumario) {
		this.cdSumario = cdSumario;
	}
	public String getCdTipoAula() {
		return cdTipoAula;
	}
	public void setCdTipoAula(String cdTipoAula) {
		this.cdTipoAula = cdTipoAula;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public String getHoraFinal() {
		return horaFinal;
	}
	public void setHoraFinal(String horaFinal) {
		this.horaFinal = horaFinal;
	}
	public String getHoraInicial() {
		return horaInicial;
	}
	public void setHoraInicial(String horaInicial) {
		this.horaInicial = horaInicial;
	}
	public String getIdentificador() {
		return identificador;
	}
	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getLinkAula() {
		return linkAula;
	}
	public void setLinkAula(String linkAula) {
		this.linkAula = linkAula;
	}
	public String getNumeroAlunos() {
		return numeroAlunos;
	}
	public void setNumeroAlunos(String numeroAlunos) {
		this.numeroAlunos = numeroAlunos;
	}
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public String getNumeroAula() {
		return numeroAula;
	}
	public void setNumeroAula(String numeroAula) {
		this.numeroAula = numeroAula;
	}
	public String getDtLimiteLanc() {
		return dtLimiteLanc;
	}
	public void setDtLimiteLanc(String dtLimiteLanc) {
		this.dtLimiteLanc = dtLimiteLanc;
	}
	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getCdDocente() {
		return cdDocente;
	}

	public void setCdDocente(String cdDocente) {
		this.cdDocente = cdDocente;
	}

	public String getCdFuncExtendDataLim() {
		return cdFuncExtendDataLim;
	}

	public void setCdFuncExtendDataLim(String cdFuncExtendDataLim) {
		this.cdFuncExtendDataLim = cdFuncExtendDataLim;
	}

	public String getObservacoesExtendDataLim() {
		return observacoesExtendDataLim;
	}

	public void setObservacoesExtendDataLim(String observacoesExtendDataLim) {
		this.observacoesExtendDataLim = observacoesExtendDataLim;
	}

	public String getNmDocente() {
		return nmDocente;
	}

	public void setNmDocente(String nmDocente) {
		this.nmDocente = nmDocente;
	}

	public String getDsDiscip() {
		return dsDiscip;
	}

	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}

	/**
	 * dsTipoAula stands beside cdTipoAula as a separate String, and setting one never changes the
	 * other.
	 */
	public String getDsTipoAula() {
		return dsTipoAula;
	}

	public void setDsTipoAula(String dsTipoAula) {
		this.dsTipoAula = dsTipoAula;
	}
	
}
