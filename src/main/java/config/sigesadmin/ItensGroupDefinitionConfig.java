/*
 * Serves a paged value list of group items for a profile. It joins the profile's parent groups
 * from the identity manager into a comma-separated id list, fetches the items for those groups in
 * the request language, and puts them in a "LovList" datatable keyed by item id. insert, update
 * and delete have empty bodies, so list is the only operation with behaviour. SQL and LDAP
 * failures are rethrown as TaskException; any other exception is only printed.
 */
package config.sigesadmin;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.sigesadmin.dao.ItensGroupDefinitionData;
import model.sigesadmin.dao.RepositoryFactory;
import model.sigesadmin.dao.RepositoryFactoryHome;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.modules.DIFModules;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ItensGroupDefinitionConfig extends TabelaGenericaConfig
{
    public void delete() throws ConfigWrapperException
    {
    }
    
    public void insert() throws ConfigWrapperException
    {
    }
    
    public void update() throws ConfigWrapperException
    {
    }
    
    public void list() throws ConfigWrapperException
    {
        DIFRequest request = getContext().getDIFRequest();
        String pageCounter = (String)request.getAttribute("LovList_pageCounter");
        String numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");
        // Parsed with new Short inside the try. A null or non-numeric profileID throws
        // NumberFormatException, which reaches the generic catch, is printed, and leaves no
        // LovList.
        String profileID = (String)request.getAttribute("profileID");
        try{
            
            String lang = request.getLanguage();
            RepositoryFactory fact = RepositoryFactoryHome.getFactory();
            OrderByClause orderBy = fact.getNewOrderByClause(0);
            orderBy.setNumPages(pageCounter);
            orderBy.setRowsPerPage(numRowsPages);
            // The item query and the count both receive the joined id string. For example, parents
            // 2 and 5 give "2,5".
            String grpList= getAllParentGroups(new Short(profileID));
            ArrayList<ItensGroupDefinitionData> listItens = fact.getItensGroupByProfileID(grpList,lang,orderBy);
            int resultCount = fact.getNumOfItensByProfileID(grpList);
            Datatable datatable = new Datatable();
            datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
            datatable.addHeader("itemID",new Integer(102), false);
            datatable.addHeader("descricao",new Integer(103), false);
            ItensGroupDefinitionData itenGroup= null;
            if( listItens != null && listItens.size()>0)
            {
                for( int i =0; i<listItens.size(); i++)
                {
                    itenGroup = listItens.get(i);
                    // Rows are keyed by item id, not by position. Description and profile travel
                    // as row attributes beside the visible columns.
                    datatable.startRow(""+itenGroup.getItemID());
                    datatable.addAttributeToRow("descricao", itenGroup.getDescriptionMessage());
                    datatable.addAttributeToRow("profileID", itenGroup.getProfileID());
                    datatable.addColumn("itemID", false, itenGroup.getItemID(), null);
                    datatable.addColumn("descricao", true,  itenGroup.getDescriptionMessage(), null);
                    
                    
                }
            }
            getContext().putResponse("LovList", datatable);
            // profileID and the parent group name and id are written back to the output with the
            // list.
            getConfigOutput().addListRow("profileID",profileID);
            
            getConfigOutput().createModule("GroupData");
            getConfigOutput().createRow("attributes");
            getConfigOutput().createAttribute("grupoPaiName",request.getStringAttribute("grupoPaiName"));
            getConfigOutput().createAttribute("idGrupoPai",request.getStringAttribute("idGrupoPai"));
        }catch (SQLException e)
        {
            throw new TaskException("Erro na listagem de propriedades de grupo.",e);
        }catch (LDAPOperationException e)
        {
            throw new TaskException("Erro na listagem de propriedades de grupo.",e);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    
    
    
    // Builds a comma-separated list of the parent groups of the given group
    private String getAllParentGroups(Short groupID) throws LDAPOperationException
    {
        StringBuffer groupListBuffer = new StringBuffer();
            
            
            
            // When the lookup finds no parents, the result is an empty string; a failed lookup is thrown.
            ArrayList<Short> groups  = DIFModules.identityManager().group().getParentGroups(groupID);
            // A comma is added only between entries, so parents [2, 5, 9] give "2,5,9" with no
            // trailing comma.
            for(int i=0; i<groups.size(); i++)
            {
                groupListBuffer.append(groups.get(i));
                if(i<groups.size()-1)
                    groupListBuffer.append(",");
            }
            
        return groupListBuffer.toString();
    }
}
