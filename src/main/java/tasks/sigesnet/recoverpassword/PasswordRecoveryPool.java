/*
 * Keeps pending password-recovery actions in one shared map and applies them on request. The map
 * key is the part of a recovery ID before its first dash. A caller gets an ID from getNextID,
 * registers the action with addAction, and later passes the full ID to isValid or executeAction.
 * Validation requires exactly two dash-separated parts and a suffix that matches the day fields of
 * the action's date. Executing updates each user's password in the identity manager, clears that
 * user's cache and removes the entry, so an ID works once. A background thread, started by the
 * first addAction, drops actions older than five days.
 */
package tasks.sigesnet.recoverpassword;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import model.transferobjects.IMUser;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.cache.DIFUserCache;
import tasks.modules.DIFModules;

public class PasswordRecoveryPool {

    /**
     * Runs forever. It wakes every 12 hours (3600 * 12 * 1000 ms) and drops actions whose date is
     * earlier than the current moment minus five days; an interrupt only cuts the current sleep
     * short.
     */
    private class PurgeMe extends Thread {

        @Override
        public void run() {
            while (true) {
                try {
                    sleep(3600 * 12 * 1000l);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Iterates over a copy of the keys, so removing entries inside the loop does not
                // disturb the iteration.
                for (String key : new ArrayList<String>(PasswordRecoveryPool.this.getAllActions().keySet())) {
                    PasswordRecoveryAction action = PasswordRecoveryPool.this.getAllActions().get(key);
                    Calendar actionDate = Calendar.getInstance();
                    actionDate.setTime(action.getDate());
                    Calendar currentDate = Calendar.getInstance();
                    currentDate.add(Calendar.DATE, -5);
                    if (actionDate.before(currentDate)) {
                        PasswordRecoveryPool.this.getAllActions().remove(key);
                    }
                }
            }
        }
    }

    private static PasswordRecoveryPool instance;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Creates the pool on the first call; later calls return the same instance, so all callers
     * share its map and purge thread.
     */
    public static PasswordRecoveryPool getInstance() {
        if (PasswordRecoveryPool.instance == null) {
            PasswordRecoveryPool.instance = new PasswordRecoveryPool();
        }
        return PasswordRecoveryPool.instance;
    }

    /**
     * Builds 0 to 39 random lowercase letters (char 97 plus 0 to 25), then a random double, a
     * dash, and the day-of-year, day-of-month and day-of-week-in-month written one after another.
     * For 14 February that suffix is 45, 14 and 2, giving "45142".
     */
    public static String getNextID() {
        StringBuffer result = new StringBuffer();
        int total = RANDOM.nextInt(40);
        for (int i = 0; i < total; i++) {
            result.append((char) (RANDOM.nextDouble() * 26 + 97));
        }
        return result.append(RANDOM.nextDouble() + SEPARATOR + Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                + Calendar.getInstance().get(Calendar.DAY_OF_WEEK_IN_MONTH)).toString();
    }
    private static final String SEPARATOR = "-";

    private final Map<String, PasswordRecoveryAction> actions = new HashMap<String, PasswordRecoveryAction>();
    private final PurgeMe purgeMe = new PurgeMe();

    /**
     * Stores the action under the ID's part before its first dash and returns the action it
     * replaced, or null. The first call also starts the purge thread.
     */
    public synchronized PasswordRecoveryAction addAction(String id, PasswordRecoveryAction action) {
        String[] recoveryID = id.split(SEPARATOR);
        if (!this.purgeMe.isAlive()) {
            this.purgeMe.start();
        }
        return this.getAllActions().put(recoveryID[0], action);
    }

    /**
     * Returns true only when the ID validates and every user update succeeds. An
     * LDAPOperationException stops the loop, leaves the entry in place and yields false, while
     * users updated before it keep the new password.
     */
    public synchronized boolean executeAction(String id) {
        boolean result = false;
        if (this.isValid(id)) {
            try {
                PasswordRecoveryAction action = this.getAction(id);
                for (IMUser user : action.getUsersToChangePassword()) {
                    DIFModules.identityManager().user().updatePassword(user.getUserId(), action.getNewPassword());
                    DIFUserCache userCache = new DIFUserCache(user.getUserId());
                    userCache.cleanUserCache();
                }
                String[] recoveryID = id.split(SEPARATOR);
                this.getAllActions().remove(recoveryID[0]);
                result = true;
            } catch (LDAPOperationException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null unless the ID splits into exactly two parts, the first part names a stored
     * action, and the second part equals that action's date day fields, concatenated in the same
     * order getNextID writes them.
     */
    private synchronized PasswordRecoveryAction getAction(String id) {
        PasswordRecoveryAction result = null;
        String[] recoveryID = id.split(SEPARATOR);
        if (recoveryID.length == 2) {
            result = this.getAllActions().get(recoveryID[0]);
            if (result != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(result.getDate());
                if (!recoveryID[1].equals(cal.get(Calendar.DAY_OF_YEAR) + ""
                        + cal.get(Calendar.DAY_OF_MONTH) + ""
                        + cal.get(Calendar.DAY_OF_WEEK_IN_MONTH))) {
                    result = null;
                }
            }
        }
        return result;
    }

    private synchronized Map<String, PasswordRecoveryAction> getAllActions() {
        return this.actions;
    }

    public synchronized boolean isValid(String id) {
        PasswordRecoveryAction result = this.getAction(id);
        return result == null ? false : true;
    }
}
