/*
 * Mutable serializable record of a provider: a Short id and a name. The providerId type matches
 * the one carried by ApplicationPK and by the other records that belong to a provider.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Fornecedor (tabela dif.provider).
 */
public class ProviderData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short providerId;
	private String name;

	public Short getProviderId() {
		return providerId;
	}

	public void setProviderId(Short providerId) {
		this.providerId = providerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
