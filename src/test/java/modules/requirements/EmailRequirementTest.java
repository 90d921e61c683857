package modules.requirements;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.HashMap;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import modules.requirements.implementation.sianet.email.RequirementImpl;

/**
 * The e-mail requirement reads no state: once processed it is never met.
 */
class EmailRequirementTest {

	@Test
	void processedItIsNotMet() throws Exception {
		RequirementImpl requirement = new RequirementImpl();
		requirement.inicialization(new Hashtable<String, String>(), new HashMap<>());
		requirement.processRequirementValidations();
		assertFalse(requirement.isValid());
	}
}
