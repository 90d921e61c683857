package model.csh.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

/**
 * Partes comuns das consultas das OracleHome do CSH: o filtro da instituicao (uma instituicao ou,
 * com a configuracao base de horario, a lista das instituicoes que a partilham), a atribuicao dos
 * parametros de uma consulta montada aos bocados e o fecho da instrucao e da ligacao.
 */
final class CSHOracleUtil {

	/**
	 * Descricao da disciplina de uma aula (a).
	 */
	static final String DS_DISCIP = "(select di.ds_discip from cse.t_tbdiscip di where di.cd_discip = a.cd_discip)";

	/**
	 * Abreviatura da disciplina de uma aula (a).
	 */
	static final String ABREV_DISCIP = "(select di.ds_abrev from cse.t_tbdiscip di where di.cd_discip = a.cd_discip)";

	/**
	 * Nome do docente de uma aula (a): o do individuo do funcionario.
	 */
	static final String NM_DOCENTE = "(select ind.nm_completo from csp.t_funcionarios func, siges.t_individuo ind"
			+ " where ind.id_individuo = func.id_individuo and func.cd_funcionario = a.cd_docente)";

	/**
	 * Aulas (a) das turmas em que o aluno do curso (os dois parametros) esta inscrito, na disciplina
	 * e ano lectivo da aula.
	 */
	static final String WHERE_INSCRICOES_ALUNO = " and exists (select 1 from cse.t_inscri ins where ins.cd_curso = ?"
			+ " and ins.cd_aluno = ? and ins.cd_lectivo = a.cd_lectivo and ins.cd_discip = a.cd_discip"
			+ " and a.cd_turma in (ins.cd_turma_t, ins.cd_turma_tp, ins.cd_turma_p, ins.cd_turma_l)) ";

	/**
	 * Colunas comuns as aulas dos dois horarios (AbstractDetalheAulaData). A descricao da aula tem
	 * as linhas separadas por "||": disciplina (turma), sala, docente e a marca OBSERVACOES, que
	 * quem mostra a aula troca pelas observacoes.
	 */
	static final String Q_AULAS_COLUMNS = " select a.nr_aula as NrAula, a.nr_detalhe as NrDetalhe,"
			+ " a.campo_referencia as CampoReferencia, c.dia_semana as DiaSemana, c.hora_inicio as HoraInicio,"
			+ " a.total_celulas as TotalCelulas, a.duracao_aula as DuracaoAula, a.cd_lectivo as CdLectivo,"
			+ " a.cd_periodo as CdPeriodo, p.descricao as DescPeriodo, a.cd_discip as CdDiscip, " + DS_DISCIP
			+ " as DsDiscip, a.cd_turma as CdTurma, a.cd_docente as CdDocente, " + NM_DOCENTE + " as NmDocente,"
			+ " a.cd_sala as CdSala, s.ds_sala as DescSala, a.cd_tipo_aula as CdTipoAula, ta.ds_tipo as DescTipoAula,"
			+ " nvl(t.cd_cor, 'FFFFFF') as CdCor, " + DS_DISCIP + " || ' (' || a.cd_turma || ')||' || s.ds_sala || '||' || "
			+ NM_DOCENTE + " || '||OBSERVACOES' as DescricaoAula ";

	/**
	 * A aula (a), a sua posicao no horario (c), o periodo do horario (p), a sala (s), o tipo de
	 * ocupacao (t) e o tipo de aula (ta).
	 */
	static final String Q_AULAS_FROM = " from csh.t_aulas a"
			+ " join csh.t_configuracao_horario c on c.campo_referencia = a.campo_referencia"
			+ " left join csh.t_periodos_horario p on p.cd_instituic = a.cd_instituic and p.cd_lectivo = a.cd_lectivo"
			+ " and p.id_periodo = a.id_periodo"
			+ " left join csh.t_salas s on s.cd_sala = a.cd_sala"
			+ " left join csh.t_tbtipos_ocupacao t on t.cd_tipo_ocup = a.cd_tipo_ocupacao"
			+ " left join csd.t_tbtipo_aula_sum ta on ta.cd_tipo = a.cd_tipo_aula ";

	/**
	 * Ordem das aulas no horario: dia, hora de inicio, disciplina e turma.
	 */
	static final String ORDER_BY_AULAS = " order by c.dia_semana, c.hora_inicio, a.cd_discip, a.cd_turma ";

	/**
	 * Os textos de uma aula que quem a mostra compara com "" ficam vazios quando nao ha valor (uma
	 * aula sem sala).
	 */
	static void putBlankTexts(AbstractDetalheAulaData aula) {
		if (aula.getDescSala() == null)
			aula.setDescSala("");
		if (aula.getCdTurma() == null)
			aula.setCdTurma("");
	}

	private CSHOracleUtil() {
	}

	/**
	 * @return true se o valor esta preenchido (nem nulo nem texto vazio)
	 */
	static boolean isFilled(Object value) {
		return value != null && value.toString().length() > 0;
	}

	/**
	 * Junta a condicao a consulta e o valor aos parametros, se o valor estiver preenchido.
	 */
	static void filter(StringBuffer query, List<Object> params, String condition, Object value) {
		if (isFilled(value)) {
			query.append(condition);
			params.add(value);
		}
	}

	/**
	 * Junta o filtro da instituicao: com a configuracao base de horario (configBaseInstituicao) e a
	 * lista das instituicoes que a partilham (separadas por virgulas), qualquer uma delas; senao a
	 * instituicao dada; sem nenhuma, todas.
	 *
	 * @param column
	 *            coluna com o codigo da instituicao (ex: "a.cd_instituic")
	 */
	static void filterInstituicao(StringBuffer query, List<Object> params, String column, Integer cdInstituicao,
			Boolean configBaseInstituicao, String instituicoes) {
		if (Boolean.TRUE.equals(configBaseInstituicao) && isFilled(instituicoes)) {
			query.append(" and instr(',' || replace(?, ' ', '') || ',', ',' || " + column + " || ',') > 0 ");
			params.add(instituicoes);
		} else
			filter(query, params, " and " + column + " = ? ", cdInstituicao);
	}

	/**
	 * Atribui os parametros a instrucao, pela ordem.
	 */
	static void setParameters(PreparedStatement prepStat, List<Object> params) throws SQLException {
		for (int i = 0; i < params.size(); i++)
			prepStat.setObject(i + 1, params.get(i));
	}

	/**
	 * Fecha a instrucao e a ligacao; os erros ao fechar sao ignorados, para nao esconderem o erro
	 * da consulta.
	 */
	static void close(PreparedStatement prepStat, Connection conn) {
		try {
			if (prepStat != null)
				prepStat.close();
		} catch (Throwable t) {
		}
		try {
			if (conn != null)
				conn.close();
		} catch (Throwable t) {
		}
	}
}
