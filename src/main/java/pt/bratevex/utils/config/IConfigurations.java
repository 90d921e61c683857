package pt.bratevex.utils.config;

import java.util.Properties;

/**
 * Le e grava configuracoes: objectos de classes anotadas com ConfigID e ConfigSectionID, cujas
 * propriedades (os pares getter/setter que nao tem ConfigIgnore) sao os valores da configuracao.
 */
public interface IConfigurations {

	/**
	 * @return uma instancia da classe com os valores guardados (ou, onde nao houver, os de
	 *         ConfigDefault)
	 */
	public <T> T readConfiguration(Class<T> configurationClass) throws ConfigurationException;

	/**
	 * Grava os valores das propriedades da configuracao.
	 */
	public void writeConfiguration(Object configuration) throws ConfigurationException;

	/**
	 * @return os valores guardados da configuracao e seccao dadas
	 */
	public Properties readConfiguration(String configID, String sectionID) throws ConfigurationException;

	/**
	 * Grava os valores da configuracao e seccao dadas.
	 */
	public void writeConfiguration(String configID, String sectionID, Properties values) throws ConfigurationException;
}
