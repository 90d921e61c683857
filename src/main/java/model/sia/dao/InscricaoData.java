/*
 * Holds one row of course-unit enrolment data as a mutable bean. Every property is a String with a
 * public getter and setter and no logic between them. Objects are filled through the setters and
 * read back through the getters, and several InscricaoHome queries return lists of them. Nothing
 * is checked or converted on the way in, so codes, counts, credit values and flags all stay raw
 * text, and any property left unset reads as null. The class adds no methods beyond accessors, so
 * anything else it does is inherited from ComparableInscricaoObject.
 */
package model.sia.dao;

import tasks.sianet.baselogic.ComparableInscricaoObject;

/**
 * Being a ComparableInscricaoObject, an instance can be passed wherever that type is expected;
 * this subclass only adds storage.
 */
public class InscricaoData extends ComparableInscricaoObject{
	/**
	 * All properties are Strings, including ones that hold numbers such as nrCreditos or
	 * nrTentativa. A caller that needs arithmetic must parse them and must handle null and
	 * non-numeric text itself.
	 */
	private String abrevDiscip;
	private String anoSemestreCurricular;
	private String cdActiva;
	private String cdCursoDisciplina;
	private String cdDiscip;
	private String cdDisciplinaMae;
	private String cdDuracao;
	private String cdEstado;
	private String cdGrupo;
	private String cdLectivo;
	/**
	 * cdMatricula is text here, but InscricaoHome methods take it as Long, so a value read from
	 * this object has to be parsed before it is passed back to those queries.
	 */
	private String cdMatricula;
	private String cdPendente;
	private String cdPlanoDisciplina;
	private String cdPlanoEspecial;
	private String cdRamoDisciplina;
	private String cdTipoDisciplina;
	private String cdTipoInscricao;
	/**
	 * cdTurmaC, E, O and S are set to null explicitly and cdTurmaL, P, T and TP are not, but Java
	 * already defaults object fields to null. All eight turma codes therefore start out null.
	 */
	private String	cdTurmaC	=	null;
	private String	cdTurmaE	=	null;
	private String	cdTurmaL;
	private String	cdTurmaO	=	null;
	private String	cdTurmaP;
	private String	cdTurmaS	=	null;
	private String	cdTurmaT;
	private	String	cdTurmaTP;	
	private String ciclo;
	private String conjunto;
	private String crCoefici;
	private String dsConjunto;
	private String dsDisciplina;
	private String dsDisciplinaMae;
	private String dsTipoDisciplina;
	private String duracaoInscricao;
	private String estruturaDisciplina;
	/**
	 * inscricaoAnulada, inscritaDefinitiva, preInscrita, preInscritaOutroGrupo and
	 * validarDisciplina are stored as text rather than boolean. Testing them means comparing
	 * strings whose expected values are set by whoever fills the object.
	 */
	private String inscricaoAnulada;
	private String inscritaDefinitiva;
	/**
	 * nrCredEurModulo, nrCreditos and nrCreditosEur are independent properties; none is derived
	 * from another here, so each must be set on its own.
	 */
	private String nrCredEurModulo;
	private String nrCreditos;
	private String nrCreditosEur;
	/**
	 * InscricaoHome takes the attempt number as Integer in some methods and as String in others,
	 * while this property is always a String.
	 */
	private String nrTentativa;
	private String preInscrita;
	private String preInscritaOutroGrupo;
	private String validarDisciplina;
	
	/**
	 * Each getter returns the stored reference as is, so a property never set returns null; check
	 * for null before calling String methods on the result.
	 */
	public String getAbrevDiscip() {
		return abrevDiscip;
	}
	public String getAnoSemestreCurricular() {
		return anoSemestreCurricular;
	}
	
	public String getCdActiva() {
		return cdActiva;
	}
	public String getCdCursoDisciplina() {
		return cdCursoDisciplina;
	}
	public String getCdDiscip() {
		return cdDiscip;
	}
	public String getCdDisciplinaMae() {
		return cdDisciplinaMae;
	}
	public String getCdDuracao() {
		return cdDuracao;
	}
	public String getCdEstado() {
		return cdEstado;
	}
	public String getCdGrupo() {
		return cdGrupo;
	}
	public String getCdLectivo() {
		return cdLectivo;
	}
	public String getCdMatricula() {
		return cdMatricula;
	}
	public String getCdPendente() {
		return cdPendente;
	}
	public String getCdPlanoDisciplina() {
		return cdPlanoDisciplina;
	}
	public String getCdPlanoEspecial() {
		return cdPlanoEspecial;
	}
	public String getCdRamoDisciplina() {
		return cdRamoDisciplina;
	}
	public String getCdTipoDisciplina() {
		return cdTipoDisciplina;
	}
	public String getCdTipoInscricao() {
		return cdTipoInscricao;
	}
	public String getCdTurmaC() {
		return cdTurmaC;
	}
	public String getCdTurmaE() {
		return cdTurmaE;
	}
	public String getCdTurmaL() {
		return cdTurmaL;
	}
	public String getCdTurmaO() {
		return cdTurmaO;
	}
	public String getCdTurmaP() {
		return cdTurmaP;
	}
	public String getCdTurmaS() {
		return cdTurmaS;
	}
	public String getCdTurmaT() {
		return cdTurmaT;
	}
	public String getCdTurmaTP() {
		return cdTurmaTP;
	}
	public String getCiclo() {
		return ciclo;
	}
	public String getConjunto() {
		return conjunto;
	}
	public String getCrCoefici() {
		return crCoefici;
	}
	public String getDsConjunto() {
		return dsConjunto;
	}
	public String getDsDisciplina() {
		return dsDisciplina;
	}
	public String getDsDisciplinaMae() {
		return dsDisciplinaMae;
	}
	public String getDsTipoDisciplina() {
		return dsTipoDisciplina;
	}
	public String getDuracaoInscricao() {
		return duracaoInscricao;
	}
	public String getEstruturaDisciplina() {
		return estruturaDisciplina;
	}
	public String getInscricaoAnulada() {
		return inscricaoAnulada;
	}
	public String getInscritaDefinitiva() {
		return inscritaDefinitiva;
	}
	public String getNrCredEurModulo() {
		return nrCredEurModulo;
	}
	public String getNrCreditos() {
		return nrCreditos;
	}
	public String getNrCreditosEur() {
		return nrCreditosEur;
	}
	public String getNrTentativa() {
		return nrTentativa;
	}
	public String getPreInscrita() {
		return preInscrita;
	}
	public String getPreInscritaOutroGrupo() {
		return preInscritaOutroGrupo;
	}
	public String getValidarDisciplina() {
		return validarDisciplina;
	}
	/**
	 * Each setter accepts any value, null and empty included, with no trimming or checking, and
	 * the last call wins.
	 */
	public void setAbrevDiscip(String abrevDiscip) {
		this.abrevDiscip = abrevDiscip;
	}
	public void setAnoSemestreCurricular(String anoSemestreCurricular) {
		this.anoSemestreCurricular = anoSemestreCurricular;
	}
	public void setCdActiva(String cdActiva) {
		this.cdActiva = cdActiva;
	}
	public void setCdCursoDisciplina(String cdCursoDisciplina) {
		this.cdCursoDisciplina = cdCursoDisciplina;
	}
	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}
	public void setCdDisciplinaMae(String cdDisciplinaMae) {
		this.cdDisciplinaMae = cdDisciplinaMae;
	}
	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}
	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}
	public void setCdGrupo(String cdGrupo) {
		this.cdGrupo = cdGrupo;
	}
	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}
	public void setCdMatricula(String cdMatricula) {
		this.cdMatricula = cdMatricula;
	}
	public void setCdPendente(String cdPendente) {
		this.cdPendente = cdPendente;
	}
	public void setCdPlanoDisciplina(String cdPlanoDisciplina) {
		this.cdPlanoDisciplina = cdPlanoDisciplina;
	}
	public void setCdPlanoEspecial(String cdPlanoEspecial) {
		this.cdPlanoEspecial = cdPlanoEspecial;
	}
	public void setCdRamoDisciplina(String cdRamoDisciplina) {
		this.cdRamoDisciplina = cdRamoDisciplina;
	}
	public void setCdTipoDisciplina(String cdTipoDisciplina) {
		this.cdTipoDisciplina = cdTipoDisciplina;
	}
	public void setCdTipoInscricao(String cdTipoInscricao) {
		this.cdTipoInscricao = cdTipoInscricao;
	}
	public void setCdTurmaC(String cdTurmaC) {
		this.cdTurmaC = cdTurmaC;
	}
	public void setCdTurmaE(String cdTurmaE) {
		this.cdTurmaE = cdTurmaE;
	}
	public void setCdTurmaL(String cdTurmaL) {
		this.cdTurmaL = cdTurmaL;
	}
	public void setCdTurmaO(String cdTurmaO) {
		this.cdTurmaO = cdTurmaO;
	}
	public void setCdTurmaP(String cdTurmaP) {
		this.cdTurmaP = cdTurmaP;
	}
	public void setCdTurmaS(String cdTurmaS) {
		this.cdTurmaS = cdTurmaS;
	}
	public void setCdTurmaT(String cdTurmaT) {
		this.cdTurmaT = cdTurmaT;
	}
	/**
	 * The eight turma setters are independent: setting one never clears or changes another.
	 */
	public void setCdTurmaTP(String cdTurmaTP) {
		this.cdTurmaTP = cdTurmaTP;
	}
	public void setCiclo(String ciclo) {
		this.ciclo = ciclo;
	}
	public void setConjunto(String conjunto) {
		this.conjunto = conjunto;
	}
	public void setCrCoefici(String crCoefici) {
		this.crCoefici = crCoefici;
	}
	public void setDsConjunto(String dsConjunto) {
		this.dsConjunto = dsConjunto;
	}
	public void setDsDisciplina(String dsDisciplina) {
		this.dsDisciplina = dsDisciplina;
	}
	public void setDsDisciplinaMae(String dsDisciplinaMae) {
		this.dsDisciplinaMae = dsDisciplinaMae;
	}
	public void setDsTipoDisciplina(String dsTipoDisciplina) {
		this.dsTipoDisciplina = dsTipoDisciplina;
	}
	public void setDuracaoInscricao(String duracaoInscricao) {
		this.duracaoInscricao = duracaoInscricao;
	}
	public void setEstruturaDisciplina(String estruturaDisciplina) {
		this.estruturaDisciplina = estruturaDisciplina;
	}
	public void setInscricaoAnulada(String inscricaoAnulada) {
		this.inscricaoAnulada = inscricaoAnulada;
	}
	public void setInscritaDefinitiva(String inscritaDefinitiva) {
		this.inscritaDefinitiva = inscritaDefinitiva;
	}
	public void setNrCredEurModulo(String nrCredEurModulo) {
		this.nrCredEurModulo = nrCredEurModulo;
	}
	public void setNrCreditos(String nrCreditos) {
		this.nrCreditos = nrCreditos;
	}
	public void setNrCreditosEur(String nrCreditosEur) {
		this.nrCreditosEur = nrCreditosEur;
	}
	public void setNrTentativa(String nrTentativa) {
		this.nrTentativa = nrTentativa;
	}
	public void setPreInscrita(String preInscrita) {
		this.preInscrita = preInscrita;
	}
	public void setPreInscritaOutroGrupo(String preInscritaOutroGrupo) {
		this.preInscritaOutroGrupo = preInscritaOutroGrupo;
	}
	public void setValidarDisciplina(String validarDisciplina) {
		this.validarDisciplina = validarDisciplina;
	}
	
	}
