package pt.bratevex.dif.dem.objects;

import java.util.Map;

/**
 * As mensagens de uma entidade do DEM (um stage), em cada lingua.
 */
public interface IMessageList {

	/**
	 * @param language a lingua (codigo ISO, ex: "pt")
	 * @return as mensagens na lingua, pela chave
	 */
	Map<String, String> getMessages(String language);
}
