/*
 * Holds one shared SIALockerPool that is created lazily on the first getLockerPool call.
 */
package tasks.sianet.locker;

import tasks.lockerpool.LockerPool;

public class SIALockerPool extends LockerPool<SIALockerData> {

    private static SIALockerPool pool = null;

    public SIALockerPool() {
        super();
    }

    /**
     * Synchronized so that concurrent first calls create only one pool.
     */
    public static synchronized SIALockerPool getLockerPool() {
        if (pool == null) {
            pool = new SIALockerPool();
        }
        return pool;
    }
}
