package model.news.dao;

import model.dao.ObjectData;

/**
 * Data object for a row of news.institution. The institution ID is kept as text, though it is read
 * and written as an integer.
 */
public class InstitutionData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String institutionID = null;
	private String description = null;

	public String getInstitutionID() {
		return institutionID;
	}

	public void setInstitutionID(String institutionID) {
		this.institutionID = institutionID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
