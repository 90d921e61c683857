/*
 * Looks up stages in the configuration database and answers for a single fixed provider. getStage
 * opens its own connection for each call and joins dif.stage to dif.serviceconfiguration on the
 * stage name. It then wraps the first matching row in an immutable Stage. getProvider builds a
 * provider only for "dif".
 */
package pt.bratevex.dif.dem.managers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.dao.DataUtil;
import pt.bratevex.dif.dem.objects.IProvider;
import pt.bratevex.dif.dem.objects.IStage;

/**
 * O DEM sobre a base de dados de configuracao: o identificador de um stage e o nome com que o stage
 * esta registado (dif.stage.name); o fornecedor "dif" e o da framework (providerid 1), o unico desta
 * instalacao.
 */
public class DEMManagerImpl implements IDEMManager {

	/** O fornecedor da framework. */
	public static final String DIF_PROVIDER = "dif";

	private static final Short DIF_PROVIDER_ID = 1;

	/**
	 * The ordering makes the result deterministic when several stages share a name: getStage keeps
	 * only the first row, the one with the lowest serviceconfigurationid and then stageid.
	 */
	private static final String Q_STAGE = "select s.serviceconfigurationid, s.stageid, c.providerid from dif.stage s, dif.serviceconfiguration c"
			+ " where s.serviceconfigurationid = c.serviceconfigurationid and s.name = ? order by s.serviceconfigurationid, s.stageid";

	public IStage getStage(String stageID) {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(Q_STAGE)) {
			ps.setString(1, stageID);
			try (ResultSet resSet = ps.executeQuery()) {
				// An unknown name returns null instead of throwing.
				if (!resSet.next()) {
					return null;
				}
				// Columns are read by position (1, 2, 3), so the select list order must match; a
				// SQL null would come back as 0.
				return new Stage(stageID, resSet.getInt(1), resSet.getShort(2), resSet.getShort(3));
			}
		} catch (SQLException e) {
			// IDEMManager declares no checked exceptions, so SQL failures are rethrown unchecked.
			throw new IllegalStateException("Nao foi possivel ler o stage " + stageID, e);
		}
	}

	public IProvider getProvider(String providerID) {
		// The comparison is on the constant, so a null id returns null instead of throwing.
		if (!DIF_PROVIDER.equals(providerID)) {
			return null;
		}
		return new IProvider() {

			public String getId() {
				return DIF_PROVIDER;
			}

			public Short getProviderId() {
				return DIF_PROVIDER_ID;
			}
		};
	}

	/**
	 * Um stage registado.
	 */
	private static class Stage implements IStage {

		private final String id;

		private final Integer serviceConfigurationId;

		private final Short stageId;

		private final Short providerId;

		Stage(String id, Integer serviceConfigurationId, Short stageId, Short providerId) {
			this.id = id;
			this.serviceConfigurationId = serviceConfigurationId;
			this.stageId = stageId;
			this.providerId = providerId;
		}

		public String getId() {
			return id;
		}

		public Integer getServiceConfigurationId() {
			return serviceConfigurationId;
		}

		public Short getStageId() {
			return stageId;
		}

		public Short getProviderId() {
			return providerId;
		}
	}
}
