package model.sso.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Class that manages access to all required resources of SSServices Data
 * Object.
 * 
 * 
 */
public abstract class SSOServiceHome extends DaoHome<SSOServiceData> {
	
	/** Generic data object class reference */
	protected static final Class<SSOServiceData> DATA_OBJECT_CLASS = SSOServiceData.class;

	/*
	 *  ##########
	 *  FIELDS
	 *  ##########
	 */

	/** Integer that identifies SSOService*/
	public static final String FIELD_SSOSERVICE_ID = "SsoServiceId";
	/** Integer that identifies a Group.*/
	public static final String FIELD_GROUP_ID = "GroupId";
	/** Name of the Service.*/
	public static final String FIELD_NAME = "Name";
	/** Service description.*/
	public static final String FIELD_DESCRIPTIION = "Description";
	/** Service URL to autologin (contains parameters).*/
	public static final String FIELD_AUTO_LOGIN_URL = "AutoLoginURL";
	/** Service URL to verify if session is valid.*/
	public static final String FIELD_SESSION_URL = "SessionURL";
	/** Error URL to redirect to when an error occurs.*/
	public static final String FIELD_ERROR_URL = "ErrorURL";
	/** Flag indicating whether the Service is active. */
	public static final String FIELD_ACTIVE = "Active";

	/** Option in dropdown list to pick all groups. */
	public static final String ALL_GROUPS = "0";
	
	/*
	 *  ##########
	 *  QUERIES
	 *  ##########
	 */


    /**
     * Retrieves all SSOService.
     * 
     * @return Array with SSOService
     * @throws SQLException
     */
    public abstract ArrayList<SSOServiceData> getAllSSOServices() 
    				throws SQLException; 
    	
    /**
     * Retrieves SSOService matching the received filters.
     * 
     * @return SSOService array filtered by name, session URL and group id
     * @throws SQLException
     */
    public abstract ArrayList<SSOServiceData> getAllSSOServices(String name, String sessionURL, String groupId) 
    				throws SQLException; 
    
    /**
     * Retrieves the number of exisying SSOServices.
     * 
     * @return Number of SSOServices
     * @throws SQLException
     */
    public abstract int getAllSSOServicesCount()						
    				throws SQLException;
    
   /**
    * Retrieves a SSOService by its id
    * 
    * @param String ssoServiceId
    * @return SSOServiceData
    */
   public abstract SSOServiceData findSSOServiceById(String ssoServiceId)
   				throws SQLException;

   /**
    * Updates SSOService by Id.
    * 
    * @param SSOServiceData sSOServiceData
    * @return void
    * @throws SQLException
    */
    public abstract void updateSSOServiceById(SSOServiceData sSOServiceData) 
    				throws SQLException;
    
    /**
     * Inserts a new SSOService in the database.
     * 
     * @param SSOServiceData sSOServiceData
     * @return void
     * @throws SQLException
     */
     public abstract void insertSSOService(SSOServiceData sSOServiceData)
     				throws SQLException;

    /**
     * Finds next available id for SSOService.
     *
     * @return int
     * @throws SQLException
     */
	public abstract int getNextSSOServiceId() 
					throws SQLException;

}
