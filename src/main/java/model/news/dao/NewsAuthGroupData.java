/*
 * Carries one news.newsauthgroup row as three strings, all starting null.
 * NewsAuthGroupPostgresqlHome fills and reads these strings and parses authGroupID and difGroupID
 * to integers.
 */
package model.news.dao;

import model.dao.ObjectData;

public class NewsAuthGroupData extends ObjectData {

	private String authGroupID = null;
	private String difGroupID = null;
	private String authType = null;

  public String getAuthGroupID() {
    return authGroupID;
  }

  public void setAuthGroupID(String authGroupID) {
  	this.authGroupID = authGroupID;
  }

  public String getAuthType() {
    return authType;
  }

  public void setAuthType(String authType) {
  	this.authType = authType;
  }

  public String getDifGroupID() {
    return difGroupID;
  }
  public void setDifGroupID(String difGroupID) {
  	this.difGroupID = difGroupID;
  }
}
