/*
 * Runs the preference logic of AbstractNetpaUserPreferences on a subclass that keeps the session
 * copy, cookie, user details and saved data in plain fields. Setup writes staff member 54010 as an
 * active teacher with individual 54010. The test gives the user that staff code and calls
 * getUserPreferences, which marks the user as teacher, passes the data to saveUserNewData, writes
 * the cookie and stores the session copy. A second call then returns the stored copy unchanged.
 */
package pt.bratevex.siges.users.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.siges.model.SIGESFactory;
import pt.bratevex.siges.model.SIGESInstanceTest;
import pt.bratevex.siges.model.storedprocs.ResultData;

/**
 * The preferences of a user computed from the academic data: a teacher with no profile of his own
 * gets the teachers' profile, his individual and the cookie, and the session copy serves the next
 * call.
 */
class NetpaUserPreferencesTest {

	/** Preferences kept in fields instead of the session and the cookie. */
	static class Preferences extends AbstractNetpaUserPreferences {
		/**
		 * Stands in for the user's details; getUserAttribute reads from it, so the test puts
		 * cd_funcionario here before the first call.
		 */
		Map<String, String> details = new HashMap<String, String>();
		/**
		 * Null until saveInSession stores the computed preferences; refresh sets it back to null.
		 */
		NetpaPreferences session;
		String cookie;
		/**
		 * The last ResultData passed to saveUserNewData, kept so the test can check it.
		 */
		ResultData saved;

		protected String getCookieValue() {
			return cookie;
		}

		protected NetpaPreferences getFromSession() {
			return session;
		}

		protected String getUserAttribute(String id) {
			return details.get(id);
		}

		protected String getUserID() {
			return "docente.54010";
		}

		protected String getUserProfile() {
			// Returns null, so the user has no profile and one has to be assigned from the data.
			return null;
		}

		protected void refresh() {
			session = null;
		}

		protected void saveCookieValue(String value) {
			cookie = value;
		}

		protected void saveInSession(NetpaPreferences preferences) {
			session = preferences;
		}

		protected void saveUserNewData(NetpaPreferences preferences, ResultData resultData, Boolean changeUserProfile) {
			saved = resultData;
			// Assigns a profile only when the preferences have none and the caller asks for a
			// change; otherwise it only records the data.
			if (preferences.getProfile() == null && changeUserProfile) {
				assignUserProfile(resultData, preferences);
			}
		}
	}

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		SIGESInstanceTest.sql("insert into siges.t_individuo (id_individuo, nm_completo) values (54010, 'Docente Teste')");
		SIGESInstanceTest.sql("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_docente, cd_activo) values (54010, 54010, 'S', 'S')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Closes the current SIGES session before the deletes run.
		SIGESFactory.closeCurrentSession();
		SIGESInstanceTest.sql("delete from csp.t_funcionarios where cd_funcionario = 54010");
		SIGESInstanceTest.sql("delete from siges.t_individuo where id_individuo = 54010");
	}

	@Test
	void teacherGetsTheTeachersProfileFromTheData() throws Exception {
		Preferences preferences = new Preferences();
		preferences.details.put("cd_funcionario", "54010");
		NetpaPreferences netpa = preferences.getUserPreferences();
		assertTrue(netpa.isDocente());
		assertFalse(netpa.isAluno());
		assertTrue(netpa.isUserAsChanged());
		assertTrue(preferences.saved.isDocente());
		assertEquals("54010", preferences.saved.getCodeIndividuo());
		assertEquals("docentes", preferences.cookie);
		// The second call returns the very object saved in the session instead of computing new
		// preferences.
		assertSame(netpa, preferences.getUserPreferences());
	}
}
