/*
 * Adds the forum categories to the response XML: run appends a Categories element under the
 * document's root and fills it with one Category element per category, carrying its id and name as
 * attributes. init only traces, and run returns false if the lookup or DOM work throws.
 */
package tasks.forum;

import java.sql.SQLException;
import java.util.ArrayList;

import model.plugins.forum.FORUMFactory;
import model.plugins.forum.FORUMFactoryHome;
import model.plugins.forum.ForumCategoryData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFTrace;

public class GetCategorys extends DIFBusinessLogic {

	// Appends one "Category" element per forum category to the given root
	private void getCategories(Document dom, Element root) throws SQLException  {
		FORUMFactory fact = FORUMFactoryHome.getFactory();
		ArrayList<ForumCategoryData> categories = fact.findAllForumCategories();
		// An empty result leaves an empty Categories element in the document.
		for(int i=0;i!=categories.size();i++) {
			Element line = dom.createElement("Category");
			ForumCategoryData cat = categories.get(i);
			line.setAttribute("id", cat.getCategoryID());
			line.setAttribute("name", cat.getCategoryName());
			root.appendChild(line);
		}
	}

	public boolean init() {
		DIFTrace trace = getContext().getDIFTrace();
		try{
			trace.doTrace("....Entering "+getClass().getName()+".Init", 3);
			return true;
		}catch(Exception e){
			e.printStackTrace();
			trace.doTrace("...."+DIFTrace.causeMessage(e), 0);
			return false;
		}finally{
			trace.doTrace("....Exiting "+getClass().getName()+".Init", 3);
		}
	}

	public boolean run(){
		DIFTrace trace=getContext().getDIFTrace();
		Document dom = getContext().getXMLDocument();

		try{
			trace.doTrace("....Entering PrepareNavBar.Run", 3);
			Element baseElem = dom.getDocumentElement();
			Element root = dom.createElement("Categories");
			baseElem.appendChild(root);
			// The Categories element is attached before it is filled, so a failure while loading
			// categories leaves it in the document, possibly partly filled.
			getCategories(dom, root);
			return true;
		}catch(Exception e){
			e.printStackTrace();
			trace.doTrace("...."+DIFTrace.causeMessage(e), 0);
			return false;
		}finally{
			trace.doTrace("....Exiting PrepareNavBar.Run", 3);
		}
	}
}
