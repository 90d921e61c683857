/*
 * Holds one room's code and description as strings, both null until set; its getters and setters
 * read and write these fields with no checks.
 */
package model.csh.dao;

import model.dao.ObjectData;

/**
 * Uma sala: o codigo e a descricao.
 */
public class SalaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdSala = null;
	private String dsSala = null;

	public String getCdSala() {
		return cdSala;
	}

	public void setCdSala(String cdSala) {
		this.cdSala = cdSala;
	}

	public String getDsSala() {
		return dsSala;
	}

	public void setDsSala(String dsSala) {
		this.dsSala = dsSala;
	}
}
