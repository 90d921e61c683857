/*
 * Shows a summary through the shared summary base logic and adds extra output for print requests.
 * init reads printOpt before the base initialisation. run executes the base logic and then appends
 * teacher details, and validator defers to the base.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.csh.dao.DetalheAulaData;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetGroupConstants;
import tasks.smdnet.baselogic.BaseBusinessLogicEdicaoConsultaSumario;

public class ConsultaSumario extends BaseBusinessLogicEdicaoConsultaSumario {

	private String printOpt = null;

	/**
	 * Appends a Docente element only when printOpt reads as Boolean true, the summary state code
	 * is 1, and the user is in the DOCENTES, SMD_ADMINISTRATIVOS or GES_SUMARIOS group. The name
	 * is the academic name if non-empty, else the abbreviation, else the full name.
	 */
	protected void addDocenteInfo() {
		DIFRequest request = getContext().getDIFRequest();
		Boolean print = request.getBooleanAttribute("printOpt");
		
		if(print == null || !print) return;
		DIFUser user = getContext().getDIFUser();
		
		boolean groupValid = user.hasGroup(SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID) ||
				user.hasGroup(SigesNetGroupConstants.GroupsIds.SMD_ADMINISTRATIVOS_GROUPID) ||
				user.hasGroup(SigesNetGroupConstants.GroupsIds.GES_SUMARIOS_GROUPID);
		
		if (this.getcodEstadoSumario() != 1 || !groupValid) return;
		
		try {
			Document dom = getContext().getXMLDocument();
			Element docenteElem = dom.createElement("Docente");
			FuncionarioData funcionario = CSPFactoryHome.getFactory().getDadosPessoais(this.getCodDocente());
			if(!funcionario.getNomeAcademico().equals("")) {
				docenteElem.setAttribute("nomeDocente",	funcionario.getNomeAcademico());
			}
			else if(!funcionario.getAbreviaturaNome().equals("")) {
				docenteElem.setAttribute("nomeDocente",	funcionario.getAbreviaturaNome());
			}
			else {
				docenteElem.setAttribute("nomeDocente",	funcionario.getNome());
			}
			dom.getDocumentElement().appendChild(docenteElem);
		} catch (SQLException e) {
			// A database failure is only printed, and the output then lacks the Docente element.
			e.printStackTrace();
		}
	}

	private String getPrintOpt() {
		return printOpt;
	}

	@Override
	public boolean init(){
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFRequest request = getContext().getDIFRequest();

		try{
			setPrintOpt(request.getStringAttribute("printOpt"));

			return baseInit();
		}
		catch (Exception e){
			e.printStackTrace();
			objTrace.doTrace("...." + e.getMessage(), 0);
			return false;
		}
	}

	public boolean run() {
		// Returns the base result; the teacher details added afterwards never change it.
		boolean res = super.baseRun();
		addDocenteInfo();
		return res;
	}

	/**
	 * When printOpt is "true" in any letter case, marks the element for printing and joins every
	 * lesson's discipline description with no separator, so "Math" and "Art" give "MathArt".
	 */
	protected void setOperacoesEsp(Element dataElem){
		if (getPrintOpt() != null && getPrintOpt().equalsIgnoreCase("true")){
			dataElem.setAttribute("print", "true");
			
			String dsDiscip="";
			for (int i=0; i<getAulasSumario().size(); i++){
				dsDiscip +=((DetalheAulaData)getAulasSumario().get(i)).getDsDiscip();
			}
			
			dataElem.setAttribute("dsDiscip", dsDiscip);
		}
	}
	private void setPrintOpt(String printOpt) {
		this.printOpt = printOpt;
	}

	public void validator() throws TaskException {
		baseValidator();
	}
}
