/*
 * Implements CSDFactory by passing each call to a static home: DocenteTurmaOracleHome for
 * teachers, subjects and classes, StatusSumariosOracleHome and ConfiguracaoOracleHome for summary
 * states and launch settings, and SumariosAulasOracleHome for the summaries themselves. The class
 * keeps no fields, so the single instance that CSDFactoryHome creates can be shared by all
 * callers. Several overloads only fill in arguments and call a fuller form. The five-argument
 * insertSumarioAula is the one method that writes to two stores: it inserts the summary, then
 * links it to class details through CSHFactory.
 */
package model.csd.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

import util.sql.OrderByClause;

/**
 * Implementacao Oracle da CSDFactory: cada metodo passa a home respectiva, sem estado.
 */
public class CSDFactoryOracle implements CSDFactory {

	/**
	 * Calls the six-argument form with the teacher code and name set to null, so only year,
	 * period, department and ordering reach the home.
	 */
	public ArrayList<DocenteTurmaData> getDocentes(String cdLectivo, String cdDuracao, Integer cdDepart, OrderByClause orderBy)
			throws SQLException {
		return getDocentes(cdLectivo, cdDuracao, cdDepart, null, null, orderBy);
	}

	public ArrayList<DocenteTurmaData> getDocentes(String cdLectivo, String cdDuracao, Integer cdDepart, Integer cdDocente, String nome,
			OrderByClause orderBy) throws SQLException {
		return DocenteTurmaOracleHome.getHome().getAllDocentes(cdLectivo, cdDuracao, cdDepart, cdDocente, nome, orderBy);
	}

	public long getNumDocentes(String cdLectivo, String cdDuracao, Integer cdDepart, Integer cdDocente, String nome) throws SQLException {
		return DocenteTurmaOracleHome.getHome().countAllDocentes(cdLectivo, cdDuracao, cdDepart, cdDocente, nome);
	}

	public String getDocente(Integer cdDocente, HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException {
		// Com o codigo, a lista tem no maximo esse docente
		ArrayList<String> docentes = DocenteTurmaOracleHome.getHome().processDocentes(cdDocente, dynamicGroupSet);
		return docentes.isEmpty() ? null : docentes.get(0);
	}

	/**
	 * Makes the same home call as getDocente, but with a null code, and returns the whole list
	 * instead of only its first element.
	 */
	public ArrayList<String> getDocentes(HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException {
		return DocenteTurmaOracleHome.getHome().processDocentes(null, dynamicGroupSet);
	}

	public ArrayList<DocenteTurmaData> getDocenteByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica,
			String regimeTurma) throws SQLException {
		return DocenteTurmaOracleHome.getHome().findDocentesByTurmaUnica(cdLectivo, cdDuracao, tipoTurma, turmaUnica, regimeTurma);
	}

	public ArrayList<DocenteTurmaData> getDocenteOfDiscipTurma(String cdLectivo, String cdDuracao, Long cdDiscip, String cdTurma)
			throws SQLException {
		return DocenteTurmaOracleHome.getHome().findDocentesOfDiscipTurma(cdLectivo, cdDuracao, cdDiscip, cdTurma);
	}

	public ArrayList<DocenteTurmaData> getListaDisciplinas(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia, Integer cdDepart, String cdTurma, Integer cdCurso, OrderByClause orderBy) throws SQLException {
		return DocenteTurmaOracleHome.getHome().findDisciplinas(cdDocente, cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDepart, cdTurma,
			cdCurso, orderBy);
	}

	public long countDisciplinas(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Integer cdDepart, String cdTurma, Integer cdCurso) throws SQLException {
		return DocenteTurmaOracleHome.getHome().countDisciplinas(cdDocente, cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDepart, cdTurma,
			cdCurso);
	}

	public ArrayList<DocenteTurmaData> getTurmas(Integer cdDocente, String cdLectivo, String cdDuracao, Long cdDiscip) throws SQLException {
		return DocenteTurmaOracleHome.getHome().findTurmas(cdDocente, cdLectivo, cdDuracao, cdDiscip);
	}

	public ArrayList<StatusSumariosData> getAllStatusSumarios() throws SQLException {
		return StatusSumariosOracleHome.getHome().findAllStatusSumarios();
	}

	public ConfiguracaoData getdDiasLancamento() throws SQLException {
		return ConfiguracaoOracleHome.getHome().findDiasLancamento();
	}

	public Integer insertSumarioAula(SumariosAulasData sumario) throws SQLException {
		return SumariosAulasOracleHome.getHome().insert(sumario);
	}

	/**
	 * The summary is inserted first because its generated code is the value that each linked class
	 * detail stores.
	 */
	public Integer insertSumarioAula(SumariosAulasData sumario, ArrayList<tasks.smdnet.DisciplinaTurma> disTurs, Integer cdDocente,
			Integer campoReferencia, String dtOcupacao) throws SQLException {
		Integer cdSumario = SumariosAulasOracleHome.getHome().insert(sumario);
		model.csh.dao.CSHFactory cshFact = model.csh.dao.CSHFactoryHome.getFactory();
		for (tasks.smdnet.DisciplinaTurma disTur : disTurs) {
			// Each detail is looked up by teacher, schedule position, occupation date, subject,
			// class, detail number and occupation number, all taken from the DisciplinaTurma and
			// the arguments.
			model.csh.dao.DetalheAulaData detAula = cshFact.getDetalheAula(cdDocente, campoReferencia, dtOcupacao, disTur.getDiscCod(),
					disTur.getTurCod(), disTur.getNrDetalhe(), disTur.getNrOcupacao());
			// A DisciplinaTurma with no matching detail is skipped, so the summary can end up
			// linked to fewer details than disTurs holds, or to none.
			if (detAula != null) {
				detAula.setCdSumario(cdSumario.toString());
				cshFact.updateDetalheAula(detAula);
			}
		}
		return cdSumario;
	}

	public SumariosAulasData getSumarioAula(Integer cdSumario) throws SQLException {
		return SumariosAulasOracleHome.getHome().findSumariosAulaById(cdSumario);
	}

	public SumariosAulasData getSumarioAula(String cdSumario) throws SQLException {
		// Integer.valueOf throws NumberFormatException when the text is null or not a decimal
		// integer, so a call with "12" works but a call with "" fails before any lookup.
		return getSumarioAula(Integer.valueOf(cdSumario));
	}

	public void updateSumarioAula(SumariosAulasData sumario) throws SQLException {
		SumariosAulasOracleHome.getHome().update(sumario);
	}

	public void removeSumario(Integer cdSumario) throws SQLException {
		SumariosAulasOracleHome.getHome().removeSumario(cdSumario);
	}

	public void updateEstadoSumario(Integer cdSumario, Integer cdEstado) throws SQLException {
		SumariosAulasOracleHome.getHome().updateEstado(cdSumario, cdEstado);
	}

	public void extenderDataLimiteSumario(Integer cdSumario, Integer cdFuncionario, java.sql.Timestamp dtLimite, String observacoes)
			throws SQLException {
		SumariosAulasOracleHome.getHome().extenderDataLimiteSumario(cdSumario, cdFuncionario, dtLimite, observacoes);
	}

	/**
	 * The student count comes from the summaries home, not the teacher home, and is returned as an
	 * int.
	 */
	public int getTotalAlunos(String cdLectivo, String cdPeriodo, Integer cdDiscip, String cdTurma) throws SQLException {
		return SumariosAulasOracleHome.getHome().countAlunosTurma(cdLectivo, cdPeriodo, cdDiscip, cdTurma);
	}
}
