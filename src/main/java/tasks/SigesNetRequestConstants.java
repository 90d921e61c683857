package tasks;

/**
 * Constantes dos pedidos das aplicações SigesNet.
 */
public class SigesNetRequestConstants {

	/**
	 * Identificador do documento do comprovativo de candidatura a bolsa (sia_optico.t_documentos_mat).
	 */
	public static final String DOC_COMP_CAND_BOLSA = "9";
}
