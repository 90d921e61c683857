package model.sie.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Inscricoes dos alunos em exames (CSE.T_INSC_EXAME).
 */
public abstract class InscricaoExamesDiscipHome extends DaoHome<InscricaoExamesDiscipData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<InscricaoExamesDiscipData> DATA_OBJECT_CLASS = InscricaoExamesDiscipData.class;

	/** Prefixo das mensagens de uma inscricao que nao foi alterada: "ERROR_ALTERA_EPOCA-codigo-mensagem". */
	public static final String ERRO_ALTERA_EPOCA = "ERROR_ALTERA_EPOCA-";

	/**
	 * As inscricoes do aluno feitas no ano lectivo cdLectivo, nos seus periodos (as chaves de periodos;
	 * todos se vazio), pela ordem pedida.
	 */
	public abstract ArrayList<InscricaoExamesDiscipData> findInscricoes(String cdLectivo, HashMap<String, String> periodos, Long cdAluno,
			Integer cdCurso, OrderByClause orderBy) throws SQLException;

	/**
	 * @return true se o aluno esta inscrito no exame da disciplina na epoca
	 */
	public abstract boolean isInscrito(String cdLectivo, String cdDuracao, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia,
			Integer cdDiscip) throws SQLException;

	/**
	 * Apaga a inscricao feita no dia dtInscricao.
	 */
	public abstract void delete(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip,
			String cdDuracao, Date dtInscricao) throws SQLException;

	/**
	 * Muda o estado (com a justificacao e o funcionario que a recusou) de cada inscricao.
	 * 
	 * @return uma mensagem por inscricao: "OK", ou ERRO_ALTERA_EPOCA seguido do codigo da inscricao, "-" e
	 *         a mensagem de erro
	 */
	public abstract String[] updateStatus(ArrayList<InscricaoExamesDiscipData> inscricoes) throws SQLException;

}
