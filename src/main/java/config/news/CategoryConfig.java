/*
 * Handles list, insert, update and delete for news categories through the RepositoryFactoryHome
 * factory. Insert and update report their outcome in a "Result" module with a "value" attribute.
 * Delete instead puts value and message parameters on a redirection to stage 1. list() copies any
 * incoming value and message attributes into a Result module, then stores a paged Datatable as
 * "ConfigList".
 */
package config.news;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.news.dao.CategoryData;
import model.news.dao.RepositoryFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class CategoryConfig extends TabelaGenericaConfig
{
    public void delete() throws ConfigWrapperException
    {
      DIFRequest      request = getContext().getDIFRequest();
      DIFRedirection difRed = request.getDefaultRedirector();   
      try
      {
          String idCategory   = (String)request.getAttribute("rowId");
          RepositoryFactoryHome.getFactory().deleteCategory(Integer.valueOf(idCategory));
          difRed.addParameter("value","success");
          difRed.addParameter("message","15");             
      }
      catch (SQLException e)
      {
          difRed.addParameter("value","error");
          difRed.addParameter("message","16");
          e.printStackTrace();
      }
        
      // Both outcomes end with the same redirection to stage 1, carrying whichever value and
      // message were set.
      difRed.setStage(new Short((short)1));
      request.setRedirection(difRed);
    }

    public void insert() throws ConfigWrapperException
    {
        DIFRequest request = getContext().getDIFRequest();

        String descricao = (String)request.getAttribute("descricao");
        // Nothing is written when "descricao" is absent, so such a request produces no Result
        // module.
        if (descricao != null){          
            getConfigOutput().createModule("Result");
            // The Result module is opened before the insert so that either the success value or
            // the error value lands in it.
            getConfigOutput().createRow("attributes");
            
            CategoryData category = new CategoryData();
            category.setDescription(descricao);
            category.setCategoryID((String)request.getAttribute("codigo"));
            
            try
            {
                RepositoryFactoryHome.getFactory().insertCategory(category);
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
        try
        {       
            DIFRequest request = getContext().getDIFRequest();

            // When a "value" attribute is present, it and "message" are copied into a Result
            // module before the table is built; otherwise no Result module is written here.
            if (request.getAttribute("value") != null)
            {
                getConfigOutput().createModule("Result");
                getConfigOutput().createRow("attributes");
                getConfigOutput().createAttribute("value",(String)request.getAttribute("value"));
                getConfigOutput().createAttribute("message",(String)request.getAttribute("message"));
            }

            String pageCounter = (String)request.getAttribute("ConfigList_pageCounter");
            String numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");

            // The page number and rows per page come from the request. They are set on the same
            // OrderByClause that getAllCategory receives and whose pager computes the total pages.
            OrderByClause orderBy = RepositoryFactoryHome.getFactory().getNewOrderByClause(0);
            orderBy.setNumPages(pageCounter);
            orderBy.setRowsPerPage(numRowsPages);
            
            List<CategoryData> categoryList = RepositoryFactoryHome.getFactory().getAllCategory(orderBy);
            // countAllCategory takes no paging clause, so the page total is computed from a count
            // independent of the page fetched.
            long resultCount = RepositoryFactoryHome.getFactory().countAllCategory();

            if (categoryList != null) {
              Datatable datatable = new Datatable();

              datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

              datatable.addHeader("remover",false);
              datatable.addHeader("descricao",new Integer(10),false);

              Iterator<CategoryData> iterator = categoryList.iterator();
              while (iterator.hasNext())
              {
                CategoryData category = (CategoryData) iterator.next();
                datatable.startRow(category.getCategoryID());
                datatable.addDeleteColumn("remover");
                datatable.addColumn("descricao",true,category.getDescription(),null);
              }
              getContext().putResponse("ConfigList",datatable);
            }
        } 
        catch (SQLException e) 
        {
            // On an SQL error only a Result module with value "error" is written, and no
            // ConfigList response is stored.
            getConfigOutput().createModule("Result");
            getConfigOutput().createRow("attributes");
            getConfigOutput().createAttribute("value","error");
            e.printStackTrace();
        }
    }

    public void update() throws ConfigWrapperException
    {
      DIFRequest request = getContext().getDIFRequest();

      // A present "codigo" means edited fields were submitted and are saved. Without it, the
      // category named by rowId is loaded instead.
      boolean update = (request.getAttribute("codigo") != null);
      CategoryData category = null;
      if (update){
        getConfigOutput().createModule("Result");
        getConfigOutput().createRow("attributes");
        
        category = new CategoryData();
        category.setCategoryID((String)request.getAttribute("codigo"));
        category.setDescription((String)request.getAttribute("descricao"));
        
        try
        {
            RepositoryFactoryHome.getFactory().updateCategory(category);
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
              // If loading fails, the error is only printed and category stays null, so no
              // Category module is written.
              category = (CategoryData)RepositoryFactoryHome.getFactory().getCategory(Integer.valueOf((String)request.getAttribute("rowId")));
          } catch (SQLException e)
          {
              e.printStackTrace();
          }
      }

      // After a save, the Category module echoes the submitted fields, even when the update
      // reported an error.
      if (category != null) {
        getConfigOutput().createModule("Category");
        getConfigOutput().createRow("attributes");
        getConfigOutput().createAttribute("idCategory",category.getCategoryID());
        getConfigOutput().createAttribute("descricao",category.getDescription());
      }

    }
}
