package pt.bratevex.iss;

import java.util.HashMap;

/**
 * Gestor de pedidos de serviço de um processo (por exemplo a validação ou a finalização das
 * matrículas): guarda os pedidos pendentes pelo seu id.
 */
public class ISS {

	private final String name;
	private final HashMap<String, ServiceRequest> requests = new HashMap<String, ServiceRequest>();

	public ISS(String name) {
		this.name = name;
	}

	/**
	 * Verdadeiro quando há um pedido pendente com o id indicado.
	 */
	public synchronized boolean existsRequest(String id) {
		return requests.containsKey(id);
	}

	public String getName() {
		return name;
	}
}
