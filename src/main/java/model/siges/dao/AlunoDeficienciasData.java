package model.siges.dao;

import model.dao.ObjectData;

/**
 * Row of the deficiency lists of the student form: the types of deficiency (CdTipoDef,
 * DescTipoDef) and the kinds of support (CdApoio, DescApoio). Each lookup fills only its own pair.
 */
public class AlunoDeficienciasData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdTipoDef = null;
	private String descTipoDef = null;
	private String cdApoio = null;
	private String descApoio = null;

	public String getCdTipoDef() {
		return cdTipoDef;
	}

	public void setCdTipoDef(String cdTipoDef) {
		this.cdTipoDef = cdTipoDef;
	}

	public String getDescTipoDef() {
		return descTipoDef;
	}

	public void setDescTipoDef(String descTipoDef) {
		this.descTipoDef = descTipoDef;
	}

	public String getCdApoio() {
		return cdApoio;
	}

	public void setCdApoio(String cdApoio) {
		this.cdApoio = cdApoio;
	}

	public String getDescApoio() {
		return descApoio;
	}

	public void setDescApoio(String descApoio) {
		this.descApoio = descApoio;
	}
}
