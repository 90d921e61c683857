/*
 * Declares how weekday rows are listed or fetched by code, with FIELD constants that
 * DiaSemanaOracleHome uses as column aliases matching DiaSemanaData's properties.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.List;

import model.dao.DaoHome;

public abstract class DiaSemanaHome extends DaoHome<DiaSemanaData> {

	public static final String			FIELD_CD_DIA_SEMANA	= "CdDiaSemana";
	public static final String			FIELD_DS_DIA_SEMANA	= "DsDiaSemana";
	public static final String			FIELD_REF_DIA_SEMANA	= "RefDiaSemana";
	protected final Class<DiaSemanaData>	DATA_OBJECT_CLASS		= DiaSemanaData.class;

	public abstract List<DiaSemanaData> findAll() throws SQLException;

	public abstract DiaSemanaData findById(int cdDiaSemana) throws SQLException;
}
