/*
 * Carries one student registration record as a plain mutable bean of String properties with public
 * getters and setters. It extends nothing and adds no logic, so identifiers, dates, times, ECTS
 * totals and status values are all kept as unparsed text. Each FIELD_ constant in MatriculaHome
 * spells one of these property names, and findMatriculaByID and findMatriculaByAluno return this
 * type.
 */
package model.sia.dao;

public class MatriculaData {
	/**
	 * cdAluno, cdCurso and cdMatricula are text here. MatriculaHome takes cdAluno and cdMatricula
	 * as Long, and cdCurso as Integer or String depending on the method, so values read from this
	 * object need converting before they are passed back.
	 */
	private String cdAluno;
	private String cdCurso;
	private String cdEstado;
	private String cdLectivo;
	private String cdMatricula;
	/**
	 * dataFimInscricao, dtEstado and hrEstado hold date and time values as text. No parsing is
	 * done here, so their format is whatever the setter was given.
	 */
	private String dataFimInscricao;
	private String descCurso;
	private String descEstado;
	private String descricaoPeriodo;
	private String dtEstado;
	/**
	 * ectsAprovados is also text; summing or comparing it needs parsing, and an unset value is
	 * null.
	 */
	private String ectsAprovados;
	private String hrEstado;
	private String identificacao;
	private String idIndividuo;
	private String lectivoForm;
	private String nmAluno;
	private String nrTentativa;
	private String periodo;
	private String reinscricao;
	private String validouPreRequisitos;
	private String validouTermosUtilizacao;
	
	
	/**
	 * Each getter returns its field directly, so anything not yet set yields null.
	 */
	public String getCdAluno() {
		return cdAluno;
	}
	public String getCdCurso() {
		return cdCurso;
	}
	public String getCdEstado() {
		return cdEstado;
	}
	public String getCdLectivo() {
		return cdLectivo;
	}
	public String getCdMatricula() {
		return cdMatricula;
	}
	public String getDataFimInscricao() {
		return dataFimInscricao;
	}
	public String getDescCurso() {
		return descCurso;
	}
	public String getDescEstado() {
		return descEstado;
	}
	public String getDescricaoPeriodo() {
		return descricaoPeriodo;
	}
	public String getDtEstado() {
		return dtEstado;
	}
	public String getEctsAprovados() {
		return ectsAprovados;
	}
	public String getHrEstado() {
		return hrEstado;
	}
	public String getIdentificacao() {
		return identificacao;
	}
	public String getIdIndividuo() {
		return idIndividuo;
	}
	public String getLectivoForm() {
		return lectivoForm;
	}
	public String getNmAluno() {
		return nmAluno;
	}
	public String getNrTentativa() {
		return nrTentativa;
	}
	public String getPeriodo() {
		return periodo;
	}
	public String getReinscricao() {
		return reinscricao;
	}
	public String getValidouPreRequisitos() {
		return validouPreRequisitos;
	}
	public String getValidouTermosUtilizacao() {
		return validouTermosUtilizacao;
	}
	/**
	 * Each setter stores its argument as given, null included, with no validation.
	 */
	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}
	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}
	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}
	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}
	public void setCdMatricula(String cdMatricula) {
		this.cdMatricula = cdMatricula;
	}
	public void setDataFimInscricao(String dataFimInscricao) {
		this.dataFimInscricao = dataFimInscricao;
	}
	public void setDescCurso(String descCurso) {
		this.descCurso = descCurso;
	}
	public void setDescEstado(String descEstado) {
		this.descEstado = descEstado;
	}
	public void setDescricaoPeriodo(String descricaoPeriodo) {
		this.descricaoPeriodo = descricaoPeriodo;
	}
	public void setDtEstado(String dtEstado) {
		this.dtEstado = dtEstado;
	}
	public void setEctsAprovados(String ectsAprovados) {
		this.ectsAprovados = ectsAprovados;
	}
	public void setHrEstado(String hrEstado) {
		this.hrEstado = hrEstado;
	}
	public void setIdentificacao(String identificacao) {
		this.identificacao = identificacao;
	}
	public void setIdIndividuo(String idIndividuo) {
		this.idIndividuo = idIndividuo;
	}
	public void setLectivoForm(String lectivoForm) {
		this.lectivoForm = lectivoForm;
	}
	public void setNmAluno(String nmAluno) {
		this.nmAluno = nmAluno;
	}
	public void setNrTentativa(String nrTentativa) {
		this.nrTentativa = nrTentativa;
	}
	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}
	public void setReinscricao(String reinscricao) {
		this.reinscricao = reinscricao;
	}
	public void setValidouPreRequisitos(String validouPreRequisitos) {
		this.validouPreRequisitos = validouPreRequisitos;
	}
	public void setValidouTermosUtilizacao(String validouTermosUtilizacao) {
		this.validouTermosUtilizacao = validouTermosUtilizacao;
	}

	
	
	
	

	
}
