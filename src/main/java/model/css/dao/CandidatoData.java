/*
 * Carries one candidate's data between the CandidatoHome queries and callers as a bean of String
 * properties. Each property defaults to null and has a plain getter and setter with no validation
 * or conversion. Dates, numbers and codes are all kept as text, so callers parse or format them
 * themselves. Many codes come in pairs, a base field plus a ...Form or ...From twin. CandidatoHome
 * names each property in its FIELD_ constants by the getter name without get.
 */
package model.css.dao;

import model.dao.ObjectData;

public class CandidatoData extends ObjectData {

	/**
	 * Held as a String although CSSFactory looks candidates up by a Long code, so callers convert
	 * between the two, for example with Long.valueOf.
	 */
	private String cdCandidato = null;
	private String cdLectivo = null;
	private String nmCandidato = null;
	private String nmPai = null;
	private String nmMae = null;
	/**
	 * Kept as text in whatever format it was set with; this class does no date parsing.
	 */
	private String dtNascimento = null;
	private String cdSexo = null;
	/**
	 * Each ...Form field sits beside its base code with its own accessor pair; setting one never
	 * changes the other.
	 */
	private String cdSexoForm = null;
	private String nrBi = null;
	private String dtEmissaoBi = null;
	private String cdArqBi = null;
	private String cdArqBiForm = null;
	private String nrContrib = null;
	private String cdNaciona = null;
	private String cdNacionaForm = null;
	private String dsMorada = null;
	private String cdPostal = null;
	/**
	 * cdPostal and cdSubPos are separate fields, and cdPostalForm is a third, independent one.
	 */
	private String cdSubPos = null;
	private String cdPostalForm = null;
	private String dsEmail = null;
	private String nrTelefone = null;
	private String nrTelemovel = null;
	private String dtCandidatura = null;
	private String cdAcesso = null;
	private String cdAcessoForm = null;
	private String cdSituacao = null;
	private String cdSituacaoForm = null;
	private String cdTrabalho = null;
	private String cdTrabalhoForm = null;
	private String nrEntrevista = null;
	private String nrDesempate = null;
	private String dsObservacoes = null;
	private String cdAptoCondicional = null;
	/**
	 * Spelled From, not Form; CandidatoHome.FIELD_CD_APTO_COND_FORM holds "CdAptoCondicionalFrom"
	 * to match, so a rename must change both.
	 */
	private String cdAptoCondicionalFrom = null;
	private String cdFlagIns = null;
	/**
	 * Same From spelling, mirrored by the value "CdFlagInsFrom" of FIELD_CD_FLAG_INS_FORM.
	 */
	private String cdFlagInsFrom = null;
	/**
	 * A String here, while getDadosPessoaisByIdIndividuo takes a Long and updateFotografiaState
	 * takes a String, so the caller must do any conversion.
	 */
	private String idIndividuo=null;
	
	/**
	 * These accessors come before the username and password fields are declared; declaration order
	 * has no effect on behaviour.
	 */
	public String getIdIndividuo() {
		return idIndividuo;
	}
	public void setIdIndividuo(String idIndividuo) {
		this.idIndividuo = idIndividuo;
	}

	/**
	 * username and password are declared later than the other fields, but they are ordinary
	 * properties like the rest, keyed by FIELD_USERNAME and FIELD_PASSWORD.
	 */
	private String username = null;
	private String password = null;

	/**
	 * Returns the stored value exactly as set; nothing here masks or transforms it.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCdAcesso() {
		return cdAcesso;
	}

	public void setCdAcesso(String cdAcesso) {
		this.cdAcesso = cdAcesso;
	}

	public String getCdAcessoForm() {
		return cdAcessoForm;
	}

	public void setCdAcessoForm(String cdAcessoForm) {
		this.cdAcessoForm = cdAcessoForm;
	}

	public String getCdAptoCondicional() {
		return cdAptoCondicional;
	}

	public void setCdAptoCondicional(String cdAptoCondicional) {
		this.cdAptoCondicional = cdAptoCondicional;
	}

	public String getCdArqBi() {
		return cdArqBi;
	}

	public void setCdArqBi(String cdArqBi) {
		this.cdArqBi = cdArqBi;
	}

	public String getCdArqBiForm() {
		return cdArqBiForm;
	}

	public void setCdArqBiForm(String cdArqBiForm) {
		this.cdArqBiForm = cdArqBiForm;
	}

	/**
	 * Returns the code as text; a stored "1234" must become Long.valueOf("1234") = 1234L before it
	 * can be passed to the Long-keyed lookups.
	 */
	public String getCdCandidato() {
		return cdCandidato;
	}

	public void setCdCandidato(String cdCandidato) {
		this.cdCandidato = cdCandidato;
	}

	public String getCdFlagIns() {
		return cdFlagIns;
	}

	public void setCdFlagIns(String cdFlagIns) {
		this.cdFlagIns = cdFlagIns;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdNaciona() {
		return cdNaciona;
	}

	public void setCdNaciona(String cdNaciona) {
		this.cdNaciona = cdNaciona;
	}

	public String getCdNacionaForm() {
		return cdNacionaForm;
	}

	public void setCdNacionaForm(String cdNacionaForm) {
		this.cdNacionaForm = cdNacionaForm;
	}

	public String getCdPostal() {
		return cdPostal;
	}

	public void setCdPostal(String cdPostal) {
		this.cdPostal = cdPostal;
	}

	public String getCdPostalForm() {
		return cdPostalForm;
	}

	public void setCdPostalForm(String cdPostalForm) {
		this.cdPostalForm = cdPostalForm;
	}

	public String getCdSexo() {
		return cdSexo;
	}

	public void setCdSexo(String cdSexo) {
		this.cdSexo = cdSexo;
	}

	public String getCdSexoForm() {
		return cdSexoForm;
	}

	public void setCdSexoForm(String cdSexoForm) {
		this.cdSexoForm = cdSexoForm;
	}

	public String getCdSituacao() {
		return cdSituacao;
	}

	public void setCdSituacao(String cdSituacao) {
		this.cdSituacao = cdSituacao;
	}

	public String getCdSituacaoForm() {
		return cdSituacaoForm;
	}

	public void setCdSituacaoForm(String cdSituacaoForm) {
		this.cdSituacaoForm = cdSituacaoForm;
	}

	public String getCdSubPos() {
		return cdSubPos;
	}

	public void setCdSubPos(String cdSubPos) {
		this.cdSubPos = cdSubPos;
	}

	public String getCdTrabalho() {
		return cdTrabalho;
	}

	public void setCdTrabalho(String cdTrabalho) {
		this.cdTrabalho = cdTrabalho;
	}

	public String getCdTrabalhoForm() {
		return cdTrabalhoForm;
	}

	public void setCdTrabalhoForm(String cdTrabalhoForm) {
		this.cdTrabalhoForm = cdTrabalhoForm;
	}

	public String getDsEmail() {
		return dsEmail;
	}

	/**
	 * No format check is made; any String, including null, is stored.
	 */
	public void setDsEmail(String dsEmail) {
		this.dsEmail = dsEmail;
	}

	public String getDsMorada() {
		return dsMorada;
	}

	public void setDsMorada(String dsMorada) {
		this.dsMorada = dsMorada;
	}

	public String getDsObservacoes() {
		return dsObservacoes;
	}

	public void setDsObservacoes(String dsObservacoes) {
		this.dsObservacoes = dsObservacoes;
	}

	public String getDtCandidatura() {
		return dtCandidatura;
	}

	public void setDtCandidatura(String dtCandidatura) {
		this.dtCandidatura = dtCandidatura;
	}

	public String getDtEmissaoBi() {
		return dtEmissaoBi;
	}

	public void setDtEmissaoBi(String dtEmissaoBi) {
		this.dtEmissaoBi = dtEmissaoBi;
	}

	public String getDtNascimento() {
		return dtNascimento;
	}

	public void setDtNascimento(String dtNascimento) {
		this.dtNascimento = dtNascimento;
	}

	public String getNmCandidato() {
		return nmCandidato;
	}

	public void setNmCandidato(String nmCandidato) {
		this.nmCandidato = nmCandidato;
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

	public String getNrBi() {
		return nrBi;
	}

	public void setNrBi(String nrBi) {
		this.nrBi = nrBi;
	}

	public String getNrContrib() {
		return nrContrib;
	}

	public void setNrContrib(String nrContrib) {
		this.nrContrib = nrContrib;
	}

	public String getNrDesempate() {
		return nrDesempate;
	}

	public void setNrDesempate(String nrDesempate) {
		this.nrDesempate = nrDesempate;
	}

	public String getNrEntrevista() {
		return nrEntrevista;
	}

	public void setNrEntrevista(String nrEntrevista) {
		this.nrEntrevista = nrEntrevista;
	}

	public String getNrTelefone() {
		return nrTelefone;
	}

	public void setNrTelefone(String nrTelefone) {
		this.nrTelefone = nrTelefone;
	}

	public String getNrTelemovel() {
		return nrTelemovel;
	}

	public void setNrTelemovel(String nrTelemovel) {
		this.nrTelemovel = nrTelemovel;
	}

	/**
	 * The getter name follows the field's From spelling, and that spelling is what the FIELD_
	 * constant value mirrors.
	 */
	public String getCdAptoCondicionalFrom() {
		return cdAptoCondicionalFrom;
	}

	public void setCdAptoCondicionalFrom(String cdAptoCondicionalFrom) {
		this.cdAptoCondicionalFrom = cdAptoCondicionalFrom;
	}

	public String getCdFlagInsFrom() {
		return cdFlagInsFrom;
	}

	public void setCdFlagInsFrom(String cdFlagInsFrom) {
		this.cdFlagInsFrom = cdFlagInsFrom;
	}

}
