package tasks.news;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFUser;
import tasks.navbar.MenuNavbarBase;

/**
 * News navbar menu. It adds a ManutencaoTabelas element that tells the view whether to show the
 * tables tab.
 */
public class MenuNews extends MenuNavbarBase {

  /** Tab of "manutencao de tabelas" is visible if user is on any of this profile groups */
  private static final short[] MENU_TAB_GROUPS = {14,16,1};

 
 
  /* (non-Javadoc)
   * @see tasks.navbar.MenuNavbarBase#getMenuId()
   */
  @Override
  protected String getMenuId() {
    return "NEWS";
  }

  /* (non-Javadoc)
   * @see tasks.navbar.MenuNavbarBase#processAttributes(java.lang.String)
   */
  @Override
  protected String processAttributes(String url) {
    return url; // do nothing
  }

  /* (non-Javadoc)
   * @see tasks.navbar.MenuNavbarBase#validateParameters()
   */
  @Override
  protected void validateParameters() {
    // do nothing
  }

  /* (non-Javadoc)
   * @see tasks.navbar.MenuNavbarBase#loadParameters()
   */
  @Override
  protected boolean loadParameters() {
	showGestaoTabelas();
	return true; // do nothing => always OK
  }
  
  /**
   * Show "manutenção de tabelas" menu?
   */
  private final void showGestaoTabelas() {
   
	Document doc = this.getContext().getXMLDocument();
	Element manuTabElem = doc.createElement("ManutencaoTabelas");
    DIFUser user = getContext().getDIFUser();
    boolean showMenuTabelas = false;
    // Stops at the first group the user belongs to. The order in MENU_TAB_GROUPS does not change
    // the result.
    for(int i = 0; i < MENU_TAB_GROUPS.length && ! showMenuTabelas; i++) {
      showMenuTabelas = user.hasGroup(MENU_TAB_GROUPS[i]);
      
    }
    manuTabElem.setAttribute("showMenuTabelas",  (showMenuTabelas)? "true" : "false");
    doc.getDocumentElement().appendChild(manuTabElem);
  }

 
  @Override
  protected String[] getServiceParametersNames() {
    return new String[0];
  }

}
