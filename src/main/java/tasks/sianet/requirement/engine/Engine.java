package tasks.sianet.requirement.engine;

/**
 * Motor dos pré-requisitos da matrícula (modules.requirements). Define o tipo de janela em que cada
 * pré-requisito apresenta a sua página ao aluno.
 */
public class Engine {

	/**
	 * Tipo de janela usada para apresentar o conteúdo de um pré-requisito.
	 */
	public static enum WindowType {
		NEW_WINDOW, POPUP, REDIRECT
	}
}
