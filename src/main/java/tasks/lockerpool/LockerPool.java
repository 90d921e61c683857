package tasks.lockerpool;

import java.util.HashMap;

import javax.servlet.http.HttpSession;

/**
 * Conjunto de lockers em memória, indexado pelo código de cada locker. Um locker só é válido para
 * a sessão HTTP que o criou, o que impede duas sessões de trabalharem sobre o mesmo código.
 */
public class LockerPool<T extends LockerData> {

	private final HashMap<Long, T> lockers = new HashMap<Long, T>();

	public LockerPool() {
		super();
	}

	/**
	 * Adiciona o locker ou substitui o que existir com o mesmo código.
	 */
	public synchronized void addOrUpdateLocker(T lockerData) {
		lockers.put(lockerData.getCode(), lockerData);
	}

	public synchronized boolean hasLockerData(Long code) {
		return lockers.containsKey(code);
	}

	/**
	 * Verdadeiro quando existe um locker com o código e pertence à sessão indicada.
	 */
	public synchronized boolean isValidLocker(Long code, HttpSession session) {
		T lockerData = lockers.get(code);
		return lockerData != null && session != null && session.getId().equals(lockerData.getSessionId());
	}

	public synchronized void updateLockerLastAction(Long code) {
		T lockerData = lockers.get(code);
		if (lockerData != null) {
			lockerData.setLastAction(System.currentTimeMillis());
		}
	}
}
