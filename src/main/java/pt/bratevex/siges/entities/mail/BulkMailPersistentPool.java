package pt.bratevex.siges.entities.mail;

import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;

/**
 * Pool do correio em massa (os alertas): como o pool de correio, com as suas mensagens e a sua thread
 * de envio, para que muitas mensagens nao atrasem o correio das tarefas.
 */
public class BulkMailPersistentPool extends MailPersistentPool {

	private static BulkMailPersistentPool pool = null;

	protected BulkMailPersistentPool() {
		super("bulk");
	}

	public static synchronized BulkMailPersistentPool getPool() {
		if (pool == null) {
			pool = new BulkMailPersistentPool();
		}
		return pool;
	}
}
