/*
 * Handles administration of SSO service records, driven by the action request parameter, and
 * writes its output into the context's XML document. init stores the action and builds a paging
 * clause from the request. run always writes the group list first and then dispatches on the
 * action: SEARCH and DELETE write the filtered list of services, EDIT writes the single requested
 * service, and SAVE inserts or updates a record from request fields and then writes it back. Any
 * other action writes only the groups. Errors in init and run are printed and reported as false
 * instead of being thrown.
 */
package tasks.sso;

import java.sql.SQLException;
import java.util.ArrayList;

import model.BeanUtils;
import model.sso.dao.SSOServiceData;
import model.sso.dao.SSOServiceHome;
import model.sso.dao.SSOServicePostgresqlHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.businessobjects.DIFBOCommonTasks;

import util.sql.OrderByClause;

public class DIFBOSSOServices extends DIFBusinessLogic {

	/**
	 * Values of the action parameter, matched case-sensitively in run.
	 */
	protected static final String DELETE = "DELETE";
	protected static final String EDIT = "EDIT";
	protected static final String INSERT = "INSERT";
	protected static final String SAVE = "SAVE";
	protected static final String SEARCH = "SEARCH";

	protected static final String TEST = "TEST";

	/**
	 * Starts empty and is set in init from the request, with "" as the default.
	 */
	private String action;

	/**
	 * Paging clause rebuilt in init by prepareOrderBy; subclasses replace its construction.
	 */
	protected OrderByClause orderBy = null;

	public DIFBOSSOServices() {

		this.action = "";
	}

	public String getAction() {

		return this.action;
	}

	/**
	 * Called first in run for every action, so the groups appear in all outputs.
	 */
	protected void getAllGroups(Document dom, Element root) {

		DIFBOCommonTasks.getGroups(dom, root, true);
	}

	/**
	 * Escreve os servicos (SSOServices, uma linha L por servico) filtrados pelo nome, o URL de sessao e
	 * o grupo do pedido.
	 */
	private void getSSOServiceList(Document dom, Element root) throws SQLException {

		DIFRequest request = getContext().getDIFRequest();
		// Each filter defaults to "" when absent, so a bare request passes three empty strings to
		// getAllSSOServices.
		ArrayList<SSOServiceData> services = SSOServicePostgresqlHome.getHome().getAllSSOServices(
				request.getStringAttribute(SSOServiceHome.FIELD_NAME, ""),
				request.getStringAttribute(SSOServiceHome.FIELD_SESSION_URL, ""),
				request.getStringAttribute(SSOServiceHome.FIELD_GROUP_ID, ""));
		Element rootElement = dom.createElement("SSOServices");
		// Counter is the row count written as text, for example "3" for three services, set before
		// the L rows are appended.
		rootElement.setAttribute("Counter", "" + services.size());
		root.appendChild(rootElement);
		for (SSOServiceData service : services) {
			rootElement.appendChild(getSSOServiceElement(dom, "L", service));
		}
	}

	/**
	 * Escreve o servico do pedido (SSOService), se o pedido indicar um.
	 */
	private void getSSOServiceParameterList(Document dom, Element root) throws SQLException {

		// Read without a default; when it yields null nothing is written, so EDIT without an id
		// outputs only the groups.
		String id = getContext().getDIFRequest().getStringAttribute(SSOServiceHome.FIELD_SSOSERVICE_ID);
		if (id != null) {
			root.appendChild(getSSOServiceElement(dom, "SSOService", SSOServicePostgresqlHome.getHome().findSSOServiceById(id)));
		}
	}

	/**
	 * Copies eight fields of the service into attributes of a new element with the given name;
	 * used for list rows (L) and for the single record (SSOService).
	 */
	private Element getSSOServiceElement(Document dom, String name, SSOServiceData service) {

		Element element = dom.createElement(name);
		element.setAttribute(SSOServiceHome.FIELD_SSOSERVICE_ID, service.getSsoServiceId());
		element.setAttribute(SSOServiceHome.FIELD_GROUP_ID, service.getGroupId());
		element.setAttribute(SSOServiceHome.FIELD_NAME, service.getName());
		element.setAttribute(SSOServiceHome.FIELD_DESCRIPTIION, service.getDescription());
		element.setAttribute(SSOServiceHome.FIELD_AUTO_LOGIN_URL, service.getAutoLoginURL());
		element.setAttribute(SSOServiceHome.FIELD_SESSION_URL, service.getSessionURL());
		element.setAttribute(SSOServiceHome.FIELD_ERROR_URL, service.getErrorURL());
		element.setAttribute(SSOServiceHome.FIELD_ACTIVE, service.getActive());
		return element;
	}

	/**
	 * Grava o servico com os campos do pedido: um novo (sem identificador) recebe o seguinte.
	 */
	private void saveSSOService() throws SQLException {

		DIFRequest request = getContext().getDIFRequest();
		SSOServiceHome home = SSOServicePostgresqlHome.getHome();
		SSOServiceData service = new SSOServiceData();
		service.setSsoServiceId(request.getStringAttribute(SSOServiceHome.FIELD_SSOSERVICE_ID));
		service.setGroupId(request.getStringAttribute(SSOServiceHome.FIELD_GROUP_ID));
		service.setName(request.getStringAttribute(SSOServiceHome.FIELD_NAME));
		service.setDescription(request.getStringAttribute(SSOServiceHome.FIELD_DESCRIPTIION));
		service.setAutoLoginURL(request.getStringAttribute(SSOServiceHome.FIELD_AUTO_LOGIN_URL));
		service.setSessionURL(request.getStringAttribute(SSOServiceHome.FIELD_SESSION_URL));
		service.setErrorURL(request.getStringAttribute(SSOServiceHome.FIELD_ERROR_URL));
		service.setActive(request.getStringAttribute(SSOServiceHome.FIELD_ACTIVE));
		// A missing id marks a new record: it gets the id from getNextSSOServiceId and is
		// inserted, and the id is written back to the request so the getSSOServiceParameterList
		// call that follows in run finds the new record. A present id updates that record instead.
		if (service.getSsoServiceId() == null) {
			service.setSsoServiceId("" + home.getNextSSOServiceId());
			home.insertSSOService(service);
			request.setAttribute(SSOServiceHome.FIELD_SSOSERVICE_ID, service.getSsoServiceId());
		} else {
			home.updateSSOServiceById(service);
		}
	}

	@Override
	public boolean init() {

		try {
			DIFRequest request = getContext().getDIFRequest();

			this.setAction((String) request.getStringAttribute("action", ""));
			prepareOrderBy();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads pageCounter and NUM_PAGS as raw strings, either of which may be null, into a new
	 * clause; ManageSSOServices overrides this with its own page counter key.
	 */
	protected void prepareOrderBy() {

		DIFRequest request = getContext().getDIFRequest();

		String pageCounter = (String) request.getAttribute("pageCounter");
		String numRowsPages = (String) request.getAttribute("NUM_PAGS");

		orderBy = BeanUtils.getNewOrderByClausePG(0);
		orderBy.setNumPages(pageCounter);
		orderBy.setRowsPerPage(numRowsPages);
	}

	@Override
	public boolean run() {

		try {
			Document dom = getContext().getXMLDocument();
			Element root = dom.getDocumentElement();
			long start;

			getAllGroups(dom, root);

			if (this.getAction().equals(TEST)) {
				final int max = 1000;
				System.out.println("Creating " + max + " SSOServices...start at: " + (start = System.currentTimeMillis()));
				for (int i = 1; i <= max; i++) {
				}
				System.out.println("Finished creating " + max + " SSOServices in (s): "
						+ ((System.currentTimeMillis() - start) / 1000));
				System.out.println("Fetching all SSOServices...start at: " + (start = System.currentTimeMillis()));
				System.out.println("Finished fetching all SSOServices in (ms): "
						+ (System.currentTimeMillis() - start));
			} else if (this.getAction().equals(SEARCH)) {
				System.out.println("action: SEARCH");
				getSSOServiceList(dom, root);
			} else if (this.getAction().equals(EDIT)) {
				getSSOServiceParameterList(dom, root);
			} else if (this.getAction().equals(SAVE)) {
				saveSSOService();
				getSSOServiceParameterList(dom, root);
			} else if (this.getAction().equals(DELETE)) {

				System.out.println("action: DELETE");
				getSSOServiceList(dom, root);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void setAction(String action) {

		this.action = action;
	}

	/**
	 * Appends an empty FilterData element under the root; run does not call it, so subclasses call
	 * it before super.run().
	 */
	protected void writeFilterData() {

		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		Element rootElement;

		rootElement = dom.createElement("FilterData");
		root.appendChild(rootElement);
	}
}
