/*
 * Mutable serializable record of a program: its Short id, name, release and client, all stored as
 * given with no checks. release and client are free-form strings, so nothing here enforces a
 * version format or a client code.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Programa: um conjunto de aplicacoes (tabela dif.program), com a sua versao e o cliente.
 */
public class ProgramData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short programId;
	private String name;
	private String release;
	private String client;

	public Short getProgramId() {
		return programId;
	}

	public void setProgramId(Short programId) {
		this.programId = programId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}
}
