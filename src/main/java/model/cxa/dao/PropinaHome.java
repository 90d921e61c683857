package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

import model.cxa.PropinaData;
import model.dao.DaoHome;

/**
 * Base das homes das propinas (CXA.T_TBPROPINAS) e do calculo das propinas de uma conta.
 */
public abstract class PropinaHome extends DaoHome<PropinaData> {

	protected final Class<PropinaData> DATA_OBJECT_CLASS = PropinaData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected PropinaData curRowData(ResultSet resSet, Class<PropinaData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	/**
	 * Calcula de novo as propinas de um ano lectivo de uma conta com a modalidade dada.
	 * 
	 * @return null se as calculou; senao a mensagem que diz porque nao
	 */
	public abstract String calculaPropinas(Long codConta, Long codAluno, Integer codCurso, String codLectivo,
			Integer codPreco, Integer codPropina, Integer codModalidade) throws SQLException;

	/**
	 * @return a propina; null se nao existir
	 */
	public abstract PropinaData getPropina(Integer codPropina) throws SQLException;
}
