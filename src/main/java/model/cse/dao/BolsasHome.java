/*
 * Defines the abstract lookup of a student's scholarship history, returned as BolsasData rows.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class BolsasHome extends DaoHome<BolsasData> {
	/**
	 * These names match the column aliases in the Oracle query and the property names of
	 * BolsasData.
	 */
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_CD_LECTIVO_FMT = "CdLectivoFmt";
	public static final String FIELD_CD_CURSO = "CdCurso"; 
	public static final String FIELD_CD_ALUNO = "CdAluno";
	public static final String FIELD_CD_SITUACAO = "CdSituacao"; 
	public static final String FIELD_DS_SITUACAO = "DsSituacao"; 
	public static final String FIELD_DT_REQUISICAO = "DtRequisicao"; 
	public static final String FIELD_DT_RESPOSTA = "DtResposta";
	public static final String FIELD_NR_MECANOGRAFICO = "NrMecanografico";
	
	protected final Class<BolsasData> DATA_OBJECT_CLASS = BolsasData.class;

	/**
	 * Course code and student code identify the student; the Oracle implementation unboxes both,
	 * so neither may be null.
	 */
	public abstract ArrayList<BolsasData> findBolsasAlunoId(Integer cdCurso, Long cdAluno, OrderByClause orderByFields) throws SQLException;
	
}
