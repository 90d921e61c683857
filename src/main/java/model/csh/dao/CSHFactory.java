package model.csh.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import pt.bratevex.siges.model.data.csh.ConfigCsh;
import pt.bratevex.utils.config.ConfigurationException;

import util.sql.OrderByClause;

/**
 * Acesso aos dados dos horarios e salas (CSH): a configuracao do horario de cada instituicao, os
 * periodos do horario, as aulas do horario de referencia e as de cada dia (com os sumarios que lhes
 * estao associados), as salas e os tipos de aula e de ocupacao. As datas sao texto no formato
 * dd-MM-yyyy.
 */
public interface CSHFactory {

	// ---------------------------------------------------------------- configuracao do horario

	public ConfiguracaoHorarioData getConfiguracaoHorario(Integer cod) throws SQLException;

	public ArrayList<ConfiguracaoHorarioData> getConfiguracoes(Integer codInstituicao, String cdLectivo) throws SQLException;

	public ConfiguracaoInstituicaoData getConfiguracoesInstituicao(Integer codInstituicao, String cdLectivo)
			throws SQLException;

	/**
	 * @param language
	 *            lingua das descricoes dos dias ("EN" em ingles; null ou outra em portugues)
	 */
	public ArrayList<ConfiguracaoHorarioData> getDiasSemana(Integer codInstituicao, String cdLectivo, String language)
			throws SQLException;

	public ArrayList<ConfiguracaoHorarioData> getHoras(Integer codInstituicao, String cdLectivo) throws SQLException;

	// ---------------------------------------------------------------- periodos do horario

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDisciplina(Integer cdInstituicao, String cdLectivo,
			String cdDisciplina, Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDocente(Integer cdInstituicao, String cdLectivo,
			String cdDocente, Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	/**
	 * @return o periodo em curso com aulas do docente, ou null
	 */
	public PeriodoHorarioData getAllByInstituicaoAnoDocenteDate(Integer cdInstituicao, String cdLectivo,
			String cdDocente, Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoTurma(Integer cdInstituicao, String cdLectivo,
			String codCurso, String codTurma, Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoCdLectivo(Integer cdInstituicao, String cdLectivo,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException;

	public PeriodoHorarioData getPeriodo(Integer cdInstituicao, String cdLectivo, String periodoId) throws SQLException;

	// ---------------------------------------------------------------- aulas

	/**
	 * @return as aulas do aluno entre as duas datas
	 */
	public ArrayList<DetalheAulaData> getAulasByAluno(Integer codInstituicao, String cdLectivo, Integer cdCurso,
			Long nrAluno, String dtInicial, String dtFinal, String idioma, Boolean configBaseInstituicao,
			String orgInstituicoes, ConfigCsh configCsh) throws SQLException, ConfigurationException;

	/**
	 * @return as aulas do docente no periodo do horario de referencia
	 */
	public ArrayList<DetalheHorarioRefData> getAulasByDocente(Integer cdInstituicao, String cdLectivo,
			Integer cdDocente, String idPeriodo, String idioma, Boolean configBaseInstituicao, String orgInstituicoes)
			throws SQLException;

	/**
	 * @param validarSumario
	 *            true para so as aulas que ja podem ter o sumario lancado
	 * @return as aulas do docente entre as duas datas
	 */
	public ArrayList<DetalheAulaData> getAulasByDocente(Integer codInstituicao, String cdLectivo, Integer cdDocente,
			String dtInicial, String dtFinal, Boolean validarSumario, String idioma, Boolean configBaseInstituicao,
			String orgInstituicoes, ConfigCsh configCsh) throws SQLException, ConfigurationException;

	public ArrayList<DetalheAulaData> getAulasBySumario(Integer sumario) throws SQLException;

	/**
	 * @return os dias da primeira e da ultima aula da instituicao no ano lectivo (DtOcupacaoMin e
	 *         DtOcupacaoMax)
	 */
	public DetalheAulaData getDatasOcupacao(Integer codInstituicao, String cdLectivo, Boolean configBaseInstituicao,
			String orgInstituicoes) throws SQLException;

	public DetalheAulaData getDetalheAula(Integer codDocente, Integer campoReferencia, String dia, Long cdDisciplina,
			String cdTurma) throws SQLException;

	public DetalheAulaData getDetalheAula(Integer codDocente, Integer campoReferencia, String dia, Long cdDisciplina,
			String cdTurma, Integer nrDetalhe, Integer nrOcupacao) throws SQLException;

	public DetalheAulaData getDetalheAula(Integer campoReferencia, String dia, Integer nrOcupacao, Integer nrDetalhe)
			throws SQLException;

	/**
	 * @return a aula com a data limite do lancamento do sumario (DataExpiracao) e os dias que
	 *         faltam (DiasParaExpirar)
	 */
	public DetalheAulaData getDetalheAulaWithExpiracao(Integer codDocente, Integer campoReferencia, String dia,
			Long cdDisciplina, String cdTurma, Integer nrOcupacao) throws SQLException;

	public ArrayList<DetalheAulaData> getDetalhesAula(String cdLectivo, Integer cdInstituicao, Integer horaInicio,
			String dtOcupacao, String cdDuracao, Long cdDocente, Integer nrOcupacao, Integer campoReferencia)
			throws SQLException;

	/**
	 * @param sumMustNotExist
	 *            true para so as aulas que ainda nao tem sumario
	 */
	public ArrayList<DetalheAulaData> getDisciplinaTurma(Integer campoRef, String dtOcupacao, Integer codDocente,
			boolean sumMustNotExist) throws SQLException;

	/**
	 * @param hrInicio
	 *            hora de inicio da aula, no formato HH:MI
	 * @return o numero da aula na sequencia das aulas do docente a disciplina e turma
	 */
	public int getNumeroAula(Integer codDocente, String anoLect, String periodo, String cdTurma, Long cdDiscip,
			String dtOcupacao, String hrInicio) throws SQLException;

	public ArrayList<DetalheAulaData> getTurmas(Integer cdDocente, String cdLectivo, String periodo, Long cdDisciplina,
			Integer cdInstituicao) throws SQLException;

	public void removeAssocSumario(Integer nrSumarioToRemove) throws SQLException;

	public void updateDetalheAula(DetalheAulaData newData) throws SQLException;

	// ---------------------------------------------------------------- listagens de sumarios

	public int countDetalheAula(SumariosDataFilter filter) throws SQLException;

	public ArrayList<DetalheAulaData> getDetalhesAula(SumariosDataFilter filter) throws SQLException;

	public int countDetalheSumLancado(SumariosDataFilter filter) throws SQLException;

	public ArrayList<DetalheAulaData> getDetalheSumLancado(SumariosDataFilter filter) throws SQLException;

	public long countDetalheSumValidacao(SumariosDataFilter filter) throws SQLException;

	public ArrayList<DetalheAulaData> getDetalheSumValidacao(SumariosDataFilter filter) throws SQLException;

	public ArrayList<DetalheAulaData> findDetalheSumarioToPrint(SumariosDataFilter filter) throws SQLException;

	// ---------------------------------------------------------------- ocupacoes, salas e tipos

	/**
	 * @param rowId
	 *            ROWID da ocupacao
	 */
	public OcupacoesData getByRowId(String rowId) throws SQLException;

	public SalaData getSala(Integer cod) throws SQLException;

	public List<SalaData> getSalas(String descricao, OrderByClause orderBy) throws SQLException;

	public long countSalas(String descricao) throws SQLException;

	public List<SalaData> getSalasDisponiveis(Integer cdInstituicao, String cdLectivo, Integer horaInicio,
			Timestamp dia, Integer duracao, OrderByClause orderBy) throws SQLException;

	public ArrayList<TipoAulaData> getAllTipoAula() throws SQLException;

	public TipoAulaData getTipoAula(String tipo) throws SQLException;

	public ArrayList<TipoOcupacaoData> getAllTipoOcupacao(OrderByClause orderBy) throws SQLException;

	/**
	 * @return uma ordenacao e paginacao para as consultas destas listas
	 */
	public OrderByClause getNewOrderByClause(int numProps);
}
