/*
 * Deletes a summary and then redirects to a stage supplied by the caller. init parses codSumario
 * and nextStage from the request. validator checks that both are present, that the summary has at
 * least one linked lesson, and that the user may delete it. run performs the deletion and then
 * sets the redirection stage.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csd.dao.CSDFactory;
import model.csd.dao.CSDFactoryHome;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUser;

public class ApagarSumario extends DIFBusinessLogic {
	private Integer codSumario = null;
	private String nextStage = null;

	/**
	 * Calls removeAssocSumario before removeSumario. An SQLException from either is traced and
	 * returns false; if the second call fails, the first has already run.
	 */
	private boolean apagarSumario(){
		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			CSDFactory csdFact = CSDFactoryHome.getFactory();
			CSHFactory cshFact = CSHFactoryHome.getFactory();
			cshFact.removeAssocSumario(getCodSumario());
			csdFact.removeSumario(getCodSumario());
			return true;
		}
		catch (SQLException sqle){
			objTrace.doTrace("....." + sqle.toString(), 1);
			return false;
		}
	}

	public Integer getCodSumario() {
		return codSumario;
	}

	private String getNextStage() {
		return nextStage;
	}

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		DIFTrace objTrace = getContext().getDIFTrace();

		try {
			// getStringAttribute yields a String, so the parsing overload is chosen: "42" gives
			// 42, while "abc" or null gives null.
			setCodSumario(request.getStringAttribute("codSumario"));
			setNextStage(request.getStringAttribute("nextStage"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + e.getMessage(), 0);
			return false;
		}
	}

	public boolean run() {
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection redirection = request.getDefaultRedirector();
	
		try{
			if (!apagarSumario())
				return false;
			// A nextStage that is not a short number throws here after the summary is already
			// deleted, and run returns false.
			redirection.setStage(Short.valueOf(getNextStage()));
			request.setRedirection(redirection);
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + e.getMessage(), 0);
			return false;
		}
	}

	public void setCodSumario(Integer codSumario) {
		this.codSumario = codSumario;
	}

	/**
	 * Any text that Integer.valueOf cannot read in base 10, including null, leaves the code null,
	 * and validator then rejects it.
	 */
	public void setCodSumario(String _codSumario) {
		try {
			this.codSumario = Integer.valueOf(_codSumario, 10);
		} catch (NumberFormatException nfe) {
			this.codSumario = null;
		}
	}

	private void setNextStage(String nextStage) {
		this.nextStage = nextStage;
	}
	
	public void validator() throws TaskException {
		ArrayList<DetalheAulaData> aulasSumario;
		DIFUser objUser = getContext().getDIFUser();
		
		if (this.getCodSumario() == null) {
			throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular o c\u00ef\u00bf\u00bddigo do sum\u00ef\u00bf\u00bdrio.");
		}
		
		if (this.getNextStage() == null) {
			throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular a proxima stage.");
		}
			
		// A lookup failure is treated as an empty list, so it ends in the no-lesson rejection
		// below.
		try{
			aulasSumario = CSHFactoryHome.getFactory().getAulasBySumario(getCodSumario());
		}
		catch (SQLException e){
			e.printStackTrace();
			aulasSumario = new ArrayList<DetalheAulaData>();
		}
		
		if (aulasSumario.size() <= 0)
			throw new TaskException("N\u00ef\u00bf\u00bdo existe nenhuma aula associado ao sum\u00ef\u00bf\u00bdrio.");
	
		// Allowed users are in group 12 or 15, or flagged as docente. A docente also needs a
		// cd_funcionario detail equal to the first lesson's cdDocente, so only that first lesson
		// is compared.
		try {
			if (!objUser.hasGroup(Integer.valueOf(12).shortValue()) && 
				!SigesNetUserPreferences.getUserPreferences(this.getContext()).isDocente() &&
				!objUser.hasGroup(Integer.valueOf(15).shortValue()))
				throw new TaskException("N\u00ef\u00bf\u00bdo tem direitos de apagar o estado do sum\u00ef\u00bf\u00bdrio");
			
			//Se e docente, so pode alterar as aulas que leciona
			if (SigesNetUserPreferences.getUserPreferences(this.getContext()).isDocente()){
				if (objUser.getUserDetail("cd_funcionario") == null
						|| !objUser.getUserDetail("cd_funcionario").equals(aulasSumario.get(0).getCdDocente()))
					throw new TaskException("O docente s\u00ef\u00bf\u00bd pode alterar os status dos sum\u00ef\u00bf\u00bdrios que lecciona");
			}
		}
		catch (UserPreferencesException e){
			throw new TaskException(e.getMessage());
		}
	}
}
