/*
 * Pairs a user id with one key and value. The no-argument constructor leaves all three null, while
 * the other constructor sets all three at once.
 */
package model.transferobjects;

import java.io.Serializable;

/**
 * Um detalhe de um utilizador do gestor de identidades (cd_aluno, cd_curso, cd_funcionario, ...).
 */
public class IMUserDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;
	private String key;
	private String value;

	public IMUserDetail() {
	}

	/**
	 * Nothing is checked, so any of the three may be null.
	 */
	public IMUserDetail(Long userId, String key, String value) {
		this.userId = userId;
		this.key = key;
		this.value = value;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
