/*
 * Declares the enrolment status lookups that a database-specific subclass must implement, along
 * with the class token and column alias names that link query results to StatusInscricaoData.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Home Object for domain model class StatusInscricao.
 */
public abstract class StatusInscricaoHome extends DaoHome<StatusInscricaoData> {

	/**
	 * Handed to the inherited row-mapping helpers so that each result row becomes a
	 * StatusInscricaoData.
	 */
	protected static Class<StatusInscricaoData> DATA_OBJECT_CLASS = StatusInscricaoData.class;
	
	/**
	 * Aliases that subclasses place after each column in their SELECT lists, so every row gets
	 * these labels.
	 */
	public static String FIELD_CD_PUBLICA 		= "CdPublica";
	public static String FIELD_CD_STATUS  		= "CdStatus";
	public static String FIELD_DS_STATUS  		= "DsStatus";

	public abstract ArrayList<StatusInscricaoData> findAllStatusInscricao(String codPublicos) throws SQLException;
   
    public abstract StatusInscricaoData findStatusInscricaoById(Integer cdStatus) throws SQLException;
    
    public abstract StatusInscricaoData findStatusInscricaoByDescricao(String dsStatus) throws SQLException;

	
}
