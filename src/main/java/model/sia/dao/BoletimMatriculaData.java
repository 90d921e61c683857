/*
 * Holds the values of an enrollment form as plain strings, for a PdfHome subclass such as
 * BoletimMatriculaHome to write into or read from a PDF form. The seven-argument constructor
 * copies almost every field from an AlunoData. It takes the course name, institution description,
 * residence country, previous-qualification codes and ID type from its other arguments, and turns
 * two raw codes into display words. The no-argument constructor leaves all fields null for filling
 * through setters, and the getters and setters store and return values without checks or
 * conversion.
 */
package model.sia.dao;

import model.cse.dao.AlunoData;
import model.pdf.dao.PdfData;

import util.ASCIIConstants;

/**
 * PdfData declares no members, so the subtype relation is all this class inherits from it.
 */
public class BoletimMatriculaData extends PdfData {
			    private String cdAluno; 
			    private String nomeAluno;
			    private String email;
			    private String sexo;
			    private String dtNascimento;
			    private String nrContrib;
			    private String bFiscal;
			    private String cdEstadoCivil;
			    private String tipoId;
			    private String nrBI; 
			    private String dtEmi; 
			    private String entEmi;
			    private String dtValBI; 
			    private String telefone;
			    private String telemovel;
			    private String dtValVacinas;
			    /**
			     * Filled from the constructor's paisTemp argument, not from AlunoData.
			     */
			    private String paisResidencia; 
			    /**
			     * Main address block: morada, localidade, postal code parts, concelho, freguesia
			     * and distrito, filled from AlunoData's main address getters.
			     */
			    private String morada;
			    private String localidade;
			    private String cpPosta;
			    private String subCpPostal;
			    private String descCpPostal;
			    private String concelho;
			    private String freguesia;
			    private String distrito; 
			    /**
			     * Second address block with the Fer suffix, filled from AlunoData's Fr and Ferias
			     * getters; it mirrors the main block field by field and adds telefoneFer.
			     */
			    private String moradaFer;
			    private String localidadeFer;
			    private String cpPostaFer;
			    private String subCpPostalFer;
			    private String descCpPostalFer;
			    private String concelhoFer;
			    private String freguesiaFer;
			    private String distritoFer;
			    private String telefoneFer;
			    /**
			     * Holds a display value derived in the constructor rather than AlunoData's raw
			     * code; see the mapping there.
			     */
			    private String moradaCorreio;
			    /**
			     * Birthplace fields, filled from AlunoData's Nat getters.
			     */
			    private String natDistrito;
			    private String natFreguesia;
			    private String natConcelho;
			    private String nacionalidade;
			    /**
			     * Father's and mother's name, qualification, profession group and profession, four
			     * fields each, copied from AlunoData's Pai and Mae getters.
			     */
			    private String nmPai;
			    private String habilitPai;
			    private String grupoProfisPai;
			    private String profisPai;
			    private String nmMae;
			    private String habilitMae;
			    private String grupoProfisMae;
			    private String profisMae;
			    private String habilitAlu;
			    /**
			     * Previous institution and course codes, supplied by the caller as constructor
			     * arguments.
			     */
			    private String cdInstHabilAnt;
			    private String cdCurHabilAnt;
			    private String cdPaisProveni;
			    private String establIng;
			    private String tipoDef;
			    private String descApoioDef;
			    private String cdCurso;
			    private String nmCurso;
			    private String establEnsino;
			    private String autoriza;
			    private String profissao;
			    /**
			     * Display word set by the constructor from AlunoData's deslocado code.
			     */
			    private String deslocado;
			    /**
			     * The only field the constructor does not set; it stays null until setTrabEstud is
			     * called.
			     */
			    private String trabEstud;
			    /**
			     * Leaves every field null; values then arrive only through the setters.
			     */
			    public BoletimMatriculaData() {}
			    
			    /**
			     * A null alunoData throws NullPointerException at the first getter call, before
			     * any field is set. Mapping of the other arguments: descInstituicao to
			     * establEnsino, nmCurso to nmCurso, paisTemp to paisResidencia,
			     * cdInstHabilitanterior and curHabilitanterior to cdInstHabilAnt and
			     * cdCurHabilAnt, and tipoId to tipoId; null arguments are stored as null.
			     */
			    public BoletimMatriculaData( AlunoData alunoData,String descInstituicao,String nmCurso,String paisTemp,String cdInstHabilitanterior,String curHabilitanterior,String tipoId) {
			    	
			    	// Each plain copy stores the getter's value as is, so nulls or empty strings
			    	// from AlunoData pass through unchanged.
			    	this.setNomeAluno(alunoData.getNmAlunoInt());
			    	this.setEmail(alunoData.getDsEmail());
			    	this.setSexo(alunoData.getCdSexo());
			    	this.setDtNascimento(alunoData.getDtNascimento());
			    	this.setNrContrib(alunoData.getNrContrib());
			    	this.setBFiscal(alunoData.getCdBfiscal());
			    	this.setCdEstadoCivil(alunoData.getCdCivilForm());
			    	this.setNrBI(alunoData.getNrBi());
			    	this.setDtEmi(alunoData.getDtEmissaoBi());
			    	this.setEntEmi(alunoData.getCdArqBiForm());
			    	this.setDtValBI(alunoData.getDtValidadeBi());
			    	this.setTelefone(alunoData.getNrTelefone());
			    	this.setTelemovel(alunoData.getNrTelemovel());
			    	this.setDtValVacinas(alunoData.getDtValVacinas());
			    	// The first caller-supplied value, set in among the AlunoData copies.
			    	this.setPaisResidencia(paisTemp);
			    	this.setMorada(alunoData.getDsMorada());
			    	this.setLocalidade(alunoData.getCdPostalForm());
			    	this.setCpPosta(alunoData.getCdPostal());
			    	this.setSubCpPostal(alunoData.getCdSubPos());
			    	this.setDescCpPostal(alunoData.getCdPostalForm());
			    	this.setConcelho(alunoData.getDescConcelho());
			    	this.setFreguesia(alunoData.getDescFreguesia());
			    	this.setDistrito(alunoData.getDescDistrito());
			    	this.setMoradaFer(alunoData.getDsMoradaFr());
			    	this.setLocalidadeFer(alunoData.getCdPostalFrForm()); // tem cod postal
			    	this.setCpPostaFer(alunoData.getCdPostFr()); //tem cod postal
			    	this.setSubCpPostalFer(alunoData.getCdSubPosFr());
			    	this.setDescCpPostalFer(alunoData.getCdPostalFrForm());
			    	this.setConcelhoFer(alunoData.getDescConcelhoFerias());
			    	this.setFreguesiaFer(alunoData.getDescFreguesiaFerias());
			    	this.setDistritoFer(alunoData.getDescDistritoFerias());
			    	this.setTelefoneFer(alunoData.getNrTelFer());
			    	this.setNatDistrito(alunoData.getDescDistritoNat());
			    	this.setNatFreguesia(alunoData.getDescFreguesiaNat());
			    	this.setNatConcelho(alunoData.getDescConcelhoNat());
			    	this.setNacionalidade(alunoData.getCdNacionaForm());  
			    	this.setNmPai(alunoData.getNmPai());
			    	this.setHabilitPai(alunoData.getCdHabilitPaiForm());
			    	this.setGrupoProfisPai(alunoData.getCdGrupoProfPaiForm());
			    	this.setProfisPai(alunoData.getCdProfisPaiForm()); 
			    	this.setNmMae(alunoData.getNmMae());
			    	this.setHabilitMae(alunoData.getCdHabilitMaeForm());
			    	this.setGrupoProfisMae(alunoData.getCdGrupoProfMaeForm());
			    	this.setProfisMae(alunoData.getCdProfisMaeForm()); //tem cod 
			    	this.setHabilitAlu(alunoData.getCdHabilitAluForm()); 
			    	// The previous-qualification codes come from arguments, while the course code
			    	// two lines below comes from AlunoData.
			    	this.setCdInstHabilAnt(cdInstHabilitanterior);
			    	this.setCdCurHabilAnt(curHabilitanterior);
			    	this.setCdPaisProveni(alunoData.getDsPaisProveni());
			    	this.setEstablIng(alunoData.getDsInstTrans());
			    	this.setTipoDef(alunoData.getCdTipoDefForm());
			    	this.setDescApoioDef(alunoData.getCdApoioDefForm());
			    	this.setCdCurso(alunoData.getCdCurso());
			    	this.setNmCurso(nmCurso);
			    	this.setEstablEnsino(descInstituicao);
			    	// Set late, but the setters are independent of each other, so the order of
			    	// these calls does not change the result.
			    	this.setCdAluno(alunoData.getCdAluno());
			    	this.setProfissao(alunoData.getCdProfissaoForm());
			    	this.setAutoriza(alunoData.getCdAutoriz());
			    	this.setTipoId(tipoId);
			    	// Putting the literal first sends a null cdDeslocado to the else branch
			    	// instead of throwing. Example: "S" gives "Sim"; "N", lowercase "s" or null
			    	// all give the second word built with ASCIIConstants.atilde, because equals is
			    	// case-sensitive.
			    	if("S".equals(alunoData.getCdDeslocado())) {
			    		this.setDeslocado("Sim");
			    	}else {
			    		this.setDeslocado("N"+ASCIIConstants.atilde+"o");
			    	}	 	    	
			    	// Three outcomes: null gives an empty string, "P" gives "Permanente", and any
			    	// other value, such as "S" or "", gives the word built with
			    	// ASCIIConstants.acute. The null check must come first, because the ternary
			    	// alone would send null to that last word.
			    	if(alunoData.getMoradaCorreio()!= null) {
			    		this.setMoradaCorreio("P".equals(alunoData.getMoradaCorreio())?"Permanente":"Secund"+ASCIIConstants.acute+"ria");
			    	}else {
			    		this.setMoradaCorreio("");
			    	}
			    }

				public String getAutoriza() {
					return autoriza;
				}

				/**
				 * Value copied from AlunoData.getCdBfiscal; the accessor pair keeps the field's b
				 * prefix as getBFiscal and setBFiscal.
				 */
				public String getBFiscal() {
					return bFiscal;
				}

				public String getCdAluno() {
					return cdAluno;
				}

				public String getCdCurHabilAnt() {
					return cdCurHabilAnt;
				}

				public String getCdCurso() {
					return cdCurso;
				}

				public String getCdEstadoCivil() {
					return cdEstadoCivil;
				}

				public String getCdInstHabilAnt() {
					return cdInstHabilAnt;
				}

				public String getCdPaisProveni() {
					return cdPaisProveni;
				}

				public String getConcelho() {
					return concelho;
				}

				public String getConcelhoFer() {
					return concelhoFer;
				}

				public String getCpPosta() {
					return cpPosta;
				}

				public String getCpPostaFer() {
					return cpPostaFer;
				}

				public String getDescApoioDef() {
					return descApoioDef;
				}

				public String getDescCpPostal() {
					return descCpPostal;
				}

				public String getDescCpPostalFer() {
					return descCpPostalFer;
				}

				/**
				 * Returns the word chosen in the constructor, or whatever setDeslocado stored
				 * last.
				 */
				public String getDeslocado() {
					return deslocado;
				}

				public String getDistrito() {
					return distrito;
				}

				public String getDistritoFer() {
					return distritoFer;
				}

				public String getDtEmi() {
					return dtEmi;
				}

				public String getDtNascimento() {
					return dtNascimento;
				}

				public String getDtValBI() {
					return dtValBI;
				}

				public String getDtValVacinas() {
					return dtValVacinas;
				}

				public String getEmail() {
					return email;
				}

				public String getEntEmi() {
					return entEmi;
				}

				public String getEstablEnsino() {
					return establEnsino;
				}

				public String getEstablIng() {
					return establIng;
				}

				public String getFreguesia() {
					return freguesia;
				}

				public String getFreguesiaFer() {
					return freguesiaFer;
				}

				public String getGrupoProfisMae() {
					return grupoProfisMae;
				}

				public String getGrupoProfisPai() {
					return grupoProfisPai;
				}

				public String getHabilitAlu() {
					return habilitAlu;
				}

				public String getHabilitMae() {
					return habilitMae;
				}

				public String getHabilitPai() {
					return habilitPai;
				}

				public String getLocalidade() {
					return localidade;
				}

				public String getLocalidadeFer() {
					return localidadeFer;
				}

				public String getMorada() {
					return morada;
				}

				/**
				 * Returns "" instead of null when the object came from the seven-argument
				 * constructor and AlunoData had no mail-address code.
				 */
				public String getMoradaCorreio() {
					return moradaCorreio;
				}

				public String getMoradaFer() {
					return moradaFer;
				}

				public String getNacionalidade() {
					return nacionalidade;
				}

				public String getNatConcelho() {
					return natConcelho;
				}

				public String getNatDistrito() {
					return natDistrito;
				}

				public String getNatFreguesia() {
					return natFreguesia;
				}

				/**
				 * The name comes from a constructor argument, while getCdCurso returns the code
				 * from AlunoData, so the two can disagree.
				 */
				public String getNmCurso() {
					return nmCurso;
				}

				public String getNmMae() {
					return nmMae;
				}

				public String getNmPai() {
					return nmPai;
				}

				public String getNomeAluno() {
					return nomeAluno;
				}

				public String getNrBI() {
					return nrBI;
				}

				public String getNrContrib() {
					return nrContrib;
				}

				/**
				 * Value of the constructor's paisTemp argument.
				 */
				public String getPaisResidencia() {
					return paisResidencia;
				}

				public String getProfisMae() {
					return profisMae;
				}

				public String getProfisPai() {
					return profisPai;
				}

				public String getProfissao() {
					return profissao;
				}

				public String getSexo() {
					return sexo;
				}

				public String getSubCpPostal() {
					return subCpPostal;
				}

				public String getSubCpPostalFer() {
					return subCpPostalFer;
				}

				public String getTelefone() {
					return telefone;
				}

				public String getTelefoneFer() {
					return telefoneFer;
				}

				public String getTelemovel() {
					return telemovel;
				}

				public String getTipoDef() {
					return tipoDef;
				}

				/**
				 * Set from the constructor argument, not from AlunoData.
				 */
				public String getTipoId() {
					return tipoId;
				}

				/**
				 * Returns null unless setTrabEstud has been called.
				 */
				public String getTrabEstud() {
					return trabEstud;
				}

				public void setAutoriza(String autoriza) {
					this.autoriza = autoriza;
				}

				/**
				 * The parameter is named fiscal, not bFiscal, so the bare assignment reaches the
				 * field without this.
				 */
				public void setBFiscal(String fiscal) {
					bFiscal = fiscal;
				}

				public void setCdAluno(String cdAluno) {
					this.cdAluno = cdAluno;
				}

				public void setCdCurHabilAnt(String cdCurHabilAnt) {
					this.cdCurHabilAnt = cdCurHabilAnt;
				}

				public void setCdCurso(String cdCurso) {
					this.cdCurso = cdCurso;
				}

				public void setCdEstadoCivil(String cdEstadoCivil) {
					this.cdEstadoCivil = cdEstadoCivil;
				}

				public void setCdInstHabilAnt(String cdInstHabilAnt) {
					this.cdInstHabilAnt = cdInstHabilAnt;
				}

				public void setCdPaisProveni(String cdPaisProveni) {
					this.cdPaisProveni = cdPaisProveni;
				}

				public void setConcelho(String concelho) {
					this.concelho = concelho;
				}

				public void setConcelhoFer(String concelhoFer) {
					this.concelhoFer = concelhoFer;
				}

				public void setCpPosta(String cpPosta) {
					this.cpPosta = cpPosta;
				}

				public void setCpPostaFer(String cpPostaFer) {
					this.cpPostaFer = cpPostaFer;
				}

				public void setDescApoioDef(String descApoioDef) {
					this.descApoioDef = descApoioDef;
				}

				public void setDescCpPostal(String descCpPostal) {
					this.descCpPostal = descCpPostal;
				}

				public void setDescCpPostalFer(String descCpPostalFer) {
					this.descCpPostalFer = descCpPostalFer;
				}

				/**
				 * Stores the string as given; the "S"-to-Sim mapping exists only in the
				 * constructor, so callers must pass the display word themselves.
				 */
				public void setDeslocado(String deslocado) {
					this.deslocado = deslocado;
				}

				public void setDistrito(String distrito) {
					this.distrito = distrito;
				}

				public void setDistritoFer(String distritoFer) {
					this.distritoFer = distritoFer;
				}

				public void setDtEmi(String dtEmi) {
					this.dtEmi = dtEmi;
				}

				public void setDtNascimento(String dtNascimento) {
					this.dtNascimento = dtNascimento;
				}

				public void setDtValBI(String dtValBI) {
					this.dtValBI = dtValBI;
				}

				public void setDtValVacinas(String dtValVacinas) {
					this.dtValVacinas = dtValVacinas;
				}

				public void setEmail(String email) {
					this.email = email;
				}

				public void setEntEmi(String entEmi) {
					this.entEmi = entEmi;
				}

				public void setEstablEnsino(String establEnsino) {
					this.establEnsino = establEnsino;
				}

				public void setEstablIng(String establIng) {
					this.establIng = establIng;
				}

				public void setFreguesia(String freguesia) {
					this.freguesia = freguesia;
				}

				public void setFreguesiaFer(String freguesiaFer) {
					this.freguesiaFer = freguesiaFer;
				}

				public void setGrupoProfisMae(String grupoProfisMae) {
					this.grupoProfisMae = grupoProfisMae;
				}

				public void setGrupoProfisPai(String grupoProfisPai) {
					this.grupoProfisPai = grupoProfisPai;
				}

				public void setHabilitAlu(String habilitAlu) {
					this.habilitAlu = habilitAlu;
				}

				public void setHabilitMae(String habilitMae) {
					this.habilitMae = habilitMae;
				}

				public void setHabilitPai(String habilitPai) {
					this.habilitPai = habilitPai;
				}

				public void setLocalidade(String localidade) {
					this.localidade = localidade;
				}

				public void setLocalidadeFer(String localidadeFer) {
					this.localidadeFer = localidadeFer;
				}

				public void setMorada(String morada) {
					this.morada = morada;
				}

				/**
				 * Stored as given, without the constructor's null-to-empty or "P" mapping.
				 */
				public void setMoradaCorreio(String moradaCorreio) {
					this.moradaCorreio = moradaCorreio;
				}

				public void setMoradaFer(String moradaFer) {
					this.moradaFer = moradaFer;
				}

				public void setNacionalidade(String nacionalidade) {
					this.nacionalidade = nacionalidade;
				}

				public void setNatConcelho(String natConcelho) {
					this.natConcelho = natConcelho;
				}

				public void setNatDistrito(String natDistrito) {
					this.natDistrito = natDistrito;
				}

				public void setNatFreguesia(String natFreguesia) {
					this.natFreguesia = natFreguesia;
				}

				public void setNmCurso(String nmCurso) {
					this.nmCurso = nmCurso;
				}

				public void setNmMae(String nmMae) {
					this.nmMae = nmMae;
				}

				public void setNmPai(String nmPai) {
					this.nmPai = nmPai;
				}

				public void setNomeAluno(String nomeAluno) {
					this.nomeAluno = nomeAluno;
				}

				public void setNrBI(String nrBI) {
					this.nrBI = nrBI;
				}

				public void setNrContrib(String nrContrib) {
					this.nrContrib = nrContrib;
				}

				public void setPaisResidencia(String paisResidencia) {
					this.paisResidencia = paisResidencia;
				}

				public void setProfisMae(String profisMae) {
					this.profisMae = profisMae;
				}

				public void setProfisPai(String profisPai) {
					this.profisPai = profisPai;
				}

				public void setProfissao(String profissao) {
					this.profissao = profissao;
				}

				public void setSexo(String sexo) {
					this.sexo = sexo;
				}

				public void setSubCpPostal(String subCpPostal) {
					this.subCpPostal = subCpPostal;
				}

				public void setSubCpPostalFer(String subCpPostalFer) {
					this.subCpPostalFer = subCpPostalFer;
				}

				public void setTelefone(String telefone) {
					this.telefone = telefone;
				}

				public void setTelefoneFer(String telefoneFer) {
					this.telefoneFer = telefoneFer;
				}

				public void setTelemovel(String telemovel) {
					this.telemovel = telemovel;
				}

				public void setTipoDef(String tipoDef) {
					this.tipoDef = tipoDef;
				}

				public void setTipoId(String tipoId) {
					this.tipoId = tipoId;
				}

				/**
				 * The only way to give trabEstud a value.
				 */
				public void setTrabEstud(String trabEstud) {
					this.trabEstud = trabEstud;
				}
				
			    
}
