package pt.bratevex.dif.dem.objects;

/**
 * Um fornecedor do modelo de entidades (DEM): o seu identificador e o providerid da configuracao.
 */
public interface IProvider {

	/**
	 * @return o identificador do fornecedor no DEM (ex: "dif")
	 */
	String getId();

	Short getProviderId();
}
