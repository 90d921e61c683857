package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Abstract access to the provenance institutions (SIGES.T_TBINST_PROV). A null teaching type
 * lists the institutions of every type.
 */
public abstract class InstProvenienciaHome extends DaoHome<InstProvenienciaData> {

	public static final String FIELD_CD_INST_PROVENIENCIA = "CdInstProveniencia";
	public static final String FIELD_DS_INST_PROVENIENCIA = "DsInstProveniencia";

	protected final Class<InstProvenienciaData> DATA_OBJECT_CLASS = InstProvenienciaData.class;

	/**
	 * Each count uses the same filters as its matching find method.
	 */
	public abstract long countAllByPartialDsInstituic(String partialDsInstituic, Integer tipoEnsino) throws SQLException;

	public abstract long countAllInstProveniencia(Integer tipoEnsino) throws SQLException;

	public abstract ArrayList<InstProvenienciaData> findAll(OrderByClause orderBy) throws SQLException;

	public abstract ArrayList<InstProvenienciaData> findAll(OrderByClause orderBy, Integer tipoEnsino) throws SQLException;

	public abstract ArrayList<InstProvenienciaData> findAllByPartialDsInstituic(String partialDsInstituic, Integer tipoEnsino, OrderByClause orderBy) throws SQLException;

	/**
	 * Returns null when no institution has that code.
	 */
	public abstract InstProvenienciaData findInstituicaoById(Integer codInstituic) throws SQLException;
}
