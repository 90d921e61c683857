/*
 * Declares the abstract query contract for PrecedenciasData objects on top of DaoHome: string
 * field-name constants and three abstract finders returning either a list or a single record, each
 * declaring SQLException.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class PrecedenciasHome extends DaoHome<PrecedenciasData>{

	/**
	 * Class token, public here, naming the same type as the DaoHome type argument.
	 */
	public static Class<PrecedenciasData> DATA_OBJECT_CLASS = PrecedenciasData.class;
	/**
	 * Each value is the PrecedenciasData property name with its first letter capitalised, for
	 * example CdASCur for cdASCur.
	 */
	public static String	FIELD_CD_A_S_CUR	= "CdASCur";
	public static String	FIELD_CD_CUR_PRE	= "CdCurPre";
	public static String	FIELD_CD_CURSO	= "CdCurso";
	public static String	FIELD_CD_DIS_PRE	= "CdDisPre";
	public static String	FIELD_CD_DISCIP	= "CdDiscip";
	public static String	FIELD_CD_GRU_PRE	= "CdGruPre";
	public static String	FIELD_CD_NIVEL	= "CdNivel";
	public static String	FIELD_CD_OPC_PRE	= "CdOpcPre";
	public static String	FIELD_CD_PLA_PRE	= "CdPlaPre";
	public static String	FIELD_CD_PLANO	= "CdPlano";
	public static String	FIELD_CD_RAM_PRE	= "CdRamPre";
	public static String	FIELD_CD_RAMO	= "CdRamo";
	public static String	FIELD_DS_CUR_PRE	= "DsCurPre";
	public static String	FIELD_DS_DIS_PRE	= "DsDisPre";
	public static String	FIELD_DS_DISCIP	= "DsDiscip";
	public static String	FIELD_DS_OPC_PRE	= "DsOpcPre";
	public static String	FIELD_DS_PLA_PRE	= "DsPlaPre";
	public static String	FIELD_DS_RAM_PRE	= "DsRamPre";
	public static String	FIELD_HOMEPAGE_PRE	= "HomePagePre";
	public static String	FIELD_NR_CONJUNT	= "NrConjunt";
	
	/**
	 * findAllDiscipPrec returns a list, while findDisciplinaPrecedenciasById returns one record
	 * and adds cdAno and cdPrecedence; in both, codes are Integer except cdDiscip, which is Long.
	 */
	public abstract ArrayList<PrecedenciasData> findAllDiscipPrec(Integer cdInstituicao, Integer cdPlano, Integer cdRamo, Long cdDiscip, Integer cdTipoPrescricao) throws SQLException;
	public abstract PrecedenciasData findDisciplinaPrecedenciasById(Integer cdInst, Integer cdPlano, Integer cdRamo, Long cdDiscip, Integer cdAno, Integer cdPrecedence) throws SQLException;
	/**
	 * Takes stringCursos and stringDisciplinas as single Strings and the group and option codes as
	 * Strings too; this declaration fixes none of their formats.
	 */
	public abstract ArrayList<PrecedenciasData> findPrecedenciasInvalidas(String stringCursos, String stringDisciplinas, Integer cdInst, Integer cdPlano, Integer cdRamo, Long cdDiscip, Integer cdTipoPrescricao, String cdGrupoPrescricao, String cdOpcaoPrescricao) throws SQLException;
	
}
