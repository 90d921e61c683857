package model.navbar.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/** Permite efectuar acções sobre a tabela NAVBAR.SERVICECONFIGS
 * 
 */
public abstract class ServiceConfigsHome extends DaoHome<ServiceConfigsData> {

  /**
   * Field names as strings, matching the column alias style used by the queries. They are final
   * instance fields rather than static, so each home instance holds its own copy. A subclass must
   * read them through an instance, not the class.
   */
  public final String FIELD_SERVICE_CONFIG_ID = "ServiceConfigId";
  public final String FIELD_APPLICATION_ID = "ApplicationID";
  public final String FIELD_MEDIA_ID = "MediaID";
  public final String FIELD_SERVICE_ID = "ServiceID";
  public final String FIELD_INSTANCE_ID = "InstanceID";
  public final String FIELD_PROVIDER_ID = "ProviderId";
  public final String FIELD_CONFIG_ID = "ConfigId";
  
  /**
   * Row class used when mapping result sets into data objects. The identifier lookups are declared
   * as Short, so int arguments are autoboxed and a null can be passed. Overloads differ only by
   * parameter count, so adding configid picks the six-key variant. The findByPrimaryKey forms
   * return one object or null, while findByService returns a list.
   */
  protected final Class<ServiceConfigsData> DATA_OBJECT_CLASS = ServiceConfigsData.class;
  
  // Métodos

  /** Searches the table by PROVIDER, APPLICATION, MEDIA, SERVICE, INSTANCE identifiers.
   * 
   * @param providerId Provider ID id.
   * @param applicationID Application ID.
   * @param mediaID Media ID.
   * @param serviceID Service ID.
   * @param instanceID Instance ID.
   * @return The object if its primary key corresponds to the unique and valid value, and null otherwise.
   */ 
  public abstract ServiceConfigsData findByPrimaryKey(Short providerId, Short applicationID, Short mediaID, String serviceID, String instanceID) throws SQLException;
  
  /** Searches the table by ID_SERVICECONFIGS.
   * 
   * @param serviceConfigID ID_SERVICECONFIG
   * @return The object whose primary key corresponds to the unique and valid value, and null
   * otherwise.
   */
  public abstract ServiceConfigsData findByPrimaryKey(Short serviceConfigID) throws SQLException;
  
  /** Searches the table by PROVIDER, APPLICATION, MEDIA, SERVICE, INSTANCE and CONFIG identifiers.
   * 
   * @param providerId Provider ID.
   * @param applicationID Application ID.
   * @param mediaID Media ID.
   * @param serviceID Service ID.
   * @param instanceID Instance ID.
   * @param configid Config ID.
   * @return The object whose primary key corresponds to the unique and valid value, and null
   * otherwise.
   */
  public abstract ServiceConfigsData findByPrimaryKey(Short providerId, Short applicationID, Short mediaID, String serviceID, String instanceID, Short configid) throws SQLException;

  /** Searches the table by PROVIDER, APPLICATION, MEDIA, SERVICE and INSTANCE identifiers.
   * 
   * @param providerId Provider ID.
   * @param applicationID Application ID.
   * @param mediaID Media ID.
   * @param serviceId Service ID.
   * @param instanceID Instance ID.
   * @return A list of objects of the results that match the search criteria.
   */ 
  public abstract ArrayList<ServiceConfigsData> findByService(Short providerId, Short applicationID, Short mediaID, String serviceId, String instanceID) throws SQLException;

  /** Searches the table by PROVIDER, APPLICATION, MEDIA, SERVICE, INSTANCE and CONFIG identifiers.
   * 
   * @param providerId Provider ID.
   * @param applicationID Application ID.
   * @param mediaID Media ID.
   * @param serviceId Service ID.
   * @param instanceID Instance ID.
   * @param configid Config ID.
   * @return A list of objects of the results that match the search criteria.
   */
  public abstract ArrayList<ServiceConfigsData> findByService(Short providerId, Short applicationID, Short mediaID, String serviceId, String instanceID, Short configid) throws SQLException;

  /** Creates a new record with the specified values for each attribute, except for the identifier.
   * 
   * @param providerId Provider ID.
   * @param applicationID Application ID.
   * @param mediaID Media ID.
   * @param serviceID Service ID.
   * @param instanceID Instance ID.
   * @param configid Config ID.
   * @return The object with the specified values.
   */
  public abstract ServiceConfigsData newConfig(Short providerId, Short applicationID, Short mediaID, String serviceID, String instanceID, Short configid) throws SQLException;
  
}
