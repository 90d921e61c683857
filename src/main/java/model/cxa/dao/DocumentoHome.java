package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

import model.cxa.DocumentoData;
import model.dao.DaoHome;

/**
 * Base das homes de documentos (CXA.T_DOCUMENTOS_CXA); as pesquisas estao em DocumentoOracleHome.
 */
public abstract class DocumentoHome extends DaoHome<DocumentoData> {

	protected final Class<DocumentoData> DATA_OBJECT_CLASS = DocumentoData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected DocumentoData curRowData(ResultSet resSet, Class<DocumentoData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}
}
