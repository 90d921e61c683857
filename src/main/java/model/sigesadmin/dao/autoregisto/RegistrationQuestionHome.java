/*
 * Declares the registration question lookups and the names shared by their database-specific
 * implementations.
 */
package model.sigesadmin.dao.autoregisto;

import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class RegistrationQuestionHome extends DaoHome<RegistrationQuestionData> {
	
	/**
	 * The PostgreSQL query writes these alias names literally, so the two must stay in step.
	 */
	public static final String FIELD_QUESTION_ID = "QuestionId";
	public static final String FIELD_GROUP_ID = "GroupId";
	public static final String FIELD_QUESTION_MESSAGE_ID = "QuestionMessageId";
	public static final String FIELD_PRIORITY = "Priority";

	/**
	 * A question whose group is -1 belongs to every group; the PostgreSQL finder adds such
	 * questions to any group's list.
	 */
	public static final String VALUE_ALL_GROUPS = "-1";
	

	protected static final Class<RegistrationQuestionData> DATA_OBJECT_CLASS = RegistrationQuestionData.class;
	
	public abstract ArrayList<RegistrationQuestionData> findRegistrationQuestionByGroupId(int groupId) throws java.sql.SQLException;
	
	public abstract RegistrationQuestionData findRegistrationQuestionById(String question, int groupId) throws java.sql.SQLException;

}
