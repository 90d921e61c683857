package tasks.sianet;

/**
 * Geração do comprovativo da inscrição em turmas: identificador do documento do aluno
 * (cse.t_documentos_aluno) em que o comprovativo das turmas fica guardado.
 */
public class GeraComprovativoTurmasInscricao {

	public static final Integer JOINED_TURMAS_DOCUMENT = 1;
}
