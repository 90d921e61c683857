/*
 * Holds one row of a grade sheet as plain strings, filled from the columns that PautaOracleHome's
 * query aliases to the same property names. Numbers and dates arrive already converted to text, so
 * callers compare or parse them as strings.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Linha de uma pauta: a nota de um aluno numa avaliacao de uma disciplina (tabela CSE.T_AVALUNO).
 */
public class PautaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdLectivo;
	private String cdDuracao;
	private String cdGruAva;
	private String cdAvalia;
	private String cdDiscip;
	private String cdCurso;
	private String cdAluno;
	/**
	 * Filled from to_char(cd_aluno), so it holds the student number as text next to the raw
	 * cdAluno.
	 */
	private String cdAlunoForm;
	/**
	 * Filled from the individual's nm_completo column through the student record; it is null when
	 * the student has no linked individual, because both joins are left joins.
	 */
	private String nmAlunoAbrev;
	/**
	 * Comes from a subquery on the history table for the same year, course and student; it is null
	 * when no history row exists.
	 */
	private String cdASCur;
	private String cdTurma;
	/**
	 * Filled from to_char(nr_avalia), the grade itself as text.
	 */
	private String cdNrAvalia;
	/**
	 * Filled as 'DD-MM-YYYY' text, for example 07-02-2020, not as a date object.
	 */
	private String cdDtAvalia;
	private String dsAvalia;
	/**
	 * Holds the description of the evaluation state, not its code, because the query selects
	 * ds_sta_epo.
	 */
	private String cdStaEpoForm;
	private String cdStatusForm;
	/**
	 * Filled with the largest cd_tip_ins among the student's enrolments in that subject and year;
	 * it is null when there is none.
	 */
	private String cdTipoInscricaoForm;
	private String cdTiposAlunoForm;
	private String validada;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getCdGruAva() {
		return cdGruAva;
	}

	public void setCdGruAva(String cdGruAva) {
		this.cdGruAva = cdGruAva;
	}

	public String getCdAvalia() {
		return cdAvalia;
	}

	public void setCdAvalia(String cdAvalia) {
		this.cdAvalia = cdAvalia;
	}

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdAluno() {
		return cdAluno;
	}

	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}

	public String getCdAlunoForm() {
		return cdAlunoForm;
	}

	public void setCdAlunoForm(String cdAlunoForm) {
		this.cdAlunoForm = cdAlunoForm;
	}

	public String getNmAlunoAbrev() {
		return nmAlunoAbrev;
	}

	public void setNmAlunoAbrev(String nmAlunoAbrev) {
		this.nmAlunoAbrev = nmAlunoAbrev;
	}

	public String getCdASCur() {
		return cdASCur;
	}

	public void setCdASCur(String cdASCur) {
		this.cdASCur = cdASCur;
	}

	public String getCdTurma() {
		return cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public String getCdNrAvalia() {
		return cdNrAvalia;
	}

	public void setCdNrAvalia(String cdNrAvalia) {
		this.cdNrAvalia = cdNrAvalia;
	}

	public String getCdDtAvalia() {
		return cdDtAvalia;
	}

	public void setCdDtAvalia(String cdDtAvalia) {
		this.cdDtAvalia = cdDtAvalia;
	}

	public String getDsAvalia() {
		return dsAvalia;
	}

	public void setDsAvalia(String dsAvalia) {
		this.dsAvalia = dsAvalia;
	}

	public String getCdStaEpoForm() {
		return cdStaEpoForm;
	}

	public void setCdStaEpoForm(String cdStaEpoForm) {
		this.cdStaEpoForm = cdStaEpoForm;
	}

	public String getCdStatusForm() {
		return cdStatusForm;
	}

	public void setCdStatusForm(String cdStatusForm) {
		this.cdStatusForm = cdStatusForm;
	}

	public String getCdTipoInscricaoForm() {
		return cdTipoInscricaoForm;
	}

	public void setCdTipoInscricaoForm(String cdTipoInscricaoForm) {
		this.cdTipoInscricaoForm = cdTipoInscricaoForm;
	}

	public String getCdTiposAlunoForm() {
		return cdTiposAlunoForm;
	}

	public void setCdTiposAlunoForm(String cdTiposAlunoForm) {
		this.cdTiposAlunoForm = cdTiposAlunoForm;
	}

	public String getValidada() {
		return validada;
	}

	public void setValidada(String validada) {
		this.validada = validada;
	}

}
