/*
 * Holds one headline configuration as strings only: its id, layout type, description, news limit
 * and active value, each starting as null.
 */
package model.news.dao;

import model.dao.ObjectData;

public class HeadlineConfigData extends ObjectData{
	
	private String headlineConfigID = null;
	private String layoutType = null;
	private String description = null;
	private String newsLimit = null;
	private String active = null; 

	
	/**
	 * Explicit no-argument constructor; every field stays null until it is set.
	 */
	public HeadlineConfigData(){
		
	}	
	
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getHeadlineConfigID() {
		return headlineConfigID;
	}
	public void setHeadlineConfigID(String headlineConfigID) {
		this.headlineConfigID = headlineConfigID;
	}
	public String getLayoutType() {
		return layoutType;
	}
	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}
	public String getNewsLimit() {
		return newsLimit;
	}
	public void setNewsLimit(String newsLimit) {
		this.newsLimit = newsLimit;
	}
	
	/**
	 * Sets every field to an empty string rather than null, so after reset each of the five
	 * getters returns "".
	 */
	public void reset(){
		headlineConfigID = "";
		 layoutType = "";
		 description = "";
		 newsLimit = "";
		 active = "";
	}
	
	
	
}
