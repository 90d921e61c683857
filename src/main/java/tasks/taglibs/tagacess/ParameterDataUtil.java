package tasks.taglibs.tagacess;

import modules.cache.DIFCacheException;
import modules.cache.DIFCacheKeyGen;

import tasks.DIFCache;

/**
 * Acesso aos parametros dos stages guardados na cache da framework.
 */
public class ParameterDataUtil {

	/**
	 * Tira da cache os parametros do stage do servico, para que a proxima leitura os va buscar a
	 * base de dados de configuracao.
	 */
	public static void resetParameterCache(short providerId, short applicationId, short mediaId, String serviceId, short stageId) {
		try {
			DIFCache.getInstance().remove(DIFCache.PARAMETER_CACHE_NAME, DIFCacheKeyGen.genParameterKey(providerId, stageId));
		} catch (DIFCacheException e) {
			e.printStackTrace();
		}
	}
}
