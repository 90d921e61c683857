package model.msg;

import model.dao.ObjectData;

/**
 * Um canal de mensagens (msg.channel): por onde os alertas (tipo de mensagens 2) ou as consultas
 * (tipo 1) chegam aos utilizadores. O canal 3 e o dos alertas pessoais, mostrados no portal. O
 * transporte diz como sai uma mensagem: mail (correio electronico para o identificador do
 * utilizador), sms (a fila JMS de saida) ou pessoal (guardada para o utilizador). A descricao vem
 * na lingua do pedido.
 */
public class ChannelData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String id = null;

	/** fornecedor das mensagens do canal */
	private String provider = null;

	private String name = null;

	private String channelDescription = null;

	/** mensagem (dif.message) que explica o identificador a registar (ex: o numero de telemovel) */
	private String identifierMessageId = null;

	/** 1 consultas, 2 alertas */
	private String messagingType = null;

	/** MessageManagerPlugin do canal, ou "undefined" */
	private String pluginClass = null;

	/** "true" se o registo no canal tem de ser validado */
	private String validate = null;

	private String transport = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChannelDescription() {
		return channelDescription;
	}

	public void setChannelDescription(String channelDescription) {
		this.channelDescription = channelDescription;
	}

	public String getIdentifierMessageId() {
		return identifierMessageId;
	}

	public void setIdentifierMessageId(String identifierMessageId) {
		this.identifierMessageId = identifierMessageId;
	}

	public String getMessagingType() {
		return messagingType;
	}

	public void setMessagingType(String messagingType) {
		this.messagingType = messagingType;
	}

	public String getPluginClass() {
		return pluginClass;
	}

	public void setPluginClass(String pluginClass) {
		this.pluginClass = pluginClass;
	}

	public String getValidate() {
		return validate;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}
}
