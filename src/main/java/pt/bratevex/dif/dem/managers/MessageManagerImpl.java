/*
 * Reads DEM message texts from the configuration database in two ways. For a stage, it returns an
 * IMessageList that calls a MessageSessionUtil session bean each time messages are asked for. For
 * a provider, it runs a direct JDBC query filtered by language name. Both wrap failures in
 * IllegalStateException with the stage or provider id.
 */
package pt.bratevex.dif.dem.managers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import model.dao.DataUtil;
import model.ejb.session.MessageSessionUtil;
import pt.bratevex.dif.dem.objects.IMessageList;
import pt.bratevex.dif.dem.objects.IProvider;
import pt.bratevex.dif.dem.objects.IStage;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * As mensagens do DEM na base de dados de configuracao: as de um stage em dif.stagemessage, as de um
 * fornecedor em dif.providermessage, com os textos em dif.message.
 */
public class MessageManagerImpl implements IMessageManager {

	/**
	 * Joins each provider message key to its text for the same message and provider, and keeps
	 * only the language whose name equals the second parameter.
	 */
	private static final String Q_PROVIDER_MESSAGES = "select pm.key, m.text from dif.providermessage pm, dif.message m, dif.language l"
			+ " where pm.messageid = m.messageid and pm.providerid = m.providerid and m.languageid = l.languageid"
			+ " and pm.providerid = ? and l.name = ?";

	public IMessageList getMessageList(final IStage stage) {
		// Nothing is read here: each getMessages call on the returned list creates a session bean
		// and queries again for the language given.
		return new IMessageList() {

			public Map<String, String> getMessages(String language) {
				try {
					return MessageSessionUtil.getLocalHome().create().getStageMessages(stage.getServiceConfigurationId(),
							stage.getStageId(), stage.getProviderId(), language);
				} catch (Exception e) {
					throw new IllegalStateException("Nao foi possivel ler as mensagens do stage " + stage.getId(), e);
				}
			}
		};
	}

	public Map<String, String> getMessages(IProvider provider, String language) {
		CaseInsensitiveHashMap<String> messages = new CaseInsensitiveHashMap<String>();
		// A null provider yields an empty map instead of a query.
		if (provider == null) {
			return messages;
		}
		// The connection and statement are closed on exit, also when the query throws, before the
		// SQLException is wrapped.
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(Q_PROVIDER_MESSAGES)) {
			ps.setShort(1, provider.getProviderId());
			ps.setString(2, language);
			try (ResultSet resSet = ps.executeQuery()) {
				while (resSet.next()) {
					messages.put(resSet.getString(1), resSet.getString(2));
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException("Nao foi possivel ler as mensagens do fornecedor " + provider.getId(), e);
		}
		return messages;
	}
}
