/*
 * Builds the highlighted-news block of an XML response: init reads request attributes and the
 * current user into fields, then run appends a DestaqueData element with one L child per news
 * item. The configuration ids chosen in init decide which stored list configuration fillNewsFilter
 * loads. That configuration can override the item limit, and the user's groups restrict the query.
 * In preview mode, placeholder items replace the repository query so the layout can be shown with
 * test content. Title, description and body are truncated to a character limit that depends on the
 * mode init picks.
 */
package tasks.news;

import java.util.ArrayList;
import java.util.Date;

import model.news.dao.NewsData;
import model.news.dao.NewsListConfigData;
import model.news.dao.RepositoryFactory;
import model.news.dao.RepositoryFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUser;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

public class ListDestaque extends CommonTasksNews {
	/**
	 * Character cap for title, description and body in highlights mode (the branch where
	 * listAllNews is not "true"); LIMITE_NEWS_RIGHT is the cap when listAllNews is "true".
	 */
	private static int LIMITE_NEWS_DESTAQUES = 200;
	private static int LIMITE_NEWS_RIGHT = 100;
    /**
     * Both group ids default to "16", which is what an anonymous user keeps; init replaces them
     * only for a logged-in user with a non-zero id.
     */
    private String difGroupParentID = "16";
    private String difGroupUserCurrent = "16";
    
    /**
     * These fields are filled by init and read later by fillNewsFilter and performeListOperation,
     * so init must run before run.
     */
    private int limiteCharacters = 0;
    private int maxResult = 0;
    private String preview = "";
    private String tipoCfgDest = "";
    private String tipoCfgNot = "";
    private String tipoCfgNotDest = "";

	public ListDestaque() {		
		super();
	}
	

	public int getMaxResult() {
		return maxResult;
	}

	public void setMaxResult(int maxLimite) {
		this.maxResult = maxLimite;
	}

	/**
	 * Adds the same NewsData instance maxNews times, with id "-1" and fixed test text, so no
	 * repository access is needed.
	 */
	private ArrayList<NewsData> getNewsListToPreview(int maxNews) {
		ArrayList<NewsData> list = new ArrayList<NewsData>();
		NewsData news = new NewsData();
		news.setNewsID("-1");
		news.setDescription("Layout Test Description");
		news.setTitle("Layout Test Title");
		news.setBody("Layout Test Body.Layout Test Body.Layout Test Body.Layout Test Body.  ");
		news.setNewsHasImage("true");
		for (int i = 0; i < maxNews; i++) {
			list.add(news);
		}
		return list;
	}

	public int getLimiteCharacters() {
		return limiteCharacters;
	}

	public void setLimiteCharacters(int limite) {
		this.limiteCharacters = limite;
	}

	/**
	 * With a limit of 200 and a 250-character title, the result is the first 200 characters
	 * followed by "  ..."; null and text at or under the limit are returned unchanged.
	 */
	private String formatTextLimite(String text) {
		String formattedText = text;
		if (formattedText != null
				&& formattedText.length() > getLimiteCharacters()) {
			formattedText = formattedText
					.substring(0, getLimiteCharacters()) + "  ...";
		}

		return formattedText;
	}

	/**
	 * Newest start date comes first, and among equal start dates the earliest expiry comes first.
	 */
	private OrderByClause getOrderBy() {
		OrderByClause disOrderBy = RepositoryFactoryHome.getFactory()
				.getNewOrderByClause(2);
		disOrderBy.addProperty("StartDate", "DESC");
		disOrderBy.addProperty("ExpireDate", "ASC"); // asc/desc
 
		return disOrderBy;
	}
	
    /**
     * configNot picks the CFGNEWS id, otherwise the CFGNEWSDEST id; whichever is chosen must parse
     * as an integer, or the exception propagates to run, which then returns false.
     */
    private NewsData fillNewsFilter(RepositoryFactory fact, boolean configNot) throws Exception {
        NewsData newsData = new NewsData();
        newsData.reset();
        NewsListConfigData newsConf = null;
        if (configNot)
            newsConf = fact.getNewsListConfig(new Integer(getTipoCfgNot()));
        else
            newsConf = fact.getNewsListConfig(new Integer(getTipoCfgNotDest()));
        
        // If no configuration is found, the filter keeps its reset values and maxResult keeps what
        // init set.
        if (newsConf!= null){
            newsData.setInstitutionID(newsConf.getInstitutionID());
            newsData.setImportanceID(newsConf.getImportanceID());
            newsData.setLanguageID(newsConf.getLanguageID());
            newsData.setCategoryID(newsConf.getCategoryID());  
            // Only an exact "S" turns the headline filter on; any other value leaves it null.
            newsData.setHeadline((newsConf.getHeadline() != null && newsConf.getHeadline().equals("S")) ? "S" : null);
            // The configured news limit replaces the MAXRES value parsed in init and must be
            // numeric.
            setMaxResult(Integer.parseInt(newsConf.getNewsLimit()));
        }
        newsData.setAuthGroupID(getAllGroupsQueryStr(getDifGroupParentID(),getDifGroupUserCurrent()));
        // Start and expire filters are both set to today's date, formatted as dd-MM-yyyy.
        newsData.setStartDate(DateConverter.dateToString(new Date(), "dd-MM-yyyy"));
        newsData.setExpireDate(DateConverter.dateToString(new Date(), "dd-MM-yyyy"));
        return newsData;
    }

    /**
     * @return Returns the difGroupParentID.
     */
    public String getDifGroupParentID() {
        return difGroupParentID;
    }

    /**
     * @return Returns the difGroupUserCurrent.
     */
    public String getDifGroupUserCurrent() {
        return difGroupUserCurrent;
    }

    public String getPreview() {
        return preview;
    }

    public String getTipoCfgDest() {
        return tipoCfgDest;
    }

    public String getTipoCfgNot() {
        return tipoCfgNot;
    }

    public String getTipoCfgNotDest() {
        return tipoCfgNotDest;
    }

    public boolean init() {
		DIFTrace objTrace = (DIFTrace) this.getContext().getDIFTrace();
		DIFRequest request = (DIFRequest)getContext().getDIFRequest();
		 
        DIFUser objUser = (DIFUser)this.getContext().getDIFUser();
		
		try {
			String listAllNews = (String)request.getStringAttribute("listAllNews");
			setPreview( request.getStringAttribute("preview"));
			
			// Only a logged-in user (non-null, non-zero id) replaces the default groups; a missing
			// group id still falls back to "16".
			if (objUser != null && objUser.getId() != null && objUser.getId().intValue() != 0){		
			    setDifGroupUserCurrent((objUser.getGroupId() != null ? objUser.getGroupId().toString() : "16"));
			    setDifGroupParentID(""+ getParentGroup(objUser));
			}   
			
			// When listAllNews is "true", CFGDEST and CFGNEWSDEST are read only for anonymous
			// users, and CFGNEWS is always read.
			if(listAllNews != null && listAllNews.equalsIgnoreCase("true")){
				setLimiteCharacters(LIMITE_NEWS_RIGHT);
				if (objUser == null || objUser.getId()==null || objUser.getId().intValue() == 0){
				    setTipoCfgDest((String)request.getAttribute("CFGDEST"));
				    setTipoCfgNotDest((String)request.getAttribute("CFGNEWSDEST"));
				}
				setTipoCfgNot((String)request.getAttribute("CFGNEWS"));
			}else{
			    // A failure in any of these three steps leaves maxResult at 4; steps already
			    // completed before the failure keep their values.
			    try{
			        setTipoCfgNotDest((String)request.getAttribute("CFGNEWSDEST"));
			        setLimiteCharacters(LIMITE_NEWS_DESTAQUES);
			        setMaxResult(Integer.parseInt((String)request.getAttribute("MAXRES")));
			    }catch(Exception e){
			        setMaxResult(4);
			    }

			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();		
			objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
			return false;
		}
	}

	private void performeListOperation(Document _dom, Element root,
			RepositoryFactory fact) throws Exception {

		Element rootElement = _dom.createElement("DestaqueData");
		root.appendChild(rootElement);

		Element elementLine = null;
		NewsData newsData = null;
		// True only when CFGNEWS was read and is non-empty, so that configuration takes priority
		// over CFGNEWSDEST.
		boolean configNot = (getTipoCfgNot() != null && !getTipoCfgNot().equals(""));
		newsData = fillNewsFilter(fact,configNot);
		ArrayList<NewsData> newsList = null;

		int max = getMaxResult();
		// In preview mode the limit of 4 stays 4, but any larger limit becomes 3; for example,
		// maxResult 10 yields three placeholder lines.
		if (getPreview() != null && getPreview().equals("true")) {
			if (max > 4) {
				max = 3;
			}
			newsList = getNewsListToPreview(max);
		} else {
			newsList = fact.getNews(newsData, getOrderBy());
		}

		// Stops at the smaller of the list size and max, so a max of 0 emits an empty DestaqueData
		// element.
		for (int i = 0; (i < newsList.size()) && (i < max); i++) {

			elementLine = _dom.createElement("L");
			rootElement.appendChild(elementLine);
			newsData = (NewsData) newsList.get(i);

			elementLine.setAttribute("newsID", newsData.getNewsID());
			elementLine.setAttribute("title",
					formatTextLimite(newsData.getTitle()));
			elementLine.setAttribute("description",
					formatTextLimite(newsData.getDescription()));
			elementLine.setAttribute("body",
					formatTextLimite(newsData.getBody()));
			elementLine.setAttribute("link", newsData.getUrl());

			// Yields "S" only when the stored flag equals "true", ignoring case; null or any other
			// value yields "N".
			String hasImage = newsData.getNewsHasImage() == null ? "N"
					: newsData.getNewsHasImage()
							.equalsIgnoreCase("true")
							|| newsData.getNewsHasImage()
									.equalsIgnoreCase(
											"true") ? "S" : "N";
			elementLine.setAttribute("hasImage", hasImage);
		}

	}
	
	/**
	 * Main routine.
	 * 
	 * @return True if finished OK
	 */
	public boolean run() {
		Document dom = (Document) this.getContext().getXMLDocument();
		DIFTrace objTrace = (DIFTrace) this.getContext().getDIFTrace();
		try {
			// Get document root
			Element root = dom.getDocumentElement();
			RepositoryFactory fact = RepositoryFactoryHome.getFactory();

			performeListOperation(dom, root, fact);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e));
			return false;
		}
	}
	
	 /**
     * @param difGroupParentID The difGroupParentID to set.
     */
    public void setDifGroupParentID(String difGroupParentID) {
        this.difGroupParentID = difGroupParentID;
    }
    /**
     * @param difGroupUserCurrent The difGroupUserCurrent to set.
     */
    public void setDifGroupUserCurrent(String difGroupUserCurrent) {
        this.difGroupUserCurrent = difGroupUserCurrent;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setTipoCfgDest(String tipoCfgDest) {
        this.tipoCfgDest = tipoCfgDest;
    }
    public void setTipoCfgNot(String tipoCfgNot) {
        this.tipoCfgNot = tipoCfgNot;
    }
    public void setTipoCfgNotDest(String tipoCfgNotDest) {
        this.tipoCfgNotDest = tipoCfgNotDest;
    }
}
