package tasks.config;

import controller.exceptions.TaskException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

/**
 * Tarefa que corre a configuracao pedida (_CFG_) no stage corrente. A classe de cada configuracao e
 * um parametro do servico: CONFIG_&lt;id&gt; = nome da classe (uma LOVConfig ou TabelaGenericaConfig).
 * Sem _CFG_ nao faz nada (o stage mostra so o que as outras tarefas escrevem, ex: a lista das
 * configuracoes de ManutencaoTabelas).
 */
public class ConfigWrapper extends DIFBusinessLogic {

	public static final String CONFIG_PARAMETER_PREFIX = "CONFIG_";

	private LOVConfig config = null;

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		Short configId = request.getConfig();
		if (configId == null) {
			return true;
		}
		String className = request.getStringAttribute(CONFIG_PARAMETER_PREFIX + configId);
		if (className == null || className.length() == 0) {
			throw new TaskException("Configuracao desconhecida: " + configId);
		}
		try {
			config = (LOVConfig) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new TaskException("Nao foi possivel criar a configuracao " + className, e);
		}
		config.setContext(getContext());
		return config.init();
	}

	@Override
	public void validator() throws TaskException {
		if (config != null) {
			config.validator();
		}
	}

	public boolean run() {
		return config == null || config.run();
	}
}
