package tasks.sigesadmin.autoregisto;

/**
 * As perguntas de verificacao do auto-registo: os nomes com que os seus stages passam ao stage de
 * entrada (ARInsereDadosUtilizador) o aviso de que o actor ja esta registado e os logins que ja tem.
 */
public class ARPerguntasVerificacao {

	/** Mensagem de alerta (alertMsg): o actor ja tem utilizador. */
	public static final String ALLREADY_REGISTERED = "ALLREADY_REGISTERED";

	/** Atributo do pedido com os logins dos utilizadores que o actor ja tem. */
	public static final String UTILIZADORES_EXISTENTES = "utilizadoresExistentes";
}
