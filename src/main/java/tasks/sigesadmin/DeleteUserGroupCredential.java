/*
 * Removes the credentials that link one user or one group to every operation of a service
 * configuration, then redirects back to the credential list. init reads the configuration id, the
 * kind ("G" for a group, anything else for a user), the matching id and the sucesso flag from the
 * request. run calls deleteService and then builds the redirect. deleteService must create the
 * credential session before it calls getServiceOperations, which reads that field.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.ejb.session.CredentialSessionLocal;
import model.ejb.session.CredentialSessionUtil;
import model.interfaces.ServiceConfigurationOperationData;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.businessobjects.DIFBOAlterarServico;

public class DeleteUserGroupCredential extends DIFBOAlterarServico
{
	/**
	 * Exactly "G" selects groupId and any other value selects userId, both in init and in
	 * deleteService.
	 */
	private String tipo;
    private Short groupId;
    private Long userId;
	
	/**
	 * Null until deleteService creates it; getServiceOperations depends on it being set first.
	 */
	private CredentialSessionLocal credentialSession = null;
	/**
	 * Set by run from deleteService and sent as the sucesso redirect parameter; deleteService
	 * either returns true or throws, so a completed redirect carries "true".
	 */
	private boolean success = false;

	public final static String TIPOUTILIZADORGRUPO = "tipo";
	public final static String USERID = "idUser";
	
    public boolean init()
    {
		DIFTrace objTrace = getContext().getDIFTrace();
		
		try
		{	
			DIFRequest request = (DIFRequest)getContext().getDIFRequest();
			setServiceConfigurationId(request.getIntegerAttribute("serviceConfigurationId"));
			setTipo(request.getStringAttribute(DeleteUserGroupCredential.TIPOUTILIZADORGRUPO));
			// A missing tipo makes this equals call throw; the catch below traces the cause and
			// init returns false.
			if(getTipo().equals("G"))
				setGroupId(request.getShortAttribute("group_id"));
			else setUserId(request.getLongAttribute(DeleteUserGroupCredential.USERID));
			setSucesso(request.getStringAttribute("sucesso"));
			
			setLanguageId(request.getLanguageId());
    		
			return true;
		}
	  catch(Exception e)
	  {
		objTrace.doTrace("...." + DIFTrace.causeMessage(e));
	  	return false;
	  }
    }

    public boolean run()
    {
		success = deleteService();
		redirectToListaUserGroupsCredencial();
		return true;
	}
	
	/**
	 * Deletes one credential per operation of the configuration for the selected group or user;
	 * for example, three operations lead to three delete calls. Any failure is rethrown as
	 * TaskException, so the method returns true only when every deletion succeeded.
	 */
	protected boolean deleteService()
    {
		ArrayList<ServiceConfigurationOperationData> ListOper = null;
		try
        {
			// Must run before getServiceOperations, which queries through this session.
			credentialSession = CredentialSessionUtil.getLocalHome().create();
			ServiceConfigurationOperationData servOper=null;
			if(getTipo().equals("G"))
			{
				ListOper = getServiceOperations();
				for(int i=0; i<ListOper.size();i++)
				{
					servOper = (ServiceConfigurationOperationData)ListOper.get(i);
					credentialSession.deleteGroupCredencial(getGroupId(),servOper.getServiceConfigurationOperationId());
				}
			}
			else
			{
				ListOper = getServiceOperations();
				for(int i=0; i<ListOper.size();i++)
				{
					servOper = (ServiceConfigurationOperationData)ListOper.get(i);
					credentialSession.deleteUserCredencial(getUserId(),servOper.getServiceConfigurationOperationId());
				}
			}
			return true;
		}
  	  	catch(Exception e)
  	  	{
			// The exception leaves run before the redirect is set.
			throw new TaskException ("Erro no processamento change credenciais ", e);
  	  	}
	}
	
	public void validator() throws TaskException {}
	
	protected ArrayList<ServiceConfigurationOperationData> getServiceOperations()
    {
		ArrayList<ServiceConfigurationOperationData> listServOper = null;
		try
		{
			System.out.print(getServiceConfigurationId());
			listServOper = credentialSession.getServiceOperations(getServiceConfigurationId());
			return listServOper;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new TaskException ("Erro no processamento change credenciais ", e);
		}
	}
	
	
	private void redirectToListaUserGroupsCredencial()
    {
		DIFRequest request = (DIFRequest)getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		// Sends the request to stage 5 of the default redirector, carrying the configuration id
		// and the outcome as "true" or "false".
		difRed.setStage(new Short((short)5));
		difRed.addParameter("serviceConfigurationId",
			(new Integer(getServiceConfigurationId().intValue())).toString()); 
		difRed.addParameter("sucesso",(new Boolean(success)).toString()); 
		request.setRedirection(difRed);		
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public Short getGroupId() {
		return groupId;
	}

	public void setGroupId(Short groupId) {
		this.groupId = groupId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	

}
