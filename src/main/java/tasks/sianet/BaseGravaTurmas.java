/*
 * Loads the turmas chosen in the session and serializes the non-definitive ones into a single
 * string for storage. init takes the map from the session and the "actualizar" flag from the
 * request, validator fails when the session held no map, and run builds the string. Through the
 * public getters, subclasses can read the map, the flag and the string. They can also call
 * cleanSession to remove the turma maps and actualizar to redirect to a given stage.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.util.HashMap;
import java.util.Iterator;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sianet.data.SessionTurma;

public class BaseGravaTurmas extends DIFBusinessLogic
{

	private String actualizar = null;

	private HashMap<String, SessionTurma> turmas;

	/**
	 * Holds records joined by "-", each with ten ";"-separated fields; the string is empty when
	 * every turma is definitive or the map is empty.
	 */
	private String turmasTransformedToBd;

	public void actualizar(String stageNumber) {
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection redirection = request.getDefaultRedirector();
		// stageNumber must parse as a short, e.g. "2"; otherwise Short.valueOf throws
		// NumberFormatException.
		redirection.setStage(Short.valueOf(stageNumber));
		request.setRedirection(redirection);
	}

	protected void cleanSession()
	{
		DIFSession session = getContext().getDIFSession();
		session.removeValue(SigesNetSessionKeys.SESSION_TURMAS);
		session.removeValue(SigesNetSessionKeys.SESSION_TURMAS_INSCRITAS);
	}

	public String getActualizar() {
		return actualizar;
	}

	public HashMap<String, SessionTurma> getTurmas() {
		return turmas;
	}

	public String getTurmasTransformedToBd() {
		return turmasTransformedToBd;
	}


	public boolean init() {
		// obter as turmas da sessao
		setTurmas();
		setActualizar(super.getContext().getDIFRequest().getStringAttribute(
				"actualizar"));
		return true;

	}

	public boolean run()
	{
		transformTurmasToBd();
		return true;
	}

	public void setActualizar(String actualizar) {
		this.actualizar = actualizar;
	}

	public void setTurmas() {
		// A missing session entry leaves turmas null, which validator reports as a TaskException.
		this.turmas = (HashMap) getContext().getDIFSession().getValue(
				SigesNetSessionKeys.SESSION_TURMAS);
	}

	public void setTurmasTransformedToBd(String turmasTransformedToBd) {
		this.turmasTransformedToBd = turmasTransformedToBd;
	}

	private void transformTurmasToBd() {
		SessionTurma turmaObj;
		String result = "";
		boolean first = true;

		// The records follow HashMap iteration order, which is unspecified, so their order in the
		// string is not guaranteed.
		for (Iterator<SessionTurma> turmasItr = getTurmas().values()
				.iterator(); turmasItr.hasNext();) {
			turmaObj = turmasItr.next();

			// The dash goes only before a non-definitive turma once one has been written, so
			// skipped definitive turmas leave no stray separators.
			if (!first && !(turmaObj.isDefinitiva())) {
				result += "-";
			}

			if (!(turmaObj.isDefinitiva())) {
				// Example: duration A1, subject 101, T "1", TP "_TI" and all other types "_VI"
				// give "A1;101;1;;;;;;;", one empty field for each blanked type.
				result += turmaObj.getCdDuracao() + ";"
						+ turmaObj.getCdDisciplina() + ";"
						+ verifyValue(turmaObj.getCdTurmaT()) + ";"
						+ verifyValue(turmaObj.getCdTurmaTP()) + ";"
						+ verifyValue(turmaObj.getCdTurmaP()) + ";"
						+ verifyValue(turmaObj.getCdTurmaL()) + ";"
						+ verifyValue(turmaObj.getCdTurmaE()) + ";"
						+ verifyValue(turmaObj.getCdTurmaO()) + ";"
						+ verifyValue(turmaObj.getCdTurmaC()) + ";"
						+ verifyValue(turmaObj.getCdTurmaS());
				first = false;
			}
		}
		setTurmasTransformedToBd(result);
	}

	public void validator() throws TaskException {
		if (getTurmas() == null)
		{
			throw new TaskException("Problema a obter turmas!");
		}

	}

	/**
	 * Maps the values _TI, _VI and _TD to an empty field and returns any other value unchanged.
	 */
	private String verifyValue(String valueTopologia) {
		if (valueTopologia.equals("_TI") || valueTopologia.equals("_VI")
				|| valueTopologia.equals("_TD")) {
			return "";
		}

		return valueTopologia;
	}
}
