package pt.bratevex.siges.users.preferences;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.config.SIGESConfigurations;
import pt.bratevex.siges.model.storedprocs.ResultData;
import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * O calculo das preferencias de um utilizador, comum as aplicacoes: as preferencias guardadas na
 * sessao servem enquanto forem do mesmo utilizador; senao sao calculadas de novo, do perfil do
 * utilizador e dos seus codigos academicos, confrontados com os dados academicos (que dizem os
 * papeis que tem e o seu individuo). A subclasse diz onde estao o utilizador, a sessao e o cookie,
 * e guarda o que os dados academicos dizem do utilizador (saveUserNewData).
 */
public abstract class AbstractNetpaUserPreferences {

	/** Os detalhes do utilizador que o ligam aos dados academicos. */
	public static final String KEY_CURSO = "cd_curso";

	public static final String KEY_ALUNO = "cd_aluno";

	public static final String KEY_FUNCIONARIO = "cd_funcionario";

	public static final String KEY_LECTIVO = "cd_lectivo";

	public static final String KEY_CANDIDATO = "cd_candidato";

	/**
	 * @return o valor guardado no cookie das preferencias, ou null
	 */
	protected abstract String getCookieValue();

	/**
	 * @return as preferencias guardadas na sessao, ou null
	 */
	protected abstract NetpaPreferences getFromSession();

	/**
	 * @return o detalhe do utilizador com o nome dado, ou null
	 */
	protected abstract String getUserAttribute(String id);

	/**
	 * @return o utilizador (o seu login), ou null para o visitante
	 */
	protected abstract String getUserID();

	/**
	 * @return o perfil que o grupo principal do utilizador da, ou null
	 */
	protected abstract String getUserProfile();

	/**
	 * Esquece as preferencias guardadas.
	 */
	protected abstract void refresh();

	protected abstract void saveCookieValue(String value);

	protected abstract void saveInSession(NetpaPreferences preferences);

	/**
	 * Guarda o que os dados academicos dizem do utilizador (grupos, individuo, perfil).
	 * 
	 * @param resultData o que os dados academicos dizem; null se o utilizador nao tem codigos
	 * @param changeUserProfile true para atribuir um perfil a quem nao tem nenhum (assignUserProfile)
	 */
	protected abstract void saveUserNewData(NetpaPreferences preferences, ResultData resultData, Boolean changeUserProfile);

	/**
	 * @return as preferencias do utilizador: as da sessao, se forem dele, ou calculadas de novo (e
	 *         guardadas na sessao)
	 */
	public NetpaPreferences getUserPreferences() throws NetpaUserPreferencesException, ConfigurationException {
		String userId = getUserID();
		NetpaPreferences preferences = getFromSession();
		if (preferences != null && (userId == null ? preferences.getUserId() == null : userId.equals(preferences.getUserId()))) {
			return preferences;
		}
		String keyIndividuo = SIGESConfigurations.getInstance().getKeyIndividuo();
		Map<String, String> attributes = new HashMap<String, String>();
		if (userId != null) {
			for (String key : new String[] { KEY_CURSO, KEY_ALUNO, KEY_FUNCIONARIO, KEY_LECTIVO, KEY_CANDIDATO, keyIndividuo }) {
				String value = getUserAttribute(key);
				if (value != null && !"".equals(value)) {
					attributes.put(key, value);
				}
			}
		}
		preferences = new NetpaPreferences(userId, getUserProfile(), attributes, false);
		if (userId != null) {
			ResultData resultData = null;
			if (!attributes.isEmpty()) {
				try {
					resultData = SIGESStoredProcedures.getIndividuoResultData(
							DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class).getSIGESInstance(null).getSession(),
							KEY_CURSO, KEY_FUNCIONARIO, KEY_ALUNO, KEY_LECTIVO, KEY_CANDIDATO, keyIndividuo, attributes,
							new HashMap<String, String>(attributes), true);
				} catch (SQLException | SIGESException | NumberFormatException e) {
					throw new NetpaUserPreferencesException(e);
				}
			}
			saveUserNewData(preferences, resultData, Boolean.TRUE);
		}
		// O cookie acompanha o perfil, para o browser
		String profile = preferences.getProfile() == null ? "" : preferences.getProfile();
		if (!profile.equals(getCookieValue() == null ? "" : getCookieValue())) {
			saveCookieValue(profile);
		}
		saveInSession(preferences);
		return preferences;
	}

	/**
	 * Da as preferencias o perfil do papel que os dados academicos dao ao utilizador, pela ordem:
	 * docente, funcionario, aluno em leccionamento, antigo aluno, candidato. O utilizador fica marcado
	 * como alterado.
	 */
	protected void assignUserProfile(ResultData resultData, NetpaPreferences preferences) {
		if (resultData == null) {
			return;
		}
		String profile = null;
		if (resultData.isDocente()) {
			profile = NetpaPreferences.PROFILE_DOCENTES;
		} else if (resultData.isFuncionario()) {
			profile = NetpaPreferences.PROFILE_FUNCIONARIOS;
		} else if (resultData.isAlunoLeccionamento()) {
			profile = NetpaPreferences.PROFILE_ALUNOS_LECCIONAMENTO;
		} else if (resultData.isAlumin()) {
			profile = NetpaPreferences.PROFILE_ALUMNI;
		} else if (resultData.isCandidato()) {
			profile = NetpaPreferences.PROFILE_CANDIDATOS;
		}
		if (profile != null) {
			preferences.setProfile(profile);
			preferences.setUserAsChanged(true);
		}
	}
}
