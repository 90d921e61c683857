package model.cse.dao;

/**
 * Row holder in the same style as AvaliacaoAlunoData. All values are Strings, including dates, day
 * counts, ECTS and weights, with no parsing or checks.
 */
public class AvaliacaoTurmaData {

	/**
	 * Fields without an initializer still start null, the same as those written with "= null".
	 */
	private String cdAsCur;	
	private String cdAvalia = null;
	private String cdDiscip = null;
	private String cdDuracao = null;
	private String cdGruAva = null;
	private String cdGrupo;		
	private String cdLectivo = null;
	private String cdLectivoConfiguracao = null;
	private String cdTurma = null;
	/**
	 * Four fields start with a capital letter. Their setters assign without "this." because the
	 * parameter name differs only in case. Renaming such a field to the parameter's spelling
	 * without adding "this." would make the setter assign the parameter to itself and leave the
	 * field null.
	 */
	private String CdTurmaInscriExame;	
	private String configId;	
	private String DiasAntesExameFim = null;
	private String DiasAntesExameInicio = null;
	private String dsAvalia = null;
	private String dsDiscip = null;
	private String dsLectivo = null;
	private String dtExame = null;
	private String DtFimInscri = null;
	private String DtInicioInscri = null;
	private String ects = null;
	private String infoDiscip;
	private String nrPondera = null;
	private String tipoDisciplina;
	private String turmas;

	public AvaliacaoTurmaData() { }

	/**
	 * @return the cdAsCur
	 */
	public String getCdAsCur() {
		// getCdAsCur differs in case from AvaliacaoAlunoData.getCdASCur, so code copying values
		// between the two classes has to map these names by hand.
		return cdAsCur;
	}

	/**
	 * @return the cdAvalia
	 */
	public String getCdAvalia() {
		return cdAvalia;
	}

	/**
	 * @return the cdDiscip
	 */
	public String getCdDiscip() {
		return cdDiscip;
	}

	/**
	 * @return the cdDuracao
	 */
	public String getCdDuracao() {
		return cdDuracao;
	}

	/**
	 * @return the cdGruAva
	 */
	public String getCdGruAva() {
		return cdGruAva;
	}

	/**
	 * @return the cdGrupo
	 */
	public String getCdGrupo() {
		return cdGrupo;
	}

	/**
	 * @return the cdLectivo
	 */
	public String getCdLectivo() {
		return cdLectivo;
	}

	/**
	 * @return the cdLectivoConfiguracao
	 */
	public String getCdLectivoConfiguracao() {
		return cdLectivoConfiguracao;
	}

	/**
	 * @return the cdTurma
	 */
	public String getCdTurma() {
		return cdTurma;
	}

	/**
	 * @return the cdTurmaInscriExame
	 */
	public String getCdTurmaInscriExame() {
		return CdTurmaInscriExame;
	}

	/**
	 * @return the configId
	 */
	public String getConfigId() {
		return configId;
	}

	/**
	 * @return the diasAntesExameFim
	 */
	public String getDiasAntesExameFim() {
		// The day count comes back as stored text, or null if never set, and must be parsed before
		// any date arithmetic.
		return DiasAntesExameFim;
	}

	/**
	 * @return the diasAntesExameInicio
	 */
	public String getDiasAntesExameInicio() {
		return DiasAntesExameInicio;
	}

	/**
	 * @return the dsAvalia
	 */
	public String getDsAvalia() {
		return dsAvalia;
	}

	/**
	 * @return the dsDiscip
	 */
	public String getDsDiscip() {
		return dsDiscip;
	}

	/**
	 * @return the dsLectivo
	 */
	public String getDsLectivo() {
		return dsLectivo;
	}

	/**
	 * @return the dtExame
	 */
	public String getDtExame() {
		// Dates here are plain text with no format enforced. Comparing two of them as strings only
		// orders them correctly if every value shares one fixed-width format.
		return dtExame;
	}

	/**
	 * @return the dtFimInscri
	 */
	public String getDtFimInscri() {
		return DtFimInscri;
	}

	/**
	 * @return the dtInicioInscri
	 */
	public String getDtInicioInscri() {
		return DtInicioInscri;
	}

	/**
	 * @return the ects
	 */
	public String getEcts() {
		return ects;
	}

	/**
	 * @return the infoDiscip
	 */
	public String getInfoDiscip() {
		return infoDiscip;
	}

	/**
	 * @return the nrPondera
	 */
	public String getNrPondera() {
		return nrPondera;
	}

	/**
	 * @return the tipoDisciplina
	 */
	public String getTipoDisciplina() {
		return tipoDisciplina;
	}

	public String getTurmas() {
		return turmas;
	}

	/**
	 * @param cdAsCur the cdAsCur to set
	 */
	public void setCdAsCur(String cdAsCur) {
		this.cdAsCur = cdAsCur;
	}

	/**
	 * @param cdAvalia the cdAvalia to set
	 */
	public void setCdAvalia(String cdAvalia) {
		this.cdAvalia = cdAvalia;
	}

	/**
	 * @param cdDiscip the cdDiscip to set
	 */
	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	/**
	 * @param cdDuracao the cdDuracao to set
	 */
	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	/**
	 * @param cdGruAva the cdGruAva to set
	 */
	public void setCdGruAva(String cdGruAva) {
		this.cdGruAva = cdGruAva;
	}

	/**
	 * @param cdGrupo the cdGrupo to set
	 */
	public void setCdGrupo(String cdGrupo) {
		this.cdGrupo = cdGrupo;
	}

	/**
	 * @param cdLectivo the cdLectivo to set
	 */
	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	/**
	 * @param cdLectivoConfiguracao the cdLectivoConfiguracao to set
	 */
	public void setCdLectivoConfiguracao(String cdLectivoConfiguracao) {
		this.cdLectivoConfiguracao = cdLectivoConfiguracao;
	}

	/**
	 * @param cdTurma the cdTurma to set
	 */
	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	/**
	 * @param cdTurmaInscriExame the cdTurmaInscriExame to set
	 */
	public void setCdTurmaInscriExame(String cdTurmaInscriExame) {
		CdTurmaInscriExame = cdTurmaInscriExame;
	}

	/**
	 * @param configId the configId to set
	 */
	public void setConfigId(String configId) {
		this.configId = configId;
	}

	/**
	 * @param diasAntesExameFim the diasAntesExameFim to set
	 */
	public void setDiasAntesExameFim(String diasAntesExameFim) {
		DiasAntesExameFim = diasAntesExameFim;
	}

	/**
	 * @param diasAntesExameInicio the diasAntesExameInicio to set
	 */
	public void setDiasAntesExameInicio(String diasAntesExameInicio) {
		DiasAntesExameInicio = diasAntesExameInicio;
	}

	/**
	 * @param dsAvalia the dsAvalia to set
	 */
	public void setDsAvalia(String dsAvalia) {
		this.dsAvalia = dsAvalia;
	}

	/**
	 * @param dsDiscip the dsDiscip to set
	 */
	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}

	/**
	 * @param dsLectivo the dsLectivo to set
	 */
	public void setDsLectivo(String dsLectivo) {
		this.dsLectivo = dsLectivo;
	}

	/**
	 * @param dtExame the dtExame to set
	 */
	public void setDtExame(String dtExame) {
		this.dtExame = dtExame;
	}

	/**
	 * @param dtFimInscri the dtFimInscri to set
	 */
	public void setDtFimInscri(String dtFimInscri) {
		DtFimInscri = dtFimInscri;
	}

	/**
	 * @param dtInicioInscri the dtInicioInscri to set
	 */
	public void setDtInicioInscri(String dtInicioInscri) {
		DtInicioInscri = dtInicioInscri;
	}

	/**
	 * @param ects the ects to set
	 */
	public void setEcts(String ects) {
		this.ects = ects;
	}

	/**
	 * @param infoDiscip the infoDiscip to set
	 */
	public void setInfoDiscip(String infoDiscip) {
		this.infoDiscip = infoDiscip;
	}

	/**
	 * @param nrPondera the nrPondera to set
	 */
	public void setNrPondera(String nrPondera) {
		this.nrPondera = nrPondera;
	}

	/**
	 * @param tipoDisciplina the tipoDisciplina to set
	 */
	public void setTipoDisciplina(String tipoDisciplina) {
		this.tipoDisciplina = tipoDisciplina;
	}

	public void setTurmas(String turmas) {
		this.turmas = turmas;
	}
}
