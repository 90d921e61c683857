package tasks.news;

import java.util.Date;

import model.news.dao.NewsData;
import model.news.dao.RepositoryFactory;
import model.news.dao.RepositoryFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;

import util.dateutils.DateConverter;

/**
 * Task that writes the combo lists and one news item, either stored or new, into the request XML
 * document.
 */
public class PrepareNews extends CommonTasksNews{

	/**
	 * importanceList and languageList (in any case) get no empty option. Every other list does.
	 */
	@Override
	protected boolean addEmptyOption(String listName) {
		if(listName.equalsIgnoreCase("importanceList"))
			return false;
		else if(listName.equalsIgnoreCase("languageList"))
			return false;
    	return true;


	}

	/**
	 * Recupera os dados de uma noticia
	 * @param dom - Modelo Document (XML)
	 * @param root - o elemento onde sera guardado o XML
	 * @param fact - Factory de Repository
	 * */
	private void getDadosNoticias(Document dom, Element root, RepositoryFactory fact )
	{
		try{	
			// The id arrives as a string, so both null and "" mean insert.
			boolean updateMode = (getNewsID()!= null && !getNewsID().equals("")); //e update? 
				
			//Escreve o no XML relativamente aos dados de noticias
			Element module = dom.createElement("DetalheNews");
			root.appendChild(module);
			
			Element dataElem = dom.createElement("L");
			module.appendChild(dataElem);
			
			// A non-numeric id makes the Integer conversion throw. The exception is caught below,
			// leaving DetalheNews/L without attributes.
			if(updateMode){ //update
				//Recupera a noticia com o ID recebido 
				newsInfo = fact.getNews(new Integer(getNewsID()));
			}
			else{ //insert
				//Devolve um objeto vazio
				newsInfo = new NewsData();
				newsInfo.reset();
				// A new news item gets the current date as its publication date, formatted
				// yyyy-MM-dd.
				newsInfo.setPubDate(DateConverter.dateToString(new Date(), "yyyy-MM-dd"));
			}
			//Guarda os dados no XML
			setNewDataValuesToXML(dataElem, newsInfo);
		}
	    catch(Exception e){
	    	e.printStackTrace();	    	
	    }	            
	}
	
	public String getNewsID() {
		return newsID;
	}

	/**
	 * Null until run() has called getDadosNoticias.
	 */
	public NewsData getNewsInfo() {
		return newsInfo;
	}
	
	public String getOperation() {
		return operation;
	}

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		setNewsID(request.getStringAttribute("newsID", null));
		setOperation((String)request.getAttribute("OPER"));
		return true;
	}

	public boolean run() {
		Document dom = getContext().getXMLDocument();
		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			//Cria o elemento onde o XML sera processado
			Element baseElem = dom.getDocumentElement();
			
			//Cria a factory
			RepositoryFactory fact = RepositoryFactoryHome.getFactory();
			
			//Recupera a lista de comboBox
			getComboValues(dom, baseElem, fact);
			//Recupera os dados da noticia
			getDadosNoticias(dom, baseElem, fact);
			
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
			return false;
		}
		return true;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

	public void setNewsInfo(NewsData newsInfo) {
		this.newsInfo = newsInfo;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	//ID da noticia recebido
	private String newsID = null;
	private NewsData newsInfo = null;
	private String operation = "";

}
