package model.csd.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

import util.sql.OrderByClause;

/**
 * Acesso aos dados dos docentes das turmas (CSD): os docentes de um ano lectivo e periodo, as
 * disciplinas e turmas de um docente, os docentes de uma turma, os docentes dos grupos dinamicos, os
 * estados dos sumarios e a configuracao do seu lancamento.
 */
public interface CSDFactory {

	public ArrayList<DocenteTurmaData> getDocentes(String cdLectivo, String cdDuracao, Integer cdDepart, OrderByClause orderBy)
			throws SQLException;

	public ArrayList<DocenteTurmaData> getDocentes(String cdLectivo, String cdDuracao, Integer cdDepart, Integer cdDocente, String nome,
			OrderByClause orderBy) throws SQLException;

	/**
	 * Mesmos filtros que getDocentes, para o total bater com a lista.
	 */
	public long getNumDocentes(String cdLectivo, String cdDuracao, Integer cdDepart, Integer cdDocente, String nome) throws SQLException;

	/**
	 * @return o codigo do docente se pertencer ao grupo dinamico, ou null
	 */
	public String getDocente(Integer cdDocente, HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException;

	public ArrayList<String> getDocentes(HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException;

	public ArrayList<DocenteTurmaData> getDocenteByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica,
			String regimeTurma) throws SQLException;

	public ArrayList<DocenteTurmaData> getDocenteOfDiscipTurma(String cdLectivo, String cdDuracao, Long cdDiscip, String cdTurma)
			throws SQLException;

	/**
	 * As disciplinas que o docente da, pelo ano lectivo, periodo, epoca de avaliacao (grupo e
	 * avaliacao), departamento, turma e curso.
	 */
	public ArrayList<DocenteTurmaData> getListaDisciplinas(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia, Integer cdDepart, String cdTurma, Integer cdCurso, OrderByClause orderBy) throws SQLException;

	/**
	 * Mesmos filtros que getListaDisciplinas, para o total bater com a lista.
	 */
	public long countDisciplinas(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Integer cdDepart, String cdTurma, Integer cdCurso) throws SQLException;

	public ArrayList<DocenteTurmaData> getTurmas(Integer cdDocente, String cdLectivo, String cdDuracao, Long cdDiscip) throws SQLException;

	public ArrayList<StatusSumariosData> getAllStatusSumarios() throws SQLException;

	/**
	 * @return a configuracao do lancamento dos sumarios, ou null se nao houver
	 */
	public ConfiguracaoData getdDiasLancamento() throws SQLException;

	/**
	 * @return o codigo do sumario inserido
	 */
	public Integer insertSumarioAula(SumariosAulasData sumario) throws SQLException;

	/**
	 * Insere o sumario e associa-o as aulas (disciplina, turma, detalhe e ocupacao) do docente na
	 * posicao do horario e dia.
	 * 
	 * @return o codigo do sumario inserido
	 */
	public Integer insertSumarioAula(SumariosAulasData sumario, ArrayList<tasks.smdnet.DisciplinaTurma> disTurs, Integer cdDocente,
			Integer campoReferencia, String dtOcupacao) throws SQLException;

	/**
	 * @return o sumario, ou null se nao existir
	 */
	public SumariosAulasData getSumarioAula(Integer cdSumario) throws SQLException;

	public SumariosAulasData getSumarioAula(String cdSumario) throws SQLException;

	public void updateSumarioAula(SumariosAulasData sumario) throws SQLException;

	public void removeSumario(Integer cdSumario) throws SQLException;

	public void updateEstadoSumario(Integer cdSumario, Integer cdEstado) throws SQLException;

	public void extenderDataLimiteSumario(Integer cdSumario, Integer cdFuncionario, java.sql.Timestamp dtLimite, String observacoes)
			throws SQLException;

	/**
	 * @return o numero de alunos da turma da disciplina no ano lectivo e periodo
	 */
	public int getTotalAlunos(String cdLectivo, String cdPeriodo, Integer cdDiscip, String cdTurma) throws SQLException;
}
