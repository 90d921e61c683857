package pt.bratevex.siges.model.storedprocs.csh;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.hibernate.HibernateException;
import org.hibernate.JDBCException;
import org.hibernate.Session;

/**
 * Procedimentos do CSH (horarios) sobre a base de dados academica, na ligacao (e na transaccao) da
 * sessao Hibernate que recebem: verificar se uma aula pode ser marcada num dia e hora, o motivo de
 * nao poder, associar uma sala a uma aula e mudar uma ocupacao de dia e hora. Os dias vem no formato
 * DD-MM-YYYY e as horas em minutos.
 */
public class CSHStoredProcedures {

	/** A aula pode ser marcada */
	public static final int PODE_MARCAR = 0;
	/** A sala esta ocupada */
	public static final int SALA_OCUPADA = 1;
	/** O docente tem outra aula */
	public static final int DOCENTE_OCUPADO = 2;
	/** Nao ha posicao do horario no dia e hora */
	public static final int SEM_POSICAO = 3;

	/**
	 * Aulas de um dia que se sobrepoem ao intervalo [inicio, fim[ (a hora da aula e a da sua posicao
	 * do horario), fora as da disciplina e turma indicadas.
	 */
	private static final String Q_SOBREPOSTAS = " select count(*) from csh.t_aulas a join csh.t_configuracao_horario c"
			+ " on c.campo_referencia = a.campo_referencia where a.tipo_horario = 'S' and a.dt_ocupacao = to_date(?, 'DD-MM-YYYY')"
			+ " and c.hora_inicio < ? and c.hora_inicio + nvl(a.duracao_aula, c.duracao) > ?"
			+ " and not (a.cd_discip = ? and a.cd_turma = ?) ";

	private static final String Q_POSICAO = " select campo_referencia from csh.t_configuracao_horario where cd_instituic = ?"
			+ " and cd_lectivo = ? and dia_semana = ? and hora_inicio = ? ";

	/**
	 * @return 0 se a aula (da disciplina, turma e docente, na sala, com a duracao em minutos) pode ser
	 *         marcada no dia e hora; senao o motivo: 1 sala ocupada, 2 docente com outra aula, 3 sem
	 *         posicao no horario nesse dia e hora
	 */
	public static Integer podeMarcarAula(Session session, Integer cdInstituicao, String cdLectivo, String dtOcupacao,
			Integer horaInicio, Long cdDiscip, String cdTurma, String cdPeriodo, Long cdDocente, Long cdSala, Integer totalCelulas,
			Integer duracaoAula) {
		return session.doReturningWork(connection -> {
			Integer pos = posicao(connection, cdInstituicao, cdLectivo, dtOcupacao, horaInicio);
			if (pos == null) {
				return SEM_POSICAO;
			}
			int fim = horaInicio.intValue() + (duracaoAula == null ? count(connection,
					" select duracao from csh.t_configuracao_horario where campo_referencia = ? ", pos) : duracaoAula.intValue());
			if (cdSala != null && count(connection, Q_SOBREPOSTAS + " and a.cd_sala = ? ", dtOcupacao, fim, horaInicio, cdDiscip,
					cdTurma, cdSala) > 0) {
				return SALA_OCUPADA;
			}
			if (count(connection, Q_SOBREPOSTAS + " and a.cd_docente = ? ", dtOcupacao, fim, horaInicio, cdDiscip, cdTurma,
					cdDocente) > 0) {
				return DOCENTE_OCUPADO;
			}
			return PODE_MARCAR;
		});
	}

	/**
	 * @return o texto do motivo (de podeMarcarAula) por que a aula nao pode ser marcada
	 */
	public static String devolveMotivoMarcacaoAula(Session session, Integer motivo, String cdDocente, String cdSala) {
		switch (motivo == null ? -1 : motivo.intValue()) {
		case SALA_OCUPADA:
			return "A sala " + cdSala + " est&aacute; ocupada nesse dia e hora.";
		case DOCENTE_OCUPADO:
			return "O docente " + cdDocente + " tem outra aula nesse dia e hora.";
		case SEM_POSICAO:
			return "O hor&aacute;rio n&atilde;o tem essa hora nesse dia.";
		default:
			return "N&atilde;o &eacute; poss&iacute;vel marcar a aula.";
		}
	}

	/**
	 * Associa a sala a aula (detalhe da ocupacao do dia). Com validar "S", uma sala ocupada por outra
	 * aula a mesma hora da o erro ORA-20000 com o motivo.
	 */
	public static void associarSalaAula(Session session, Integer campoReferencia, Integer nrOcupacao, Integer nrDetalhe,
			Integer cdSala, String dtOcupacao, String validar) {
		try {
			associar(session, campoReferencia, nrOcupacao, nrDetalhe, cdSala, dtOcupacao, validar);
		} catch (JDBCException e) {
			// O erro da base de dados, com o seu texto (ORA-20000: motivo), e nao o envelope da sessao
			throw new HibernateException(e.getSQLException().getMessage(), e.getSQLException());
		}
	}

	private static void associar(Session session, Integer campoReferencia, Integer nrOcupacao, Integer nrDetalhe, Integer cdSala,
			String dtOcupacao, String validar) {
		session.doWork(connection -> {
			if ("S".equals(validar)) {
				int ocupadas = count(connection, " select count(*) from csh.t_aulas a join csh.t_configuracao_horario c"
						+ " on c.campo_referencia = a.campo_referencia join csh.t_configuracao_horario n on n.campo_referencia = ?"
						+ " join csh.t_aulas x on x.tipo_horario = 'S' and x.campo_referencia = n.campo_referencia"
						+ " and x.dt_ocupacao = to_date(?, 'DD-MM-YYYY') and x.nr_ocupacao = ? and x.nr_detalhe = ?"
						+ " where a.tipo_horario = 'S' and a.dt_ocupacao = x.dt_ocupacao and a.cd_sala = ?"
						+ " and not (a.campo_referencia = x.campo_referencia and a.nr_ocupacao = x.nr_ocupacao)"
						+ " and c.hora_inicio < n.hora_inicio + nvl(x.duracao_aula, n.duracao)"
						+ " and c.hora_inicio + nvl(a.duracao_aula, c.duracao) > n.hora_inicio ", campoReferencia, dtOcupacao,
						nrOcupacao, nrDetalhe, cdSala);
				if (ocupadas > 0) {
					throw new SQLException("ORA-20000: A sala " + cdSala + " est\u00e1 ocupada nesse dia e hora.");
				}
			}
			update(connection, " update csh.t_aulas set cd_sala = ? where tipo_horario = 'S' and campo_referencia = ?"
					+ " and dt_ocupacao = to_date(?, 'DD-MM-YYYY') and nr_ocupacao = ? and nr_detalhe = ? ", cdSala, campoReferencia,
					dtOcupacao, nrOcupacao, nrDetalhe);
		});
	}

	/**
	 * Muda a ocupacao (e as aulas dos detalhes indicados, cada uma para a sala da mesma posicao na
	 * lista) para o dia e hora novos, na posicao do horario desse dia e hora.
	 * 
	 * @param nrDetalhes
	 *            os detalhes separados por virgulas (ex: "1,2")
	 * @param salas
	 *            as salas separadas por virgulas, pela ordem dos detalhes
	 * @return o ROWID da ocupacao mudada
	 */
	public static String alterarAula(Session session, Integer cdInstituicao, String cdLectivo, Long campoReferencia,
			Long nrOcupacao, String dtOcupacao, String dtNova, Integer horaInicio, String nrDetalhes, String salas) {
		return session.doReturningWork(connection -> {
			Integer novaPosicao = posicao(connection, cdInstituicao, cdLectivo, dtNova, horaInicio);
			if (novaPosicao == null) {
				throw new SQLException("ORA-20000: O hor\u00e1rio n\u00e3o tem essa hora nesse dia.");
			}
			int novaOcupacao = count(connection, " select nvl(max(nr_ocupacao), 0) + 1 from csh.t_ocupacoes where campo_referencia = ?"
					+ " and dt_ocupacao = to_date(?, 'DD-MM-YYYY') ", novaPosicao, dtNova);
			update(connection, " update csh.t_ocupacoes set campo_referencia = ?, dt_ocupacao = to_date(?, 'DD-MM-YYYY'), nr_ocupacao = ?"
					+ " where campo_referencia = ? and dt_ocupacao = to_date(?, 'DD-MM-YYYY') and nr_ocupacao = ? ", novaPosicao, dtNova,
					novaOcupacao, campoReferencia, dtOcupacao, nrOcupacao);
			String[] detalhes = nrDetalhes.split(",");
			String[] salasDetalhe = salas.split(",");
			for (int i = 0; i < detalhes.length; i++) {
				String sala = i < salasDetalhe.length ? salasDetalhe[i].trim() : null;
				update(connection, " update csh.t_aulas set campo_referencia = ?, dt_ocupacao = to_date(?, 'DD-MM-YYYY'), nr_ocupacao = ?,"
						+ " cd_sala = ? where tipo_horario = 'S' and campo_referencia = ? and dt_ocupacao = to_date(?, 'DD-MM-YYYY')"
						+ " and nr_ocupacao = ? and nr_detalhe = ? ", novaPosicao, dtNova, novaOcupacao,
						sala == null || "".equals(sala) || "null".equals(sala) ? null : Long.valueOf(sala), campoReferencia, dtOcupacao,
						nrOcupacao, Integer.valueOf(detalhes[i].trim()));
			}
			try (PreparedStatement ps = connection.prepareStatement(" select rowid from csh.t_ocupacoes where campo_referencia = ?"
					+ " and dt_ocupacao = to_date(?, 'DD-MM-YYYY') and nr_ocupacao = ? ")) {
				ps.setObject(1, novaPosicao);
				ps.setString(2, dtNova);
				ps.setObject(3, novaOcupacao);
				ResultSet rs = ps.executeQuery();
				if (!rs.next()) {
					throw new SQLException("ORA-20000: A ocupa\u00e7\u00e3o n\u00e3o existe.");
				}
				return rs.getString(1);
			}
		});
	}

	/** A posicao do horario (campo_referencia) do dia da semana do dia, a hora, ou null. */
	private static Integer posicao(Connection connection, Integer cdInstituicao, String cdLectivo, String dia, Integer horaInicio)
			throws SQLException {
		Calendar calendar = Calendar.getInstance();
		try {
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
			format.setLenient(false);
			calendar.setTime(format.parse(dia));
		} catch (ParseException e) {
			throw new SQLException("ORA-20000: Data inv\u00e1lida: " + dia);
		}
		// Dias da semana do horario: 2 (segunda) a 8 (domingo)
		int diaSemana = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 8 : calendar.get(Calendar.DAY_OF_WEEK);
		try (PreparedStatement ps = connection.prepareStatement(Q_POSICAO)) {
			ps.setObject(1, cdInstituicao);
			ps.setString(2, cdLectivo);
			ps.setInt(3, diaSemana);
			ps.setObject(4, horaInicio);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? Integer.valueOf(rs.getInt(1)) : null;
		}
	}

	private static int count(Connection connection, String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = connection.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	private static void update(Connection connection, String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = connection.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}
}
