package tasks.sigesadmin.baselogic;

import controller.exceptions.TaskException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

/**
 * Base das tarefas da exportacao para o eLearning: le os parametros da exportacao (os do servico
 * ELMIG, que ELExporterConfiguration grava): o ano lectivo, a duracao, o tipo, a turma unica e o
 * regime das turmas a exportar e se as passwords se exportam.
 */
public abstract class BaseBusinessLogicELearningExporter extends DIFBusinessLogic {

	private String cdLectivo;
	private String cdDuracao;
	private String tipoTurma;
	private String turmaUnica;
	private String regimeTurma;
	private String exportarPwd;

	private static String emptyToNull(String value) {
		return value == null || value.length() == 0 ? null : value;
	}

	/**
	 * Le os parametros da exportacao (EL_LECTIVO, EL_DURACAO, EL_TIPOTURMA, EL_TURMAUNICA,
	 * EL_REGIMETURMA, EL_EXPORTARPWD); um parametro vazio fica por definir.
	 */
	public boolean baseInit() {
		DIFRequest request = getContext().getDIFRequest();
		setCdLectivo(emptyToNull(request.getStringAttribute("EL_LECTIVO")));
		setCdDuracao(emptyToNull(request.getStringAttribute("EL_DURACAO")));
		setTipoTurma(emptyToNull(request.getStringAttribute("EL_TIPOTURMA")));
		setTurmaUnica(emptyToNull(request.getStringAttribute("EL_TURMAUNICA")));
		setRegimeTurma(emptyToNull(request.getStringAttribute("EL_REGIMETURMA")));
		setExportarPwd(emptyToNull(request.getStringAttribute("EL_EXPORTARPWD")));
		return true;
	}

	/**
	 * O ano lectivo da exportacao tem de estar definido.
	 */
	public void baseValidator() throws TaskException {
		if (getCdLectivo() == null) {
			throw new TaskException("O ano lectivo da exportacao para o eLearning nao esta definido.");
		}
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getTipoTurma() {
		return tipoTurma;
	}

	public void setTipoTurma(String tipoTurma) {
		this.tipoTurma = tipoTurma;
	}

	public String getTurmaUnica() {
		return turmaUnica;
	}

	public void setTurmaUnica(String turmaUnica) {
		this.turmaUnica = turmaUnica;
	}

	public String getRegimeTurma() {
		return regimeTurma;
	}

	public void setRegimeTurma(String regimeTurma) {
		this.regimeTurma = regimeTurma;
	}

	public String getExportarPwd() {
		return exportarPwd;
	}

	public void setExportarPwd(String exportarPwd) {
		this.exportarPwd = exportarPwd;
	}
}
