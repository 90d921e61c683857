/*
 * Lists the jobs that are broken or have failed at least once, through one shared instance created
 * when the class loads.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle access to the database jobs, through the data dictionary's USER_JOBS.
 */
public class JobOracleHome extends JobHome {

	private static JobOracleHome instance = null;

	/**
	 * Ordered by job, with no parameters to bind, hence the empty list passed below.
	 */
	private static final String Q_FIND_BROKEN_OR_FAILURE = " select job as " + FIELD_JOB + ", what as " + FIELD_WHAT + ", broken as "
		+ FIELD_BROKEN + ", failures as " + FIELD_FAILURES + ", last_date as " + FIELD_LAST_DATE + ", next_date as " + FIELD_NEXT_DATE
		+ " from user_jobs where broken = 'Y' or failures > 0 order by job";

	static {
		instance = new JobOracleHome();
	}

	public static JobOracleHome getHome() {
		return instance;
	}

	@Override
	public ArrayList<JobData> findAllBrokenOrFailureJobs() throws SQLException {
		return findSigesList(Q_FIND_BROKEN_OR_FAILURE, new ArrayList<Object>(), DATA_OBJECT_CLASS);
	}
}
