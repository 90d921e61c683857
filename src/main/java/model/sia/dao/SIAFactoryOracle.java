/*
 * Implements SIAFactory by passing each call, with its arguments unchanged, to the singleton home
 * that handles that table. Matriculations, duration descriptions and debt checks go to
 * SIAMatriculaOracleHome, and printable documents go to DocumentosImprimirOracleHome.
 * Prerequisites, pre-history, configuration and enrolment processing each have their own home. It
 * holds no state, so each call only uses the home's getHome.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Implementação Oracle de SIAFactory: delega em cada Home do SIA.
 */
public class SIAFactoryOracle implements SIAFactory {

	public void aceitarTermosCondicoes(String cdLectivo, Long cdMatricula) throws SQLException {
		// Changes nothing when no matriculation matches the year and number given.
		SIAMatriculaOracleHome.getHome().aceitarTermosCondicoes(cdLectivo, cdMatricula);
	}

	/**
	 * The Boolean is unboxed into the home's boolean parameter, so a null reinscrever throws
	 * NullPointerException before any database work.
	 */
	public void createMatricula(String cdLectivo, String periodo, Long cdAluno, Integer cdCurso, Boolean reinscrever) throws SQLException {
		SIAMatriculaOracleHome.getHome().createMatricula(cdLectivo, periodo, cdAluno, cdCurso, reinscrever);
	}

	public void deletePreRequisitoMatricula(String cdLectivo, Long nrMatricula, String idPreRequisito) throws SQLException {
		PreRequisitoMatriculaOracleHome.getHome().deletePreRequisitoMatricula(cdLectivo, nrMatricula, idPreRequisito);
	}

	public MatriculaData findMatriculaByAluno(Long cdAluno, Integer cdCurso, String cdLectivo) throws SQLException {
		return SIAMatriculaOracleHome.getHome().findMatriculaByAluno(cdAluno, cdCurso, cdLectivo);
	}

	public PreHistoricoData findPreHistoricoById(Long cdAluno, Integer cdCurso, String cdLectivo) throws SQLException {
		// Returns whatever the pre-history home produces; callers later send this same object back
		// as historico to processarInscricao.
		return PreHistoricoOracleHome.getHome().findPreHistoricoById(cdAluno, cdCurso, cdLectivo);
	}

	public SIAConfigurationData getAllConfigurations() throws SQLException {
		// Returns null when the configuration table has no row.
		return SIAConfigurationOracleHome.getHome().findAllConfigurations();
	}

	public DocumentosImprimirData getDocumentosImprimirByMatriculaCDLectivoId(String cdLectivo, Long cdMatricula, String id) throws SQLException {
		// The factory's name for this lookup maps to findDocumento with the arguments in the same
		// order: year, matriculation, id.
		return DocumentosImprimirOracleHome.getHome().findDocumento(cdLectivo, cdMatricula, id);
	}

	public String getDuracaoById(String cdDuracao) throws SQLException {
		// The duration description is read by the matriculation home and is null when the code is
		// not found.
		return SIAMatriculaOracleHome.getHome().findDescricaoDuracao(cdDuracao);
	}

	public void insertDocumentosImprimir(DocumentosImprimirData data) throws SQLException {
		DocumentosImprimirOracleHome.getHome().insertDocumento(data);
	}

	public boolean isPrimeiraMatricula(Long cdAluno, Integer cdCurso, String cdLectivo) throws SQLException {
		// True only when the student has no pre-history rows for the course in earlier years.
		return SIAMatriculaOracleHome.getHome().isPrimeiraMatricula(cdAluno, cdCurso, cdLectivo);
	}

	public ProcessarInscricaoData processarInscricao(String cdLectivo, Integer nrMatricula, Integer nrTentativa,
			ArrayList<InscricaoData> inscricaoInsert, ArrayList<InscricaoData> inscricaoConfirm, ArrayList<InscricaoData> inscricaoAnular,
			ArrayList<InscricaoData> inscricaoDelete, ArrayList<TipoAlunoData> tiposAlunoToInsert, ArrayList<TipoAlunoData> tiposAlunoToDelete,
			ArrayList<TurmaUnicaPreHistData> turmasUnicasToInsert, String turmasUnicasOrd, ArrayList<TurmaUnicaPreHistData> turmasUnicasToDelete,
			PreHistoricoData historico, String turmas, Boolean criarTentativa, String ip, Boolean validar) throws SQLException {
		// Passes all 17 arguments in exactly the declared order, so the interface, this method and
		// the home must be changed together if any is added or reordered.
		return ProcessarInscricaoOracleHome.getHome().processarInscricao(cdLectivo, nrMatricula, nrTentativa, inscricaoInsert,
				inscricaoConfirm, inscricaoAnular, inscricaoDelete, tiposAlunoToInsert, tiposAlunoToDelete, turmasUnicasToInsert,
				turmasUnicasOrd, turmasUnicasToDelete, historico, turmas, criarTentativa, ip, validar);
	}

	public void updateDocumentosImprimir(DocumentosImprimirData data) throws SQLException {
		DocumentosImprimirOracleHome.getHome().updateDocumento(data);
	}

	public String validaDivida(Long cdAluno, Integer cdCurso) throws SQLException {
		// Yields "S" when overdue unpaid items exist and "N" otherwise.
		return SIAMatriculaOracleHome.getHome().validaDivida(cdAluno, cdCurso);
	}
}
