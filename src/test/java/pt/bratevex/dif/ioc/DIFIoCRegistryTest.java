/*
 * Checks what the shared registry returns for three kinds of lookup. ValidateDynamicInfoModule
 * gives the same object on every call, and UserPreferencesModule gives a new
 * SigesNetUserPreferences each time. RequirementModule is found by its implementation's class name
 * used as id, while the lookup without an id returns null.
 */
package pt.bratevex.dif.ioc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import modules.requirements.interfaces.RequirementModule;
import modules.userpreferences.UserPreferencesModule;
import modules.validatedynamicinfo.interfaces.ValidateDynamicInfoModule;

/**
 * The registry hands out the implementations the application's module (ioc.SigesNetModule) binds:
 * a singleton, a default-scope binding and the requirement modules by id.
 */
class DIFIoCRegistryTest {

	@Test
	void applicationModuleBindingsAreHandedOut() {
		DIFIoCRegistry registry = DIFIoCRegistry.getRegistry();
		// Two lookups returning the same object show a singleton binding; the assertNotSame below
		// shows the opposite for the default scope.
		assertSame(registry.getImplementation(ValidateDynamicInfoModule.class), registry.getImplementation(ValidateDynamicInfoModule.class));
		assertEquals("modules.userpreferences.SigesNetUserPreferences", registry.getImplementation(UserPreferencesModule.class).getClass().getName());
		assertNotSame(registry.getImplementation(UserPreferencesModule.class), registry.getImplementation(UserPreferencesModule.class));
		String propinas = "modules.requirements.implementation.sianet.propinas.RequirementImpl";
		assertEquals(propinas, registry.getImplementation(RequirementModule.class, propinas).getClass().getName());
		// Without an id there is no RequirementModule implementation to hand out, so the lookup
		// yields null.
		assertNull(registry.getImplementation(RequirementModule.class));
	}
}
