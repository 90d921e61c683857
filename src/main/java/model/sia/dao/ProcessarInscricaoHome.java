/*
 * Declares two abstract operations for an enrolment run on a course, an academic year and a
 * regime. processarInscricao takes the full and changed inscription and student-type lists, the
 * turma lists, the PreHistoricoData record and several flags, and returns its outcome as a
 * ProcessarInscricaoData. validarInscricao checks a single student and plan and returns a String.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * @see ProcessarInscricaoData
 * 
 */
public abstract class ProcessarInscricaoHome extends DaoHome<ProcessarInscricaoData> {

	// OPERATIONS ========================================================
	
	public abstract ProcessarInscricaoData processarInscricao(String CD_LECTIVO,
						 Integer CD_CURSO,
						 Integer REGIME,
						 ArrayList<InscricaoData> inscricoes,
						 ArrayList<InscricaoData> inscricoesEliminadas,
						 ArrayList<InscricaoData> inscricoesNovas,
						 ArrayList<InscricaoData> inscricoesAlteradas,
						 ArrayList<TipoAlunoData> tiposAluno,
						 ArrayList<TipoAlunoData> tiposAlunoAlterados,
						 ArrayList<TurmaUnicaPreHistData> turmasUnicas,
						 String cdClassificadoRecurso,
						 ArrayList<TurmaUnicaPreHistData> teUnica,
						 PreHistoricoData dados,
						 String cdDeclaracao,
						 Boolean cdAutorizacaoInscAno,
						 String dsAluno,
						 Boolean cdDocUniv) throws SQLException;
	
	/**
	 * The boolean flags are primitives, so callers must pass a value; the Boolean ones in
	 * processarInscricao can be null.
	 */
	public abstract String validarInscricao(String CD_LECTIVO,
											Long CD_ALUNO,
											String CD_PLANO,
											Integer CD_CURSO,
											Long CLASSIF_RECURSO,
											boolean ANO_DECLARA,
											boolean BOLSA_REGIME,
											boolean PROPINA) throws SQLException;
}
