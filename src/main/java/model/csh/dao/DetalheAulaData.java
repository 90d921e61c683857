/*
 * Holds one class-occupation detail row as string fields plus three linked objects: schedule
 * configuration, summary status and class summaries. Those three objects can be reached through
 * getters and setters and also through public fields. Two instances are equal when their reference
 * field, occupation date, occupation number and detail number match. Callers comparing rows should
 * first run putBlankData, which swaps nulls for empty strings in those four keys and ten other
 * fields. DetalheAulaHome returns these objects from its finders and takes them in its update
 * methods.
 */
package model.csh.dao;

import model.csd.dao.StatusSumariosData;
import model.csd.dao.SumariosAulasData;

public class DetalheAulaData extends AbstractDetalheAulaData {

	/**
	 * First of the four fields that equals compares; putBlankData turns it from null into an empty
	 * string.
	 */
	private String CampoReferencia = null;
	private String CdDocente = null;
	private String cdInstituicao = null;
	private String CdLectivo = null;
	private String CdPeriodo = null;
	private String CdSala = null;
	private String CdSumario = null;
	private String CdTipoOcupacao = null;
	/**
	 * Public, so it can be read or replaced directly as well as through getConfHorarioData and
	 * setConfHorarioData; both paths share this one reference, as do statuSumData and sumAulasData
	 * below.
	 */
	public ConfiguracaoHorarioData confHorarioData = null;
	private String dataExpiracao = null;
	private String diasParaExpirar = null;
	private String DtOcupacao = null;
	private String DtOcupacaoMax = null;
	private String DtOcupacaoMin = null;
	private String DuracaoAula = null;
	private String hasFuc = null;
	private String NrAula = null;
	private String NrDetalhe = null;
	private String NrOcupacao = null;
	/**
	 * Declared without an initializer, yet like the other reference fields it still starts as
	 * null.
	 */
	private String numeroAlunos;
	private String observacoes;
	private String PodeGerarSumarios = null;
	public StatusSumariosData statuSumData = null;
	public SumariosAulasData sumAulasData = null;

	/**
	 * Compares only the four identifying fields and returns false for null or for any object that
	 * is not a DetalheAulaData; fields such as the teacher, room or duration play no part.
	 */
	@Override
	public boolean equals(Object obj) {

		if (!(obj instanceof DetalheAulaData)) {

			return false;
		}

		DetalheAulaData detalheAulaData = (DetalheAulaData) obj;

		// Each key is read from the other object and its equals is called, so a null key there
		// throws NullPointerException while a null key here just gives false; for example, if obj
		// has CampoReferencia null and this has "A", the call throws instead of returning false.
		// Running putBlankData on both objects first avoids this.
		return (detalheAulaData.getCampoReferencia().equals(this.getCampoReferencia())
				&& detalheAulaData.getDtOcupacao().equals(this.getDtOcupacao())
				&& detalheAulaData.getNrOcupacao().equals(this.getNrOcupacao())
				&& detalheAulaData.getNrDetalhe().equals(this.getNrDetalhe()));
	}

	public String getCampoReferencia() {

		return CampoReferencia;
	}

	public String getCdDocente() {

		return CdDocente;
	}

	public String getCdInstituicao() {

		return cdInstituicao;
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

	public String getCdSumario() {

		return CdSumario;
	}

	public String getCdTipoOcupacao() {

		return CdTipoOcupacao;
	}

	public ConfiguracaoHorarioData getConfHorarioData() {

		return confHorarioData;
	}

	public String getDataExpiracao() {

		return dataExpiracao;
	}

	public String getDiasParaExpirar() {

		return diasParaExpirar;
	}

	public String getDtOcupacao() {

		return DtOcupacao;
	}

	public String getDtOcupacaoMax() {

		return DtOcupacaoMax;
	}

	public String getDtOcupacaoMin() {

		return DtOcupacaoMin;
	}

	public String getDuracaoAula() {

		return DuracaoAula;
	}

	public String getHasFuc() {

		return hasFuc;
	}

	public String getNrAula() {

		return NrAula;
	}

	public String getNrDetalhe() {

		return NrDetalhe;
	}

	public String getNrOcupacao() {

		return NrOcupacao;
	}

	public String getNumeroAlunos() {

		return numeroAlunos;
	}

	public String getObservacoes() {

		return observacoes;
	}

	public String getPodeGerarSumarios() {

		return PodeGerarSumarios;
	}

	public StatusSumariosData getStatuSumData() {

		return statuSumData;
	}

	public SumariosAulasData getSumAulasData() {

		return sumAulasData;
	}

	// Substitui por strings vazias as referencias nulas dos campos principais
	public void putBlankData() {

		// The first four checks cover exactly the keys used by equals, so after this method equals
		// cannot fail on a null key of this object.
		if (CampoReferencia == null) {
			CampoReferencia = "";
		}

		if (DtOcupacao == null) {
			DtOcupacao = "";
		}

		if (NrOcupacao == null) {
			NrOcupacao = "";
		}

		if (DuracaoAula == null) {
			DuracaoAula = "";
		}

		if (NrDetalhe == null) {
			NrDetalhe = "";
		}

		if (CdLectivo == null) {
			CdLectivo = "";
		}

		if (CdPeriodo == null) {
			CdPeriodo = "";
		}

		if (CdDocente == null) {
			CdDocente = "";
		}

		if (CdSala == null) {
			CdSala = "";
		}

		if (CdSumario == null) {
			CdSumario = "";
		}

		if (DtOcupacaoMax == null) {
			DtOcupacaoMax = "";
		}

		if (DtOcupacaoMin == null) {
			DtOcupacaoMin = "";
		}

		if (CdTipoOcupacao == null) {
			CdTipoOcupacao = "";
		}
		// Last field handled here; cdInstituicao, dataExpiracao, diasParaExpirar, hasFuc, NrAula,
		// numeroAlunos, observacoes and the three linked objects keep any null they have.
		if (PodeGerarSumarios == null) {
			PodeGerarSumarios = "";
		}

	}

	public void setCampoReferencia(String campoReferencia) {

		CampoReferencia = campoReferencia;
	}

	public void setCdDocente(String cdDocente) {

		CdDocente = cdDocente;
	}

	public void setCdInstituicao(String cdInstituicao) {

		this.cdInstituicao = cdInstituicao;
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

	public void setCdSumario(String cdSumario) {

		CdSumario = cdSumario;
	}

	public void setCdTipoOcupacao(String cdTipoOcupacao) {

		CdTipoOcupacao = cdTipoOcupacao;
	}

	/**
	 * Writes the same public field that callers may also assign directly.
	 */
	public void setConfHorarioData(final ConfiguracaoHorarioData data) {

		confHorarioData = data;
	}

	public void setDataExpiracao(String dataExpiracao) {

		this.dataExpiracao = dataExpiracao;
	}

	public void setDiasParaExpirar(String diasParaExpirar) {

		this.diasParaExpirar = diasParaExpirar;
	}

	public void setDtOcupacao(String dtOcupacao) {

		DtOcupacao = dtOcupacao;
	}

	public void setDtOcupacaoMax(String dtOcupacaoMax) {

		DtOcupacaoMax = dtOcupacaoMax;
	}

	public void setDtOcupacaoMin(String dtOcupacaoMin) {

		DtOcupacaoMin = dtOcupacaoMin;
	}

	public void setDuracaoAula(String duracaoAula) {

		DuracaoAula = duracaoAula;
	}

	public void setHasFuc(String hasFuc) {

		this.hasFuc = hasFuc;
	}

	public void setNrAula(String nrAula) {

		NrAula = nrAula;
	}

	public void setNrDetalhe(String nrDetalhe) {

		NrDetalhe = nrDetalhe;
	}

	public void setNrOcupacao(String nrOcupacao) {

		NrOcupacao = nrOcupacao;
	}

	public void setNumeroAlunos(String numeroAlunos) {

		this.numeroAlunos = numeroAlunos;
	}

	public void setObservacoes(String observacoes) {

		this.observacoes = observacoes;
	}

	public void setPodeGerarSumarios(String podeGerarSumarios) {

		PodeGerarSumarios = podeGerarSumarios;
	}

	public void setStatuSumData(final StatusSumariosData data) {

		statuSumData = data;
	}

	public void setSumAulasData(final SumariosAulasData data) {

		sumAulasData = data;
	}

}
