/*
 * Serves the page that lists every group's login formula, and the Ajax call that loads one group's
 * details. run puts a Datatable of all formulas into the response under DatatableLoginFormulas and
 * adds an AjaxMethods element naming loadFormulaOptions. loadFormulaOptions, called with the
 * servlet request, reads group_id and writes a Formula element with the group's stored settings.
 * It also writes a SelectableOptions element with a count and one L line per option. Database
 * errors in either path are rethrown as TaskException.
 */
package tasks.sigesadmin.autoregisto;

import annotations.AjaxMethod;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import model.sigesadmin.dao.autoregisto.AutoRegistoFactory;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.sigesadmin.autoregisto.data.FormulasOptions;
import tasks.taglibs.transferobjects.datatable.Datatable;

public class ListaLoginFormulas extends DIFBusinessLogic {

	public boolean init() {
		boolean res = true;
		return res;
	}

	public boolean run() {
		Document dom=getContext().getXMLDocument();
		buildLoginFormulasTable(dom); // Lista com todos os grupos associados a
										// uma formula
		buildListAjaxMethodsAvailable(dom);
		return true;
	}

	/**
	 * Devolver uma lista com todas as formulas de login
	 * 
	 * @return
	 * @throws SQLException
	 */
	public ArrayList<LoginFormulaData> getAllLoginFormulas() throws SQLException {
		AutoRegistoFactory registoFact = AutoRegistoFactoryHome.getFactory();
		return registoFact.getAllLoginFormulas();
	}
	

	/**
	 * Devolver os metodos de Ajax disponiveis para a pagina
	 * 
	 * @param dom
	 */
	private void buildListAjaxMethodsAvailable(Document dom) {
		
		Element root=dom.getDocumentElement();
		Element rootElement=dom.createElement("AjaxMethods");
		root.appendChild(rootElement);
		// The attribute name and value both match the name of the loadFormulaOptions method in
		// this class.
		rootElement.setAttribute("loadFormulaOptions","loadFormulaOptions");
		
		
	}
	
	/**
	 * 
	 * @param cdGrupo
	 * @return
	 * @throws SQLException
	 */
	private LoginFormulaData getLoginFormula(String cdGrupo) throws SQLException {
		AutoRegistoFactory registoFact = AutoRegistoFactoryHome.getFactory();
		// cdGrupo must be a decimal integer string; null or other text makes Integer.parseInt
		// throw NumberFormatException, which the SQLException handler in loadFormulaOptions does
		// not catch.
		return registoFact.getLoginFormulaById(Integer.parseInt(cdGrupo));
	}

	
	/**
	 * 
	 * @param request
	 * @param dom
	 */
	@AjaxMethod(resultType = "XML")
	public void loadFormulaOptions(HttpServletRequest request,
			Document dom) {
		try {
			// init in this class always returns true, so validator() is invoked on every Ajax
			// call.
			if (init())
				validator();
			
			Element root=dom.getDocumentElement();
						
			// Search ID
			String groupid = (String) request.getAttribute("group_id");
			// The same group_id string is parsed twice: here for the formula, and again below for
			// the option list.
			LoginFormulaData lfd = getLoginFormula(groupid);
			
			Element formulaElement=dom.createElement("Formula");
			root.appendChild(formulaElement);
			
			formulaElement.setAttribute("formulaValue", lfd.getFormula());
			formulaElement.setAttribute("formulaPerfil", lfd.getGroupName());
			formulaElement.setAttribute("formulaGroupId",lfd.getGroupID());
			formulaElement.setAttribute("formulaCheckEmail", lfd.getCheckemail());
			formulaElement.setAttribute("formulaEmailSiges",lfd.getEmailsiges());
			formulaElement.setAttribute("formulaNewUsers", lfd.getNewusers());
			
			Element rootElement=dom.createElement("SelectableOptions");
			root.appendChild(rootElement);
			
			Element elementLine=null;
			
			//Obtencao das opcoes possiveis deste grupo
			ArrayList<FormulasOptions.Options> optList = FormulasOptions
			.getFormulaOptionsByGroupIdentifier(Integer.parseInt(groupid))
			.getFormulaOptionsList();
	
			// count equals the number of L children written below; for example, three options give
			// count="3".
			rootElement.setAttribute("count",String.valueOf(optList.size()));
			
			for(int i=0;i<optList.size();i++){
				FormulasOptions.Options opt=(FormulasOptions.Options)optList.get(i);
				elementLine=dom.createElement("L");
				rootElement.appendChild(elementLine);
				elementLine.setAttribute("messageName", opt.getMessageName());
				elementLine.setAttribute("identifier", opt.getIdentificador());
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage());
		}
	}

	/**
	 * Lista todas as formulas de login associadas aos grupos
	 * 
	 * @param dom
	 */
	public void buildLoginFormulasTable(Document dom) {
		Datatable datatableFormulas = new Datatable();
		datatableFormulas.addHeader("groupName", "GROUP_NAME", false);
		datatableFormulas.addHeader("groupFormula", "GROUP_FORMULA", false);
		
		try {

			ArrayList<LoginFormulaData> listFormula = getAllLoginFormulas();
			if (listFormula != null) {
				// A null list is treated like an empty one, and the table keeps only its two
				// headers.
				for (int i = 0; i < listFormula.size(); i++) {
					LoginFormulaData fData = (LoginFormulaData) listFormula.get(i);

					// The row id is the list position (0, 1, 2 and so on), not the group id; the
					// group id travels as the group_id row attribute.
					String rowId = String.valueOf(i);
					datatableFormulas.startRow(rowId);
					// adiciona atributos a row
					datatableFormulas.addAttributeToRow("group_id", fData
							.getGroupID());
					datatableFormulas.addAttributeToRow("group_name", fData
							.getGroupName());
					datatableFormulas.addAttributeToRow("group_formula", fData
							.getFormula());

					// adiciona colunas ordenadas
					datatableFormulas.addColumn("groupName", true, fData.getGroupName(),
							null);
					datatableFormulas.addColumn("groupFormula", false, fData
							.getFormula(), null);
				}
			}
			// All rows are sent on a single page.
			datatableFormulas.setTotalPages(1);
			// The table is handed to the response by key rather than written into the XML
			// document.
			getContext().putResponse("DatatableLoginFormulas", datatableFormulas);

		} catch (Exception e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage());
		}

	}
}
