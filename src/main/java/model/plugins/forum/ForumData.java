package model.plugins.forum;

import model.dao.ObjectData;

/**
 * Data object for a row of forum.forum: a forum, its description and the category it belongs to.
 * Every property is text and null until set.
 */
public class ForumData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String forumID = null;
	private String forumName = null;
	private String forumDescription = null;
	private String forumCategoryID = null;
	private String forumStatus = null;

	public String getForumID() {
		return forumID;
	}

	public void setForumID(String forumID) {
		this.forumID = forumID;
	}

	public String getForumName() {
		return forumName;
	}

	public void setForumName(String forumName) {
		this.forumName = forumName;
	}

	public String getForumDescription() {
		return forumDescription;
	}

	public void setForumDescription(String forumDescription) {
		this.forumDescription = forumDescription;
	}

	public String getForumCategoryID() {
		return forumCategoryID;
	}

	public void setForumCategoryID(String forumCategoryID) {
		this.forumCategoryID = forumCategoryID;
	}

	public String getForumStatus() {
		return forumStatus;
	}

	public void setForumStatus(String forumStatus) {
		this.forumStatus = forumStatus;
	}
}
