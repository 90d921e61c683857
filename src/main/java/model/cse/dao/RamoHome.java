package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import util.sql.OrderByClause;

import model.dao.DaoHome;

/**
 * Ramos dos planos de estudo (CSE.T_RAMOS). Os FIELD_ sao os alias da consulta.
 */
public abstract class RamoHome extends DaoHome<RamoData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<RamoData> DATA_OBJECT_CLASS = RamoData.class;

	public static final String FIELD_CD_CURSO = "CdCurso";
	public static final String FIELD_CD_PLANO = "CdPlano";
	public static final String FIELD_CD_RAMO = "CdRamo";
	public static final String FIELD_NM_RAMO = "NmRamo";
	public static final String FIELD_CD_ACTIVO = "CdActivo";

	public abstract RamoData findById(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	/**
	 * Os ramos activos do plano.
	 */
	public abstract ArrayList<RamoData> findByPlano(Integer cdCurso, Integer cdPlano) throws SQLException;

	/**
	 * O ramo comum (0) e o ramo indicado, activos.
	 */
	public abstract ArrayList<RamoData> findComumERamo(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	/**
	 * Os ramos activos do plano com o nome.
	 */
	public abstract ArrayList<RamoData> findByNome(Integer cdCurso, Integer cdPlano, String nmRamo, OrderByClause orderBy) throws SQLException;

	public abstract long countByNome(Integer cdCurso, Integer cdPlano, String nmRamo) throws SQLException;

	/**
	 * O ramo do aluno no plano, no ultimo ano do historico.
	 */
	public abstract RamoData findAlunoRamo(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException;

	/**
	 * Os ramos activos do plano que o aluno frequentou.
	 */
	public abstract ArrayList<RamoData> findRamosAluno(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException;

	/**
	 * O primeiro ramo activo do plano.
	 */
	public abstract RamoData findDefaultRamo(Integer cdCurso, Integer cdPlano) throws SQLException;

}
