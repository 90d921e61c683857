/*
 * Declares the abstract source of CSE configuration. The attribute names below match both the
 * column aliases in the implementation's SQL and the property names of CSEConfigurationData. Both
 * finders return the same kind of object, and either may throw SQLException.
 */
package model.cse.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

public abstract class CSEConfigurationHome extends DaoHome<CSEConfigurationData> {
	/**
	 * Passed by the implementation to curRowData to build the result object.
	 */
	protected final Class<CSEConfigurationData> DATA_OBJECT_CLASS = 
		CSEConfigurationData.class;
	// ---------------------------------------------------------------- //
	// CSE entity attribute names
	public static final String FIELD_ACTIVAR_TIPALU_DISCIP_ATR = "ActivarTipAluDiscpAtr"; // ACTIVAR_TIPALU_DISCIP_ATR
	public static final String FIELD_TIPALU_DISCIP_ATRASADA = "TipAluDiscpAtrasada"; // TIPALU_DISCIP_ATRASADA
	public static final String FIELD_MAXIMO_INSCRITOS = "MaximoInscritos"; // MAXIMO_INSCRITOS
	public static final String FIELD_TURMA_UNICA_PERIODO = "TurmaUnicaPorPeriodo"; // MODO_ESC_TUNICA
	public static final String FIELD_VAGAS_EXCLUSIVAS = "VagasExclusivas"; // VAGAS_EXCLUSIVAS
	public static final String FIELD_ESC_ORD_TUNICAS = "EscOrdTunicas"; // ESC_ORD_TUNICAS
	public static final String FIELD_ESC_ORD_TUNICAS_PER = "EscOrdTunicasPer"; // ESC_ORD_TUNICAS_PER
	public static final String FIELD_PROC_PRESC_SIT_ALU = "ProcPrestSitAlu"; // PROC_PRESC_SIT_ALU
	public static final String FIELD_MOSTRA_NOTA_NAO_VALD_LIST = "MostraNotaNaoValdList"; // MOSTRA_NOTA_NAO_VALD_LIST
	public static final String FIELD_VALD_CORRESP = "ValidaCorrespondencias"; // VALD_CORRESP
	// ---------------------------------------------------------------- //

	public abstract CSEConfigurationData findCSEConfigurations()
			throws SQLException;

	/**
	 * Returns a whole CSEConfigurationData, and callers read the flag with
	 * getMostraNotaNaoValdList; the Oracle implementation simply delegates to
	 * findCSEConfigurations.
	 */
	public abstract CSEConfigurationData findMostraNotaNaoValidada()
			throws SQLException;

}
