package tasks.news;

import model.news.dao.NewsListConfigData;
import model.news.dao.RepositoryFactory;
import model.news.dao.RepositoryFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;

/**
 * Task that writes the combo lists and one news list configuration, either stored or new, into the
 * request XML document.
 */
public class PrepareConfigNews extends CommonTasksNews{

	/**
	 * Recupera a configuracao de listas de noticias (NewsListConfig) e escreve-a no XML
	 * 
	 * @param dom - Modelo Document (XML)
	 * @param root - o elemento onde sera guardado o XML
	 * @param fact - Factory de Repository
	 * */
	private void getConfigNoticias(Document dom, Element root, RepositoryFactory fact )
	{
		try{	
			// A null id (no newsConfigID parameter) means insert. Otherwise the stored
			// configuration is loaded.
			boolean updateMode = (getNewsConfigID()!= null); //e update? 
			
			//Escreve o no XML relativamente ao exemplar de configuracoes de noticias
			Element module = dom.createElement("DetalheConfig");
			root.appendChild(module);
			
			// Attached before the data is read, so a failed read still leaves an empty
			// DetalheConfig/L pair.
			Element dataElem = dom.createElement("L");
			module.appendChild(dataElem);
			
			NewsListConfigData newConfig = null;
			if(updateMode){ //update
				//Recupera o exemplar de configuracoes de noticias 
				newConfig = fact.getNewsListConfig(getNewsConfigID());
			}
			else{ //insert
				//Devolve um objeto vazio
				newConfig = new NewsListConfigData();
				// A new configuration starts reset and marked active with "S".
				newConfig.reset();
				newConfig.setActive("S");
			}
			//Guarda os dados no XML
			dataElem.setAttribute("newsConfigID",newConfig.getNewsListConfigID());
			dataElem.setAttribute("description",newConfig.getDescription());
			dataElem.setAttribute( "importanceID", newConfig.getImportanceID());
			dataElem.setAttribute("importanceDesc", newConfig.getImportanceDesc());
 			dataElem.setAttribute("languageID", newConfig.getLanguageID());
			dataElem.setAttribute("categoryID", newConfig.getCategoryID());
			dataElem.setAttribute("categoryDesc", newConfig.getCategoryDesc());
			dataElem.setAttribute("institutionID", newConfig.getInstitutionID());
			dataElem.setAttribute("institutionDesc", newConfig.getInstitutionDesc());
			dataElem.setAttribute("headline", newConfig.getHeadline());
			dataElem.setAttribute("active", newConfig.getActive());
			dataElem.setAttribute("newsLimit", newConfig.getNewsLimit());
		}
	    catch(Exception e){
	    	// Errors are only printed, so run() still returns true.
	    	e.printStackTrace();	    	
	    }	            
	}

	public Integer getNewsConfigID() {
		return newsConfigID;
	}

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		setNewsConfigID(request.getIntegerAttribute("newsConfigID", null));

		return true;
	}

	/**
	 * The combo lists are appended before DetalheConfig under the document element.
	 */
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
			//Processa as configuracoes de noticias
			getConfigNoticias(dom, baseElem, fact);
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
			return false;
		}
		return true;
	}

	public void setNewsConfigID(Integer newsConfigID) {
		this.newsConfigID = newsConfigID;
	}

	//ID da configuracao
	private Integer newsConfigID = null;

}
