/*
 * Mutable serializable record of a language: a Short id plus a name and a description. Setters
 * store whatever they receive without checks, so each field stays null until it is set.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Lingua (tabela dif.language).
 */
public class LanguageData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short languageId;

	private String name;

	private String description;

	public Short getLanguageId() {
		return languageId;
	}

	public void setLanguageId(Short languageId) {
		this.languageId = languageId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
