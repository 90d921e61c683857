package pt.bratevex.iss;

import java.util.HashMap;

/**
 * Registo dos ISS da aplicação por nome. Cada nome tem um único ISS, criado no primeiro pedido.
 */
public class ISSManager {

	private static final HashMap<String, ISS> managers = new HashMap<String, ISS>();

	public static synchronized ISS getISS(String name) {
		ISS iss = managers.get(name);
		if (iss == null) {
			iss = new ISS(name);
			managers.put(name, iss);
		}
		return iss;
	}
}
