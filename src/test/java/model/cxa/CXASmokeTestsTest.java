package model.cxa;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Enumeration;

import org.junit.jupiter.api.Test;

import junit.framework.TestFailure;
import junit.framework.TestResult;
import junit.framework.TestSuite;

/**
 * Runs the project's JUnit 3 smoke test of the requisition home (model/test/cxa) against the
 * schema. Its other smoke test, DocumentoOracleTest, calls the finders of DocumentoOracleHome, whose
 * given SQL holds Oracle's (+) joins (Q_FIND_ALL), which H2 cannot run.
 */
class CXASmokeTestsTest {

	@Test
	void requisicaoHome() {
		TestResult result = new TestResult();
		new TestSuite(model.test.cxa.RequisicaoOracleTest.class).run(result);
		StringBuilder problems = new StringBuilder();
		for (Enumeration<TestFailure> e = result.errors(); e.hasMoreElements();) {
			problems.append(e.nextElement().toString()).append('\n');
		}
		for (Enumeration<TestFailure> e = result.failures(); e.hasMoreElements();) {
			problems.append(e.nextElement().toString()).append('\n');
		}
		assertTrue(result.runCount() == 2 && result.wasSuccessful(), problems.toString());
	}
}
