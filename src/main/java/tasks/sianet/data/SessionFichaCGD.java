/*
 * Mutable holder for one person's form data, with every field a String that has a public getter
 * and setter. The class does no validation, conversion or cross-field checks, so each value comes
 * back exactly as it was stored. A caller fills it through the setters and later reads it back
 * through the getters; nothing here computes or derives a value. All fields start null after the
 * no-argument constructor and stay null until set. Tools that bind by bean property see names
 * formed from the accessor names, not from the field names.
 */
package tasks.sianet.data;

public class SessionFichaCGD {

	private String nomeIntAluno;
	private String email;
	private String nomeAluno;
	private String sexo;
	/**
	 * Held as a String, not a date type, so no format is checked or parsed here; the same holds
	 * for dtEmi, dtValBI, dtInicio and dtFim.
	 */
	private String dtNascimento;
	private String nrContrib;
	/**
	 * The field starts with a lower-case b, but its accessors are getBFiscal and setBFiscal. Under
	 * the JavaBeans rule, a name whose first two letters are upper case keeps its case, so the
	 * bean property is BFiscal, not bFiscal.
	 */
	private String bFiscal;
	/**
	 * Fields with the cd prefix are plain Strings, not an enum, so any value is accepted and
	 * checking the allowed codes is left to whoever sets them.
	 */
	private String cdEstadoCivil;
	private String nrBI;
	private String dtEmi;
	private String entEmi;
	private String dtValBI;
	private String nmPai;
	private String nmMae;
	private String natFreguesia;
	private String natConcelho;
	private String paisResidencia;
	private String nacionalidade;
	private String morada;
	private String localidade;
	private String telefone;
	/**
	 * The postal code is kept in three separate parts: cpPosta, subCpPostal and descCpPostal.
	 * Nothing here joins or splits them, so a caller needing the full code must combine the parts
	 * itself.
	 */
	private String cpPosta;
	private String subCpPostal;
	private String descCpPostal;
	private String telemovel;
	private String freguesia;
	private String concelho;
	/**
	 * moradaCorres through descCpPostalCorres form a second address set parallel to morada,
	 * localidade, cpPosta, subCpPostal and descCpPostal. Setting one set never copies into or
	 * clears the other, so both must be filled separately when both are wanted.
	 */
	private String moradaCorres;
	private String localidadeCorres;
	private String cpPostaCorres;
	private String subCpPostalCorres;
	private String descCpPostalCorres;
	private String dtInicio;
	private String dtFim;
	/**
	 * The field name is capitalised, but getCurso and setCurso give the bean property curso.
	 * Binding by property therefore uses the lower-case name, while anything reading fields by
	 * reflection sees Curso.
	 */
	private String Curso;
	private String establEnsino;
	private String nrMembro;
	private String nrAluno;
	private String anoCurricular;
	private String iniCurso;
	private String fimCurso;
	private String profissao;
	private String entidadePatronal;
	/**
	 * The name as spelt here also forms the accessor names, so renaming it changes the bean
	 * property name that any caller binding by name relies on.
	 */
	private String cdBolsaEsutdo;
	private String cdDeslocado;
	private String cdEstudadanteTrabalhador;
	private String cdTrabalhoConta;
	/**
	 * Independent of cdTrabalhoConta: setting the code does not fill or clear this description,
	 * and setting the description leaves the code untouched.
	 */
	private String trabalhoContaDesc;
	private String cdSitProfissional;
	private String cdCartaoDeb;
	private String cdCartaoCUP;
	private String cdCaixaDirecta;
	private String cdOpcBancaria;

	/**
	 * A public no-argument constructor lets code create the object, including by reflection,
	 * before filling it. It sets nothing, so every getter returns null until its setter runs.
	 */
	public SessionFichaCGD() {
	}

	/**
	 * Returned as a String, so any numeric meaning must be parsed by the caller; an unset value
	 * comes back as null rather than zero.
	 */
	public String getAnoCurricular() {
		return anoCurricular;
	}

	public void setAnoCurricular(String anoCurricular) {
		this.anoCurricular = anoCurricular;
	}

	/**
	 * Reads the lower-case bFiscal field, although the property name keeps the capital B, as noted
	 * on the field.
	 */
	public String getBFiscal() {
		return bFiscal;
	}

	/**
	 * The parameter is named fiscal, so the assignment needs no this prefix and writes straight to
	 * the bFiscal field.
	 */
	public void setBFiscal(String fiscal) {
		bFiscal = fiscal;
	}

	public String getCdBolsaEsutdo() {
		return cdBolsaEsutdo;
	}

	public void setCdBolsaEsutdo(String cdBolsaEsutdo) {
		this.cdBolsaEsutdo = cdBolsaEsutdo;
	}

	public String getCdCaixaDirecta() {
		return cdCaixaDirecta;
	}

	public void setCdCaixaDirecta(String cdCaixaDirecta) {
		this.cdCaixaDirecta = cdCaixaDirecta;
	}

	public String getCdCartaoCUP() {
		return cdCartaoCUP;
	}

	public void setCdCartaoCUP(String cdCartaoCUP) {
		this.cdCartaoCUP = cdCartaoCUP;
	}

	public String getCdCartaoDeb() {
		return cdCartaoDeb;
	}

	public void setCdCartaoDeb(String cdCartaoDeb) {
		this.cdCartaoDeb = cdCartaoDeb;
	}

	public String getCdDeslocado() {
		return cdDeslocado;
	}

	public void setCdDeslocado(String cdDeslocado) {
		this.cdDeslocado = cdDeslocado;
	}

	public String getCdEstadoCivil() {
		return cdEstadoCivil;
	}

	public void setCdEstadoCivil(String cdEstadoCivil) {
		this.cdEstadoCivil = cdEstadoCivil;
	}

	public String getCdEstudadanteTrabalhador() {
		return cdEstudadanteTrabalhador;
	}

	public void setCdEstudadanteTrabalhador(String cdEstudadanteTrabalhador) {
		this.cdEstudadanteTrabalhador = cdEstudadanteTrabalhador;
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

	public String getCpPosta() {
		return cpPosta;
	}

	public void setCpPosta(String cpPosta) {
		this.cpPosta = cpPosta;
	}

	public String getCpPostaCorres() {
		return cpPostaCorres;
	}

	public void setCpPostaCorres(String cpPostaCorres) {
		this.cpPostaCorres = cpPostaCorres;
	}

	/**
	 * Reads the capitalised Curso field; a caller asking for the bean property uses curso.
	 */
	public String getCurso() {
		return Curso;
	}

	/**
	 * The parameter curso differs in case from the field Curso, so no shadowing occurs and no this
	 * prefix is needed.
	 */
	public void setCurso(String curso) {
		Curso = curso;
	}

	public String getDescCpPostal() {
		return descCpPostal;
	}

	public void setDescCpPostal(String descCpPostal) {
		this.descCpPostal = descCpPostal;
	}

	public String getDescCpPostalCorres() {
		return descCpPostalCorres;
	}

	public void setDescCpPostalCorres(String descCpPostalCorres) {
		this.descCpPostalCorres = descCpPostalCorres;
	}

	public String getDtEmi() {
		return dtEmi;
	}

	public void setDtEmi(String dtEmi) {
		this.dtEmi = dtEmi;
	}

	public String getDtFim() {
		return dtFim;
	}

	public void setDtFim(String dtFim) {
		this.dtFim = dtFim;
	}

	public String getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(String dtInicio) {
		this.dtInicio = dtInicio;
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

	/**
	 * Returned as it was set, with no format check; null when never set.
	 */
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

	public String getFimCurso() {
		return fimCurso;
	}

	public void setFimCurso(String fimCurso) {
		this.fimCurso = fimCurso;
	}

	public String getFreguesia() {
		return freguesia;
	}

	public void setFreguesia(String freguesia) {
		this.freguesia = freguesia;
	}

	/**
	 * Held as a String alongside fimCurso; no ordering or consistency between the two values is
	 * checked here.
	 */
	public String getIniCurso() {
		return iniCurso;
	}

	public void setIniCurso(String iniCurso) {
		this.iniCurso = iniCurso;
	}

	public String getLocalidade() {
		return localidade;
	}

	public void setLocalidade(String localidade) {
		this.localidade = localidade;
	}

	public String getLocalidadeCorres() {
		return localidadeCorres;
	}

	public void setLocalidadeCorres(String localidadeCorres) {
		this.localidadeCorres = localidadeCorres;
	}

	public String getMorada() {
		return morada;
	}

	public void setMorada(String morada) {
		this.morada = morada;
	}

	public String getMoradaCorres() {
		return moradaCorres;
	}

	public void setMoradaCorres(String moradaCorres) {
		this.moradaCorres = moradaCorres;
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

	public String getNomeIntAluno() {
		return nomeIntAluno;
	}

	public void setNomeIntAluno(String nomeIntAluno) {
		this.nomeIntAluno = nomeIntAluno;
	}

	/**
	 * Held as a String, so leading zeros and non-digit characters survive exactly as given; the
	 * same holds for nrBI, nrContrib and nrMembro.
	 */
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

	public String getNrMembro() {
		return nrMembro;
	}

	public void setNrMembro(String nrMembro) {
		this.nrMembro = nrMembro;
	}

	/**
	 * Kept apart from nacionalidade; each setter writes only its own field, so the two can
	 * disagree.
	 */
	public String getPaisResidencia() {
		return paisResidencia;
	}

	public void setPaisResidencia(String paisResidencia) {
		this.paisResidencia = paisResidencia;
	}

	/**
	 * Stored independently of entidadePatronal and cdSitProfissional; no setter here keeps them
	 * consistent.
	 */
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

	public String getSubCpPostalCorres() {
		return subCpPostalCorres;
	}

	public void setSubCpPostalCorres(String subCpPostalCorres) {
		this.subCpPostalCorres = subCpPostalCorres;
	}

	/**
	 * telefone and telemovel are stored separately and neither setter touches the other, so a
	 * caller wanting any contact number must check both.
	 */
	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getTelemovel() {
		return telemovel;
	}

	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}

	public String getTrabalhoContaDesc() {
		return trabalhoContaDesc;
	}

	public void setTrabalhoContaDesc(String trabalhoContaDesc) {
		this.trabalhoContaDesc = trabalhoContaDesc;
	}

}
