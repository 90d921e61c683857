/*
 * Describes one document with its group, value and timing attributes as strings, and lazily loads
 * two lists from the CXA factory, of ModoEntregaData and ModoPagamentoData, both looked up by
 * codDocumento parsed as an Integer. Each list is fetched on the first getter call and kept in its
 * field; a setter can supply or clear the list and so skip or redo the query. A database failure
 * becomes an IllegalStateException and leaves the field null. The ModoPagamentoData list is only
 * queried when codEmolumento is set; otherwise it is fixed as empty.
 */
package model.cxa;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.dao.CXAFactoryHome;

public class DocumentoData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String codDocumento;
    private String descricaoDocumento;
    private String siglaDocumento;
    private String resumoDocumento;
    private String codGrupo;
    private String descricaoGrupo;
    private String siglaGrupo;
    private String resumoGrupo;
    /**
     * Null means not loaded yet; any non-null list, even an empty one, is returned as is by the
     * getters without another query.
     */
    private ArrayList<ModoPagamentoData> modosPagamento;
    private ArrayList<ModoEntregaData> modosEntrega;
    /**
     * Amounts are kept as text beside their descriptions; nothing here parses them or checks that
     * valor and descValor, or the IVA pair, agree.
     */
    private String valor;
    private String descValor;
    private String valorIVA;
    private String descValorIVA;
    private String tempoExecucao;
    private String validar;
    private String codFuncionario;
    private String nomeFuncionario;
    private String codEmolumento;
    private String codTipoDocumento;
    private String limiteDias;
    private String publico;

    /**
     * Obtém a lista dos modos de entrega possíveis para um determinado documento
     *
     * @return modos de entrega possíveis para um documento
     */
    public ArrayList<ModoEntregaData> getModosEntrega() {
        // Only a null field triggers the query, so a list given through setModosEntrega is
        // returned untouched.
        if (this.modosEntrega == null) {
            try {
                // For codDocumento "42" the factory receives 42; a null or non-numeric code throws
                // NumberFormatException before any query runs, and the field stays null.
                this.modosEntrega = CXAFactoryHome.getFactory().findAllModosEntregaByDocumento(Integer.valueOf(this.getCodDocumento()));
            } catch (SQLException e) {
                e.printStackTrace();
                // On SQLException an unchecked exception is thrown and the field stays null. The next
                // call therefore queries again.
                throw new IllegalStateException("Failed to load modos de entrega", e);
            }
        }
        return this.modosEntrega;
    }

    /**
     * Passing null brings back the lazy query on the next getModosEntrega call; any other list
     * replaces what was loaded.
     */
    public void setModosEntrega(final ArrayList<ModoEntregaData> modosEntrega) {
        this.modosEntrega = modosEntrega;
    }

    /**
     * Obtém a lista dos modos de pagamento possíveis para um determinado documento
     *
     * @return modos de pagamento possíveis para um documento
     */
    public ArrayList<ModoPagamentoData> getModosPagamento() {
        if (this.modosPagamento == null) {
            // Without a codEmolumento the document gets an empty list and no query runs; because
            // that empty list is cached, a codEmolumento set later is ignored until
            // setModosPagamento(null) clears it.
            if (this.getCodEmolumento() == null) {
                this.modosPagamento = new ArrayList<>();
            } else {
                try {
                    // codEmolumento only decides whether to query; the lookup key is still
                    // codDocumento, parsed as in getModosEntrega.
                    this.modosPagamento = CXAFactoryHome.getFactory().findAllModosPagamentoByDocumento(Integer.valueOf(this.getCodDocumento()));
                } catch (SQLException e) {
                    e.printStackTrace();
                    // Throwing instead of returning an empty list keeps a failed load from being
                    // taken for a document with no payment options.
                    throw new IllegalStateException("Failed to load modos de pagamento", e);
                }
            }
        }
        return this.modosPagamento;
    }

    /**
     * Same rule as setModosEntrega: null restores the lazy load, while a list bypasses both the
     * codEmolumento check and the query.
     */
    public void setModosPagamento(final ArrayList<ModoPagamentoData> modosPagamento) {
        this.modosPagamento = modosPagamento;
    }

    /**
     * Reads the list fields directly rather than through the getters, so printing never queries
     * the database and shows null for lists not yet loaded.
     */
    @Override
    public String toString() {
        final StringBuffer buf = new StringBuffer();
        buf.append("DocumentoData");
        buf.append("{codDocumento=").append(this.codDocumento);
        buf.append(",descricaoDocumento=").append(this.descricaoDocumento);
        buf.append(",siglaDocumento=").append(this.siglaDocumento);
        buf.append(",resumoDocumento=").append(this.resumoDocumento);
        buf.append(",codGrupo=").append(this.codGrupo);
        buf.append(",descricaoGrupo=").append(this.descricaoGrupo);
        buf.append(",siglaGrupo=").append(this.siglaGrupo);
        buf.append(",resumoGrupo=").append(this.resumoGrupo);
        buf.append(",modosPagamento=").append(this.modosPagamento);
        buf.append(",modosEntrega=").append(this.modosEntrega);
        buf.append(",valor=").append(this.valor);
        buf.append(",descValor=").append(this.descValor);
        buf.append(",tempoExecucao=").append(this.tempoExecucao);
        buf.append(",validar=").append(this.validar);
        buf.append(",codFuncionario=").append(this.codFuncionario);
        buf.append(",nomeFuncionario=").append(this.nomeFuncionario);
        buf.append(",codEmolumento=").append(this.codEmolumento);
        buf.append(",codTipoDocumento=").append(this.codTipoDocumento);
        buf.append(",limiteDias=").append(this.limiteDias);
        buf.append('}');
        return buf.toString();
    }

    public String getDescValorIVA() {
        return this.descValorIVA;
    }

    public void setDescValorIVA(final String descValorIVA) {
        this.descValorIVA = descValorIVA;
    }

    public String getValorIVA() {
        return this.valorIVA;
    }

    public void setValorIVA(final String valorIVA) {
        this.valorIVA = valorIVA;
    }

    /**
     * Must hold an integer in text form whenever either list still has to be loaded.
     */
    public String getCodDocumento() {
        return this.codDocumento;
    }

    public void setCodDocumento(final String codDocumento) {
        this.codDocumento = codDocumento;
    }

    /**
     * Whether this is null decides if getModosPagamento queries at all; changing it after that
     * list is loaded has no effect on it.
     */
    public String getCodEmolumento() {
        return this.codEmolumento;
    }

    public void setCodEmolumento(final String codEmolumento) {
        this.codEmolumento = codEmolumento;
    }

    public String getCodFuncionario() {
        return this.codFuncionario;
    }

    public void setCodFuncionario(final String codFuncionario) {
        this.codFuncionario = codFuncionario;
    }

    public String getCodGrupo() {
        return this.codGrupo;
    }

    public void setCodGrupo(final String codGrupo) {
        this.codGrupo = codGrupo;
    }

    public String getCodTipoDocumento() {
        return this.codTipoDocumento;
    }

    public void setCodTipoDocumento(final String codTipoDocumento) {
        this.codTipoDocumento = codTipoDocumento;
    }

    public String getDescricaoDocumento() {
        return this.descricaoDocumento;
    }

    public void setDescricaoDocumento(final String descricaoDocumento) {
        this.descricaoDocumento = descricaoDocumento;
    }

    public String getDescricaoGrupo() {
        return this.descricaoGrupo;
    }

    public void setDescricaoGrupo(final String descricaoGrupo) {
        this.descricaoGrupo = descricaoGrupo;
    }

    public String getDescValor() {
        return this.descValor;
    }

    public void setDescValor(final String descValor) {
        this.descValor = descValor;
    }

    public String getLimiteDias() {
        return this.limiteDias;
    }

    public void setLimiteDias(final String limiteDias) {
        this.limiteDias = limiteDias;
    }

    public String getNomeFuncionario() {
        return this.nomeFuncionario;
    }

    public void setNomeFuncionario(final String nomeFuncionario) {
        this.nomeFuncionario = nomeFuncionario;
    }

    public String getResumoDocumento() {
        return this.resumoDocumento;
    }

    public void setResumoDocumento(final String resumoDocumento) {
        this.resumoDocumento = resumoDocumento;
    }

    public String getResumoGrupo() {
        return this.resumoGrupo;
    }

    public void setResumoGrupo(final String resumoGrupo) {
        this.resumoGrupo = resumoGrupo;
    }

    public String getSiglaDocumento() {
        return this.siglaDocumento;
    }

    public void setSiglaDocumento(final String siglaDocumento) {
        this.siglaDocumento = siglaDocumento;
    }

    public String getSiglaGrupo() {
        return this.siglaGrupo;
    }

    public void setSiglaGrupo(final String siglaGrupo) {
        this.siglaGrupo = siglaGrupo;
    }

    public String getTempoExecucao() {
        return this.tempoExecucao;
    }

    public void setTempoExecucao(final String tempoExecucao) {
        this.tempoExecucao = tempoExecucao;
    }

    public String getValidar() {
        return this.validar;
    }

    public void setValidar(final String validar) {
        this.validar = validar;
    }

    public String getValor() {
        return this.valor;
    }

    public void setValor(final String valor) {
        this.valor = valor;
    }

    public String getPublico() {
        return publico;
    }

    public void setPublico(String publico) {
        this.publico = publico;
    }
}
