/*
 * Stores activation registrations in the sigesnet.registrationactivation table through plain JDBC,
 * and each query or update takes one connection from SigesNetDataUtil and closes it before
 * returning. The finders share one select whose column aliases match the home's field names, then
 * add a where clause: either a single id match or any mix of optional code filters. String values
 * from the data object are converted to the column's SQL type by setStringToPstm before binding.
 * The only shared state is the lazily created single instance.
 */
package model.sigesadmin.dao.autoregisto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import model.SigesNetDataUtil;

import util.dateutils.DateConverter;

public class ActivationRegistrationPostgresqlHome extends ActivationRegistrationHome {

	private static ActivationRegistrationPostgresqlHome instance = null;

	private static final String Q_BASE_FINDER = 
		" select activacaoid as ActivacaoId ," +
		"login as Login ," +
		"passwd as Passwd ," +
		"groupid as GroupID ," +
		"reaproveitamento as Reaproveitamento ," +
		"dt_registo as DtRegisto ," +
		"cd_aluno as CdAluno ," +
		"cd_curso as CdCurso ," +
		"cd_candidato as CdCandidato ," +
		"cd_lectivo as CdLectivo ," +
		"cd_funcionario as CdFuncionario ," +
		"email as Email from sigesnet.registrationactivation ";
	
	private static final String Q_DELETE = 
		"DELETE FROM sigesnet.registrationactivation WHERE activacaoid = ?";
	
	private static final String Q_WHERE_ACTIVATION_ID = 
		" where activacaoid = ?";
	
	private static final String Q_INSERT = 
		"INSERT INTO sigesnet.registrationactivation(activacaoid, login, passwd, groupid, " +
		"reaproveitamento, dt_registo, cd_aluno, cd_curso, cd_candidato, cd_lectivo, " +
		"cd_funcionario, email) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
	
	private static final String Q_WHERE_CD_ALUNO = " and cd_aluno = ?";	
	private static final String Q_WHERE_CD_CURSO = " and cd_curso = ?";	
	private static final String Q_WHERE_CD_CANDIDATO = " and cd_candidato = ?";	
	private static final String Q_WHERE_CD_LECTIVO = " and cd_lectivo = ?";	
	private static final String Q_WHERE_CD_FUNCIONARIO = " and cd_funcionario = ?";	

	/**
	 * The method itself is synchronized, so only one thread can create the instance, and every
	 * call after the first returns the same object.
	 */
	public static synchronized ActivationRegistrationPostgresqlHome getHome() {		
		if (instance == null) {
			synchronized (ActivationRegistrationPostgresqlHome.class) {
				if (instance == null) {
					synchronized (ActivationRegistrationPostgresqlHome.class) {
						instance = new ActivationRegistrationPostgresqlHome();					
					}
				}
			}
		}		
		return instance;
	}
	
	public void deleteActivationRegistrationById(String id) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			conn = SigesNetDataUtil.getRepositoryConnection(); 
			prepStat = conn.prepareStatement(Q_DELETE);
			prepStat.setString(1, id);
			
			prepStat.execute();
		} finally {
			// Close errors are swallowed so they neither hide an exception from the delete nor
			// fail a delete that worked; the statement closes before its connection.
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {} ;
			
			try {
				if (conn != null)
					conn.close();							
			} catch (Throwable t) {} ;
		}
	}

	public ArrayList<ActivationRegistrationData> findActivationRegistration(String cdAluno, String cdCurso, String cdCandidato, String cdLectivo, String cdFuncionario) throws SQLException {
		ArrayList<ActivationRegistrationData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			conn = SigesNetDataUtil.getRepositoryConnection();
			// The always-true 1=1 lets each filter below start with " and" whatever filters come
			// before it; with all five filters empty, the query returns every row.
			String query = Q_BASE_FINDER + " WHERE 1=1 ";
			
			if (cdAluno != null && !cdAluno.equals(""))
				query += Q_WHERE_CD_ALUNO ;
			
			if (cdCurso != null && !cdCurso.equals(""))
				query += Q_WHERE_CD_CURSO ;
			
			if (cdCandidato != null && !cdCandidato.equals(""))
				query += Q_WHERE_CD_CANDIDATO ;
			
			if (cdLectivo != null && !cdLectivo.equals(""))
				query += Q_WHERE_CD_LECTIVO ;
			
			if (cdFuncionario != null && !cdFuncionario.equals(""))
				query += Q_WHERE_CD_FUNCIONARIO ;
			
			prepStat = conn.prepareStatement(query);
			
			// Parameters are bound in the same order and under the same tests as the clauses were
			// added, so pos tracks the placeholders; for example, with only cdCurso and cdLectivo
			// given, cdCurso binds at 1 and cdLectivo at 2.
			int pos = 1;
			
			if (cdAluno != null && !cdAluno.equals(""))
				setStringToPstm(pos++, prepStat,cdAluno,Types.INTEGER) ;
			
			if (cdCurso != null && !cdCurso.equals(""))
				setStringToPstm(pos++, prepStat,cdCurso, Types.INTEGER) ;
			
			if (cdCandidato != null && !cdCandidato.equals(""))
				setStringToPstm(pos++, prepStat,cdCandidato, Types.INTEGER) ;
			
			// The lectivo code is bound as text, while the other codes are parsed as integers.
			if (cdLectivo != null && !cdLectivo.equals(""))
				prepStat.setString(pos++, cdLectivo) ;
			
			if (cdFuncionario != null && !cdFuncionario.equals(""))
				setStringToPstm(pos++, prepStat,cdFuncionario, Types.INTEGER) ;
			
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, ActivationRegistrationHome.DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {} ;
			
			try {
				if (conn != null)
					conn.close();							
			} catch (Throwable t) {} ;
		}
		return res;
	}

	
	public ActivationRegistrationData findActivationRegistrationById(String id) throws SQLException {
		ActivationRegistrationData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			conn = SigesNetDataUtil.getRepositoryConnection();
			prepStat = conn.prepareStatement(Q_BASE_FINDER + Q_WHERE_ACTIVATION_ID);
			prepStat.setString(1, id);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first matching row is read; no match leaves the result null.
			if (resSet.next()) 
				res = (ActivationRegistrationData)curRowData(resSet, ActivationRegistrationHome.DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {} ;
			
			try {
				if (conn != null)
					conn.close();							
			} catch (Throwable t) {} ;
		}
		return res;
	}

	public void insertActivationRegistration(ActivationRegistrationData data) throws SQLException {
		Connection conn = null;
		PreparedStatement pStm = null;
		try{
			conn = SigesNetDataUtil.getRepositoryConnection();
			pStm = conn.prepareStatement(Q_INSERT);
			
			pStm.setString(1, data.getActivacaoId());
			pStm.setString(2, data.getLogin());
			pStm.setString(3, data.getPasswd());
			setStringToPstm(4, pStm, data.getGroupID(), Types.SMALLINT);
			setStringToPstm(5, pStm, data.getReaproveitamento(), Types.BOOLEAN);
			// The registration date is always today's date, written as day-month-year and parsed
			// back into a timestamp, so the stored value keeps only the day; the data object's
			// dtRegisto is not used.
			setStringToPstm(6, pStm, DateConverter.dateToString(new Date(),"dd-MM-yyyy"), Types.TIMESTAMP);
			setStringToPstm(7, pStm, data.getCdAluno(), Types.INTEGER);
			setStringToPstm(8, pStm, data.getCdCurso(), Types.INTEGER);
			setStringToPstm(9, pStm, data.getCdCandidato(), Types.INTEGER);
			pStm.setString(10, data.getCdLectivo());
			setStringToPstm(11, pStm, data.getCdFuncionario(), Types.INTEGER);
			pStm.setString(12, data.getEmail());
			
			pStm.execute();

		}catch (SQLException sqlE) {	
			// The error is printed and then rethrown, so callers still get it and the finally
			// block still closes the statement and connection.
			sqlE.printStackTrace();
			throw sqlE;
		}finally{
			try { if (pStm != null) pStm.close(); } catch (Throwable ignore) { ; } 
			try { if (conn != null) conn.close(); } catch (Throwable ignore) { ; } 
		}
	}
		
	/**
	 * Binds a string at position pos as the given SQL type: null or empty becomes SQL NULL, and
	 * text that fails to parse as that type also becomes NULL instead of an error.
	 */
	protected void setStringToPstm(int pos, PreparedStatement pStm, String value, int sqlType) throws SQLException{
		try{
			if (value == null || value.equals("")){
				pStm.setNull(pos, sqlType);
				return; 
			}
			
			switch (sqlType) {
			// parseBoolean gives true only for "true" in any letter case, so "yes" or "1" bind
			// false.
			case Types.BOOLEAN: pStm.setBoolean(pos, Boolean.parseBoolean(value)); break;
			case Types.TIMESTAMP: pStm.setTimestamp(pos, DateConverter.stringToTimestamp(value, "dd-MM-yyyy")); break;
			// For example, "42" binds the integer 42, while "4a" throws NumberFormatException and
			// the catch below binds NULL.
			case Types.INTEGER: pStm.setInt(pos, Integer.parseInt(value)); break;
			case Types.SMALLINT: pStm.setShort(pos, Short.parseShort(value)); break;	
			case Types.BIGINT: pStm.setLong(pos, Long.parseLong(value)); break;
			case Types.FLOAT: pStm.setFloat(pos, Float.parseFloat(value)); break;
			default:  break;
			}			
		}catch (NumberFormatException nfe){
			pStm.setNull(pos, sqlType);
		}catch (ParseException par) {
			pStm.setNull(pos, sqlType);
		}
	}
}
