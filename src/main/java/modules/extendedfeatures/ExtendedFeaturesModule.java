package modules.extendedfeatures;

import java.util.ArrayList;
import java.util.Map;

/**
 * Modulo das funcionalidades estendidas da aplicacao e da correspondencia das suas aplicacoes.
 */
public interface ExtendedFeaturesModule {

	/**
	 * @return os codigos das aplicacoes e o nome de cada uma
	 */
	public Map<Short, String> getApplicationsMappings();

	/**
	 * @return as funcionalidades estendidas
	 */
	public ArrayList<Feature> getExtendedFeatures();
}
