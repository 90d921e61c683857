/*
 * Handles list, insert, update and delete for news importance levels, each with an id, a
 * description and an order number. setImportanceFields builds the record from request attributes
 * and is shared by insert and update. Insert and update report through a "Result" module, while
 * delete puts value and message on a redirection to stage 1. list() echoes incoming value and
 * message attributes into a Result module and builds the paged "ConfigList" Datatable.
 */
package config.news;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.news.dao.ImportanceData;
import model.news.dao.RepositoryFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ImportanceConfig extends TabelaGenericaConfig
{
    public void delete() throws ConfigWrapperException
    {
      DIFRequest      request = getContext().getDIFRequest();
      DIFRedirection  difRed = request.getDefaultRedirector();   
      try
      {
          String idImportance   = (String)request.getAttribute("rowId");
          // A null or empty rowId skips the delete and adds no value or message, but the
          // redirection to stage 1 still happens.
          if (idImportance!=null && !idImportance.equals(""))
          {
              RepositoryFactoryHome.getFactory().deleteImportance(Integer.valueOf(idImportance));
              difRed.addParameter("value","success");
              difRed.addParameter("message","15");          
          }
      }
      catch (SQLException e)
      {
          difRed.addParameter("value","error");
          difRed.addParameter("message","16");
          e.printStackTrace();
      }
        
      difRed.setStage(Short.valueOf("1"));
      request.setRedirection(difRed);
    }

    /**
     * Copies the "codigo", "descricao" and "orderNumber" attributes into a new ImportanceData
     * without checking them, so any of them may be null.
     */
    private ImportanceData setImportanceFields() throws Exception
    {
      DIFRequest request = getContext().getDIFRequest();

      ImportanceData importance = new ImportanceData();
      importance.setImportanceID((String)request.getAttribute("codigo"));
      importance.setDescription((String)request.getAttribute("descricao"));
      importance.setOrderNumber((String)request.getAttribute("orderNumber"));            
      return importance;
    }
    public void insert() throws ConfigWrapperException
    {
        DIFRequest request = getContext().getDIFRequest();

        String descricao = (String)request.getAttribute("descricao");
        // Only a request with "descricao" triggers an insert. The Result module is opened first so
        // that success or error always goes into it.
        if (descricao != null){          
            getConfigOutput().createModule("Result");
            getConfigOutput().createRow("attributes");

            try
            {
                // The record is built inside the try, so any exception from building it or from
                // insertImportance is reported as "error".
                ImportanceData importance = setImportanceFields();
                RepositoryFactoryHome.getFactory().insertImportance(importance);
                getConfigOutput().createAttribute("value","success");
            }
            catch (Exception e)
            {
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
            // "value" and "message" attributes, when present, are echoed into a Result module
            // before the table is built.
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
            
            // The page comes from the OrderByClause set from the request. countAllImportance takes
            // no clause, so the page total rests on a count independent of the page fetched.
            List<ImportanceData> importanceList = RepositoryFactoryHome.getFactory().getAllImportance(orderBy);
            long resultCount = RepositoryFactoryHome.getFactory().countAllImportance();

            if (importanceList != null) {
              // Only the order-number header id depends on the request stage: stage 1 gives cfg
              // 100, so it is 102. "descricao" keeps the fixed 10.
              int cfg =  request.getStage().shortValue()*100;
              Datatable datatable = new Datatable();

              datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

              datatable.addHeader("remover",false);
              datatable.addHeader("descricao",new Integer(10),false);
              datatable.addHeader("orderNumber",new Integer(cfg+2),false);

              Iterator<ImportanceData> iterator = importanceList.iterator();
              while (iterator.hasNext())
              {
                ImportanceData importance = (ImportanceData) iterator.next();
                datatable.startRow(importance.getImportanceID());
                datatable.addDeleteColumn("remover");
                datatable.addColumn("descricao",true,importance.getDescription(),null);
                datatable.addColumn("orderNumber",false,importance.getOrderNumber(),null);
              }
              getContext().putResponse("ConfigList",datatable);
            }
        } 
        catch (SQLException e) 
        {
            // On an SQL error a Result module with value "error" is written, and no ConfigList
            // response is stored.
            getConfigOutput().createModule("Result");
            getConfigOutput().createRow("attributes");
            getConfigOutput().createAttribute("value","error");
            e.printStackTrace();
        }
    }

    public void update() throws ConfigWrapperException
    {
      // With "codigo" present, the submitted fields are saved. Without it, the record named by
      // rowId is loaded for display.
      boolean update = (getContext().getDIFRequest().getAttribute("codigo") != null);

      ImportanceData importance = null;
      if (update){
        getConfigOutput().createModule("Result");
        getConfigOutput().createRow("attributes");
        try
        {
            importance = setImportanceFields();
            RepositoryFactoryHome.getFactory().updateImportance(importance);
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
              // A failed load is only printed, leaving importance null so no Importance module is
              // written.
              importance = (ImportanceData)RepositoryFactoryHome.getFactory().getImportance(Integer.valueOf((String)getContext().getDIFRequest().getAttribute("rowId")));
          } 
          catch (SQLException e)
          {
              e.printStackTrace();
          }
      }
      // After a save, the Importance module echoes the submitted fields whether or not the update
      // succeeded. If setImportanceFields itself threw, importance is null and nothing is echoed.
      if (importance != null) {
        getConfigOutput().createModule("Importance");
        getConfigOutput().createRow("attributes");
        getConfigOutput().createAttribute("idImportance",importance.getImportanceID());
        getConfigOutput().createAttribute("descricao",importance.getDescription());
        getConfigOutput().createAttribute("orderNumber",importance.getOrderNumber());
      }
    }
}
