package model.ejb.session;

import java.util.ArrayList;

import javax.ejb.FinderException;

import model.interfaces.LanguageData;
import model.interfaces.MessageTranslationData;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * Linguas e mensagens traduzidas, na base de dados de configuracao.
 */
public class MessageSessionLocal extends DIFdbSession {

	private static final String Q_LANGUAGES = "select languageid, name, description from dif.language order by languageid";

	private static final String Q_MESSAGE = "select m.messageid, m.providerid, m.languageid, m.text from dif.message m, dif.language l "
			+ "where m.languageid = l.languageid and m.providerid = ? and l.name = ? and m.messageid = ?";

	private static final String Q_STAGE_MESSAGES = "select sm.key, m.text from dif.stagemessage sm, dif.message m, dif.language l "
			+ "where sm.messageid = m.messageid and m.languageid = l.languageid "
			+ "and sm.serviceconfigurationid = ? and sm.stageid = ? and m.providerid = ? and l.name = ?";

	/**
	 * @return todas as linguas
	 */
	public ArrayList<LanguageData> getAllLanguages() throws FinderException {
		return query(Q_LANGUAGES, resSet -> {
			LanguageData data = new LanguageData();
			data.setLanguageId(getShort(resSet, "languageid"));
			data.setName(resSet.getString("name"));
			data.setDescription(resSet.getString("description"));
			return data;
		});
	}

	/**
	 * @return o texto da mensagem na lingua (pelo nome, ex: "pt"), ou null se nao existir
	 */
	public MessageTranslationData getMessage(Short providerId, String language, Long messageId) throws FinderException {
		return queryOne(Q_MESSAGE, resSet -> {
			MessageTranslationData data = new MessageTranslationData();
			data.setMessageId(resSet.getLong("messageid"));
			data.setProviderId(getShort(resSet, "providerid"));
			data.setLanguageId(getShort(resSet, "languageid"));
			data.setMessageText(resSet.getString("text"));
			return data;
		}, providerId, language, messageId);
	}

	/**
	 * @return as mensagens do stage na lingua, pela chave
	 */
	public CaseInsensitiveHashMap<String> getStageMessages(Integer serviceConfigurationId, Short stage, Short providerId, String language)
			throws FinderException {
		CaseInsensitiveHashMap<String> res = new CaseInsensitiveHashMap<String>();
		for (String[] message : query(Q_STAGE_MESSAGES, resSet -> new String[] { resSet.getString("key"), resSet.getString("text") },
				serviceConfigurationId, stage, providerId, language)) {
			res.put(message[0], message[1]);
		}
		return res;
	}
}
