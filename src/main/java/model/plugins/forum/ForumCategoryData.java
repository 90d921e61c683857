package model.plugins.forum;

import model.dao.ObjectData;

/**
 * Data object for a row of forum.category: a category the forums are grouped under.
 */
public class ForumCategoryData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String categoryID = null;
	private String categoryName = null;

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
