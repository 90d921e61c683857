package tasks.applicationregistration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.dao.DataUtil;

/**
 * O registo (licenca) das aplicacoes e das suas funcionalidades, na base de dados de configuracao
 * (dif.applicationregistration e dif.featureregistration): uma aplicacao ou funcionalidade sem
 * registo nao esta registada.
 */
public class ApplicationRegistrationManager {

	private static final String Q_APPLICATION = "select 1 from dif.applicationregistration where providerid = ? and applicationid = ?";

	private static final String Q_FEATURE = "select 1 from dif.featureregistration where providerid = ? and applicationid = ? and feature = ?";

	private static boolean exists(String sql, Object... params) {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement prepStat = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				prepStat.setObject(i + 1, params[i]);
			}
			try (ResultSet resSet = prepStat.executeQuery()) {
				return resSet.next();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @return true se a aplicacao do fornecedor esta registada
	 */
	public static boolean isDIF1ApplicationRegistered(Short providerId, Short applicationId) {
		return exists(Q_APPLICATION, providerId, applicationId);
	}

	/**
	 * @return true se a funcionalidade da aplicacao do fornecedor esta registada
	 */
	public static boolean isFeatureRegistered(Short providerId, Short applicationId, String feature) {
		return exists(Q_FEATURE, providerId, applicationId, feature);
	}
}
