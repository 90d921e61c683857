/*
 * Holds twelve String values for one recibo in a mutable bean whose accessors only store and
 * return: contribuinte, nome, morada, dataEmissao, estado, valor, observacoes, numRecibo, serieDoc
 * and three Id fields. No value is parsed or checked, and toString prints a subset for logs.
 */
package model.cxa;

public class ReciboData { 

	private String contribuinte;
	
	private String dataEmissao; 

	private String estado; 

	/**
	 * The three Id fields start with a capital letter, while their accessors are getIdDocDigital
	 * and setIdDocDigital and so on. JavaBeans introspection names the property idDocDigital from
	 * the accessors, but tools that read fields directly see IdDocDigital, so mapping by field
	 * name and by property name gives different keys.
	 */
	private String IdDocDigital; 

	private String IdIfinanceira; 

	private String IdSerie; 

	private String morada;

	private String nome; 

	private String numRecibo; 

	private String observacoes; 

	/**
	 * serieDoc and IdSerie are separate fields, and neither is derived from the other.
	 */
	private String serieDoc;
	
	private String valor;
	
	public String getContribuinte() {
		return this.contribuinte;
	}

	public String getDataEmissao() {
		return this.dataEmissao;
	}

	public String getEstado() {
		return this.estado;
	}

	public String getIdDocDigital() {
		return this.IdDocDigital;
	}

	public String getIdIfinanceira() {
		return this.IdIfinanceira;
	}

	public String getIdSerie() {
		return this.IdSerie;
	}

	public String getMorada() {
		return this.morada;
	}

	public String getNome() {
		return this.nome;
	}

	public String getNumRecibo() {
		return this.numRecibo;
	}

	public String getObservacoes() {
		return this.observacoes;
	}

	public String getSerieDoc() {
		return this.serieDoc;
	}

	public String getValor() {
		return this.valor;
	}

	public void setContribuinte(final String contribuinte) {
		this.contribuinte = contribuinte;
	}

	public void setDataEmissao(final String dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public void setEstado(final String estado) {
		this.estado = estado;
	}

	public void setIdDocDigital(final String idDocDigital) {
		this.IdDocDigital = idDocDigital;
	}

	public void setIdIfinanceira(final String idIfinanceira) {
		this.IdIfinanceira = idIfinanceira;
	}

	public void setIdSerie(final String idSerie) {
		this.IdSerie = idSerie;
	}

	public void setMorada(final String morada) {
		this.morada = morada;
	}

	public void setNome(final String nome) {
		this.nome = nome;
	}

	public void setNumRecibo(final String numRecibo) {
		this.numRecibo = numRecibo;
	}

	public void setObservacoes(final String observacoes) {
		this.observacoes = observacoes;
	}

	public void setSerieDoc(final String serieDoc) {
		this.serieDoc = serieDoc;
	}

	public void setValor(final String valor) {
		this.valor = valor;
	} 

	@Override
    public String toString() {
        // Eight fields are printed; IdDocDigital, IdIfinanceira, IdSerie and serieDoc are left
        // out. Null fields appear as the text null.
        final StringBuffer buf = new StringBuffer();
        buf.append("ReciboData");
        buf.append("{contribuinte=").append(this.contribuinte);
        buf.append(",numRecibo=").append(this.numRecibo);
        buf.append(",dataEmissao=").append(this.dataEmissao);
        buf.append(",morada=").append(this.morada);
        buf.append(",nome=").append(this.nome);
        buf.append(",observacoes=").append(this.observacoes);
        buf.append(",valor=").append(this.valor);
        buf.append(",estado=").append(this.estado);
        buf.append('}');
        return buf.toString();
    }
}
