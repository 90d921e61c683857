/*
 * Carries eight String values as a mutable bean set and read through plain accessors: numConta,
 * the itemPropina/descricaoPropina and itemMulta/descricaoMulta pairs, and three amount texts.
 * Nothing is parsed or validated, so valorTotal and valorTotalFalta are stored exactly as given,
 * and this class computes nothing from them. toString dumps every field for logging.
 */
package model.cxa;

public class MultaItemData {

	private String numConta;

	private String itemPropina;

	private String descricaoPropina;

	private String itemMulta;

	private String descricaoMulta;

	private String valorTotal;

	private String valorTotalFalta;

	private String dsValorMulta;

	/**
	 * This no-argument constructor only calls Object's constructor and leaves every field null. It
	 * is the only constructor, so instances always start empty and are filled through setters.
	 */
	public MultaItemData() {
		super();
	} 

	@Override
    public String toString() {
        // Appends all eight fields in declaration order. Null fields appear as the text null,
        // which lets a log line tell an unset value apart from an empty string.
        final StringBuffer buf = new StringBuffer();
        buf.append("MultaItemData");
        buf.append("{numConta=").append(this.numConta);
        buf.append(",itemPropina=").append(this.itemPropina);
        buf.append(",descricaoPropina=").append(this.descricaoPropina);
        buf.append(",itemMulta=").append(this.itemMulta);
        buf.append(",descricaoMulta=").append(this.descricaoMulta);
        buf.append(",valorTotal=").append(this.valorTotal);
        buf.append(",valorTotalFalta=").append(this.valorTotalFalta);
        buf.append(",dsValorMulta=").append(this.dsValorMulta);
        buf.append('}');
        return buf.toString();
    }

    public String getDescricaoMulta() {
        return this.descricaoMulta;
    }

    public void setDescricaoMulta(final String descricaoMulta) {
        this.descricaoMulta = descricaoMulta;
    }

    public String getDescricaoPropina() {
        return this.descricaoPropina;
    }

    public void setDescricaoPropina(final String descricaoPropina) {
        this.descricaoPropina = descricaoPropina;
    }

    public String getDsValorMulta() {
        return this.dsValorMulta;
    }

    public void setDsValorMulta(final String dsValorMulta) {
        this.dsValorMulta = dsValorMulta;
    }

    public String getItemMulta() {
        return this.itemMulta;
    }

    public void setItemMulta(final String itemMulta) {
        this.itemMulta = itemMulta;
    }

    public String getItemPropina() {
		return this.itemPropina;
	}

	public void setItemPropina(final String itemPropina) {
		this.itemPropina = itemPropina;
	}

	public String getNumConta() {
		return this.numConta;
	}

	public void setNumConta(final String numConta) {
		this.numConta = numConta;
	}

	public String getValorTotal() {
		return this.valorTotal;
	}

	public void setValorTotal(final String valorTotal) {
		this.valorTotal = valorTotal;
	}

	public String getValorTotalFalta() {
		return this.valorTotalFalta;
	}

	public void setValorTotalFalta(final String valorTotalFalta) {
		this.valorTotalFalta = valorTotalFalta;
	}
}
