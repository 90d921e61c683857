/*
 * Holds one identification-type row as seven plain Strings that are set and read only through
 * paired accessors, with no checks or conversion. TiposIdOracleHome lookups in SIGESFactoryOracle
 * return it, singly or in lists.
 */
package model.siges.dao;

public class TiposIdData {

    private String  tipoId;
    private String  dsTipoId;
    private String  dsAbrevId;
    private String  protegido;
    private String  dtEmissaoObr;
    private String  dtValidacaoObr;
    private String  arquivoIdent;

    /**
     * Leaves all seven fields null, so any getter returns null until its setter has run.
     */
    public TiposIdData() {
    }

    public String getTipoId() {
        return tipoId;
    }

    public void setTipoId(String tipoId) {
        this.tipoId = tipoId;
    }

    public String getDsTipoId() {
        return dsTipoId;
    }

    public void setDsTipoId(String dsTipoId) {
        this.dsTipoId = dsTipoId;
    }

    public String getDsAbrevId() {
        return dsAbrevId;
    }

    public void setDsAbrevId(String dsAbrevId) {
        this.dsAbrevId = dsAbrevId;
    }

    public String getProtegido() {
        return protegido;
    }

    public void setProtegido(String protegido) {
        this.protegido = protegido;
    }

    public String getDtEmissaoObr() {
        return dtEmissaoObr;
    }

    public void setDtEmissaoObr(String dtEmissaoObr) {
        this.dtEmissaoObr = dtEmissaoObr;
    }

    public String getDtValidacaoObr() {
        return dtValidacaoObr;
    }

    public void setDtValidacaoObr(String dtValidacaoObr) {
        this.dtValidacaoObr = dtValidacaoObr;
    }

    public String getArquivoIdent() {
        return arquivoIdent;
    }

    public void setArquivoIdent(String arquivoIdent) {
        this.arquivoIdent = arquivoIdent;
    }

}
