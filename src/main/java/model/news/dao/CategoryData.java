/*
 * Holds one news category as two strings, its id and its description, with plain getters and
 * setters over the ObjectData base.
 */
package model.news.dao;

import model.dao.ObjectData;

public class CategoryData extends ObjectData {

	private String categoryID =null;
	private String description =null;

	public String getCategoryID(){
		return categoryID ;
	}

	public void setCategoryID(String categoriaID){
		this.categoryID  = categoriaID;
	}

	public String getDescription(){
		return description ;
	}

	public void setDescription(String description){
		this.description  = description;
	}
}
