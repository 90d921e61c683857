/*
 * Handles adding, editing, deleting and paged listing of group definition rows for one group,
 * where each row holds group, item, profile, set, value and end value. getGroupDef builds the data
 * object from request attributes. insert and update look up the same key before writing, and on
 * success redirect to stage 1 with a success message; on failure they write a Result module and
 * redisplay the submitted form. setGroupData copies the parent group context (names, description,
 * ids) into the output, so insert, update and list keep that context from one call to the next.
 */
package config.sigesadmin;

import java.sql.SQLException;
import java.util.ArrayList;

import model.sigesadmin.dao.GroupDefinitionData;
import model.sigesadmin.dao.ItensGroupDefinitionData;
import model.sigesadmin.dao.RepositoryFactory;
import model.sigesadmin.dao.RepositoryFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class GroupDefinitionConfig extends TabelaGenericaConfig
{
    /**
     * Each field is a raw request attribute cast to String, so an absent attribute leaves that
     * field null. insert, update and delete all start from this object, and update builds a second
     * one for the old key.
     */
    private GroupDefinitionData getGroupDef() throws ConfigWrapperException
    {
        DIFRequest request = getContext().getDIFRequest();
        GroupDefinitionData groupData = new GroupDefinitionData();
        groupData.setGroupID((String)request.getAttribute("groupID"));
        groupData.setItemID((String)request.getAttribute("itemID"));
        groupData.setProfileID((String)request.getAttribute("profileID"));
        groupData.setSetID((String)request.getAttribute("setID"));
        groupData.setValue((String)request.getAttribute("value"));
        groupData.setEndValue((String)request.getAttribute("endValue"));
        return groupData;
    }
    /**
     * Takes the request's default redirector, moves it to stage 1 and passes a value/message pair:
     * "error"/"16" on failure, "success"/"15" on success. It also passes the group context so the
     * list reloads the same group.
     */
    private void redirectToList(GroupDefinitionData grpData, boolean error) throws ConfigWrapperException
    {
        DIFRequest request = getContext().getDIFRequest();
        DIFRedirection difRed = request.getDefaultRedirector();
        difRed.setStage(new Short((short)1));
        difRed.addParameter("value", error?"error":"success");
        difRed.addParameter("message", error?"16":"15");
                
        // The group id comes from the data object, not from the "group_id" attribute, so it is
        // whatever getGroupDef read from "groupID".
        difRed.addParameter("group_id",grpData.getGroupID());
        difRed.addParameter("grupoName",request.getStringAttribute("grupoName"));
        difRed.addParameter("grupoPaiName",request.getStringAttribute("grupoPaiName"));
        difRed.addParameter("grupoDescricao",request.getStringAttribute("grupoDescricao"));
        difRed.addParameter("idGrupoPai",request.getStringAttribute("idGrupoPai"));
        
        request.setRedirection(difRed);
    }
    
    
    /**
     * Only an SQLException is caught, and it becomes the error redirect; any other exception
     * propagates and no redirect is set.
     */
    public void delete() throws ConfigWrapperException
    {
        GroupDefinitionData grpData = getGroupDef();
        boolean error = false;
        try{
            
            RepositoryFactoryHome.getFactory().deleteGroupDefinition(grpData);
        }catch(SQLException e)
        {
            error =true;
        }
        redirectToList(grpData, error);
    }
    /**
     * value and divID both follow hasError. msgID passes through unchanged, for example
     * "DUPLIDATA" for an existing key or "3" for an exception.
     */
    private void setResultInfo(boolean hasError, String msgID) throws ConfigWrapperException
    {
        getConfigOutput().createModule("Result");
        getConfigOutput().createRow("attributes");
        getConfigOutput().createAttribute("value",(hasError?"failed":"success"));
        getConfigOutput().createAttribute("divID",(hasError?"error":"resultnone"));
        getConfigOutput().createAttribute("msgID",msgID);
    }
    
    /**
     * Runs in two modes: when "groupID" is present it tries the insert, otherwise it prepares a
     * blank form for the group named in "group_id".
     */
    public void insert() throws ConfigWrapperException
    {
        DIFRequest request = getContext().getDIFRequest();
        GroupDefinitionData groupData = getGroupDef();
        RepositoryFactory fact = RepositoryFactoryHome.getFactory();
        // Written before the branch, so the group context appears in the output on every path.
        setGroupData();
        // getGroupDef always returns a new object, so only the "groupID" attribute decides which
        // branch runs.
        if(groupData!=null && groupData.getGroupID()!=null)
        {
            
            
            String msgID = "";
            boolean error = false;
            try
            {
                // A non-null lookup means a row with this key already exists. That counts as an
                // error with msgID "DUPLIDATA" even though no exception occurred.
                error = fact.getGroupDefinitionByID(groupData)!=null;
                if(!error)
                {
                    
                    
                    fact.insertGroupDefinition(groupData);
                    groupData.setItemID("");
                    msgID="4";
                }else
                {
                    msgID="DUPLIDATA";
                }
            }catch(Exception e)
            {
                error =true;
                e.printStackTrace();
                msgID="3";
            }
            // On success the method leaves through the redirect and writes no form output. On
            // failure the Result module is written and the form is shown again with the submitted
            // values.
            if(!error)
            {
                redirectToList(groupData, error);
                return;
            }
            setResultInfo(error, msgID);
            
        }else
        {
            // For a blank form the profile is the parent group id ("idGrupoPai"), not a submitted
            // profile.
            String groupID =request.getStringAttribute("group_id");
            groupData.setGroupID(groupID);
            groupData.setProfileID(request.getStringAttribute("idGrupoPai"));
            // setID defaults to 1 and stays 1 if the max-set lookup throws. A lookup that returns
            // 3 gives the form setID "3".
            int setID = 1;
            try{
                
                setID = fact.getMaxSetIDForGroup(groupID);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            groupData.setSetID(""+setID);
        }
        // Reached after a failed insert and on the blank-form path; the data object is never null
        // here.
        setGroupDefinitionInfo(groupData);
        
    }
    
    /**
     * Looks up the item description in the request language only when itemID is non-empty. A
     * missing item or a failed lookup leaves the description as "", and the exception is printed,
     * so the module is still written.
     */
    private void setGroupDefinitionInfo(GroupDefinitionData groupData) throws ConfigWrapperException
    {
        String itemName="";
        try{
                if(groupData.getItemID()!=null && !groupData.getItemID().equals(""))
                {
                    ItensGroupDefinitionData itemData = RepositoryFactoryHome.getFactory().getItenGroupByID(groupData.getProfileID(), groupData.getItemID(), getContext().getDIFRequest().getLanguage());
                    itemName = itemData!=null?itemData.getDescriptionMessage():"";
                }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        getConfigOutput().createModule("GroupDefinition");
        getConfigOutput().createRow("attributes");
        getConfigOutput().createAttribute("groupID",groupData.getGroupID());
        getConfigOutput().createAttribute("profileID",groupData.getProfileID());
        getConfigOutput().createAttribute("setID",groupData.getSetID());
        getConfigOutput().createAttribute("itemID",groupData.getItemID());
        getConfigOutput().createAttribute("itemDescription",itemName);
        getConfigOutput().createAttribute("value",groupData.getValue());
        getConfigOutput().createAttribute("endValue",groupData.getEndValue());
    }
    
    private void setGroupData() throws ConfigWrapperException
    {
        DIFRequest request = getContext().getDIFRequest();
        getConfigOutput().createModule("GroupData");
        getConfigOutput().createRow("attributes");
        getConfigOutput().createAttribute("grupoName",request.getStringAttribute("grupoName"));
        getConfigOutput().createAttribute("grupoPaiName",request.getStringAttribute("grupoPaiName"));
        getConfigOutput().createAttribute("grupoDescricao",request.getStringAttribute("grupoDescricao"));
        getConfigOutput().createAttribute("idGrupoPai",request.getStringAttribute("idGrupoPai"));
        getConfigOutput().createAttribute("group_id",request.getStringAttribute("group_id"));
        
    }
    
    /**
     * Reads the page number and rows per page from the request, and the total row count of the
     * group sets the page count. Any exception is printed and swallowed, so on failure neither
     * ConfigList nor GroupData is produced.
     */
    public void list() throws ConfigWrapperException
    {
        try{
            DIFRequest request = getContext().getDIFRequest();
            String pageCounter = (String)request.getAttribute("ConfigList_pageCounter");
            String numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");
            RepositoryFactory fact = RepositoryFactoryHome.getFactory();
            String lang = request.getLanguage();
            OrderByClause orderBy = fact.getNewOrderByClause(0);
            orderBy.setNumPages(pageCounter);
            orderBy.setRowsPerPage(numRowsPages);
            String groupID = request.getStringAttribute("group_id");
            ArrayList<GroupDefinitionData> listGroupDef = fact.getByGroup(groupID,orderBy);
            int resultCount = fact.getNumOfGroupDefByGroupID(groupID);
            Datatable datatable = new Datatable();
            datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
            datatable.addHeader("remover",false);
            datatable.addHeader("itemDescription",new Integer(103), false);
            datatable.addHeader("setID",new Integer(105), false);
            datatable.addHeader("value",new Integer(106), false);
            datatable.addHeader("endValue",new Integer(107), false);
            if(listGroupDef!= null &&  listGroupDef.size()>0)
            {
                GroupDefinitionData groupData = null;
                ItensGroupDefinitionData itemData = null;
                for(int i =0; i<listGroupDef.size(); i++)
                {
                    groupData = listGroupDef.get(i);
                    // Rows are keyed by list index, such as "0" and "1". The row attributes use
                    // the same names getGroupDef reads: groupID, itemID, profileID and setID.
                    datatable.startRow(""+i);
                    datatable.addDeleteColumn("remover");
                    datatable.addAttributeToRow("groupID",groupData.getGroupID());
                    datatable.addAttributeToRow("itemID",groupData.getItemID());
                    datatable.addAttributeToRow("profileID",groupData.getProfileID());
                    datatable.addAttributeToRow("setID",groupData.getSetID());
                    // One item lookup per row, using that row's profile and item. A null result
                    // shows an empty description.
                    itemData = fact.getItenGroupByID(groupData.getProfileID(), groupData.getItemID(),lang);
                    datatable.addColumn("itemDescription", true, itemData!=null?itemData.getDescriptionMessage():"", null);
                    datatable.addColumn("setID", false, groupData.getSetID(), null);
                    datatable.addColumn("value",false,  groupData.getValue(),null);
                    datatable.addColumn("endValue", false, groupData.getEndValue(), null);
                }
            }
            getContext().putResponse("ConfigList", datatable);
            setGroupData();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * Saves only when "itemIDOLD" is non-empty. Without it, the method just loads the stored row
     * into the form.
     */
    public void update() throws ConfigWrapperException
    {
        DIFRequest request = getContext().getDIFRequest();
        String itemIDOLD = (String)request.getAttribute("itemIDOLD");
        GroupDefinitionData groupData = getGroupDef();
        RepositoryFactory fact = RepositoryFactoryHome.getFactory();
        setGroupData();
        boolean error =false;
        if(itemIDOLD!=null &&!itemIDOLD.equals(""))
        {
            String msgID ="";
            try{
                // The old key starts from the same request, then takes itemID, setID and profileID
                // from the *OLD attributes. groupID, value and endValue stay as submitted.
                GroupDefinitionData groupDataOld  = getGroupDef();
                groupDataOld.setItemID(itemIDOLD);
                
                String setIDOLD =(String)request.getAttribute("setIDOLD");
                groupDataOld.setSetID(setIDOLD);
                String profileID = (String)request.getAttribute("profileIDOLD");
                groupDataOld.setProfileID(profileID);
                // The existence check runs only when the new data differs from the old by equals.
                // If they are equal, the update goes ahead without it.
                if(!groupData.equals(groupDataOld))
                {
                    error =  fact.getGroupDefinitionByID(groupData)!=null;
                }
                if(!error)
                {
                    fact.updatesGroupDefinition(groupData, groupDataOld);
                    msgID ="4";
                }else
                {
                    msgID="DUPLIDATA";
                }
            }catch(Exception e)
            {
                error = true;
                e.printStackTrace();
                msgID = "3";
            }
            if(!error)
            {
                redirectToList(groupData, error);
                return;
            }
            setResultInfo(error, msgID);
            
        }
        // Always true, because getGroupDef never returns null. Reached when there is no old item
        // id, or after a failed save.
        if(groupData !=null)
        {
            try{
                // After a failed save the submitted values are shown again, not reloaded.
                // Otherwise the stored row replaces them. A null lookup makes
                // setGroupDefinitionInfo throw, which ends in the catch below with failure "3".
                if(!error)
                    groupData = fact.getGroupDefinitionByID(groupData);
                setGroupDefinitionInfo(groupData);
            }catch(Exception e)
            {
                e.printStackTrace();
                setResultInfo(true, "3");
                
            }
        }
    }
}
