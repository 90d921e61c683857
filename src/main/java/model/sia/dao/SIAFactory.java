package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Contrato de acesso aos dados do SIA (matrícula e inscrição na web).
 */
public interface SIAFactory {

	public void aceitarTermosCondicoes(String cdLectivo, Long cdMatricula) throws SQLException;

	/**
	 * Cria a matrícula do aluno no lectivo e período indicados; com reinscrever, refaz a matrícula
	 * existente como reinscrição.
	 */
	public void createMatricula(String cdLectivo, String periodo, Long cdAluno, Integer cdCurso, Boolean reinscrever) throws SQLException;

	public void deletePreRequisitoMatricula(String cdLectivo, Long nrMatricula, String idPreRequisito) throws SQLException;

	public MatriculaData findMatriculaByAluno(Long cdAluno, Integer cdCurso, String cdLectivo) throws SQLException;

	public PreHistoricoData findPreHistoricoById(Long cdAluno, Integer cdCurso, String cdLectivo) throws SQLException;

	public SIAConfigurationData getAllConfigurations() throws SQLException;

	/**
	 * Devolve o documento a imprimir do lectivo, matrícula e modelo indicados, ou null.
	 */
	public DocumentosImprimirData getDocumentosImprimirByMatriculaCDLectivoId(String cdLectivo, Long cdMatricula, String id) throws SQLException;

	/**
	 * Descrição da duração (período) indicada.
	 */
	public String getDuracaoById(String cdDuracao) throws SQLException;

	public void insertDocumentosImprimir(DocumentosImprimirData data) throws SQLException;

	public boolean isPrimeiraMatricula(Long cdAluno, Integer cdCurso, String cdLectivo) throws SQLException;

	public ProcessarInscricaoData processarInscricao(String cdLectivo, Integer nrMatricula, Integer nrTentativa,
			ArrayList<InscricaoData> inscricaoInsert, ArrayList<InscricaoData> inscricaoConfirm, ArrayList<InscricaoData> inscricaoAnular,
			ArrayList<InscricaoData> inscricaoDelete, ArrayList<TipoAlunoData> tiposAlunoToInsert, ArrayList<TipoAlunoData> tiposAlunoToDelete,
			ArrayList<TurmaUnicaPreHistData> turmasUnicasToInsert, String turmasUnicasOrd, ArrayList<TurmaUnicaPreHistData> turmasUnicasToDelete,
			PreHistoricoData historico, String turmas, Boolean criarTentativa, String ip, Boolean validar) throws SQLException;

	public void updateDocumentosImprimir(DocumentosImprimirData data) throws SQLException;

	/**
	 * "S" quando o aluno tem itens da conta corrente do curso vencidos e por pagar, "N" quando não
	 * tem.
	 */
	public String validaDivida(Long cdAluno, Integer cdCurso) throws SQLException;
}
