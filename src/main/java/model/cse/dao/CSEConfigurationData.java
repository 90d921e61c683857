/*
 * Holds the single CSE configuration row read from CSE.T_CONFIG_CSE, as raw strings.
 * CSEConfigurationOracleHome fills it through aliases that match the property names, and callers
 * read it through the getters; nothing here parses or validates a value.
 */
package model.cse.dao;

public class CSEConfigurationData {
	
	private String activarTipAluDiscpAtr;
	private String escOrdTunicas;
	/**
	 * Filled from ESC_ORD_TUNICAS_PER, a separate column from the one behind escOrdTunicas.
	 */
	private String escOrdTunicasPer;
	/**
	 * Kept as text, so any numeric use requires the caller to parse it.
	 */
	private String maximoInscritos;
	/**
	 * Filled from MOSTRA_NOTA_NAO_VALD_LIST and returned by findMostraNotaNaoValidada as part of
	 * the whole object.
	 */
	private String mostraNotaNaoValdList;
	/**
	 * Filled from column PROC_PRESC_SIT_ALU.
	 */
	private String procPrestSitAlu;
	private String tipAluDiscpAtrasada;
	/**
	 * Filled from column MODO_ESC_TUNICA.
	 */
	private String turmaUnicaPorPeriodo;
	private String vagasExclusivas;
	/**
	 * Filled from column vald_corresp.
	 */
	private String validaCorrespondencias;

	public String getActivarTipAluDiscpAtr() {
		return activarTipAluDiscpAtr;
	}
	public String getEscOrdTunicas() {
		return escOrdTunicas;
	}
	public String getEscOrdTunicasPer() {
		return escOrdTunicasPer;
	}
	public String getMaximoInscritos() {
		return maximoInscritos;
	}
	public String getMostraNotaNaoValdList() {
		return mostraNotaNaoValdList;
	}
	public String getProcPrestSitAlu() {
		return procPrestSitAlu;
	}
	public String getTipAluDiscpAtrasada() {
		return tipAluDiscpAtrasada;
	}
	public String getTurmaUnicaPorPeriodo() {
		return turmaUnicaPorPeriodo;
	}
	/**
	 * Read through getVagasExlusivas, spelled as it stands, while the setter is
	 * setVagasExclusivas.
	 */
	public String getVagasExlusivas() {
		return vagasExclusivas;
	}
	public String getValidaCorrespondencias() {
		return validaCorrespondencias;
	}
	public void setActivarTipAluDiscpAtr(String activarTipAluDiscpAtr) {
		this.activarTipAluDiscpAtr = activarTipAluDiscpAtr;
	}
	public void setEscOrdTunicas(String escOrdTunicas) {
		this.escOrdTunicas = escOrdTunicas;
	}
	public void setEscOrdTunicasPer(String escOrdTunicasPer) {
		this.escOrdTunicasPer = escOrdTunicasPer;
	}
	public void setMaximoInscritos(String maximoInscritos) {
		this.maximoInscritos = maximoInscritos;
	}
	public void setMostraNotaNaoValdList(String mostraNotaNaoValdList) {
		this.mostraNotaNaoValdList = mostraNotaNaoValdList;
	}
	public void setProcPrestSitAlu(String procPrestSitAlu) {
		this.procPrestSitAlu = procPrestSitAlu;
	}
	public void setTipAluDiscpAtrasada(String tipAluDiscpAtrasada) {
		this.tipAluDiscpAtrasada = tipAluDiscpAtrasada;
	}
	public void setTurmaUnicaPorPeriodo(String turmaUnicaPorPeriodo) {
		this.turmaUnicaPorPeriodo = turmaUnicaPorPeriodo;
	}
	public void setVagasExclusivas(String vagasExclusivas) {
		this.vagasExclusivas = vagasExclusivas;
	}
	public void setValidaCorrespondencias(String validaCorrespondencias) {
		this.validaCorrespondencias = validaCorrespondencias;
	}
}
