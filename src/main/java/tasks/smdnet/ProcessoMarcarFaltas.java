/*
 * Runs as a job thread that marks absences for the lessons matching a filter. Callers set the
 * filter values through the setters before the thread starts. run builds a SumariosDataFilter from
 * them and asks the CSH factory for the matching lesson details. For each lesson it inserts a
 * summary through the CSD factory, stores the new summary code on the lesson and updates the
 * lesson. Progress and the final state are reported to the process listener.
 */
package tasks.smdnet;

import java.util.ArrayList;

import model.csd.dao.CSDFactory;
import model.csd.dao.CSDFactoryHome;
import model.csd.dao.SumariosAulasData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.SumariosDataFilter;

import tasks.job.DIFJobErrorMessage;
import tasks.job.DIFJobProcessThread;

import util.dateutils.TimeConverter;

/**
 * Processo (job) da marcacao de faltas por filtro: as aulas ja dadas que ainda nao tem sumario
 * (do ano lectivo, periodo, instituicao, departamento, docente, disciplina, turma e datas do
 * filtro) ficam com um sumario no estado de falta (2, ou o estado indicado), a que sao
 * associadas.
 */
public class ProcessoMarcarFaltas extends DIFJobProcessThread {

	/** Estado do sumario de uma falta */
	public static final int ESTADO_FALTA = 2;

	/**
	 * Filter values, each null until its setter is called.
	 */
	private String anoLectivo = null;
	private Integer cdDepart = null;
	private Long cdDiscip = null;
	private Integer cdDocente = null;
	/**
	 * State for every inserted summary; null falls back to ESTADO_FALTA, so null gives "2" and 5
	 * gives "5".
	 */
	private Integer cdEstado = null;
	private Integer cdFuncionario = null;
	private Integer cdInstituic = null;
	private String cdTurma = null;
	private String endDate = null;
	private String initDate = null;
	private String periodo = null;
	private String texto = null;

	@Override
	public void run() {
		setProcessState(STATE_RUNNING);
		try {
			// Checked before the query and again before each lesson, so a stop ends the work
			// between lessons; an early return still goes through finally.
			if (!mayProcessData()) {
				return;
			}
			SumariosDataFilter filter = new SumariosDataFilter();
			filter.setAnoLect(anoLectivo);
			filter.setPeriodo(periodo);
			filter.setCdInstituic(cdInstituic);
			filter.setCdTurma(cdTurma);
			filter.setCdDepart(cdDepart);
			// The filter's employee code is taken from cdDocente.
			filter.setCodFuncionario(cdDocente);
			filter.setInitDate(initDate);
			filter.setEndDate(endDate);
			filter.setCdDiscip(cdDiscip);
			filter.setTexto(texto);

			CSHFactory cshFact = CSHFactoryHome.getFactory();
			CSDFactory csdFact = CSDFactoryHome.getFactory();
			ArrayList<DetalheAulaData> aulas = cshFact.getDetalhesAula(filter);
			for (DetalheAulaData aula : aulas) {
				if (!mayProcessData()) {
					break;
				}
				SumariosAulasData sumario = new SumariosAulasData();
				sumario.setCdEstado(String.valueOf(cdEstado != null ? cdEstado.intValue() : ESTADO_FALTA));
				// Horas em minutos, como as da posicao do horario
				sumario.setHoraInicial(aula.getHoraInicio());
				// The end time is set only when both the start and the duration are known;
				// otherwise it is left unset here.
				if (aula.getHoraInicio() != null && aula.getDuracaoAula() != null) {
					sumario.setHoraFinal(TimeConverter.addMinutes(aula.getHoraInicio(), aula.getDuracaoAula()) + "");
				}
				sumario.setCdDocente(aula.getCdDocente());
				sumario.setCdDiscip(aula.getCdDiscip());
				sumario.setTitulo("");
				sumario.setDescricao("");
				// The insert comes first because its generated code is what links the lesson to
				// the summary in the update below.
				Integer cdSumario = csdFact.insertSumarioAula(sumario);
				aula.setCdSumario(cdSumario.toString());
				cshFact.updateDetalheAula(aula);
				// One progress tick for each lesson that has been linked.
				getDifProcessListener().itemProcessed();
			}
		} catch (Exception e) {
			// An exception stops the remaining lessons; lessons already linked keep their
			// summaries.
			e.printStackTrace();
			getDifProcessListener().logProcessError(new DIFJobErrorMessage("Erro na marca\u00e7\u00e3o das faltas", e.toString()));
		} finally {
			// Runs on success, on error and on early return, so the listener always hears that the
			// job finished.
			setProcessState(STATE_FINISHED);
			getDifProcessListener().processFinished();
		}
	}

	public void setAnoLectivo(String anoLectivo) {
		this.anoLectivo = anoLectivo;
	}

	public void setCdDepart(Integer cdDepart) {
		this.cdDepart = cdDepart;
	}

	public void setCdDiscip(Long cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public void setCdDocente(Integer cdDocente) {
		this.cdDocente = cdDocente;
	}

	public void setCdEstado(Integer cdEstado) {
		this.cdEstado = cdEstado;
	}

	public void setCdFuncionario(Integer cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	public void setCdInstituic(Integer cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setInitDate(String initDate) {
		this.initDate = initDate;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}
}
