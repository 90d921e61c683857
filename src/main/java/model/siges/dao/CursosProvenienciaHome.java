package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Abstract access to the courses of the provenance institutions (SIGES.T_TBCURSOS_PROV), filtered
 * by institution and by the grau of a habilitação.
 */
public abstract class CursosProvenienciaHome extends DaoHome<CursosProvenienciaData> {

	public static final String FIELD_CD_CURSO = "CdCurso";
	public static final String FIELD_DS_CURSO = "DsCurso";

	protected final Class<CursosProvenienciaData> DATA_OBJECT_CLASS = CursosProvenienciaData.class;

	public abstract long countAllByInstituicao(String cdInst, String Grau) throws SQLException;

	public abstract long countAllByPartialCursoAndInstituicao(String partialDsCurso, String cdInst, String Grau) throws SQLException;

	public abstract ArrayList<CursosProvenienciaData> findAllByInstituicao(String cdInst, String Grau, OrderByClause orderBy) throws SQLException;

	public abstract ArrayList<CursosProvenienciaData> findAllByPartialCursoAndInstiuicao(String partialDsCurso, String cdInst, String Grau, OrderByClause orderBy) throws SQLException;

	/**
	 * Returns null when no course has that id.
	 */
	public abstract CursosProvenienciaData findCursoById(Integer codeCurso) throws SQLException;

	public abstract CursosProvenienciaData findCursoByInstCurHab(String codeCurso, String codeInstituicao, String codeHabilitacao) throws SQLException;
}
