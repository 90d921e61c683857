/*
 * Keeps six String values (dataVencimento, numPrestacao, valor, valorNumerico, descValor,
 * multaAcumula) in a mutable bean whose accessors only store and return. Nothing is parsed, so
 * valor and valorNumerico are independent: setting one never updates the other.
 */
package model.cxa;

public class PrestacaoData { 

	private String dataVencimento;
	
	private String descValor;
	
	private String multaAcumula; 

	private String numPrestacao; 

	private String valor; 

	private String valorNumerico;
	
	/**
	 * This is the sole constructor; it leaves all six fields null until their setters run.
	 */
	public PrestacaoData() {
		super();
	} 

	public String getDataVencimento() {
		return this.dataVencimento;
	}

	public String getDescValor() {
		return this.descValor;
	}

	public String getMultaAcumula() {
		return this.multaAcumula;
	}

	public String getNumPrestacao() {
		return this.numPrestacao;
	}

	public String getValor() {
		return this.valor;
	}

	public String getValorNumerico() {
		return this.valorNumerico;
	}

	public void setDataVencimento(final String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public void setDescValor(final String descValor) {
		this.descValor = descValor;
	}

	public void setMultaAcumula(final String multaAcumula) {
		this.multaAcumula = multaAcumula;
	}

	public void setNumPrestacao(final String numPrestacao) {
		this.numPrestacao = numPrestacao;
	}

	public void setValor(final String valor) {
		this.valor = valor;
	}

	public void setValorNumerico(final String valorNumerico) {
		this.valorNumerico = valorNumerico;
	}

	@Override
    public String toString() {
        // valorNumerico is not part of the dump. The other five fields print, with nulls shown as
        // the text null.
        final StringBuffer buf = new StringBuffer();
        buf.append("PrestacaoData");
        buf.append("{dataVencimento=").append(this.dataVencimento);
        buf.append(",numPrestacao=").append(this.numPrestacao);
        buf.append(",valor=").append(this.valor);
        buf.append(",descValor=").append(this.descValor);
        buf.append(",multaAcumula=").append(this.multaAcumula);
        buf.append('}');
        return buf.toString();
    }
}
