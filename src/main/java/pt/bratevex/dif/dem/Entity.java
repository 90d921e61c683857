package pt.bratevex.dif.dem;

/**
 * Os tipos de entidade que se registam com uma licenca, e o identificador de cada entidade no
 * registo.
 */
public enum Entity {

	APPLICATION, SERVICE;

	/**
	 * @return o identificador no registo da entidade do tipo dado (ex: "application:sianet")
	 */
	public static String getID(Entity type, String id) {
		return type.name().toLowerCase() + ":" + id;
	}
}
