/*
 * Holds the display values for one row of a student's exam registrations: subject, evaluation and
 * fee descriptions, status description and code, and registration date. Both constructors route
 * through the setters. The four-argument one leaves the status code and date null. Its four
 * description fields have private setters, so they can only be set through a constructor, while
 * the status code and date also have public setters.
 */
package tasks.sienet.baselogic;

/**
 * A value holder with no checks; null arguments are stored as given.
 */
public class DadosInscricaoExamesAluno {

    // Atributos
    private String dsDisciplina;

    private String dsAvaliacao;

    private String dsEmolumento;

    private String dsStatus;

    private String cdStatus;

    private String dtInscricao;

    // Construtor
    public DadosInscricaoExamesAluno(String dsDisciplina,
            String dsAvaliacao, String dsEmolumento, String dsStatus) {
        setDsDisciplina(dsDisciplina);
        setDsAvaliacao(dsAvaliacao);
        setDsEmolumento(dsEmolumento);
        setDsStatus(dsStatus);
    }

    /**
     * The status code comes before the status description in this parameter list, so a caller
     * swapping them would store each value in the other field.
     */
    public DadosInscricaoExamesAluno(String dsDisciplina, String dsAvaliacao,
            String dsEmolumento, String cdStatus, String dsStatus,
            String dtInscicao) {
        setDsDisciplina(dsDisciplina);
        setDsAvaliacao(dsAvaliacao);
        setDsEmolumento(dsEmolumento);
        setCdStatus(cdStatus);
        setDsStatus(dsStatus);
        setDtInscricao(dtInscicao);
    }

    public String getDsAvaliacao() {
        return dsAvaliacao;
    }

    // Getters
    public String getDsDisciplina() {
        return dsDisciplina;
    }

    public String getDsEmolumento() {
        return dsEmolumento;
    }

    public String getDsStatus() {
        return dsStatus;
    }

    // Setters
    private void setDsAvaliacao(String dsAvaliacao) {
        this.dsAvaliacao = dsAvaliacao;
    }

    private void setDsDisciplina(String dsDisciplina) {
        this.dsDisciplina = dsDisciplina;
    }

    private void setDsEmolumento(String dsEmolumento) {
        this.dsEmolumento = dsEmolumento;
    }

    private void setDsStatus(String dsStatus) {
        this.dsStatus = dsStatus;
    }

    /**
     * @return the cdStatus
     */
    public String getCdStatus() {
        return cdStatus;
    }

    /**
     * @param cdStatus
     *            the cdStatus to set
     */
    public void setCdStatus(String cdStatus) {
        this.cdStatus = cdStatus;
    }

    /**
     * @return the dtInscricao
     */
    public String getDtInscricao() {
        return dtInscricao;
    }

    /**
     * @param dtInscricao
     *            the dtInscricao to set
     */
    public void setDtInscricao(String dtInscricao) {
        this.dtInscricao = dtInscricao;
    }

}
