/*
 * Holds one reference-timetable row as string fields, sharing AbstractDetalheAulaData as a base
 * with DetalheAulaData; DetalheHorarioRefHome finders return lists of these objects.
 */
package model.csh.dao;

/**
 * Unlike DetalheAulaData it neither overrides equals nor offers putBlankData, so equality comes
 * from its superclass and unset fields stay null.
 */
public class DetalheHorarioRefData extends AbstractDetalheAulaData {

	private String abrevDiscip = null;
	private String CampoReferencia = null;
	private String CdDocente = null;
	private String CdLectivo = null;
	private String CdPeriodo = null;
	private String CdSala = null;
	/**
	 * Holds a class type code where DetalheAulaData keeps an occupation type code instead.
	 */
	private String CdTipoAula = null;
	private String DuracaoAula = null;
	private String NrAula = null;
	private String NrDetalhe = null;
	/**
	 * tipoTurma and abrevDiscip have no counterpart among DetalheAulaData's declared fields.
	 */
	private String tipoTurma = null;

	public String getAbrevDiscip() {

		return abrevDiscip;
	}

	public String getCampoReferencia() {

		return CampoReferencia;
	}

	public String getCdDocente() {

		return CdDocente;
	}

	public String getCdLectivo() {

		return CdLectivo;
	}

	public String getCdPeriodo() {

		return CdPeriodo;
	}

	public String getCdSala() {

		return CdSala;
	}

	public String getCdTipoAula() {

		return CdTipoAula;
	}

	public String getDuracaoAula() {

		return DuracaoAula;
	}

	public String getNrAula() {

		return NrAula;
	}

	public String getNrDetalhe() {

		return NrDetalhe;
	}

	public String getTipoTurma() {

		return tipoTurma;
	}

	public void setAbrevDiscip(String abrevDiscip) {

		this.abrevDiscip = abrevDiscip;
	}

	public void setCampoReferencia(String campoReferencia) {

		CampoReferencia = campoReferencia;
	}

	public void setCdDocente(String cdDocente) {

		CdDocente = cdDocente;
	}

	public void setCdLectivo(String cdLectivo) {

		CdLectivo = cdLectivo;
	}

	public void setCdPeriodo(String cdPeriodo) {

		CdPeriodo = cdPeriodo;
	}

	public void setCdSala(String cdSala) {

		CdSala = cdSala;
	}

	public void setCdTipoAula(String cdTipoAula) {

		CdTipoAula = cdTipoAula;
	}

	public void setDuracaoAula(String duracaoAula) {

		DuracaoAula = duracaoAula;
	}

	public void setNrAula(String nrAula) {

		NrAula = nrAula;
	}

	public void setNrDetalhe(String nrDetalhe) {

		NrDetalhe = nrDetalhe;
	}

	public void setTipoTurma(String tipoTurma) {

		this.tipoTurma = tipoTurma;
	}

}
