package model.msg.transport.plugin;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import model.msg.transport.CampaignsData;
import model.msg.transport.ReceivedMessagesData;
import model.msg.transport.dao.MSGTransportFactory;
import model.msg.transport.dao.MSGTransportFactoryHome;
import tasks.message.MessageSettings;
import tasks.message.QueryMessage;
import tasks.message.plugin.MessageManagerPlugin;

/**
 * O plugin do canal das mensagens SMS: cada consulta activada no canal e uma campanha da plataforma
 * de mensagens (pelo codigo da consulta), cujas mensagens recebidas o colector recolhe. A data de
 * inicio de uma campanha criada ja nao se altera na plataforma, nem se retira uma campanha a decorrer.
 * As definicoes (JNDI do broker, filas) sao as de msg.properties.
 */
public class OptimusMsgManager implements MessageManagerPlugin {

	private static final Logger logger = Logger.getLogger(OptimusMsgManager.class.getName());

	private final MSGTransportFactory transport = MSGTransportFactoryHome.getFactory();

	public OptimusMsgManager() {
	}

	/**
	 * @param initialize
	 *        nada a preparar: a plataforma e consultada em cada chamada
	 */
	public OptimusMsgManager(Boolean initialize) {
	}

	/**
	 * @return o valor da definicao
	 */
	public String getConfigValue(String key) {
		return MessageSettings.get(key);
	}

	/**
	 * @return 1 se a campanha decorre na plataforma, 0 se nao, -1 se nao existe
	 */
	public int getCampaignStatus(int campaignId) throws SQLException {
		return transport.getCampaignStatus(campaignId);
	}

	/**
	 * @return as mensagens recebidas para a campanha desde a ultima recolha
	 */
	public ArrayList<QueryMessage> getMessages(String campaignCode) throws SQLException, ParseException {
		ArrayList<QueryMessage> messages = new ArrayList<QueryMessage>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (ReceivedMessagesData received : transport.collectMessages(campaignCode)) {
			messages.add(new QueryMessage(received.getMessageId(), received.getOrigin(), received.getCampaignCode(), received.getContent(),
					format.parse(received.getReceiveDate())));
		}
		return messages;
	}

	public int createMessageService(String serviceName, String serviceCode, Calendar startDate, Calendar endDate, boolean active) {
		try {
			String status = Boolean.toString(active);
			if (transport.getCampaignByCode(serviceCode) == null) {
				transport.insertCampaign(serviceCode, serviceName, startDate.getTime(), endDate.getTime(), status);
			} else {
				transport.updateCampaign(serviceCode, serviceName, startDate.getTime(), endDate.getTime(), status);
			}
			return 0;
		} catch (SQLException e) {
			logger.log(Level.SEVERE, "Nao foi possivel criar a campanha " + serviceCode, e);
			return 1;
		}
	}

	public boolean activateQueryService(String serviceCode) throws SQLException {
		return transport.updateCampaignInternalStatus(serviceCode, "true") > 0;
	}

	public boolean deActivateQueryService(String serviceCode) throws SQLException {
		return transport.updateCampaignInternalStatus(serviceCode, "false") > 0;
	}

	public boolean allowAction(int action) {
		return action != ACTION_ALTER_START_DATE && action != ACTION_REMOVE_ACTIVE;
	}

	/**
	 * @return true se a plataforma (as campanhas) responde
	 */
	public boolean getPluginStatus() throws SQLException {
		ArrayList<CampaignsData> campaigns = transport.getCampaigns();
		return campaigns != null;
	}
}
