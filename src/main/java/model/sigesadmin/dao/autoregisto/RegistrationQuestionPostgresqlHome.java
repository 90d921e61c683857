/*
 * Queries the sigesnet.registrationquestion table for the registration question home, through one
 * shared instance from getHome. Both finders build their SQL from the common select list plus a
 * where clause. Each opens a fresh repository connection per call and closes the statement and
 * connection in finally, ignoring close errors.
 */
package model.sigesadmin.dao.autoregisto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class RegistrationQuestionPostgresqlHome extends RegistrationQuestionHome {
	private static RegistrationQuestionPostgresqlHome instance = null;
	
	private static final String Q_BASE_FINDER = "select" +
	" rq.questionid as QuestionId" +
	", rq.groupid as GroupId" +
	", rq.questionmessageid as QuestionMessageId" +
	", rq.priority as Priority" +
	" from sigesnet.registrationquestion rq";
		
	/**
	 * The shared-group value is concatenated into the SQL, so for groupId 5 the condition reads
	 * groupid = 5 or groupid = -1 and the list holds both sets, in no defined order.
	 */
	private static final String Q_FIND_ALL_QUESTION_GROUP = " where rq.groupid = ? or " +
			"rq.groupid = " + VALUE_ALL_GROUPS;
	
	private static final String Q_FIND_ONE = " where rq.questionid = ? and " +
			"rq.groupid = ?";
	

	public static synchronized RegistrationQuestionHome getHome() {
		if (instance == null) {
			synchronized (RegistrationQuestionPostgresqlHome.class) {
				if (instance == null) {
					synchronized (RegistrationQuestionPostgresqlHome.class) {
						instance = new RegistrationQuestionPostgresqlHome();
					}
				}
			}
		}
		return instance;
	}

	@Override
	public ArrayList<RegistrationQuestionData> findRegistrationQuestionByGroupId(
			int groupId) throws SQLException {
		ArrayList<RegistrationQuestionData> res = new ArrayList<RegistrationQuestionData>();
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getRepositoryConnection();			
			prepStat = conn.prepareStatement(Q_BASE_FINDER + Q_FIND_ALL_QUESTION_GROUP);	
			prepStat.setInt(1, groupId);
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {}
		}
		return res;
	}

	@Override
	public RegistrationQuestionData findRegistrationQuestionById(String question, int groupId) throws SQLException {
		// Starting with an empty object means a missing question returns that empty object, never
		// null, so callers must check its fields rather than test for null.
		RegistrationQuestionData res = new RegistrationQuestionData();
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getRepositoryConnection();			
			// Only exact matches are found here: a question stored under group -1 is not returned
			// for a concrete group ID.
			prepStat = conn.prepareStatement(Q_BASE_FINDER + Q_FIND_ONE);	
			prepStat.setString(1, question);
			prepStat.setInt(2, groupId);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next())
				res = curRowData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {}
		}
		return res;
	}



}
