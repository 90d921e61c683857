/*
 * Mutable serializable key/value detail tied to a user through userId, which is a Long like
 * UserData's userId. Setters store values without checks, and every field starts null.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Detalhe de um utilizador (tabela dif.userdetails).
 */
public class UserDetailData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;

	private String key;

	private String value;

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
