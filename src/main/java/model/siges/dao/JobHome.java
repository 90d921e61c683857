package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Abstract access to the database jobs of the academic database.
 */
public abstract class JobHome extends DaoHome<JobData> {

	public static final String FIELD_JOB = "Job";
	public static final String FIELD_WHAT = "What";
	public static final String FIELD_BROKEN = "Broken";
	public static final String FIELD_FAILURES = "Failures";
	public static final String FIELD_LAST_DATE = "LastDate";
	public static final String FIELD_NEXT_DATE = "NextDate";

	protected final Class<JobData> DATA_OBJECT_CLASS = JobData.class;

	/**
	 * The jobs that are broken or whose last runs failed.
	 */
	public abstract ArrayList<JobData> findAllBrokenOrFailureJobs() throws SQLException;
}
