/*
 * Shared support for the news tasks: it builds the XML option lists that fill the form combos,
 * copies news fields from requests into NewsData and from NewsData into XML attributes, and works
 * out a user's group. getComboValues appends one list element per source under the given root,
 * each holding "L" rows. The rows come from the repository factory, from the identity manager's
 * groups and from a message session for languages. Each list builder catches its own exceptions,
 * so one failing source leaves its element partly filled while the rest are still built. Dates
 * move between the pattern yyyy-MM-dd and the display pattern dd-MM-yyyy.
 */
package tasks.news;

import java.util.ArrayList;
import java.util.Date;

import model.ejb.session.MessageSessionLocal;
import model.ejb.session.MessageSessionUtil;
import model.interfaces.LanguageData;
import model.news.dao.CategoryData;
import model.news.dao.ImportanceData;
import model.news.dao.InstitutionData;
import model.news.dao.NewsAuthGroupData;
import model.news.dao.NewsData;
import model.news.dao.RepositoryFactory;
import model.transferobjects.IMGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFUser;
import tasks.modules.DIFModules;

import util.dateutils.DateConverter;

public abstract class CommonTasksNews
    extends DIFBusinessLogic {

  private static final int ADMIN_BASE = 1;
  private static final int ALUNO_BASE = 3;
  private static final int BASE = 10;
  protected static final int BASE_GUEST = 2;
  private static final int CAND_BASE = 5;
  public static final String CFGDEST = "CFGDEST";
  public static final String CFGNEWS = "CFGNEWS";
  public static final String CFGNEWSDEST = "CFGNEWSDEST";
  private static final int FUNC_BASE = 6;
  protected static final int GEST_NEWS = 16;
  /**
   * Checked in this order by getParentGroup, so the earlier entry wins when a user belongs to
   * several of these groups.
   */
  private static final int[] groupBase = {
      2, 3, 5, 6, 10, 1
  };

  /**
   * Hook asked by the importance and language lists whether to put a blank row first; returning
   * true keeps it, and a subclass can override it per list name. The other three lists add their
   * blank row without asking.
   */
  protected boolean addEmptyOption(String listName) {
    return true;
  }

  /**
   * Linear search comparing each group's id, as text, with difGroupID; returns null when none
   * match, including when difGroupID is null.
   */
  private IMGroup findGroup(ArrayList<IMGroup> listGroup,
                            String difGroupID) {
    for (IMGroup group : listGroup) {
      if (group.getGroupId().toString().equals(difGroupID)) {
        return group;
      }
    }

    return null;
  }

  /**
   * Rewrites a yyyy-MM-dd string as dd-MM-yyyy only when the flag is true and the string is
   * non-empty; null, empty or unflagged input is returned as given, and any conversion exception
   * propagates to the caller.
   */
  protected String formatDate(String date, boolean formatDate) throws Exception {
    if ( (date != null) && (!date.equals("")) && formatDate) {
      Date dataVal = DateConverter.stringToDate(date, "yyyy-MM-dd");
      return DateConverter.dateToString(dataVal, "dd-MM-yyyy");
    }
    return date;
  }

  /**
   * Builds a comma-separated list of group ids for a query. Only when both ids match, ignoring
   * case, are the parent groups of parentGroupID appended; for example base "6" with parents 1 and
   * 2 gives "6,1,2", while a different base is returned alone. On that path parentGroupID must
   * parse as a Short, and a null baseGroupID fails on the comparison.
   */
  protected String getAllGroupsQueryStr(String parentGroupID, String baseGroupID) throws Exception {
    String queryGroups = baseGroupID;
    if (baseGroupID.equalsIgnoreCase(parentGroupID)) {
      ArrayList<Short> groups = DIFModules.identityManager().group().getParentGroups(new Short(parentGroupID));
      for (int i = 0; i < groups.size(); i++) {
        queryGroups = queryGroups + ","+ groups.get(i);
      }
    }
    return queryGroups;
  }

  /**
   * Metodo responsavel por finalizar a criacao do xml onde e retornada a lista de
   * authGroups a serem preenchidos num combo.
   *
   * @param dom
   * @param root
   * @param fact
   */
  private void getAuthGroupList(Document dom, Element root, RepositoryFactory fact) {
    try {
      Element rootElement = dom.createElement("authGroupList");
      root.appendChild(rootElement);
      Element elementLine = null;

      // Adiciona uma linha vazia
      elementLine = dom.createElement("L");
      // The blank row and the first real entry both carry Id 0, because real rows take their
      // zero-based list position.
      elementLine.setAttribute("Id", "0");
      elementLine.setAttribute("authGroupID", null);
      elementLine.setAttribute("description", null);
      rootElement.appendChild(elementLine);

      // Obtem a lista - todos
      ArrayList<NewsAuthGroupData> list = fact.getAllNewsAuthGroup(null);

      // When the repository returns null or an empty list only the blank row is written, and the
      // identity manager is not queried.
      if (list != null && !list.isEmpty()) {
        // Fetched once and searched for every row in the loop below.
        ArrayList<IMGroup> listGroup = getListGroup();
        IMGroup difGroup = null;
        String desGroup = null;

      // Gera uma instancia para cada elemento
      NewsAuthGroupData objImp = null;
      for (int i = 0; i < list.size(); i++) {
        objImp = (NewsAuthGroupData) list.get(i);

        elementLine = dom.createElement("L");
        rootElement.appendChild(elementLine);

        elementLine.setAttribute("Id", "" + i);
        elementLine.setAttribute("authGroupID", objImp.getAuthGroupID());
        desGroup = objImp.getDifGroupID();

        //Obtem descricao a ser apresentada
        difGroup = findGroup(listGroup, desGroup);
        // When no identity manager group has that id, the description falls back to the raw
        // difGroupID.
        if (difGroup != null)
          desGroup = difGroup.getName();

       elementLine.setAttribute("description", desGroup);
      }
      }
    }
    catch (Exception e) {
      // Any failure, including from the group lookup, is only printed; rows already appended stay
      // in the document.
      e.printStackTrace();
    }
    finally {
    }
    return;
  }

  private void getCategoryList(Document dom, Element root,
                               RepositoryFactory fact) {
    try {
      Element rootElement = dom.createElement("categoryList");
      root.appendChild(rootElement);
      Element elementLine = null;

      // Adiciona uma linha vazia
      elementLine = dom.createElement("L");
      elementLine.setAttribute("Id", "0");
      elementLine.setAttribute("categoryID", null);
      elementLine.setAttribute("description", null);
      rootElement.appendChild(elementLine);

      // Obtem a lista - todos
      ArrayList<CategoryData> list = fact.getAllCategory(null);

      // Gera uma instancia para cada elemento
      CategoryData objImp = null;
      // Unlike the auth group list, a null list from the repository throws here and is caught
      // below, leaving only the blank row.
      for (int i = 0; i < list.size(); i++) {
        objImp = (CategoryData) list.get(i);

        elementLine = dom.createElement("L");
        rootElement.appendChild(elementLine);

        elementLine.setAttribute("Id", "" + i);
        // Prefixing with "" turns each value into a string, so a null description is written as
        // the text "null".
        elementLine.setAttribute("categoryID", "" + objImp.getCategoryID());
        elementLine.setAttribute("description",
                                 "" + objImp.getDescription());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
    }
    return;
  }

  /**
   * Appends the five lists in a fixed order: importance, auth group, language, category,
   * institution. Each builder catches its own exceptions, so a failure in one does not stop the
   * next.
   */
  protected void getComboValues(Document dom, Element root,
                                RepositoryFactory fact) {
    getImportanceList(dom, root, fact);
    getAuthGroupList(dom, root, fact);
    getLanguageList(dom, root);
    getCategoryList(dom, root, fact);
    getInstitutionList(dom, root, fact);
  }

  /**
   *
   * Metodo responsavel por finalizar a criacao do xml onde e retornada a lista de importancias
   * a serem preenchidas num combo.
   *
   * @param dom
   * @param root
   * @param fact
   */
  private void getImportanceList(Document dom, Element root,
                                 RepositoryFactory fact) {
    try {
      Element rootElement = dom.createElement("importanceList");
      root.appendChild(rootElement);
      Element elementLine = null;

      // Adiciona uma linha vazia
      if (addEmptyOption("importanceList")) {
        elementLine = dom.createElement("L");
        elementLine.setAttribute("Id", "0");
        elementLine.setAttribute("importanceID", null);
        elementLine.setAttribute("description", null);
        rootElement.appendChild(elementLine);
      }

      // Obtem a lista - todos
      ArrayList<ImportanceData> list = fact.getAllImportance(null);

      // Gera uma instancia para cada elemento
      ImportanceData objImp = null;
      for (int i = 0; i < list.size(); i++) {
        objImp = (ImportanceData) list.get(i);

        elementLine = dom.createElement("L");
        rootElement.appendChild(elementLine);

        elementLine.setAttribute("Id", "" + i);
        elementLine.setAttribute("importanceID", "" + objImp.getImportanceID());
        elementLine.setAttribute("description",
                                 "" + objImp.getDescription());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
    }
    return;
  }

  /**
   * Metodo responsavel por finalizar a criacao do xml onde e retornada a lista de institution
   * a serem preenchidas num combo.
   *
   * @param dom
   * @param root
   * @param fact
   */
  private void getInstitutionList(Document dom, Element root,
                                  RepositoryFactory fact) {
    try {
      Element rootElement = dom.createElement("institutionList");
      root.appendChild(rootElement);
      Element elementLine = null;

      // Adiciona uma linha vazia
      elementLine = dom.createElement("L");
      elementLine.setAttribute("Id", "0");
      elementLine.setAttribute("institutionID", null);
      elementLine.setAttribute("description", null);
      rootElement.appendChild(elementLine);

      // Obtem a lista - todos
      ArrayList<InstitutionData> list = fact.getAllInstitution(null);

      // Gera uma instancia para cada elemento
      InstitutionData objImp = null;
      for (int i = 0; i < list.size(); i++) {
        objImp = (InstitutionData) list.get(i);

        elementLine = dom.createElement("L");
        rootElement.appendChild(elementLine);

        elementLine.setAttribute("Id", "" + i);
        elementLine.setAttribute("institutionID",
                                 "" + objImp.getInstitutionID());
        elementLine.setAttribute("description",
                                 "" + objImp.getDescription());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
    }
    return;
  }

  /**
   * Metodo responsavel por finalizar a criacao do xml onde e retornada a languageList
   * a serem preenchidas num combo.
   *
   * @param dom
   * @param root
   */
  private void getLanguageList(Document dom, Element root) {
    try {
      Element rootElement = dom.createElement("languageList");
      root.appendChild(rootElement);
      Element elementLine = null;

      // Adiciona uma linha vazia
      if (addEmptyOption("languageList")) {
        elementLine = dom.createElement("L");
        elementLine.setAttribute("Id", "0");
        elementLine.setAttribute("languageID", null);
        elementLine.setAttribute("description", null);
        rootElement.appendChild(elementLine);
      }

      // Local interface
      MessageSessionLocal mesSession = MessageSessionUtil.
          getLocalHome().create();

      // Obtem a lista - languages
      ArrayList<LanguageData> list = mesSession.getAllLanguages();

      // Gera uma instancia para cada elemento
      LanguageData objImp = null;
      // Languages come from a local message session rather than the repository factory; each id
      // and name are written as languageID and description.
      for (int i = 0; i < list.size(); i++) {
        objImp = (LanguageData) list.get(i);

        elementLine = dom.createElement("L");
        rootElement.appendChild(elementLine);

        elementLine.setAttribute("Id", "" + i);
        elementLine.setAttribute("languageID", "" + objImp.getLanguageId());
        elementLine.setAttribute("description", "" + objImp.getName());
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
    }
    return;
  }

  /**
   * Throws LDAPOperationException when the identity manager lookup fails; getAuthGroupList catches
   * it together with every other exception.
   */
  private ArrayList<IMGroup> getListGroup() throws LDAPOperationException {
    return DIFModules.identityManager().group().getAll();
  }

  // Funcao para encontrar o grupo pai do utilizador
  protected int getParentGroup(DIFUser user) {
    // Returns the first id in groupBase the user belongs to, or 0 when none match or the
    // membership check throws. For example a user in groups 1 and 3 gets 3, because 3 comes before
    // 1 in groupBase.
    int groupParentID = 0;
    try {
      for (int i = 0; i < groupBase.length; i++) {
        if (user.hasGroup(Short.valueOf("" + groupBase[i]))) {
          groupParentID = groupBase[i];
          break;
        }
      }
    }
    catch (Exception e) {
    }
    return groupParentID;
  }

  /**
   * Reads every field from request attributes as strings; fileNameImage carries only the file name
   * and no image bytes are set. A headline of "on" or "checked" in any case gives "S", anything
   * else including null gives "N".
   */
  protected NewsData preencheDadosNoticia(DIFRequest request) {
    NewsData newsData = new NewsData();

    newsData.setNewsID( (String) request.getAttribute("newsID"));
    newsData.setTitle( (String) request.getAttribute("title"));
    newsData.setDescription( (String) request.getAttribute("description"));
    newsData.setBody( (String) request.getAttribute("body"));
    newsData.setPubDate(request.parseDateFromRequest("pubDate"));
    newsData.setStartDate(request.parseDateFromRequest("startDate"));
    newsData.setExpireDate(request.parseDateFromRequest("expireDate"));

    String head =  (String) request.getAttribute("headline");
    newsData.setHeadline( head != null && (head.equalsIgnoreCase("on") || head.equalsIgnoreCase("checked")) ? "S" : "N");
    newsData.setImportanceID( (String) request.getAttribute("importanceID"));
    newsData.setAuthGroupID( (String) request.getAttribute("authGroupID"));
    newsData.setLanguageID( (String) request.getAttribute("languageID"));
    newsData.setInstitutionID( (String) request.getAttribute("institutionID"));
    newsData.setCategoryID( (String) request.getAttribute("categoryID"));

    newsData.setUrl( (String) request.getAttribute("url"));
    newsData.setFileNameImage((String) request.getAttribute("fileNameImage"));
		newsData.setClearImage((String) request.getAttribute("clearImage"));
		newsData.setTextToFilter((String) request.getAttribute("texto"));

    return newsData;
  }

  protected void setNewDataValuesToXML(Element dataElem, NewsData newInfo) throws Exception {
    // Overload that always formats the dates to dd-MM-yyyy.
    setNewDataValuesToXML(dataElem, newInfo, true);
  }

  protected void setNewDataValuesToXML(Element dataElem, NewsData newInfo,boolean formatDate) throws Exception {
    dataElem.setAttribute("newsID", newInfo.getNewsID());
    dataElem.setAttribute("title", newInfo.getTitle());
    dataElem.setAttribute("description", newInfo.getDescription());
    dataElem.setAttribute("body", newInfo.getBody());
    // Each date goes through formatDate, so with formatDate false the stored pattern is written
    // unchanged.
    dataElem.setAttribute("pubDate", formatDate(newInfo.getPubDate(),formatDate));
    dataElem.setAttribute("startDate", formatDate(newInfo.getStartDate(),formatDate));
    dataElem.setAttribute("expireDate", formatDate(newInfo.getExpireDate(),formatDate));
    dataElem.setAttribute("headline", newInfo.getHeadline());
    dataElem.setAttribute("importanceID", newInfo.getImportanceID());
    dataElem.setAttribute("authGroupID", newInfo.getAuthGroupID());
    dataElem.setAttribute("languageID", newInfo.getLanguageID());
    dataElem.setAttribute("categoryID", newInfo.getCategoryID());
    dataElem.setAttribute("institutionID", newInfo.getInstitutionID());
    dataElem.setAttribute("url", newInfo.getUrl());
    dataElem.setAttribute("texto",newInfo.getTextToFilter());
    // hasImage is "S" only when getNewsHasImage equals "true" ignoring case; null or any other
    // value gives "N".
    String hasImage = newInfo.getNewsHasImage() == null ? "N" : (newInfo.getNewsHasImage().equalsIgnoreCase("true") || newInfo.getNewsHasImage().equalsIgnoreCase("true")) ? "S" : "N";
    dataElem.setAttribute("hasImage",hasImage);

  }

}
