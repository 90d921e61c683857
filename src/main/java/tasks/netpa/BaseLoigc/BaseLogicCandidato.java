/*
 * Holds a candidate code and a lectivo code taken from request attributes and gives subclasses a
 * fixed sequence: baseInit reads them, baseValidator rejects a missing one, and baseRun hands the
 * XML output document and its root to the subclass's processEspeficTask. getContactos is a helper
 * that loads the candidate's contact data from the CSS factory and appends it as a single "L" row
 * under a new "ContactosCandidato" element. Exceptions in baseInit and baseRun are traced and
 * turned into a false return.
 */
package tasks.netpa.BaseLoigc;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import javax.xml.transform.TransformerException;

import model.css.dao.CSSFactory;
import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.taskexceptions.InvalidSigesUserException;

public abstract class BaseLogicCandidato extends DIFBusinessLogic{
	private String codCandidato=null;
	private String codLectivo=null;

	protected boolean baseInit(){
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFRequest request=getContext().getDIFRequest();
		  try { 			  
			  // cd_lectivo is read only for a logged user with a positive id; otherwise codLectivo
			  // keeps its earlier value, null at first, and baseValidator then fails.
			  if(objUser.getId()!=null && objUser.getId()>0 && objUser.isUserLogged())
				  setCodLectivo((String)request.getAttribute("cd_lectivo"));			  
			  // The candidate code is read whether or not the user is logged in.
			  setCodCandidato((String)request.getAttribute("cd_candidato"));
			  return true;
		  } catch (Exception e) {
			  e.printStackTrace();
			  objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
			  return false;
		  }
	}
	
	protected boolean baseRun(){
		DIFTrace objTrace = getContext().getDIFTrace();
		Document dom =getContext().getXMLDocument();
		try{
			Element root = dom.getDocumentElement();
			processEspeficTask(dom, root);
			return true;
		}
	    catch (Exception e) {
		      e.printStackTrace();
		      objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
		}
		return false;
	}
	
	protected void baseValidator() throws TaskException {
		// The message names only cd_lectivo, but a missing candidate code triggers the same
		// exception.
		if(getCodLectivo() == null || getCodCandidato()== null) {
			throw new InvalidSigesUserException("....Undetermined 'cd_lectivo'", null, getContext().getDIFRequest());
		}
	}
	
	public String getCodCandidato() {
		return codCandidato;
	}
	
	public String getCodLectivo() {
		return codLectivo;
	}

	protected void getContactos(Document dom, Element root) throws SQLException, TransformerException{
		//	Obter os campos dos contactos
		CSSFactory fact = CSSFactoryHome.getFactory();
		// A non-numeric candidate code makes Long.valueOf throw NumberFormatException to the
		// caller; a null result from the factory appends nothing.
		CandidatoData candidatoData = fact.getContactosCandidato(getCodLectivo(), Long.valueOf(getCodCandidato()));
		if(candidatoData!=null){
			Element element=dom.createElement("ContactosCandidato");
			root.appendChild(element);
			// The path is evaluated from the document node, so it needs a root element named
			// Output and picks the first ContactosCandidato if earlier calls already added one.
			Node node = XPathAPI.selectSingleNode(dom, "Output/ContactosCandidato");
			Document d = node.getOwnerDocument();

			element = d.createElement("L");
			node.appendChild(element);
			element.setAttribute("id", "1");
			element.setAttribute("codigo", getCodCandidato());
			element.setAttribute("morada", candidatoData.getDsMorada());
			element.setAttribute("codPostal", candidatoData.getCdPostal());
			element.setAttribute("subCodPostal", candidatoData.getCdSubPos());
			element.setAttribute("dsPostal", candidatoData.getCdPostalForm());
			element.setAttribute("email", candidatoData.getDsEmail());
			element.setAttribute("telefone", candidatoData.getNrTelefone());
			element.setAttribute("telemovel", candidatoData.getNrTelemovel());
		}
	}
	
	/**
	 * Any exception thrown here is traced by baseRun, which then returns false.
	 */
	protected abstract void processEspeficTask(Document dom, Element root) throws Exception;
	 
	public void setCodCandidato(String codCandidato) {
		this.codCandidato = codCandidato;
	}
	
	public void setCodLectivo(String codLectivo) {
		this.codLectivo = codLectivo;
	}
}
