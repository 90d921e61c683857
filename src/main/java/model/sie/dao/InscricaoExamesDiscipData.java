/*
 * Holds one student's exam registration for a course unit in a given year and period under an
 * evaluation group, as a bean of 20 String properties, each null until set. Several codes come
 * paired with a display form: year, course unit and evaluation group each have an Fmt field, and
 * the registration state has a description. The year and duration of the registration are kept
 * apart from the exam's own year and duration. No method checks, derives or converts anything;
 * each getter returns what its setter last stored.
 */
package model.sie.dao;

import model.dao.ObjectData;

/**
 * Uma inscricao de um aluno num exame (CSE.T_INSC_EXAME): a disciplina do ano lectivo e periodo na epoca
 * de avaliacao, com o estado da inscricao e as descricoes formatadas para mostrar.
 */
public class InscricaoExamesDiscipData extends ObjectData {

	/**
	 * Fixed serial version for ObjectData's serialization; changing it breaks the match with older
	 * serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Raw year code; cdLectivoFmt holds its display form, and the two are set independently, so
	 * nothing keeps them in step.
	 */
	private String cdLectivo = null;

	private String cdLectivoFmt = null;

	private String cdDuracao = null;

	private String cdCurso = null;

	private String cdAluno = null;

	private String cdDiscip = null;

	/**
	 * Display form of cdDiscip, filled separately from the code.
	 */
	private String cdDiscipFmt = null;

	private String cdGruAva = null;

	private String cdAvalia = null;

	/**
	 * Display form of cdGruAva, filled separately from the code.
	 */
	private String cdGruAvaFmt = null;

	private String dtInscricao = null;

	private String cdStaInscExame = null;

	/**
	 * Text for the state code in cdStaInscExame; it is not derived from that code here.
	 */
	private String dsStaInscExame = null;

	private String justificacao = null;

	private String funcRecusou = null;

	/**
	 * Year of the registration itself, kept separate from cdLectivo, the year of the exam's course
	 * unit.
	 */
	private String cdLectInsc = null;

	/**
	 * Duration of the registration, kept separate from cdDuracao in the same way.
	 */
	private String cdDurInsc = null;

	private String turmaInscricaoExame = null;

	private String configId = null;

	/**
	 * A plain String flag, so callers compare its text and must handle null.
	 */
	private String podeAnularEpoca = null;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdLectivoFmt() {
		return cdLectivoFmt;
	}

	public void setCdLectivoFmt(String cdLectivoFmt) {
		this.cdLectivoFmt = cdLectivoFmt;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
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

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getCdDiscipFmt() {
		return cdDiscipFmt;
	}

	public void setCdDiscipFmt(String cdDiscipFmt) {
		this.cdDiscipFmt = cdDiscipFmt;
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

	public String getCdGruAvaFmt() {
		return cdGruAvaFmt;
	}

	public void setCdGruAvaFmt(String cdGruAvaFmt) {
		this.cdGruAvaFmt = cdGruAvaFmt;
	}

	public String getDtInscricao() {
		return dtInscricao;
	}

	public void setDtInscricao(String dtInscricao) {
		this.dtInscricao = dtInscricao;
	}

	public String getCdStaInscExame() {
		return cdStaInscExame;
	}

	public void setCdStaInscExame(String cdStaInscExame) {
		this.cdStaInscExame = cdStaInscExame;
	}

	public String getDsStaInscExame() {
		return dsStaInscExame;
	}

	public void setDsStaInscExame(String dsStaInscExame) {
		this.dsStaInscExame = dsStaInscExame;
	}

	public String getJustificacao() {
		return justificacao;
	}

	public void setJustificacao(String justificacao) {
		this.justificacao = justificacao;
	}

	public String getFuncRecusou() {
		return funcRecusou;
	}

	public void setFuncRecusou(String funcRecusou) {
		this.funcRecusou = funcRecusou;
	}

	public String getCdLectInsc() {
		return cdLectInsc;
	}

	public void setCdLectInsc(String cdLectInsc) {
		this.cdLectInsc = cdLectInsc;
	}

	public String getCdDurInsc() {
		return cdDurInsc;
	}

	public void setCdDurInsc(String cdDurInsc) {
		this.cdDurInsc = cdDurInsc;
	}

	public String getTurmaInscricaoExame() {
		return turmaInscricaoExame;
	}

	public void setTurmaInscricaoExame(String turmaInscricaoExame) {
		this.turmaInscricaoExame = turmaInscricaoExame;
	}

	public String getConfigId() {
		return configId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public String getPodeAnularEpoca() {
		return podeAnularEpoca;
	}

	public void setPodeAnularEpoca(String podeAnularEpoca) {
		this.podeAnularEpoca = podeAnularEpoca;
	}
}
