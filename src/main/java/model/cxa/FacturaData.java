package model.cxa;

/**
 * Dados de uma factura
 */
public class FacturaData {


    /**
     * Número de contribuinte a quem a factura está endereçada.
     */
    private String contribuinte;

    /**
     * Data de anulação da factura.
     */
    private String dataAnulacao;

    /**
     * Data de emissão da factura.
     */
    private String dataEmissao;

    /**
     * Data de vencimento da factura.
     */
    private String dataVencimento;

    /**
     * Descrição do tipo da factura.
     */
    private String descricaoTipo;

    /**
     * Estado da factura.
     */
    private String estado;

    /**
     * Informa se a factura é electrónica activa.
     */
    private String factElecActiva;

    /**
     * Id do documento digital.
     */
    private String idDocDigital;

    /**
     * Identificador da entidade emissora de uma Folha de Pagamento
     */
    private String idIfinanceira;


    /**
     * Identificador da Série a que pertence a Factura
     */
    private String idSerie;

    /**
     * Morada à qual a factura é endereçada.
     */
    private String morada;

    /**
     * Nome da entidade a quem a factura é endereçada.
     */
    private String nome;

    /**
     * Numero da conta corrente da factura.
     */
    private String numConta;

    /**
     * Identificador único associado a uma Factura / Cabeçalho
     */
    private String numFactura;

    /**
     * Texto com as instruções para pagamento da factura.
     */
    private String observacoes;

    /**
     * Identificador da série do documento.
     */
    private String serieDoc;

    /**
     * Tipo de factura
     */
    private String tipo;

    /**
     * Valor da factura.
     */
    private String valor;

    /**
     * The getters return values exactly as stored. Dates and amounts are strings whose format is
     * set by whoever filled the object.
     */
    public String getContribuinte() {
        return this.contribuinte;
    }

    public String getDataAnulacao() {
        return this.dataAnulacao;
    }

    public String getDataEmissao() {
        return this.dataEmissao;
    }

    public String getDataVencimento() {
        return this.dataVencimento;
    }

    public String getDescricaoTipo() {
        return this.descricaoTipo;
    }

    public String getEstado() {
        return this.estado;
    }

    /**
     * Kept as text and not interpreted by this class. Callers must agree on its values.
     */
    public String getFactElecActiva() {
        return this.factElecActiva;
    }

    public String getIdDocDigital() {
        return this.idDocDigital;
    }

    public String getIdIfinanceira() {
        return this.idIfinanceira;
    }

    public String getIdSerie() {
        return this.idSerie;
    }

    public String getMorada() {
        return this.morada;
    }

    public String getNome() {
        return this.nome;
    }

    public String getNumConta() {
        return this.numConta;
    }

    public String getNumFactura() {
        return this.numFactura;
    }

    public String getObservacoes() {
        return this.observacoes;
    }

    public String getSerieDoc() {
        return this.serieDoc;
    }

    public String getTipo() {
        return this.tipo;
    }

    /**
     * Returned as text. A caller that sums or compares invoice values must parse it first.
     */
    public String getValor() {
        return this.valor;
    }

    /**
     * The setters store any value, null included, without checks.
     */
    public void setContribuinte(final String contribuinte) {
        this.contribuinte = contribuinte;
    }

    public void setDataAnulacao(final String dataAnulacao) {
        this.dataAnulacao = dataAnulacao;
    }

    public void setDataEmissao(final String dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public void setDataVencimento(final String dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public void setDescricaoTipo(final String descricaoTipo) {
        this.descricaoTipo = descricaoTipo;
    }

    public void setEstado(final String estado) {
        this.estado = estado;
    }

    public void setFactElecActiva(final String factElecActiva) {
        this.factElecActiva = factElecActiva;
    }

    public void setIdDocDigital(final String idDocDigital) {
        this.idDocDigital = idDocDigital;
    }

    public void setIdIfinanceira(final String idIfinanceira) {
        this.idIfinanceira = idIfinanceira;
    }

    public void setIdSerie(final String idSerie) {
        this.idSerie = idSerie;
    }

    public void setMorada(final String morada) {
        this.morada = morada;
    }

    public void setNome(final String nome) {
        this.nome = nome;
    }

    public void setNumConta(final String numConta) {
        this.numConta = numConta;
    }

    /**
     * The argument is stored as numFactura.
     */
    public void setNumFactura(final String idCabe) {
        this.numFactura = idCabe;
    }

    public void setObservacoes(final String observacoes) {
        this.observacoes = observacoes;
    }

    public void setSerieDoc(final String serieDoc) {
        this.serieDoc = serieDoc;
    }

    public void setTipo(final String tipo) {
        this.tipo = tipo;
    }

    public void setValor(final String valor) {
        this.valor = valor;
    }

    /**
     * Lists the main invoice fields only. factElecActiva, idDocDigital, idIfinanceira, idSerie and
     * serieDoc are left out.
     */
    @Override
    public String toString() {
        final StringBuffer buf = new StringBuffer();
        buf.append("FacturaData");
        buf.append("{contribuinte=").append(this.contribuinte);
        buf.append(",numFactura=").append(this.numFactura);
        buf.append(",dataVencimento=").append(this.dataVencimento);
        buf.append(",estado=").append(this.estado);
        buf.append(",dataEmissao=").append(this.dataEmissao);
        buf.append(",observacoes=").append(this.observacoes);
        buf.append(",nome=").append(this.nome);
        buf.append(",morada=").append(this.morada);
        buf.append(",dataAnulacao=").append(this.dataAnulacao);
        buf.append(",tipo=").append(this.tipo);
        buf.append(",descricaoTipo=").append(this.descricaoTipo);
        buf.append(",valor=").append(this.valor);
        buf.append('}');
        return buf.toString();
    }

}
