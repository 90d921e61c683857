package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.dao.DaoHome;

/**
 * <p> Classe abstracta ControloItemsHome: aceder a base de dados - controlo de items </p>
 */
public abstract class ControloItemsHome
		extends DaoHome<ControloItemsData> {

	/**
	 * <p> Classe dos objectos de dados ControloItemsData </p>
	 */
	protected final Class<ControloItemsData> DATA_OBJECT_CLASS = ControloItemsData.class;

    // Table Fields
    
    public static final String FIELD_CD_CURSO = "CdCurso";
    /**
     * Each constant is the capitalised name of the matching ControloItemsData property, for
     * example cdPlano and "CdPlano". A rename on one side must be repeated on the other. cdCurso
     * is an Integer parameter in most finders but a String in validarItemsAnoPer,
     * findRegrasAlunoByAnoPer and findValorItemAluno, so callers convert per method.
     */
    public static final String FIELD_CD_PLANO = "CdPlano";
    public static final String FIELD_CD_RAMO = "CdRamo";
    /**
     * CdASCur and VlASCur are separate text properties on the data object. findRegrasAlunoByAnoPer
     * and findValorItemAluno take cdASCur as an Integer.
     */
    public static final String FIELD_CD_ASCUR = "CdASCur";
    /**
     * CdDuracao is the one key of the course, plan, branch and period group that every finder
     * takes as a String. The declared values are A, S, Q or T.
     */
    public static final String FIELD_CD_DURACAO = "CdDuracao";
    public static final String FIELD_CD_DURACAO_FORM = "CdDuracaoForm";
    /**
     * CdItem and CdIndex together pick one item, but their types differ by method.
     * findControloItemById takes both as Integer and findControloItemByAnoPeriodo takes both as
     * String. findValorItemAluno pairs an Integer item with a String index.
     */
    public static final String FIELD_CD_ITEM = "CdItem";
    public static final String FIELD_DS_ITEM = "DsItem";
    public static final String FIELD_CD_INDEX = "CdIndex";
    public static final String FIELD_VL_ASCUR = "VlASCur";
    public static final String FIELD_VL_DURACAO = "VlDuracao";
    public static final String FIELD_VL_VALOR = "VlValor";
    public static final String FIELD_CD_DIS_ACT = "CdDisAct";
    /**
     * CdTipo is an Integer parameter in findRegrasAlunoByAnoPer and findValorItemAluno. CdTipoItem
     * is a separate column that no finder takes as a parameter.
     */
    public static final String FIELD_CD_TIPO = "CdTipo";
    public static final String FIELD_CD_LIMITE = "CdLimite";
    public static final String FIELD_CD_VALIDO = "CdValido";
    public static final String FIELD_CD_VALOR_ALUNO = "CdValorAluno";
    public static final String FIELD_CD_MEDIA = "CdMedia";
    public static final String FIELD_CD_TIPO_ITEM = "CdTipoItem";
    /**
     * NrAnoAgrav is an Integer in every finder that takes it but text on ControloItemsData.
     * findAllPeriodosByAno and findControloItemByAnoPeriodo narrow by it. findAllAnosPeriodos and
     * countAnosPeriodos have no year parameter and cover all years.
     */
    public static final String FIELD_NR_ANO_AGRAV = "NrAnoAgrav";
    /**
     * RuleVerbose and the three CurCompl constants are not the key of any finder parameter. The
     * per-student methods take cdAluno as a Long, and validarItemsAnoPer and
     * findRegrasAlunoByAnoPer also need cdLectivo as a String.
     */
    public static final String FIELD_RULE_VERBOSE = "RuleVerbose";
    public static final String FIELD_CUR_COMPL = "CurCompl";
    public static final String FIELD_CUR_COMPL_STATUS = "CurComplStatus";
    public static final String FIELD_CUR_COMPL_PERCENT = "CurComplPercent";

    /**
     * Devolve o item de um determinado ano de agravamento, especificando a duracao do curso.
     *
     * @param cdCurso     Codigo do curso pretendido.
     * @param cdPlano     Codigo do plano de estudos.
     * @param cdRamo      Codigo do ramo.
     * @param nrAnoAgrav  Numero do ano de agravamento.
     * @param cdDuracao   Duracao do curso: A - Anual; S - Semestral; Q - Quadrimestral; T - Trimestral.
     * @return objecto devolvido
     * @throws SQLException .
     */
    public abstract ControloItemsData findAnoAgravamento(
                                                        Integer cdCurso,
                                                        Integer cdPlano,
                                                        Integer cdRamo,
                                                        Integer nrAnoAgrav,
                                                        String cdDuracao)
            throws SQLException;

    /**
     * Faz a validacao dos items do controlo de items de um aluno, para um determinado ano de agravamento.
     *
     * @param cdCurso    Codigo do curso pretendido.
     * @param cdDuracao  Duracao do curso: A - Anual; S - Semestral; Q - Quadrimestral; T - Trimestral.
     * @param cdPlano    Codigo do plano de estudos.
     * @param cdRamo     Codigo do ramo.
     * @param nrAnoAgrav Numero do ano de agravamento.
     * @param cdAluno    Numero mecanografico de aluno.
     * @param cdItem     Codigo identificador do item.
     * @param cdIndex    Codigo index do item.
     * @param cdLectivo  Ano lectivo.
     * @return objecto devolvido
     * @throws SQLException .
     */
    public abstract ControloItemsData validarItemsAnoPer(
                                                        String cdCurso,
                                                        String cdDuracao,
                                                        Integer cdPlano,
                                                        Integer cdRamo,
                                                        Integer nrAnoAgrav,
                                                        Long cdAluno,
                                                        Integer cdItem,
                                                        Integer cdIndex,
                                                        String cdLectivo)
            throws SQLException;

    /**
     * Obtem todos os anos e periodos de um determinado curso, especificando o plano e o ramo.
     *
     * @param cdCurso   Codigo do curso pretendido.
     * @param cdPlano   Codigo do plano de estudos.
     * @param cdRamo    Codigo do ramo.
     * @param cdDuracao Duracao do curso: A - Anual; S - Semestral; Q - Quadrimestral; T - Trimestral.
     * @return Lista devolvida.
     * @throws SQLException  .
     */
    public abstract ArrayList<ControloItemsData> findAllAnosPeriodos(
                                                        Integer cdCurso,
                                                        Integer cdPlano,
                                                        Integer cdRamo,
                                                        String cdDuracao)
            throws SQLException;

    /**
     * Obtem todos os periodos de um determinado ano, contando com a seleccao do plano e do ramo do curso.
     *
     * @param cdCurso    Codigo do curso pretendido.
     * @param cdPlano    Codigo do plano de estudos.
     * @param cdRamo     Codigo do ramo.
     * @param cdDuracao  Duracao do curso: A - Anual; S - Semestral; Q - Quadrimestral; T - Trimestral.
     * @param nrAnoAgrav Numero do ano de agravamento.
     * @return Lista devolvida.
     * @throws SQLException .
     */
    public abstract ArrayList<ControloItemsData> findAllPeriodosByAno(
                                                        Integer cdCurso,
                                                        Integer cdPlano,
                                                        Integer cdRamo,
                                                        String cdDuracao,
                                                        Integer nrAnoAgrav)
            throws SQLException;

    /**
     * Obtem os registos do controlo de items de um curso, plano, ramo e ano.
     *
     * @param cdCurso    Codigo do curso pretendido.
     * @param cdPlano    Codigo do plano de estudos.
     * @param cdRamo     Codigo do ramo.
     * @param cdAno1     Ano.
     * @return Lista devolvida.
     * @throws SQLException .
     */
    public abstract ArrayList<ControloItemsData> findControloData(
                                                        Integer cdCurso,
                                                        Integer cdPlano,
                                                        Integer cdRamo,
                                                        Integer cdAno1)
            throws SQLException;

    /**
     * Obtem os items de um determinado curso e ano de agravamento, num HashMap.
     *
     * @param cdCurso    Codigo do curso pretendido.
     * @param cdPlano    Codigo do plano de estudos.
     * @param cdRamo     Codigo do ramo.
     * @param nrAnoAgrav Numero do ano de agravamento.
     * @param cdDuracao  Duracao do curso: A - Anual; S - Semestral; Q - Quadrimestral; T - Trimestral
     * @param cdItem     Codigo identificador do item
     * @param cdIndex    Codigo index do item
     * @return HashMap composto pelo objecto ControloItemsData
     * @throws SQLException .
     */
    public abstract HashMap<String,ControloItemsData> findControloItemByAnoPeriodo(
                                                        Integer cdCurso,
                                                        Integer cdPlano,
                                                        Integer cdRamo,
                                                        Integer nrAnoAgrav,
                                                        String cdDuracao,
                                                        String cdItem,
                                                        String cdIndex)
            throws SQLException;

    /**
     * Obtem registo por codigo Id.
     *
     * @param cdCurso    Codigo do curso pretendido.
     * @param cdPlano    Codigo do plano de estudos.
     * @param cdRamo     Codigo do ramo.
     * @param nrAnoAgrav Numero do ano de agravamento.
     * @param cdDuracao  Duracao do curso: A - Anual; S - Semestral; Q - Quadrimestral; T - Trimestral.
     * @param cdItem     Codigo identificador do item
     * @param cdIndex    Codigo index do item
     * @return objecto devolvido
     * @throws SQLException .
     */
    public abstract ControloItemsData findControloItemById(
                                                        Integer cdCurso,
                                                        Integer cdPlano,
                                                        Integer cdRamo,
                                                        Integer nrAnoAgrav,
                                                        String cdDuracao,
                                                        Integer cdItem,
                                                        Integer cdIndex)
            throws SQLException;

    /**
     * Obtem as regras de um aluno para um determinado curso, plano, ramo, ano de agravamento, AS.Curso e duracao.
     *
     * @param cdCurso    Codigo do curso pretendido.
     * @param cdAluno    Numero mecanografico de aluno.
     * @param cdPlano    Codigo do plano de estudos.
     * @param cdRamo     Codigo do ramo.
     * @param nrAnoAgrav Numero do ano de agravamento.
     * @param cdASCur    Codigo do AS.Curso.
     * @param cdDuracao  Duracao do curso: A - Anual; S - Semestral; Q - Quadrimestral; T - Trimestral.
     * @param cdTipo     Codigo do tipo.
     * @param cdLectivo  Ano lectivo.
     * @return Lista com os dados.
     * @throws SQLException .
     */
    public abstract ArrayList<ControloItemsData> findRegrasAlunoByAnoPer(
                                        String cdCurso,
                                        Long cdAluno,
                                        Integer cdPlano,
                                        Integer cdRamo,
                                        Integer nrAnoAgrav,
                                        Integer cdASCur,
                                        String cdDuracao,
                                        Integer cdTipo,
                                        String cdLectivo)
            throws SQLException;

    /**
     * Obtem o valor de um determinado item para um aluno.
     *
     * @param cdCurso    Codigo do curso pretendido.
     * @param cdDuracao  Duracao do curso: A - Anual; S - Semestral; Q - Quadrimestral; T - Trimestral.
     * @param cdAluno    Numero mecanografico de aluno.
     * @param cdCondicao Condicao.
     * @param cdPlano    Codigo do plano de estudos.
     * @param cdRamo     Codigo do ramo.
     * @param nrAnoAgrav Numero do ano de agravamento.
     * @param cdASCur    Codigo do AS.Curso.
     * @param cdTipo     Codigo do tipo.
     * @param cdItem     Codigo identificador do item.
     * @param cdIndex    Codigo index do item.
     * @return objecto devolvido
     * @throws SQLException .
     */
    public abstract ControloItemsData findValorItemAluno(
                                        String cdCurso,
                                        String cdDuracao,
                                        Long cdAluno,
                                        Boolean cdCondicao,
                                        Integer cdPlano,
                                        Integer cdRamo,
                                        Integer nrAnoAgrav,
                                        Integer cdASCur,
                                        Integer cdTipo,
                                        Integer cdItem,
                                        String cdIndex)
            throws SQLException;

    /**
     * Conta os anos e periodos de um determinado curso, especificando o plano e o ramo.
     *
     * @param cdCurso   Codigo do curso pretendido.
     * @param cdPlano   Codigo do plano de estudos.
     * @param cdRamo    Codigo do ramo.
     * @param cdDuracao Duracao do curso: A - Anual; S - Semestral; Q - Quadrimestral; T - Trimestral.
     * @return numero de registos.
     * @throws SQLException .
     */
    public abstract long countAnosPeriodos(
                                        Integer cdCurso,
                                        Integer cdPlano,
                                        Integer cdRamo,
                                        String cdDuracao)
            throws SQLException;

}
