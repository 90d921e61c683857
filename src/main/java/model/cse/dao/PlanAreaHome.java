package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Areas cientificas dos planos de estudo (CSE.T_PLAN_AREA, com CSE.T_TBAREAS).
 */
public abstract class PlanAreaHome extends DaoHome<PlanAreaData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<PlanAreaData> DATA_OBJECT_CLASS = PlanAreaData.class;

	/**
	 * As areas cientificas do ramo (e do ramo comum) do plano, por ciclo.
	 */
	public abstract ArrayList<PlanAreaData> findByPlanoRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	public abstract PlanAreaData findById(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdArea, String cdCiclo) throws SQLException;

	/**
	 * O numero de ciclos com areas cientificas no plano.
	 */
	public abstract long countCiclos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	/**
	 * O numero de disciplinas da area em que o aluno esta aprovado (nota final de 10 ou mais).
	 */
	public abstract long countDiscipAprovadas(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException;

	/**
	 * Os creditos ECTS das disciplinas da area em que o aluno esta aprovado.
	 */
	public abstract long sumCreditosAprovados(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException;

}
