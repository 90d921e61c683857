package util.xml;

import java.util.ArrayList;

/**
 * Um membro de um grupo IMS: uma pessoa ou um grupo, com os seus papeis.
 */
public class IMSMember {

	/**
	 * O tipo do membro: pessoa (idtype 1) ou grupo (2).
	 */
	public static enum IdType {
		PERSON, GROUP
	}

	private String datasource;
	private String id;
	private IdType idType;
	private ArrayList<IMSRole> roles;

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public IdType getIdType() {
		return idType;
	}

	public void setIdType(IdType idType) {
		this.idType = idType;
	}

	public ArrayList<IMSRole> getRoles() {
		return roles;
	}

	public void setRoles(ArrayList<IMSRole> roles) {
		this.roles = roles;
	}
}
