package model.cachemanager;

import controller.exceptions.ModelManagerException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.ConfiguracaoInstituicaoData;

import modules.cache.DIFCacheException;

import tasks.cache.ModelCacheManager;

/**
 * HorarioManager
 * Fetches the horario configuration data, from cache when available
 * Calls out the necessary CSHFactory functions
 *
 */
public class HorarioManager extends ModelCacheManager{
	private final String CONF_INSTITUICAO_KEY = "ConfiguracaoInstituicaoData";
	private final String CONFIGURACOES_KEY = "ConfiguracaoHorarioData";
	private final String DIAS_SEMANA_KEY = "ConfiguracaoHorarioDataDiasSemana";
	private final String HORAS_KEY = "ConfiguracaoHorarioDataHoras";
	
	/**
	 * Generates the key needed for cache storage and fetching of resources
	 * @param key
	 * @param codInstituicao
	 * @param anoLectivo
	 * @return
	 */
	private String generateCacheKey(String key, Integer codInstituicao, String anoLectivo){
		// Example: CONFIGURACOES_KEY, 5 and "201011" give
		// "ConfiguracaoHorarioDatacodInstituicao=5-anoLectivo=201011". codInstituicao must not be
		// null. The distinct prefixes keep the four lookups apart even though three of them start
		// with "ConfiguracaoHorarioData".
		return key + "codInstituicao="+codInstituicao.toString()+"-anoLectivo="+anoLectivo;
	}
	
	/**
	 * Retrieve object list of type ConfiguracaoHorarioData from cache
	 * If not cached, it is fetched through CSH
	 * @param codInstituicao
	 * @param anoLectivo
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<ConfiguracaoHorarioData> getConfiguracoes(Integer codInstituicao, String anoLectivo) throws ModelManagerException{
		CSHFactory CSHFact = CSHFactoryHome.getFactory();
		try {
			// A cache miss yields null and falls through to CSH. The fetched list is returned
			// directly and is not stored in the cache by this method. A null from CSH is passed on
			// to the caller.
			ArrayList<ConfiguracaoHorarioData> result = (ArrayList<ConfiguracaoHorarioData>)fetchFromCache(generateCacheKey(CONFIGURACOES_KEY, codInstituicao, anoLectivo));
			if (result == null)
				result = CSHFact.getConfiguracoes(codInstituicao, anoLectivo);
			return result;
		} catch (DIFCacheException e) {
			throw new ModelManagerException(e);
		} catch (SQLException e) {
			throw new ModelManagerException(e);
		}
	}
	
	/**
	 * Retrieve object of type ConfiguracaoInstituicaoData from cache
	 * If not cached, it is fetched through CSH
	 * @param codInstituicao
	 * @param anoLectivo
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ConfiguracaoInstituicaoData getConfiguracoesInstituicao(Integer codInstituicao, String anoLectivo) throws ModelManagerException{
		CSHFactory CSHFact = CSHFactoryHome.getFactory();
		try {
			// Same miss handling as getConfiguracoes, using the CONF_INSTITUICAO_KEY prefix.
			ConfiguracaoInstituicaoData result = (ConfiguracaoInstituicaoData)fetchFromCache(generateCacheKey(CONF_INSTITUICAO_KEY, codInstituicao, anoLectivo));
			if (result == null)
				result = CSHFact.getConfiguracoesInstituicao(codInstituicao, anoLectivo);
			return result;
		} catch (DIFCacheException e) {
			throw new ModelManagerException(e);
		} catch (SQLException e) {
			throw new ModelManagerException(e);
		}
	}
	
	/**
	 * Retrieve object list of type ConfiguracaoHorarioData containing a selection of Dias da Semana from cache
	 * If not cached, it is fetched through CSH
	 * @param codInstituicao
	 * @param anoLectivo
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<ConfiguracaoHorarioData> getDiasSemana(Integer codInstituicao, String anoLectivo) throws ModelManagerException{
		CSHFactory CSHFact = CSHFactoryHome.getFactory();
		try {
			// Same miss handling as getConfiguracoes, using the DIAS_SEMANA_KEY prefix.
			ArrayList<ConfiguracaoHorarioData> result = (ArrayList<ConfiguracaoHorarioData>)fetchFromCache(generateCacheKey(DIAS_SEMANA_KEY, codInstituicao, anoLectivo));
			if (result == null)
				result = CSHFact.getDiasSemana(codInstituicao, anoLectivo, null);
			return result;
		} catch (DIFCacheException e) {
			throw new ModelManagerException(e);
		} catch (SQLException e) {
			throw new ModelManagerException(e);
		}
	}
	
	/**
	 * Retrieve object list of type ConfiguracaoHorarioData containing a selection of Horas from cache
	 * If not cached, it is fetched through CSH
	 * @param codInstituicao
	 * @param anoLectivo
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<ConfiguracaoHorarioData> getHoras(Integer codInstituicao, String anoLectivo) throws ModelManagerException{
		CSHFactory CSHFact = CSHFactoryHome.getFactory();
		try {
			// Same miss handling as getConfiguracoes, using the HORAS_KEY prefix.
			ArrayList<ConfiguracaoHorarioData> result = (ArrayList<ConfiguracaoHorarioData>)fetchFromCache(generateCacheKey(HORAS_KEY, codInstituicao, anoLectivo));
			if (result == null)
				result = CSHFact.getHoras(codInstituicao, anoLectivo);
			return result;
		} catch (DIFCacheException e) {
			throw new ModelManagerException(e);
		} catch (SQLException e) {
			throw new ModelManagerException(e);
		}
	}
}
