/*
 * Tests RepositoryFactory's news rules on news.news: which news a set of groups sees on a given
 * day, and how the image survives updates. News of category 60001 and auth groups 60001 and 60002
 * are deleted before and after each test. The news helper inserts through insertNews and returns
 * the same object, whose news id the later update, read and delete calls use.
 */
package model.news.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tasks.navbar.PortalRows;

/**
 * The rules the news tasks rest on (news.news, through RepositoryFactory): which news a group sees
 * on a day, and an image kept until it is cleared.
 */
class NewsPostgresqlHomeTest {

	private final RepositoryFactory fact = RepositoryFactoryHome.getFactory();

	/**
	 * Both annotations put this cleanup before and after each test.
	 */
	@BeforeEach
	@AfterEach
	void deleteRows() throws Exception {
		PortalRows.repository("delete from news.news where categoryid = 60001");
		PortalRows.repository("delete from news.newsauthgroup where authgroupid in (60001, 60002)");
	}

	private NewsData news(String title, String authGroup, String start, String expire) throws Exception {
		NewsData news = new NewsData();
		news.setTitle(title);
		news.setCategoryID("60001");
		news.setAuthGroupID(authGroup);
		news.setStartDate(start);
		news.setExpireDate(expire);
		news.setHeadline("S");
		fact.insertNews(news);
		return news;
	}

	@Test
	void aGroupSeesTheNewsPublishedToItOnTheDay() throws Exception {
		// Auth group 60001 is given to group 16 and 60002 to group 3, both 'RO'.
		PortalRows.repository("insert into news.newsauthgroup values (60001, 16, 'RO'), (60002, 3, 'RO')");
		news("Para todos", "60001", "01-01-2024", "31-12-2024");
		news("Para alunos", "60002", "01-01-2024", null);
		// Expired at the end of 2023, so it is outside the 15-06-2024 filter.
		news("Passada", "60001", "01-01-2023", "31-12-2023");

		NewsData filter = new NewsData();
		filter.reset();
		filter.setCategoryID("60001");
		filter.setAuthGroupID("16,3");
		filter.setStartDate("15-06-2024");
		filter.setExpireDate("15-06-2024");
		util.sql.OrderByClause orderBy = fact.getNewOrderByClause(1);
		orderBy.addProperty("Title", "ASC");
		ArrayList<NewsData> list = fact.getNews(filter, orderBy);
		assertEquals(2, list.size());
		assertEquals("Para alunos", list.get(0).getTitle());
		// The count takes the same filter and must agree with the list size.
		assertEquals(2, fact.countAllNews(filter));

		// With group 16 alone the first result is the news of auth group 60001.
		filter.setAuthGroupID("16");
		assertEquals("Para todos", fact.getNews(filter, null).get(0).getTitle());
	}

	@Test
	void aSavedNewsKeepsItsImageUntilCleared() throws Exception {
		NewsData news = news("Com imagem", null, "01-02-2024", null);
		news.setImage(new byte[] { 1, 2, 3 });
		fact.updateNews(news);
		// A null image on update leaves the stored image in place, as the checks below show.
		news.setImage(null);
		news.setTitle("Outro titulo");
		fact.updateNews(news);

		NewsData read = fact.getNews(Integer.valueOf(news.getNewsID()));
		assertEquals("Outro titulo", read.getTitle());
		// A start date given as dd-MM-yyyy is read back as a timestamp string.
		assertEquals("2024-02-01 00:00:00", read.getStartDate());
		assertEquals("true", read.getNewsHasImage());
		assertEquals(3, fact.getNewsImage(news.getNewsID()).length);

		// Setting clearImage to "on" is what removes the stored image on update.
		news.setClearImage("on");
		fact.updateNews(news);
		assertNull(fact.getNewsImage(news.getNewsID()));
		fact.deleteNews(Integer.valueOf(news.getNewsID()));
		assertNull(fact.getNews(Integer.valueOf(news.getNewsID())));
	}
}
