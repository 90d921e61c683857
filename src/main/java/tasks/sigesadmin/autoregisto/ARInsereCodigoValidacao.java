/*
 * Takes a validation code from the VALCOD request attribute in init. If a code is present, run
 * forwards it to stage 2 of the default redirector as the codigovalidacao parameter. Without a
 * code, run sets no redirection and just returns true.
 */
package tasks.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;

public class ARInsereCodigoValidacao extends DIFBusinessLogic {

	/**
	 * ValidationCode.
	 */
	private String			validationCode;

	/**
	 * @return o código de validação
	 */
	public String getValidationCode() {
		return this.validationCode;
	}

	/*
	 * (non-Javadoc)
	 * @see tasks.DIFTask#init()
	 */
	public boolean init() {
		boolean res = true;
		// Let's get the request object
		DIFRequest request = this.getContext().getDIFRequest();
		String aux = request.getStringAttribute("VALCOD");
		// An empty attribute is stored as null, so run treats an empty code and a missing one the
		// same way and sets no redirection.
		if ((aux != null) && (!aux.equals(""))) {
			this.setValidationCode(aux);
		} else {
			this.setValidationCode(null);
		}
		return res;
	}

	/**
	 * RedirectToValidateActivationCode.
	 */
	private void redirectToValidateActivationCode() {
		DIFRequest request = this.getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		// The code goes to stage 2 under the parameter name codigovalidacao, which differs from
		// the VALCOD attribute that init reads.
		difRed.setStage(new Short((short) 2));
		difRed.addParameter("codigovalidacao", this.getValidationCode());
		request.setRedirection(difRed);
	}

	/*
	 * (non-Javadoc)
	 * @see tasks.DIFTask#run()
	 */
	public boolean run() {
		boolean res = true;
		if ((this.getValidationCode() != null) && (this.getValidationCode().length() > 0)) {
			this.redirectToValidateActivationCode();
		}
		return res;
	}

	/**
	 * @param validationCode
	 *            o código de validação
	 */
	public void setValidationCode(String validationCode) {
		this.validationCode = validationCode;
	}

	/*
	 * (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator() throws TaskException {
		super.validator();
	}

}
