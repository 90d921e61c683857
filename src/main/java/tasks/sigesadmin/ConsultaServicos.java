/*
 * Lists configured services one page at a time. init reads the page number and the rows per page
 * from the request, and run builds the ListaServicos datatable before the inherited run.
 * buildTableServicos fetches one page of service configurations plus a total count using the same
 * filters, so the page count matches the filtered list.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import model.BeanUtils;
import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.interfaces.ServiceConfigurationData;

import tasks.DIFRequest;
import tasks.businessobjects.DIFBOConsultaServicos;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ConsultaServicos extends DIFBOConsultaServicos {
	
	private static final String TABLE_NAME = "ListaServicos";
	
	private String pageCounter = null;
	
	private String numRowsPages = null;
	
	
    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();
        // The page counter is read from the parameter named after the table,
        // ListaServicos_pageCounter, and rows per page from NUM_PAGS. Both stay strings and go to
        // the order-by clause as given.
        setPageCounter(request.getStringAttribute(TABLE_NAME+"_pageCounter"));
        setNumRowsPages(request.getStringAttribute("NUM_PAGS"));

        return super.init();
    }
    
    public void validator() throws TaskException {
        super.validator();
    }

    public boolean run() {
        try {
        	buildTableServicos();
        } catch(Exception e) {
        	e.printStackTrace();
        	// A failure while building the table returns false and skips the inherited run.
        	return false;
        }
        return super.run();
    }
    // Build Services
    
    public void buildTableServicos() throws TaskException, CreateException, NamingException, FinderException{
  
    	ServiceSessionLocal serviceLocal = ServiceSessionUtil.getLocalHome().create();
		ArrayList<ServiceConfigurationData> servicos = null;
		OrderByClause orderBy = BeanUtils.getNewOrderByClausePG(0);
        orderBy.setNumPages(this.getPageCounter());
        orderBy.setRowsPerPage(this.getNumRowsPages());
        int contaServicos;
        
        try{
        	servicos = serviceLocal.getServiceConfigurations(	this.getName(),
					      		  this.getLanguageId(),
					      		  this.getProviderId(),
					      		  this.getApplicationId(),
					      		  this.getMediaId(),
	  								orderBy);
        	
        	// The count uses the same five filters as the page query but no ordering or paging, so
        	// it covers the whole filtered list.
        	contaServicos = serviceLocal.countServiceConfigurations(	this.getName(),
					      		  this.getLanguageId(),
					      		  this.getProviderId(),
					      		  this.getApplicationId(),
					      		  this.getMediaId()
	  								);
        } catch (Exception e) {
        	e.printStackTrace();
        	// Wraps the message and the cause of the caught exception, not the exception itself.
        	throw new TaskException(e.getMessage(), e.getCause());
		}
		
        // InitializeDataTable
        Datatable dataTableServicos = new Datatable();
        dataTableServicos.addHeader("Nome", "NOMESRV", false);
        dataTableServicos.addHeader("Descricao", "DESCRICAO", false);
        for (ServiceConfigurationData srv: servicos) {
        	dataTableServicos.startRow(srv.getServiceConfigurationId().toString());
        	// Name and description each come from a separate getService call for the same
        	// provider, service and request language.
        	dataTableServicos.addColumn("Nome", true, serviceLocal.getService(srv.getProviderId(),srv.getServiceId(), getContext().getDIFRequest().getLanguageId()).getName(), null);
        	dataTableServicos.addColumn("Descricao", false, serviceLocal.getService(srv.getProviderId(),srv.getServiceId(), getContext().getDIFRequest().getLanguageId()).getDescriptionMessage(), null);
        }
        // Total pages are computed from the filtered count, not from the size of the fetched page.
        dataTableServicos.setTotalPages(orderBy.getPagerQuery().getTotalPages(contaServicos));
		this.getContext().putResponse(TABLE_NAME,dataTableServicos);
		
	}
    
    private String getNumRowsPages() {
		return numRowsPages;
	}

	private void setNumRowsPages(String numRowsPages) {
		this.numRowsPages = numRowsPages;
	}

	private String getPageCounter() {
		return pageCounter;
	}

	private void setPageCounter(String pageCounter) {
		this.pageCounter = pageCounter;
	}
	
}
