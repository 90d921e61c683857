package model.transferobjects;

import java.io.Serializable;

/**
 * Um utilizador do gestor de identidades: o seu identificador (o de dif.users), grupo principal,
 * login, nome e email. Um utilizador interno so existe na base de dados de configuracao; os outros
 * tambem tem uma entrada no directorio (LDAP).
 */
public class IMUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;
	private Short groupId;
	private String loginName;
	private String userName;
	private Boolean internal;
	private Boolean external;
	private String emailAddress;
	private String password;

	public IMUser() {
	}

	/**
	 * @param internal
	 *        true se o utilizador so existe na base de dados de configuracao
	 * @param external
	 *        true se o utilizador veio de uma entrada que ja existia no directorio
	 */
	public IMUser(Long userId, Short groupId, String loginName, String userName, boolean internal, boolean external,
			String emailAddress) {
		this.userId = userId;
		this.groupId = groupId;
		this.loginName = loginName;
		this.userName = userName;
		this.internal = internal;
		this.external = external;
		this.emailAddress = emailAddress;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Short getGroupId() {
		return groupId;
	}

	public void setGroupId(Short groupId) {
		this.groupId = groupId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Boolean getInternal() {
		return internal;
	}

	public void setInternal(Boolean internal) {
		this.internal = internal;
	}

	public Boolean getExternal() {
		return external;
	}

	public void setExternal(Boolean external) {
		this.external = external;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/**
	 * @return a password com que o utilizador foi criado, quando quem o criou a guardou aqui
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
