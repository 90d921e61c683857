/*
 * Runs the SSO service task for the list page: it writes FilterData before the base output and
 * takes the page counter from ListSSOServices_pageCounter instead of pageCounter.
 */
package tasks.sso;

import model.BeanUtils;

import tasks.DIFRequest;

public class ManageSSOServices extends DIFBOSSOServices {

	public ManageSSOServices() {

	}

	@Override
	public boolean init() {

		return super.init();
	}

	@Override
	public boolean run() {

		writeFilterData();
		return super.run();
	}

	/**
	 * Same clause as the base version; only the request key of the page counter differs.
	 */
	@Override
	protected void prepareOrderBy() {

		DIFRequest request = getContext().getDIFRequest();

		String pageCounter = (String) request.getAttribute("ListSSOServices_pageCounter");
		String numRowsPages = (String) request.getAttribute("NUM_PAGS");

		orderBy = BeanUtils.getNewOrderByClausePG(0);
		orderBy.setNumPages(pageCounter);
		orderBy.setRowsPerPage(numRowsPages);
	}

}
