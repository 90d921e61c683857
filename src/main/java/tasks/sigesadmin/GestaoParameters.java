/*
 * Abstract base for administration tasks that need a service configuration id. It holds that id
 * and gives subclasses a parameter check and a lookup of integer request attributes with a
 * default.
 */
package tasks.sigesadmin;

import tasks.DIFBusinessLogic;
import tasks.DIFTrace;

public abstract class GestaoParameters extends DIFBusinessLogic {

	private Integer serviceConfigurationID;
		
	/**
	 * CONSTRUCTOR
	 */
	public GestaoParameters() {
		super();
	}
	
	protected boolean initCommunAttributes() {
		
		getContext().getDIFTrace();
		
		
		return true;
	}
	
	/**
	 * Returns false and writes a trace when no service configuration id has been set; otherwise it
	 * returns true.
	 */
	protected boolean checkParams(){
		
		boolean checked = true;
		
        DIFTrace objTrace = (DIFTrace) getContext().getDIFTrace();		
		
		if(getServiceConfiguraionID() != null && !getServiceConfiguraionID().equals("")){
			
		}else{
			objTrace.doTrace("....Undetermined 'serviceConfigID'", 1);
			return false;
		}
		
		return checked;
	}
	
	/**
	 * Returns the request's integer attribute of that name, or defaultValue when the request has
	 * none; the attribute is read from the request twice.
	 */
	protected Integer getAttInteger(String attName, Integer defaultValue) {
		
		if(getContext().getDIFRequest().getIntegerAttribute(attName) != null)
			defaultValue = getContext().getDIFRequest().getIntegerAttribute(attName);
		
		return defaultValue;
	}		
	
	public Integer getServiceConfiguraionID() {
		return serviceConfigurationID;
	}
		
	public void setServiceConfiguraionID(Integer serviceConfigurationID) {
		this.serviceConfigurationID = serviceConfigurationID;
	}
	
}
