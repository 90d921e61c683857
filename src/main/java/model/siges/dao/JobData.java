/*
 * Carries one row of JobOracleHome's job query as text, with one field per alias in that query;
 * each field stays null until it is set.
 */
package model.siges.dao;

import model.dao.ObjectData;

/**
 * Database job row, as the data dictionary lists it.
 */
public class JobData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String job = null;
	private String what = null;
	/**
	 * Compared with 'Y' by the broken-or-failure query.
	 */
	private String broken = null;
	/**
	 * Kept as text, though the query filters its column by number (failures > 0).
	 */
	private String failures = null;
	private String lastDate = null;
	private String nextDate = null;

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getWhat() {
		return what;
	}

	public void setWhat(String what) {
		this.what = what;
	}

	public String getBroken() {
		return broken;
	}

	public void setBroken(String broken) {
		this.broken = broken;
	}

	public String getFailures() {
		return failures;
	}

	public void setFailures(String failures) {
		this.failures = failures;
	}

	public String getLastDate() {
		return lastDate;
	}

	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}

	public String getNextDate() {
		return nextDate;
	}

	public void setNextDate(String nextDate) {
		this.nextDate = nextDate;
	}
}
