package util.xml;

import java.util.ArrayList;

/**
 * Os membros de um grupo IMS (ex: os alunos e os docentes de uma turma).
 */
public class IMSMembership {

	private String datasource;
	private String id;
	private ArrayList<IMSMember> members;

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

	public ArrayList<IMSMember> getMembers() {
		return members;
	}

	public void setMembers(ArrayList<IMSMember> members) {
		this.members = members;
	}
}
