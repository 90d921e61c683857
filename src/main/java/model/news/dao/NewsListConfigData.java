/*
 * Carries one news-list configuration as strings. It holds filter keys for importance, language,
 * category and institution with their display texts, plus headline, newsLimit and active values.
 * Every field starts as null, and reset sets all twelve to empty strings, so a cleared object and
 * a fresh one differ as "" versus null.
 */
package model.news.dao;

import model.dao.ObjectData;

public class NewsListConfigData extends ObjectData {

  private String newsListConfigID    = null;
  private String description    = null;
  private String headline    = null;
  private String importanceID    = null;
  private String importanceDesc    = null;
  private String languageID    = null;
  private String categoryID    = null;
  private String categoryDesc    = null;
  private String institutionID    = null;
  private String institutionDesc    = null;
  /**
   * Stored as text like every other field, so any numeric use has to parse it first.
   */
  private String newsLimit    = null;
  private String active    = null;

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

  public String getActive() {
    return active;
  }

  public void setActive(String active) {
    this.active = active;
  }

  public String getNewsLimit() {
    return newsLimit;
  }

  public void setNewsLimit(String newsLimit) {
    this.newsLimit = newsLimit;
  }

  public String getNewsListConfigID() {
    return newsListConfigID;
  }

  public void setNewsListConfigID(String newsListConfigID) {
    this.newsListConfigID = newsListConfigID;
  }

  /**
   * Sets all twelve fields to "" rather than null; after this, a null check no longer shows a
   * value as unset, but an empty-string check does.
   */
  public void reset() {
    this.newsListConfigID      = "";
    this.description           = "";
    this.headline              = "";
    this.importanceID          = "";
    this.importanceDesc        = "";
    this.languageID            = "";
    this.categoryID            = "";
    this.categoryDesc          = "";
    this.institutionID         = "";
    this.institutionDesc       = "";
    this.newsLimit             = "";
    this.active                = "";
  }
}
