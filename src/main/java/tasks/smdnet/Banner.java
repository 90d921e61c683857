/*
 * Writes the logged-in user's shortened name into the output XML document as a user element under
 * OtherData.
 */
package tasks.smdnet;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tasks.DIFBusinessLogic;
import tasks.DIFUser;

public class Banner extends DIFBusinessLogic {
	private String userName = null;

	private boolean checkParams() {
		return true;
	}


	public String getUserName() {
		return userName;
	}

	public boolean init(){
		try {
			String un[];
			
			DIFUser user = getContext().getDIFUser();

			// Only a logged-in user with a positive id gets a name; otherwise userName stays null
			// and run adds nothing.
			if (user.getId() != null && user.getId().intValue() > 0 && user.isUserLogged()) {
				un = user.getName().split(" ");
				// Keeps the first and last word, so "first middle last" becomes "first last"; a
				// one-word name is kept as is.
				this.setUserName(un.length > 1 ? un[0] + " " + un[un.length-1] : un[0]);
			}
			
			return checkParams();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean run() {
		Document dom;
		Element root;
		
		try {
			dom = getContext().getXMLDocument();
			root = dom.getDocumentElement();
			
			if (this.getUserName() != null)
				WriteUserName(dom, root);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	private void WriteUserName(Document _dom, Element _root) {

		try {
			Element element = _dom.createElement("OtherData");
			_root.appendChild(element);
			
   	  	    // The user element goes into the first OtherData child of an Output root found by
   	  	    // XPath. Any exception is printed and the method returns without making run fail.
   	  	    Node node1 = XPathAPI.selectSingleNode(_dom, "/Output/OtherData");
	    	org.w3c.dom.Document d = node1.getOwnerDocument();

   	  	    element = d.createElement("user");
	 		node1.appendChild(element);
		    element.setAttribute("name", getUserName());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
}
