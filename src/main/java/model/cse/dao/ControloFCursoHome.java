package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Regras para terminar o curso (CSE.T_CONTROLO_FCURSO), com o valor de cada item para o aluno (CSE.T_FCURSO_ALUNO).
 */
public abstract class ControloFCursoHome extends DaoHome<ControloFCursoData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<ControloFCursoData> DATA_OBJECT_CLASS = ControloFCursoData.class;

	/**
	 * Os ciclos do ramo (e do ramo comum) do plano com regras.
	 */
	public abstract ArrayList<ControloFCursoData> findCiclos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	/**
	 * As regras do ciclo (todas, com o ciclo nulo) do ramo e do ramo comum.
	 */
	public abstract ArrayList<ControloFCursoData> findRegras(Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdCiclo) throws SQLException;

	/**
	 * As regras do ciclo, com o valor que o aluno tem em cada item, se a regra esta cumprida e a percentagem do limite atingida.
	 */
	public abstract ArrayList<ControloFCursoData> findRegrasAluno(Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdCiclo) throws SQLException;

}
