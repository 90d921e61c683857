/*
 * Holds one staff record as a flat set of text properties, each private field read and written
 * only through its own public getter and setter. Every value is a String, including date-like,
 * count-like, code-like and yes/no-like ones, so nothing is parsed, formatted or range-checked
 * here, and any value given, null or empty included, is stored as is. The class declares no
 * constructor, so instances come from Java's default no-argument constructor with every field
 * null, and callers fill them field by field before reading them back. No method touches more than
 * one field, so the class keeps no rules between fields.
 */
package model.csp.dao;

//classes VO
public class FuncionarioData {

    /**
     * These first three fields have no explicit initializer, unlike the block that follows. For an
     * instance reference field that makes no difference in Java, because it starts as null either
     * way.
     */
    private String codFunc;
    private String password;
    private String usernameNetpa;
    /**
     * The explicit null on this block only repeats Java's default for reference fields, so keeping
     * or removing it changes nothing at run time. Calling a setter with null puts a field back
     * into this same starting state.
     */
    private String titulo = null;
    private String nomeAcademico = null;
    private String nome = null;
    private String nomeAbr = null;
    private String deficiente = null;
    private String nomePai = null;
    private String nomeMae = null;
    private String dtNasc = null;
    private String sexo = null;
    private String estadoCivil = null;
    /**
     * estadoCivil and estadoCivilCod are stored independently, and setting one never updates the
     * other. A caller that changes one must also set the other if the two are meant to agree.
     */
    private String estadoCivilCod = null;
    private String bi = null;
    private String dtEmissaoBI = null;
    private String dtValidoBI = null;
    private String numContribuinte = null;
    private String reparticao = null;
    private String nomeConjuge = null;
    private String conjugeDeficiente = null;
    private String numContribConj = null;
    private String arquivoBI = null;
    private String naturalidade = null;
    private String proveniencia = null;
    private String nacionalidade = null;
    /**
     * digitoVerBI is kept apart from bi, and no method here combines them or checks one against
     * the other.
     */
    private String digitoVerBI = null;
    private String abreviaturaNome = null;

    /**
     * Address and contact data come as two parallel sets with the suffixes 1 and 2: morada,
     * codPostal, codPostalSub, codPostalDesc and freguesia, plus telefone. Each field stands
     * alone, so filling set 1 never fills set 2, and a postal code and its description can
     * disagree if written separately.
     */
    private String morada1;
    private String codPostal1;
    private String codPostalSub1;
    private String codPostalDesc1;
    private String email;
    private String telefone1;
    private String fax;
    private String telemovel;
    private String morada2;
    private String codPostal2;
    private String codPostalSub2;
    private String codPostalDesc2;
    private String telefone2;
    private String freguesia1;
    private String freguesia2;
    /**
     * docente and cdDocente, like activo and cdActivo below, are separate fields with separate
     * accessors. No method derives one from the other, so a reader needing both must expect either
     * one to be set or left null on its own.
     */
    private String docente;
    private String cdDocente;
    private String activo;
    private String cdActivo;
    /**
     * Date-like fields such as dtInitFuncPublica, dtIngresso and dtSaida hold whatever text the
     * caller stored. Ordering them with String.compareTo gives chronological order only if every
     * writer uses one fixed-width, year-first layout; for example, "2020-03-01" sorts before
     * "2020-11-01", but "1-11-2020" sorts before "3-01-2020".
     */
    private String dtInitFuncPublica;
    private String dtInitCarreira;
    /**
     * numDiasFerias keeps a count as text, so any arithmetic means parsing it at the caller.
     * Integer.parseInt turns "22" into 22 but throws NumberFormatException for "", for null and
     * for non-digit text.
     */
    private String numDiasFerias;
    private String dtProcessFerias;
    /**
     * codIngresso, dtIngresso and dsIngresso form a code/date/description triple, as do codSaida,
     * dtSaida and dsSaida. Each member is set on its own, so a record can hold a code with no
     * description, or the reverse.
     */
    private String codIngresso;
    private String dtIngresso;
    private String dsIngresso;
    private String codSaida;
    private String dtSaida;
    private String dsSaida;
    private String unidadeOrganica;
    private String grupoFunc;
    private String departamento;
    /**
     * codInstituicao is declared next to dsInstituicao, but the accessors for dsInstituicao and
     * dsCarreira come further down the class. Declaration order has no effect on behaviour.
     */
    private String codInstituicao;
    private String dsInstituicao;
    private String dsCarreira;
    private String cdDepart;
    private String dsCategoria;

    /**
     * The banking fields (bancoNome/bancoCod, balcaoNome/balcaoCod, numConta, nib) are stored
     * exactly as given. No check-digit test or cross-check between them happens here.
     */
    private String bancoNome;
    private String bancoCod;
    private String balcaoNome;
    private String balcaoCod;
    private String numConta;
    private String nib;
    private String cga;
    private String segSocial;
    private String cpme;
    private String montEst;
    private String adse;
    private String dtValidadeAdse;
    private String numCofreProv;
    private String numSeguro;
    private String descIrs;
    private String descSitIrs;
    private String subsidioRefei;
    private String descAposentacao;
    /**
     * ordem is text, so sorting records by it with String.compareTo puts "10" before "9". Callers
     * who need numeric order must parse it first.
     */
    private String ordem;

    // Identificador do individuo
    private String idIndividuo;

    /**
     * This accessor pair sits ahead of the setter block, but method order in the class body has no
     * effect. Its value follows the same text rules described at the field.
     */
    public String getNumDiasFerias() {
        return numDiasFerias;
    }

    /**
     * Like every setter in this class, it stores the reference it receives without trimming or
     * validating it, and returns void, so setter calls cannot be chained.
     */
    public void setNumDiasFerias(String numDiasFerias) {
        this.numDiasFerias = numDiasFerias;
    }

    /**
     * departamento and cdDepart are separate fields, and writing one here leaves cdDepart
     * untouched.
     */
    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public void setGrupoFunc(String grupoFunc) {
        this.grupoFunc = grupoFunc;
    }

    public void setUnidadeOrganica(String unidadeOrganica) {
        this.unidadeOrganica = unidadeOrganica;
    }

    public void setAbreviaturaNome(String abreviaturaNome) {
        this.abreviaturaNome = abreviaturaNome;
    }

    public void setActivo(String activo) {
        this.activo = activo;
    }

    public void setAdse(String adse) {
        this.adse = adse;
    }

    public void setArquivoBI(String arquivoBI) {
        this.arquivoBI = arquivoBI;
    }

    public void setBalcaoCod(String balcaoCod) {
        this.balcaoCod = balcaoCod;
    }

    public void setBalcaoNome(String balcaoNome) {
        this.balcaoNome = balcaoNome;
    }

    public void setBancoCod(String bancoCod) {
        this.bancoCod = bancoCod;
    }

    public void setBancoNome(String bancoNome) {
        this.bancoNome = bancoNome;
    }

    public void setBi(String bi) {
        this.bi = bi;
    }

    public void setCga(String cga) {
        this.cga = cga;
    }

    public void setCodIngresso(String codIngresso) {
        this.codIngresso = codIngresso;
    }

    public void setCodInstituicao(String codInstituicao) {
        this.codInstituicao = codInstituicao;
    }

    public void setCodPostal1(String codPostal1) {
        this.codPostal1 = codPostal1;
    }

    public void setCodPostal2(String codPostal2) {
        this.codPostal2 = codPostal2;
    }

    public void setCodPostalDesc1(String codPostalDesc1) {
        this.codPostalDesc1 = codPostalDesc1;
    }

    public void setCodPostalDesc2(String codPostalDesc2) {
        this.codPostalDesc2 = codPostalDesc2;
    }

    public void setCodPostalSub1(String codPostalSub1) {
        this.codPostalSub1 = codPostalSub1;
    }

    public void setCodPostalSub2(String codPostalSub2) {
        this.codPostalSub2 = codPostalSub2;
    }

    public void setCodSaida(String codSaida) {
        this.codSaida = codSaida;
    }

    public void setConjugeDeficiente(String conjugeDeficiente) {
        this.conjugeDeficiente = conjugeDeficiente;
    }

    public void setCpme(String cpme) {
        this.cpme = cpme;
    }

    public void setDeficiente(String deficiente) {
        this.deficiente = deficiente;
    }

    public void setDescAposentacao(String descAposentacao) {
        this.descAposentacao = descAposentacao;
    }

    public void setDescIrs(String descIrs) {
        this.descIrs = descIrs;
    }

    public void setDescSitIrs(String descSitIrs) {
        this.descSitIrs = descSitIrs;
    }

    public void setDigitoVerBI(String digitoVerBI) {
        this.digitoVerBI = digitoVerBI;
    }

    public void setDocente(String docente) {
        this.docente = docente;
    }

    public void setDsIngresso(String dsIngresso) {
        this.dsIngresso = dsIngresso;
    }

    public void setDsSaida(String dsSaida) {
        this.dsSaida = dsSaida;
    }

    public void setDtEmissaoBI(String dtEmissaoBI) {
        this.dtEmissaoBI = dtEmissaoBI;
    }

    public void setDtIngresso(String dtIngresso) {
        this.dtIngresso = dtIngresso;
    }

    public void setDtInitCarreira(String dtInitCarreira) {
        this.dtInitCarreira = dtInitCarreira;
    }

    public void setDtInitFuncPublica(String dtInitFuncPublica) {
        this.dtInitFuncPublica = dtInitFuncPublica;
    }

    public void setDtNasc(String dtNasc) {
        this.dtNasc = dtNasc;
    }

    public void setDtProcessFerias(String dtProcessFerias) {
        this.dtProcessFerias = dtProcessFerias;
    }

    public void setDtSaida(String dtSaida) {
        this.dtSaida = dtSaida;
    }

    public void setDtValidadeAdse(String dtValidadeAdse) {
        this.dtValidadeAdse = dtValidadeAdse;
    }

    public void setDtValidoBI(String dtValidoBI) {
        this.dtValidoBI = dtValidoBI;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEstadoCivil(String estadoCivil) {
        this.estadoCivil = estadoCivil;
    }

    public void setEstadoCivilCod(String estadoCivilCod) {
        this.estadoCivilCod = estadoCivilCod;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFreguesia1(String freguesia1) {
        this.freguesia1 = freguesia1;
    }

    public void setFreguesia2(String freguesia2) {
        this.freguesia2 = freguesia2;
    }

    public void setMontEst(String montEst) {
        this.montEst = montEst;
    }

    public void setMorada1(String morada1) {
        this.morada1 = morada1;
    }

    public void setMorada2(String morada2) {
        this.morada2 = morada2;
    }

    public void setNacionalidade(String nacionalidade) {
        this.nacionalidade = nacionalidade;
    }

    public void setNaturalidade(String naturalidade) {
        this.naturalidade = naturalidade;
    }

    public void setNib(String nib) {
        this.nib = nib;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNomeAbr(String nomeAbr) {
        this.nomeAbr = nomeAbr;
    }

    public void setNomeConjuge(String nomeConjuge) {
        this.nomeConjuge = nomeConjuge;
    }

    public void setNomeMae(String nomeMae) {
        this.nomeMae = nomeMae;
    }

    public void setNomePai(String nomePai) {
        this.nomePai = nomePai;
    }

    public void setNumCofreProv(String numCofreProv) {
        this.numCofreProv = numCofreProv;
    }

    public void setNumConta(String numConta) {
        this.numConta = numConta;
    }

    public void setNumContribConj(String numContribConj) {
        this.numContribConj = numContribConj;
    }

    public void setNumContribuinte(String numContribuinte) {
        this.numContribuinte = numContribuinte;
    }

    public void setNumSeguro(String numSeguro) {
        this.numSeguro = numSeguro;
    }

    public void setOrdem(String ordem) {
        this.ordem = ordem;
    }

    public void setProveniencia(String proveniencia) {
        this.proveniencia = proveniencia;
    }

    public void setReparticao(String reparticao) {
        this.reparticao = reparticao;
    }

    public void setSegSocial(String segSocial) {
        this.segSocial = segSocial;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public void setSubsidioRefei(String subsidioRefei) {
        this.subsidioRefei = subsidioRefei;
    }

    public void setTelefone1(String telefone1) {
        this.telefone1 = telefone1;
    }

    public void setTelefone2(String telefone2) {
        this.telefone2 = telefone2;
    }

    public void setTelemovel(String telemovel) {
        this.telemovel = telemovel;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    /**
     * codFunc is the only value set before the first getter in the class. Nothing here requires it
     * to be set before use, so getCodFunc returns null until a caller sets it.
     */
    public void setCodFunc(String codFunc) {
        this.codFunc = codFunc;
    }

    /**
     * Getters return the stored reference directly. Because String is immutable, a caller cannot
     * alter this object's state through the returned value, only by calling a setter.
     */
    public String getDepartamento() {
        return this.departamento;
    }

    public String getGrupoFunc() {
        return this.grupoFunc;
    }

    public String getUnidadeOrganica() {
        return this.unidadeOrganica;
    }

    public String getAbreviaturaNome() {
        return this.abreviaturaNome;
    }

    /**
     * getActivo returns the text field, not cdActivo. Code that branches on status must pick one
     * of the two consistently, since they can hold unrelated values.
     */
    public String getActivo() {
        return this.activo;
    }

    public String getAdse() {
        return this.adse;
    }

    public String getArquivoBI() {
        return this.arquivoBI;
    }

    public String getBalcaoCod() {
        return this.balcaoCod;
    }

    public String getBalcaoNome() {
        return this.balcaoNome;
    }

    public String getBancoCod() {
        return this.bancoCod;
    }

    public String getBancoNome() {
        return this.bancoNome;
    }

    public String getBi() {
        return this.bi;
    }

    public String getCga() {
        return this.cga;
    }

    public String getCodIngresso() {
        return this.codIngresso;
    }

    public String getCodInstituicao() {
        return this.codInstituicao;
    }

    public String getCodPostal1() {
        return this.codPostal1;
    }

    public String getCodPostal2() {
        return this.codPostal2;
    }

    public String getCodPostalDesc1() {
        return this.codPostalDesc1;
    }

    public String getCodPostalDesc2() {
        return this.codPostalDesc2;
    }

    public String getCodPostalSub1() {
        return this.codPostalSub1;
    }

    public String getCodPostalSub2() {
        return this.codPostalSub2;
    }

    public String getCodSaida() {
        return this.codSaida;
    }

    public String getConjugeDeficiente() {
        return this.conjugeDeficiente;
    }

    public String getCpme() {
        return this.cpme;
    }

    public String getDeficiente() {
        return this.deficiente;
    }

    public String getDescAposentacao() {
        return this.descAposentacao;
    }

    public String getDescIrs() {
        return this.descIrs;
    }

    public String getDescSitIrs() {
        return this.descSitIrs;
    }

    public String getDigitoVerBI() {
        return this.digitoVerBI;
    }

    public String getDocente() {
        return this.docente;
    }

    public String getDsIngresso() {
        return this.dsIngresso;
    }

    public String getDsSaida() {
        return this.dsSaida;
    }

    public String getDtEmissaoBI() {
        return this.dtEmissaoBI;
    }

    public String getDtIngresso() {
        return this.dtIngresso;
    }

    public String getDtInitCarreira() {
        return this.dtInitCarreira;
    }

    public String getDtInitFuncPublica() {
        return this.dtInitFuncPublica;
    }

    /**
     * The birth date comes back exactly as stored. Computing an age requires the caller to parse
     * it into a date type first.
     */
    public String getDtNasc() {
        return this.dtNasc;
    }

    public String getDtProcessFerias() {
        return this.dtProcessFerias;
    }

    public String getDtSaida() {
        return this.dtSaida;
    }

    public String getDtValidadeAdse() {
        return this.dtValidadeAdse;
    }

    public String getDtValidoBI() {
        return this.dtValidoBI;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEstadoCivil() {
        return this.estadoCivil;
    }

    public String getEstadoCivilCod() {
        return this.estadoCivilCod;
    }

    public String getFax() {
        return this.fax;
    }

    public String getFreguesia1() {
        return this.freguesia1;
    }

    public String getFreguesia2() {
        return this.freguesia2;
    }

    public String getMontEst() {
        return this.montEst;
    }

    public String getMorada1() {
        return this.morada1;
    }

    public String getMorada2() {
        return this.morada2;
    }

    public String getNacionalidade() {
        return this.nacionalidade;
    }

    public String getNaturalidade() {
        return this.naturalidade;
    }

    public String getNib() {
        return this.nib;
    }

    public String getNome() {
        return this.nome;
    }

    public String getNomeAbr() {
        return this.nomeAbr;
    }

    public String getNomeConjuge() {
        return this.nomeConjuge;
    }

    public String getNomeMae() {
        return this.nomeMae;
    }

    public String getNomePai() {
        return this.nomePai;
    }

    public String getNumCofreProv() {
        return this.numCofreProv;
    }

    public String getNumConta() {
        return this.numConta;
    }

    public String getNumContribConj() {
        return this.numContribConj;
    }

    public String getNumContribuinte() {
        return this.numContribuinte;
    }

    public String getNumSeguro() {
        return this.numSeguro;
    }

    public String getOrdem() {
        return this.ordem;
    }

    public String getProveniencia() {
        return this.proveniencia;
    }

    public String getReparticao() {
        return this.reparticao;
    }

    public String getSegSocial() {
        return this.segSocial;
    }

    public String getSexo() {
        return this.sexo;
    }

    public String getSubsidioRefei() {
        return this.subsidioRefei;
    }

    public String getTelefone1() {
        return this.telefone1;
    }

    public String getTelefone2() {
        return this.telefone2;
    }

    public String getTelemovel() {
        return this.telemovel;
    }

    public String getTitulo() {
        return this.titulo;
    }

    public String getCodFunc() {
        return this.codFunc;
    }

    /**
     * getPassword returns exactly what setPassword last stored, unchanged by this class, or null
     * if it was never set.
     */
    public String getPassword() {
        return password;
    }

    /**
     * The value is kept as given, with no encoding or transformation applied in this class.
     */
    public void setPassword(String password) {
        this.password = password;
    }


    /**
     * dsCarreira has no matching code field in this class, unlike dsIngresso and dsSaida, which
     * sit beside codIngresso and codSaida.
     */
    public String getDsCarreira() {
        return dsCarreira;
    }

    public String getDsInstituicao() {
        return dsInstituicao;
    }

    public void setDsCarreira(String dsCarreira) {
        this.dsCarreira = dsCarreira;
    }

    public void setDsInstituicao(String dsInstituicao) {
        this.dsInstituicao = dsInstituicao;
    }

    /**
     * cdDepart is independent of departamento, so a record can carry a department code without a
     * department text, or the reverse.
     */
    public String getCdDepart() {
        return cdDepart;
    }

    public void setCdDepart(String cdDepart) {
        this.cdDepart = cdDepart;
    }

    /**
     * usernameNetpa has no explicit initializer, but like every field it starts as null until the
     * setter below runs.
     */
    public String getUsernameNetpa() {
        return usernameNetpa;
    }

    public void setUsernameNetpa(String usernameNetpa) {
        this.usernameNetpa = usernameNetpa;
    }

    /**
     * nomeAcademico starts null explicitly and is separate from nome and nomeAbr. Setting one name
     * variant never fills in the others.
     */
    public String getNomeAcademico() {
        return nomeAcademico;
    }

    public void setNomeAcademico(String nomeAcademico) {
        this.nomeAcademico = nomeAcademico;
    }

    /**
     * cdActivo is returned as stored. No method maps it to or from the activo text.
     */
    public String getCdActivo() {
        return cdActivo;
    }

    public void setCdActivo(String cdActivo) {
        this.cdActivo = cdActivo;
    }

    /**
     * cdDocente is returned as stored, with the same independence from docente as cdActivo has
     * from activo.
     */
    public String getCdDocente() {
        return cdDocente;
    }

    public void setCdDocente(String cdDocente) {
        this.cdDocente = cdDocente;
    }

    /**
     * dsCategoria holds a description only, with no code field kept alongside it in this class.
     */
    public String getDsCategoria() {
        return dsCategoria;
    }

    public void setDsCategoria(String dsCategoria) {
        this.dsCategoria = dsCategoria;
    }

    /**
     * The class has no synchronization, so if an instance is shared between threads, the accessors
     * give no guarantee that a reader sees a value another thread has just set.
     */
    public String getIdIndividuo() {
        return idIndividuo;
    }

    /**
     * Like the other setters it accepts null. Because the class declares no equals or hashCode,
     * two instances with the same idIndividuo are still unequal under equals.
     */
    public void setIdIndividuo(String idIndividuo) {
        this.idIndividuo = idIndividuo;
    }
}
