package model.cse.menu;

import java.sql.SQLException;

/**
 * As opcoes dos menus dos cursos e das disciplinas. A implementacao e dada por
 * MenuFactoryHome.getFactory().
 */
public interface MenuFactory {

	/**
	 * @param publico
	 *        true quando quem consulta nao e aluno deste curso, plano e ramo
	 * @return as opcoes do menu do curso, plano e ramo que tem dados
	 */
	public CursosMenuData getCursosMenu(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdAluno, boolean publico) throws SQLException;

	/**
	 * @param publico
	 *        true quando quem consulta nao e aluno deste curso, plano e ramo
	 * @return as opcoes do menu da disciplina no ramo do plano que tem dados
	 */
	public DisciplinaMenuData getDisciplinaMenu(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip, boolean publico)
			throws SQLException;
}
