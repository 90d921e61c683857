package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Abstract access to the identification archives (SIGES.T_TBARQ_BI).
 */
public abstract class ArquivoBIHome extends DaoHome<ArquivoBIData> {

	public static final String FIELD_CD_ARQ_BI = "CdArqBI";
	public static final String FIELD_DESC_ARQ_BI = "DescArqBI";

	protected final Class<ArquivoBIData> DATA_OBJECT_CLASS = ArquivoBIData.class;

	public abstract ArrayList<ArquivoBIData> findAllArquivoBI() throws SQLException;

	/**
	 * Returns null when no archive has that code.
	 */
	public abstract ArquivoBIData findArquivoIdentificacaoById(Integer cdArquivo) throws SQLException;
}
