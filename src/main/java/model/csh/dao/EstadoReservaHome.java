/*
 * Declares the lookup contract for the WEB_CSH.T_TBEST_RESERVA state table: three state codes, the
 * column alias names queries use, and two finders that a subclass implements against the database.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.List;

import model.dao.DaoHome;

public abstract class EstadoReservaHome extends DaoHome<EstadoReservaData> {

	protected static final Class<EstadoReservaData> DATA_OBJECT_CLASS = EstadoReservaData.class;
	
	public static final Integer ESTADO_APROVADO = 2;
	public static final Integer ESTADO_EM_APRECIACAO = 1;
	public static final Integer ESTADO_REPROVADO = 3;
	
	/** fields found in WEB_CSH.T_TBEST_RESERVA table from DB as constants */
	public static final String FIELD_CD_ESTADO = "CdEstado";
	public static final String FIELD_DS_ESTADO = "DsEstado";
	
	public abstract List<EstadoReservaData> findAll() throws SQLException;
	
	/**
	 * In the Oracle subclass this returns null when no row carries the given code.
	 */
	public abstract EstadoReservaData findById(Integer cdEstado) throws SQLException;
	
}
