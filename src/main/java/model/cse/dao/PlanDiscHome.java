/*
 * Declares the abstract query contract for PlanDiscData objects as a DaoHome subclass: a table of
 * string field-name constants plus abstract count, find and total methods that a concrete subclass
 * must implement. Every query takes boxed codes and strings as arguments and returns a count, a
 * single PlanDiscData, a list, a map or a boolean, and declares SQLException; the two
 * findDiscipOpt finders also declare ConfigurationException. The class holds no instance state, so
 * its methods share nothing beyond the static constants and no order of calls is set here.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.dao.DaoHome;

import pt.bratevex.utils.config.ConfigurationException;

import util.sql.OrderByClause;

/**
 * Abstract, so it cannot be instantiated directly; the PlanDiscData type argument ties the DaoHome
 * base to the same class that DATA_OBJECT_CLASS names.
 */
public abstract class PlanDiscHome extends DaoHome<PlanDiscData> {

	/**
	 * Class token naming the same type as the DaoHome type argument; protected, so subclasses and
	 * this package can read it.
	 */
	protected static final Class<PlanDiscData> DATA_OBJECT_CLASS = PlanDiscData.class;
	/**
	 * The string values are the field names, and several differ from their constant names, so
	 * refer to the constant rather than rebuilding the string from the constant name.
	 */
	public final static String	FIELD_ABREV_DISCIP	= "AbrevDiscip";
	public final static String	FIELD_CD_A_S_CUR	= "CdASCur";
	public final static String	FIELD_CD_ACTIVA	= "CdActiva";
	public final static String	FIELD_CD_ADIANTA	= "CdAdianta";
	public final static String	FIELD_CD_CURSO	= "CdCurso";
	/**
	 * Value is CdDiscip, not CdDisciplina.
	 */
	public final static String	FIELD_CD_DISCIPLINA	= "CdDiscip";
	public final static String	FIELD_CD_DUR_INSCRICAO	= "CdDurInscricao";
	public final static String	FIELD_CD_DURACAO	= "CdDuracao";
	public final static String	FIELD_CD_ESTAGIO	= "CdEstagio";
	public final static String	FIELD_CD_GRUPO	= "CdGrupo";
	/**
	 * Value CdEstag does not follow the constant name; FIELD_HR_ESTAGIO below holds the matching
	 * HrEstag.
	 */
	public final static String	FIELD_CD_HR_ESTAGIO	= "CdEstag";
	public final static String	FIELD_CD_INSTITUICAO	= "CdInstituicao";
	public final static String	FIELD_CD_LABORAT	= "CdLaborat";
	public final static String	FIELD_CD_NUCLEAR	= "CdNuclear";
	public final static String	FIELD_CD_OBRIGAT	= "CdObrigat";
	public final static String	FIELD_CD_ORDEM	= "CdOrdem";
	/**
	 * Value is CdOrientTut, paired with HrOrientTut in FIELD_HR_ORIENTACAO.
	 */
	public final static String	FIELD_CD_ORIENTACAO	= "CdOrientTut";
	public final static String	FIELD_CD_OUTRA	= "CdOutra";
	public final static String	FIELD_CD_PLANO	= "CdPlano";
	public final static String	FIELD_CD_PRATICA	= "CdPratica";
	public final static String	FIELD_CD_PRATLAB	= "CdPratLab";
	public final static String	FIELD_CD_PROJECTO	= "CdProjecto";
	public final static String	FIELD_CD_RAMO	= "CdRamo";
	public final static String	FIELD_CD_SEMINAR	= "CdSeminar";
	public final static String	FIELD_CD_TBRCMP	= "CdTbrCmp";
	public final static String	FIELD_CD_TEO_PRA	= "CdTeoPra";
	public final static String	FIELD_CD_TEORICA	= "CdTeorica";
	public final static String	FIELD_CD_TIP_DIS	= "CdTipDis";
	public final static String	FIELD_CICLO	= "Ciclo";
	public final static String	FIELD_CONJUNTO	= "Conjunto";
	public final static String	FIELD_DS_CONJUNTO	= "DsConjunto";
	public final static String	FIELD_DS_CURSO	= "DsCurso";
	public final static String	FIELD_DS_DISCIPLINA	= "DsDiscip";
	public final static String	FIELD_DS_DURACAO	= "DsDuracao";
	public final static String	FIELD_DS_GRUPO	= "DsGrupo";
	public final static String	FIELD_DS_PLANO	= "DsPlano";
	public final static String	FIELD_DS_RAMO	= "DsRamo";
	public final static String	FIELD_DS_TIP_DIS	= "DsTipDis";
	public final static String	FIELD_ESTRUTURA_DISCIPLINA	= "EstruturaDisciplina";
	public final static String	FIELD_HAS_FUC	= "HasFuc";
	/**
	 * Value HomePage is capitalised differently from PlanoHome.FIELD_HOME_PAGE, which holds
	 * Homepage, so the two constants are not interchangeable.
	 */
	public final static String	FIELD_HOMEPAGE	= "HomePage";
	public final static String	FIELD_HR_ESTAGIO	= "HrEstag";
	public final static String	FIELD_HR_LABORAT	= "HrLaborat";
	public final static String	FIELD_HR_MAX_FAL	= "HrMaxFal";
	public final static String	FIELD_HR_ORIENTACAO	= "HrOrientTut";
	public final static String	FIELD_HR_OUTRA	= "HrOutra";
	public final static String	FIELD_HR_PRATICA	= "HrPratica";
	public final static String	FIELD_HR_PRATLAB	= "HrPratLab";
	public final static String	FIELD_HR_SEMINAR	= "HrSeminar";
	public final static String	FIELD_HR_TBRCMP	= "HrTbrCmp";
	public final static String	FIELD_HR_TEOPRA	= "HrTeoPra";
	public final static String	FIELD_HR_TEORICA	= "HrTeorica";
	/**
	 * The three total-hours values start with TotHr although their constant names start with
	 * HR_TOTAL.
	 */
	public final static String	FIELD_HR_TOTAL_CONTACTO	= "TotHrContacto";
	public final static String	FIELD_HR_TOTAL_DEDICADAS	= "TotHrDedicadas";
	public final static String	FIELD_HR_TOTAL_TRABALHO	= "TotHrTrabalho";
	public final static String	FIELD_NR_COEFICI	= "NrCoefici";
	public final static String	FIELD_NR_CREDITO	= "NrCredito";
	public final static String	FIELD_NR_CREEUR	= "NrCreEur";
	public final static String	FIELD_NR_MAX_INS	= "NrMaxIns";
	public final static String	FIELD_REGISTERID	= "RegisterId";
	/**
	 * Value is TotalParcialCredito, not a SUBTOT form.
	 */
	public final static String	FIELD_SUBTOT_CRED	= "TotalParcialCredito";
	public final static String	FIELD_TOTAL_CRED	= "TotalCredito";

	/**
	 * The discipline code is an Integer here but a Long in countCursosPlanosDisciplina and
	 * countRamosCursoPlanoDisciplina, so callers holding one type must convert; an int literal
	 * autoboxes only to Integer, so passing 5 to a Long parameter does not compile and needs 5L.
	 */
	public abstract Long countCiclosCursoPlanoDisciplina(Integer cdCurso, Integer cdPlano, Integer cdDiscip) throws SQLException;
	public abstract Long countCursosPlanosDisciplina(Long cdDiscip) throws SQLException;
	/**
	 * The two countDisciplinas overloads differ only by the cdAnoCurricular parameter after
	 * cdGrupo, so Java picks between them by argument count, 11 here against 10 below; both return
	 * a primitive long rather than the Long of the other count methods.
	 */
	public abstract long countDisciplinas(String dsDiscip, Long cdInstituicao, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdTipoDiscip, Integer cdGrupo, Integer cdAnoCurricular, String abrevDiscip, Integer cdAreaEstagio, String sortCriteria) throws SQLException;
	public abstract long countDisciplinas(String dsDiscip, Long cdInstituicao, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdTipoDiscip, Integer cdGrupo, String abrevDiscip, Integer cdAreaEstagio, String sortCriteria) throws SQLException;
	/**
	 * Unlike countDiscipOptByGrupo, this count also takes cdDisc, cdInst and cdPlano; both take
	 * the group code as Long and its description and abbreviation as Strings.
	 */
	public abstract Long countDiscipOptByDiscip(Long cdDisc, Integer cdCurso, Integer cdInst, Integer cdPlano, Long cdDiscGrupoEcts, String dsDiscGrupoEcts, String abrevDiscip) throws SQLException;
	public abstract Long countDiscipOptByGrupo(Integer cdCurso, Long cdDiscGrupoEcts, String dsDiscGrupoEcts,String abrevDiscip) throws SQLException;
	public abstract Long countRamosCursoPlanoDisciplina(Integer cdCurso, Integer cdPlano, Long cdDiscip) throws SQLException;
	public abstract ArrayList<PlanDiscData> findAgrupaListaDisciplinas(String dsDiscip, Long cdInstituicao, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdTipoDiscip, String abrevDiscip) throws SQLException;
	public abstract ArrayList<PlanDiscData> findAgrupaListaDisciplinasArea(String dsDiscip, Long cdInstituicao, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdTipoDiscip, Integer cdArea) throws SQLException;
	public abstract ArrayList<PlanDiscData> findAgrupaListaRamosDisciplinas(String dsDiscip, Long cdInstituicao, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdTipoDiscip) throws SQLException;
	public abstract ArrayList<PlanDiscData> findAllAnosCurriculares(Integer cdCurso, Integer cdInst, Integer cdRamo, Integer cdDuracao, boolean filterEstagiosValidos) throws SQLException;
	public abstract ArrayList<PlanDiscData> findAnosCurrByPlanoRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdDuracao) throws SQLException;
	public abstract ArrayList<Integer> findAnosPlanoEstudos(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdDuracao) throws SQLException;
	public abstract ArrayList<PlanDiscData> findCursoPlanoRamo(Long cdDisc, Integer cdCurso, Integer cdInst) throws SQLException;
	/**
	 * These two finders are the only ones here that take a language code and declare
	 * ConfigurationException besides SQLException, so callers must handle both checked exceptions.
	 */
	public abstract ArrayList<PlanDiscData> findDiscipOptByDiscip(Long cdDisc, Integer cdCurso, Integer cdInst, Integer cdPlano, Long cdDiscGrupoEcts, String dsDiscGrupoEcts, String abrevDiscGrupoEcts, OrderByClause orderBy, String lngCode) throws SQLException, ConfigurationException;
	public abstract ArrayList<PlanDiscData> findDiscipOptByGrupo(Integer cdCurso, Long cdDiscGrupoEcts, String dsDiscGrupoEcts,String abrevDiscGrupoEcts, Long cdDiscipOpcao, OrderByClause orderBy, String lngCode) throws SQLException, ConfigurationException;
	public abstract ArrayList<PlanDiscData> findDuracaoesInscricaoPlano(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;
	/**
	 * Takes a list of PlanDiscData and returns a HashMap keyed by String; the key format is left
	 * to the implementation.
	 */
	public abstract HashMap<String, PlanDiscData> findInfoDisciplinas(ArrayList<PlanDiscData> disciplinas) throws SQLException;
	public abstract boolean findIsCreditos(Integer cdCurso, Integer cdInst, Integer cdPlano) throws SQLException;
	/**
	 * findListaDisciplinas and findListaDisciplinasArea take the semester code as a String and the
	 * ordering as an OrderByClause, while the count methods take ordering as a String
	 * sortCriteria.
	 */
	public abstract ArrayList<PlanDiscData> findListaDisciplinas(String description, Long cdInstituicao, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdTipoDisciplina, Integer cdAnoCurricular, String abrevDiscip, Integer cdAreaEstagio, String cdSemestre, OrderByClause orderBy) throws SQLException;
	public abstract ArrayList<PlanDiscData> findListaDisciplinasArea(String dsDiscip, Long cdInstiuicao, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdTipoDisciplina, Integer cdArea, Integer cdAnoCurricular, String abrevDiscip, Integer cdAreaEstagio, String cdSemestre, OrderByClause orderBy) throws SQLException;
	/**
	 * The semester code is a String here but an Integer in findObrigInscriDiscipRamoComum and
	 * findPlanDiscById, and ordering is passed as a plain dsDiscipOrderBy string.
	 */
	public abstract ArrayList<PlanDiscData> findObrigInscriDiscipAnosCurricAnteriores(Long cdDisc, Long cdInst, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdAnoCurricular, String cdSemestre, String abrevDiscGrupoEcts, Integer cdTipoDisciplina, String dsDiscipOrderBy) throws SQLException;
	public abstract ArrayList<PlanDiscData> findObrigInscriDiscipRamoComum(Long cdDisc, Long cdInst, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdAnoCurricular, Integer cdSemestre, String abrevDiscGrupoEcts,String dsDiscipOrderBy) throws SQLException;
	/**
	 * Returns a single PlanDiscData, not a list, for the cdCurso, cdInst, cdPlano, cdDisc and
	 * cdSemestre arguments, mixing Integer codes with a Long cdDisc.
	 */
	public abstract PlanDiscData findPlanDiscById(Integer cdCurso, Integer cdInst, Integer cdPlano, Long cdDisc, Integer cdSemestre) throws SQLException;
	public abstract ArrayList<PlanDiscData> findPlanosDiscip(Long cdDiscip, Integer cdCurso) throws SQLException;
	public abstract ArrayList<PlanDiscData> findPrescricoesNivelDisciplinas(Long cdDisc, Long cdInst, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdAnoCurricular, String cdSemestre, String abrevDiscip, String sortCriteria) throws SQLException;
	public abstract ArrayList<String> getDuracoesDisciplina(Long cdDiscip) throws SQLException;
	public abstract ArrayList<String> getTiposDisciplina(Long cdDiscipGrupoEcts) throws SQLException;
	public abstract boolean hasRegrasPrescricoesNivelDisciplinas(Long cdDisc, Integer cdCurso, Integer cdInst, Integer cdPlano, String cdSemestre, String abrevDiscip) throws SQLException;
	/**
	 * Returns a boxed Integer, so unboxing the result into an int throws NullPointerException if
	 * an implementation returns null.
	 */
	public abstract Integer minAnoCurso(Integer cdCurso, Integer cdInst, Integer cdPlano, Integer cdDuracao) throws SQLException;
	/**
	 * The credit totals come back in different shapes: totalCreditos gives a PlanDiscData list,
	 * totalParcialCreditos a String list, and the two Area variants a primitive long.
	 */
	public abstract ArrayList<PlanDiscData> totalCreditos(String description, Integer cdCurso, Integer cdInst, Integer cdPlano) throws SQLException;
	public abstract long totalCreditosArea(String description, Integer cdCurso, Integer cdInst, Integer cdPlano, Integer cdArea) throws SQLException;
	public abstract ArrayList<String> totalParcialCreditos(String description, Integer cdCurso, Integer cdInst, Integer cdPlano, Integer cdDuracao, Integer cdAnoCurricular) throws SQLException;
	public abstract long totalParcialCreditosArea(String description, Integer cdCurso, Integer cdInst, Integer cdPlano, Integer cdDuracao, Integer cdArea, Integer cdAnoCurricular) throws SQLException;

}
