/*
 * Updates a candidate's contact details and then reads them back into the output document. init
 * reads the school-year code, candidate code and seven contact fields from request attributes into
 * private fields. validator and run delegate to the base class. processEspeficTask builds a
 * CandidatoData bean from those fields, saves it through the CSS factory, then calls getContactos
 * with the same document and root. Because the fields are filled only by init, init must run
 * before any update.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.css.dao.CSSFactory;
import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.netpa.BaseLoigc.BaseLogicCandidato;

  public class GravarContactosCandidato extends BaseLogicCandidato {

	  /**
	   * @serial Morada efectiva do Candidato.
	   */
	  private String morada = null;
	 
	  /**
	   * @serial Código Postal da morada efectiva.
	   */
	  private String codPostal = null;
	 
	  /**
	   * @serial Subcódigo Postal da morada efectiva.
	   */
	  private String subCodPostal = null;
	 
	  /**
	   * @serial Descrição do código Postal da morada efectiva.
	   */
	  private String dsPostal = null;
	 
	  /**
	   * @serial Email da morada efectiva.
	   */
	  private String email = null;
	 
	  /**
	   * @serial Número de Telefone da morada efectiva.
	   */
	  private String telefone = null;
	 
	  /**
	   * @serial Número de Telemóvel da morada efectiva.
	   */
	  private String telemovel = null;


	  public GravarContactosCandidato() {
		  super();
	  }

	  public boolean init() {

		// The base result is held here and returned only after every attribute has been read, so
		// the attributes are read even when it is false.
		boolean result = super.baseInit();
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFRequest request = getContext().getDIFRequest();
		

		try {
			// Each attribute is cast to String; a value of another type throws ClassCastException,
			// which the catch below turns into a false result.
			setCodLectivo((String)request.getAttribute("cd_lectivo"));
			setCodCandidato((String) request.getAttribute("cd_candidato"));
			setMorada((String) request.getAttribute("morada"));
		    setCodPostal((String) request.getAttribute("codPostal"));
			setSubCodPostal((String) request.getAttribute("subCodPostal"));
			setDsPostal((String) request.getAttribute("dsPostal"));
			setEmail((String) request.getAttribute("email"));
			setTelefone((String) request.getAttribute("telefone"));
			setTelemovel((String) request.getAttribute("telemovel"));
			return result;
		}
		catch(Exception e) {
			e.printStackTrace();
			// The cause of the failure is traced at level 1 after the stack trace is printed.
			objTrace.doTrace("..."+DIFTrace.causeMessage(e), 1);
			return false;
		}
				    
	  }
	 
	  public void validator() throws TaskException{
		  // No checks beyond the base class's are made for candidates.
		  baseValidator();
	  }
	 
	  public boolean run() {
		  return baseRun();
	  }
	  
	  protected void processEspeficTask (Document dom, Element root) throws Exception
	  {
	  	// The update runs before getContactos, so the contacts written to the document are the
	  	// ones just saved.
	  	updateContactos(dom, root);
	  	getContactos (dom, root);
	  }
	  
	  private void updateContactos(Document dom, Element root) throws SQLException {

	    // Every value in the bean comes from what init stored; a missing attribute reaches the
	    // update as null.
	    CandidatoData candBean = new CandidatoData();
	    
	    candBean.setCdLectivo(getCodLectivo());
	    candBean.setCdCandidato(getCodCandidato());
	    candBean.setDsMorada(getMorada());
	    candBean.setCdPostal(getCodPostal());
	    candBean.setCdSubPos(getSubCodPostal());
	    candBean.setCdPostalForm(getDsPostal());
	    candBean.setDsEmail(getEmail());
	    candBean.setNrTelefone(getTelefone());
	    candBean.setNrTelemovel(getTelemovel());

	    // The factory is fetched on each update, and any SQLException from it passes to
	    // processEspeficTask's caller.
	    CSSFactory fact = CSSFactoryHome.getFactory();
	    fact.updateContactosCandidato(candBean);
	  }

	  //Variable getters and setters
	  private String getTelemovel() {
	    return this.telemovel;
	  }

	  private String getTelefone() {
	    return this.telefone;
	  }

	  private String getEmail() {
	    return this.email;
	  }

	  private String getDsPostal() {
	    return this.dsPostal;
	  }

	  private String getSubCodPostal() {
	    return this.subCodPostal;
	  }

	  private String getCodPostal() {
	    return this.codPostal;
	  }

	  private String getMorada() {
	    return this.morada;
	  }

	  private void setTelemovel(String string) {
	        this.telemovel = string;
	  }

	  private void setTelefone(String string) {
	        this.telefone = string;
	  }

	  private void setEmail(String string) {
	        this.email = string;
	  }

	  private void setDsPostal(String string) {
	        this.dsPostal = string;
	  }

	  private void setSubCodPostal(String string) {
	        this.subCodPostal = string;
	  }

	  private void setCodPostal(String string) {
	        this.codPostal = string;
	  }

	  private void setMorada(String string) {
	        this.morada = string;
	  }

  }
