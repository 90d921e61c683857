/*
 * Groups a DocumentoData, a quantidade, ModoEntregaData and ModoPagamentoData references, a
 * tempoMedioEntrega value, a valorTotal, and the numRequisao and dataRequisao texts into a
 * Serializable mutable bean. Unlike the all-text beans beside it, it holds numeric primitives and
 * object references.
 */
package model.cxa;

import java.io.Serializable;

public class PedidoDocumentoData implements Serializable {

	/**
	 * Because the id is fixed, the stream version check still passes after fields change.
	 * Serializing a filled instance also serializes the three referenced objects, so their types
	 * must be Serializable or writeObject throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	private String numRequisao;

	private String dataRequisao;

	private DocumentoData documento;

	/**
	 * The primitive fields default to 0, 0L and 0.0 rather than null, so an unset value looks the
	 * same as a real zero. The setters store any value, negatives included.
	 */
	private int quantidade;

	private ModoEntregaData modoEntrega;

	private ModoPagamentoData modoPagamento;

	private long tempoMedioEntrega;

	private double valorTotal;

	@Override
	public String toString() {
		// numRequisao and dataRequisao are left out of the dump. The referenced objects are
		// printed through their own toString, or as null when unset.
		final StringBuffer buf = new StringBuffer();
		buf.append("PedidoDocumentoData");
		buf.append("{documento=").append(this.documento);
		buf.append(",quantidade=").append(this.quantidade);
		buf.append(",modoEntrega=").append(this.modoEntrega);
		buf.append(",modoPagamento=").append(this.modoPagamento);
		buf.append(",tempoMedioEntrega=").append(this.tempoMedioEntrega);
		buf.append(",valorTotal=").append(this.valorTotal);
		buf.append('}');
		return buf.toString();
	}

	public String getDataRequisao() {
		return this.dataRequisao;
	}

	public void setDataRequisao(final String dataRequisao) {
		this.dataRequisao = dataRequisao;
	}

	public String getNumRequisao() {
		return this.numRequisao;
	}

	public void setNumRequisao(final String numRequisao) {
		this.numRequisao = numRequisao;
	}

	public DocumentoData getDocumento() {
		return this.documento;
	}

	public void setDocumento(final DocumentoData documento) {
		this.documento = documento;
	}

	public ModoEntregaData getModoEntrega() {
		return this.modoEntrega;
	}

	public void setModoEntrega(final ModoEntregaData modoEntrega) {
		this.modoEntrega = modoEntrega;
	}

	public ModoPagamentoData getModoPagamento() {
		return this.modoPagamento;
	}

	public void setModoPagamento(final ModoPagamentoData modoPagamento) {
		this.modoPagamento = modoPagamento;
	}

	public int getQuantidade() {
		return this.quantidade;
	}

	public void setQuantidade(final int quantidade) {
		this.quantidade = quantidade;
	}

	public long getTempoMedioEntrega() {
		return this.tempoMedioEntrega;
	}

	public void setTempoMedioEntrega(final long tempoMedioEntrega) {
		this.tempoMedioEntrega = tempoMedioEntrega;
	}

	public double getValorTotal() {
		return this.valorTotal;
	}

	public void setValorTotal(final double valorTotal) {
		this.valorTotal = valorTotal;
	}
}
