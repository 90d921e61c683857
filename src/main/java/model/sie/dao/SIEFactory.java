package model.sie.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import util.sql.OrderByClause;

/**
 * Acesso aos dados das inscricoes em exames (SIE): as inscricoes dos alunos nas epocas de avaliacao e
 * os seus estados.
 */
public interface SIEFactory {

	/**
	 * @return o estado de inscricao em exame com o codigo (ex: P, V), ou null
	 */
	public StatusInscricaoExameData getStatusInscricaoExames(String cdStaInscExame) throws SQLException;

	/**
	 * As inscricoes em exames que o aluno fez no ano lectivo, nos periodos (as chaves do mapa).
	 */
	public ArrayList<InscricaoExamesDiscipData> getInscricaoExames(String cdLectivo, HashMap<String, String> periodos, Long cdAluno,
			Integer cdCurso, OrderByClause orderBy) throws SQLException;

	/**
	 * @return true se o aluno ja esta inscrito no exame da disciplina na epoca
	 */
	public boolean getDisciplinaInscritaExame(String cdLectivo, String cdDuracao, Long cdAluno, Integer cdCurso, Integer cdGruAva,
			Integer cdAvalia, Integer cdDiscip) throws SQLException;

	/**
	 * Apaga uma inscricao em exame.
	 */
	public void deleteInscricaoExames(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip,
			String cdDuracao, Date dtInscricao) throws SQLException;

	/**
	 * Muda o estado das inscricoes em exames do aluno.
	 * 
	 * @return uma mensagem por inscricao; as das que nao foram alteradas comecam por
	 *         "ERROR_ALTERA_EPOCA-codigo-"
	 */
	public String[] actualizaInscricaoExames(ArrayList<InscricaoExamesDiscipData> inscricoes, String cdLectivo, Integer cdCurso, Long cdAluno)
			throws SQLException;
}
