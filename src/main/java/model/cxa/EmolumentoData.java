/*
 * Carries one emolumento as plain strings (codEmolumento, descricao, valor, valorAluno and
 * dsMoeda) with accessors only and no parsing or checks.
 */
package model.cxa;

import java.io.Serializable;

/**
 * Emolumentos dos documentos
 */
public class EmolumentoData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Codigo do emolumento
     */
    private String codEmolumento;

    /**
     * Descricao do emolumento
     */
    private String descricao;
    /**
     * valor
     */
    private String valor;
    /**
     * Stored as text like valor; nothing in this class relates the two values.
     */
    private String valorAluno;
    private String dsMoeda;

    /**
     * Prints only codEmolumento and descricao; valor, valorAluno and dsMoeda are left out of the
     * text.
     */
    @Override
    public String toString() {
        final StringBuffer buf = new StringBuffer();
        buf.append("EmolumentoData");
        buf.append("{codEmolumento=").append(this.codEmolumento);
        buf.append(",descricao=").append(this.descricao);
        buf.append('}');
        return buf.toString();
    }

    public String getCodEmolumento() {
        return this.codEmolumento;
    }

    public void setCodEmolumento(final String codEmolumento) {
        this.codEmolumento = codEmolumento;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    public String getDsMoeda() {
        return this.dsMoeda;
    }

    public void setDsMoeda(final String dsMoeda) {
        this.dsMoeda = dsMoeda;
    }

    public String getValor() {
        return this.valor;
    }

    public void setValor(final String valor) {
        this.valor = valor;
    }

    public String getValorAluno() {
        return this.valorAluno;
    }

    public void setValorAluno(final String valorAluno) {
        this.valorAluno = valorAluno;
    }
}
