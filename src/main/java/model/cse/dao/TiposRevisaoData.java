package model.cse.dao;

import model.dao.ObjectData;

/**
 * Tipo de revisao (tabela WEB_CSE.T_TBTIPOS_REVISAO), com o emolumento que o pedido cobra.
 */
public class TiposRevisaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/** Revisao de uma nota. */
	public static final int REVISAO_NOTA = 1;

	private String cdTipo;
	private String dsTipo;
	private String cdEmolume;

	public String getCdTipo() {
		return cdTipo;
	}

	public void setCdTipo(String cdTipo) {
		this.cdTipo = cdTipo;
	}

	public String getDsTipo() {
		return dsTipo;
	}

	public void setDsTipo(String dsTipo) {
		this.dsTipo = dsTipo;
	}

	public String getCdEmolume() {
		return cdEmolume;
	}

	public void setCdEmolume(String cdEmolume) {
		this.cdEmolume = cdEmolume;
	}

	/**
	 * O emolumento do tipo de revisao (o mesmo que getCdEmolume).
	 */
	public String getCdEmolumento() {
		return cdEmolume;
	}

}
