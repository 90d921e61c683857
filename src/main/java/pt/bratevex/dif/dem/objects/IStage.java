package pt.bratevex.dif.dem.objects;

/**
 * Um stage do modelo de entidades (DEM): o seu identificador e o stage da configuracao (dif.stage) a
 * que corresponde.
 */
public interface IStage {

	/**
	 * @return o identificador do stage no DEM (ex: "consultapublicanotasaluno")
	 */
	String getId();

	Integer getServiceConfigurationId();

	Short getStageId();

	/**
	 * @return o fornecedor do servico do stage
	 */
	Short getProviderId();
}
