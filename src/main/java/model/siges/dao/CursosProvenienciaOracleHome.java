/*
 * Looks up courses from SIGES.T_TBCURSOS_PROV for an institution and habilitacao code, through one
 * shared instance with paired count and list queries. Each method opens its own connection from
 * SigesNetDataUtil, binds its arguments into one of the fixed SQL strings, and maps rows into
 * CursosProvenienciaData with curListRowsData or curRowData. Statement and connection are then
 * closed in finally. No state is shared between calls apart from the constant query text.
 */
package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

public class CursosProvenienciaOracleHome extends CursosProvenienciaHome
{

	private static CursosProvenienciaOracleHome instance = null;

	static {
		// Built once in the static block, so getHome returns the same non-null instance to every
		// caller.
		instance = new CursosProvenienciaOracleHome();
	}

	public static CursosProvenienciaOracleHome getHome()
	{
		return instance;
	}



	/**
	 * Uses the same joins and filters as Q_FIND_ALL_BY_INSTITUICAO, so the count matches the
	 * listed rows only while both are edited together. A course with null CD_GRAU passes the grau
	 * test for any habilitacao.
	 */
	private final String Q_COUNT_ALL =
			"SELECT COUNT(*) " +
					"FROM  SIGES.T_TBCURSOS_PROV CP,SIGES.T_ASSOC_CURSO_INST_PROV I , siges.t_tbhabilitacoes hb,TBGRAUS_CURSO GC " +
					"WHERE I.CD_CURSO =  CP.CD_CURSO  " +
					"AND HB.cd_grau = GC.Cd_Grau " +
					"AND (CP.Cd_Grau = GC.Cd_Grau OR CP.CD_GRAU IS NULL)  " +
					"AND I.CD_INSTITUICAO = ?  " +
					"AND hb.cd_habilitacao = ? ";

	private final String Q_COUNT_BY_PARTIAL_DS =
			"Select count(*) from siges.T_TBCURSOS_PROV CP ,SIGES.T_ASSOC_CURSO_INST_PROV I, siges.t_tbhabilitacoes hb,TBGRAUS_CURSO GC " +
					"WHERE " +
					" lower(CP.DS_CURSO) like ? " +
					"AND I.CD_CURSO =  CP.CD_CURSO " +
					"AND HB.cd_grau = GC.Cd_Grau " +
					"AND (CP.Cd_Grau = GC.Cd_Grau OR CP.CD_GRAU IS NULL) " +
					"AND I.CD_INSTITUICAO = ? " +
					"AND hb.cd_habilitacao = ? ";

	/**
	 * DsCurso appends the official code and the grau name when present: DS_CURSO "Gestao",
	 * CD_OFICIAL "123", DS_GRAU "Licenciatura" gives "Gestao (123) , Licenciatura". With
	 * CD_OFICIAL null it gives "Gestao, Licenciatura".
	 */
	private final String Q_FIND_ALL_BY_INSTITUICAO =
			" SELECT   CP.CD_CURSO AS  CdCurso, " +
					" CP.DS_CURSO || DECODE(CP.CD_OFICIAL, NULL, '' , ' (' || CP.CD_OFICIAL || ') ' ) || DECODE(CP.CD_GRAU, NULL, '' , ', ' || GC.DS_GRAU )  " +
					" AS DsCurso FROM SIGES.T_TBCURSOS_PROV CP, SIGES.T_ASSOC_CURSO_INST_PROV I, siges.t_tbhabilitacoes hb,TBGRAUS_CURSO GC  " +
					" WHERE I.CD_CURSO =  CP.CD_CURSO  " +
					" AND HB.cd_grau = GC.Cd_Grau " +
					" AND (CP.Cd_Grau = GC.Cd_Grau OR CP.CD_GRAU IS NULL) " +
					" AND I.CD_INSTITUICAO = ?  " +
					" AND hb.cd_habilitacao = ?  " +
					" ORDER BY CP.DS_CURSO ASC ";

	/**
	 * Reads the course table alone, so DsCurso is the bare DS_CURSO without code or grau suffix,
	 * and no institution filter applies.
	 */
	private final String Q_FIND_BY_ID =
			" select CD_CURSO as CdCurso, DS_CURSO   as DsCurso from SIGES.T_TBCURSOS_PROV where CD_CURSO = ? ";

	/**
	 * Parameters bind as course, habilitacao, institution, which differs from the method's
	 * argument order. The course's grau must equal the habilitacao's grau, so unlike the other
	 * queries a course with null CD_GRAU is never matched.
	 */
	private final String Q_FIND_BY_INST_CUR_HAB =
			"SELECT\n" +
					"CP.CD_CURSO AS CdCurso,\n" +
					" CP.DS_CURSO || DECODE(CP.CD_OFICIAL, NULL, '' , ' (' || CP.CD_OFICIAL || ') ' ) || DECODE(CP.CD_GRAU, NULL, '' , ', ' || GC.DS_GRAU ) as DsCurso \n" +
					"from SIGES.T_TBCURSOS_PROV CP, siges.t_tbhabilitacoes hb,TBGRAUS_CURSO GC, SIGES.T_ASSOC_CURSO_INST_PROV I\n" +
					"WHERE\n" +
					"HB.cd_grau = GC.Cd_Grau\n" +
					"AND I.CD_CURSO =  CP.CD_CURSO\n" +
					"AND CP.Cd_Grau = GC.Cd_Grau\n" +
					"AND CP.CD_CURSO = ? \n" +
					"AND HB.Cd_Habilitacao = ? \n" +
					"AND I.Cd_Instituicao = ? ";

	/**
	 * Its first parameter is a lowercase LIKE pattern matched against LOWER(DS_CURSO). The joins
	 * and filters mirror Q_COUNT_BY_PARTIAL_DS.
	 */
	private final String Q_FIND_BY_PARTIAL_DS =
			" SELECT   CP.CD_CURSO AS  CdCurso, " +
					" CP.DS_CURSO || DECODE(CP.CD_OFICIAL, NULL, '' , ' (' || CP.CD_OFICIAL || ') ' ) || DECODE(CP.CD_GRAU, NULL, '' , ', ' || GC.DS_GRAU )  " +
					" AS DsCurso FROM SIGES.T_TBCURSOS_PROV CP, SIGES.T_ASSOC_CURSO_INST_PROV I , siges.t_tbhabilitacoes hb,TBGRAUS_CURSO GC " +
					" WHERE LOWER(DS_CURSO) LIKE ? " +
					" AND I.CD_CURSO =  CP.CD_CURSO  " +
					" AND HB.cd_grau = GC.Cd_Grau " +
					" AND (CP.Cd_Grau = GC.Cd_Grau OR CP.CD_GRAU IS NULL) " +
					" AND I.CD_INSTITUICAO = ? " +
					" AND hb.cd_habilitacao = ?  " +
					" ORDER BY CP.DS_CURSO ASC ";


	/**
	 * The Grau argument is bound to hb.cd_habilitacao, not to a grau column.
	 */
	@Override
	public long countAllByInstituicao(String cdInst, String Grau) throws SQLException
	{
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_COUNT_ALL);
			prepStat.setString(1, cdInst);
			prepStat.setString(2, Grau);
			ResultSet resSet = prepStat.executeQuery();
			// COUNT(*) yields one row, so the default of 0 remains only if no row comes back.
			if (resSet.next()) {
				res = resSet.getLong(1);
			}
		} finally {
			// Each close is in its own catch so that a failure while closing does not replace an
			// exception from the query. If getting the connection failed, prepStat is still null,
			// and the resulting NullPointerException is swallowed here.
			try {
				prepStat.close();
			} catch (Throwable t) {
			}
			try {
				conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	@Override
	public long countAllByPartialCursoAndInstituicao(String partialDsCurso, String cdInst, String Grau) throws SQLException
	{
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_COUNT_BY_PARTIAL_DS);
			// Wraps the lowercased text in wildcards, so "Eng" becomes "%eng%" and matches
			// anywhere in the description. A null partialDsCurso throws NullPointerException
			// before the query runs.
			prepStat.setString(1, "%" + partialDsCurso.toLowerCase() + "%");
			prepStat.setString(2, cdInst);
			prepStat.setString(3, Grau);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = resSet.getLong(1);
			}
		} finally {
			try {
				prepStat.close();
			} catch (Throwable t) {
			}
			try {
				conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	@Override
	public ArrayList<CursosProvenienciaData> findAllByInstituicao(String cdInst, String Grau, OrderByClause orderBy) throws SQLException
	{
		ArrayList<CursosProvenienciaData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// When orderBy is given, the query text is passed through orderBy.prepareQuery.
			// Otherwise the built-in ORDER BY CP.DS_CURSO ASC applies.
			if (orderBy != null) {
				prepStat = conn.prepareStatement(orderBy.prepareQuery(Q_FIND_ALL_BY_INSTITUICAO));
			} else {
				prepStat = conn.prepareStatement(Q_FIND_ALL_BY_INSTITUICAO);
			}
			prepStat.setString(1, cdInst);
			prepStat.setString(2, Grau);
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				prepStat.close();
			} catch (Throwable t) {
			}
			try {
				conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	@Override
	public ArrayList<CursosProvenienciaData> findAllByPartialCursoAndInstiuicao(String partialDsCurso, String cdInst, String Grau, OrderByClause orderBy) throws SQLException
	{
		ArrayList<CursosProvenienciaData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			if (orderBy != null) {
				prepStat = conn.prepareStatement(orderBy.prepareQuery(Q_FIND_BY_PARTIAL_DS));
			} else {
				prepStat = conn.prepareStatement(Q_FIND_BY_PARTIAL_DS);
			}
			prepStat.setString(1, "%" + partialDsCurso.toLowerCase() + "%");
			prepStat.setString(2, cdInst);
			prepStat.setString(3, Grau);
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				prepStat.close();
			} catch (Throwable t) {
			}
			try {
				conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	@Override
	public CursosProvenienciaData findCursoById(Integer codeCurso) throws SQLException
	{
		CursosProvenienciaData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ID);
			// setInt unboxes codeCurso, so a null id throws NullPointerException.
			prepStat.setInt(1, codeCurso);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = (CursosProvenienciaData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				prepStat.close();
			} catch (Throwable t) {
			}
			try {
				conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	@Override
	public CursosProvenienciaData findCursoByInstCurHab(String codeCurso, String codeInstituicao, String codeHabilitacao) throws SQLException
	{
		CursosProvenienciaData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_INST_CUR_HAB);
			prepStat.setString(1, codeCurso);
			prepStat.setString(2, codeHabilitacao);
			prepStat.setString(3, codeInstituicao);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first matching row is mapped. Further matches are ignored, and no match
			// returns null.
			if (resSet.next()) {
				res = (CursosProvenienciaData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				prepStat.close();
			} catch (Throwable t) {
			}
			try {
				conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

}
