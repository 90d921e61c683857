package tasks.sso;

import model.BeanUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.businessobjects.DIFBOCommonTasks;

import util.sql.OrderByClause;

public class DIFBOSSOServices extends DIFBusinessLogic {

	protected static final String DELETE = "DELETE";
	protected static final String EDIT = "EDIT";
	protected static final String INSERT = "INSERT";
	protected static final String SAVE = "SAVE";
	protected static final String SEARCH = "SEARCH";

	protected static final String TEST = "TEST";

	private String action;

	protected OrderByClause orderBy = null;

	public DIFBOSSOServices() {

		this.action = "";
	}

	public String getAction() {

		return this.action;
	}

	protected void getAllGroups(Document dom, Element root) {

		DIFBOCommonTasks.getGroups(dom, root, true);
	}

	private void getSSOServiceList(Document dom, Element root) {

	}

	private void getSSOServiceParameterList(Document dom, Element root) {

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

	protected void writeFilterData() {

		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		Element rootElement;

		rootElement = dom.createElement("FilterData");
		root.appendChild(rootElement);
	}
}
