/*
 * Checks dynamic group membership against student rows. Setup loads the shared student data, moves
 * student 56001 to situation 2, and defines group 306 for profile 3 with two conditions in set 1:
 * item 1 = 56000 and item 3 = 1. Each test builds a UserDetailedInfo for a student of course 56000
 * who is already in group 306, then asks ValidateDynamicInfoImpl whether the student keeps the
 * group. deleteRows runs both before setup and after the tests, so leftovers from a stopped run
 * cannot change the outcome.
 */
package modules.validatedynamicinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import model.dao.DataUtil;
import modules.validatedynamicinfo.implementation.sigesnet.ValidateDynamicInfoImpl;
import modules.validatedynamicinfo.trasnferobjects.UserDetailedInfo;
import tasks.csenet.SituacaoAlunoTestData;

/**
 * The students' dynamic groups (ValidateDynamicInfoImpl over DynamicGroups and CSEFactory.getAluno
 * with the group's sets): group 306 holds the students of course 56000 (item 1) in situation 1 (item
 * 3), so student 56000 joins it and a student of another situation leaves it.
 */
class ValidateDynamicInfoImplTest {

	/**
	 * Executes one statement on the repository connection; try-with-resources closes the statement
	 * and connection even when executeUpdate throws.
	 */
	private static void repository(String sql) throws Exception {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.executeUpdate();
		}
	}

	@BeforeAll
	static void insertRows() throws Exception {
		// Clears leftovers first, so the inserts below do not collide with rows from an earlier
		// run that stopped before cleanup.
		deleteRows();
		SituacaoAlunoTestData.insertRows();
		// Moves student 56001 out of situation 1, so item 3 of the group's set no longer matches
		// it and the second test expects it to leave.
		SituacaoAlunoTestData.netpa("update cse.t_alunos set cd_situacao = 2 where cd_curso = 56000 and cd_aluno = 56001");
		// Registers 306 as a dynamic group of profile 3; the first test expects
		// getDynamicGroupsIds(true, 3) to list it.
		repository("insert into sigesnet.dynamicgroup (groupid, profileid, immediate) values (306, 3, 'S')");
		// Both condition rows share set 1, so a member must match course 56000 and situation 1;
		// only the second condition separates 56000 from 56001.
		repository("insert into sigesnet.groupdefinition (groupid, profileid, setid, itemid, value) values (306, 3, 1, 1, '56000'), (306, 3, 1, 3, '1')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		SituacaoAlunoTestData.deleteRows();
		repository("delete from sigesnet.groupdefinition where groupid = 306");
		repository("delete from sigesnet.dynamicgroup where groupid = 306");
	}

	/**
	 * Every built user is 906001 with profile 3, course 56000 and group 306 already in his list,
	 * so a test can only observe the group being kept or removed.
	 */
	private static UserDetailedInfo aluno(String cdAluno) {
		HashMap<String, String> details = new HashMap<String, String>();
		details.put("cd_curso", "56000");
		details.put("cd_aluno", cdAluno);
		ArrayList<Short> groups = new ArrayList<Short>();
		groups.add((short) 306);
		return new UserDetailedInfo(906001L, (short) 3, details, groups);
	}

	@Test
	void aStudentOfTheGroupsSetsJoinsIt() throws Exception {
		ValidateDynamicInfoImpl module = new ValidateDynamicInfoImpl();
		assertTrue(module.getDynamicGroupsIds(true, (short) 3).contains(306L));
		// The same check runs before and after terminate(), with the last argument true and then
		// false; the student keeps 306 in both cases.
		assertTrue(module.processGroupMembership((short) 306, aluno("56000"), true).getGroups().contains((short) 306));
		module.terminate();
		// Built with every student of the sets
		assertTrue(module.processGroupMembership((short) 306, aluno("56000"), false).getGroups().contains((short) 306));
	}

	@Test
	void aStudentOutsideTheSetsLeavesIt() throws Exception {
		UserDetailedInfo info = new ValidateDynamicInfoImpl().processGroupMembership((short) 306, aluno("56001"), true);
		assertFalse(info.getGroups().contains((short) 306));
		assertEquals(Short.valueOf((short) 3), info.getGroupId());
	}
}
