package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;

import model.SigesNetDataUtil;

/**
 * Checks that the academic database answers.
 */
public class TouchSigesOracleHome {

	private static TouchSigesOracleHome instance = null;

	private static final String Q_TOUCH = " select 1 from dual ";

	static {
		instance = new TouchSigesOracleHome();
	}

	public static TouchSigesOracleHome getHome() {
		return instance;
	}

	/**
	 * True when a trivial query runs; any failure gives false.
	 */
	public boolean touchSiges() {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement prepStat = conn.prepareStatement(Q_TOUCH)) {
			return prepStat.executeQuery().next();
		} catch (Throwable t) {
			return false;
		}
	}
}
