package model.ejb.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.FinderException;

import model.interfaces.LanguageData;
import model.interfaces.MessageData;
import model.interfaces.MessageTranslationData;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * Linguas e mensagens traduzidas, na base de dados de configuracao.
 */
public class MessageSessionLocal extends DIFdbSession {

	private static final String Q_LANGUAGES = "select languageid, name, description from dif.language order by languageid";

	private static final String Q_MESSAGE = "select m.messageid, m.providerid, m.languageid, m.text from dif.message m, dif.language l "
			+ "where m.languageid = l.languageid and m.providerid = ? and l.name = ? and m.messageid = ?";

	private static final String Q_MESSAGE_BY_LANGUAGE_ID = "select messageid, providerid, languageid, text from dif.message "
			+ "where providerid = ? and languageid = ? and messageid = ?";

	private static final String Q_NEXT_MESSAGE_ID = "select coalesce(max(messageid), 0) + 1 from dif.message where providerid = ?";

	private static final String Q_INSERT_MESSAGE = "insert into dif.message (messageid, providerid, languageid, text) values (?, ?, ?, ?)";

	private static final String Q_STAGE_MESSAGES = "select sm.key, m.text from dif.stagemessage sm, dif.message m, dif.language l "
			+ "where sm.messageid = m.messageid and m.languageid = l.languageid "
			+ "and sm.serviceconfigurationid = ? and sm.stageid = ? and m.providerid = ? and l.name = ?";

	private static final Map<Short, Long> LAST_RESERVED_MESSAGE_IDS = new HashMap<Short, Long>();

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
	 * @return o texto da mensagem na lingua (pelo identificador da lingua), ou null se nao existir
	 */
	public MessageTranslationData getMessage(Short providerId, Short languageId, Long messageId) throws FinderException {
		return queryOne(Q_MESSAGE_BY_LANGUAGE_ID, resSet -> {
			MessageTranslationData data = new MessageTranslationData();
			data.setMessageId(resSet.getLong("messageid"));
			data.setProviderId(getShort(resSet, "providerid"));
			data.setLanguageId(getShort(resSet, "languageid"));
			data.setMessageText(resSet.getString("text"));
			return data;
		}, providerId, languageId, messageId);
	}

	/**
	 * Reserva o identificador de uma nova mensagem do fornecedor (o maior identificador mais um); as
	 * traducoes gravam-se depois com createMessage. O indicador nao tem coluna no esquema.
	 *
	 * @return a definicao da mensagem, com o seu identificador
	 */
	public MessageData createMessageDefinition(Short providerId, boolean system) throws FinderException {
		MessageData data = new MessageData();
		Long nextId = queryOne(Q_NEXT_MESSAGE_ID, resSet -> resSet.getLong(1), providerId);
		synchronized (LAST_RESERVED_MESSAGE_IDS) {
			Long last = LAST_RESERVED_MESSAGE_IDS.get(providerId);
			if (last != null && last >= nextId)
				nextId = last + 1;
			LAST_RESERVED_MESSAGE_IDS.put(providerId, nextId);
		}
		data.setMessageId(nextId);
		data.setProviderId(providerId);
		return data;
	}

	/**
	 * Grava o texto da mensagem na lingua.
	 */
	public void createMessage(Short providerId, Long messageId, Short languageId, String text) {
		update(Q_INSERT_MESSAGE, messageId, providerId, languageId, text);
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
