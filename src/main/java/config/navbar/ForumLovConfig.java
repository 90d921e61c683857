/*
 * Builds a list-of-values table of forums grouped by category. Forums are chosen by forum id, by
 * part of a name, or all of them. hasForuns decides whether a category has any chosen forum, and
 * only those categories get a separator row followed by their forums. The table is stored as the
 * "LovList" response on a single page, and an empty search and a pager are written out.
 */
package config.navbar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.plugins.forum.FORUMFactory;
import model.plugins.forum.FORUMFactoryHome;
import model.plugins.forum.ForumCategoryData;
import model.plugins.forum.ForumData;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.StringUtil;

public class ForumLovConfig extends LOVConfig 
{

  /**
   * Scans until the first forum whose category id matches catID, ignoring case. An empty list
   * gives false.
   */
  private boolean hasForuns(String catID,List<ForumData> foruns)
  {
    Iterator<ForumData> iteratorForum;
    boolean found = false;
    
    iteratorForum = foruns.iterator();
    
    while(iteratorForum.hasNext())
      if (iteratorForum.next().getForumCategoryID().equalsIgnoreCase(catID))
      {
        found = true;
        break;
      }

    return found;
    
  }
  
  public void list() throws ConfigWrapperException
  {
    DIFRequest request = getContext().getDIFRequest();

    String codForum = (String)request.getAttribute("codigo");
    String nameForum = (String)request.getAttribute("descricao");
    

    try
    {
      FORUMFactory fact = FORUMFactoryHome.getFactory();
      List<ForumData> forums = new ArrayList<ForumData>(); 
      
      // The code takes precedence over the name, and with neither, all forums are listed. A
      // non-numeric code finds no forum.
      if (codForum != null && codForum.length() > 0) 
      {
        ForumData forum = null;
        try
        {
          forum = fact.findForumByID(Integer.parseInt(codForum));
        }
        catch (NumberFormatException e)
        {
          forum = null;
        }
        if (forum != null) forums.add(forum);
      }
               
      else if (nameForum != null && nameForum.length() > 0)  
          forums = fact.findForumsWithName("%"+nameForum+"%");
      
      else 
          forums = fact.findAllForums();
            
      // Header label ids come from the request stage, not its config. Stage 2 gives 200, so "nome"
      // is 201 and "descricao" is 202, while "codigo" keeps the fixed 13.
      int cfg =  request.getStage().shortValue()*100;
      
      List categorys = fact.findAllForumCategories();

      Datatable datatable = new Datatable();

      // All chosen forums go on one page; no paging attributes are read.
      datatable.setTotalPages(1);

      datatable.addHeader("codigo",new Integer(13),false);
      datatable.addHeader("nome",new Integer(cfg+1),false);
      datatable.addHeader("descricao",new Integer(cfg+2),false);

      Iterator categorysIterator = categorys.iterator();
      
      // Forums appear in category order, and a forum whose category id matches none of the listed
      // categories is never shown. For each category the forum list is scanned twice: once in
      // hasForuns and once below.
      while(categorysIterator.hasNext())
      {
        ForumCategoryData category = (ForumCategoryData) categorysIterator.next();
        if (hasForuns(category.getCategoryID(),forums))
        {  
          datatable.addSeparator2("cat" + category.getCategoryID(),category.getCategoryName());  
          Iterator forunsIterator = forums.iterator();
          while (forunsIterator.hasNext())
          {
            ForumData forum = (ForumData) forunsIterator.next();
            if (category.getCategoryID().equalsIgnoreCase(forum.getForumCategoryID()))
            {
              datatable.startRow(forum.getForumID());
              datatable.addAttributeToRow("codigo",forum.getForumID());
              datatable.addColumn("codigo",false,forum.getForumID(),null);
              // Name and description go through StringUtil.truncate with a limit of 20. The row is
              // keyed by forum id, which is also set as the "codigo" row attribute.
              datatable.addColumn("nome",true,StringUtil.truncate(forum.getForumName(),20),null);
              datatable.addColumn("descricao",true,StringUtil.truncate(forum.getForumDescription(),20),null);
            }
          }
        }
      }

      getContext().putResponse("LovList",datatable);

      // The search inputs are not echoed back; empty strings are written in their place.
      getConfigOutput().addSearchDataList("","");

      // Iniciar pager
      getConfigOutput().createModule("Pager");
      getConfigOutput().createRow("attributes");
    }
    catch (SQLException e) 
    {
      // On an SQL failure no LovList is output and the error is passed on as the task's error.
      e.printStackTrace();
      throw new ConfigWrapperException(e);
    } 
  }
}
