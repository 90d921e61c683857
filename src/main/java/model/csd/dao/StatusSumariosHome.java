/*
 * Declares the lookups for status records and the column aliases their queries use, and
 * StatusSumariosOracleHome supplies the SQL.
 */
package model.csd.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class StatusSumariosHome  extends DaoHome<StatusSumariosData> {

	public static final Class<StatusSumariosData> DATA_OBJECT_CLASS = StatusSumariosData.class;
	
	// Fields name
	public static final String FIELD_CD_STATUS_SUMARIO = "CdStatusSumario";
	/**
	 * The value of each of these constants is the matching StatusSumariosData property name with a
	 * capital first letter, e.g. "DsStatusSumario" for getDsStatusSumario.
	 */
	public static final String FIELD_DS_STATUS_SUMARIO = "DsStatusSumario";
	public static final String FIELD_PROTEGIDO = "Protegido";
	public static final String FIELD_CD_PUBLICA = "CdPublica";

	public abstract ArrayList<StatusSumariosData> findAllStatusSumarios() throws SQLException;
	public abstract StatusSumariosData findStatusSumariosById(Integer codStatusSumario) throws SQLException;
	
}
