/*
 * Declares the abstract query contract for PlanoData objects on top of DaoHome: string field-name
 * constants matching the PlanoData properties and abstract finders that a concrete subclass
 * implements. The finders return single PlanoData objects, lists, a boolean, a String or long
 * counts, and each declares SQLException.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class PlanoHome extends DaoHome<PlanoData>
{
	/**
	 * Class token naming the same type as the DaoHome type argument.
	 */
	protected static final Class<PlanoData>	DATA_OBJECT_CLASS	= PlanoData.class;
	/**
	 * There is one constant for each of the twenty PlanoData fields, its value being the property
	 * name with a capital first letter, so FIELD_HOME_PAGE holds Homepage.
	 */
	public final static String				FIELD_CD_ACTIVO		= "CdActivo";
	public final static String				FIELD_CD_ARR_DIS	= "CdArrDis";
	public final static String				FIELD_CD_ARR_EST	= "CdArrEst";
	public final static String				FIELD_CD_ARR_FIN	= "CdArrFin";
	public final static String				FIELD_CD_ARR_PAR	= "CdArrPar";
	public final static String				FIELD_CD_CAL_EST	= "CdCalEst";
	public final static String				FIELD_CD_CAL_FIN	= "CdCalFin";
	public final static String				FIELD_CD_CAL_PAR	= "CdCalPar";
	public final static String				FIELD_CD_CURSO		= "CdCurso";
	public final static String				FIELD_CD_ORG_CURSO	= "CdOrgCurso";
	public final static String				FIELD_CD_ORGANIZ	= "CdOrganiz";
	public final static String				FIELD_CD_PLANO		= "CdPlano";
	public final static String				FIELD_CD_VAL_INS	= "CdValIns";
	public final static String				FIELD_CICLO_EST		= "CicloEst";
	public final static String				FIELD_CICLO_FIN		= "CicloFin";
	public final static String				FIELD_CICLO_PAR		= "CicloPar";
	public final static String				FIELD_DS_ORG_CURSO	= "DsOrgCurso";
	public final static String				FIELD_DS_ORGANIZ	= "DsOrganiz";
	public final static String				FIELD_HOME_PAGE		= "Homepage";
	public final static String				FIELD_NM_PLANO		= "NmPlano";

	/**
	 * findAllAlunoPlano and findAlunoPlano both take cdCurso with a Long number; only the first
	 * returns a list, and it takes an extra String argument.
	 */
	public abstract ArrayList<PlanoData> findAllAlunoPlano(Integer cdCurso, Long lNumber, String string) throws SQLException;
	public abstract PlanoData findAlunoPlano(Integer cdCurso, Long lNumber) throws SQLException;
	public abstract PlanoData findDefaultPlano(Integer cdPlano) throws SQLException;
	public abstract boolean findExecutePlanoRegras(Integer cdInstitution, Integer cdPlano) throws SQLException;
	public abstract ArrayList<PlanoData> findPlanoByCurso(Integer cdPlano, OrderByClause orderBy, String string) throws SQLException;
	/**
	 * Besides the two codes, this finder takes a boolean defMode and a language code, whereas
	 * findDefaultPlano takes only cdPlano.
	 */
	public abstract PlanoData findPlanoById(Integer cdInst, Integer cdPlano, boolean defMode, String cdLanguage) throws SQLException;
	public abstract ArrayList<PlanoData> findPlanosByNome(Integer cdCurso, String nmPlano, OrderByClause orderBy) throws SQLException;
	public abstract String getDescFormula(Integer cdInstituicao, Integer cdPlano) throws SQLException;
	/**
	 * Both totals return a primitive long while taking boxed Integer codes.
	 */
	public abstract long getTotalPlanos(Integer cdInst, String nmPlano) throws SQLException;
	public abstract long getTotalPlanosCurso(Integer cdInstituicao) throws SQLException;


}
