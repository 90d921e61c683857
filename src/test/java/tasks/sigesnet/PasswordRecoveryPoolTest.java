/*
 * Drives the password recovery pool directly rather than through a request. An action holding a
 * user list, a new password and a creation date is added under an id, then checked with isValid
 * and run with executeAction. The outcome is verified by logging in over HTTP.
 * PasswordRecoveryPool.getInstance returns the pool both tests use.
 */
package tasks.sigesnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import model.transferobjects.IMUser;
import tasks.modules.DIFModules;
import tasks.sigesadmin.AdminTestSupport;
import tasks.sigesnet.recoverpassword.PasswordRecoveryAction;
import tasks.sigesnet.recoverpassword.PasswordRecoveryPool;

/**
 * Password recovery: an action of the pool sets the new password through the identity manager, and
 * the user logs in with it; the action serves once.
 */
class PasswordRecoveryPoolTest {

	private static final String LOGIN = "adm.test.recupera";

	/**
	 * Running both before and after the class removes a user that an interrupted run left, so the
	 * create in the test does not meet an existing login.
	 */
	@BeforeAll
	@AfterAll
	static void clean() throws Exception {
		AdminTestSupport.deleteUser(LOGIN);
	}

	@Test
	void executeActionSetsTheNewPasswordOnce() throws Exception {
		IMUser user = DIFModules.identityManager().user().create(new IMUser(null, (short) 3, LOGIN, "Recupera", false, false, null), "antiga");
		String id = PasswordRecoveryPool.getNextID();
		PasswordRecoveryPool pool = PasswordRecoveryPool.getInstance();
		pool.addAction(id, new PasswordRecoveryAction(Arrays.asList(user), "nova123", new Date()));
		assertTrue(pool.isValid(id));
		// Executing sets "nova123" on each user in the action's list, here the one created above.
		assertTrue(pool.executeAction(id));
		assertEquals(302, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_ST_=1&_US_=" + LOGIN + "&_PW_=nova123").status);
		assertEquals(401, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_ST_=1&_US_=" + LOGIN + "&_PW_=antiga").status);
		// A second execution of the same id returns false, so a recovery can be used only once.
		assertFalse(pool.executeAction(id));
	}

	@Test
	void anActionStaysValidOnTheDaysAfterItsCreation() {
		Calendar ontem = Calendar.getInstance();
		ontem.add(Calendar.DATE, -1);
		// The id as getNextID wrote it yesterday
		String id = "ontem-" + ontem.get(Calendar.DAY_OF_YEAR) + ontem.get(Calendar.DAY_OF_MONTH) + ontem.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		// An empty user list is enough because the test only asks isValid and never executes the
		// action. The date is one day back, as is the id's day part.
		PasswordRecoveryPool.getInstance().addAction(id, new PasswordRecoveryAction(new ArrayList<IMUser>(), "nova123", ontem.getTime()));
		assertTrue(PasswordRecoveryPool.getInstance().isValid(id));
	}
}
