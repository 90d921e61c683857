package tasks.sianet.requirement.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

/**
 * Motor dos pré-requisitos da matrícula (modules.requirements). Obtém do registo de IoC as
 * implementações configuradas (EngineSianetConfiguration), inicializa-as com o contexto da matrícula
 * do aluno e valida as que se aplicam à fase da matrícula, as dependências primeiro. Define o tipo
 * de janela em que cada pré-requisito apresenta a sua página ao aluno.
 */
public class Engine {

	/**
	 * Tipo de janela usada para apresentar o conteúdo de um pré-requisito.
	 */
	public static enum WindowType {
		NEW_WINDOW, POPUP, REDIRECT
	}

	/** As implementações configuradas, pelo seu nome (getName), pela ordem da configuração. */
	private HashMap<String, RequirementModule> implementations = new LinkedHashMap<String, RequirementModule>();

	/** As implementações que se aplicam à matrícula, validadas por processar. */
	private ArrayList<RequirementModule> activos = new ArrayList<RequirementModule>();

	/**
	 * Obtém e inicializa as implementações configuradas. Uma disponibilidade configurada substitui a
	 * da implementação.
	 * 
	 * @param context o contexto da matrícula (codigoAluno, codigoCurso, tpMatricula, ...)
	 */
	public Engine(Hashtable<String, String> context) throws ConfigurationException {
		for (Map.Entry<String, String> requisito : EngineSianetConfiguration.getInstance().getRequisitos().entrySet()) {
			RequirementModule implementation = DIFIoCRegistry.getRegistry().getImplementation(RequirementModule.class, requisito.getKey());
			if (implementation == null) {
				throw new ConfigurationException("Pre-requisito desconhecido: " + requisito.getKey());
			}
			if (!requisito.getValue().isEmpty()) {
				implementation.setAvailability(requisito.getValue());
			}
			implementations.put(implementation.getName(), implementation);
		}
		for (RequirementModule implementation : implementations.values()) {
			implementation.inicialization(context, implementations);
		}
	}

	/**
	 * Valida os pré-requisitos cuja disponibilidade tem a fase activa da matrícula e que são para
	 * processar. Um pré-requisito só é validado depois das suas dependências activas e, se não as
	 * dispensar (bypassDependencies), só quando todas são cumpridas: senão não é cumprido.
	 * 
	 * @param faseActiva diz se a disponibilidade tem a fase da matrícula
	 * @return os pré-requisitos activos
	 */
	public ArrayList<RequirementModule> processar(Predicate<String> faseActiva) throws LDAPOperationException, ConfigurationException {
		for (RequirementModule implementation : implementations.values()) {
			if (implementation.getAvailability() != null && faseActiva.test(implementation.getAvailability())
					&& implementation.isRequirementToProcess()) {
				activos.add(implementation);
			}
		}
		HashSet<String> processados = new HashSet<String>();
		for (RequirementModule implementation : activos) {
			processar(implementation, processados);
		}
		return activos;
	}

	private void processar(RequirementModule implementation, HashSet<String> processados) throws LDAPOperationException, ConfigurationException {
		if (!processados.add(implementation.getName())) {
			return;
		}
		boolean dependenciasCumpridas = true;
		for (String dependencia : implementation.getDependencies()) {
			RequirementModule requisito = implementations.get(dependencia);
			if (requisito != null && activos.contains(requisito)) {
				processar(requisito, processados);
				dependenciasCumpridas = dependenciasCumpridas && requisito.isValid();
			}
		}
		if (dependenciasCumpridas || implementation.bypassDependencies()) {
			implementation.processRequirementValidations();
		} else {
			implementation.setValid(false);
		}
	}

	/**
	 * Termina os pré-requisitos activos.
	 */
	public void terminar() {
		for (RequirementModule implementation : activos) {
			implementation.terminate();
		}
	}
}
