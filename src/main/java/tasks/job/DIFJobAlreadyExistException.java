package tasks.job;

/**
 * Ja existe no pool um job com o identificador pedido.
 */
public class DIFJobAlreadyExistException extends Exception {

	private static final long serialVersionUID = 1L;

	public DIFJobAlreadyExistException(String jobId) {
		super("Ja existe um job com o identificador " + jobId);
	}
}
