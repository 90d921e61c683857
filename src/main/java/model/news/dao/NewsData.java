/*
 * Holds one news item's values as strings, plus raw image bytes, and inherits from ObjectData.
 * Display texts such as importanceDesc and categoryDesc sit beside their ID fields, so one object
 * carries each key together with its label. reset blanks the text fields to empty strings, and
 * equality and hashing depend on newsID alone.
 */
package model.news.dao;

import model.dao.ObjectData;

public class NewsData extends ObjectData {

	private String newsID = null;
	private String title = null;
	private String description = null;
	private String body = null;
	private String pubDate = null;
	private String startDate = null;
	private String expireDate = null;
	private String headline = null;

	private String importanceID = null;
	private String importanceDesc = null;
	private String authGroupID = null;
	private String authGroupDesc = null;
	private String languageID = null;
	private String categoryID = null;
	private String categoryDesc = null;
	private String institutionID = null;
	private String institutionDesc = null;

	private String url = null;

	/**
	 * getImage and setImage pass this array reference straight through, so a change made through
	 * one reference shows in the other.
	 */
	private byte[] image = null;

	private String fileNameImage = null;
	private String newsHasImage = null;

	//filtro de texto para busquedas
	private String textToFilter = null;
	//indicador para limpiar la imagen
	private String clearImage = null;

  public String getAuthGroupDesc() {
    return authGroupDesc;
  }
  public void setAuthGroupDesc(String authGroupDesc) {
    this.authGroupDesc = authGroupDesc;
  }



  public String getAuthGroupID() {
    return authGroupID;
  }

  public void setAuthGroupID(String authGroupID) {
    this.authGroupID = authGroupID;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public String getCategoryDesc() {
    return categoryDesc;
  }

  public void setCategoryDesc(String categoryDesc) {
    this.categoryDesc = categoryDesc;
  }

  public String getCategoryID() {
    return categoryID;
  }

  public void setCategoryID(String categoryID) {
    this.categoryID = categoryID;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getExpireDate() {
    return expireDate;
  }

  public void setExpireDate(String expireDate) {
    this.expireDate = expireDate;
  }

  public String getHeadline() {
    return headline;
  }

  public void setHeadline(String headline) {
    this.headline = headline;
  }

  public String getImportanceDesc() {
    return importanceDesc;
  }

  public void setImportanceDesc(String importanceDesc) {
    this.importanceDesc = importanceDesc;
  }

  public String getImportanceID() {
    return importanceID;
  }

  public void setImportanceID(String importanceID) {
    this.importanceID = importanceID;
  }

  public String getInstitutionDesc() {
    return institutionDesc;
  }

  public void setInstitutionDesc(String institutionDesc) {
    this.institutionDesc = institutionDesc;
  }

  public String getInstitutionID() {
    return institutionID;
  }

  public void setInstitutionID(String institutionID) {
    this.institutionID = institutionID;
  }

  public String getLanguageID() {
    return languageID;
  }

  public void setLanguageID(String languageID) {
    this.languageID = languageID;
  }

  public String getNewsID() {
    return newsID;
  }

  public void setNewsID(String newsID) {
    this.newsID = newsID;
  }

  public String getPubDate() {
    return pubDate;
  }

  public void setPubDate(String pubDate) {
    this.pubDate = pubDate;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }


  public String getUrl() {
  	return url;
  }

  public void setUrl(String url) {
  	this.url = url;
  }

  public String getTextToFilter() {
    return textToFilter;
  }

  public void setTextToFilter(String textToFilter) {
    this.textToFilter = textToFilter;
  }

  public byte[] getImage() {
    return image;
  }

  public void setImage(byte[] image) {
    this.image = image;
  }

  public String getFileNameImage() {
    return fileNameImage;
  }

  public void setFileNameImage(String imageNews) {
    this.fileNameImage = imageNews;
  }

  public String getNewsHasImage() {
    return newsHasImage;
  }

  public void setNewsHasImage(String imageStr) {
    this.newsHasImage = imageStr;
  }
  /**
   * Sets every String field except fileNameImage and clearImage to "", not null, and leaves image
   * unchanged; a reset object therefore differs from a new one, whose fields start as null.
   */
  public void reset() {
    this.newsID      = "";
    this.title       = "";
    this.description = "";
    this.body        = "";
    this.pubDate     = "";
    this.startDate   = "";
    this.expireDate  = "";
    this.headline    = "";

    this.importanceID    = "";
    this.importanceDesc  = "";
    this.authGroupID    = "";
    this.authGroupDesc   = "";
    this.languageID      = "";
    this.categoryID      = "";
    this.categoryDesc    = "";
    this.institutionID      = "";
    this.institutionDesc    = "";

    this.url = "";

    this.textToFilter = "";
    this.newsHasImage = "";
  }
  public String getClearImage() {
    return clearImage;
  }
  public void setClearImage(String clearImage) {
  	this.clearImage = clearImage;
  }


  /**
   * Only newsID is compared, so two objects with the same ID but different titles or bodies are
   * equal; this object's newsID must be non-null, and after reset it is "", which equals only
   * another "" ID.
   */
  @Override
	public boolean equals(Object obj) {

  // instanceof is false for null, so a null argument falls to the else branch and gives false.
  if (obj instanceof NewsData) {
    return getNewsID().equals(((NewsData) obj).getNewsID());
  }
  else {
    return false;
  }
}

  /**
   * Hash code uses newsID alone, consistent with equals.
   */
  @Override
  public int hashCode() {
    return getNewsID() == null ? 0 : getNewsID().hashCode();
  }

}
