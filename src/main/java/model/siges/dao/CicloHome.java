package model.siges.dao;

import java.sql.SQLException;
import java.util.List;

import model.dao.DaoHome;

/**
 * Abstract access to the study cycles (SIGES.T_TBCICLOS, one row a cycle and language) and to the
 * cycles of each course plan, branch and curricular year (SIGES.T_ASSOC_CICLO_PLANO).
 */
public abstract class CicloHome extends DaoHome<CicloData> {

	public static final String FIELD_CD_CICLO = "CdCiclo";
	public static final String FIELD_CD_IDIOMA = "CdIdioma";
	public static final String FIELD_DS_CICLO = "DsCiclo";
	public static final String FIELD_CD_GRAU = "CdGrau";

	protected final Class<CicloData> DATA_OBJECT_CLASS = CicloData.class;

	public abstract List<CicloData> findAllCiclos() throws SQLException;

	/**
	 * Returns null when the cycle has no description in that language.
	 */
	public abstract CicloData findCicloById(String cicloId, String language) throws SQLException;

	public abstract List<CicloData> findCiclos(Integer codeCurso, Integer codePlano, Integer codeRamo, Integer anoCurricular, String language) throws SQLException;

	/**
	 * As the overload without graus, keeping only the cycles of the degrees in graus (codes
	 * separated by commas).
	 */
	public abstract List<CicloData> findCiclos(String graus, Integer codeCurso, Integer codePlano, Integer codeRamo, Integer anoCurricular, String language) throws SQLException;
}
