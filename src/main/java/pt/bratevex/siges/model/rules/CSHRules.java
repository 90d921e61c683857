package pt.bratevex.siges.model.rules;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.csh.ConfigCsh;

/**
 * Regras do CSH (horarios), sobre uma instancia do modelo SIGES.
 */
public class CSHRules {

	/** Prefixo, na sessao, das listas de instituicoes ja calculadas. */
	private static final String SESSION_KEY = "CSH_INSTITUICOES_CONFIG_BASE_";

	/**
	 * As instituicoes cuja grelha do horario no ano lectivo (dia, hora de inicio e duracao de cada
	 * posicao) e igual a da instituicao dada.
	 */
	private static final String Q_INSTITUICOES_CONFIG_BASE = "select distinct c.cd_instituic from csh.t_configuracao_horario c"
			+ " where c.cd_lectivo = ?"
			+ " and not exists (select a.dia_semana, a.hora_inicio, a.duracao from csh.t_configuracao_horario a where a.cd_instituic = ? and a.cd_lectivo = c.cd_lectivo"
			+ " minus select b.dia_semana, b.hora_inicio, b.duracao from csh.t_configuracao_horario b where b.cd_instituic = c.cd_instituic and b.cd_lectivo = c.cd_lectivo)"
			+ " and not exists (select b.dia_semana, b.hora_inicio, b.duracao from csh.t_configuracao_horario b where b.cd_instituic = c.cd_instituic and b.cd_lectivo = c.cd_lectivo"
			+ " minus select a.dia_semana, a.hora_inicio, a.duracao from csh.t_configuracao_horario a where a.cd_instituic = ? and a.cd_lectivo = c.cd_lectivo)"
			+ " order by c.cd_instituic";

	private final ISIGESInstance siges;

	private CSHRules(ISIGESInstance siges) {
		this.siges = siges;
	}

	/**
	 * @return as regras do CSH sobre a instancia
	 */
	public static CSHRules getInstance(ISIGESInstance siges) {
		return new CSHRules(siges);
	}

	/**
	 * @return a configuracao dos horarios (a linha de CSH.T_CONFIG_CSH), ou null se nao houver
	 */
	public ConfigCsh getConfigCSH() throws DataSetException {
		return new HibernateDataSet<ConfigCsh>(ConfigCsh.class, siges::getSession).query().singleValue();
	}

	/**
	 * As instituicoes que partilham com a instituicao dada a mesma configuracao base do horario (a
	 * mesma grelha) no ano lectivo, ela incluida, separadas por virgulas ("1,3"). O resultado fica
	 * guardado na sessao.
	 */
	public String getInstituicoesConfigBaseSeparatedByComma(IDIFSession session, Integer codInstituicao, String anoLectivo)
			throws DataSetException {
		String key = SESSION_KEY + codInstituicao + "_" + anoLectivo;
		if (session != null && session.getAttribute(key) != null) {
			return (String) session.getAttribute(key);
		}
		List<String> instituicoes;
		try {
			instituicoes = siges.getSession().doReturningWork(connection -> {
				List<String> result = new ArrayList<String>();
				try (PreparedStatement statement = connection.prepareStatement(Q_INSTITUICOES_CONFIG_BASE)) {
					statement.setString(1, anoLectivo);
					statement.setObject(2, codInstituicao);
					statement.setObject(3, codInstituicao);
					try (ResultSet rs = statement.executeQuery()) {
						while (rs.next()) {
							result.add(rs.getString(1));
						}
					}
				}
				return result;
			});
		} catch (HibernateException e) {
			throw new DataSetException("Erro a calcular as instituicoes com a configuracao base de " + codInstituicao, e);
		}
		String result = String.join(",", instituicoes);
		if (session != null) {
			session.addAttribute(key, result);
		}
		return result;
	}
}
