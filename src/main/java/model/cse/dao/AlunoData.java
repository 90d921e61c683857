/*
 * Carries one record of many text attributes between callers: every field starts as null and is
 * reached through a plain getter and setter that store or return the reference unchanged. No
 * method checks, converts, trims or cross-checks a value, so codes, dates, numbers and
 * descriptions all stay as whatever String the caller supplied. Fields hold no links to one
 * another, so setting one member of a related group, such as a code and its Form variant, leaves
 * the others untouched. Two String constants sit beside a data-state field, but nothing in the
 * class ties that field to them.
 */
package model.cse.dao;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every instance field
 * null and is filled one field at a time through the setters. There is no equals, hashCode or
 * toString override, so two instances holding identical values are still unequal under equals and
 * print in the default Object form.
 */
public class AlunoData {
	
	/**
	 * Both constants are public static final Strings, so they are compile-time constants that get
	 * inlined into any class reading them, and changing a value here needs those classes
	 * recompiled. Nothing in this class limits estatoDados to them.
	 */
	public static final String ESTADO_DADOS_EM_PREENCHIMENTO = "1";
	/**
	 * Compare a stored value against these with equals, not ==, because a String obtained
	 * elsewhere may be a different object with the same text. Calling
	 * ESTADO_DADOS_PENDENTE_VALIDACAO.equals(x) also gives false instead of throwing when x is
	 * null.
	 */
	public static final String ESTADO_DADOS_PENDENTE_VALIDACAO = "2";
	
	/**
	 * Null stays a legal value after any setter call, so a reader cannot tell a never-set field
	 * from one cleared with null, and callers must check for null before calling String methods on
	 * a getter result.
	 */
	private String idAluno = null;
	/**
	 * idAluno and cdAluno are separate fields with separate setters, and neither is derived from
	 * the other, so code that needs both must set both.
	 */
	private String cdAluno = null;
    private String nome = null;
    private String dsEmail = null;
    /**
     * Held and returned exactly as passed in: this class does no hashing, masking or comparison of
     * it, and without a toString override it does not appear in the object's default printed form.
     */
    private String dsPassword = null;
    /**
     * The desc fields form four parallel sets of three, one unsuffixed and the others suffixed
     * Ferias, Ing and Nat. Each field is stored on its own, so keeping a set consistent, for
     * example updating all three together, is left to the caller.
     */
    private String descConcelho = null;
    private String descDistrito = null;
    private String descFreguesia = null;
    private String descConcelhoFerias = null;
    private String descDistritoFerias = null;
    private String descFreguesiaFerias = null;
    private String descConcelhoIng = null;
    private String descDistritoIng = null;
    private String descFreguesiaIng = null;
    private String descConcelhoNat = null;
    private String descDistritoNat = null;
    private String descFreguesiaNat = null;
    /**
     * emailInst is distinct from dsEmail; neither is copied into the other, and neither is checked
     * for address format.
     */
    private String emailInst = null;
    private String paisInst = null;
    /**
     * The accessors for this field are getEstatoDados and setEstatoDados, so any lookup of the
     * property by name must use that exact spelling.
     */
    private String estatoDados = null;
    private String acessoWeb = null;
    private String anoConclProv = null;
    /**
     * Many code fields have a partner with the Form suffix, such as cdApoioDef and cdApoioDefForm.
     * The two are stored independently, and no method copies, compares or falls back from one to
     * the other, so each must be set on its own.
     */
    private String cdApoioDef = null;
    private String cdApoioDefForm = null;
    private String cdArqBi = null;
    private String cdArqBiForm = null;
    private String cdAutoriz = null;
    private String cdAutorizForm = null;
    private String cdBfiscal = null;
    private String cdCivil = null;
    private String cdCivilForm = null;
    private String cdCurHabilAnt = null;
    private String cdCurso = null;
    private String cdCursoProv = null;
    private String cdDeslocado = null;
    private String cdDurCurso = null;
    private String cdEnsinoSec = null;
    /**
     * CdPaisEnsSec is the only public instance field and begins with an upper-case letter. Callers
     * can read or assign it directly as well as through getCdPaisEnsSec and setCdPaisEnsSec, and
     * since both paths use the same storage, a direct write is seen by the getter.
     */
    public String CdPaisEnsSec = null;
    private String cdEntidPatr = null;
    private String cdEntidPatrForm = null;
    private String cdFreqAbrigoEur = null;
    private String cdGrupoProfAlu = null;
    private String cdGrupoProfMae = null;
    private String cdGrupoProfMaeForm = null;
    private String cdGrupoProfPai = null;
    private String cdGrupoProfPaiForm = null;
    private String cdHabilitAlu = null;
    private String cdHabilitAluForm = null;
    private String cdHabilitMae = null;
    private String cdHabilitMaeForm = null;
    private String cdHabilitPai = null;
    private String cdHabilitPaiForm = null;
    private String cdIngress = null;
    private String cdIngressForm = null;
    private String cdInstHabilAnt = null;
    private String cdInstituicao = null;
    private String cdInstTrans = null;
    private String cdLivro = null;
    private String cdNaciona = null;
    private String cdNacionaForm = null;
    private String cdNatMorada = null;
    private String cdNatMorfer = null;
    private String cdNatural = null;
    private String cdNaturalForm = null;
    /**
     * Each cdPais field that has a dsPais partner (Fiscal, Proveni and EnsSec) is stored apart
     * from it, so setting the code does not look up or refresh the description.
     */
    private String cdPaisFiscal = null;
    private String cdPaisMorada = null;
    private String cdPaisMorFer = null;
    private String cdPaisProveni = null;
    private String cdPostal = null;
    private String cdPostalForm = null;
    private String cdPostalFrForm = null;
    private String cdPostFr = null;
    private String cdProfisMae = null;
    private String cdProfisMaeForm = null;
    private String cdProfisPai = null;
    private String cdProfisPaiForm = null;
    private String cdProfissao = null;
    private String cdProfissaoForm = null;
    private String cdProtegido = null;
    private String cdProveni = null;
    private String cdProveniForm = null;
    private String cdQualita = null;
    private String cdQualitaForm = null;
    private String cdSexo = null;
    private String cdSexoForm = null;
    private String cdSitProfAlun = null;
    private String cdSitProfMae = null;
    private String cdSitProfPai = null;
    private String cdSituacao = null;
    private String cdSituacaoForm = null;
    private String cdSubPos = null;
    private String cdSubPosFr = null;
    private String cdSuspenso = null;
    private String cdTipoDef = null;
    private String cdTipoDefForm = null;
    private String cdTipoId = null;
    private String cdUniDurCurso = null;
    /**
     * Values such as classificacaoFinal and the nr fields below are Strings, so ordering them with
     * compareTo is lexical: "9".compareTo("10") is positive, which puts "10" before "9". Parse
     * them first when numeric order or arithmetic is needed.
     */
    private String classificacaoFinal = null;
    private String cursoInst = null;
    /**
     * digConfCC and digVerifId are stored apart from nrCartao and nrBi. The class computes no
     * check digit and does not test whether a stored digit matches its number.
     */
    private String digConfCC = null;
    private String digVerifId = null;
    private String dsCurso = null;
    private String dsInstituicao = null;
    private String dsInstTrans = null;
    private String dsMorada = null;
    private String dsMoradaFr = null;
    private String dsObserv = null;
    private String dsPaisEnsSec = null;
    private String dsPaisFiscal = null;
    private String dsPaisProveni = null;
    /**
     * Every dt field is a plain String with no parsing, so this class accepts any text, including
     * malformed or empty input, in whatever format the supplier used. Converting to a date type
     * and handling parse failures belongs to the caller.
     */
    private String dtEmissaoBi = null;
    private String dtIngress = null;
    private String dtNascimento = null;
    private String dtNotaEst = null;
    private String dtNotaFin = null;
    private String dtNotaMel = null;
    private String dtNotaPar = null;
    private String dtReIngress = null;
    private String dtReqDiploma = null;
    private String dtValidadeBi = null;
    private String dtValVacinas = null;
    /**
     * freguesia1 and freguesia2 are kept apart from descFreguesia and its suffixed variants, and
     * no accessor reads one of these fields to fill another.
     */
    private String freguesia1 = null;
    private String freguesia2 = null;
    private String idIndividuo = null;
    private String moradaCorreio = null;
    /**
     * moradaValida, moradaValidaFr and their From variants are four independent Strings that are
     * never checked against each other here, so a caller may set one without the others.
     */
    private String moradaValida = null;
    private String moradaValidaFr = null;
    private String moradaValidaFrFrom = null;
    private String moradaValidaFrom = null;
    /**
     * nome and nmAlunoInt are separate Strings, and no getter falls back from one to the other
     * when either is null.
     */
    private String nmAlunoInt = null;
    private String nmMae = null;
    private String nmPai = null;
    private String nrBi = null;
    private String nrCadEnsSup = null;
    private String nrCartao = null;
    /**
     * Because nrContrib and similar numbers are Strings, spaces and leading zeros survive exactly
     * as supplied, and no length or digit check is made.
     */
    private String nrContrib = null;
    private String nrExpProf = null;
    private String nrMedIng = null;
    /**
     * Each nrNota field has a dtNota field with the same suffix (Est, Fin, Mel and Par). They are
     * not kept in step, so updating nrNotaFin without dtNotaFin leaves the previous dtNotaFin in
     * place.
     */
    private String nrNotaEst = null;
    private String nrNotaFin = null;
    private String nrNotaMel = null;
    private String nrNotaPar = null;
    private String nrOrdemIng = null;
    private String nrRetSecundario = null;
    private String nrSegurancaSocial = null;
    private String nrTelefone = null;
    private String nrTelemovel = null;
    private String nrTelFer = null;
    private String situacao = null;
    private String usernameNetPa = null;
    /**
     * Like every field, this one is returned by reference as stored. Because String is immutable,
     * callers cannot change the held value through a returned reference, only through the setter.
     */
    private String identificacaoBancaria = null;
    
    /**
     * Getters come first, then setters, and neither follows field declaration order, so find an
     * accessor by its name. Each getter returns its field with no default substitution, so a field
     * never set yields null.
     */
    public String getAcessoWeb() {
		return acessoWeb;
	}
	public String getAnoConclProv() {
		return anoConclProv;
	}
	public String getCdAluno() {
		return cdAluno;
	}
	public String getCdApoioDef() {
		return cdApoioDef;
	}
	/**
	 * Reads only cdApoioDefForm and does not fall back to cdApoioDef when it is null; the same
	 * holds for every Form getter in this class.
	 */
	public String getCdApoioDefForm() {
		return cdApoioDefForm;
	}
	public String getCdArqBi() {
		return cdArqBi;
	}
	public String getCdArqBiForm() {
		return cdArqBiForm;
	}
	public String getCdAutoriz() {
		return cdAutoriz;
	}
	public String getCdAutorizForm() {
		return cdAutorizForm;
	}
	public String getCdBfiscal() {
		return cdBfiscal;
	}
	public String getCdCivil() {
		return cdCivil;
	}
	public String getCdCivilForm() {
		return cdCivilForm;
	}
	public String getCdCurHabilAnt() {
		return cdCurHabilAnt;
	}
	public String getCdCurso() {
		return cdCurso;
	}
	public String getCdCursoProv() {
		return cdCursoProv;
	}
	public String getCdDeslocado() {
		return cdDeslocado;
	}
	public String getCdDurCurso() {
		return cdDurCurso;
	}
	public String getCdEnsinoSec() {
		return cdEnsinoSec;
	}
	public String getCdEntidPatr() {
		return cdEntidPatr;
	}
	public String getCdEntidPatrForm() {
		return cdEntidPatrForm;
	}
	public String getCdFreqAbrigoEur() {
		return cdFreqAbrigoEur;
	}
	public String getCdGrupoProfAlu() {
		return cdGrupoProfAlu;
	}
	public String getCdGrupoProfMae() {
		return cdGrupoProfMae;
	}
	public String getCdGrupoProfMaeForm() {
		return cdGrupoProfMaeForm;
	}
	public String getCdGrupoProfPai() {
		return cdGrupoProfPai;
	}
	public String getCdGrupoProfPaiForm() {
		return cdGrupoProfPaiForm;
	}
	public String getCdHabilitAlu() {
		return cdHabilitAlu;
	}
	public String getCdHabilitAluForm() {
		return cdHabilitAluForm;
	}
	public String getCdHabilitMae() {
		return cdHabilitMae;
	}
	public String getCdHabilitMaeForm() {
		return cdHabilitMaeForm;
	}
	public String getCdHabilitPai() {
		return cdHabilitPai;
	}
	public String getCdHabilitPaiForm() {
		return cdHabilitPaiForm;
	}
	public String getCdIngress() {
		return cdIngress;
	}
	public String getCdIngressForm() {
		return cdIngressForm;
	}
	public String getCdInstHabilAnt() {
		return cdInstHabilAnt;
	}
	public String getCdInstituicao() {
		return cdInstituicao;
	}
	public String getCdInstTrans() {
		return cdInstTrans;
	}
	public String getCdLivro() {
		return cdLivro;
	}
	public String getCdNaciona() {
		return cdNaciona;
	}
	public String getCdNacionaForm() {
		return cdNacionaForm;
	}
	public String getCdNatMorada() {
		return cdNatMorada;
	}
	public String getCdNatMorfer() {
		return cdNatMorfer;
	}
	public String getCdNatural() {
		return cdNatural;
	}
	public String getCdNaturalForm() {
		return cdNaturalForm;
	}
	/**
	 * Returns the public field CdPaisEnsSec, so its result reflects any direct assignment made to
	 * that field without the setter.
	 */
	public String getCdPaisEnsSec() {
		return CdPaisEnsSec;
	}
	public String getCdPaisFiscal() {
		return cdPaisFiscal;
	}
	public String getCdPaisMorada() {
		return cdPaisMorada;
	}
	public String getCdPaisMorFer() {
		return cdPaisMorFer;
	}
	public String getCdPaisProveni() {
		return cdPaisProveni;
	}
	public String getCdPostal() {
		return cdPostal;
	}
	public String getCdPostalForm() {
		return cdPostalForm;
	}
	public String getCdPostalFrForm() {
		return cdPostalFrForm;
	}
	public String getCdPostFr() {
		return cdPostFr;
	}
	public String getCdProfisMae() {
		return cdProfisMae;
	}
	public String getCdProfisMaeForm() {
		return cdProfisMaeForm;
	}
	public String getCdProfisPai() {
		return cdProfisPai;
	}
	public String getCdProfisPaiForm() {
		return cdProfisPaiForm;
	}
	public String getCdProfissao() {
		return cdProfissao;
	}
	public String getCdProfissaoForm() {
		return cdProfissaoForm;
	}
	public String getCdProtegido() {
		return cdProtegido;
	}
	public String getCdProveni() {
		return cdProveni;
	}
	public String getCdProveniForm() {
		return cdProveniForm;
	}
	public String getCdQualita() {
		return cdQualita;
	}
	public String getCdQualitaForm() {
		return cdQualitaForm;
	}
	public String getCdSexo() {
		return cdSexo;
	}
	public String getCdSexoForm() {
		return cdSexoForm;
	}
	public String getCdSitProfAlun() {
		return cdSitProfAlun;
	}
	public String getCdSitProfMae() {
		return cdSitProfMae;
	}
	public String getCdSitProfPai() {
		return cdSitProfPai;
	}
	public String getCdSituacao() {
		return cdSituacao;
	}
	public String getCdSituacaoForm() {
		return cdSituacaoForm;
	}
	public String getCdSubPos() {
		return cdSubPos;
	}
	public String getCdSubPosFr() {
		return cdSubPosFr;
	}
	public String getCdSuspenso() {
		return cdSuspenso;
	}
	public String getCdTipoDef() {
		return cdTipoDef;
	}
	public String getCdTipoDefForm() {
		return cdTipoDefForm;
	}
	public String getCdTipoId() {
		return cdTipoId;
	}
	public String getCdUniDurCurso() {
		return cdUniDurCurso;
	}
	public String getClassificacaoFinal() {
		return classificacaoFinal;
	}
	public String getCursoInst() {
		return cursoInst;
	}
	public String getDescConcelho() {
		return descConcelho;
	}
	public String getDescConcelhoFerias() {
		return descConcelhoFerias;
	}
	public String getDescConcelhoIng() {
		return descConcelhoIng;
	}
	public String getDescConcelhoNat() {
		return descConcelhoNat;
	}
	public String getDescDistrito() {
		return descDistrito;
	}
	public String getDescDistritoFerias() {
		return descDistritoFerias;
	}
	public String getDescDistritoIng() {
		return descDistritoIng;
	}
	public String getDescDistritoNat() {
		return descDistritoNat;
	}
	public String getDescFreguesia() {
		return descFreguesia;
	}
	public String getDescFreguesiaFerias() {
		return descFreguesiaFerias;
	}
	public String getDescFreguesiaIng() {
		return descFreguesiaIng;
	}
	public String getDescFreguesiaNat() {
		return descFreguesiaNat;
	}
	public String getDigConfCC() {
		return digConfCC;
	}
	public String getDigVerifId() {
		return digVerifId;
	}
	public String getDsCurso() {
		return dsCurso;
	}
	public String getDsEmail() {
		return dsEmail;
	}
	public String getDsInstituicao() {
		return dsInstituicao;
	}
	public String getDsInstTrans() {
		return dsInstTrans;
	}
	public String getDsMorada() {
		return dsMorada;
	}
	public String getDsMoradaFr() {
		return dsMoradaFr;
	}
	public String getDsObserv() {
		return dsObserv;
	}
	public String getDsPaisEnsSec() {
		return dsPaisEnsSec;
	}
	public String getDsPaisFiscal() {
		return dsPaisFiscal;
	}
	public String getDsPaisProveni() {
		return dsPaisProveni;
	}
	/**
	 * A null result means setDsPassword was never called or was last called with null, since the
	 * getter has no other source for the value.
	 */
	public String getDsPassword() {
    	return dsPassword;
	}
	public String getDtEmissaoBi() {
		return dtEmissaoBi;
	}
	public String getDtIngress() {
		return dtIngress;
	}
	public String getDtNascimento() {
		return dtNascimento;
	}
	public String getDtNotaEst() {
		return dtNotaEst;
	}
	public String getDtNotaFin() {
		return dtNotaFin;
	}
	public String getDtNotaMel() {
		return dtNotaMel;
	}
	public String getDtNotaPar() {
		return dtNotaPar;
	}
	public String getDtReIngress() {
		return dtReIngress;
	}
	public String getDtReqDiploma() {
		return dtReqDiploma;
	}
	public String getDtValidadeBi() {
		return dtValidadeBi;
	}
	public String getDtValVacinas() {
		return dtValVacinas;
	}
	public String getEmailInst() {
		return emailInst;
	}
	/**
	 * Returns null until setEstatoDados is called.
	 * ESTADO_DADOS_EM_PREENCHIMENTO.equals(getEstatoDados()) then simply gives false, whereas
	 * calling equals on the returned value would throw NullPointerException.
	 */
	public String getEstatoDados() {
		return estatoDados;
	}
	public String getFreguesia1() {
		return freguesia1;
	}
	public String getFreguesia2() {
		return freguesia2;
	}
	/**
	 * Because idAluno is a String, an identifier such as "007" keeps its leading zeros, which
	 * converting to a number would drop, so compare identifiers as text unless both sides are
	 * normalised first.
	 */
	public String getIdAluno() {
		return idAluno;
	}
	public String getIdentificacaoBancaria() {
		return identificacaoBancaria;
	}
	public String getIdIndividuo() {
		return idIndividuo;
	}
	public String getMoradaCorreio() {
		return moradaCorreio;
	}
	public String getMoradaValida() {
		return moradaValida;
	}
	public String getMoradaValidaFr() {
		return moradaValidaFr;
	}
	public String getMoradaValidaFrFrom() {
		return moradaValidaFrFrom;
	}
	public String getMoradaValidaFrom() {
		return moradaValidaFrom;
	}
	public String getNmAlunoInt() {
		return nmAlunoInt;
	}
	public String getNmMae() {
		return nmMae;
	}
	public String getNmPai() {
		return nmPai;
	}
	public String getNome() {
		return nome;
	}
	public String getNrBi() {
		return nrBi;
	}
	public String getNrCadEnsSup() {
		return nrCadEnsSup;
	}
	public String getNrCartao() {
		return nrCartao;
	}
	public String getNrContrib() {
		return nrContrib;
	}
	public String getNrExpProf() {
		return nrExpProf;
	}
	public String getNrMedIng() {
		return nrMedIng;
	}
	public String getNrNotaEst() {
		return nrNotaEst;
	}
	public String getNrNotaFin() {
		return nrNotaFin;
	}
	public String getNrNotaMel() {
		return nrNotaMel;
	}
	public String getNrNotaPar() {
		return nrNotaPar;
	}
	public String getNrOrdemIng() {
		return nrOrdemIng;
	}
	public String getNrRetSecundario() {
		return nrRetSecundario;
	}
	public String getNrSegurancaSocial() {
		return nrSegurancaSocial;
	}
	public String getNrTelefone() {
		return nrTelefone;
	}
	public String getNrTelemovel() {
		return nrTelemovel;
	}
	public String getNrTelFer() {
		return nrTelFer;
	}
	public String getPaisInst() {
		return paisInst;
	}
	public String getSituacao() {
		return situacao;
	}
	public String getUsernameNetPa() {
		return usernameNetPa;
	}
	/**
	 * Setters overwrite the field with the argument unchanged and reject nothing. setX(null)
	 * clears a field, while setX("") stores an empty value that the getter later returns as empty
	 * rather than null.
	 */
	public void setAcessoWeb(String acessoWeb) {
		this.acessoWeb = acessoWeb;
	}
	public void setAnoConclProv(String anoConclProv) {
		this.anoConclProv = anoConclProv;
	}
	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}
	public void setCdApoioDef(String cdApoioDef) {
		this.cdApoioDef = cdApoioDef;
	}
	/**
	 * Writes only the Form field, so cdApoioDef keeps its earlier value, and both setters are
	 * needed to change the pair together.
	 */
	public void setCdApoioDefForm(String cdApoioDefForm) {
		this.cdApoioDefForm = cdApoioDefForm;
	}
	public void setCdArqBi(String cdArqBi) {
		this.cdArqBi = cdArqBi;
	}
	public void setCdArqBiForm(String cdArqBiForm) {
		this.cdArqBiForm = cdArqBiForm;
	}
	public void setCdAutoriz(String cdAutoriz) {
		this.cdAutoriz = cdAutoriz;
	}
	public void setCdAutorizForm(String cdAutorizForm) {
		this.cdAutorizForm = cdAutorizForm;
	}
	public void setCdBfiscal(String cdBfiscal) {
		this.cdBfiscal = cdBfiscal;
	}
	public void setCdCivil(String cdCivil) {
		this.cdCivil = cdCivil;
	}
	public void setCdCivilForm(String cdCivilForm) {
		this.cdCivilForm = cdCivilForm;
	}
	public void setCdCurHabilAnt(String cdCurHabilAnt) {
		this.cdCurHabilAnt = cdCurHabilAnt;
	}
	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}
	public void setCdCursoProv(String cdCursoProv) {
		this.cdCursoProv = cdCursoProv;
	}
	public void setCdDeslocado(String cdDeslocado) {
		this.cdDeslocado = cdDeslocado;
	}
	public void setCdDurCurso(String cdDurCurso) {
		this.cdDurCurso = cdDurCurso;
	}
	public void setCdEnsinoSec(String cdEnsinoSec) {
		this.cdEnsinoSec = cdEnsinoSec;
	}
	public void setCdEntidPatr(String cdEntidPatr) {
		this.cdEntidPatr = cdEntidPatr;
	}
	public void setCdEntidPatrForm(String cdEntidPatrForm) {
		this.cdEntidPatrForm = cdEntidPatrForm;
	}
	public void setCdFreqAbrigoEur(String cdFreqAbrigoEur) {
		this.cdFreqAbrigoEur = cdFreqAbrigoEur;
	}
	public void setCdGrupoProfAlu(String cdGrupoProfAlu) {
		this.cdGrupoProfAlu = cdGrupoProfAlu;
	}
	public void setCdGrupoProfMae(String cdGrupoProfMae) {
		this.cdGrupoProfMae = cdGrupoProfMae;
	}
	public void setCdGrupoProfMaeForm(String cdGrupoProfMaeForm) {
		this.cdGrupoProfMaeForm = cdGrupoProfMaeForm;
	}
	public void setCdGrupoProfPai(String cdGrupoProfPai) {
		this.cdGrupoProfPai = cdGrupoProfPai;
	}
	public void setCdGrupoProfPaiForm(String cdGrupoProfPaiForm) {
		this.cdGrupoProfPaiForm = cdGrupoProfPaiForm;
	}
	public void setCdHabilitAlu(String cdHabilitAlu) {
		this.cdHabilitAlu = cdHabilitAlu;
	}
	public void setCdHabilitAluForm(String cdHabilitAluForm) {
		this.cdHabilitAluForm = cdHabilitAluForm;
	}
	public void setCdHabilitMae(String cdHabilitMae) {
		this.cdHabilitMae = cdHabilitMae;
	}
	public void setCdHabilitMaeForm(String cdHabilitMaeForm) {
		this.cdHabilitMaeForm = cdHabilitMaeForm;
	}
	public void setCdHabilitPai(String cdHabilitPai) {
		this.cdHabilitPai = cdHabilitPai;
	}
	public void setCdHabilitPaiForm(String cdHabilitPaiForm) {
		this.cdHabilitPaiForm = cdHabilitPaiForm;
	}
	public void setCdIngress(String cdIngress) {
		this.cdIngress = cdIngress;
	}
	public void setCdIngressForm(String cdIngressForm) {
		this.cdIngressForm = cdIngressForm;
	}
	public void setCdInstHabilAnt(String cdInstHabilAnt) {
		this.cdInstHabilAnt = cdInstHabilAnt;
	}
	public void setCdInstituicao(String cdInstituicao) {
		this.cdInstituicao = cdInstituicao;
	}
	public void setCdInstTrans(String cdInstTrans) {
		this.cdInstTrans = cdInstTrans;
	}
	public void setCdLivro(String cdLivro) {
		this.cdLivro = cdLivro;
	}
	public void setCdNaciona(String cdNaciona) {
		this.cdNaciona = cdNaciona;
	}
	public void setCdNacionaForm(String cdNacionaForm) {
		this.cdNacionaForm = cdNacionaForm;
	}
	public void setCdNatMorada(String cdNatMorada) {
		this.cdNatMorada = cdNatMorada;
	}
	public void setCdNatMorfer(String cdNatMorfer) {
		this.cdNatMorfer = cdNatMorfer;
	}
	public void setCdNatural(String cdNatural) {
		this.cdNatural = cdNatural;
	}
	public void setCdNaturalForm(String cdNaturalForm) {
		this.cdNaturalForm = cdNaturalForm;
	}
	/**
	 * The parameter cdPaisEnsSec differs from the field CdPaisEnsSec only in the case of its first
	 * letter. Java names are case-sensitive, so the unqualified left side names the field and the
	 * assignment works without this.
	 */
	public void setCdPaisEnsSec(String cdPaisEnsSec) {
		CdPaisEnsSec = cdPaisEnsSec;
	}
	public void setCdPaisFiscal(String cdPaisFiscal) {
		this.cdPaisFiscal = cdPaisFiscal;
	}
	public void setCdPaisMorada(String cdPaisMorada) {
		this.cdPaisMorada = cdPaisMorada;
	}
	public void setCdPaisMorFer(String cdPaisMorFer) {
		this.cdPaisMorFer = cdPaisMorFer;
	}
	public void setCdPaisProveni(String cdPaisProveni) {
		this.cdPaisProveni = cdPaisProveni;
	}
	public void setCdPostal(String cdPostal) {
		this.cdPostal = cdPostal;
	}
	public void setCdPostalForm(String cdPostalForm) {
		// The postal group is cdPostal, cdPostalForm, cdPostalFrForm and cdPostFr, with no
		// cdPostalFr field, so use these exact accessor names when filling or reading the group.
		this.cdPostalForm = cdPostalForm;
	}
	public void setCdPostalFrForm(String cdPostalFrForm) {
		this.cdPostalFrForm = cdPostalFrForm;
	}
	public void setCdPostFr(String cdPostFr) {
		this.cdPostFr = cdPostFr;
	}
	public void setCdProfisMae(String cdProfisMae) {
		this.cdProfisMae = cdProfisMae;
	}
	public void setCdProfisMaeForm(String cdProfisMaeForm) {
		this.cdProfisMaeForm = cdProfisMaeForm;
	}
	public void setCdProfisPai(String cdProfisPai) {
		this.cdProfisPai = cdProfisPai;
	}
	public void setCdProfisPaiForm(String cdProfisPaiForm) {
		this.cdProfisPaiForm = cdProfisPaiForm;
	}
	public void setCdProfissao(String cdProfissao) {
		this.cdProfissao = cdProfissao;
	}
	public void setCdProfissaoForm(String cdProfissaoForm) {
		this.cdProfissaoForm = cdProfissaoForm;
	}
	public void setCdProtegido(String cdProtegido) {
		this.cdProtegido = cdProtegido;
	}
	public void setCdProveni(String cdProveni) {
		this.cdProveni = cdProveni;
	}
	public void setCdProveniForm(String cdProveniForm) {
		this.cdProveniForm = cdProveniForm;
	}
	public void setCdQualita(String cdQualita) {
		this.cdQualita = cdQualita;
	}
	public void setCdQualitaForm(String cdQualitaForm) {
		this.cdQualitaForm = cdQualitaForm;
	}
	public void setCdSexo(String cdSexo) {
		this.cdSexo = cdSexo;
	}
	public void setCdSexoForm(String cdSexoForm) {
		this.cdSexoForm = cdSexoForm;
	}
	public void setCdSitProfAlun(String cdSitProfAlun) {
		this.cdSitProfAlun = cdSitProfAlun;
	}
	public void setCdSitProfMae(String cdSitProfMae) {
		this.cdSitProfMae = cdSitProfMae;
	}
	public void setCdSitProfPai(String cdSitProfPai) {
		this.cdSitProfPai = cdSitProfPai;
	}
	public void setCdSituacao(String cdSituacao) {
		this.cdSituacao = cdSituacao;
	}
	public void setCdSituacaoForm(String cdSituacaoForm) {
		this.cdSituacaoForm = cdSituacaoForm;
	}
	public void setCdSubPos(String cdSubPos) {
		this.cdSubPos = cdSubPos;
	}
	public void setCdSubPosFr(String cdSubPosFr) {
		this.cdSubPosFr = cdSubPosFr;
	}
	public void setCdSuspenso(String cdSuspenso) {
		this.cdSuspenso = cdSuspenso;
	}
	public void setCdTipoDef(String cdTipoDef) {
		this.cdTipoDef = cdTipoDef;
	}
	public void setCdTipoDefForm(String cdTipoDefForm) {
		this.cdTipoDefForm = cdTipoDefForm;
	}
	public void setCdTipoId(String cdTipoId) {
		this.cdTipoId = cdTipoId;
	}
	public void setCdUniDurCurso(String cdUniDurCurso) {
		this.cdUniDurCurso = cdUniDurCurso;
	}
	public void setClassificacaoFinal(String classificacaoFinal) {
		this.classificacaoFinal = classificacaoFinal;
	}
	public void setCursoInst(String cursoInst) {
		this.cursoInst = cursoInst;
	}
	/**
	 * Updates only the unsuffixed concelho description and leaves descDistrito and descFreguesia
	 * untouched, so changing a whole location set takes one setter call per field.
	 */
	public void setDescConcelho(String descConcelho) {
		this.descConcelho = descConcelho;
	}
	public void setDescConcelhoFerias(String descConcelhoFerias) {
		this.descConcelhoFerias = descConcelhoFerias;
	}
	public void setDescConcelhoIng(String descConcelhoIng) {
		this.descConcelhoIng = descConcelhoIng;
	}
	public void setDescConcelhoNat(String descConcelhoNat) {
		this.descConcelhoNat = descConcelhoNat;
	}
	public void setDescDistrito(String descDistrito) {
		this.descDistrito = descDistrito;
	}
	public void setDescDistritoFerias(String descDistritoFerias) {
		this.descDistritoFerias = descDistritoFerias;
	}
	public void setDescDistritoIng(String descDistritoIng) {
		this.descDistritoIng = descDistritoIng;
	}
	public void setDescDistritoNat(String descDistritoNat) {
		this.descDistritoNat = descDistritoNat;
	}
	public void setDescFreguesia(String descFreguesia) {
		this.descFreguesia = descFreguesia;
	}
	public void setDescFreguesiaFerias(String descFreguesiaFerias) {
		this.descFreguesiaFerias = descFreguesiaFerias;
	}
	public void setDescFreguesiaIng(String descFreguesiaIng) {
		this.descFreguesiaIng = descFreguesiaIng;
	}
	public void setDescFreguesiaNat(String descFreguesiaNat) {
		this.descFreguesiaNat = descFreguesiaNat;
	}
	public void setDigConfCC(String digConfCC) {
		this.digConfCC = digConfCC;
	}
	public void setDigVerifId(String digVerifId) {
		this.digVerifId = digVerifId;
	}
	public void setDsCurso(String dsCurso) {
		this.dsCurso = dsCurso;
	}
	public void setDsEmail(String dsEmail) {
		this.dsEmail = dsEmail;
	}
	public void setDsInstituicao(String dsInstituicao) {
		this.dsInstituicao = dsInstituicao;
	}
	public void setDsInstTrans(String dsInstTrans) {
		this.dsInstTrans = dsInstTrans;
	}
	public void setDsMorada(String dsMorada) {
		this.dsMorada = dsMorada;
	}
	public void setDsMoradaFr(String dsMoradaFr) {
		this.dsMoradaFr = dsMoradaFr;
	}
	public void setDsObserv(String dsObserv) {
		this.dsObserv = dsObserv;
	}
	public void setDsPaisEnsSec(String dsPaisEnsSec) {
		this.dsPaisEnsSec = dsPaisEnsSec;
	}
	public void setDsPaisFiscal(String dsPaisFiscal) {
		this.dsPaisFiscal = dsPaisFiscal;
	}
	public void setDsPaisProveni(String dsPaisProveni) {
		this.dsPaisProveni = dsPaisProveni;
	}
	/**
	 * Stores the argument reference as given with no encoding or length rule, so any rule on its
	 * contents must be applied before this call.
	 */
	public void setDsPassword(String dsPassword) {
    	this.dsPassword = dsPassword;
	}
	/**
	 * Accepts any text without validation. dtValidadeBi is set separately and the two values are
	 * never compared here, so no order between them is enforced.
	 */
	public void setDtEmissaoBi(String dtEmissaoBi) {
		this.dtEmissaoBi = dtEmissaoBi;
	}
	public void setDtIngress(String dtIngress) {
		this.dtIngress = dtIngress;
	}
	public void setDtNascimento(String dtNascimento) {
		this.dtNascimento = dtNascimento;
	}
	public void setDtNotaEst(String dtNotaEst) {
		this.dtNotaEst = dtNotaEst;
	}
	public void setDtNotaFin(String dtNotaFin) {
		this.dtNotaFin = dtNotaFin;
	}
	public void setDtNotaMel(String dtNotaMel) {
		this.dtNotaMel = dtNotaMel;
	}
	public void setDtNotaPar(String dtNotaPar) {
		this.dtNotaPar = dtNotaPar;
	}
	public void setDtReIngress(String dtReIngress) {
		this.dtReIngress = dtReIngress;
	}
	public void setDtReqDiploma(String dtReqDiploma) {
		this.dtReqDiploma = dtReqDiploma;
	}
	public void setDtValidadeBi(String dtValidadeBi) {
		this.dtValidadeBi = dtValidadeBi;
	}
	public void setDtValVacinas(String dtValVacinas) {
		this.dtValVacinas = dtValVacinas;
	}
	public void setEmailInst(String emailInst) {
		this.emailInst = emailInst;
	}
	/**
	 * Accepts any String, not only ESTADO_DADOS_EM_PREENCHIMENTO or
	 * ESTADO_DADOS_PENDENTE_VALIDACAO, so a misspelt or unexpected value is stored and surfaces
	 * only when a caller compares it.
	 */
	public void setEstatoDados(String estatoDados) {
		this.estatoDados = estatoDados;
	}
	public void setFreguesia1(String freguesia1) {
		this.freguesia1 = freguesia1;
	}
	public void setFreguesia2(String freguesia2) {
		this.freguesia2 = freguesia2;
	}
	/**
	 * Changing idAluno does not touch cdAluno or idIndividuo, so keeping them matched is left to
	 * the caller.
	 */
	public void setIdAluno(String idAluno) {
		this.idAluno = idAluno;
	}
	public void setIdentificacaoBancaria(String identificacaoBancaria) {
		this.identificacaoBancaria = identificacaoBancaria;
	}
	public void setIdIndividuo(String idIndividuo) {
		this.idIndividuo = idIndividuo;
	}
	public void setMoradaCorreio(String moradaCorreio) {
		this.moradaCorreio = moradaCorreio;
	}
	public void setMoradaValida(String moradaValida) {
		this.moradaValida = moradaValida;
	}
	public void setMoradaValidaFr(String moradaValidaFr) {
		this.moradaValidaFr = moradaValidaFr;
	}
	public void setMoradaValidaFrFrom(String moradaValidaFrFrom) {
		this.moradaValidaFrFrom = moradaValidaFrFrom;
	}
	public void setMoradaValidaFrom(String moradaValidaFrom) {
		this.moradaValidaFrom = moradaValidaFrom;
	}
	public void setNmAlunoInt(String nmAlunoInt) {
		this.nmAlunoInt = nmAlunoInt;
	}
	public void setNmMae(String nmMae) {
		this.nmMae = nmMae;
	}
	public void setNmPai(String nmPai) {
		this.nmPai = nmPai;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public void setNrBi(String nrBi) {
		this.nrBi = nrBi;
	}
	public void setNrCadEnsSup(String nrCadEnsSup) {
		this.nrCadEnsSup = nrCadEnsSup;
	}
	public void setNrCartao(String nrCartao) {
		this.nrCartao = nrCartao;
	}
	public void setNrContrib(String nrContrib) {
		this.nrContrib = nrContrib;
	}
	public void setNrExpProf(String nrExpProf) {
		this.nrExpProf = nrExpProf;
	}
	public void setNrMedIng(String nrMedIng) {
		this.nrMedIng = nrMedIng;
	}
	/**
	 * Stores the text as given, so "14,5" and "14.5" are both kept. Double.parseDouble on the
	 * comma form later throws NumberFormatException, so callers that parse these values must
	 * choose a format and handle failure.
	 */
	public void setNrNotaEst(String nrNotaEst) {
		this.nrNotaEst = nrNotaEst;
	}
	public void setNrNotaFin(String nrNotaFin) {
		this.nrNotaFin = nrNotaFin;
	}
	public void setNrNotaMel(String nrNotaMel) {
		this.nrNotaMel = nrNotaMel;
	}
	public void setNrNotaPar(String nrNotaPar) {
		this.nrNotaPar = nrNotaPar;
	}
	public void setNrOrdemIng(String nrOrdemIng) {
		this.nrOrdemIng = nrOrdemIng;
	}
	public void setNrRetSecundario(String nrRetSecundario) {
		this.nrRetSecundario = nrRetSecundario;
	}
	public void setNrSegurancaSocial(String nrSegurancaSocial) {
		this.nrSegurancaSocial = nrSegurancaSocial;
	}
	public void setNrTelefone(String nrTelefone) {
		this.nrTelefone = nrTelefone;
	}
	public void setNrTelemovel(String nrTelemovel) {
		this.nrTelemovel = nrTelemovel;
	}
	public void setNrTelFer(String nrTelFer) {
		this.nrTelFer = nrTelFer;
	}
	public void setPaisInst(String paisInst) {
		this.paisInst = paisInst;
	}
	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}
	/**
	 * As with every setter here, the new reference replaces the old one at once with no
	 * synchronization, so an instance shared across threads needs outside locking for readers to
	 * see updates reliably.
	 */
	public void setUsernameNetPa(String usernameNetPa) {
		this.usernameNetPa = usernameNetPa;
	}
}
