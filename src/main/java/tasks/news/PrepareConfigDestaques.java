package tasks.news;

import java.util.ArrayList;

import model.news.dao.HeadlineConfigData;
import model.news.dao.RepositoryFactory;
import model.news.dao.RepositoryFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;

/**
 * Task that writes the layout choices and one headline configuration, either stored or new, into
 * the request XML document.
 */
public class PrepareConfigDestaques extends DIFBusinessLogic {

	/**
	 * Tipo de layouts possiveis para o modulo de headlines (NewsHeadlineConfig)
	 */
	private static ArrayList<String> layoutTypes = null;
	static{
		// A layout's position in this list is the value written as its Id and layoutType:
		// "Combinado" is 0, "Horizontal" 1 and "Vertical" 2. Reordering or inserting changes which
		// description each index maps to.
		layoutTypes = new ArrayList<String>();
		layoutTypes.add("Combinado");
		layoutTypes.add("Horizontal");
		layoutTypes.add("Vertical");
	}
	
	/**
	 * Recupera a configuracao de destaques (NewsHeadlineConfig) e escreve-a no XML
	 * 
	 * @param dom - Modelo Document (XML)
	 * @param root - o elemento onde sera guardado o XML
	 * @param fact - Factory de Repository
	 * */
	private void getConfigDestaques(Document dom, Element root, RepositoryFactory fact )
	{
		try{	
			// A null id means the parameter was absent and selects insert mode. Any id selects
			// update mode.
			boolean updateMode = (getHeadlineConfigID()!= null);
			//Escreve o no XML relativamente ao exemplar de configuracoes de destaques
			Element module = dom.createElement("DetalheConfig");
			root.appendChild(module);
			
			// The L element is attached before the data is read. If the read fails, an empty
			// DetalheConfig/L pair is still left in the document.
			Element dataElem = dom.createElement("L");
			module.appendChild(dataElem);
			
			HeadlineConfigData headlineConfig = null;
			if(updateMode){ //update
				//Recupera o exemplar de configuracoes de destaques 
				headlineConfig = fact.getNewsHeadlineConfig(getHeadlineConfigID());
			}
			else{ //insert  
				//Devolve um objeto vazio
				headlineConfig = new HeadlineConfigData();
				// A new configuration starts reset and marked active with "S".
				headlineConfig.reset();
				headlineConfig.setActive("S");
			}
			//Guarda os dados no XML
			dataElem.setAttribute("headlineConfigID",headlineConfig.getHeadlineConfigID());
			dataElem.setAttribute("description",headlineConfig.getDescription());
			dataElem.setAttribute("layoutType", headlineConfig.getLayoutType());
			dataElem.setAttribute("active", headlineConfig.getActive());
			dataElem.setAttribute("newsLimit", headlineConfig.getNewsLimit());
		}
	    catch(Exception e){
	    	// Errors are passed on, so run() returns false.
	    	throw new RuntimeException(e);
	    }	            
	}

	public Integer getHeadlineConfigID() {
		return headlineConfigID;
	}

	/**
	 * Le a lista dos tipos de layouts possiveis
	 * 
	 * @param dom - modelo Document (XML)
	 * @param root - elemento onde sera guardado o XML
	 * */
	private void getLayoutTypes(Document dom, Element root){	
		//Cria a lista no XML
		Element rootElement = dom.createElement("layoutList");
		root.appendChild(rootElement);
		
		//Percorre a lista dos tipos de layouts possiveis e escreve o ID e a descricao no XML
		for (int i = 0; i< layoutTypes.size(); i++){
			Element elementLine = dom.createElement("L");
			// Id and layoutType both hold the index as a string, e.g. "1" for "Horizontal".
			elementLine.setAttribute("Id", "" + i);
			elementLine.setAttribute("layoutType", "" + i);
			elementLine.setAttribute("description", layoutTypes.get(i));
			rootElement.appendChild(elementLine);
		}
	}
	
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		// A missing parameter gives null, which getConfigDestaques treats as insert.
		setHeadlineConfigID(request.getIntegerAttribute("headlineConfigID", null));
		return true;
	}

	/**
	 * layoutList is appended before DetalheConfig under the document element.
	 */
	public boolean run() {
		Document dom = getContext().getXMLDocument();
		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			//Cria o elemento onde o XML sera processado
			Element baseElem = dom.getDocumentElement();
			//Cria a factory
			RepositoryFactory fact = RepositoryFactoryHome.getFactory();
			//Recupera a lista dos tipos dos layouts
			getLayoutTypes(dom, baseElem);
			//Processa as configuracoes de destaques
			getConfigDestaques(dom, baseElem, fact);
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
			return false;
		}
		return true;
	}

	public void setHeadlineConfigID(Integer newsConfigID) {
		this.headlineConfigID = newsConfigID;
	}

	private Integer headlineConfigID = null;
}
