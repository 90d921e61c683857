package modules.userpreferences;

import javax.servlet.http.HttpServletResponse;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFUserInterface;

/**
 * Modulo das preferencias do utilizador: o perfil com que trabalha (aluno, docente, ...) e os seus
 * atributos.
 */
public interface UserPreferencesModule {

	/**
	 * Preenche as preferencias dadas com as do utilizador.
	 * 
	 * @return as preferencias dadas, preenchidas
	 */
	public UserPreferences getUserPreferences(DIFRequest request, DIFUserInterface user, HttpServletResponse response,
			UserPreferences userPreferences) throws UserPreferencesException;

	/**
	 * Esquece as preferencias guardadas, para serem calculadas de novo no pedido seguinte.
	 */
	public void refreshUserPreferences(DIFRequest request, DIFSession session, DIFUserInterface user, HttpServletResponse response,
			UserPreferences userPreferences) throws UserPreferencesException;
}
