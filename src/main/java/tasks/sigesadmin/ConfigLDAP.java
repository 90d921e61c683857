/*
 * Shows the LDAP connection settings for editing. validator makes sure the LDAP configuration file
 * exists, creating it if possible. run then writes every setting into the response XML as
 * attributes of one TaskAtributes element, followed by one Item element per configurable
 * parameter.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.util.HashMap;
import java.util.Map;

import modules.identitymanager.implementation.util.LDAPConfigurations;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;

public class ConfigLDAP extends DIFBusinessLogic{
    
   
    /**
     * Nothing to initialize.
     */
     public boolean init(){
     	return true;
    }
     
    /**
     * Here we validate the data from DB. In this case is to verify if exists the file
     * for configuration or not. And if not exists then will be created.
     */
     public void validator() throws TaskException{
     	// A false result from preparesConfigurations means the file is neither present nor
     	// creatable. The task stops here, before run reads any setting.
     	if (!LDAPConfigurations.preparesConfigurations())
 			throw new TaskException("The ldap configuration file doesn't exist and it wasn't possible to create one."); 
    }

     
     
     /**
      * We create the information into the XML
      */
     public boolean run() {
    	 Document dom = getContext().getXMLDocument();
    	 writeFilterDataToXML(dom);
    	 return true;
    }

     private void writeFilterDataToXML(Document dom){
 		Element root = dom.getDocumentElement();
 		Element rootElement = dom.createElement("TaskAtributes");
         root.appendChild(rootElement);
        
        // Each fixed setting becomes an attribute of TaskAtributes. These include the access
        // password and the LDAP attribute names mapped to the SIGES codes cd_curso, cd_aluno,
        // cd_candidato, cd_lectivo and cd_funcionario.
        rootElement.setAttribute("hostname",LDAPConfigurations.getHostName());
        rootElement.setAttribute("hostport",LDAPConfigurations.getPort());
        rootElement.setAttribute("hostsslport",LDAPConfigurations.getSSLPort());
        rootElement.setAttribute("dnaccess",LDAPConfigurations.getDNAccess());
        rootElement.setAttribute("password",LDAPConfigurations.getPasswordAcces());
        rootElement.setAttribute("dnbase",LDAPConfigurations.getBaseDN());
        rootElement.setAttribute("usersdnbase",LDAPConfigurations.getUsersBaseDN());
        rootElement.setAttribute("groupsdnbase",LDAPConfigurations.getGroupsBaseDN());
        rootElement.setAttribute("accessgroupbase",LDAPConfigurations.getAccessGroupDN());
        rootElement.setAttribute("cd_curso",LDAPConfigurations.getCursoAttribute());
        rootElement.setAttribute("cd_aluno",LDAPConfigurations.getAlunoAttribute());
        rootElement.setAttribute("cd_candidato",LDAPConfigurations.getCandidatoAttribute());
        rootElement.setAttribute("cd_lectivo",LDAPConfigurations.getLectivoAttribute());
        rootElement.setAttribute("cd_funcionario",LDAPConfigurations.getFuncionarioAttribute());
        rootElement.setAttribute("bulkParameter",LDAPConfigurations.getBulkParameterAttribute());
        
        rootElement.setAttribute("readOnly",LDAPConfigurations.getReadOnly());
        rootElement.setAttribute("userProfileDN",LDAPConfigurations.getUserProfileDnAttribute());
        
        
        // Configurable parameters are written as key/value Item children in the map's iteration
        // order, which a HashMap does not fix.
        HashMap<String, String> map = LDAPConfigurations.readConfigurableParameters();
        for (Map.Entry<String, String> entry : map.entrySet()) {
        	Element itemElement = dom.createElement("Item");
        	itemElement.setAttribute("key",entry.getKey());
        	itemElement.setAttribute("value",entry.getValue());
        	rootElement.appendChild(itemElement);
		}
        
     }
}
