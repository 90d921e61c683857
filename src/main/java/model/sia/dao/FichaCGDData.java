/*
 * Holds the bank form's items as text properties on the PdfData base, each null until set and
 * reached only through its getter and setter. Many names repeat those of FichaAlunoNoSigesData,
 * such as nrBI, morada and curso, but the two classes declare them separately, so values move
 * between them only by copying property by property. Nothing here parses, trims or checks a value,
 * so codes, dates and country items stay the exact strings stored.
 */
package model.sia.dao;

import model.pdf.dao.PdfData;

/**
 * Dados da ficha de adesão ao banco (CGD43.pdf) preenchida na matrícula.
 */
public class FichaCGDData extends PdfData {

	/**
	 * cdEstudadanteTrabalhador keeps that spelling in its getter and setter, so references must
	 * match it letter for letter.
	 */
	private String cdEstudadanteTrabalhador = null;
	private String cdTrabalhoConta = null;
	private String cdSitProfissional = null;
	private String cdCartaoDeb = null;
	private String cdCaixaDirecta = null;
	private String cdOpcBancaria = null;
	private String cdGrauEnsino = null;
	/**
	 * dsPaisFiscal and paisFiscalISOCode, like paisResidencia and paisResidenciaISO, are
	 * independent strings, and nothing keeps a pair in step.
	 */
	private String dsPaisFiscal = null;
	/**
	 * cartaoISIC and nomeCartaoISIC are separate items, as are finCaixaISIC and finCartaoCaixaISIC
	 * at the end of the list.
	 */
	private String cartaoISIC = null;
	private String nomeCartaoISIC = null;
	private String nomeIntAluno = null;
	private String email = null;
	private String sexo = null;
	/**
	 * dtNascimento and dtValBI are strings like every other property, so no date format is
	 * enforced here.
	 */
	private String dtNascimento = null;
	private String nrContrib = null;
	private String cdEstadoCivil = null;
	private String nrBI = null;
	private String entEmi = null;
	private String dtValBI = null;
	private String nmPai = null;
	private String nmMae = null;
	/**
	 * Where FichaAlunoNoSigesData has natDistrito, this class calls it naturalidadeDistrito and
	 * adds naturalidadePais, while natFreguesia and natConcelho keep the shorter names, so copying
	 * between the two classes has to map these by hand.
	 */
	private String naturalidadeDistrito = null;
	private String naturalidadePais = null;
	private String natFreguesia = null;
	private String natConcelho = null;
	private String paisResidencia = null;
	private String nacionalidade = null;
	/**
	 * localidade has no counterpart in FichaAlunoNoSigesData, and this class has no descCpPostal.
	 */
	private String morada = null;
	private String localidade = null;
	private String telefone = null;
	private String telemovel = null;
	/**
	 * The IndicativoPais items are held apart from telefone and telemovel; nothing joins them into
	 * one number.
	 */
	private String telefoneIndicativoPais = null;
	private String telemovelIndicativoPais = null;
	private String cpPosta = null;
	private String subCpPostal = null;
	private String freguesia = null;
	private String distrito = null;
	/**
	 * The MoradaSecundaria fields repeat morada, localidade, cpPosta, subCpPostal, freguesia,
	 * concelho and distrito for a second address, with paisMoradaSecundaria for its country;
	 * setting one address never changes the other.
	 */
	private String distritoMoradaSecundaria = null;
	private String concelhoMoradaSecundaria = null;
	private String freguesiaMoradaSecundaria = null;
	/**
	 * concelho belongs to the main address even though it is declared among the MoradaSecundaria
	 * fields.
	 */
	private String concelho = null;
	private String moradaMoradaSecundaria = null;
	private String localidadeMoradaSecundaria = null;
	private String cpPostaMoradaSecundaria = null;
	private String subCpPostalMoradaSecundaria = null;
	private String curso = null;
	private String establEnsino = null;
	private String nrAluno = null;
	private String anoCurricular = null;
	private String profissao = null;
	private String entidadePatronal = null;
	private String cdOficial = null;
	private String cdEstEnsino = null;
	private String paisMoradaSecundaria = null;
	private String paisResidenciaISO = null;
	private String paisFiscalISOCode = null;
	/**
	 * By JavaBeans naming, the getIES and setIES pair exposes a property called IES, not iES,
	 * because the name after get starts with two capitals; lookups by property name must use IES.
	 */
	private String iES = null;
	private String memberCategory = null;
	private String group = null;
	private String memberNumber = null;
	/**
	 * The fin properties are independent strings; finDepositoOrdem and finContaExtrato each have a
	 * dic companion, and nothing keeps a fin value and its dic value consistent.
	 */
	private String finCGACPS = null;
	private String finDepositoOrdem = null;
	private String dicDepositoOrdem = null;
	private String finContaExtrato = null;
	private String dicContaExtrato = null;
	private String finContaPoupanca = null;
	private String finCaixaISIC = null;
	private String finCartaoCaixaISIC = null;

	/**
	 * Accessors are sorted alphabetically, not in field order, and each only stores or returns the
	 * reference, with no copy or null check.
	 */
	public String getAnoCurricular() {
		return anoCurricular;
	}

	public void setAnoCurricular(String anoCurricular) {
		this.anoCurricular = anoCurricular;
	}

	public String getCartaoISIC() {
		return cartaoISIC;
	}

	public void setCartaoISIC(String cartaoISIC) {
		this.cartaoISIC = cartaoISIC;
	}

	public String getCdCaixaDirecta() {
		return cdCaixaDirecta;
	}

	public void setCdCaixaDirecta(String cdCaixaDirecta) {
		this.cdCaixaDirecta = cdCaixaDirecta;
	}

	public String getCdCartaoDeb() {
		return cdCartaoDeb;
	}

	public void setCdCartaoDeb(String cdCartaoDeb) {
		this.cdCartaoDeb = cdCartaoDeb;
	}

	public String getCdEstadoCivil() {
		return cdEstadoCivil;
	}

	public void setCdEstadoCivil(String cdEstadoCivil) {
		this.cdEstadoCivil = cdEstadoCivil;
	}

	public String getCdEstEnsino() {
		return cdEstEnsino;
	}

	public void setCdEstEnsino(String cdEstEnsino) {
		this.cdEstEnsino = cdEstEnsino;
	}

	public String getCdEstudadanteTrabalhador() {
		return cdEstudadanteTrabalhador;
	}

	public void setCdEstudadanteTrabalhador(String cdEstudadanteTrabalhador) {
		this.cdEstudadanteTrabalhador = cdEstudadanteTrabalhador;
	}

	public String getCdGrauEnsino() {
		return cdGrauEnsino;
	}

	public void setCdGrauEnsino(String cdGrauEnsino) {
		this.cdGrauEnsino = cdGrauEnsino;
	}

	public String getCdOficial() {
		return cdOficial;
	}

	public void setCdOficial(String cdOficial) {
		this.cdOficial = cdOficial;
	}

	public String getCdOpcBancaria() {
		return cdOpcBancaria;
	}

	public void setCdOpcBancaria(String cdOpcBancaria) {
		this.cdOpcBancaria = cdOpcBancaria;
	}

	public String getCdSitProfissional() {
		return cdSitProfissional;
	}

	public void setCdSitProfissional(String cdSitProfissional) {
		this.cdSitProfissional = cdSitProfissional;
	}

	public String getCdTrabalhoConta() {
		return cdTrabalhoConta;
	}

	public void setCdTrabalhoConta(String cdTrabalhoConta) {
		this.cdTrabalhoConta = cdTrabalhoConta;
	}

	public String getConcelho() {
		return concelho;
	}

	public void setConcelho(String concelho) {
		this.concelho = concelho;
	}

	public String getConcelhoMoradaSecundaria() {
		return concelhoMoradaSecundaria;
	}

	public void setConcelhoMoradaSecundaria(String concelhoMoradaSecundaria) {
		this.concelhoMoradaSecundaria = concelhoMoradaSecundaria;
	}

	public String getCpPosta() {
		return cpPosta;
	}

	public void setCpPosta(String cpPosta) {
		this.cpPosta = cpPosta;
	}

	public String getCpPostaMoradaSecundaria() {
		return cpPostaMoradaSecundaria;
	}

	public void setCpPostaMoradaSecundaria(String cpPostaMoradaSecundaria) {
		this.cpPostaMoradaSecundaria = cpPostaMoradaSecundaria;
	}

	public String getCurso() {
		return curso;
	}

	public void setCurso(String curso) {
		this.curso = curso;
	}

	public String getDicContaExtrato() {
		return dicContaExtrato;
	}

	public void setDicContaExtrato(String dicContaExtrato) {
		this.dicContaExtrato = dicContaExtrato;
	}

	public String getDicDepositoOrdem() {
		return dicDepositoOrdem;
	}

	public void setDicDepositoOrdem(String dicDepositoOrdem) {
		this.dicDepositoOrdem = dicDepositoOrdem;
	}

	public String getDistrito() {
		return distrito;
	}

	public void setDistrito(String distrito) {
		this.distrito = distrito;
	}

	public String getDistritoMoradaSecundaria() {
		return distritoMoradaSecundaria;
	}

	public void setDistritoMoradaSecundaria(String distritoMoradaSecundaria) {
		this.distritoMoradaSecundaria = distritoMoradaSecundaria;
	}

	public String getDsPaisFiscal() {
		return dsPaisFiscal;
	}

	public void setDsPaisFiscal(String dsPaisFiscal) {
		this.dsPaisFiscal = dsPaisFiscal;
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

	public String getEntidadePatronal() {
		return entidadePatronal;
	}

	public void setEntidadePatronal(String entidadePatronal) {
		this.entidadePatronal = entidadePatronal;
	}

	public String getEstablEnsino() {
		return establEnsino;
	}

	public void setEstablEnsino(String establEnsino) {
		this.establEnsino = establEnsino;
	}

	public String getFinCaixaISIC() {
		return finCaixaISIC;
	}

	public void setFinCaixaISIC(String finCaixaISIC) {
		this.finCaixaISIC = finCaixaISIC;
	}

	public String getFinCartaoCaixaISIC() {
		return finCartaoCaixaISIC;
	}

	public void setFinCartaoCaixaISIC(String finCartaoCaixaISIC) {
		this.finCartaoCaixaISIC = finCartaoCaixaISIC;
	}

	public String getFinCGACPS() {
		return finCGACPS;
	}

	public void setFinCGACPS(String finCGACPS) {
		this.finCGACPS = finCGACPS;
	}

	public String getFinContaExtrato() {
		return finContaExtrato;
	}

	public void setFinContaExtrato(String finContaExtrato) {
		this.finContaExtrato = finContaExtrato;
	}

	public String getFinContaPoupanca() {
		return finContaPoupanca;
	}

	public void setFinContaPoupanca(String finContaPoupanca) {
		this.finContaPoupanca = finContaPoupanca;
	}

	public String getFinDepositoOrdem() {
		return finDepositoOrdem;
	}

	public void setFinDepositoOrdem(String finDepositoOrdem) {
		this.finDepositoOrdem = finDepositoOrdem;
	}

	public String getFreguesia() {
		return freguesia;
	}

	public void setFreguesia(String freguesia) {
		this.freguesia = freguesia;
	}

	public String getFreguesiaMoradaSecundaria() {
		return freguesiaMoradaSecundaria;
	}

	public void setFreguesiaMoradaSecundaria(String freguesiaMoradaSecundaria) {
		this.freguesiaMoradaSecundaria = freguesiaMoradaSecundaria;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getIES() {
		return iES;
	}

	public void setIES(String iES) {
		this.iES = iES;
	}

	public String getLocalidade() {
		return localidade;
	}

	public void setLocalidade(String localidade) {
		this.localidade = localidade;
	}

	public String getLocalidadeMoradaSecundaria() {
		return localidadeMoradaSecundaria;
	}

	public void setLocalidadeMoradaSecundaria(String localidadeMoradaSecundaria) {
		this.localidadeMoradaSecundaria = localidadeMoradaSecundaria;
	}

	public String getMemberCategory() {
		return memberCategory;
	}

	public void setMemberCategory(String memberCategory) {
		this.memberCategory = memberCategory;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public String getMorada() {
		return morada;
	}

	public void setMorada(String morada) {
		this.morada = morada;
	}

	public String getMoradaMoradaSecundaria() {
		return moradaMoradaSecundaria;
	}

	public void setMoradaMoradaSecundaria(String moradaMoradaSecundaria) {
		this.moradaMoradaSecundaria = moradaMoradaSecundaria;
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

	public String getNatFreguesia() {
		return natFreguesia;
	}

	public void setNatFreguesia(String natFreguesia) {
		this.natFreguesia = natFreguesia;
	}

	public String getNaturalidadeDistrito() {
		return naturalidadeDistrito;
	}

	public void setNaturalidadeDistrito(String naturalidadeDistrito) {
		this.naturalidadeDistrito = naturalidadeDistrito;
	}

	public String getNaturalidadePais() {
		return naturalidadePais;
	}

	public void setNaturalidadePais(String naturalidadePais) {
		this.naturalidadePais = naturalidadePais;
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

	public String getNomeCartaoISIC() {
		return nomeCartaoISIC;
	}

	public void setNomeCartaoISIC(String nomeCartaoISIC) {
		this.nomeCartaoISIC = nomeCartaoISIC;
	}

	public String getNomeIntAluno() {
		return nomeIntAluno;
	}

	public void setNomeIntAluno(String nomeIntAluno) {
		this.nomeIntAluno = nomeIntAluno;
	}

	public String getNrAluno() {
		return nrAluno;
	}

	public void setNrAluno(String nrAluno) {
		this.nrAluno = nrAluno;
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

	public String getPaisFiscalISOCode() {
		return paisFiscalISOCode;
	}

	public void setPaisFiscalISOCode(String paisFiscalISOCode) {
		this.paisFiscalISOCode = paisFiscalISOCode;
	}

	public String getPaisMoradaSecundaria() {
		return paisMoradaSecundaria;
	}

	public void setPaisMoradaSecundaria(String paisMoradaSecundaria) {
		this.paisMoradaSecundaria = paisMoradaSecundaria;
	}

	public String getPaisResidencia() {
		return paisResidencia;
	}

	public void setPaisResidencia(String paisResidencia) {
		this.paisResidencia = paisResidencia;
	}

	public String getPaisResidenciaISO() {
		return paisResidenciaISO;
	}

	public void setPaisResidenciaISO(String paisResidenciaISO) {
		this.paisResidenciaISO = paisResidenciaISO;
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

	public String getSubCpPostalMoradaSecundaria() {
		return subCpPostalMoradaSecundaria;
	}

	public void setSubCpPostalMoradaSecundaria(String subCpPostalMoradaSecundaria) {
		this.subCpPostalMoradaSecundaria = subCpPostalMoradaSecundaria;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getTelefoneIndicativoPais() {
		return telefoneIndicativoPais;
	}

	public void setTelefoneIndicativoPais(String telefoneIndicativoPais) {
		this.telefoneIndicativoPais = telefoneIndicativoPais;
	}

	public String getTelemovel() {
		return telemovel;
	}

	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}

	public String getTelemovelIndicativoPais() {
		return telemovelIndicativoPais;
	}

	public void setTelemovelIndicativoPais(String telemovelIndicativoPais) {
		this.telemovelIndicativoPais = telemovelIndicativoPais;
	}
}
