package model.cse.dao;

/**
 * Plain holder for one row of a student's history, filled through the setters and read through the
 * getters. Every value, including the date, counts and credits, is kept as a String, so any
 * parsing or arithmetic is left to the caller.
 */
public class HistAlunoData {
	//ALUNO REGULAR
	private String cdAcesso = null;
	/**
	 * Each field starts as null and stays null until its setter runs, so any getter can return
	 * null for a row where that column was never set.
	 */
	private String cdAluno = null;
	private String cdASCur = null;
	private String cdCiclo = null;
	private String cdCurso = null;
	private String cdLectivo = null;
	private String cdLectivoFmt = null;
	/**
	 * This field has no initializer, but as an object field it still starts as null, the same as
	 * the others.
	 */
	private String cdPespecial;
	private String cdPlano = null;
	private String cdProtegido = null;
	private String cdRamo = null;
	private String cdRegime = null;
	private String dsInstituic = null;
	private String dsPlano = null;
	private String dsRamo = null;
	private String dtMatricula = null;
	/**
	 * The counts from here on (years attended, credits, disciplines) are text, not numbers, and an
	 * empty or non-numeric value is stored as given. Comparing two of them as Strings orders them
	 * by character, so "10" sorts before "9".
	 */
	private String nrAnosFreq = null;
	/**
	 * The credit fields come in two matching groups: Cre and CreEur each hold enrolled, approved
	 * and repeated totals, the second group for European credits.
	 */
	private String nrCreApr = null;
	private String nrCredito = null;
	private String nrCreEur = null;
	private String nrCreEurApr = null;
	private String nrCreEurIns = null;
	private String nrCreEurRep = null;
	private String nrCreIns = null;
	private String nrCreRep = null;
	private String nrDisApr = null;
	private String nrDiscip = null;
	private String nrDisIns = null;
	private String nrDisRep = null;

	/** Obter a descritor do acesso associado à matricula dos alunos no sistema. */
	public String getCdAcesso() {
		return this.cdAcesso;
	}
	/** Obter o identificador interno do aluno. */
	public String getCdAluno() {
		return this.cdAluno;
	}
	/** Obter o identificador interno do relacionamento entre o curso e o aluno. */
	public String getCdASCur() {
		return this.cdASCur;
	}
	/** Obter o uma string com o ano/semestre do curso que o aluno está inscrito. */
	public String getCdCiclo() {
		return this.cdCiclo;
	}
	/** Obter o identificador único do curso. */
	public String getCdCurso() {
		return this.cdCurso;
	}
	/** Obter o identificador do ano letivo no qual o aluno encontra-se inscrito. */
	public String getCdLectivo() {
		return this.cdLectivo;
	}
	/** Mascara do código do ano letivo no qual o aluno encontra-se inscrito.*/
	public String getCdLectivoFmt() {
		return this.cdLectivoFmt;
	}
	/** Obter a descrição de uma situacao especial do aluno */
	public String getCdPespecial() {
		return this.cdPespecial;
	}
	/** Obter o identificador único do plano. */
	public String getCdPlano() {
		return this.cdPlano;
	}
	/** Obter 'S'-Sim e 'N'-Não se o acesso é protegido. */
	public String getCdProtegido() {
		return this.cdProtegido;
	}
	/** Identificador do ramo do aluno. */
	public String getCdRamo() {
		return this.cdRamo;
	}
	/** Obter o identificador do regime do ao aluno no ano letivo. */
	public String getCdRegime() {
		return this.cdRegime;
	}
	/** Obter a descrição do instituto no qual será realizado o acesso. */
	public String getDsInstituic() {
		return this.dsInstituic;
	}
	/** Obter a descrição do plano ao qual o aluno está inscrito. Ex: Versão 3. */
	public String getDsPlano() {
		return this.dsPlano;
	}
	/** Obter a descrição do ramo ao qual o aluno está inscrito. Ex: Ordinário. */
	public String getDsRamo() {
		return this.dsRamo;
	}
	/** Obter a data na qual o aluno realizou a matricula. */
	public String getDtMatricula() {
		return this.dtMatricula;
	}
	/** Obter o valor com o número de anos frequentados no curso pelo aluno. */
	public String getNrAnosFreq() {
		return this.nrAnosFreq;
	}
	/** Obter o número de valores do aluno por ano letivo. */
	public String getNrCredito() {
		return this.nrCredito;
	}
	/** Obter o número de créditos da inscrição nas unidades curriculares. */
	public String getNrCreIns() {
		return this.nrCreIns;
	}
	/** Obter o número de créditos da aprovação nas unidades curriculares. */
	public String getNrCreApr() {
		return this.nrCreApr;
	}
	/** Obter o número de créditos da Repetição. */
	public String getNrCreRep() {
		return this.nrCreRep;
	}
	/** Obter o número de créditos da inscrição das unidades curriculares realizada em cursos europeus. */
	public String getNrCreEurIns() {
		return this.nrCreEurIns;
	}
	/** Obter o número de créditos da aprovação nas unidades curriculares realizados em cursos europeus. */
	public String getNrCreEurApr() {
		return this.nrCreEurApr;
	}
	/** Obter o número de créditos da repetição nas unidades curriculares realizados a cursos europeus. */
	public String getNrCreEurRep() {
		return this.nrCreEurRep;
	}
	/** Obter o número de créditos europeus. */
	public String getNrCreEur() {
		return this.nrCreEur;
	}
	/** Obter o número de disciplinas (unidades curriculares).  */
	public String getNrDiscip() {
		return this.nrDiscip;
	}
	/** Obter o número de disciplinas (unidades curriculares) da inscição. */
	public String getNrDisIns() {
		return this.nrDisIns;
	}
	/** Obter o número de disciplinas (unidades curriculares) da aproveitamento. */
	public String getNrDisApr() {
		return this.nrDisApr;
	}
	/** Obter o número de disciplinas (unidades curriculares) da repetição. */
	public String getNrDisRep() {
		return this.nrDisRep;
	}	
	
	/**
	 * Each setter stores the value exactly as passed, with no checks, so null or empty input is
	 * kept unchanged.
	 */
	public void setCdAcesso(String cdAcesso) {
		this.cdAcesso = cdAcesso;
	}
	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}
	public void setCdASCur(String cdASCur) {
		this.cdASCur = cdASCur;
	}
	public void setCdCiclo(String cdCiclo) {
		this.cdCiclo = cdCiclo;
	}
	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}
	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}
	public void setCdLectivoFmt(String cdLectivoFmt) {
		this.cdLectivoFmt = cdLectivoFmt;
	}
	public void setCdPespecial(String cdPespecial) {
		this.cdPespecial = cdPespecial;
	}
	public void setCdPlano(String cdPlano) {
		this.cdPlano = cdPlano;
	}
	public void setCdProtegido(String cdProtegido) {
		this.cdProtegido = cdProtegido;
	}
	public void setCdRamo(String cdRamo) {
		this.cdRamo = cdRamo;
	}
	public void setCdRegime(String cdRegime) {
		this.cdRegime = cdRegime;
	}
	public void setDsInstituic(String dsInstituic) {
		this.dsInstituic = dsInstituic;
	}
	public void setDsPlano(String dsPlano) {
		this.dsPlano = dsPlano;
	}
	public void setDsRamo(String dsRamo) {
		this.dsRamo = dsRamo;
	}
	public void setDtMatricula(String dtMatricula) {
		this.dtMatricula = dtMatricula;
	}
	public void setNrAnosFreq(String nrAnosFreq) {
		this.nrAnosFreq = nrAnosFreq;
	}
	public void setNrCredito(String nrCredito) {
		this.nrCredito = nrCredito;
	}
	public void setNrCreIns(String nrCreIns) {
		this.nrCreIns = nrCreIns;
	}
	public void setNrCreApr(String nrCreApr) {
		this.nrCreApr = nrCreApr;
	}
	public void setNrCreRep(String nrCreRep) {
		this.nrCreRep = nrCreRep;
	}
	public void setNrCreEurIns(String nrCreEurIns) {
		this.nrCreEurIns = nrCreEurIns;
	}
	public void setNrCreEurApr(String nrCreEurApr) {
		this.nrCreEurApr = nrCreEurApr;
	}
	public void setNrCreEurRep(String nrCreEurRep) {
		this.nrCreEurRep = nrCreEurRep;
	}
	public void setNrCreEur(String nrCreEur) {
		this.nrCreEur = nrCreEur;
	}
	public void setNrDiscip(String nrDiscip) {
		this.nrDiscip = nrDiscip;
	}
	public void setNrDisIns(String nrDisIns) {
		this.nrDisIns = nrDisIns;
	}
	public void setNrDisApr(String nrDisApr) {
		this.nrDisApr = nrDisApr;
	}
	public void setNrDisRep(String nrDisRep) {
		this.nrDisRep = nrDisRep;
	}

}
