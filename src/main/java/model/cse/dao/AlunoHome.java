package model.cse.dao;

import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;
import util.sql.OrderByClause;

import model.dao.DaoHome;

/**
 * Alunos (CSE.T_ALUNOS), com o individuo (SIGES.T_INDIVIDUO) e a fotografia (SIGES.T_FOTOGRAFIAS).
 */
public abstract class AlunoHome extends DaoHome<AlunoData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<AlunoData> DATA_OBJECT_CLASS = AlunoData.class;

	public abstract AlunoData findAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	/**
	 * O aluno com a sua situacao (null se o aluno nao existe).
	 */
	public abstract AlunoData findSituacaoAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public abstract AlunoData findDadosPessoais(Integer cdCurso, Long cdAluno) throws SQLException;

	/**
	 * O primeiro aluno do individuo.
	 */
	public abstract AlunoData findDadosPessoaisIdIdentificacao(Long idIndividuo) throws SQLException;

	public abstract AlunoData findContactos(Integer cdCurso, Long cdAluno) throws SQLException;

	public abstract AlunoData findInformacoes(Integer cdCurso, Long cdAluno) throws SQLException;

	public abstract AlunoData findInformacoesSituacao(Integer cdCurso, Long cdAluno) throws SQLException;

	public abstract AlunoData findDadosCurriculares(Integer cdCurso, Long cdAluno) throws SQLException;

	public abstract AlunoData findAlunoWithDistrConcFreg(Integer cdCurso, Long cdAluno) throws SQLException;

	/**
	 * O aluno da conta corrente (CXA.T_CONTASCORRENTES).
	 */
	public abstract AlunoData findAlunoByConta(Integer cdConta) throws SQLException;

	/**
	 * Os alunos com o utilizador e a password do netpa.
	 */
	public abstract ArrayList<AlunoData> findAlunoByUsername(String username, String password) throws SQLException;

	/**
	 * Os alunos do curso, com o codigo e parte do nome.
	 */
	public abstract ArrayList<AlunoData> findAlunos(Integer cdCurso, Long cdAluno, String nomeAluno, OrderByClause orderBy) throws SQLException;

	public abstract Long countAlunos(Integer cdCurso, Long cdAluno, String nomeAluno) throws SQLException;

	/**
	 * Os alunos do curso com historico no ano lectivo (e inscricoes no periodo e na disciplina, ano curricular), com parte do nome e o codigo.
	 */
	public abstract ArrayList<AlunoData> findAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdDiscip, Integer cdASCur, String nomeAluno, Integer cdAluno, OrderByClause orderBy) throws SQLException;

	public abstract Long countAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdDiscip, Integer cdASCur, String nomeAluno, Integer cdAluno) throws SQLException;

	/**
	 * Os alunos com notas (avaliacoes) na epoca, com os filtros nao nulos.
	 */
	public abstract ArrayList<AlunoData> findAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, Integer cdCurso, Integer cdAluno, String nomeAluno, String cdTurma, String cdStatus, String cdStaEpo, String cdTipDis, String cdASCur, String cdRegime, String cdTipAlu, String cdPlano, OrderByClause orderBy) throws SQLException;

	public abstract Long countAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, Integer cdCurso, Integer cdAluno, String nomeAluno, String cdTurma, String cdStatus, String cdStaEpo, String cdTipDis, String cdASCur, String cdRegime, String cdTipAlu, String cdPlano) throws SQLException;

	/**
	 * Os alunos inscritos na turma da disciplina.
	 */
	public abstract ArrayList<AlunoData> findByDisciplinaturma(String cdLectivo, String cdDuracao, Long cdDiscip, String cdTurma) throws SQLException;

	/**
	 * Os alunos inscritos nas turmas de uma turma unica.
	 */
	public abstract ArrayList<AlunoData> findByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String regime) throws SQLException;

	/**
	 * Os alunos (de todos os cursos, sem curso) com o codigo e parte do nome.
	 */
	public abstract ArrayList<AlunoData> searchDadosPessoais(Integer cdCurso, Long cdAluno, String nomeAluno, OrderByClause orderBy) throws SQLException;

	public abstract long countSearchDadosPessoais(Integer cdCurso, Long cdAluno, String nomeAluno) throws SQLException;

	/**
	 * Os alunos com pedidos de revisao feitos entre as datas, no estado e com a nota alterada (ou nao) se indicados.
	 */
	public abstract ArrayList<AlunoData> findAllAlunosPedidosRevisao(Timestamp dtInicio, Timestamp dtFim, Integer cdEstado, Boolean notaAlterada, OrderByClause orderBy) throws SQLException;

	public abstract long countAlunosPedidosRevisao(Timestamp dtInicio, Timestamp dtFim, Integer cdEstado, Boolean notaAlterada) throws SQLException;

	/**
	 * A morada do aluno, nos primeiros caracteres.
	 */
	public abstract String findTruncatedMoradaByAluno(Long cdAluno, Integer cdCurso) throws SQLException;

	/**
	 * A media das notas finais das disciplinas do plano em que o aluno esta aprovado, pesada pelos creditos ECTS.
	 */
	public abstract Float getMediaFinal(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException;

	/**
	 * Grava os contactos e as informacoes do aluno.
	 */
	public abstract void updateAllAlunoData(AlunoData aluno) throws SQLException;

	/**
	 * Grava os contactos do aluno (telefones, morada, codigo postal e email).
	 */
	public abstract void updateContactos(AlunoData aluno) throws SQLException;

	/**
	 * Grava as observacoes do aluno.
	 */
	public abstract void updateInformacoes(AlunoData aluno) throws SQLException;

	/**
	 * A fotografia do aluno (ou a que espera validacao), ou null.
	 */
	public abstract InputStream findFotografia(Integer cdCurso, Long cdAluno, boolean pendente) throws SQLException;

	/**
	 * O estado da fotografia do aluno (P: espera validacao), ou null.
	 */
	public abstract String hasPendingFotografia(Integer cdCurso, Long cdAluno) throws SQLException;

	/**
	 * Guarda a fotografia do aluno: pendente, espera validacao (estado P); senao passa a ser a fotografia.
	 */
	public abstract void updateFotografia(Integer cdCurso, Long cdAluno, InputStream fotografia, boolean pendente) throws SQLException;

	/**
	 * Muda o estado da fotografia do individuo (null quando deixa de estar pendente).
	 */
	public abstract void updateFotografiaState(String idIndividuo, String estado) throws SQLException;


	/**
	 * Os alunos de um grupo dinamico: os que cumprem todos os itens de um dos conjuntos. Com o curso
	 * e o codigo, so esse aluno.
	 */
	public abstract ArrayList<AlunoData> processAlunos(Integer cdCurso, Long cdAluno, HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet)
			throws SQLException;
}
