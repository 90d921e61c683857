package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

import model.cxa.MoedaData;
import model.dao.DaoHome;

/**
 * Base das homes das moedas (CXA.T_TBMOEDAS); a moeda de referencia tem CD_REFERENCIA = 'S'.
 */
public abstract class MoedaHome extends DaoHome<MoedaData> {

	protected final Class<MoedaData> DATA_OBJECT_CLASS = MoedaData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected MoedaData curRowData(ResultSet resSet, Class<MoedaData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	/**
	 * @return a moeda; null se nao existir
	 */
	public abstract MoedaData getMoedaBycdMoeda(Integer codMoeda) throws SQLException;

	/**
	 * @return a sigla da moeda de referencia; null se nenhuma estiver marcada
	 */
	public abstract String findSiglaMoedaRef() throws SQLException;
}
