/*
 * Loads the login formula of one group, plus the options that may be placed in a formula for that
 * group, and writes both into the response XML for the page. init takes the group identifier from
 * the request attribute group_id. run parses it, stores the group's option set in options, fetches
 * the formula, and builds a TaskAtributes element followed by a SelectableOptions element. A
 * database failure is printed and rethrown as TaskException.
 */
package tasks.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.sigesadmin.dao.autoregisto.AutoRegistoFactory;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.sigesadmin.autoregisto.data.FormulasOptions;

/**
 * Task responsavel por devolver a formula de um grupo e as opcoes
 * possiveis de se configurar no sistema
 * 
 */
public class DetalheLoginFormula extends DIFBusinessLogic {
	/**
	 * Kept as the raw request string; run and getLoginFormula each parse it with Integer.parseInt,
	 * so a missing or non-numeric value ends in NumberFormatException.
	 */
	private String cdGrupo = null;

	private FormulasOptions options = null;

	public boolean init() {
		boolean res = true;
		DIFRequest request = getContext().getDIFRequest();
		setCdGrupo(request.getStringAttribute("group_id"));
		return res;
	}

	public boolean run() {
		Document dom = getContext().getXMLDocument();
		

		try {
			// options must be set before buildResponseXml runs, because buildSelectableOptions
			// reads it through getOptions.
			setOptions(FormulasOptions.getFormulaOptionsByGroupIdentifier(Integer.parseInt(getCdGrupo())));
			LoginFormulaData lfd = getLoginFormula();
			buildResponseXml(lfd,dom);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage());
		}
		return true;
	}

	/**
	 * Obtem a LoginFormulaData do grupo
	 * 
	 * @throws SQLException
	 */
	private LoginFormulaData getLoginFormula() throws SQLException {
		AutoRegistoFactory registoFact = AutoRegistoFactoryHome.getFactory();
		return registoFact.getLoginFormulaById(Integer.parseInt(getCdGrupo()));
	}

	/**
	 * Preenche o documento xml para ser processado pela pagina
	 * 
	 * @param lfd
	 * @param dom
	 */
	public void buildResponseXml(LoginFormulaData lfd,Document dom) {
		
		Element root=dom.getDocumentElement();
		Element rootElement=dom.createElement("TaskAtributes");
		root.appendChild(rootElement);
		
		rootElement.setAttribute("group_id", lfd.getGroupID());
		rootElement.setAttribute("groupName", lfd.getGroupName());
		rootElement.setAttribute("formula", lfd.getFormula());
		
		// SelectableOptions is appended after TaskAtributes, so the two end up as sibling elements
		// under the document root, in that order.
		buildSelectableOptions(dom);
	}
	
	/**
	 * Constroi os elementos das opcoes possiveis de inserir numa formula
	 * 
	 * @param dom
	 */
	public void buildSelectableOptions(Document dom) {
		
		Element root=dom.getDocumentElement();
		Element rootElement=dom.createElement("SelectableOptions");
		root.appendChild(rootElement);
		
		Element elementLine=null;
		
		ArrayList<FormulasOptions.Options> optList=getOptions().getFormulaOptionsList();
		
		for(int i=0;i<optList.size();i++){
			FormulasOptions.Options opt=(FormulasOptions.Options)optList.get(i);
			// One L element is written per option, in list order; an empty list leaves
			// SelectableOptions with no children.
			elementLine=dom.createElement("L");
			rootElement.appendChild(elementLine);
			elementLine.setAttribute("messageName", opt.getMessageName());
			elementLine.setAttribute("identifier", opt.getIdentificador());
		}		
		
	}

	public String getCdGrupo() {
		return cdGrupo;
	}

	public void setCdGrupo(String cdGrupo) {
		this.cdGrupo = cdGrupo;
	}

	public FormulasOptions getOptions() {
		return options;
	}

	public void setOptions(FormulasOptions options) {
		this.options = options;
	}

}
