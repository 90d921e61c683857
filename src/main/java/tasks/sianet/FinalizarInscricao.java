package tasks.sianet;

/**
 * Finalização da inscrição: identificadores dos comprovativos que a finalização junta num
 * documento a imprimir (sia_optico.t_documentos_imprimir), um para a inscrição e outro para a
 * reinscrição.
 */
public class FinalizarInscricao {

	public static final String JOINED_DOCUMENT_ID = "COMPROVATIVO_INSCRICAO";

	public static final String JOINED_REINSC_ID = "COMPROVATIVO_REINSCRICAO";
}
