package tasks.sianet.requirement.engine;

/**
 * Fases da matrícula a que um pré-requisito se aplica (a sua disponibilidade): M matrícula,
 * I inscrição, R reinscrição, E escolha de turmas.
 */
public enum EngineValues {
	E, I, M, R
}
