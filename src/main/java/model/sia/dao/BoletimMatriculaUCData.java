/*
 * Holds the values of one filled-in form as plain strings, and is the type that
 * BoletimMatriculaUCHome writes to and reads from a PDF. The three-argument constructor copies
 * most fields from an AlunoData record, adding two strings from the caller. All other members are
 * getters and setters that only read or assign their own field. Nothing here checks, trims or
 * converts a value, so a null or empty value in the record is kept as it is. The no-argument
 * constructor leaves every field null, for callers that fill the object one setter at a time.
 */
package model.sia.dao;

import model.cse.dao.AlunoData;
import model.pdf.dao.PdfData;

/**
 * Extends PdfData. BoletimMatriculaUCHome passes this class to PdfHome as its type argument, so
 * that home's insert takes an instance and its getData returns one.
 */
public class BoletimMatriculaUCData extends PdfData {
	
	/**
	 * Set from aluno.getCdAluno() by the AlunoData constructor. It is the last identifying value
	 * assigned there, but the order makes no difference to the result.
	 */
	private String cdAluno;
	private String nomeAluno; 
	/**
	 * Unlike the other fields, this name is capitalised, and setCurso assigns it without this.
	 * Code outside the class reaches it only through getCurso and setCurso.
	 */
	private String Curso; 
	/**
	 * Comes from the constructor's dsInstituicao argument, not from the AlunoData record.
	 */
	private String establEnsino; 
	private String email; 
	private String sexo; 
	private String dtNascimento; 
	private String nrContrib; 
	/**
	 * Its accessors are named getBFiscal and setBFiscal, and the setter's parameter is called
	 * fiscal.
	 */
	private String bFiscal; 
	private String cdEstadoCivil; 
	private String nrBI; 
	private String dtEmi; 
	private String entEmi; 
	private String dtValBI; 
	private String dtValVacinas; 
	private String natFreguesia; 
	private String natConcelho; 
	private String natDistrito; 
	private String nacionalidade; 
	private String nmPai; 
	private String habilitPai; 
	private String profisPai; 
	private String nmMae; 
	private String habilitMae; 
	private String profisMae; 
	/**
	 * Comes from the constructor's paisMorada argument, not from AlunoData. Every other address
	 * field in this block comes from the record.
	 */
	private String paisResidencia; 
	private String morada; 
	/**
	 * The AlunoData constructor fills this from getCdPostalForm(), the same getter it uses for
	 * descCpPostal. After that constructor the two fields hold equal values until one of them is
	 * set again.
	 */
	private String localidade; 
	private String telefone; 
	private String cpPosta; 
	private String subCpPostal; 
	private String descCpPostal;
	private String telemovel;
	private String freguesia;
	private String concelho;
	private String distrito;
	/**
	 * The fields ending in Fer repeat the main address group one for one. The constructor fills
	 * them from the record's Fr and Ferias getters, for example getDsMoradaFr() and
	 * getDescConcelhoFerias().
	 */
	private String moradaFer;
	private String localidadeFer;
	private String cpPostaFer;
	private String subCpPostalFer;
	private String descCpPostalFer;
	private String telefoneFer;
	private String freguesiaFer;
	private String concelhoFer;
	private String distritoFer;
	private String profissao;
	/**
	 * The AlunoData constructor never sets this field, so it stays null unless setTrabEstud is
	 * called.
	 */
	private String trabEstud;
	private String autoriza;
	private String habilitAlu;
	private String establIng;
	private String freguesiaIng;
	private String concelhoIng;
	private String distritoIng;
	private String tipoDef;
	private String descApoioDef;
	/**
	 * None of the fields from here to the end of the list is set by the AlunoData constructor. On
	 * an object built that way they stay null until their setters are called.
	 */
	private String apoioLingPort;
	private String apoioLingPortDesc;
	private String palopTimor;
	private String bolseiro;
	private String acordo;
	private String acordoDesc;
	private String acordoPais;
	private String acordoPaisDesc;
	
	/**
	 * Leaves all fields null. Use it when the values do not come from an AlunoData record and are
	 * set one by one.
	 */
	public BoletimMatriculaUCData() {}
	
	// Fills the form data from the student record
	public BoletimMatriculaUCData(AlunoData aluno, String dsInstituicao, String paisMorada) {
		// aluno must not be null. This first call uses it, so a null record throws
		// NullPointerException before any field is assigned. Each setter below only assigns its
		// own field, so the calls can be reordered without changing the result.
		setNomeAluno(aluno.getNmAlunoInt());
		setEmail(aluno.getDsEmail());
		setSexo(aluno.getCdSexo());
		setDtNascimento(aluno.getDtNascimento());
		setNrContrib(aluno.getNrContrib());
		setBFiscal(aluno.getCdBfiscal());
		setCdEstadoCivil(aluno.getCdCivilForm());
		setNrBI(aluno.getNrBi());
		setDtEmi(aluno.getDtEmissaoBi());
		setEntEmi(aluno.getCdArqBiForm());
		setDtValBI(aluno.getDtValidadeBi());
		setTelefone(aluno.getNrTelefone());
		setTelemovel(aluno.getNrTelemovel());
		setDtValVacinas(aluno.getDtValVacinas());
		// paisMorada is stored as given; a null argument leaves paisResidencia null.
		setPaisResidencia(paisMorada);
		setMorada(aluno.getDsMorada());
		setLocalidade(aluno.getCdPostalForm());
		setCpPosta(aluno.getCdPostal());
		setSubCpPostal(aluno.getCdSubPos());
		setDescCpPostal(aluno.getCdPostalForm());
		setConcelho(aluno.getDescConcelho());
		setFreguesia(aluno.getDescFreguesia());
		setDistrito(aluno.getDescDistrito());
		setMoradaFer(aluno.getDsMoradaFr());
		// Same pattern for the Fer address: getCdPostalFrForm() feeds both localidadeFer and
		// descCpPostalFer.
		setLocalidadeFer(aluno.getCdPostalFrForm());
		setCpPostaFer(aluno.getCdPostFr());
		setSubCpPostalFer(aluno.getCdSubPosFr());
		setDescCpPostalFer(aluno.getCdPostalFrForm());
		setConcelhoFer(aluno.getDescConcelhoFerias());
		setFreguesiaFer(aluno.getDescFreguesiaFerias());
		setDistritoFer(aluno.getDescDistritoFerias());
		setTelefoneFer(aluno.getNrTelFer());
		setNatDistrito(aluno.getDescDistritoNat());
		setNatFreguesia(aluno.getDescFreguesiaNat());
		setNatConcelho(aluno.getDescConcelhoNat());
		setNacionalidade(aluno.getCdNacionaForm());
		setNmPai(aluno.getNmPai());
		setHabilitPai(aluno.getCdHabilitPaiForm());
		setProfisPai(aluno.getCdProfisPaiForm());
		setNmMae(aluno.getNmMae());
		setHabilitMae(aluno.getCdHabilitMaeForm());
		setProfisMae(aluno.getCdProfisMaeForm());
		// establIng is taken from getDsInstTrans(). Its freguesia, concelho and distrito come from
		// the matching Ing getters just below.
		setEstablIng(aluno.getDsInstTrans());
		setDistritoIng(aluno.getDescDistritoIng());
		setConcelhoIng(aluno.getDescConcelhoIng());
		setFreguesiaIng(aluno.getDescFreguesiaIng());
		setHabilitAlu(aluno.getCdHabilitAluForm());
		setTipoDef(aluno.getCdTipoDefForm());
		setDescApoioDef(aluno.getCdApoioDefForm());
		// Curso gets the record's getCdCurso() value unchanged.
		setCurso(aluno.getCdCurso());
		// dsInstituicao is stored as given, without any lookup.
		setEstablEnsino(dsInstituicao);
		setCdAluno(aluno.getCdAluno());
		setProfissao(aluno.getCdProfissaoForm());
		// Last assignment. trabEstud and the fields from apoioLingPort onward are not set, so they
		// keep their default null.
		setAutoriza(aluno.getCdAutoriz());
	}
	
	public String getCdAluno() {
		return cdAluno;
	}
	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}
	public String getNomeAluno() {
		return nomeAluno;
	}
	public void setNomeAluno(String nomeAluno) {
		this.nomeAluno = nomeAluno;
	}
	public String getCurso() {
		return Curso;
	}
	/**
	 * Writes the capitalised field Curso directly. No other field shares its name, so the
	 * assignment needs no this.
	 */
	public void setCurso(String curso) {
		Curso = curso;
	}
	public String getEstablEnsino() {
		return establEnsino;
	}
	public void setEstablEnsino(String establEnsino) {
		this.establEnsino = establEnsino;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getSexo() {
		return sexo;
	}
	public void setSexo(String sexo) {
		this.sexo = sexo;
	}
	public String getDtNascimento() {
		return dtNascimento;
	}
	public void setDtNascimento(String dtNascimento) {
		this.dtNascimento = dtNascimento;
	}
	public String getNrContrib() {
		return nrContrib;
	}
	public void setNrContrib(String nrContrib) {
		this.nrContrib = nrContrib;
	}
	public String getBFiscal() {
		return bFiscal;
	}
	/**
	 * Assigns bFiscal from the parameter named fiscal. The getter returns whatever was last passed
	 * here.
	 */
	public void setBFiscal(String fiscal) {
		bFiscal = fiscal;
	}
	public String getCdEstadoCivil() {
		return cdEstadoCivil;
	}
	public void setCdEstadoCivil(String cdEstadoCivil) {
		this.cdEstadoCivil = cdEstadoCivil;
	}
	public String getNrBI() {
		return nrBI;
	}
	public void setNrBI(String nrBI) {
		this.nrBI = nrBI;
	}
	public String getDtEmi() {
		return dtEmi;
	}
	public void setDtEmi(String dtEmi) {
		this.dtEmi = dtEmi;
	}
	public String getEntEmi() {
		return entEmi;
	}
	public void setEntEmi(String entEmi) {
		this.entEmi = entEmi;
	}
	public String getDtValBI() {
		return dtValBI;
	}
	public void setDtValBI(String dtValBI) {
		this.dtValBI = dtValBI;
	}
	public String getDtValVacinas() {
		return dtValVacinas;
	}
	public void setDtValVacinas(String dtValVacinas) {
		this.dtValVacinas = dtValVacinas;
	}
	public String getNatFreguesia() {
		return natFreguesia;
	}
	public void setNatFreguesia(String natFreguesia) {
		this.natFreguesia = natFreguesia;
	}
	public String getNatConcelho() {
		return natConcelho;
	}
	public void setNatConcelho(String natConcelho) {
		this.natConcelho = natConcelho;
	}
	public String getNatDistrito() {
		return natDistrito;
	}
	public void setNatDistrito(String natDistrito) {
		this.natDistrito = natDistrito;
	}
	public String getNacionalidade() {
		return nacionalidade;
	}
	public void setNacionalidade(String nacionalidade) {
		this.nacionalidade = nacionalidade;
	}
	public String getNmPai() {
		return nmPai;
	}
	public void setNmPai(String nmPai) {
		this.nmPai = nmPai;
	}
	public String getHabilitPai() {
		return habilitPai;
	}
	public void setHabilitPai(String habilitPai) {
		this.habilitPai = habilitPai;
	}
	public String getProfisPai() {
		return profisPai;
	}
	public void setProfisPai(String profisPai) {
		this.profisPai = profisPai;
	}
	public String getNmMae() {
		return nmMae;
	}
	public void setNmMae(String nmMae) {
		this.nmMae = nmMae;
	}
	public String getHabilitMae() {
		return habilitMae;
	}
	public void setHabilitMae(String habilitMae) {
		this.habilitMae = habilitMae;
	}
	public String getProfisMae() {
		return profisMae;
	}
	public void setProfisMae(String profisMae) {
		this.profisMae = profisMae;
	}
	public String getPaisResidencia() {
		return paisResidencia;
	}
	public void setPaisResidencia(String paisResidencia) {
		this.paisResidencia = paisResidencia;
	}
	public String getMorada() {
		return morada;
	}
	public void setMorada(String morada) {
		this.morada = morada;
	}
	public String getLocalidade() {
		// When the object comes from the AlunoData constructor, this returns the same string as
		// getDescCpPostal().
		return localidade;
	}
	public void setLocalidade(String localidade) {
		this.localidade = localidade;
	}
	public String getTelefone() {
		return telefone;
	}
	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
	public String getCpPosta() {
		return cpPosta;
	}
	public void setCpPosta(String cpPosta) {
		this.cpPosta = cpPosta;
	}
	public String getSubCpPostal() {
		return subCpPostal;
	}
	public void setSubCpPostal(String subCpPostal) {
		this.subCpPostal = subCpPostal;
	}
	public String getDescCpPostal() {
		return descCpPostal;
	}
	public void setDescCpPostal(String descCpPostal) {
		this.descCpPostal = descCpPostal;
	}
	public String getTelemovel() {
		return telemovel;
	}
	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}
	public String getFreguesia() {
		return freguesia;
	}
	public void setFreguesia(String freguesia) {
		this.freguesia = freguesia;
	}
	public String getConcelho() {
		return concelho;
	}
	public void setConcelho(String concelho) {
		this.concelho = concelho;
	}
	public String getDistrito() {
		return distrito;
	}
	public void setDistrito(String distrito) {
		this.distrito = distrito;
	}
	public String getMoradaFer() {
		return moradaFer;
	}
	public void setMoradaFer(String moradaFer) {
		this.moradaFer = moradaFer;
	}
	public String getLocalidadeFer() {
		// When the object comes from the AlunoData constructor, this returns the same string as
		// getDescCpPostalFer().
		return localidadeFer;
	}
	public void setLocalidadeFer(String localidadeFer) {
		this.localidadeFer = localidadeFer;
	}
	public String getCpPostaFer() {
		return cpPostaFer;
	}
	public void setCpPostaFer(String cpPostaFer) {
		this.cpPostaFer = cpPostaFer;
	}
	public String getSubCpPostalFer() {
		return subCpPostalFer;
	}
	public void setSubCpPostalFer(String subCpPostalFer) {
		this.subCpPostalFer = subCpPostalFer;
	}
	public String getDescCpPostalFer() {
		return descCpPostalFer;
	}
	public void setDescCpPostalFer(String descCpPostalFer) {
		this.descCpPostalFer = descCpPostalFer;
	}
	public String getTelefoneFer() {
		return telefoneFer;
	}
	public void setTelefoneFer(String telefoneFer) {
		this.telefoneFer = telefoneFer;
	}
	public String getFreguesiaFer() {
		return freguesiaFer;
	}
	public void setFreguesiaFer(String freguesiaFer) {
		this.freguesiaFer = freguesiaFer;
	}
	public String getConcelhoFer() {
		return concelhoFer;
	}
	public void setConcelhoFer(String concelhoFer) {
		this.concelhoFer = concelhoFer;
	}
	public String getDistritoFer() {
		return distritoFer;
	}
	public void setDistritoFer(String distritoFer) {
		this.distritoFer = distritoFer;
	}
	public String getProfissao() {
		return profissao;
	}
	public void setProfissao(String profissao) {
		this.profissao = profissao;
	}
	public String getTrabEstud() {
		// Returns null on an object built from AlunoData unless setTrabEstud was called
		// afterwards.
		return trabEstud;
	}
	public void setTrabEstud(String trabEstud) {
		this.trabEstud = trabEstud;
	}
	public String getAutoriza() {
		return autoriza;
	}
	public void setAutoriza(String autoriza) {
		this.autoriza = autoriza;
	}
	public String getHabilitAlu() {
		return habilitAlu;
	}
	public void setHabilitAlu(String habilitAlu) {
		this.habilitAlu = habilitAlu;
	}
	public String getEstablIng() {
		return establIng;
	}
	public void setEstablIng(String establIng) {
		this.establIng = establIng;
	}
	public String getFreguesiaIng() {
		return freguesiaIng;
	}
	public void setFreguesiaIng(String freguesiaIng) {
		this.freguesiaIng = freguesiaIng;
	}
	public String getConcelhoIng() {
		return concelhoIng;
	}
	public void setConcelhoIng(String concelhoIng) {
		this.concelhoIng = concelhoIng;
	}
	public String getDistritoIng() {
		return distritoIng;
	}
	public void setDistritoIng(String distritoIng) {
		this.distritoIng = distritoIng;
	}
	public String getTipoDef() {
		return tipoDef;
	}
	public void setTipoDef(String tipoDef) {
		this.tipoDef = tipoDef;
	}
	public String getDescApoioDef() {
		return descApoioDef;
	}
	public void setDescApoioDef(String descApoioDef) {
		this.descApoioDef = descApoioDef;
	}
	public String getApoioLingPort() {
		// Returns null on an object built from AlunoData unless setApoioLingPort was called
		// afterwards, like every getter from here to the end.
		return apoioLingPort;
	}
	public void setApoioLingPort(String apoioLingPort) {
		this.apoioLingPort = apoioLingPort;
	}
	public String getApoioLingPortDesc() {
		return apoioLingPortDesc;
	}
	public void setApoioLingPortDesc(String apoioLingPortDesc) {
		this.apoioLingPortDesc = apoioLingPortDesc;
	}
	public String getPalopTimor() {
		return palopTimor;
	}
	public void setPalopTimor(String palopTimor) {
		this.palopTimor = palopTimor;
	}
	public String getBolseiro() {
		return bolseiro;
	}
	public void setBolseiro(String bolseiro) {
		this.bolseiro = bolseiro;
	}
	public String getAcordo() {
		return acordo;
	}
	public void setAcordo(String acordo) {
		this.acordo = acordo;
	}
	public String getAcordoDesc() {
		return acordoDesc;
	}
	public void setAcordoDesc(String acordoDesc) {
		this.acordoDesc = acordoDesc;
	}
	public String getAcordoPais() {
		return acordoPais;
	}
	public void setAcordoPais(String acordoPais) {
		this.acordoPais = acordoPais;
	}
	public String getAcordoPaisDesc() {
		// Last accessor; it also stays null after the AlunoData constructor and is filled only by
		// setAcordoPaisDesc.
		return acordoPaisDesc;
	}
	public void setAcordoPaisDesc(String acordoPaisDesc) {
		this.acordoPaisDesc = acordoPaisDesc;
	}

}
