/*
 * Changes the state of one lesson summary and then redirects to a stage given in the request. init
 * reads the summary code, the next stage and the new state from request attributes. validator
 * requires a summary code, a next stage, at least one lesson tied to the summary, and a user who
 * is in group 12 or 15 or has the docente profile. run either deletes the summary or writes the
 * new state, using only the fields init filled.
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

import pt.bratevex.siges.users.preferences.NetpaPreferences;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUser;

public class UpdateEstadoSumario extends DIFBusinessLogic {

	private String anoLectivo = null;
	private Integer codSumario = null;
	private String nextStage = null;
	private String periodo = null;
	private Integer updtEstado = null;
	
	public String getAnoLectivo() {
		return anoLectivo;
	}

	public Integer getCodSumario() {
		return codSumario;
	}

	public String getNextStage() {
		return nextStage;
	}
	
	public String getPeriodo() {
		return periodo;
	}
	
	public Integer getUpdtEstado() {
		return updtEstado;
	}
	
	public boolean init() {
		DIFRequest request = this.getContext().getDIFRequest();
		DIFTrace objTrace = this.getContext().getDIFTrace();
		
		try {
			// A missing or non-numeric codSumario leaves the field null, because Integer.valueOf
			// throws NumberFormatException in both cases; validator then rejects it.
			this.setCodSumario(request.getStringAttribute("codSumario"));
			this.setNextStage(request.getStringAttribute("nextStage"));
			// estado is parsed the same way but validator does not check it, so a null state makes
			// the intValue call in run throw inside its try and run returns false.
			this.setUpdtEstado(request.getStringAttribute("estado"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...."+e.getMessage(), 0);
			return false;
		}
	}
	

	public boolean run() {
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection redirection = request.getDefaultRedirector();
		
		try {
			CSDFactory csdFact = CSDFactoryHome.getFactory();
			
			// Os estados 4 e -1 removem o sumario
			if(this.getUpdtEstado().intValue() == 4 || this.getUpdtEstado().intValue() == -1) {
				CSHFactory cshFact = CSHFactoryHome.getFactory();
				// For states 4 and -1 the summary's lesson association is removed first and the
				// summary second; any other value, for example 2, is written with
				// updateEstadoSumario instead.
				cshFact.removeAssocSumario(this.getCodSumario());
				csdFact.removeSumario(this.getCodSumario());
			} else csdFact.updateEstadoSumario(this.getCodSumario(), this.getUpdtEstado());
			
			
			// A non-numeric nextStage throws NumberFormatException here and run returns false
			// without redirecting, even though the state change above has already been made.
			redirection.setStage(Short.valueOf(this.getNextStage()));
			request.setRedirection(redirection);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...."+e.getMessage(), 0);
			return false;
		}
	}

	public void setAnoLectivo(String anoLectivo) {
		this.anoLectivo = anoLectivo;
	}

	public void setCodSumario(Integer codSumario) {
		this.codSumario = codSumario;
	}
	
	public void setCodSumario(String codSumario) {
		try {
			this.codSumario = Integer.valueOf(codSumario,10);
		} catch(NumberFormatException nfe) {
			this.codSumario = null;
		}
	}

	public void setNextStage(String nextStage) {
		this.nextStage = nextStage;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}
	
	public void setUpdtEstado(Integer updtEstado) {
		this.updtEstado = updtEstado;
	}
	
	public void setUpdtEstado(String updtEstado) {
		try {
			this.updtEstado = Integer.valueOf(updtEstado,10);
		} catch(NumberFormatException nfe) {
			this.updtEstado = null;
		}
	}
	
	@Override
	public void validator() throws TaskException {
		DIFUser objUser = this.getContext().getDIFUser();
		if(this.getCodSumario()== null ){
			throw new TaskException("Nï¿½o foi possivel calcular o cï¿½digo do sumï¿½rio.");
		}
		if(this.getNextStage() == null ){
			throw new TaskException("Nï¿½o foi possivel calcular a proxima stage.");
		}

		try {
			CSHFactory cshFactory = CSHFactoryHome.getFactory();
			ArrayList<DetalheAulaData> aulasSumario = null;
			try {
				aulasSumario = cshFactory.getAulasBySumario(this.getCodSumario());
			} catch (SQLException e) {

				e.printStackTrace();
				throw new TaskException(e);
			}
			// A summary with no lessons is rejected; the lesson list is also used below for the
			// teacher check.
			if(aulasSumario.size() <=0  ){
				throw new TaskException("N&atilde;o existe nenhuma aula associado ao sum&aacute;rio.");
			}

            // Access needs group 12, group 15 or the docente profile; a user with none of the
            // three is refused.
            if (!objUser.hasGroup(Integer.valueOf(12).shortValue()) && !SigesNetUserPreferences.getUserPreferences(this.getContext()).isDocente() 
                    && !objUser.hasGroup(Integer.valueOf(15).shortValue())) {
    			throw new TaskException("N&atilde;o tem direitos de modificar o estado do sum&aacute;rio");
            } else if (SigesNetUserPreferences.getUserPreferences(this.getContext()).isDocente()) {
				NetpaPreferences preferences = null;
				try {
					preferences = SigesNetUserPreferences.getUserPreferences(super.getContext());
				} catch (UserPreferencesException e) {
					throw new TaskException(e);
				}
				// Only the first lesson's teacher is compared: a user whose cd_funcionario detail
				// is 123 cannot change a summary whose first lesson has cdDocente 456.
				if (!objUser.getUserDetail("cd_funcionario").equals(aulasSumario.get(0).getCdDocente()) && preferences.isDocente()){
					throw new TaskException("O docente s&oacute; pode alterar os status dos sum&aacute;rios que lecciona");
				}
			}
		} catch (UserPreferencesException e) {
			throw new TaskException(e.getMessage());
		}
	}
	
}
