package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Periodos de um ano lectivo (CSE.T_TBPERIODOLECTIVO, com a descricao de CSE.T_TBDURACAO).
 */
public abstract class PeriodoHome extends DaoHome<PeriodoData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<PeriodoData> DATA_OBJECT_CLASS = PeriodoData.class;

	/**
	 * Os periodos do ano lectivo corrente (CdActual S).
	 */
	public abstract ArrayList<PeriodoData> findCurrentPeriodoLectivo() throws SQLException;

	/**
	 * Os periodos do ano lectivo em que as inscricoes estao abertas (CdActualIns S).
	 */
	public abstract ArrayList<PeriodoData> findCurrentPeriodoLectivoInscricao() throws SQLException;

	public abstract ArrayList<PeriodoData> findByLectivo(String cdLectivo) throws SQLException;

	public abstract PeriodoData findById(String cdLectivo, String cdDuracao) throws SQLException;

	/**
	 * Os periodos do ano lectivo em que o aluno tem inscricoes.
	 */
	public abstract ArrayList<PeriodoData> findByAluno(Integer cdCurso, Long cdAluno, String cdLectivo) throws SQLException;

	/**
	 * O periodo anual (A) do ano lectivo corrente.
	 */
	public abstract PeriodoData findPeriodoAnoLectivo() throws SQLException;

}
