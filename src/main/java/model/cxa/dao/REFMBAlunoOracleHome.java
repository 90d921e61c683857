package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.REFMBAlunoData;

import util.sql.OrderByClause;

/**
 * Oracle implementation of the student's MB reference DAO, used through the single instance
 * returned by getHome. A reference covers one or more items of the account; VL_REF_MB holds the
 * reference's amount on each of them.
 */
public class REFMBAlunoOracleHome extends REFMBAlunoHome {

	private static REFMBAlunoOracleHome instance = new REFMBAlunoOracleHome();

	/**
	 * Parametros: aluno, curso.
	 */
	private static final String Q_FIND_VALIDAS = "select I.NR_ENTIDADE as Entidade, I.NR_REF_MB as Referencia, "
			+ CXAOracleQueries.valor("MAX(I.VL_REF_MB)") + " as Montante, " + CXAOracleQueries.SIGLA_MOEDA_REF + " as Moeda, "
			+ "TO_CHAR(MAX(I.DT_LIMITE_REF), 'yyyy-MM-dd HH24:mi:ss') as DtFim "
			+ "from CXA.T_ITEMSCC I, CXA.T_CONTASCORRENTES C where C.NR_CONTA = I.NR_CONTA and C.CD_ALUNO = ? "
			+ "and C.CD_CURSO = ? and I.NR_REF_MB is not null and NVL(I.CD_ANULADO, 'N') = 'N' "
			+ "and NVL(I.VL_TOTAL, 0) > NVL(I.VL_PAGO, 0) and I.DT_LIMITE_REF >= TRUNC(SYSDATE) "
			+ "group by I.NR_ENTIDADE, I.NR_REF_MB";

	public static REFMBAlunoOracleHome getHome() {
		return instance;
	}

	public ArrayList<REFMBAlunoData> getReferenciasValidasByAluno(String codAluno, String codCurso, OrderByClause orderBy)
			throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			String ordered = "select * from (" + Q_FIND_VALIDAS + " order by DtFim, Referencia)";
			prepStat = CXAOracleQueries.prepare(conn, orderBy != null ? orderBy.prepareQuery(ordered) : ordered,
					Long.valueOf(codAluno), Integer.valueOf(codCurso));
			return curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}
}
