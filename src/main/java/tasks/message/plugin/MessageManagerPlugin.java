package tasks.message.plugin;

import java.util.Calendar;

/**
 * O plugin de um canal de mensagens: o que o canal faz na plataforma que transporta as suas
 * mensagens quando uma consulta e activada ou alterada nele. A classe do plugin tem um construtor com
 * um Boolean (true para se ligar logo a plataforma).
 */
public interface MessageManagerPlugin {

	/** Accoes que o plugin pode nao permitir (allowAction). */
	public static final int ACTION_ALTER_START_DATE = 0;

	public static final int ACTION_ALTER_END_DATE = 1;

	public static final int ACTION_REMOVE_ACTIVE = 3;

	/**
	 * Cria na plataforma o servico de mensagens de uma consulta (ex: a campanha pelo seu codigo).
	 * 
	 * @return 0 se o servico foi criado; outro valor e o codigo do erro
	 */
	public int createMessageService(String serviceName, String serviceCode, Calendar startDate, Calendar endDate, boolean active)
			throws Exception;

	/**
	 * @return true se o servico da consulta passou a activo
	 */
	public boolean activateQueryService(String serviceCode) throws Exception;

	/**
	 * @return true se o servico da consulta passou a inactivo
	 */
	public boolean deActivateQueryService(String serviceCode) throws Exception;

	/**
	 * @return true se a plataforma permite a accao (ACTION_*)
	 */
	public boolean allowAction(int action) throws Exception;

	/**
	 * @return true se a plataforma esta disponivel
	 */
	public boolean getPluginStatus() throws Exception;
}
