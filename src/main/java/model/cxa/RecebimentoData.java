/*
 * Collects fifteen String values for one recebimento record in a mutable bean: balcao, banco,
 * cheque, two dates, descriptions, a payment-type code and description, value texts and two
 * IdDocDigital identifiers. The accessors only store and return, with no parsing of dates or
 * amounts and no check that cdTipoPagamento agrees with descTipoPagamento. All getters come before
 * all setters, each group alphabetical, so a new field needs an entry in both blocks, and in
 * toString if it should appear in logs.
 */
package model.cxa;

public class RecebimentoData {

	private String balcao;

	private String banco;

	/**
	 * This code is held apart from descTipoPagamento; changing one leaves the other as it was.
	 */
	private String cdTipoPagamento;

	private String cheque;

	private String data;

	/**
	 * It stays null unless set, and this class draws no conclusion from whether it is filled.
	 */
	private String dataAnulacao;

	private String descJustificacao;

	private String descricao;

	private String descTipoPagamento;

	private String descValor;

	/**
	 * It is kept as text rather than a boolean, so any string is stored as given.
	 */
	private String factElecActiva;

	private String idDocDigitalNtCred;

	private String idDocDigitalReemb;

	private String numRecebimento;

	private String valor;

	public String getBalcao() {
		return this.balcao;
	}

	public String getBanco() {
		return this.banco;
	}

	public String getCdTipoPagamento() {
		return this.cdTipoPagamento;
	}

	public String getCheque() {
		return this.cheque;
	}

	public String getData() {
		return this.data;
	}

	public String getDataAnulacao() {
		return this.dataAnulacao;
	}

	public String getDescJustificacao() {
		return this.descJustificacao;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public String getDescTipoPagamento() {
		return this.descTipoPagamento;
	}

	public String getDescValor() {
		return this.descValor;
	}

	public String getFactElecActiva() {
		return this.factElecActiva;
	}

	public String getIdDocDigitalNtCred() {
		return this.idDocDigitalNtCred;
	}

	public String getIdDocDigitalReemb() {
		return this.idDocDigitalReemb;
	}

	public String getNumRecebimento() {
		return this.numRecebimento;
	}

	public String getValor() {
		return this.valor;
	}

	public void setBalcao(final String balcao) {
		this.balcao = balcao;
	}

	public void setBanco(final String banco) {
		this.banco = banco;
	}

	public void setCdTipoPagamento(final String cdTipoPagamento) {
		this.cdTipoPagamento = cdTipoPagamento;
	}

	public void setCheque(final String cheque) {
		this.cheque = cheque;
	}

	public void setData(final String data) {
		this.data = data;
	}

	public void setDataAnulacao(final String dataAnulacao) {
		this.dataAnulacao = dataAnulacao;
	}

	public void setDescJustificacao(final String descJustificacao) {
		this.descJustificacao = descJustificacao;
	}

	public void setDescricao(final String descricao) {
		this.descricao = descricao;
	}

	public void setDescTipoPagamento(final String descTipoPagamento) {
		this.descTipoPagamento = descTipoPagamento;
	}

	public void setDescValor(final String descValor) {
		this.descValor = descValor;
	}

	public void setFactElecActiva(final String factElecActiva) {
		this.factElecActiva = factElecActiva;
	}

	public void setIdDocDigitalNtCred(final String idDocDigitalNtCred) {
		this.idDocDigitalNtCred = idDocDigitalNtCred;
	}

	public void setIdDocDigitalReemb(final String idDocDigitalReemb) {
		this.idDocDigitalReemb = idDocDigitalReemb;
	}

	public void setNumRecebimento(final String numRecebimento) {
		this.numRecebimento = numRecebimento;
	}

	public void setValor(final String valor) {
		this.valor = valor;
	}

	@Override
    public String toString() {
        // Nine of the fifteen fields are printed. cdTipoPagamento, dataAnulacao, descJustificacao,
        // factElecActiva, idDocDigitalNtCred and idDocDigitalReemb are not shown, so a log line
        // cannot confirm their values.
        final StringBuffer buf = new StringBuffer();
        buf.append("RecebimentoData");
        buf.append("{balcao=").append(this.balcao);
        buf.append(",numRecebimento=").append(this.numRecebimento);
        buf.append(",valor=").append(this.valor);
        buf.append(",descValor=").append(this.descValor);
        buf.append(",banco=").append(this.banco);
        buf.append(",cheque=").append(this.cheque);
        buf.append(",descTipoPagamento=").append(this.descTipoPagamento);
        buf.append(",data=").append(this.data);
        buf.append(",descricao=").append(this.descricao);
        buf.append('}');
        return buf.toString();
    }
}
