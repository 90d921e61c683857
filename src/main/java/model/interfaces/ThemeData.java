/*
 * Mutable serializable record of an application theme: a name, a url string and an internal flag.
 * internal is a primitive boolean, so it reads false until set and can never be null.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Tema das aplicacoes (tabela dif.theme).
 */
public class ThemeData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;
	private boolean internal;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean getInternal() {
		return internal;
	}

	public void setInternal(boolean internal) {
		this.internal = internal;
	}
}
