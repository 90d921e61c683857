/*
 * Maintains the list of themes through the program application session. list() shows every theme
 * in a table whose row id is the theme name, and delete() reads that id back as rowId. insert()
 * and update() take nome, nomeOri and url from loadParamterData. After a successful delete, insert
 * or update, the request is redirected to stage 1.
 */
package config.sigesadmin;

import java.util.ArrayList;

import model.ejb.session.ProgramApplicationSessionUtil;
import model.interfaces.ThemeData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.InvalidStateException;
import tasks.config.TabelaGenericaConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

public class TemasLovConfig extends TabelaGenericaConfig {

	private String url = null;
	private String nome = null;
	private String nomeOri = null;	

	/**
	 * Empty nome and nomeOri become null, so a non-null getNome() later means a non-empty name was
	 * sent; url is kept exactly as received.
	 */
	private void loadParamterData() throws InvalidStateException{
        DIFRequest request = getContext().getDIFRequest();
        setNome(request.getStringAttribute("nome"));
        if(getNome()!=null && getNome().length()==0){
        	setNome(null);
        }
        setNomeOri(request.getStringAttribute("nomeOri"));
        if(getNomeOri()!=null && getNomeOri().length()==0){
        	setNomeOri(null);
        }
        setUrl(request.getStringAttribute("url"));
	}
	
	/**
	 * rowId is the theme name that list() used as the row id.
	 */
	public void delete() throws ConfigWrapperException{
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		String nomeAux = (String) request.getAttribute("rowId");
		try{					
			ProgramApplicationSessionUtil.getLocalHome().create().deleteTheme(nomeAux);
			Element elem=getContext().getXMLDocument().createElement("Result");
			// On delete the success value travels as a redirect parameter, and the Result element
			// itself carries no attribute.
			difRed.addParameter("value", "success");
	        getContext().getXMLDocument().getDocumentElement().appendChild(elem);
		}catch(Throwable e){
			throw new ConfigWrapperException("Unable to delete theme",e);
		}
    	// Reached only when deletion did not throw.
    	difRed.setStage(new Short((short)1));
        request.setRedirection(difRed);
	}
	

	/**
	 * With no name, nothing is created and no redirect is set.
	 */
	public void insert() throws ConfigWrapperException{
        DIFRequest request = getContext().getDIFRequest();
        Document dom = getContext().getXMLDocument();
        loadParamterData();
    	
        if(getNome()!=null){
			try{ 
	        	ProgramApplicationSessionUtil.getLocalHome().create().createTheme(getNome(), getUrl(), new Boolean(false));
        		Element elem=dom.createElement("Result");
	        	elem.setAttribute("value", "success");
	        	dom.getDocumentElement().appendChild(elem);
	        	DIFRedirection difRed = request.getDefaultRedirector();
	        	difRed.setStage(new Short((short)1));
	            request.setRedirection(difRed);
			
			}catch(Throwable e){
				throw new ConfigWrapperException("Unable to create theme",e);
			}
        }
    }

	public void list() throws ConfigWrapperException {
		try {
			DIFRequest request = getContext().getDIFRequest();	        
			ArrayList<ThemeData> themes = ProgramApplicationSessionUtil.getLocalHome().create().getAllThemes();
			// Header message ids derive from the config number: config 7 gives 702 for nome and
			// 703 for url.
			int cfg = request.getConfig().shortValue()*100;
			Datatable datatable = new Datatable();
			datatable.setTotalPages(1);
			datatable.addHeader("remover", false);				
			datatable.addHeader("nome", new Integer(cfg+2), false);
			datatable.addHeader("url", new Integer(cfg+3), false);	
			for (int i = 0; i < themes.size(); i++) {
				final ThemeData theme = themes.get(i);
				// The theme name is the row id, which delete() reads back as rowId.
				datatable.startRow(theme.getName());
				datatable.addDeleteColumn("remover");	
				datatable.addColumn("nome", true, theme.getName(), null);
				datatable.addColumn("url", false, theme.getUrl(), null);
			}
			getContext().putResponse("ConfigList", datatable);
		}catch (Throwable e) {
			e.printStackTrace();
		}
		
	}
	

	/**
	 * With a name present, the theme found by nomeOri is updated to the new name and url, and the
	 * request is redirected. Without a name, the theme named by rowId is loaded for display only.
	 * In both cases the current theme is then reloaded and written out as the Theme module.
	 */
	public void update() throws ConfigWrapperException{
        DIFRequest request = getContext().getDIFRequest();
        Document dom = getContext().getXMLDocument();
        loadParamterData();
        ThemeData theme = null;
    	       
        if(getNome()!=null){
			// The Result module is created before the try so that the catch can record "error" in
			// it before rethrowing.
			getConfigOutput().createModule("Result");
	        getConfigOutput().createRow("attributes");	        	
			try{
				ProgramApplicationSessionUtil.getLocalHome().create().updateTheme(getNomeOri(),getNome(), getUrl(), false);
	        	Element elem=dom.createElement("Result");
	        	elem.setAttribute("value", "success");
	        	dom.getDocumentElement().appendChild(elem);
	            getConfigOutput().createAttribute("value","success");
	            DIFRedirection difRed = request.getDefaultRedirector();
	        	difRed.setStage(Short.valueOf("1"));
	        	request.setRedirection(difRed);
			}catch(Throwable e){
				getConfigOutput().createAttribute("value","error");
				throw new ConfigWrapperException("Unable to update theme",e);
			}
        }else{
        	setNome((String) request.getAttribute("rowId"));
        }
		try {
			theme = ProgramApplicationSessionUtil.getLocalHome().create().getTheme(getNome());
		}catch (Exception e) {
			e.printStackTrace();
			throw new ConfigWrapperException(e);
		}
		// When no theme has that name, no Theme module is written.
		if (theme!=null){
        	this.getConfigOutput().createModule("Theme");
        	this.getConfigOutput().createRow("L");
            getConfigOutput().createAttribute("name", theme.getName());
            getConfigOutput().createAttribute("url", theme.getUrl());
		}   	
	}


	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNomeOri() {
		return nomeOri;
	}

	public void setNomeOri(String nomeOri) {
		this.nomeOri = nomeOri;
	}

	
}
