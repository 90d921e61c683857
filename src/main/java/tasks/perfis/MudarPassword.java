/*
 * Changes the logged-in user's password. init reads the old, new and confirmation passwords and
 * keeps the request's default redirector. validator checks the old password against the identity
 * manager and checks that the new and confirmation passwords match. It records failures as errorID
 * parameters on that redirector and in hasError. run changes the password and redirects to a fixed
 * service, or sends the user back to stage 1 on error. init must run first, because validator and
 * run both write to the redirector it assigns.
 */
package tasks.perfis;

import controller.exceptions.TaskException;

import model.transferobjects.IMUser;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.modules.DIFModules;

/**
 * Tarefa de alteracao da password do utilizador.
 */
public class MudarPassword extends DIFBusinessLogic {

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public boolean init() {
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFRequest request = getContext().getDIFRequest();
		// The redirector is shared with validator and run, which add errorID parameters and set
		// the target on it.
		difred = request.getDefaultRedirector();
		
		try {
			String oldPass = (String)request.getAttribute("oldPassword");
			// An empty old password is stored as null, so validator looks the user up with null
			// rather than an empty string.
			if(oldPass != null && !oldPass.equals("")){
				setOldPassword(oldPass);
			}else{
				setOldPassword(null);
			}
			
			setNewPassword((String)request.getAttribute("newPassword"));
			// The new and confirmation passwords get the same empty-to-null treatment, so a blank
			// field counts as missing in validator's equality check.
			if(getNewPassword()==null || getNewPassword().equals(""))
				setNewPassword(null);
			
			setConfirmPassword((String)request.getAttribute("confirmPassword"));
			if(getConfirmPassword()==null || getConfirmPassword().equals(""))
				setConfirmPassword(null);
			
		} catch (Exception e) {
			// A read failure adds ERROR_GENERIC but does not set hasError, so run still decides
			// only from hasError.
			objTrace.doTrace("...."+e.getMessage());
			difred.addParameter("errorID", "ERROR_GENERIC");
		}
		return true;
	}

	public boolean isHasError() {
		return hasError;
	}


	public boolean run() {
		DIFRequest request = getContext().getDIFRequest();
		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			// hasError is set only by validator; if it reported no problem, the password change
			// goes ahead.
			if(!isHasError()){
				getContext().changeUserPassword(getOldPassword(), getNewPassword());
				//Redireciona para um servico fixo
				difred.setApplication(Short.valueOf("2"));
				difred.setService("123");
				difred.setStage(Short.valueOf("1"));
				request.setRedirection(difred);
			}else{
				// On a validation error, the errorID parameters validator added stay on the
				// default redirector, which is sent to stage 1.
				difred.setStage(Short.valueOf("1"));
				request.setRedirection(difred);
				
			}
		} catch (Exception e) {
			// A failing password change also goes back to stage 1 with ERROR_GENERIC.
			difred.setStage(Short.valueOf("1"));
			difred.addParameter("errorID", "ERROR_GENERIC");
			request.setRedirection(difred);
			objTrace.doTrace("...."+e.getMessage(), 1);
		}
		// Always returns true; the outcome travels in the redirection and its errorID.
		return true;
	}

	/**
	 * @param confirmPassword the confirmPassword to set
	 */
	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	/**
	 * @param hasError the hasError to set
	 */
	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	/**
	 * @param newPassword the newPassword to set
	 */
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	/**
	 * @param oldPassword the oldPassword to set
	 */
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	@Override
	public void validator() throws TaskException {
		DIFTrace objTrace = getContext().getDIFTrace();
		IMUser user=null;
		try {
			// An LDAP failure is reported as a generic error and ends validation.
			user = DIFModules.identityManager().user().
					getByLoginnameAndPassword(getContext().getDIFUser().getLogin(),
							getOldPassword());
		} catch (LDAPOperationException e) {
			e.printStackTrace();
			objTrace.doTrace("...."+e.getMessage(), 1);
			difred.addParameter("errorID", "ERROR_GENERIC");
			setHasError(true);
			// Stops here, so the new and confirmation passwords are not compared after an LDAP
			// failure.
			return;
		}
		// A null user means the login and old password did not match. Checking continues, so one
		// request can get both errorID 8 and errorID 5.
		if(user==null){		
			difred.addParameter("errorID", "8");
			objTrace.doTrace("....'Password' antiga incorrecta.", 1);
			setHasError(true);
		}
		// A new password is required and must match the confirmation password.
		if(getNewPassword()==null || !getNewPassword().equals(getConfirmPassword())) {
			objTrace.doTrace("....'Password1' and 'Password2' are diferent., changes not submited.", 1);
			difred.addParameter("errorID", "5");
			setHasError(true);
		}
	}	
	
	/**
	 * Starts false and only validator sets it to true.
	 */
	private boolean hasError;
	private String newPassword = null; //new password
	private String confirmPassword = null; //new password2
	
	private DIFRedirection difred;
	private String oldPassword = null;
	
}
