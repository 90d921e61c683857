package pt.bratevex.iss;

import java.io.Serializable;

/**
 * Pedido de serviço entregue a um ISS, identificado pelo id do processo a que respeita.
 */
public class ServiceRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = null;

	public ServiceRequest(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
