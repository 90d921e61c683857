package model.siges.dao;

import model.dao.ObjectData;

/**
 * General parameters of a program of the academic database.
 */
public class ParametrosData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String nomeCliente = null;

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}
}
