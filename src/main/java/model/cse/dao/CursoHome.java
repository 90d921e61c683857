package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * <p> Classe CursoHome - aceder a BD ... cursos </p>
 *
 */
public abstract class CursoHome
	extends DaoHome<CursoData> {

	/**
	 * <p> Classe dos objectos de dados CursoData </p>
	 */
	protected static final Class<CursoData> DATA_OBJECT_CLASS = CursoData.class;

	// campos da tabela

	/**
	 * <p> Name field: CdOficial </p>
	 */
	public static final String FIELD_ = "CdOficial";
	/**
	 * <p> Name field: CdActivo </p>
	 */
	public static final String FIELD_CD_ACTIVO = "CdActivo";
	/**
	 * <p> Name field: CdCurso </p>
	 */
	public static final String FIELD_CD_CURSO = "CdCurso";
	/**
	 * <p> Name field: CdEstEnsino </p>
	 */
	public static final String FIELD_CD_EST_ENSINO = "CdEstEnsino";
	/**
	 * <p> Name field: CdGrau </p>
	 */
	public static final String FIELD_CD_GRAU = "CdGrau";
	/**
	 * <p> Name field: CdGrauForm </p>
	 */
	public static final String FIELD_CD_GRAU_FORM = "CdGrauForm";
	/**
	 * <p> Name field: CdGrau1 </p>
	 */
	public static final String FIELD_CD_GRAU1 = "CdGrau1";
	/**
	 * <p> Name field: CdGrau1Form </p>
	 */
	public static final String FIELD_CD_GRAU1_FORM = "CdGrau1Form";
	/**
	 * <p> Name field: CdGrau2 </p>
	 */
	public static final String FIELD_CD_GRAU2 = "CdGrau2";
	/**
	 * <p> Name field: CdGrau2Form </p>
	 */
	public static final String FIELD_CD_GRAU2_FORM = "CdGrau2Form";
	/**
	 * <p> Name field: CdInstituic </p>
	 */
	public static final String FIELD_CD_INSTITUIC = "CdInstituic";
	/**
	 * <p> Name field: CodOficial </p>
	 */
	public static final String FIELD_CD_OFICIAL = "CodOficial";
	/**
	 * <p> Name field: CdPerIns </p>
	 */
	public static final String FIELD_CD_PER_INS = "CdPerIns";
	/**
	 * <p> Name field: CdPerInsForm </p>
	 */
	public static final String FIELD_CD_PER_INS_FORM = "CdPerInsForm";
	/**
	 * <p> Name field: CdTabPre </p>
	 */
	public static final String FIELD_CD_TAB_PRE = "CdTabPre";
	/**
	 * <p> Name field: Ciclo </p>
	 */
	public static final String FIELD_CICLO = "Ciclo";
	/**
	 * <p> Name field: CursoValido </p>
	 */
	public static final String FIELD_CURSO_VALIDO = "CursoValido";
	/**
	 * <p> Name field: DsGrau1 </p>
	 */
	public static final String FIELD_DS_GRAU1 = "DsGrau1";
	/**
	 * <p> Name field: DsGrau2 </p>
	 */
	public static final String FIELD_DS_GRAU2 = "DsGrau2";
	/**
	 * <p> Name field: DsInstituic </p>
	 */
	public static final String FIELD_DS_INSTITUIC = "DsInstituic";
	/**
	 * <p> Name field: DsInstituicAbr </p>
	 */
	public static final String FIELD_DS_INSTITUIC_ABR = "DsInstituicAbr";
	/**
	 * <p> Name field: HomePage </p>
	 */
	public static final String FIELD_HOME_PAGE = "HomePage";
	/**
	 * <p> Name field: NmCurAbr </p>
	 */
	public static final String FIELD_NM_CUR_ABR = "NmCurAbr";
	/**
	 * <p> Name field: NmCurso </p>
	 */
	public static final String FIELD_NM_CURSO = "NmCurso";

	/**
	 * <p> Método abstracto countCursosActivos </p>
	 *
	 * @param cdInstituic
	 * @param cursosPretExc
	 * @param activo
	 * @param cdCurso
	 * @return long
	 * @throws SQLException
	 */
	public abstract long countCursosActivos(Integer cdInstituic, ArrayList<String> cursosPretExc, String activo, String cdCurso) throws SQLException;

	/**
	 * <p> Método abstracto countCursosActivos </p>
	 *
	 * @param cdInstituic
	 * @param cdCurso
	 * @param activo
	 * @param exigirCursoValido
	 * @return long
	 * @throws SQLException
	 */
	public abstract long countCursosActivos(Integer cdInstituic, Integer cdCurso, String activo, Boolean exigirCursoValido) throws SQLException;

	/**
	 * <p> Existe algum curso activo associado a um grau? </p>
	 *
	 * @return <code>long</code>
	 * @throws SQLException
	 */
	public abstract long countGrauConfCursoAct() throws SQLException;

	/**
	 * <p> Devolve um objecto especifico, atraves do seu ID e instituicao </p>
	 *
	 * @param nrCodigo
	 * @param exigirCursoValido
	 * @return <code>CursoData</code>
	 * @throws SQLException
	 */
	public abstract CursoData findCursoByIdAndInstituicao(Integer nrCodigo, Boolean exigirCursoValido) throws SQLException;

	/**
	 * <p> Método abstracto findAgrupaListaCursosActivos </p>
	 *
	 * @param cdInstituic
	 * @param cursosPretExc
	 * @param activo
	 * @param cdCurso
	 * @param groupField
	 * @param groupWhere
	 * @param orderBy
	 * @return ArrayList<CursoData>
	 * @throws SQLException
	 */
	public abstract ArrayList<CursoData> findAgrupaListaCursosActivos(Integer cdInstituic, ArrayList<String> cursosPretExc, String activo, String cdCurso,
		String groupField, String groupWhere, OrderByClause orderBy) throws SQLException;

	/**
	 * <p> Lista os cursos activos juntos com o grau </p>
	 *
	 * @return <code>List</code> com os dados
	 * @throws SQLException
	 */
	public abstract ArrayList<CursoData> findAllGrauConfCursoAct() throws SQLException;

	/**
	 * <p> Método abstracto findByDocente </p>
	 *
	 * @param cddocente
	 * @param cdano
	 * @param cdinstituic
	 * @return ArrayList<CursoData>
	 * @throws SQLException
	 */
	public abstract ArrayList<CursoData> findByDocente(String cddocente, String cdano, Integer cdinstituic) throws SQLException;

	/**
	 * <p> Método abstracto findCursoById </p>
	 *
	 * @param cdCurso
	 * @return CursoData
	 * @throws SQLException
	 */
	public abstract CursoData findCursoById(Integer cdCurso) throws SQLException;

	/**
	 * <p> Devolve os cursos aos quais uma determinada turma pertence. </p>
	 *
	 * @param cdAno
	 * @param cdDuracao
	 * @param cdTurno
	 * @param cdTurma
	 * @param cdDisciplina
	 * @return <code>ArrayList</code> devolvida
	 * @throws SQLException
	 */
	public abstract ArrayList<CursoData> findCursosByTurmaUnica(String cdAno, String cdDuracao, String cdTurno, String cdTurma, String cdDisciplina) throws SQLException;

	/**
	 * <p> Lista os cursos activos </p>
	 *
	 * @param cdInstituic
	 * @param cursosPretExc
	 * @param activo
	 * @param cdCurso
	 * @param orderBy
	 * @return <code>ArrayList</code> devolvida
	 * @throws SQLException
	 */
	public abstract ArrayList<CursoData> findListaCursosActivos(Integer cdInstituic, ArrayList<String> cursosPretExc, String activo, String cdCurso, OrderByClause orderBy)
		throws SQLException;

	/**
	 * <p> Lista os cursos activos </p>
	 *
	 * @param cdInstituic
	 * @param cdCurso
	 * @param activo
	 * @param orderBy
	 * @param exigirCursoValido
	 * @return <code>ArrayList</code> devolvida
	 * @throws SQLException
	 */
	public abstract ArrayList<CursoData> findListaCursosActivos(Integer cdInstituic, Integer cdCurso, String activo, OrderByClause orderBy, Boolean exigirCursoValido)
		throws SQLException;

	/**
	 * <p> Método abstracto getCursosByActivo </p>
	 *
	 * @param activo
	 * @param orderBy
	 * @return ArrayList<CursoData>
	 * @throws SQLException
	 */
	public abstract ArrayList<CursoData> getCursosByActivo(String activo, OrderByClause orderBy) throws SQLException;
}
