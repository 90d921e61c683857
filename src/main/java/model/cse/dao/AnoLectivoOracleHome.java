/*
 * Lists school years from cse.t_tblectivo, newest first, with each method adding one subquery
 * filter to the shared Q_BASE. The display form is ds_lectivo when set; otherwise it is built from
 * the code as its first four characters, a slash and the next two, so "202324" becomes "2023/24".
 * Rows become AnoLectivoData through the inherited findSigesList, and only code, display form and
 * cd_actual are selected.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Anos lectivos sobre netpaDS.
 */
public class AnoLectivoOracleHome extends AnoLectivoHome {

	/**
	 * Created once at class load and shared through getHome.
	 */
	private static AnoLectivoOracleHome instance = new AnoLectivoOracleHome();

	public static synchronized AnoLectivoOracleHome getHome() {
		return instance;
	}


	private static final String Q_BASE = "select l.cd_lectivo as CdLectivo, nvl(l.ds_lectivo, substr(l.cd_lectivo, 1, 4) || '/' || substr(l.cd_lectivo, 5, 2)) as CdLectivoForm"
			+ ", l.cd_actual as CdActual from cse.t_tblectivo l where 1 = 1 ";

	private static final String ORDER = " order by l.cd_lectivo desc";

	public ArrayList<AnoLectivoData> findAll() throws SQLException {
		return findList(Q_BASE + ORDER);
	}

	public ArrayList<AnoLectivoData> findByAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return findList(Q_BASE + " and l.cd_lectivo in (select h.cd_lectivo from cse.t_histalun h where h.cd_curso = ? and h.cd_aluno = ?)"
				+ ORDER, cdCurso, cdAluno);
	}

	public AnoLectivoData findById(String cdLectivo) throws SQLException {
		return findFirst(Q_BASE + " and l.cd_lectivo = ?", cdLectivo);
	}

	public AnoLectivoData findByData(Timestamp data) throws SQLException {
		// The date is inclusive at both ends of a period. If several years have a period
		// containing it, ORDER makes the most recent one the result.
		return findFirst(Q_BASE + " and l.cd_lectivo in (select p.cd_lectivo from cse.t_tbperiodolectivo p where ? between p.dt_inicio and p.dt_fim)"
				+ ORDER, data);
	}

	public ArrayList<AnoLectivoData> findByInstituicao(Integer cdInstituicao) throws SQLException {
		return findList(Q_BASE + " and l.cd_lectivo in (select i.cd_lectivo from cse.t_inscri i, cse.t_cursos c where c.cd_curso = i.cd_curso"
				+ " and c.cd_instituic = ?)" + ORDER, cdInstituicao);
	}

	public ArrayList<AnoLectivoData> findByInstituicaoDocente(Integer cdInstituicao, Integer cdDocente) throws SQLException {
		// A null institution makes "? is null" true and drops that filter, which is why
		// cdInstituicao is bound twice; the same pattern recurs in the methods below.
		return findList(Q_BASE + " and l.cd_lectivo in (select t.cd_lectivo from cse.t_turmas_unicas t, cse.t_tbdiscip d where t.cd_docente = ?"
				+ " and d.cd_discip = t.cd_discip and (? is null or d.cd_instituic = ?))" + ORDER, cdDocente, cdInstituicao, cdInstituicao);
	}

	public ArrayList<AnoLectivoData> findByInstituicaoDisciplina(Integer cdInstituicao, Long cdDiscip) throws SQLException {
		return findList(Q_BASE + " and l.cd_lectivo in (select t.cd_lectivo from cse.t_turmas t, cse.t_tbdiscip d where t.cd_discip = ?"
				+ " and d.cd_discip = t.cd_discip and (? is null or d.cd_instituic = ?))" + ORDER, cdDiscip, cdInstituicao, cdInstituicao);
	}

	public ArrayList<AnoLectivoData> findByInstituicaoTurmaUnica(Integer cdInstituicao, Integer cdCurso, String turmaUnica) throws SQLException {
		// Parameters follow the placeholders: course, class, then the institution twice for its
		// null test.
		return findList(Q_BASE + " and l.cd_lectivo in (select t.cd_lectivo from cse.t_turmas_unicas t, cse.t_cursos c where t.cd_curso = ?"
				+ " and t.turma_unica = ? and c.cd_curso = t.cd_curso and (? is null or c.cd_instituic = ?))" + ORDER, cdCurso, turmaUnica,
				cdInstituicao, cdInstituicao);
	}

	public ArrayList<AnoLectivoData> findByInstituicaoWithHorario(Integer cdInstituicao) throws SQLException {
		// Here the null test wraps the whole subquery condition, so a null institution accepts
		// every year that has any row in csh.t_aulas.
		return findList(Q_BASE + " and l.cd_lectivo in (select a.cd_lectivo from csh.t_aulas a where ? is null or a.cd_instituic = ?)" + ORDER,
				cdInstituicao, cdInstituicao);
	}

	public String findLastLectivo(Integer cdCurso, Long cdAluno) throws SQLException {
		// Takes the greatest history year code for the student and loads that year. Returns null
		// when the student has no history or the code has no cse.t_tblectivo row.
		AnoLectivoData ano = findFirst(Q_BASE + " and l.cd_lectivo = (select max(h.cd_lectivo) from cse.t_histalun h where h.cd_curso = ?"
				+ " and h.cd_aluno = ?)", cdCurso, cdAluno);
		return ano == null ? null : ano.getCdLectivo();
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<AnoLectivoData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<AnoLectivoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private AnoLectivoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<AnoLectivoData> res = findList(query, params);
		// Null when empty; otherwise the first row in the query's order.
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
