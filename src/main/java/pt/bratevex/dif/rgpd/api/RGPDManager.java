package pt.bratevex.dif.rgpd.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.dao.DataUtil;
import pt.bratevex.dif.rgpd.api.exceptions.RGPDException;

/**
 * Os consentimentos do RGPD (dif.rgpdconsent, na base de dados de configuracao). Cada linha e a
 * resposta de uma pessoa a um consentimento (ex: "alunosShowPersonalContactsToBO"): a pessoa pelo seu
 * identificador de negocio (o id_individuo do SIGES), o utilizador que respondeu e se o deu ('S') ou
 * o recusou ('N'). Sem resposta, o consentimento nao esta dado.
 */
public class RGPDManager {

	private static final String Q_GIVEN_BY_BUSINESS_ID = "select 1 from dif.rgpdconsent where businessid = ? and consentid = ? and given = 'S'";

	private static final String Q_REVIEWED_BY_USER = "select 1 from dif.rgpdconsent where userid = ? and consentid = ?";

	private static final RGPDManager INSTANCE = new RGPDManager();

	public static RGPDManager getInstance() {
		return INSTANCE;
	}

	/**
	 * @param businessID a pessoa (id_individuo)
	 * @param consentID o consentimento
	 * @return true se a pessoa deu o consentimento
	 */
	public boolean hasGivenConsentToUserByBusinessID(String businessID, String consentID) throws RGPDException {
		return exists(Q_GIVEN_BY_BUSINESS_ID, businessID, consentID);
	}

	/**
	 * @param userID o utilizador
	 * @param consentID o consentimento
	 * @return true se o utilizador ja respondeu ao consentimento (deu-o ou recusou-o)
	 */
	public boolean hasUserReviewedConsent(String userID, String consentID) throws RGPDException {
		return exists(Q_REVIEWED_BY_USER, userID, consentID);
	}

	private static boolean exists(String sql, String id, String consentID) throws RGPDException {
		if (id == null) {
			return false;
		}
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, id);
			ps.setString(2, consentID);
			try (ResultSet resSet = ps.executeQuery()) {
				return resSet.next();
			}
		} catch (SQLException e) {
			throw new RGPDException("Nao foi possivel ler o consentimento " + consentID, e);
		}
	}
}
