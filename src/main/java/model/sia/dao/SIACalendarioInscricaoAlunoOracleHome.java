/*
 * Looks up the enrollment calendar whose student code range contains a given student.
 * getCalendariosInscricaoForAluno opens a connection from SigesNetDataUtil, runs QUERY with the
 * code bound once, and maps the first row into SIACalendarioInscricaoAlunoData through curRowData
 * and the parent's DATA_OBJECT_CLASS. The query returns dates as text and computes 'S'/'N' flags
 * that tell whether the current database time falls inside each enrollment phase.
 */
package model.sia.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

public class SIACalendarioInscricaoAlunoOracleHome
			extends SIACalendarioInscricaoAlunoHome {

	private static SIACalendarioInscricaoAlunoOracleHome instance;

	/**
	 * Dates come back as 'dd-MM-yyyy HH24:MI:ss' strings, and the aliases must match the parent's
	 * constants. Each flag is a DECODE over a COUNT limited to the same calendar row, so it is 'S'
	 * when sysdate lies in that window and 'N' otherwise; BETWEEN includes both ends.
	 * PeriodoEntreIscrEscTurmas starts its window at DT_FIM, or at the configuration DATA_FINAL
	 * when DT_FIM is null, and ends it at DT_INICIO_TURMAS. It gives 'N' on the day the turmas
	 * period begins.
	 */
	private static String QUERY = " SELECT CD_ALUNO_INI " +
				" AS CdAlunoIni, " +
				" CD_ALUNO_FIM AS CdAlunoFim, " +
				" TO_CHAR(DT_INICIO,'dd-MM-yyyy HH24:MI:ss') " +
				" AS DtInicio, " +
				" TO_CHAR(DT_FIM,'dd-MM-yyyy HH24:MI:ss') " +
				" AS  DtFim, " +
				" TO_CHAR(DT_INICIO_TURMAS,'dd-MM-yyyy HH24:MI:ss') " +
				" AS DtInicioTurmas, " +
				"  TO_CHAR(DT_FIM_TURMAS,'dd-MM-yyyy HH24:MI:ss') " +
				" AS DtFimTurmas, " +
				" TO_CHAR(DT_INI_PREP,'dd-MM-yyyy HH24:MI:ss') " +
				" AS DtInicioPreparacao, " +
				" TO_CHAR(DT_FIM_PREP,'dd-MM-yyyy HH24:MI:ss') " +
				"  AS DtFimPreparacao," +

				" DECODE("+
				"(SELECT COUNT(*) "+
				"FROM SIA_OPTICO.T_CAL_INSC_ALUNO C "+
				"WHERE sysdate between DT_INI_PREP AND DT_FIM_PREP " +
				"AND C.ID_CALENDARIO = CAL.ID_CALENDARIO), 0, 'N', 'S' " +
				")" +
				" AS PeriodoPreparacao, " +

				" TO_CHAR(DT_INICIO_REINSC,'dd-MM-yyyy HH24:MI:ss') " +
				" AS DtInicioReinsc, " +
				" TO_CHAR(DT_FIM_REINSC,'dd-MM-yyyy HH24:MI:ss') " +
				"  AS DtFimReinsc," +


				" DECODE("+
				"(SELECT COUNT(*) "+
				"FROM SIA_OPTICO.T_CAL_INSC_ALUNO C "+
				"WHERE sysdate between DT_INICIO_REINSC AND DT_FIM_REINSC " +
				"AND C.ID_CALENDARIO = CAL.ID_CALENDARIO), 0, 'N', 'S' " +
				")" +
				" AS PeriodoReinscricao," +
					
					
				" DECODE("+
				"(SELECT COUNT(*) "+
				"FROM SIA_OPTICO.T_CAL_INSC_ALUNO C "+
				"WHERE sysdate < DT_INICIO_REINSC " +
				"AND C.ID_CALENDARIO = CAL.ID_CALENDARIO), 0, 'N', 'S' " +
				")" +
				" AS PeriodoAntesReinscricao, " +
					
				
				" DECODE (DT_FIM , null ,  DECODE((SELECT COUNT(*) " +
				" FROM SIA_OPTICO.T_CAL_INSC_ALUNO C " +
				" WHERE sysdate between (SELECT GEN.DATA_FINAL FROM SIA_OPTICO.T_CONFIG_SIA_OPTICO GEN) AND C.DT_INICIO_TURMAS " +
				" AND to_char(C.DT_INICIO_TURMAS, 'DD-MM-YYYY') <>  to_char(sysdate, 'DD-MM-YYYY')" +
				" AND C.ID_CALENDARIO = CAL.ID_CALENDARIO), " +
				"  0, " +
				" 'N', " +
				" 'S')," +
			   
				
				" DECODE((SELECT COUNT(*) " +
				" FROM SIA_OPTICO.T_CAL_INSC_ALUNO C " +
				" WHERE sysdate between C.DT_FIM AND C.DT_INICIO_TURMAS " +
				" AND to_char(C.DT_INICIO_TURMAS, 'DD-MM-YYYY') <>  to_char(sysdate, 'DD-MM-YYYY')" +
				" AND C.ID_CALENDARIO = CAL.ID_CALENDARIO)," +
				"  0, " +
				" 'N', " +
				" 'S') )" +
				"  AS  PeriodoEntreIscrEscTurmas," +
				
				
				"  DECODE(" +
				"(SELECT COUNT(*) " +
				"FROM SIA_OPTICO.T_CAL_INSC_ALUNO C " +
				"WHERE sysdate between C.DT_INICIO_TURMAS AND C.DT_FIM_TURMAS " +
				"AND C.ID_CALENDARIO = CAL.ID_CALENDARIO) , " +
				"0 , 'N', 'S')" +
				" AS PeriodoIncricaoTurmas" +
				
				" FROM SIA_OPTICO.T_CAL_INSC_ALUNO CAL "+
				" WHERE ? between CD_ALUNO_INI AND CD_ALUNO_FIM  ";

	/**
	 * The method is synchronized, so only one thread at a time runs the null check and the
	 * instance is created once.
	 */
	public static synchronized SIACalendarioInscricaoAlunoOracleHome getHome() {

		if (instance == null) {
			synchronized (SIACalendarioInscricaoAlunoOracleHome.class) {
				if (instance == null) {
					synchronized (SIACalendarioInscricaoAlunoOracleHome.class) {
						instance = new SIACalendarioInscricaoAlunoOracleHome();
					}
				}
			}
		}

		return instance;
	}
	
	/**
	 * Returns null when no calendar covers the student. When several ranges overlap, only the
	 * first row returned is used.
	 */
	@Override
	public SIACalendarioInscricaoAlunoData getCalendariosInscricaoForAluno(
													Long cdAluno) throws SQLException {
		
		SIACalendarioInscricaoAlunoData res = null;
		String query = QUERY;

		Connection conn = null;
		PreparedStatement prepQry = null;

		try {

			int pos = 1;

			conn = SigesNetDataUtil.getSigesConnection();
			prepQry = conn.prepareStatement(query);
			prepQry.setLong(pos++, cdAluno);

			ResultSet resSet = prepQry.executeQuery();

			if (resSet.next()) {
				res = (SIACalendarioInscricaoAlunoData) curRowData(resSet, DATA_OBJECT_CLASS);
			}

		} finally {

			// The statement and then the connection are closed, and close failures are swallowed,
			// so an SQLException from the query reaches the caller unmasked.
			try {
				if (prepQry != null) {
					prepQry.close();
				}
			} catch (Throwable t) {
			}

			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
			}

		}

		return res;

	}
	


}
