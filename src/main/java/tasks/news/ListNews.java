/*
 * Serves a searchable, sortable, paged news list. init decides the filter: a fresh NewsData for
 * any operation other than "pesquisar", or one filled from the request for a search or when no
 * operation is given. It then sets the authorization group from the user and builds the order-by
 * clause from the table's sort and paging parameters. run appends the filter values, combo lists
 * and headline options to the XML document. It then queries the repository with that filter and
 * ordering and puts a Datatable of rows under "newsList" in the response. The current service id
 * decides whether a delete column appears and what publicAcess reports.
 */
package tasks.news;

import java.util.ArrayList;

import model.news.dao.CategoryData;
import model.news.dao.ImportanceData;
import model.news.dao.InstitutionData;
import model.news.dao.NewsData;
import model.news.dao.RepositoryFactory;
import model.news.dao.RepositoryFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

public class ListNews extends CommonTasksNews {

    /**
     * When the current service equals this id, rows get no "remover" column and the filter line
     * reports publicAcess "true".
     */
    private final static String PUBLICACESS_SERV = "167";

    private String currentService = null;
    
    /**
	 * Field disOrderBy
	 */
	private OrderByClause disOrderBy;

    /**
     * Set by init, this object serves both as the query criteria for the repository and as the
     * values written to FilterData.
     */
    private NewsData newsInfo = null;

    private String operation = null;

    public ListNews() {
        super();
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" string to "dd-MM-yyyy"; if parsing fails, the exception is
     * swallowed and the input is returned as it was.
     */
    private String formatDateString(String oriDateStr) {
        String finalStrFormat = oriDateStr;
        try {
            long date = DateConverter.stringToLong(oriDateStr,
                    "yyyy-MM-dd HH:mm:ss");
            finalStrFormat = DateConverter.longToString(date, "dd-MM-yyyy");
        } catch (Exception e) {

        }
        return finalStrFormat;
    }

    public String getCurrentService() {
        return currentService;
    }

    /**
     * Gets the headline options list.
     * 
     * @param dom
     *            The document instance
     * @param root
     *            The root element
     * @param fact
     *            The factory
     */
    private void getHeadlineList(Document dom, Element root,
            RepositoryFactory fact) {

        try {
            // Three options are built in matching order: an empty choice, "S" and "N". The
            // descriptions are stored already HTML-escaped.
            String[] headlineValues = new String[] { "", "Sim", "N&atilde;o" };
            String[] headlineIds = new String[] { "", "S", "N" };
            Element rootElement = dom.createElement("headlineList");
            root.appendChild(rootElement);
            Element elementLine = null;

            for (int i = 0; i < headlineValues.length; i++) {
                elementLine = dom.createElement("L");
                rootElement.appendChild(elementLine);
                elementLine.setAttribute("headlineAtt", "" + headlineIds[i]);
                elementLine
                        .setAttribute("headlineDesc", "" + headlineValues[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @return the newsInfo.
     */
    public NewsData getNewsInfo() {
        return newsInfo;
    }

    public String getOperation() {
        return operation;
    }

    public boolean init() {
        DIFTrace objTrace = (DIFTrace) this.getContext().getDIFTrace();
        DIFRequest request = (DIFRequest) getContext().getDIFRequest();
        DIFSession objSession = (DIFSession) getContext().getDIFSession();
        DIFUser objUser = (DIFUser) this.getContext().getDIFUser();
        try {
            setOperation((String) request.getAttribute("OPER"));
            setCurrentService(objSession.getDIFRequest().getService());

            // Only a null operation or "pesquisar" (ignoring case) reads filter values and the
            // headline from the request; any other operation starts from an empty NewsData.
            if (getOperation() != null
                    && !getOperation().equalsIgnoreCase("pesquisar")) {
                setNewsInfo(new NewsData());
            } else {
                setNewsInfo(preencheDadosNoticia(request));
                newsInfo.setHeadline((String) request.getAttribute("headline"));
            }
            if (objUser != null && objUser.getId() != null && objUser.getId().intValue() != 0){  
                
                // A logged-in user whose group is 16 gets no group restriction set here. Any other
                // logged-in user is restricted to the group string built from the parent group and
                // the user's own group.
                if (objUser.getGroupId()==null || objUser.getGroupId().intValue()!=16)
                   newsInfo.setAuthGroupID(getAllGroupsQueryStr(""+ getParentGroup(objUser),(objUser.getGroupId() != null ? objUser.getGroupId().toString() : "16")));
            }else{
                //user not logged 	
                newsInfo.setAuthGroupID("16");
            }   
            
            // Must run before performeListOperation, which reads disOrderBy for both the query and
            // the page count.
            prepareOrderBy();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
            return false;
        }
    }

    private void performeListOperation(RepositoryFactory fact) throws Exception {
        // The same filter drives both the page query and the full count, so the total page count
        // matches the rows being paged.
        ArrayList<NewsData> newsList = fact.getNews(getNewsInfo(), disOrderBy);
        long resultCount = fact.countAllNews(getNewsInfo());
        Datatable datatable = new Datatable();

        datatable.setTotalPages(disOrderBy.getPagerQuery().getTotalPages(
                resultCount));

        NewsData newsData = null;

        // The delete column is added only for a known service other than the public one; a null
        // service also gets no delete column. The per-row check below repeats this test, so
        // headers and cells stay aligned.
        if (getCurrentService() != null
                && !getCurrentService().equals(PUBLICACESS_SERV)) {
            datatable.addHeader("remover", false);
        }
        datatable.addHeader("title", new Integer(14), true);
        datatable.addHeader("pubDate", new Integer(15), true);
        datatable.addHeader("startDate", new Integer(16), true);
        datatable.addHeader("categoryDesc", new Integer(4), false);
        datatable.addHeader("importanceDesc", new Integer(3), true);
        datatable.addHeader("institutionDesc", new Integer(2), true);

        for (int i = 0; i < newsList.size(); i++) {
            newsData = (NewsData) newsList.get(i);
            datatable.startRow(newsData.getNewsID());

            if (getCurrentService() != null
                    && !getCurrentService().equals(PUBLICACESS_SERV)) {
                datatable.addDeleteColumn("remover");
            }
            datatable.addColumn("title", true, newsData.getTitle(), null);
            datatable.addAttributeToRow("link", newsData.getUrl());

            datatable.addColumn("pubDate", false, this
                    .formatDateString(newsData.getPubDate()), null);
            datatable
                    .addColumn("startDate", false, this
                            .formatDateString(newsData.getStartDate()), null);

            // Each description is looked up by id for every row. An id that is present but finds
            // no record gives an empty string, and an id that is null or empty leaves the
            // description untouched.
            if (newsData.getCategoryID() != null && !newsData.getCategoryID().equals("")){
                CategoryData cat = fact.getCategory(new Integer(newsData.getCategoryID()));
                newsData.setCategoryDesc(cat != null ? cat.getDescription():"");
            }
            if (newsData.getImportanceID() != null && !newsData.getImportanceID().equals("")){
                ImportanceData imp = fact.getImportance(new Integer(newsData.getImportanceID()));
                newsData.setImportanceDesc(imp != null ? imp.getDescription():"");
            }
            if (newsData.getInstitutionID() != null && !newsData.getInstitutionID().equals("") ){
                InstitutionData ins = fact.getInstitution(new Integer(newsData.getInstitutionID()));
                newsData.setInstitutionDesc(ins != null ? ins.getDescription():"");
            }  
            
            datatable.addColumn("categoryDesc", false,
                    newsData.getCategoryDesc(), null);
            datatable.addColumn("importanceDesc", false, newsData
                    .getImportanceDesc(), null);
            datatable.addColumn("institutionDesc", false, newsData
                    .getInstitutionDesc(), null);
        }

        // The table is delivered through the response under "newsList", not appended to the XML
        // document.
        getContext().putResponse("newsList", datatable);
    }


	/**
	 * Each column reads a mode attribute and an index attribute from the request, using the
	 * newsList_FORM_ and newsList_FORM_IND_ prefixes. Page number and rows per page come from
	 * newsList_pageCounter and MAX_NUM_ROWS.
	 */
	private void prepareOrderBy() {
		DIFRequest request = (DIFRequest)getContext().getDIFRequest();
		
		// Datatable parameters to order by
		String titleMode = (String)request.getAttribute("newsList_FORM_title");
		String titleInd = (String)request.getAttribute("newsList_FORM_IND_title");
		String pubDateMode = (String)request.getAttribute("newsList_FORM_pubDate");
		String pubDateInd = (String)request.getAttribute("newsList_FORM_IND_pubDate");
		String startDateMode= (String)request.getAttribute("newsList_FORM_startDate");
		String startDateInd = (String)request.getAttribute("newsList_FORM_IND_startDate");
		String importanceIDMode = (String)request.getAttribute("newsList_FORM_importanceDesc");
		String importanceIDInd = (String)request.getAttribute("newsList_FORM_IND_importanceDesc");
		String institutionIDMode= (String)request.getAttribute("newsList_FORM_institutionDesc");
		String institutionIDInd = (String)request.getAttribute("newsList_FORM_IND_institutionDesc");
		String pageCounter = (String)request.getAttribute("newsList_pageCounter");
		 
		// Build Order by
		String numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");
		// The clause is created with room for 5 properties, one for each addProperty call below.
		disOrderBy = RepositoryFactoryHome.getFactory().getNewOrderByClause(5);
		disOrderBy.setNumPages(pageCounter);
		disOrderBy.setRowsPerPage(numRowsPages);
		disOrderBy.addProperty("Title", titleMode, titleInd);
		disOrderBy.addProperty("PubDate", pubDateMode ,pubDateInd);
		disOrderBy.addProperty("StartDate", startDateMode, startDateInd);
		disOrderBy.addProperty("ImportanceID", importanceIDMode, importanceIDInd);
		disOrderBy.addProperty("InstitutionID", institutionIDMode , institutionIDInd);
	}

    

    private void putFilterValues(Document _dom, Element root) throws Exception {
        Element rootElement = _dom.createElement("FilterData");
        root.appendChild(rootElement);

        Element elementLine = _dom.createElement("L");
        NewsData newsData = getNewsInfo();
        // If newsInfo is null, a reset NewsData is used so that the filter line is still written.
        if (newsData == null) {
            newsData = new NewsData();
            newsData.reset();
        }

        setNewDataValuesToXML(elementLine, newsData,false);

        // Writes the string "true" or "false".
        elementLine.setAttribute("publicAcess", ""
                + (getCurrentService() != null && getCurrentService().equals(
                        PUBLICACESS_SERV)));

        rootElement.appendChild(elementLine);
    }

    public boolean run() {
        Document dom = (Document) this.getContext().getXMLDocument();

        DIFTrace objTrace = (DIFTrace) this.getContext().getDIFTrace();
        try {
            // Get document root
            Element root = dom.getDocumentElement();

            // The filter values and option lists are written first; an exception in the list step
            // makes run return false after those elements have already been appended.
            putFilterValues(dom, root);

            RepositoryFactory fact = RepositoryFactoryHome.getFactory();
            getComboValues(dom, root, fact);
            getHeadlineList(dom, root, fact);

            performeListOperation(fact);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e));
            return false;
        }
    }

    /**
     * @param currentService
     *            The currentService to set.
     */
    public void setCurrentService(String currentService) {
        this.currentService = currentService;
    }

    /**
     * @param newsInfo
     *            The newsInfo.
     */
    public void setNewsInfo(NewsData newsInfo) {
        this.newsInfo = newsInfo;
    }

    /**
     * @param operation
     *            The operation.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

}
