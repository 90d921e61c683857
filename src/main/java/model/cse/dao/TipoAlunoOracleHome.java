/*
 * Looks up student types through an Oracle connection. Two kinds of query run here. The first
 * joins cse.t_tipaluno with cse.t_tbtipalu to return a student's type assignments, filtered by
 * required or optional keys. The second reads cse.t_tbtipalu alone and takes its description from
 * the MANU_SIGES.DEVOLVE_TRADUCAO database function in the requested language. The language is put
 * in by replacing the 'PT' literal in the query text before the statement is prepared, while keys
 * are bound as parameters.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import pt.bratevex.utils.common.StringUtils;

/**
 * Home Object for domain model class TipoAluno.
 */
public final class TipoAlunoOracleHome extends TipoAlunoHome {

	private static TipoAlunoOracleHome instance = null;
	
   	/**
   	 * Appended to FIND_ALL; its parameter order is year, course, student, duration, type, which
   	 * matches the binds in findTipoAlunoById.
   	 */
   	private final String A_WHERE_BY_ID = " and cd_lectivo = ? " +
										   " and cd_curso = ? " +
										   " and cd_aluno = ? " +
										   " and cd_duracao = ? " + 
										   " and ta.cd_tip_alu = ? ";

   	/**
   	 * Joins assignments with the type table and keeps only those with cd_publico = 'S'; since it
   	 * ends with a condition, every filter added after it starts with "and".
   	 */
   	private final String FIND_ALL = " select cd_lectivo as " + TipoAlunoOracleHome.FIELD_CD_LECTIVO + ", " +
   									" cd_aluno as " + TipoAlunoOracleHome.FIELD_CD_ALUNO + ", " +
   									" cd_curso as " + TipoAlunoOracleHome.FIELD_CD_CURSO + ", " +
   									" cd_duracao as " + TipoAlunoOracleHome.FIELD_CD_DURACAO + ", " +
   									" t.cd_tip_alu as " + TipoAlunoOracleHome.FIELD_CD_TIP_ALU + ", " +
	   								" dt_ini_tip as " + TipoAlunoOracleHome.FIELD_DT_INICIO_TIPO + ", " +
	   								" dt_fim_tip as " + TipoAlunoOracleHome.FIELD_DT_FIM_TIPO + ", " +
	   								" ds_tip_alu as " + TipoAlunoOracleHome.FIELD_DS_TIP_ALU +
	   								" from cse.t_tipaluno ta, cse.t_tbtipalu t " +
   										" where ta.cd_tip_alu = t.cd_tip_alu" +
   											" and ta.cd_publico='S'";
   	
    /**
     * Has five placeholders, in the order set by A_WHERE_BY_ID.
     */
    private final String Q_FIND_BY_ID = FIND_ALL + A_WHERE_BY_ID;
   	
   	// 'PT' is the default translation language, replaced by the requested one at query time
   	private final String Q_GET_ALL_TIPOS = "SELECT t.CD_TIP_ALU " + TipoAlunoOracleHome.FIELD_CD_TIP_ALU + ", " +
    										"  MANU_SIGES.DEVOLVE_TRADUCAO('CSE',  'T_TBTIPALU','DS_TIP_ALU','PT',t.cd_tip_alu,NULL, NULL,NULL,NULL,'S') " + TipoAlunoOracleHome.FIELD_DS_TIP_ALU +
											" FROM cse.t_tbtipalu t " +
												" where t.cd_publico = 'S'";  
   	
   	/**
   	 * Works like Q_GET_ALL_TIPOS but drops any type listed in cse.t_tbregimes_estudo; the "is not
   	 * null" in the subquery is needed because NOT IN against a set that holds a null matches no
   	 * row.
   	 */
   	private final String Q_GET_TIPOS_INSCRICAO = "SELECT t.CD_TIP_ALU " + TipoAlunoOracleHome.FIELD_CD_TIP_ALU + ", " +
    											" MANU_SIGES.DEVOLVE_TRADUCAO('CSE',  'T_TBTIPALU','DS_TIP_ALU','PT',t.cd_tip_alu,NULL, NULL,NULL,NULL,'S') " + TipoAlunoOracleHome.FIELD_DS_TIP_ALU +
											" FROM cse.t_tbtipalu t " +
												" where t.cd_publico = 'S'" +
												 " and cd_tip_alu not in ( select cd_tip_alu from cse.t_tbregimes_estudo where cd_tip_alu is not null )";
   	
   	/**
   	 * Appended after the WHERE of Q_GET_ALL_TIPOS, so it begins with AND; its single placeholder
   	 * is parameter 1.
   	 */
   	private final String Q_WHERE_BY_CD = " AND t.CD_TIP_ALU = ?";
   	
   	/**
   	 * Optional filters for findTipoAluno; each one adds placeholders in the order it is appended.
   	 */
   	private final String WHERE_BY_ANO_LECTIVO 	= " and cd_lectivo = ? ";
   	private final String WHERE_BY_DURACAO		= " and cd_duracao = ? ";
   	private final String WHERE_BY_ALUNO			= " and cd_curso = ? and cd_aluno = ? ";

	/**
	 * Creates the instance on the first call and returns that same object afterwards; the
	 * synchronized method keeps it to a single instance.
	 */
	public static synchronized TipoAlunoOracleHome getHome() {
		if(instance == null) {
			synchronized (TipoAlunoOracleHome.class) {
				if(instance == null) {
					synchronized (TipoAlunoOracleHome.class) {
						instance = new TipoAlunoOracleHome();
					}
				}
			}
		}
		return instance;
	}
	
	@Override
	public ArrayList<TipoAlunoData> findAllTiposAluno(String language) throws SQLException {
		ArrayList<TipoAlunoData> res = null;
		
		Connection conn  = null;
		PreparedStatement  prepStat  = null;
		
		try {
			conn     = SigesNetDataUtil.getSigesConnection();
			// Every 'PT' literal in the query text is replaced: language "en" becomes 'EN', and a
			// quote inside it is doubled, so o'x becomes 'O''X'. When StringUtils.isNotEmpty
			// rejects the language, the 'PT' default stays.
			prepStat = conn.prepareStatement(this.Q_GET_ALL_TIPOS.replace("'PT'", StringUtils.isNotEmpty(language) ? "'" + language.toUpperCase().replace("'", "''") + "'" : "'PT'"));
			ResultSet resSet = prepStat.executeQuery();
			
			res = this.curListRowsData(resSet, DATA_OBJECT_CLASS);			
		} finally {
			try {
				if(prepStat != null) prepStat.close();
			} catch (Throwable t) { }
			try {
				if(conn != null) conn.close();
			} catch (Throwable t) { }
		}
		
		return res;		
	} 
	
	@Override
	public TipoAlunoData findDescTiposAluno(String id, String language) throws SQLException {
		TipoAlunoData res = null;
		
		Connection         conn       = null;
		PreparedStatement  prepStat   = null;
		
		try {
			conn     = SigesNetDataUtil.getSigesConnection();
			// Applies the same language substitution as the full listing, then appends
			// Q_WHERE_BY_CD and binds id as a string to its single placeholder.
			prepStat = conn.prepareStatement(this.Q_GET_ALL_TIPOS.replace("'PT'", StringUtils.isNotEmpty(language) ? "'" + language.toUpperCase().replace("'", "''") + "'" : "'PT'")+
					this.Q_WHERE_BY_CD
					);
			prepStat.setString(1, id);
			ResultSet resSet = prepStat.executeQuery();
			// Maps only the first row; returns null when the code doesn't exist.
			if(resSet.next()) {
				res = (TipoAlunoData)this.curRowData(resSet, DATA_OBJECT_CLASS);
			} 
		} finally {
			try {
				if(prepStat != null) prepStat.close();
			} catch (Throwable t) { }
			try {
				if(conn != null) conn.close();
			} catch (Throwable t) { }
		}
		
		return res;
	} 
	
	@Override
	public ArrayList<TipoAlunoData> findTipoAluno(String anoLect, String codDuracao, Integer cdCurso, Long cdAluno) throws SQLException {
		ArrayList<TipoAlunoData> res = null;
		
		Connection         conn       = null;
		PreparedStatement  prepStat   = null;
		
		try {
			conn     = SigesNetDataUtil.getSigesConnection();
			// Starts from FIND_ALL and appends a filter for each key supplied; the same tests
			// repeat below so that placeholders and binds line up. For example, with a year, an
			// empty duration, and both course and student given, the binds go to positions 1, 2
			// and 3.
			StringBuffer query = new StringBuffer();
			query.append(this.FIND_ALL);
			if(anoLect != null && !anoLect.equals(""))
				query.append(this.WHERE_BY_ANO_LECTIVO);
			if (codDuracao != null && !codDuracao.equals(""))
				query.append(this.WHERE_BY_DURACAO);
			// The course-and-student filter needs both cdCurso and cdAluno to be non-null; if only
			// one is given, neither is filtered.
			if((cdCurso != null && !cdCurso.equals("")) && (cdAluno != null && !cdAluno.equals("")))
				query.append(this.WHERE_BY_ALUNO);
				
			prepStat = conn.prepareStatement(query.toString());
			// Index of the next placeholder, advanced only for filters that were appended.
			int nPos = 1;
			if (anoLect != null && !anoLect.equals(""))
				prepStat.setString(nPos++, anoLect);
			if (codDuracao != null && !codDuracao.equals(""))
				prepStat.setString(nPos++, codDuracao);
			if ((cdCurso != null && !cdCurso.equals("")) && (cdAluno != null && !cdAluno.equals(""))){
				prepStat.setInt(nPos++, cdCurso);
				prepStat.setLong(nPos++, cdAluno);
			}
			
			ResultSet resSet = prepStat.executeQuery();
			res = this.curListRowsData(resSet, DATA_OBJECT_CLASS);

		} finally {
			try {
				if(prepStat != null) prepStat.close();
			} catch (Throwable t) { }
			try {
				if(conn != null) conn.close();
			} catch (Throwable t) { }
		}
		
		return res;		
	} 
	
	@Override
	public TipoAlunoData findTipoAlunoById(String anoLect, Integer cdCurso, Long cdAluno, String cdDuracao, Integer cdTipAlu) throws SQLException {
		TipoAlunoData res = null;
		
		Connection         conn       = null;
		PreparedStatement  prepStat   = null;
		
		try {
			conn     = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(this.Q_FIND_BY_ID);
			// Binds in the order of A_WHERE_BY_ID; a null cdCurso, cdAluno or cdTipAlu throws
			// NullPointerException when unboxed.
			prepStat.setString(1, anoLect);
			prepStat.setInt(2, cdCurso);
			prepStat.setLong(3, cdAluno);
			prepStat.setString(4, cdDuracao);
			prepStat.setInt(5, cdTipAlu);
			ResultSet resSet = prepStat.executeQuery();
			if(resSet.next()) {
				res = (TipoAlunoData)this.curRowData(resSet, DATA_OBJECT_CLASS);
			} 
		} finally {
			try {
				if(prepStat != null) prepStat.close();
			} catch (Throwable t) { }
			try {
				if(conn != null) conn.close();
			} catch (Throwable t) { }
		}
		
		return res;
	} 
	
	@Override
	public ArrayList<TipoAlunoData> findTiposAlunoInscricao(String language) throws SQLException {
		ArrayList<TipoAlunoData> res = null;
		
		Connection conn  = null;
		PreparedStatement  prepStat = null;
		
		try {
			conn     = SigesNetDataUtil.getSigesConnection();
			// Applies the same 'PT' language substitution as findAllTiposAluno, here to the
			// enrolment-type query.
			prepStat = conn.prepareStatement(Q_GET_TIPOS_INSCRICAO.replace("'PT'", StringUtils.isNotEmpty(language) ? "'" + language.toUpperCase().replace("'", "''") + "'" : "'PT'"));
			ResultSet resSet = prepStat.executeQuery();
			
			res = this.curListRowsData(resSet, DATA_OBJECT_CLASS);			
		} finally {
			try {
				if(prepStat != null) prepStat.close();
			} catch (Throwable t) { }
			try {
				if(conn != null) conn.close();
			} catch (Throwable t) { }
		}
		
		return res;		
	} 

}
