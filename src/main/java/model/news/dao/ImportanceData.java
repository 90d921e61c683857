/*
 * Holds one importance row as three strings (ID, description and order number), each null until
 * set; the DAO parses the ID and order number when writing.
 */
package model.news.dao;

import model.dao.ObjectData;

public class ImportanceData extends ObjectData{
	
	
	private String importanceID = null;	
	public String getImportanceID()	{
		return importanceID;
	}

	public void setImportanceID(String val){
	   this.importanceID = val;
	}    
	
	private String description = null;	
	
	public String getDescription(){
		return description;
	}

	public void setDescription(String val){
	   this.description = val;
	}
	
	private String orderNumber = null;	
	public String getOrderNumber(){
		return orderNumber;
	}
	public void setOrderNumber(String val){
	   this.orderNumber = val;
	}

}
