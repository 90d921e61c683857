package pt.bratevex.dif.dem.managers;

import java.util.Map;

import pt.bratevex.dif.dem.objects.IMessageList;
import pt.bratevex.dif.dem.objects.IProvider;
import pt.bratevex.dif.dem.objects.IStage;

/**
 * As mensagens traduzidas das entidades do DEM.
 */
public interface IMessageManager {

	/**
	 * @return as mensagens do stage
	 */
	IMessageList getMessageList(IStage stage);

	/**
	 * @param language a lingua (codigo ISO, ex: "pt")
	 * @return as mensagens do fornecedor na lingua, pela chave
	 */
	Map<String, String> getMessages(IProvider provider, String language);
}
