package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csd.dao.DocenteTurmaData;
import model.dao.DaoHome;

/**
 * Docentes das disciplinas: os das turmas unicas (CSE.T_TURMAS_UNICAS), com o nome do funcionario.
 */
public abstract class DocenteDisciplinaHome extends DaoHome<DocenteTurmaData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<DocenteTurmaData> DATA_OBJECT_CLASS = DocenteTurmaData.class;

	/**
	 * Os docentes das turmas unicas da disciplina no ano lectivo e periodo.
	 */
	public abstract ArrayList<DocenteTurmaData> findByDisciplina(String cdLectivo, String cdDuracao, Long cdDiscip) throws SQLException;

}
