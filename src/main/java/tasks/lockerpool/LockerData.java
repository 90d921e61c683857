package tasks.lockerpool;

/**
 * Locker de um utilizador: associa um código (por exemplo aluno e curso) à sessão HTTP que o
 * detém e ao momento da sua última acção.
 */
public class LockerData {

	private Long code = null;
	private long lastAction = 0;
	private String sessionId = null;

	public LockerData(Long code, String sessionId) {
		this.code = code;
		this.sessionId = sessionId;
		this.lastAction = System.currentTimeMillis();
	}

	public Long getCode() {
		return code;
	}

	public long getLastAction() {
		return lastAction;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setLastAction(long lastAction) {
		this.lastAction = lastAction;
	}
}
