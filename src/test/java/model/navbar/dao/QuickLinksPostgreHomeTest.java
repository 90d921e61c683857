/*
 * Round-trips one navbar.quicklinks row through QuickLinksPostgreHome in the repository database:
 * create it, read it back by configuration and id, delete it and see the lookup give null. Every
 * quick link of configuration 9901 is removed at the start of the test and after it.
 */
package model.navbar.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.Timestamp;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import model.dao.DataUtil;

/**
 * Reads and writes navbar.quicklinks in the repository database (PostgreSQL) through the first
 * commit's home.
 */
class QuickLinksPostgreHomeTest {

	private static final int CONFIG = 9901;

	@AfterEach
	void deleteRows() throws Exception {
		try (Connection conn = DataUtil.getRepositoryConnection()) {
			// Removes every quick link of configuration 9901, including any left by a failed run.
			conn.prepareStatement("delete from navbar.quicklinks where serviceconfigid = " + CONFIG).executeUpdate();
		}
	}

	@Test
	void newQuickLinkIsReadBackByPrimaryKey() throws Exception {
		deleteRows();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		QuickLinksPostgreHome home = QuickLinksPostgreHome.getHome();
		QuickLinksData created = home.newQuickLink(CONFIG, "URL", "admin", now, "admin", now, "S");

		// The new id comes back as a string from getQuikLinkId and is parsed for the key lookup.
		QuickLinksData read = home.findByPrimaryKey(CONFIG, Integer.parseInt(created.getQuikLinkId()));
		assertEquals("URL", read.getType());
		assertEquals("admin", read.getCreatedBy());
		assertEquals("S", read.getPublic());
		assertEquals(String.valueOf(CONFIG), read.getServiceConfigId());

		home.deleteQuickLink(CONFIG, Integer.parseInt(created.getQuikLinkId()));
		// Once deleted, findByPrimaryKey returns null rather than throwing.
		assertNull(home.findByPrimaryKey(CONFIG, Integer.parseInt(created.getQuikLinkId())));
	}
}
