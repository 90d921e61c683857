package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.ModalidadeData;

/**
 * Oracle implementation of ModalidadeHome: the payment modalities of a fee (CXA.T_MODLECTS, one row
 * per academic year, price table, fee, modality and item, with the modality's description from
 * CXA.T_TBMODALIDADES). Used through the single instance returned by getHome.
 */
public class ModalidadeOracleHome extends ModalidadeHome {

	private static ModalidadeOracleHome instance = new ModalidadeOracleHome();

	private static final String Q_FIND = "select M.CD_MODALIDADE as " + FIELD_COD_MODALIDADE + ", TM.DS_MODALIDADE as "
			+ FIELD_DESCRICAO + ", NVL(TM.CD_PROTEGIDA, 'N') as " + FIELD_PROTEGIDA + ", M.CD_LECTIVO as " + FIELD_ANO_LECTIVO
			+ ", M.CD_PRECO as " + FIELD_PRECO + ", M.NR_ITEM as " + FIELD_ITEM + ", "
			+ CXAOracleQueries.valor("M.VL_GLOBAL") + " as " + FIELD_VALOR_GLOBAL + ", M.CD_LIMITA_GLOBAL as "
			+ FIELD_LIMITA_GLOBAL + ", M.CD_TIP_ALU as " + FIELD_TIPO_ALUNO
			+ ", (select TA.DS_TIP_ALU from CSE.T_TBTIPALU TA where TA.CD_TIP_ALU = M.CD_TIP_ALU) as " + FIELD_DESC_TIPO_ALUNO
			+ ", M.NR_ANO_MIN as " + FIELD_ANO_MIN + ", M.NR_ANO_MAX as " + FIELD_ANO_MAX + ", M.CD_USA_ITEMS as "
			+ FIELD_USA_ITEMS + ", M.CD_AMBITO_INSC as " + FIELD_CD_AMBITO_INSC + ", M.CD_AGRUPAR as " + FIELD_AGRUPAR
			+ ", M.CD_MULTA_PRC as " + FIELD_MULTA_PERCENTAGEM + ", (select count(*) from CXA.T_PRESTACOES P "
			+ "where P.CD_LECTIVO = M.CD_LECTIVO and P.CD_PRECO = M.CD_PRECO and P.CD_PROPINA = M.CD_PROPINA "
			+ "and P.CD_MODALIDADE = M.CD_MODALIDADE and P.NR_ITEM = M.NR_ITEM) as " + FIELD_PRESTACOES
			+ ", M.CD_PROPINA as " + FIELD_COD_PROPINA + " from CXA.T_MODLECTS M, CXA.T_TBMODALIDADES TM "
			+ "where TM.CD_MODALIDADE = M.CD_MODALIDADE";
	/**
	 * Parametros: ano lectivo, tabela de precos, propina, modalidade, item.
	 */
	private static final String Q_FIND_MODALIDADE = Q_FIND + " and M.CD_LECTIVO = ? and M.CD_PRECO = ? and M.CD_PROPINA = ? "
			+ "and M.CD_MODALIDADE = ? and M.NR_ITEM = ?";
	private static final String Q_FIND_BY_COD = "select CD_MODALIDADE as " + FIELD_COD_MODALIDADE + ", DS_MODALIDADE as "
			+ FIELD_DESCRICAO + ", NVL(CD_PROTEGIDA, 'N') as " + FIELD_PROTEGIDA + " from CXA.T_TBMODALIDADES where CD_MODALIDADE = ?";
	/**
	 * Modalidades que a conta pode escolher: nao protegidas e sem tipo de aluno ou com o do aluno da
	 * conta. Parametros: ano lectivo, tabela de precos, propina, conta.
	 */
	private static final String Q_WHERE_VALIDAS = " and M.CD_LECTIVO = ? and M.CD_PRECO = ? and M.CD_PROPINA = ? "
			+ "and NVL(TM.CD_PROTEGIDA, 'N') <> 'S' and (M.CD_TIP_ALU is null or M.CD_TIP_ALU in (select A.CD_TIP_ALU "
			+ "from CSE.T_ALUNOS A, CXA.T_CONTASCORRENTES C where C.NR_CONTA = ? and A.CD_CURSO = C.CD_CURSO "
			+ "and A.CD_ALUNO = C.CD_ALUNO))";
	private static final String Q_COUNT_VALIDAS = "select count(*) from (" + Q_FIND + Q_WHERE_VALIDAS + ")";
	private static final String Q_FIND_VALIDAS = Q_FIND + Q_WHERE_VALIDAS + " and M.NR_ITEM = ? order by M.CD_MODALIDADE";

	public static ModalidadeOracleHome getHome() {
		return instance;
	}

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected ModalidadeData curRowData(ResultSet resSet, Class<ModalidadeData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	private ArrayList<ModalidadeData> list(String query, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = CXAOracleQueries.prepare(conn, query, params);
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}

	@Override
	public ModalidadeData getByCod(Integer codModalidade) throws SQLException {
		ArrayList<ModalidadeData> res = list(Q_FIND_BY_COD, codModalidade);
		return res.isEmpty() ? null : res.get(0);
	}

	@Override
	public ModalidadeData getModalidade(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade,
			Integer numItem) throws SQLException {
		ArrayList<ModalidadeData> res = list(Q_FIND_MODALIDADE, anoLectivo, codPreco, codPropina, codModalidade, numItem);
		return res.isEmpty() ? null : res.get(0);
	}

	/**
	 * Parametros pela ordem de CXAFactory: conta, ano lectivo, tabela de precos, propina.
	 */
	@Override
	public long countModalidadesValidas(Long codConta, String anoLectivo, Integer codPreco, Integer codPropina)
			throws SQLException {
		return CXAOracleQueries.count(Q_COUNT_VALIDAS, anoLectivo, codPreco, codPropina, codConta);
	}

	/**
	 * Parametros pela ordem de CXAFactory: conta, ano lectivo, tabela de precos, propina, item.
	 */
	@Override
	public ArrayList<ModalidadeData> getModalidadesValidas(Long codConta, String anoLectivo, Integer codPreco,
			Integer codPropina, Integer numItem) throws SQLException {
		return list(Q_FIND_VALIDAS, anoLectivo, codPreco, codPropina, codConta, numItem);
	}
}
