/*
 * Tests the administration repository: dynamic group 61001 is created, updated, found among the
 * immediate groups of a profile list and removed, and a registration waiting for activation is
 * inserted and found. The rows with those ids are deleted before all tests and after them.
 */
package model.sigesadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import model.sigesadmin.dao.DynamicGroupData;
import model.sigesadmin.dao.RepositoryFactory;
import model.sigesadmin.dao.RepositoryFactoryHome;
import model.sigesadmin.dao.autoregisto.ActivationRegistrationData;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import tasks.sigesadmin.AdminTestSupport;

/**
 * The repository of the administration: dynamic groups (read by the validation of the users' dynamic
 * groups) and the registrations waiting for their activation code.
 */
class SigesAdminRepositoryTest {

	/**
	 * Both annotations run the cleanup before and after the whole class, clearing rows from
	 * aborted runs.
	 */
	@BeforeAll
	@AfterAll
	static void clean() throws Exception {
		AdminTestSupport.repository("delete from sigesnet.dynamicgroup where groupid = 61001");
		AdminTestSupport.repository("delete from sigesnet.registrationactivation where activacaoid = 'adm-teste-61001'");
	}

	@Test
	void dynamicGroupIsSavedAndFoundAmongTheImmediateGroupsOfItsProfile() throws Exception {
		RepositoryFactory fact = RepositoryFactoryHome.getFactory();
		fact.newDynamicGroup("61001", "7");
		// The update gives the group profile 7, dates, the "S" flag and a description.
		fact.updateDynamicGroup("61001", "7", "01-09-2020", "31-07-2021", "S", "Actualizado");
		DynamicGroupData group = fact.getDynamicByGroupID("61001");
		// Dates are read back in the same dd-MM-yyyy form in which they were written.
		assertEquals("01-09-2020", group.getStartDate());
		assertEquals("31-07-2021", group.getEndDate());
		// The list "3,7,8" contains profile 7, so group 61001 appears exactly once; "4,5" does not
		// contain it.
		ArrayList<DynamicGroupData> immediate = fact.getAllImmediate("3,7,8");
		assertEquals(1, immediate.stream().filter(g -> g.getGroupID().equals("61001")).count());
		assertEquals(0, fact.getAllImmediate("4,5").stream().filter(g -> g.getGroupID().equals("61001")).count());
		fact.removeDynamicGroup("61001");
		// After removal the lookup by group id returns null.
		assertNull(fact.getDynamicByGroupID("61001"));
	}

	@Test
	void activationRegistrationIsFoundByTheStudentCodes() throws Exception {
		ActivationRegistrationData data = new ActivationRegistrationData();
		data.setActivacaoId("adm-teste-61001");
		data.setLogin("a61001");
		data.setGroupID("3");
		data.setCdAluno("61001");
		data.setCdCurso("61002");
		data.setReaproveitamento("false");
		AutoRegistoFactoryHome.getFactory().insertActivationRegistration(data);
		// Searches by student code 61001 and course 61002 with the other three criteria null.
		ArrayList<ActivationRegistrationData> found = AutoRegistoFactoryHome.getFactory().getActivationRegistration("61001", "61002", null, null, null);
		assertEquals(1, found.size());
		assertEquals("a61001", found.get(0).getLogin());
		// The activation id alone also finds the row, with its group "3".
		assertEquals("3", AutoRegistoFactoryHome.getFactory().findActivationRegistrationByActivationId("adm-teste-61001").getGroupID());
	}
}
