/*
 * Holds one bank as three string properties: its code, full name and short name, all null until
 * set. The names match the FIELD_ aliases of EntidadeBancoHome that the bank query selects its
 * columns as.
 */
package model.siges.dao;

import model.dao.ObjectData;

/**
 * Bank (entidade bancária) row: code, name and short name.
 */
public class EntidadeBancoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codBanco = null;
	private String nome = null;
	private String nomeAbrev = null;

	public String getCodBanco() {
		return codBanco;
	}

	public void setCodBanco(String codBanco) {
		this.codBanco = codBanco;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNomeAbrev() {
		return nomeAbrev;
	}

	public void setNomeAbrev(String nomeAbrev) {
		this.nomeAbrev = nomeAbrev;
	}
}
