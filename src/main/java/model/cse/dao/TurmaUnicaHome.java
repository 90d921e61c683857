/*
 * Abstract lookup contract for TurmaUnicaData that lists the property names rows map to and the
 * queries a database-specific subclass provides. getTurmas and getNumOfTurmas share the same
 * filter parameters, as do findByDocenteHorario and countByDocenteHorario. In each pair the list
 * form adds an OrderByClause and the count form returns a long.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;


public abstract class TurmaUnicaHome extends DaoHome<TurmaUnicaData>
{
	/**
	 * Constant names do not always echo their values: FIELD_CD_LECTIVO is "AnoLectivo" and
	 * FIELD_NM_TURMA_UNICA is "DescTurmaUnica". Match TurmaUnicaData accessors by the value, not
	 * by the constant name.
	 */
	public static final String FIELD_CD_LECTIVO = "AnoLectivo";
    public static final String FIELD_CD_CURSO = "CodCurso";
    public static final String FIELD_CD_DISCIP = "CodDiscip";
    public static final String FIELD_NM_TURMA_UNICA = "DescTurmaUnica";
    public static final String FIELD_DISP_ESC_ORD = "DispEscOrd";
    public static final String FIELD_NM_CURSO = "NmCurso";
    public static final String FIELD_TURMA_UNICA = "TurmaUnica";
    public static final String FIELD_CD_TURMA_P = "TurmaPratica";
    public static final String FIELD_CD_TURMA_L = "TurmaLaboratorio";
    public static final String FIELD_CD_TURMA_T = "TurmaTeorica";
    
    public static final String FIELD_ORDEM_DEFAULT = "OrdemDefault";
    
    public static final Class<TurmaUnicaData> DATA_OBJECT_CLASS = TurmaUnicaData.class;

    public abstract ArrayList<TurmaUnicaData> getTurmas (
            String cdLectivo,
            String cdDisciplina,
            String cdCurso,
            String cdTurma,
            String cdRegime,
            OrderByClause orderBy) throws SQLException;

    /**
     * Takes the same filters as getTurmas without orderBy and returns a long count.
     */
    public abstract long getNumOfTurmas(
            String cdLectivo,
            String cdDisciplina,
            String cdCurso,
            String cdTurma,
            String cdRegime) throws SQLException;

    public abstract ArrayList<TurmaUnicaData> findByDocente(
            String cdLectivo,
            String cdDisciplina,
            Integer cdDocente) throws SQLException;


    /**
     * numMinimo is a primitive boolean and cannot be null, unlike every other argument here.
     */
    public abstract ArrayList<TurmaUnicaData> findTurmasUnicasCurso(
                                                String cursoOrigem,
                                                Integer anoCurricular,
                                                String anoLectivo,
                                                Integer semestre,
                                                Integer escola,
                                                String tipoEnsino,
                                                boolean numMinimo) throws SQLException;


	/**
	 * The parameter order differs from findByDocente: the docente code codDoc comes first here and
	 * last there.
	 */
	public abstract ArrayList<TurmaUnicaData> findByDocenteHorario(
			Integer codDoc, 
			String cdLectivo, 
			Integer cdDiaSemana, 
			String cdHoraInicio, 
			OrderByClause orderBy)throws SQLException;
	
	public abstract long countByDocenteHorario(
						Integer cdDocente, 
						String cdLectivo, 
						Integer cdDiaSemana, 
						String cdHoraInicio) throws SQLException; 
}
