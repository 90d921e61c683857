/*
 * Looks up and edits, in the configuration database, programs, applications, media, providers,
 * themes and the per-provider rows that tie an application and a media to a theme. Each method
 * runs one SQL statement through the inherited query, queryOne or update, each on its own
 * connection, and shared row mappers turn result rows into data objects. Single-row lookups give
 * null when no row matches, and the theme write for an application in a media is an upsert keyed
 * by provider, application and media.
 */
package model.ejb.session;

import java.util.ArrayList;

import javax.ejb.FinderException;

import model.interfaces.ApplicationData;
import model.interfaces.ApplicationMediaData;
import model.interfaces.MediaData;
import model.interfaces.ProgramData;
import model.interfaces.ProviderData;
import model.interfaces.ThemeData;

/**
 * Programas, aplicacoes, medias, fornecedores e os temas das aplicacoes, na base de dados de
 * configuracao.
 */
public class ProgramApplicationSessionLocal extends DIFdbSession {

	/**
	 * The query has no provider filter; it finds the application by id alone.
	 */
	private static final String Q_APPLICATION = "select applicationid, name, parametergroupid from dif.application where applicationid = ?";

	/**
	 * Applications are reached from the program's name through dif.programapplication and come
	 * back in id order.
	 */
	private static final String Q_APPLICATIONS_OF_PROGRAM = "select a.applicationid, a.name, a.parametergroupid "
			+ "from dif.application a, dif.programapplication pa, dif.program p "
			+ "where a.applicationid = pa.applicationid and pa.programid = p.programid and p.name = ? order by a.applicationid";

	/**
	 * exists keeps each application once however many of the provider's service configurations
	 * point at it, and leaves out applications with none.
	 */
	private static final String Q_APPLICATIONS_OF_PROVIDER = "select a.applicationid, a.name, a.parametergroupid from dif.application a "
			+ "where exists (select 1 from dif.serviceconfiguration s where s.applicationid = a.applicationid and s.providerid = ?) "
			+ "order by a.applicationid";

	private static final String Q_MEDIA = "select mediaid, name from dif.media where mediaid = ?";

	/**
	 * Ends with a space so the where clauses appended below join into one statement.
	 */
	private static final String APPLICATION_MEDIA_COLUMNS = "select providerid, applicationid, mediaid, parametergroupid, themename "
			+ "from dif.applicationmedia ";

	private static final String Q_APPLICATION_MEDIA = APPLICATION_MEDIA_COLUMNS + "where providerid = ? and applicationid = ? and mediaid = ?";

	private static final String Q_APPLICATION_MEDIAS = APPLICATION_MEDIA_COLUMNS + "where providerid = ? order by applicationid, mediaid";

	/**
	 * Upsert: with no row for the key it inserts one carrying only the theme, otherwise it changes
	 * themename and leaves the other columns as they are.
	 */
	private static final String Q_UPDATE_APPLICATION_MEDIA_THEME = "insert into dif.applicationmedia (providerid, applicationid, mediaid, themename) "
			+ "values (?, ?, ?, ?) on conflict (providerid, applicationid, mediaid) do update set themename = excluded.themename";

	private static final String THEME_COLUMNS = "select name, url, internal from dif.theme ";

	private static final String Q_THEMES = THEME_COLUMNS + "order by name";

	private static final String Q_THEME = THEME_COLUMNS + "where name = ?";

	private static final String Q_INSERT_THEME = "insert into dif.theme (name, url, internal) values (?, ?, ?)";

	/**
	 * The old name is the last placeholder, after the new name, URL and flag.
	 */
	private static final String Q_UPDATE_THEME = "update dif.theme set name = ?, url = ?, internal = ? where name = ?";

	private static final String Q_DELETE_THEME = "delete from dif.theme where name = ?";

	private static final String Q_PROGRAM = "select programid, name, release, client from dif.program where name = ?";

	/**
	 * Only providers with at least one service configuration, each listed once.
	 */
	private static final String Q_PROVIDERS_WITH_SERVICE = "select p.providerid, p.name from dif.provider p "
			+ "where exists (select 1 from dif.serviceconfiguration s where s.providerid = p.providerid) order by p.providerid";

	/**
	 * getShort maps SQL NULL ids to null rather than 0.
	 */
	private static ApplicationData toApplication(java.sql.ResultSet resSet) throws java.sql.SQLException {
		ApplicationData data = new ApplicationData();
		data.setApplicationId(getShort(resSet, "applicationid"));
		data.setName(resSet.getString("name"));
		data.setParameterGroupId(getShort(resSet, "parametergroupid"));
		return data;
	}

	private static ApplicationMediaData toApplicationMedia(java.sql.ResultSet resSet) throws java.sql.SQLException {
		ApplicationMediaData data = new ApplicationMediaData();
		data.setProviderId(getShort(resSet, "providerid"));
		data.setApplicationId(getShort(resSet, "applicationid"));
		data.setMediaId(getShort(resSet, "mediaid"));
		data.setParameterGroupId(getShort(resSet, "parametergroupid"));
		data.setThemeName(resSet.getString("themename"));
		return data;
	}

	private static ThemeData toTheme(java.sql.ResultSet resSet) throws java.sql.SQLException {
		ThemeData data = new ThemeData();
		data.setName(resSet.getString("name"));
		data.setUrl(resSet.getString("url"));
		// getBoolean reads a NULL flag as false.
		data.setInternal(resSet.getBoolean("internal"));
		return data;
	}

	/**
	 * @return a aplicacao (as aplicacoes sao as mesmas para todos os fornecedores), ou null
	 */
	public ApplicationData getApplication(Short providerId, Short applicationId) throws FinderException {
		// providerId takes no part in the lookup.
		return queryOne(Q_APPLICATION, ProgramApplicationSessionLocal::toApplication, applicationId);
	}

	/**
	 * @return as aplicacoes do programa (pelo nome)
	 */
	public ArrayList<ApplicationData> getApplicationsOfProgram(String programName) throws FinderException {
		return query(Q_APPLICATIONS_OF_PROGRAM, ProgramApplicationSessionLocal::toApplication, programName);
	}

	/**
	 * @return as aplicacoes com servicos do fornecedor
	 */
	public ArrayList<ApplicationData> getAllApplication(Short providerId) throws FinderException {
		// Returns only applications that have a service configuration of this provider.
		return query(Q_APPLICATIONS_OF_PROVIDER, ProgramApplicationSessionLocal::toApplication, providerId);
	}

	/**
	 * @return o media, ou null
	 */
	public MediaData getMedia(Short mediaId) throws FinderException {
		return queryOne(Q_MEDIA, resSet -> {
			MediaData data = new MediaData();
			data.setMediaId(getShort(resSet, "mediaid"));
			data.setName(resSet.getString("name"));
			return data;
		}, mediaId);
	}

	/**
	 * @return a aplicacao no media, ou null
	 */
	public ApplicationMediaData getApplicationMedia(Short providerId, Short applicationId, Short mediaId) throws FinderException {
		return queryOne(Q_APPLICATION_MEDIA, ProgramApplicationSessionLocal::toApplicationMedia, providerId, applicationId, mediaId);
	}

	/**
	 * @return as aplicacoes nos medias do fornecedor, com os seus temas
	 */
	public ArrayList<ApplicationMediaData> getAllApplicationMedias(Short providerId) throws FinderException {
		// Rows come ordered by application, then by media.
		return query(Q_APPLICATION_MEDIAS, ProgramApplicationSessionLocal::toApplicationMedia, providerId);
	}

	/**
	 * Muda o tema da aplicacao no media.
	 */
	public void updateApplicationMediaTheme(Short providerId, Short applicationId, Short mediaId, String themeName) {
		// An empty or null theme name is stored as SQL NULL, so clearing the field clears the
		// theme instead of saving an empty string; for example "" becomes null.
		update(Q_UPDATE_APPLICATION_MEDIA_THEME, providerId, applicationId, mediaId,
				themeName == null || themeName.length() == 0 ? null : themeName);
	}

	public ArrayList<ThemeData> getAllThemes() throws FinderException {
		return query(Q_THEMES, ProgramApplicationSessionLocal::toTheme);
	}

	/**
	 * @return o tema, ou null
	 */
	public ThemeData getTheme(String name) throws FinderException {
		return queryOne(Q_THEME, ProgramApplicationSessionLocal::toTheme, name);
	}

	public void createTheme(String name, String url, Boolean internal) {
		// A null flag is stored as false.
		update(Q_INSERT_THEME, name, url, internal != null && internal.booleanValue());
	}

	/**
	 * Muda o nome, o URL e o indicador do tema com o nome antigo.
	 */
	public void updateTheme(String oldName, String name, String url, boolean internal) {
		// When no theme has oldName no row changes and no error is raised, since the row count
		// from update is dropped.
		update(Q_UPDATE_THEME, name, url, internal, oldName);
	}

	public void deleteTheme(String name) {
		// Deleting a name that does not exist changes nothing.
		update(Q_DELETE_THEME, name);
	}

	/**
	 * @return o programa (pelo nome), ou null
	 */
	public ProgramData getProgram(String name) throws FinderException {
		// queryOne keeps the first row if several programs share the name.
		return queryOne(Q_PROGRAM, resSet -> {
			ProgramData data = new ProgramData();
			data.setProgramId(getShort(resSet, "programid"));
			data.setName(resSet.getString("name"));
			data.setRelease(resSet.getString("release"));
			data.setClient(resSet.getString("client"));
			return data;
		}, name);
	}

	/**
	 * @return os fornecedores que tem servicos
	 */
	public ArrayList<ProviderData> getAllProvidersWithService() throws FinderException {
		return query(Q_PROVIDERS_WITH_SERVICE, resSet -> {
			ProviderData data = new ProviderData();
			data.setProviderId(getShort(resSet, "providerid"));
			data.setName(resSet.getString("name"));
			return data;
		});
	}
}
