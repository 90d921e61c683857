package util.xml;

/**
 * O papel de um membro de um grupo IMS (aluno ou docente) e o seu estado.
 */
public class IMSRole {

	/**
	 * Os papeis: aluno (roletype 01) ou docente (02).
	 */
	public static enum RoleType {
		ALUNO, DOCENTE
	}

	private String datasource;
	private String userid;
	private RoleType roleType;
	private String status;

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public RoleType getRoleType() {
		return roleType;
	}

	public void setRoleType(RoleType roleType) {
		this.roleType = roleType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
