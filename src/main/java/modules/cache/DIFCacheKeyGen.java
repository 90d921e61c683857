package modules.cache;

/**
 * As chaves com que a framework guarda objectos na cache.
 */
public class DIFCacheKeyGen {

	/**
	 * @return a chave dos parametros de um stage do fornecedor, por exemplo "PARAMpr1st5"
	 */
	public static String genParameterKey(Short providerId, Short stageId) {
		return "PARAMpr" + providerId + "st" + stageId;
	}
}
