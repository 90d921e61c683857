package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import util.sql.OrderByClause;

import model.dao.DaoHome;

/**
 * Pautas: as notas dos alunos numa avaliacao de uma disciplina (CSE.T_AVALUNO).
 */
public abstract class PautaHome extends DaoHome<PautaData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<PautaData> DATA_OBJECT_CLASS = PautaData.class;

	/**
	 * As notas da avaliacao (epoca) da disciplina no ano lectivo e periodo, da turma, da turma unica e do docente se indicados.
	 */
	public abstract ArrayList<PautaData> findPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip, String cdTurma, String turmaUnica, Integer cdDocente, OrderByClause orderBy) throws SQLException;

	public abstract long countPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip, String cdTurma, String turmaUnica, Integer cdDocente) throws SQLException;

}
