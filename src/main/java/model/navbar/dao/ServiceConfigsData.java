package model.navbar.dao;

import model.dao.ObjectData;

/**
 * Value holder for one navbar.servicecONFIGS row. Every identifier is kept as a String whatever
 * its column type, so callers convert it where a number is needed.
 */
public class ServiceConfigsData extends ObjectData {

  /**
   * Every field starts as null until its setter is called, so null means "not set".
   */
  private String serviceConfigId = null;
  private String applicationID = null;
  private String mediaID = null;
  private String serviceID = null;
  private String instanceID = null;
  private String providerId = null;
  private String configid = null;

  public ServiceConfigsData() {
  }

  //----------------------------------------------------------------------------------
  // Propriedades
  //----------------------------------------------------------------------------------
  
  /** Gets the service configuration identifier.
   * @return (SERVICE)
   */
  public String getServiceConfigId(){
    return serviceConfigId;
  }
 
  public void setServiceConfigId(String serviceConfigId) {
	this.serviceConfigId = serviceConfigId;
  }

/** Gets the application identifier.
   * @return (APPLICATION)
   */
  public String getApplicationID(){
    return applicationID;
  }

  public void setApplicationID(String applicationID) {
	this.applicationID = applicationID;
 }

  /** Gets the media identifier.
   * @return (MEDIA)
   */
  public String getMediaID(){
    return mediaID;
  }

  public void setMediaID(String mediaID) {
	this.mediaID = mediaID;
  }
  
  /** Gets the service identifier.
   * @return (SERVICE)
   */
  public String getServiceID(){
    return serviceID;
  }

  public void setServiceID(String serviceID) {
	this.serviceID = serviceID;
  } 

  /** Gets the instance identifier.
   * @return (INSTANCE)
   */
  public String getInstanceID(){
    return instanceID;
  }

  public void setInstanceID(String instanceID) {
	this.instanceID = instanceID;
  }

  /** Gets the configuration identifier.
   * @return (CONFIG)
   */
  public String getConfigid(){
    return configid;
  }

  public void setConfigid(String configid) {
	this.configid = configid;
  } 

  /** Gets the provider identifier.
   * @return (PROVIDERID).
   */
  public String getProviderId(){
    return this.providerId;
  }

  public void setProviderId(String providerId) {
	this.providerId = providerId;
  }
 
}
