package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Abstract access to the institutions (SIGES.T_TBINSTITUIC), the organic units of the school: all
 * of them, or those with timetables, for a person, a subject or a class.
 */
public abstract class InstituicaoHome extends DaoHome<InstituicaoData> {

	public static final String FIELD_CD_INSTITUIC = "CdInstituic";
	public static final String FIELD_DS_INSTITUIC = "DsInstituic";
	public static final String FIELD_DS_INST_ABR = "DsInstAbr";

	protected final Class<InstituicaoData> DATA_OBJECT_CLASS = InstituicaoData.class;

	public abstract int countInstituicaoWithHorarios() throws SQLException;

	public abstract ArrayList<InstituicaoData> findAll() throws SQLException;

	public abstract ArrayList<InstituicaoData> findAllByHorarios() throws SQLException;

	public abstract ArrayList<InstituicaoData> findByHorarioAluno(Integer codCurso, Long codAluno, String tipoHorario, String codeLectivo) throws SQLException;

	public abstract ArrayList<InstituicaoData> findByHorarioDisciplina(Long codDiscip, String tipoHorario) throws SQLException;

	public abstract ArrayList<InstituicaoData> findByHorarioDocente(Integer codDocente, String tipoHorario, String codeLectivo) throws SQLException;

	public abstract ArrayList<InstituicaoData> findByHorarioTurmaUnica(Integer codCurso, String turmaUnica, String tipoHorario) throws SQLException;

	public abstract ArrayList<InstituicaoData> findByTurma(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String cdRegime) throws SQLException;

	/**
	 * The first institution with timetables, or null when none has them.
	 */
	public abstract InstituicaoData findDefaultInstituicaoByHorarios() throws SQLException;

	/**
	 * Returns null when no institution has that code.
	 */
	public abstract InstituicaoData findInstituicaoById(Integer codInstituic) throws SQLException;

	public abstract ArrayList<InstituicaoData> findInstituicoesComHorario() throws SQLException;
}
