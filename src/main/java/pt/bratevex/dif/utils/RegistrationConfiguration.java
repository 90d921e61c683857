package pt.bratevex.dif.utils;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * A configuracao do registo de utilizadores da framework ("dif2/Registration"): a politica das
 * passwords (a expressao regular que uma password tem de cumprir, o numero de caracteres seguidos do
 * login que nao pode conter, o aviso dado a quem nao a cumpre) e a geracao de passwords que a
 * cumprem. Sem politica (padrao vazio) qualquer password serve. Lida uma unica vez, pelas
 * configuracoes do registo de IoC.
 */
@ConfigID("dif2")
@ConfigSectionID("Registration")
public class RegistrationConfiguration {

	private static RegistrationConfiguration configuration = null;

	private String passwordPattern;

	private String passwordPatternWarning;

	private String passwordPatternForInternalGenerator;

	private Integer minimalNumberConsecutiveCharatersFromUsername;

	private Integer maxNumberOfTriesPassGen;

	@ConfigIgnore
	public static synchronized RegistrationConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class)
					.readConfiguration(RegistrationConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return a expressao regular que as passwords tem de cumprir (vazio: sem politica)
	 */
	@ConfigDefault("")
	public String getPasswordPattern() {
		return passwordPattern;
	}

	public void setPasswordPattern(String passwordPattern) {
		this.passwordPattern = passwordPattern;
	}

	/**
	 * @return o aviso dado a quem escolhe uma password fora da politica (vazio: a mensagem da framework)
	 */
	@ConfigDefault("")
	public String getPasswordPatternWarning() {
		return passwordPatternWarning;
	}

	public void setPasswordPatternWarning(String passwordPatternWarning) {
		this.passwordPatternWarning = passwordPatternWarning;
	}

	/**
	 * @return a expressao regular que as passwords geradas tem de cumprir
	 */
	@ConfigDefault(".*")
	public String getPasswordPatternForInternalGenerator() {
		return passwordPatternForInternalGenerator;
	}

	public void setPasswordPatternForInternalGenerator(String passwordPatternForInternalGenerator) {
		this.passwordPatternForInternalGenerator = passwordPatternForInternalGenerator;
	}

	/**
	 * @return o numero de caracteres seguidos do login que uma password nao pode conter
	 */
	@ConfigDefault("3")
	public Integer getMinimalNumberConsecutiveCharatersFromUsername() {
		return minimalNumberConsecutiveCharatersFromUsername;
	}

	public void setMinimalNumberConsecutiveCharatersFromUsername(Integer minimalNumberConsecutiveCharatersFromUsername) {
		this.minimalNumberConsecutiveCharatersFromUsername = minimalNumberConsecutiveCharatersFromUsername;
	}

	/**
	 * @return o numero maximo de passwords geradas ate uma cumprir a politica
	 */
	@ConfigDefault("100")
	public Integer getMaxNumberOfTriesPassGen() {
		return maxNumberOfTriesPassGen;
	}

	public void setMaxNumberOfTriesPassGen(Integer maxNumberOfTriesPassGen) {
		this.maxNumberOfTriesPassGen = maxNumberOfTriesPassGen;
	}
}
