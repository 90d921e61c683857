/*
 * Mutable record of one student's entry on a pauta. It extends ObjectData and is filled from
 * AlunoPautaHome's columns: the student, the grade, its date and the assessment state, plus the
 * pauta, subject and course they belong to. Each of the 22 fields is a String that starts null, so
 * numNota and dtNota carry the grade and the date as text that is never parsed or checked. Setters
 * store whatever they receive. Code/description pairs such as codStatus and descStatus are filled
 * independently, and nothing keeps a code consistent with its description.
 */
package model.lnd;

import model.dao.ObjectData;

/**
 * Um aluno numa pauta (lnd.t_alunos_pauta): o aluno, a nota, a data e o estado da avaliacao. As
 * propriedades sao as colunas que AlunoPautaHome nomeia.
 */
public class AlunoPautasData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the pauta code as text; PautaData has a field with the same name and type.
	 */
	private String codPauta = null;
	private String codDiscip = null;
	private String descDiscip = null;
	private String codLectivo = null;
	private String codCurso = null;
	private String codAluno = null;
	private String nmAlunoInt = null;
	private String codDuracao = null;
	private String codGruAva = null;
	private String descGruAva = null;
	private String codAvalia = null;
	/**
	 * numNota is text, not a number, so any comparison or arithmetic on it must parse it first;
	 * null only means that nothing, or null, was stored.
	 */
	private String numNota = null;
	/**
	 * The date is kept as a plain String, in whatever format the caller stored.
	 */
	private String dtNota = null;
	private String codStaEpo = null;
	private String descStaEpo = null;
	private String codStatus = null;
	private String descStatus = null;
	/**
	 * codImportarAluno has no matching description field, and descTipoAlu below has no matching
	 * code field, so each holds one side only.
	 */
	private String codImportarAluno = null;
	private String descTipoAlu = null;
	private String nia = null;
	/**
	 * melhoria is a String, not a boolean, so any encoding of the flag is left to the caller;
	 * PautaData's cdMelhoria and codMostraMelhorias are separate fields.
	 */
	private String melhoria = null;
	private String turma = null;

	public String getCodPauta() {
		return codPauta;
	}

	public void setCodPauta(String codPauta) {
		this.codPauta = codPauta;
	}

	public String getCodDiscip() {
		return codDiscip;
	}

	public void setCodDiscip(String codDiscip) {
		this.codDiscip = codDiscip;
	}

	public String getDescDiscip() {
		return descDiscip;
	}

	public void setDescDiscip(String descDiscip) {
		this.descDiscip = descDiscip;
	}

	public String getCodLectivo() {
		return codLectivo;
	}

	public void setCodLectivo(String codLectivo) {
		this.codLectivo = codLectivo;
	}

	public String getCodCurso() {
		return codCurso;
	}

	public void setCodCurso(String codCurso) {
		this.codCurso = codCurso;
	}

	public String getCodAluno() {
		return codAluno;
	}

	public void setCodAluno(String codAluno) {
		this.codAluno = codAluno;
	}

	public String getNmAlunoInt() {
		return nmAlunoInt;
	}

	public void setNmAlunoInt(String nmAlunoInt) {
		this.nmAlunoInt = nmAlunoInt;
	}

	public String getCodDuracao() {
		return codDuracao;
	}

	public void setCodDuracao(String codDuracao) {
		this.codDuracao = codDuracao;
	}

	public String getCodGruAva() {
		return codGruAva;
	}

	public void setCodGruAva(String codGruAva) {
		this.codGruAva = codGruAva;
	}

	public String getDescGruAva() {
		return descGruAva;
	}

	public void setDescGruAva(String descGruAva) {
		this.descGruAva = descGruAva;
	}

	public String getCodAvalia() {
		return codAvalia;
	}

	public void setCodAvalia(String codAvalia) {
		this.codAvalia = codAvalia;
	}

	public String getNumNota() {
		return numNota;
	}

	public void setNumNota(String numNota) {
		this.numNota = numNota;
	}

	public String getDtNota() {
		return dtNota;
	}

	public void setDtNota(String dtNota) {
		this.dtNota = dtNota;
	}

	public String getCodStaEpo() {
		return codStaEpo;
	}

	public void setCodStaEpo(String codStaEpo) {
		this.codStaEpo = codStaEpo;
	}

	public String getDescStaEpo() {
		return descStaEpo;
	}

	public void setDescStaEpo(String descStaEpo) {
		this.descStaEpo = descStaEpo;
	}

	public String getCodStatus() {
		return codStatus;
	}

	public void setCodStatus(String codStatus) {
		this.codStatus = codStatus;
	}

	public String getDescStatus() {
		return descStatus;
	}

	public void setDescStatus(String descStatus) {
		this.descStatus = descStatus;
	}

	public String getCodImportarAluno() {
		return codImportarAluno;
	}

	public void setCodImportarAluno(String codImportarAluno) {
		this.codImportarAluno = codImportarAluno;
	}

	public String getDescTipoAlu() {
		return descTipoAlu;
	}

	public void setDescTipoAlu(String descTipoAlu) {
		this.descTipoAlu = descTipoAlu;
	}

	public String getNia() {
		return nia;
	}

	public void setNia(String nia) {
		this.nia = nia;
	}

	public String getMelhoria() {
		return melhoria;
	}

	public void setMelhoria(String melhoria) {
		this.melhoria = melhoria;
	}

	public String getTurma() {
		return turma;
	}

	public void setTurma(String turma) {
		this.turma = turma;
	}
}
