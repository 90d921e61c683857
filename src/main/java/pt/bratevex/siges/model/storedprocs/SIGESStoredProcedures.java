package pt.bratevex.siges.model.storedprocs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.HibernateException;
import org.hibernate.Session;

import model.SigesNetDataUtil;

/**
 * Procedimentos do SIGES sobre a base de dados academica, na ligacao (e na transaccao) da sessao
 * Hibernate que recebem.
 */
public class SIGESStoredProcedures {

	/** O codigo de Portugal na tabela dos paises (SIGES.T_TBNACIONA). */
	public static final Long PAIS_PORTUGAL = Long.valueOf(1);

	/** Os erros que os procedimentos da base de dados dao ao utilizador (raise_application_error). */
	private static final Pattern USER_ERROR = Pattern.compile("ORA-20\\d{3}: *([^\\n]*?) *(?=ORA-|\\n|$)");

	private static final String Q_DESCRICAO_PERIODO = "select ds_duracao from cse.t_tbduracao where cd_duracao = ?";

	/** As situacoes de um aluno que ja nao esta em leccionamento (antigo aluno). */
	private static final String SITUACOES_ALUMNI = "3, 4, 5, 6, 7, 11, 12, 13, 14, 15, 16";

	private static final String Q_ALUNO = "select a.id_individuo, case when a.cd_situacao in (" + SITUACOES_ALUMNI
			+ ") then 'S' else 'N' end as alumni from cse.t_alunos a where a.cd_curso = ? and a.cd_aluno = ?";

	private static final String Q_FUNCIONARIO = "select f.id_individuo, f.cd_docente from csp.t_funcionarios f"
			+ " where f.cd_funcionario = ? and upper(f.cd_activo) = 'S'";

	private static final String Q_CANDIDATO = "select c.id_individuo from css.t_candidatos c where c.cd_lectivo = ? and c.cd_candidato = ?";

	/**
	 * Procura nos dados academicos o aluno, o funcionario (activo) e o candidato que os codigos do
	 * utilizador indicam. Cada codigo e lido dos detalhes alterados (details) ou, se nao estiver la,
	 * das preferencias do utilizador (preferences); um codigo vazio nao conta. O individuo e o do
	 * primeiro encontrado (aluno, funcionario, candidato) ou, se nenhum o tiver, o das preferencias.
	 * 
	 * @param readOnly false para guardar o codigo do individuo encontrado nas preferencias (keyIndividuo)
	 * @return os papeis do utilizador e o codigo do seu individuo
	 */
	public static ResultData getIndividuoResultData(Session session, String keyCurso, String keyFuncionario, String keyAluno,
			String keyLectivo, String keyCandidato, String keyIndividuo, Map<String, String> details, Map<String, String> preferences,
			boolean readOnly) throws SQLException {
		String cdCurso = value(keyCurso, details, preferences);
		String cdAluno = value(keyAluno, details, preferences);
		String cdFuncionario = value(keyFuncionario, details, preferences);
		String cdLectivo = value(keyLectivo, details, preferences);
		String cdCandidato = value(keyCandidato, details, preferences);
		try {
			ResultData result = session.doReturningWork(connection -> {
				String individuo = null;
				boolean leccionamento = false;
				boolean alumni = false;
				boolean candidato = false;
				boolean funcionario = false;
				boolean docente = false;
				if (cdCurso != null && cdAluno != null) {
					String[] aluno = first(connection, Q_ALUNO, Long.valueOf(cdCurso), Long.valueOf(cdAluno));
					if (aluno != null) {
						individuo = aluno[0];
						alumni = "S".equals(aluno[1]);
						leccionamento = !alumni;
					}
				}
				if (cdFuncionario != null) {
					String[] func = first(connection, Q_FUNCIONARIO, Long.valueOf(cdFuncionario));
					if (func != null) {
						individuo = individuo != null ? individuo : func[0];
						docente = "S".equalsIgnoreCase(func[1]);
						funcionario = !docente;
					}
				}
				if (cdLectivo != null && cdCandidato != null) {
					String[] cand = first(connection, Q_CANDIDATO, cdLectivo, Long.valueOf(cdCandidato));
					if (cand != null) {
						individuo = individuo != null ? individuo : cand[0];
						candidato = true;
					}
				}
				return new ResultData(individuo != null ? individuo : value(keyIndividuo, details, preferences), leccionamento, alumni,
						candidato, funcionario, docente);
			});
			if (!readOnly && result.getCodeIndividuo() != null && preferences != null) {
				preferences.put(keyIndividuo, result.getCodeIndividuo());
			}
			return result;
		} catch (HibernateException e) {
			throw new SQLException("Erro a procurar o individuo do utilizador", e);
		}
	}

	/**
	 * @return o valor da chave nos detalhes ou, se nao estiver la, nas preferencias; null se vazio
	 */
	private static String value(String key, Map<String, String> details, Map<String, String> preferences) {
		String value = details == null ? null : details.get(key);
		if (value == null || value.trim().isEmpty()) {
			value = preferences == null ? null : preferences.get(key);
		}
		return value == null || value.trim().isEmpty() ? null : value.trim();
	}

	/**
	 * @return as colunas (em texto) da primeira linha da consulta, ou null se nao houver nenhuma
	 */
	private static String[] first(Connection connection, String sql, Object... parameters) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < parameters.length; i++) {
				statement.setObject(i + 1, parameters[i]);
			}
			try (ResultSet rs = statement.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				String[] row = new String[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = rs.getString(i + 1);
				}
				return row;
			}
		}
	}

	/**
	 * @return a mensagem de erro que um procedimento da base de dados deu ao utilizador (o texto de
	 *         "ORA-20xxx: texto"); se nao houver nenhuma, a mensagem como veio
	 */
	public static String getErrorMessageFromSQL(String message) {
		if (message == null) {
			return null;
		}
		Matcher matcher = USER_ERROR.matcher(message);
		return matcher.find() ? matcher.group(1) : message;
	}

	/**
	 * Valida um numero de contribuinte. Um contribuinte portugues tem 9 digitos e o ultimo e o
	 * digito de controlo (modulo 11); o de outro pais nao e validado.
	 */
	public static boolean validateContribuinte(String nrContribuinte, Long cdPaisFiscal) {
		if (!PAIS_PORTUGAL.equals(cdPaisFiscal)) {
			return true;
		}
		if (nrContribuinte == null || !nrContribuinte.matches("\\d{9}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 8; i++) {
			sum += (nrContribuinte.charAt(i) - '0') * (9 - i);
		}
		int check = 11 - sum % 11;
		return (check >= 10 ? 0 : check) == nrContribuinte.charAt(8) - '0';
	}

	/**
	 * @return a descricao do periodo (CSE.T_TBDURACAO), ou "" se nao houver
	 */
	public static String getDescricaoPeriodo(String cdDuracao) throws SQLException {
		try (Connection connection = SigesNetDataUtil.getSigesConnection()) {
			String[] row = first(connection, Q_DESCRICAO_PERIODO, cdDuracao);
			return row == null || row[0] == null ? "" : row[0];
		}
	}
}
