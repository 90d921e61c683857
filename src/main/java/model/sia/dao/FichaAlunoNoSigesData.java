/*
 * Holds the student form's items as text properties on the PdfData base, each null until set and
 * reached only through its getter and setter. No member parses, trims or checks a value, so codes
 * and dates stay the exact strings that were stored. FichaAlunoNoSigesHome declares the form field
 * names and the operations that take or return this object; property names and field names are
 * mostly different strings, for example nomeAluno against FIELD_NOME_ALUNO's nmAluno.
 */
package model.sia.dao;

import model.pdf.dao.PdfData;

/**
 * Dados da ficha do aluno (fichaAluno.pdf) que o aluno preenche na matrícula, lidos do PDF gravado.
 */
public class FichaAlunoNoSigesData extends PdfData {

	private String nomeAluno = null;
	private String curso = null;
	private String establEnsino = null;
	/**
	 * cdAluno is one of the few properties spelled the same as a form field name in
	 * FichaAlunoNoSigesHome; nmMae, nmPai, nrContrib, dtNascimento and dtValVacinas are the
	 * others.
	 */
	private String cdAluno = null;
	private String email = null;
	private String sexo = null;
	/**
	 * Dates, here and in dtEmi, dtValBI and dtValVacinas below, are plain strings, so their format
	 * is whatever the setter received and nothing in this class compares or converts them.
	 */
	private String dtNascimento = null;
	private String nrContrib = null;
	/**
	 * By JavaBeans naming, the getBFiscal and setBFiscal pair exposes a property called BFiscal,
	 * not bFiscal, because the name after get starts with two capitals; lookups by property name
	 * must use BFiscal.
	 */
	private String bFiscal = null;
	private String cdEstadoCivil = null;
	private String nrBI = null;
	private String dtEmi = null;
	private String entEmi = null;
	private String dtValBI = null;
	private String dtValVacinas = null;
	/**
	 * natFreguesia, natConcelho and natDistrito form their own set of the same three place levels
	 * the address blocks use, and are set independently of them.
	 */
	private String natFreguesia = null;
	private String natConcelho = null;
	private String natDistrito = null;
	private String nacionalidade = null;
	/**
	 * Pai and Mae each get the same three items, nm, profis and habilit, as separate strings.
	 */
	private String nmPai = null;
	private String profisPai = null;
	private String habilitPai = null;
	private String nmMae = null;
	private String profisMae = null;
	private String habilitMae = null;
	/**
	 * The main address block runs from paisResidencia to distrito; cpPosta is spelled without a
	 * final l, and its getter and setter keep that spelling.
	 */
	private String paisResidencia = null;
	private String morada = null;
	private String telefone = null;
	private String telemovel = null;
	private String cpPosta = null;
	private String subCpPostal = null;
	private String descCpPostal = null;
	private String freguesia = null;
	private String concelho = null;
	private String distrito = null;
	/**
	 * The Fer fields repeat the main address items morada, cpPosta, subCpPostal, descCpPostal,
	 * telefone, freguesia, concelho and distrito, without telemovel or paisResidencia; setting one
	 * block never changes the other.
	 */
	private String moradaFer = null;
	private String cpPostaFer = null;
	private String subCpPostalFer = null;
	private String descCpPostalFer = null;
	private String telefoneFer = null;
	private String freguesiaFer = null;
	private String concelhoFer = null;
	private String distritoFer = null;
	private String profissao = null;
	private String trabEstud = null;
	private String autoriza = null;
	private String habilitAlu = null;
	/**
	 * establIng and freguesiaIng, concelhoIng and distritoIng make up a further group, separate
	 * from both address blocks and from the nat fields.
	 */
	private String establIng = null;
	private String freguesiaIng = null;
	private String concelhoIng = null;
	private String distritoIng = null;
	private String tipoDef = null;
	private String descApoioDef = null;
	/**
	 * apoioLingPort, acordo and acordoPais each have a Desc companion; the pairs are independent
	 * strings, so nothing clears a Desc when its partner changes.
	 */
	private String apoioLingPort = null;
	private String apoioLingPortDesc = null;
	private String palopTimor = null;
	private String bolseiro = null;
	private String acordo = null;
	private String acordoDesc = null;
	private String acordoPais = null;
	private String acordoPaisDesc = null;

	/**
	 * Accessors are listed alphabetically rather than in field order, and each only stores or
	 * returns the reference, with no copy, trim or null check.
	 */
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
		return acordoPaisDesc;
	}

	public void setAcordoPaisDesc(String acordoPaisDesc) {
		this.acordoPaisDesc = acordoPaisDesc;
	}

	public String getApoioLingPort() {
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

	public String getAutoriza() {
		return autoriza;
	}

	public void setAutoriza(String autoriza) {
		this.autoriza = autoriza;
	}

	public String getBFiscal() {
		return bFiscal;
	}

	public void setBFiscal(String bFiscal) {
		this.bFiscal = bFiscal;
	}

	public String getBolseiro() {
		return bolseiro;
	}

	public void setBolseiro(String bolseiro) {
		this.bolseiro = bolseiro;
	}

	public String getCdAluno() {
		return cdAluno;
	}

	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}

	public String getCdEstadoCivil() {
		return cdEstadoCivil;
	}

	public void setCdEstadoCivil(String cdEstadoCivil) {
		this.cdEstadoCivil = cdEstadoCivil;
	}

	public String getConcelho() {
		return concelho;
	}

	public void setConcelho(String concelho) {
		this.concelho = concelho;
	}

	public String getConcelhoFer() {
		return concelhoFer;
	}

	public void setConcelhoFer(String concelhoFer) {
		this.concelhoFer = concelhoFer;
	}

	public String getConcelhoIng() {
		return concelhoIng;
	}

	public void setConcelhoIng(String concelhoIng) {
		this.concelhoIng = concelhoIng;
	}

	public String getCpPosta() {
		return cpPosta;
	}

	public void setCpPosta(String cpPosta) {
		this.cpPosta = cpPosta;
	}

	public String getCpPostaFer() {
		return cpPostaFer;
	}

	public void setCpPostaFer(String cpPostaFer) {
		this.cpPostaFer = cpPostaFer;
	}

	public String getCurso() {
		return curso;
	}

	public void setCurso(String curso) {
		this.curso = curso;
	}

	public String getDescApoioDef() {
		return descApoioDef;
	}

	public void setDescApoioDef(String descApoioDef) {
		this.descApoioDef = descApoioDef;
	}

	public String getDescCpPostal() {
		return descCpPostal;
	}

	public void setDescCpPostal(String descCpPostal) {
		this.descCpPostal = descCpPostal;
	}

	public String getDescCpPostalFer() {
		return descCpPostalFer;
	}

	public void setDescCpPostalFer(String descCpPostalFer) {
		this.descCpPostalFer = descCpPostalFer;
	}

	public String getDistrito() {
		return distrito;
	}

	public void setDistrito(String distrito) {
		this.distrito = distrito;
	}

	public String getDistritoFer() {
		return distritoFer;
	}

	public void setDistritoFer(String distritoFer) {
		this.distritoFer = distritoFer;
	}

	public String getDistritoIng() {
		return distritoIng;
	}

	public void setDistritoIng(String distritoIng) {
		this.distritoIng = distritoIng;
	}

	public String getDtEmi() {
		return dtEmi;
	}

	public void setDtEmi(String dtEmi) {
		this.dtEmi = dtEmi;
	}

	public String getDtNascimento() {
		return dtNascimento;
	}

	public void setDtNascimento(String dtNascimento) {
		this.dtNascimento = dtNascimento;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEntEmi() {
		return entEmi;
	}

	public void setEntEmi(String entEmi) {
		this.entEmi = entEmi;
	}

	public String getEstablEnsino() {
		return establEnsino;
	}

	public void setEstablEnsino(String establEnsino) {
		this.establEnsino = establEnsino;
	}

	public String getEstablIng() {
		return establIng;
	}

	public void setEstablIng(String establIng) {
		this.establIng = establIng;
	}

	public String getFreguesia() {
		return freguesia;
	}

	public void setFreguesia(String freguesia) {
		this.freguesia = freguesia;
	}

	public String getFreguesiaFer() {
		return freguesiaFer;
	}

	public void setFreguesiaFer(String freguesiaFer) {
		this.freguesiaFer = freguesiaFer;
	}

	public String getFreguesiaIng() {
		return freguesiaIng;
	}

	public void setFreguesiaIng(String freguesiaIng) {
		this.freguesiaIng = freguesiaIng;
	}

	public String getHabilitAlu() {
		return habilitAlu;
	}

	public void setHabilitAlu(String habilitAlu) {
		this.habilitAlu = habilitAlu;
	}

	public String getHabilitMae() {
		return habilitMae;
	}

	public void setHabilitMae(String habilitMae) {
		this.habilitMae = habilitMae;
	}

	public String getHabilitPai() {
		return habilitPai;
	}

	public void setHabilitPai(String habilitPai) {
		this.habilitPai = habilitPai;
	}

	public String getMorada() {
		return morada;
	}

	public void setMorada(String morada) {
		this.morada = morada;
	}

	public String getMoradaFer() {
		return moradaFer;
	}

	public void setMoradaFer(String moradaFer) {
		this.moradaFer = moradaFer;
	}

	public String getNacionalidade() {
		return nacionalidade;
	}

	public void setNacionalidade(String nacionalidade) {
		this.nacionalidade = nacionalidade;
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

	public String getNatFreguesia() {
		return natFreguesia;
	}

	public void setNatFreguesia(String natFreguesia) {
		this.natFreguesia = natFreguesia;
	}

	public String getNmMae() {
		return nmMae;
	}

	public void setNmMae(String nmMae) {
		this.nmMae = nmMae;
	}

	public String getNmPai() {
		return nmPai;
	}

	public void setNmPai(String nmPai) {
		this.nmPai = nmPai;
	}

	public String getNomeAluno() {
		return nomeAluno;
	}

	public void setNomeAluno(String nomeAluno) {
		this.nomeAluno = nomeAluno;
	}

	public String getNrBI() {
		return nrBI;
	}

	public void setNrBI(String nrBI) {
		this.nrBI = nrBI;
	}

	public String getNrContrib() {
		return nrContrib;
	}

	public void setNrContrib(String nrContrib) {
		this.nrContrib = nrContrib;
	}

	public String getPaisResidencia() {
		return paisResidencia;
	}

	public void setPaisResidencia(String paisResidencia) {
		this.paisResidencia = paisResidencia;
	}

	public String getPalopTimor() {
		return palopTimor;
	}

	public void setPalopTimor(String palopTimor) {
		this.palopTimor = palopTimor;
	}

	public String getProfisMae() {
		return profisMae;
	}

	public void setProfisMae(String profisMae) {
		this.profisMae = profisMae;
	}

	public String getProfisPai() {
		return profisPai;
	}

	public void setProfisPai(String profisPai) {
		this.profisPai = profisPai;
	}

	public String getProfissao() {
		return profissao;
	}

	public void setProfissao(String profissao) {
		this.profissao = profissao;
	}

	public String getSexo() {
		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	public String getSubCpPostal() {
		return subCpPostal;
	}

	public void setSubCpPostal(String subCpPostal) {
		this.subCpPostal = subCpPostal;
	}

	public String getSubCpPostalFer() {
		return subCpPostalFer;
	}

	public void setSubCpPostalFer(String subCpPostalFer) {
		this.subCpPostalFer = subCpPostalFer;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getTelefoneFer() {
		return telefoneFer;
	}

	public void setTelefoneFer(String telefoneFer) {
		this.telefoneFer = telefoneFer;
	}

	public String getTelemovel() {
		return telemovel;
	}

	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}

	public String getTipoDef() {
		return tipoDef;
	}

	public void setTipoDef(String tipoDef) {
		this.tipoDef = tipoDef;
	}

	public String getTrabEstud() {
		return trabEstud;
	}

	public void setTrabEstud(String trabEstud) {
		this.trabEstud = trabEstud;
	}
}
