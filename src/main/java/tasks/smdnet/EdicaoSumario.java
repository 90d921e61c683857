/*
 * Edits a summary by handing init, run and validator to the shared edit base logic. For print
 * requests it adds the teacher's name to the output XML after the base run.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFUser;
import tasks.SigesNetGroupConstants;
import tasks.smdnet.baselogic.BaseBusinessLogicEdicaoSumario;

public class EdicaoSumario extends BaseBusinessLogicEdicaoSumario {

	/**
	 * Reads the Boolean request attribute print and adds a Docente element only for summary state
	 * 1 and a user in the DOCENTES, SMD_ADMINISTRATIVOS or GES_SUMARIOS group. The name is the
	 * academic name if non-empty, else the abbreviation, else the full name.
	 */
	protected void addDocenteInfo() {
		DIFRequest request = getContext().getDIFRequest();
		Boolean print = request.getBooleanAttribute("print");
		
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
			e.printStackTrace();
		}
	}

	public boolean init(){
		return super.baseInit();
	}

	public boolean run() {
		// Returns the base result unchanged; a failed teacher lookup is only printed.
		boolean res = super.baseRun();
		addDocenteInfo();
		return res;
	}

	public void validator() throws TaskException {
		super.baseValidator();
	}
}
