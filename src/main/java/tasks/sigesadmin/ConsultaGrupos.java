/*
 * Lists identity-manager groups filtered by name and parent group. init reads the filter and any
 * error code from the request, and validator defaults a missing error code to 0. run writes the
 * group tree, the current filter and, after a failed remove, an Error element into the response
 * XML. setGruposToXML builds the ListGroups datatable of matching groups with their parent group
 * names.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import model.transferobjects.IMGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.businessobjects.DIFBOCommonTasks;
import tasks.businessobjects.DIFBOConsultaGrupos;
import tasks.modules.DIFModules;
import tasks.taglibs.transferobjects.datatable.Datatable;

public class ConsultaGrupos extends DIFBOConsultaGrupos {

    /**
     * Reads the filter and error code from the request.
     */
    public boolean init(){
    	   DIFTrace objTrace = getContext().getDIFTrace();
    	   DIFRequest request = getContext().getDIFRequest();
    	   boolean result = true;
    	    
    	   try
    	   {
    		    // The inherited init runs before the filter fields are read. An exception in
    		    // either makes init return false.
    		    result = super.init(); 
    	   		fillGroupInformation();
                
    	   		// Error code from a previous remove action
                errorCode = request.getShortAttribute("ERROR");
 
    	   		// errorCode may be null here when the request has no ERROR attribute. validator
    	   		// replaces it with 0 before run compares it.
    	   		return result;
    	   }
    	   catch(Exception e)
    	   {
    		   e.printStackTrace();
    		   objTrace.doTrace("...." + e.getMessage()); 
    		   return false;
    	   }
    }

    
    /**
     * Sets the group filter data from the request.
     */
     protected void fillGroupInformation(){
    	 DIFRequest request = getContext().getDIFRequest();
         String sTemp = null;
    	 
         sTemp = (String)request.getAttribute("nome");
         // An empty name is stored as null, so empty and absent inputs end up as the same null
         // value.
         setNome( ( (sTemp != null) && !sTemp.equals("")) ? sTemp : null);
         
         setIdGrupoPai(request.getShortAttribute("idGrupoPai", null));
     }

    
     /**
      * Defaults the error code when none was given.
      */
     public void validator() throws TaskException{
    	 // run calls errorCode.shortValue(), so this default must be in place before run. The
    	 // value 0 matches no error constant and produces no Error element.
    	 if (errorCode == null)
             errorCode = new Short( (short)0);
    }

     
     /**
      * We create the information into the XML
      */
   public boolean run(){
    	 DIFTrace objTrace = getContext().getDIFTrace();
    	 Document dom = getContext().getXMLDocument();
    	 boolean result = true;
    	    
    	 try{
    		result = super.run();
    		
    	    Element root = dom.getDocumentElement();
    	    DIFBOCommonTasks.getGroups(dom,root,true);

    	    //Write in XML
    	    writeFilterData(dom);	    
            
    	    // Only ERROR_REMOVE_GROUP (1) adds the Error element. Any other code is ignored.
    	    if (errorCode.shortValue() == ERROR_REMOVE_GROUP)
            {
            	Element errorElem = dom.createElement("Error");
            	errorElem.setAttribute("errorCode",errorCode + "");
            	dom.getDocumentElement().appendChild(errorElem);
            }
            
    	    return result;
    	 }
    	 catch(Exception e)
    	 {
    	    e.printStackTrace();
    	    objTrace.doTrace("...." + DIFTrace.causeMessage(e));
            return false;
    	 }
     }
   

     private void writeFilterData(Document dom)
 	 {
 		Element root = dom.getDocumentElement();
 		Element rootElement = dom.createElement("FilterData");
         root.appendChild(rootElement);
         rootElement.setAttribute("nome",getNome());
         // A missing parent filter is written as "0".
         rootElement.setAttribute("idGrupoPai",(getIdGrupoPai() != null) ? getIdGrupoPai().toString():"0");
     }
   
 
   protected void setGruposToXML(Document dom)
   {
		 //Caching parent groups
	   HashMap<Short,model.transferobjects.IMGroup> parentGroupsCache = new HashMap<Short,model.transferobjects.IMGroup>();
	   try
	   {
		   Datatable datatable = null;
		   IMGroup objGrp = null;
		   ArrayList<IMGroup> listGroups =  DIFModules.identityManager().group().getByNameAndParent(getNome(), getIdGrupoPai());
		   datatable = new Datatable();
			
		   datatable.setTotalPages(1);
		   datatable.addHeader("remover", false);
		   datatable.addHeader("Id", "ID", false);
		   datatable.addHeader("Nome",new Integer(2),false);
		   datatable.addHeader("Descricao",new Integer(12),false);
		   datatable.addHeader("GrupoPai",new Integer(3),false);
		   //loop
		   Iterator<IMGroup> iterGroups = listGroups.iterator();
		   
		   IMGroup objGrpAux = null;
		   
		   while(iterGroups.hasNext()) {
			   objGrp = iterGroups.next();
			   
			   //Check if the parent group is known
			   //Get the parentGroup
			   if(objGrp.getParentGroupId() != null && objGrp.getParentGroupId().intValue() > 0) {
				   // Each parent is fetched at most once per call. The cache also stores a null
				   // result, and containsKey rather than get decides a hit, so a missing parent is
				   // not fetched again.
				   if(parentGroupsCache.containsKey(objGrp.getParentGroupId())) {
					   objGrpAux =   parentGroupsCache.get(objGrp.getParentGroupId());   
				   } else {
					   objGrpAux =    DIFModules.identityManager().group().getById(objGrp.getParentGroupId());
					   //Adding to the cache
					   parentGroupsCache.put(objGrp.getParentGroupId(), objGrpAux);
				   }
			   }
			   
		       datatable.startRow("" + objGrp.getGroupId());
		       // The Internal row attribute is "true" only when the flag is set and true. A null
		       // flag counts as false.
		       datatable.addAttributeToRow("Internal", (objGrp.getInternal() != null && objGrp.getInternal().booleanValue()  )?"true":"false");
               datatable.addDeleteColumn("remover");
               datatable.addColumn("Id", false, objGrp.getGroupId().toString(), null);
               datatable.addColumn("Nome", true, objGrp.getName(), null);
               datatable.addColumn("Descricao", false, objGrp.getDescription(), null);
               datatable.addColumn("GrupoPai", false, (objGrpAux!=null)?objGrpAux.getName():"", null);
               // Reset so that a group without a parent does not show the previous row's parent
               // name.
               objGrpAux = null;
		   }
		   getContext().putResponse("ListGroups",datatable);
	   }
	   catch(Exception e)
	   {
		   // Any failure, whether in the listing or in a parent lookup, is wrapped in a
		   // TaskException, and no ListGroups response is stored.
		   throw new TaskException("Erro ao obter a lista de grupos.",e);  
	   }
	 
   }
   
   
// Atributo para o método run.  
   /**
    * The identity of the group father of which was requested its subgroups.
    */
   private Short idGrupoPai = null;
   
   public Short getIdGrupoPai(){
   	return idGrupoPai;
   }
   
   public void setIdGrupoPai(Short idGrupoPai){
   	this.idGrupoPai = idGrupoPai;
   }
   
   /**
    * The name of group.
    */
   private String nome = null;

   public String getNome(){
   	return nome;
   }
   
   public void setNome(String nome){
   	this.nome = nome;
   }
   
   /**
    * Error constants for the remove error business action.
    */
   public static final short ERROR_REMOVE_GROUP = 1;

   /**
    * Error code for the remove action.
    */
   private Short errorCode = new Short( (short)0);
}
