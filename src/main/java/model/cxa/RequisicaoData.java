/*
 * Carries twenty-four String values for one requisicao as a Serializable mutable bean. It holds
 * numRequisicao, dataActualizacao, codConta and codCurso; the item, document, payment mode,
 * delivery mode and situacao, each as a code plus a description; two value pairs; pago; a staff
 * code and name; refMB; cancelavel; and quantidade. Every accessor stores or returns the text
 * unchanged. Nothing parses numbers or flags, and no code/description pair is kept in step, so a
 * caller that sets a code must also set its description if the two are to match. toString dumps
 * all twenty-four fields.
 */
package model.cxa;

import java.io.Serializable;

public class RequisicaoData implements Serializable {

    /**
     * The id is fixed at 1L, so the declared id stays the same when fields are edited. Java
     * serialization then reads older streams, leaving added fields null and ignoring fields no
     * longer declared, instead of rejecting them. Every field is a String, so instances serialize
     * without depending on any other type.
     */
    private static final long serialVersionUID = 1L;

    private String numRequisicao;

    private String dataActualizacao;

    private String codConta;

    private String codCurso;

    private String itemConta;

    private String descricaoItem;

    private String codDocumento;

    private String descricaoDocumento;

    /**
     * The code and description fields are separate: setCodModoPagamento never changes
     * modoPagamento, and the same holds for the entrega and situacao pairs.
     */
    private String codModoPagamento;

    private String modoPagamento;

    private String codModoEntrega;

    private String modoEntrega;

    private String codSituacao;

    private String situacao;

    /**
     * valor/descValor and valorDocumento/descValorDocumento are two independent pairs. Nothing
     * here relates the document value to the overall value or checks that either is numeric.
     */
    private String valor;

    private String descValor;

    private String valorDocumento;

    private String descValorDocumento;

    /**
     * This flag-like value is kept as text, so any string, empty included, is stored, and callers
     * compare it as they choose.
     */
    private String pago;

    /**
     * codFuncionario and nomeFuncionario are set separately, and this class never looks one up
     * from the other.
     */
    private String codFuncionario;

    private String nomeFuncionario;

    private String refMB;

    private String cancelavel;

    /**
     * Unlike the int quantidade in PedidoDocumentoData, this is text, so it has no default of 0.
     * It starts null and is never parsed here.
     */
    private String quantidade;

    @Override
    public String toString() {
        // All twenty-four fields are printed, cancelavel first and the rest in declaration order.
        // Nulls print as the text null, so an unset field is visible in a log line.
        final StringBuffer buf = new StringBuffer();
        buf.append("RequisicaoData");
        buf.append("{cancelavel=").append(this.cancelavel);
        buf.append(",numRequisicao=").append(this.numRequisicao);
        buf.append(",dataActualizacao=").append(this.dataActualizacao);
        buf.append(",codConta=").append(this.codConta);
        buf.append(",codCurso=").append(this.codCurso);
        buf.append(",itemConta=").append(this.itemConta);
        buf.append(",descricaoItem=").append(this.descricaoItem);
        buf.append(",codDocumento=").append(this.codDocumento);
        buf.append(",descricaoDocumento=").append(this.descricaoDocumento);
        buf.append(",codModoPagamento=").append(this.codModoPagamento);
        buf.append(",modoPagamento=").append(this.modoPagamento);
        buf.append(",codModoEntrega=").append(this.codModoEntrega);
        buf.append(",modoEntrega=").append(this.modoEntrega);
        buf.append(",codSituacao=").append(this.codSituacao);
        buf.append(",situacao=").append(this.situacao);
        buf.append(",valor=").append(this.valor);
        buf.append(",descValor=").append(this.descValor);
        buf.append(",valorDocumento=").append(this.valorDocumento);
        buf.append(",descValorDocumento=").append(this.descValorDocumento);
        buf.append(",pago=").append(this.pago);
        buf.append(",codFuncionario=").append(this.codFuncionario);
        buf.append(",nomeFuncionario=").append(this.nomeFuncionario);
        buf.append(",refMB=").append(this.refMB);
        buf.append(",quantidade=").append(this.quantidade);
        buf.append('}');
        return buf.toString();
    }

    public String getCancelavel() {
        return this.cancelavel;
    }

    public void setCancelavel(final String cancelavel) {
        this.cancelavel = cancelavel;
    }

    public String getCodConta() {
        return this.codConta;
    }

    public void setCodConta(final String codConta) {
        this.codConta = codConta;
    }

    public String getCodCurso() {
        return this.codCurso;
    }

    public void setCodCurso(final String codCurso) {
        this.codCurso = codCurso;
    }

    public String getCodDocumento() {
        return this.codDocumento;
    }

    public void setCodDocumento(final String codDocumento) {
        this.codDocumento = codDocumento;
    }

    public String getCodFuncionario() {
        return this.codFuncionario;
    }

    public void setCodFuncionario(final String codFuncionario) {
        this.codFuncionario = codFuncionario;
    }

    public String getCodModoEntrega() {
        return this.codModoEntrega;
    }

    public void setCodModoEntrega(final String codModoEntrega) {
        this.codModoEntrega = codModoEntrega;
    }

    public String getCodModoPagamento() {
        return this.codModoPagamento;
    }

    public void setCodModoPagamento(final String codModoPagamento) {
        this.codModoPagamento = codModoPagamento;
    }

    public String getCodSituacao() {
        return this.codSituacao;
    }

    public void setCodSituacao(final String codSituacao) {
        this.codSituacao = codSituacao;
    }

    public String getDataActualizacao() {
        return this.dataActualizacao;
    }

    public void setDataActualizacao(final String dataActualizacao) {
        this.dataActualizacao = dataActualizacao;
    }

    public String getDescricaoDocumento() {
        return this.descricaoDocumento;
    }

    public void setDescricaoDocumento(final String descricaoDocumento) {
        this.descricaoDocumento = descricaoDocumento;
    }

    public String getDescricaoItem() {
        return this.descricaoItem;
    }

    public void setDescricaoItem(final String descricaoItem) {
        this.descricaoItem = descricaoItem;
    }

    public String getDescValor() {
        return this.descValor;
    }

    public void setDescValor(final String descValor) {
        this.descValor = descValor;
    }

    public String getDescValorDocumento() {
        return this.descValorDocumento;
    }

    public void setDescValorDocumento(final String descValorDocumento) {
        this.descValorDocumento = descValorDocumento;
    }

    public String getItemConta() {
        return this.itemConta;
    }

    public void setItemConta(final String itemConta) {
        this.itemConta = itemConta;
    }

    public String getModoEntrega() {
        return this.modoEntrega;
    }

    public void setModoEntrega(final String modoEntrega) {
        this.modoEntrega = modoEntrega;
    }

    public String getModoPagamento() {
        return this.modoPagamento;
    }

    public void setModoPagamento(final String modoPagamento) {
        this.modoPagamento = modoPagamento;
    }

    public String getNomeFuncionario() {
        return this.nomeFuncionario;
    }

    public void setNomeFuncionario(final String nomeFuncionario) {
        this.nomeFuncionario = nomeFuncionario;
    }

    public String getNumRequisicao() {
        return this.numRequisicao;
    }

    public void setNumRequisicao(final String numRequisicao) {
        this.numRequisicao = numRequisicao;
    }

    public String getPago() {
        return this.pago;
    }

    /**
     * Accepts any text; the value is not checked against a set of allowed values.
     */
    public void setPago(final String pago) {
        this.pago = pago;
    }

    public String getQuantidade() {
        return this.quantidade;
    }

    public void setQuantidade(final String quantidade) {
        this.quantidade = quantidade;
    }

    public String getRefMB() {
        return this.refMB;
    }

    /**
     * The value is stored as given, with no format or length check.
     */
    public void setRefMB(final String refMB) {
        this.refMB = refMB;
    }

    public String getSituacao() {
        return this.situacao;
    }

    public void setSituacao(final String situacao) {
        this.situacao = situacao;
    }

    public String getValor() {
        return this.valor;
    }

    public void setValor(final String valor) {
        this.valor = valor;
    }

    public String getValorDocumento() {
        return this.valorDocumento;
    }

    public void setValorDocumento(final String valorDocumento) {
        this.valorDocumento = valorDocumento;
    }
}
