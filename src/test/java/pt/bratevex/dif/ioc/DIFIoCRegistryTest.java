package pt.bratevex.dif.ioc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import org.junit.jupiter.api.Test;

/**
 * The registry hands out the implementations the application's module (ioc.SigesNetModule) binds:
 * a singleton, a default-scope binding and the requirement modules by id. Skipped while
 * ioc.SigesNetModule is not in the build (its bound classes belong to other issues).
 */
class DIFIoCRegistryTest {

	@Test
	void applicationModuleBindingsAreHandedOut() throws Exception {
		boolean loaded;
		try {
			Class.forName("ioc.SigesNetModule");
			loaded = true;
		} catch (ClassNotFoundException e) {
			loaded = false;
		}
		assumeTrue(loaded, "ioc.SigesNetModule is not in the build yet");
		DIFIoCRegistry registry = DIFIoCRegistry.getRegistry();
		Class<?> validate = Class.forName("modules.validatedynamicinfo.interfaces.ValidateDynamicInfoModule");
		assertSame(registry.getImplementation(validate), registry.getImplementation(validate));
		Class<?> preferences = Class.forName("modules.userpreferences.UserPreferencesModule");
		assertEquals("modules.userpreferences.SigesNetUserPreferences", registry.getImplementation(preferences).getClass().getName());
		assertNotSame(registry.getImplementation(preferences), registry.getImplementation(preferences));
		Class<?> requirement = Class.forName("modules.requirements.interfaces.RequirementModule");
		String propinas = "modules.requirements.implementation.sianet.propinas.RequirementImpl";
		assertEquals(propinas, registry.getImplementation(requirement, propinas).getClass().getName());
		assertNull(registry.getImplementation(requirement));
	}
}
