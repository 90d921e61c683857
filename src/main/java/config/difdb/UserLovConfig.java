/*
 * Builds a paged list-of-values table of users, filtered by login name, user name and an optional
 * numeric group. Paging values from the request go onto an OrderByClause that is passed to the
 * identity manager's user search. The users found become rows of a Datatable stored as the
 * "LovList" response. The search inputs and pager state are then written out so the next request
 * can repeat the search.
 */
package config.difdb;

import java.util.Iterator;
import java.util.List;

import model.plugins.difdb.DIFdbFactory;
import model.plugins.difdb.DIFdbFactoryHome;
import model.transferobjects.IMUser;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.modules.DIFModules;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class UserLovConfig extends LOVConfig 
{  
    public void list() throws ConfigWrapperException
    {
      DIFRequest request = getContext().getDIFRequest();
      String pageCounter = (String)request.getAttribute("LovList_pageCounter");
      String numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");
      String loginName = (String)request.getAttribute("codigo");
      String userName = (String)request.getAttribute("descricao");
          
      String groupID = (String)request.getAttribute("groupID");
      Short difGroupID = null;
      
      try
      {
    	  // A null groupID and a non-numeric one both end in a NumberFormatException here, leaving
    	  // difGroupID null.
    	  difGroupID = new Short(groupID);  
      }
      catch(NumberFormatException e)
      {
    	    // no valid group given: search without group filter
      }
      
      try
      {
	      List<IMUser> users = null;
	      long resultCount = 0;
	      
          DIFdbFactory fact = DIFdbFactoryHome.getFactory();
          OrderByClause orderBy = fact.getNewOrderByClause(0);  
          orderBy.setNumPages(pageCounter);
          orderBy.setRowsPerPage(numRowsPages);
          
          users =  DIFModules.identityManager().user().getByGroupIdAndUserAndLogin(difGroupID,userName,loginName,orderBy);
	      
	      if (users != null) 
	      {
	        // Header label ids come from the request's config value: with config 3, cfg is 300, so
	        // "codigo" gets 302 and "descricao" gets 301.
	        int cfg =  request.getConfig().shortValue()*100;
	        
	        // The page count is computed from the number of users this search returned; there is
	        // no separate count query.
	        resultCount = users.size();
	      
	        Datatable datatable = new Datatable();
	
	        datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
	
	        datatable.addHeader("codigo",new Integer(cfg+2),false);
	        datatable.addHeader("descricao",new Integer(cfg+1),false);
	
	        Iterator<IMUser> tableIterator = users.iterator();
	        
	        while (tableIterator.hasNext()) 
	        {
	          IMUser user = tableIterator.next();
	          
	          datatable.startRow(user.getLoginName());
	          datatable.addAttributeToRow("descricao",user.getUserName());
	          datatable.addColumn("codigo",true,user.getLoginName(),null);
	          datatable.addColumn("descricao",false,user.getUserName(),null);
	          
	        }
	        getContext().putResponse("LovList",datatable);
	
	      }
	
	      // The raw groupID string is echoed even when it did not parse, so the next request
	      // carries it unchanged.
	      getConfigOutput().addParameterList("groupID", groupID);
	      getConfigOutput().addSearchDataList(loginName,userName);
	      
	      // Iniciar pager
	      getConfigOutput().createModule("Pager");
	      getConfigOutput().createRow("attributes");
	      getConfigOutput().createAttribute("pageCounter" ,String.valueOf(orderBy.getNumPages()));
	      getConfigOutput().createAttribute("TotalPags",String.valueOf(orderBy.getPagerQuery().getTotalPages(resultCount)));
      }
      catch (LDAPOperationException e) 
      {
          // On an LDAP failure the error is only printed. The search data and pager are then not
          // written, and list() returns normally.
          e.printStackTrace();
      }
    }
}
