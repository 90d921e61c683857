/*
 * Handles list, insert, update and delete for news institutions, each with an id and a
 * description, through the RepositoryFactoryHome factory. Insert and update write their outcome
 * into a "Result" module, while delete sets value and message parameters on a redirection to stage
 * 1. list() echoes incoming value and message attributes into a Result module and stores a paged
 * Datatable as "ConfigList". update() either saves the submitted fields or loads a record by rowId
 * for display.
 */
package config.news;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.news.dao.InstitutionData;
import model.news.dao.RepositoryFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class InstitutionConfig extends TabelaGenericaConfig
{
    public void delete() throws ConfigWrapperException
    {
        DIFRequest      request = getContext().getDIFRequest();
        DIFRedirection  difRed = request.getDefaultRedirector();   
        try
        {
            String idInstitution   = (String)request.getAttribute("rowId");
            RepositoryFactoryHome.getFactory().deleteInstitution(Integer.valueOf(idInstitution));
            difRed.addParameter("value","success");
            difRed.addParameter("message","15");             
        }
        catch (SQLException e)
        {
            difRed.addParameter("value","error");
            difRed.addParameter("message","16");
            e.printStackTrace();
        }
          
        // Success and error both redirect to stage 1 with the value and message just set.
        difRed.setStage(Short.valueOf("1"));
        request.setRedirection(difRed);
    }

    public void insert() throws ConfigWrapperException
    {
        DIFRequest request = getContext().getDIFRequest();

        String descricao = (String)request.getAttribute("descricao");
        // Without "descricao" nothing is inserted and no Result module is written.
        if (descricao != null){          
            getConfigOutput().createModule("Result");
            getConfigOutput().createRow("attributes");
            
            InstitutionData institution = new InstitutionData();
            institution.setDescription(descricao);
            // The id is taken from "codigo" as given and may be null.
            institution.setInstitutionID((String)request.getAttribute("codigo"));
            
            try
            {
                RepositoryFactoryHome.getFactory().insertInstitution(institution);
                getConfigOutput().createAttribute("value","success");
            }
            catch (Exception e)
            {
                // Any exception, not just an SQL error, becomes value "error".
                getConfigOutput().createAttribute("value","error");
                e.printStackTrace();   
            }            
        }
    }

    public void list() throws ConfigWrapperException
    {
      DIFRequest request = getContext().getDIFRequest();
    
      try
      {            
          // When a "value" attribute arrives, it and "message" are written into a Result module
          // ahead of the table.
          if (request.getAttribute("value") != null)
          {
              getConfigOutput().createModule("Result");
              getConfigOutput().createRow("attributes");
              getConfigOutput().createAttribute("value",(String)request.getAttribute("value"));
              getConfigOutput().createAttribute("message",(String)request.getAttribute("message"));
          }

          String pageCounter = (String)request.getAttribute("ConfigList_pageCounter");
          String numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");

          OrderByClause orderBy = RepositoryFactoryHome.getFactory().getNewOrderByClause(0);
          orderBy.setNumPages(pageCounter);
          orderBy.setRowsPerPage(numRowsPages);
            
          List<InstitutionData> institutionList = RepositoryFactoryHome.getFactory().getAllInstitution(orderBy);
          // The count takes no paging clause, so total pages come from a count independent of the
          // page fetched with orderBy.
          long resultCount = RepositoryFactoryHome.getFactory().countAllInstitution();

          if (institutionList != null) {

            Datatable datatable = new Datatable();

            datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

            // There are only two columns: a delete control under "remover" and the description
            // under the fixed header id 10. Rows are keyed by institution id.
            datatable.addHeader("remover",false);
            datatable.addHeader("descricao",new Integer(10),false);

            Iterator<InstitutionData> iterator = institutionList.iterator();
            while (iterator.hasNext())
            {
              InstitutionData institution = (InstitutionData) iterator.next();
              datatable.startRow(institution.getInstitutionID());
              datatable.addDeleteColumn("remover");
              datatable.addColumn("descricao",true,institution.getDescription(),null);
            }
            getContext().putResponse("ConfigList",datatable);
          }
      } 
      catch (SQLException e) 
      {
          // An SQL error yields a Result module with value "error" and no ConfigList response.
          getConfigOutput().createModule("Result");
          getConfigOutput().createRow("attributes");
          getConfigOutput().createAttribute("value","error");
          e.printStackTrace();
      } 
    }

    public void update() throws ConfigWrapperException
    {
      DIFRequest request = getContext().getDIFRequest();

      // A present "codigo" selects saving the submitted fields. Without it, the institution named
      // by rowId is loaded for display.
      boolean update = (request.getAttribute("codigo") != null);
      InstitutionData institution = null;
      if (update){
        getConfigOutput().createModule("Result");
        getConfigOutput().createRow("attributes");
        
        // The record is built from the request before the try, so it still exists for the echo
        // below when updateInstitution throws.
        institution = new InstitutionData();
        institution.setInstitutionID((String)request.getAttribute("codigo"));
        institution.setDescription((String)request.getAttribute("descricao"));
        
        try
        {
            RepositoryFactoryHome.getFactory().updateInstitution(institution);
            getConfigOutput().createAttribute("value","success");
        }
        catch (Exception e)
        {
            getConfigOutput().createAttribute("value","error");
            e.printStackTrace();   
        }            
      }
      else{
          try
          {
              // A failed load is only printed and institution stays null, so no Institution module
              // is written.
              institution = (InstitutionData)RepositoryFactoryHome.getFactory().getInstitution(Integer.valueOf((String)request.getAttribute("rowId")));
          }
          catch (SQLException e)
          {
              e.printStackTrace();
          }
      }

      // After a save, this echoes the submitted id and description even if the update failed.
      if (institution != null) {
        getConfigOutput().createModule("Institution");
        getConfigOutput().createRow("attributes");
        getConfigOutput().createAttribute("idInstitution",institution.getInstitutionID());
        getConfigOutput().createAttribute("descricao",institution.getDescription());
      }
    }
}
