package pt.bratevex.dif.dem.managers;

import pt.bratevex.dif.dem.objects.IProvider;
import pt.bratevex.dif.dem.objects.IStage;

/**
 * O modelo de entidades (DEM) da framework: encontra os stages e os fornecedores pelo seu
 * identificador.
 */
public interface IDEMManager {

	/**
	 * @return o stage com o identificador dado, ou null se nao existir
	 */
	IStage getStage(String stageID);

	/**
	 * @return o fornecedor com o identificador dado, ou null se nao existir
	 */
	IProvider getProvider(String providerID);
}
