/*
 * Most lookups start from the select of public institutions and add an exists subquery over the
 * timetable lessons. Through filter, they append one condition per filled value and keep the bound
 * values in the same order as the placeholders. The subquery fragments are left open, so each
 * method must close every exists it opened. Only then does findList append the ordering by code
 * and run the query.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Oracle access to the institutions. An institution has timetables when lessons of it are in the
 * timetable (CSH.T_AULAS); the timetable lookups for a person, a subject or a class keep the
 * institutions of their lessons. A null or empty filter is left out. The lists come sorted by
 * institution code.
 */
public class InstituicaoOracleHome extends InstituicaoHome {

	private static InstituicaoOracleHome instance = null;

	/**
	 * Selects the columns only; each query adds its own from and where, and the aliases fill the
	 * InstituicaoData properties.
	 */
	private static final String Q_FIELDS = " select i.cd_instituic as " + FIELD_CD_INSTITUIC + ", i.ds_instituic as " + FIELD_DS_INSTITUIC
		+ ", i.ds_inst_abr as " + FIELD_DS_INST_ABR;

	/**
	 * NVL counts an institution with a null CD_PUBLICO as public.
	 */
	private static final String Q_FIND_BASE = Q_FIELDS + " from siges.t_tbinstituic i where nvl(i.cd_publico, 'S') = 'S' ";

	private static final String WHERE_ID = " and i.cd_instituic = ? ";

	/**
	 * The lessons of the institution; the filters below narrow them down and close the parenthesis.
	 */
	private static final String WHERE_HORARIO = " and exists (select 1 from csh.t_aulas a where a.cd_instituic = i.cd_instituic ";

	/**
	 * Opens a second exists: the student must be enrolled in the lesson's subject in the lesson's
	 * year. The student code binds to its last placeholder, and the caller closes the parenthesis.
	 */
	private static final String WHERE_HORARIO_ALUNO = " and exists (select 1 from cse.t_inscri ins where ins.cd_discip = a.cd_discip"
		+ " and ins.cd_lectivo = a.cd_lectivo and ins.cd_aluno = ? ";

	/**
	 * Sits inside the enrolment subquery, so it filters the course of the enrolment rather than
	 * the course of the lesson.
	 */
	private static final String WHERE_INSCRI_CURSO = " and ins.cd_curso = ? ";

	private static final String WHERE_AULA_LECTIVO = " and a.cd_lectivo = ? ";

	private static final String WHERE_AULA_DOCENTE = " and a.cd_docente = ? ";

	private static final String WHERE_AULA_DISCIP = " and a.cd_discip = ? ";

	private static final String WHERE_AULA_CURSO = " and a.cd_curso = ? ";

	private static final String WHERE_AULA_TURMA = " and a.cd_turma = ? ";

	private static final String WHERE_AULA_TIPO_HORARIO = " and a.tipo_horario = ? ";

	/**
	 * The institutions of the courses of a single class.
	 */
	private static final String Q_FIND_BY_TURMA = Q_FIELDS + " from siges.t_tbinstituic i where i.cd_instituic in ("
		+ " select c.cd_instituic from cse.t_cursos c, cse.t_turmas_unicas tu where c.cd_curso = tu.cd_curso"
		+ " and tu.cd_lectivo = ? and tu.cd_duracao = ? and tu.tipo_turma = ? and tu.turma_unica = ? and tu.cd_regime = ?) ";

	private static final String ORDER_BY_CD_INSTITUIC = " order by i.cd_instituic";

	static {
		instance = new InstituicaoOracleHome();
	}

	public static InstituicaoOracleHome getHome() {
		return instance;
	}

	/**
	 * Checks the text form of the value, so an Integer 0 counts as filled while an empty string
	 * does not.
	 */
	private static boolean isFilled(Object value) {
		return value != null && !value.toString().equals("");
	}

	/**
	 * Appends the condition when the value is filled, and keeps the value to bind.
	 */
	private static void filter(StringBuffer query, List<Object> params, String condition, Object value) {
		if (isFilled(value)) {
			query.append(condition);
			params.add(value);
		}
	}

	@Override
	public int countInstituicaoWithHorarios() throws SQLException {
		// Fetches the full list and counts it, so the result always equals the length of
		// findAllByHorarios.
		return findAllByHorarios().size();
	}

	@Override
	public ArrayList<InstituicaoData> findAll() throws SQLException {
		return findList(Q_FIND_BASE);
	}

	@Override
	public ArrayList<InstituicaoData> findAllByHorarios() throws SQLException {
		return findList(Q_FIND_BASE + WHERE_HORARIO + ")");
	}

	@Override
	public ArrayList<InstituicaoData> findByHorarioAluno(Integer codCurso, Long codAluno, String tipoHorario, String codeLectivo) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// The order of the appends sets the order of the bound values: year, timetable type,
		// student, course.
		StringBuffer query = new StringBuffer(Q_FIND_BASE + WHERE_HORARIO);
		filter(query, params, WHERE_AULA_LECTIVO, codeLectivo);
		filter(query, params, WHERE_AULA_TIPO_HORARIO, tipoHorario);
		query.append(WHERE_HORARIO_ALUNO);
		// The student code is bound without the filled check.
		params.add(codAluno);
		filter(query, params, WHERE_INSCRI_CURSO, codCurso);
		// Closes the enrolment exists first and then the lessons exists.
		query.append("))");
		return findList(query.toString(), params.toArray());
	}

	@Override
	public ArrayList<InstituicaoData> findByHorarioDisciplina(Long codDiscip, String tipoHorario) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = new StringBuffer(Q_FIND_BASE + WHERE_HORARIO + WHERE_AULA_DISCIP);
		// The subject is bound without the filled check, before the optional timetable type.
		params.add(codDiscip);
		filter(query, params, WHERE_AULA_TIPO_HORARIO, tipoHorario);
		query.append(")");
		return findList(query.toString(), params.toArray());
	}

	@Override
	public ArrayList<InstituicaoData> findByHorarioDocente(Integer codDocente, String tipoHorario, String codeLectivo) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = new StringBuffer(Q_FIND_BASE + WHERE_HORARIO + WHERE_AULA_DOCENTE);
		params.add(codDocente);
		filter(query, params, WHERE_AULA_LECTIVO, codeLectivo);
		filter(query, params, WHERE_AULA_TIPO_HORARIO, tipoHorario);
		query.append(")");
		return findList(query.toString(), params.toArray());
	}

	@Override
	public ArrayList<InstituicaoData> findByHorarioTurmaUnica(Integer codCurso, String turmaUnica, String tipoHorario) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// Course and class are both bound without the filled check, in that order; only the
		// timetable type is optional.
		StringBuffer query = new StringBuffer(Q_FIND_BASE + WHERE_HORARIO + WHERE_AULA_CURSO + WHERE_AULA_TURMA);
		params.add(codCurso);
		params.add(turmaUnica);
		filter(query, params, WHERE_AULA_TIPO_HORARIO, tipoHorario);
		query.append(")");
		return findList(query.toString(), params.toArray());
	}

	@Override
	public ArrayList<InstituicaoData> findByTurma(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String cdRegime) throws SQLException {
		// All five values are bound in the subquery's order, with no filled check, and no public
		// flag filter applies.
		return findList(Q_FIND_BY_TURMA, cdLectivo, cdDuracao, tipoTurma, turmaUnica, cdRegime);
	}

	@Override
	public InstituicaoData findDefaultInstituicaoByHorarios() throws SQLException {
		// The result is the first row in cd_instituic order, since findList always sorts by code.
		ArrayList<InstituicaoData> res = findAllByHorarios();
		return res.isEmpty() ? null : res.get(0);
	}

	@Override
	public InstituicaoData findInstituicaoById(Integer codInstituic) throws SQLException {
		// Drops the public filter, so a non-public institution is also found by its code.
		ArrayList<InstituicaoData> res = findList(Q_FIELDS + " from siges.t_tbinstituic i where 1 = 1 " + WHERE_ID, codInstituic);
		return res.isEmpty() ? null : res.get(0);
	}

	/**
	 * Unlike findAllByHorarios, also lists the institutions that are not public.
	 */
	@Override
	public ArrayList<InstituicaoData> findInstituicoesComHorario() throws SQLException {
		return findList(Q_FIELDS + " from siges.t_tbinstituic i where 1 = 1 " + WHERE_HORARIO + ")");
	}

	private ArrayList<InstituicaoData> findList(String query, Object... params) throws SQLException {
		// Every query here ends with the ordering by code, so any closing parentheses must already
		// be in place.
		return findSigesList(query + ORDER_BY_CD_INSTITUIC, Arrays.asList(params), DATA_OBJECT_CLASS);
	}
}
