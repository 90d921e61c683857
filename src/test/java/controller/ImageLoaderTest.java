/*
 * Serves news images through /ImageLoader against news row 60001, whose image column holds the
 * nine bytes of IMAGE. The base URL comes from the HOME redirect, so requests reach the same
 * running web application that DIFTasksClient started. The row is inserted once before all tests
 * and deleted after them.
 */
package controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tasks.navbar.PortalRows;

/**
 * controller.ImageLoader (/ImageLoader): the image of a news, and the blank image for id -1.
 */
class ImageLoaderTest {

	private static final byte[] IMAGE = { 'G', 'I', 'F', '8', '9', 'a', 1, 2, 3 };

	private static String base;

	@BeforeAll
	static void insertRows() throws Exception {
		// Clears a row left by an aborted run so the insert with the fixed newsid does not
		// collide.
		deleteRows();
		PortalRows.repository("insert into news.news (newsid, title, image) values (60001, 'Com imagem T910', ?)", IMAGE);
		// The home page redirects to an absolute URL of the running web application
		String location = new DIFTasksClient().get("_AP_=3&_SR_=HOME").location;
		// Keeps everything up to and including the last slash, e.g. a Location ending in "/page"
		// becomes the application root ending in "/".
		base = location.substring(0, location.lastIndexOf('/') + 1);
	}

	@AfterAll
	static void deleteRows() throws Exception {
		PortalRows.repository("delete from news.news where newsid = 60001");
	}

	private static HttpURLConnection get(String query) throws Exception {
		return (HttpURLConnection) new URL(base + "ImageLoader?" + query).openConnection();
	}

	@Test
	void theImageOfTheNewsIsServed() throws Exception {
		HttpURLConnection conn = get("idImage=60001");
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			// The served bytes must equal IMAGE exactly, with nothing added or re-encoded.
			assertArrayEquals(IMAGE, in.readAllBytes());
		}
	}

	@Test
	void minusOneIsTheBlankImageAndAnUnknownNewsIsNotFound() throws Exception {
		HttpURLConnection conn = get("idImage=-1");
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream()) {
			// Id -1 must return the bytes of the blank.gif file on disk.
			assertArrayEquals(Files.readAllBytes(Paths.get("src/main/webapp/images/blank.gif")), in.readAllBytes());
		}
		// 60999 has no news row, so the answer is 404.
		assertEquals(404, get("idImage=60999").getResponseCode());
	}
}
