/*
 * Holds nine text values for one item and its amounts as a mutable bean that callers fill through
 * setters and read back through getters; toString gives a one-line dump for logs. Every value is a
 * String, the amounts and quantidade included, so nothing here parses, rounds or checks a number,
 * and any text a caller sets is returned unchanged. Each field starts null and stays null until
 * its setter is called.
 */
package model.cxa;

public class MultaData {

	private String numItem;

	private String descricaoItem;

	private String valorInicial;

	private String atraso;

	private String quantidade;

	private String unidade;

	private String valorUnidade;

	private String valorTotal;

	private String dsValorMulta;

	@Override
	public String toString() {
		// A new buffer is built on each call, so no state is kept between calls. A null field is
		// appended as the text null, so an unset bean prints as
		// MultaData{atraso=null,numItem=null,...}.
		final StringBuffer buf = new StringBuffer();
		buf.append("MultaData");
		// atraso is printed first, ahead of numItem, so the dump order differs from the
		// declaration order; all nine fields still appear.
		buf.append("{atraso=").append(this.atraso);
		buf.append(",numItem=").append(this.numItem);
		buf.append(",descricaoItem=").append(this.descricaoItem);
		buf.append(",valorInicial=").append(this.valorInicial);
		buf.append(",quantidade=").append(this.quantidade);
		buf.append(",unidade=").append(this.unidade);
		buf.append(",valorUnidade=").append(this.valorUnidade);
		buf.append(",valorTotal=").append(this.valorTotal);
		buf.append(",dsValorMulta=").append(this.dsValorMulta);
		buf.append('}');
		return buf.toString();
	}

	public String getAtraso() {
		return this.atraso;
	}

	public void setAtraso(final String atraso) {
		this.atraso = atraso;
	}

	public String getDescricaoItem() {
		return this.descricaoItem;
	}

	public void setDescricaoItem(final String descricaoItem) {
		this.descricaoItem = descricaoItem;
	}

	public String getNumItem() {
		return this.numItem;
	}

	public void setNumItem(final String numItem) {
		this.numItem = numItem;
	}

	public String getQuantidade() {
		return this.quantidade;
	}

	public void setQuantidade(final String quantidade) {
		this.quantidade = quantidade;
	}

	public String getUnidade() {
		return this.unidade;
	}

	public void setUnidade(final String unidade) {
		this.unidade = unidade;
	}

	public String getValorInicial() {
		return this.valorInicial;
	}

	public void setValorInicial(final String valorInicial) {
		this.valorInicial = valorInicial;
	}

	public String getValorTotal() {
		return this.valorTotal;
	}

	public void setValorTotal(final String valorTotal) {
		this.valorTotal = valorTotal;
	}

	public String getValorUnidade() {
		return this.valorUnidade;
	}

	public void setValorUnidade(final String valorUnidade) {
		this.valorUnidade = valorUnidade;
	}

	public String getDsValorMulta() {
		return this.dsValorMulta;
	}

	public void setDsValorMulta(final String dsValorMulta) {
		this.dsValorMulta = dsValorMulta;
	}
}
