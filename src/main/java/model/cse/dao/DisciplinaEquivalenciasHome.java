package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Equivalencias das disciplinas (CSE.T_EQUIVALENCIAS).
 */
public abstract class DisciplinaEquivalenciasHome extends DaoHome<DisciplinaEquivalenciasData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<DisciplinaEquivalenciasData> DATA_OBJECT_CLASS = DisciplinaEquivalenciasData.class;

	/**
	 * As disciplinas equivalentes a disciplina no ramo (ou no ramo comum) do plano, por conjunto.
	 */
	public abstract ArrayList<DisciplinaEquivalenciasData> findAllDiscipEquiv(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip) throws SQLException;

	/**
	 * Existem equivalencias da disciplina no curso?
	 */
	public abstract boolean hasEquivalencias(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip) throws SQLException;

}
