/*
 * Holds one row of item-control data as a plain mutable bean in which every property is a nullable
 * String with its own getter and setter. ControloItemsHome's abstract finders return these objects
 * singly, in lists or in a String-keyed HashMap, and its FIELD_ constants name the same properties
 * with an initial capital, such as CdCurso or VlValor. No setter validates or converts its
 * argument, so numeric values travel as text and any parsing is left to the caller.
 */
package model.cse.dao;

/**
 * Classe que armazena os dados de controlo de items.
 */
public class ControloItemsData {

    /**
     * Every field starts as null, and the empty constructor sets none of them, so any getter on a
     * fresh instance returns null until its setter has run.
     */
    private String cdCurso = null;
    private String cdPlano = null;
    private String cdRamo = null;
    private String cdASCur = null;
    private String cdDuracao = null;
    private String cdDuracaoForm = null;
    private String cdItem = null;
    private String dsItem = null;
    private String cdIndex = null;
    /**
     * Each vl-prefixed field is stored apart from its cd-prefixed namesake (vlASCur beside
     * cdASCur, vlDuracao beside cdDuracao), so setting one never changes the other.
     */
    private String vlASCur = null;
    private String vlDuracao = null;
    /**
     * Kept as text even when it holds a number: setting "12.5" returns exactly "12.5", with no
     * rounding or parsing.
     */
    private String vlValor = null;
    private String cdDisAct = null;
    private String cdTipo = null;
    private String cdLimite = null;
    private String cdValido = null;
    private String cdValorAluno = null;
    private String cdMedia = null;
    private String cdTipoItem = null;
    /**
     * The finders take the agravamento year as an Integer, but here it is a String, so comparing
     * it with an Integer needs an explicit conversion first.
     */
    private String nrAnoAgrav = null;
    private String ruleVerbose = null;
    private String curCompl = null;
    /**
     * The three curCompl fields are set independently, and nothing here keeps the status and
     * percent consistent with curCompl.
     */
    private String curComplStatus = null;
    private String curComplPercent = null;

    /**
     * Construtor da classe vazio.
     */
    public ControloItemsData() {
    }

    public String getCdASCur() {
        return cdASCur;
    }

    /**
     * Like every setter here, it overwrites without any check, so null clears the field and an
     * empty string is stored as is.
     */
    public void setCdASCur(String v) {
        cdASCur = v;
    }

    public String getCdCurso() {
        return cdCurso;
    }

    public void setCdCurso(String v) {
        cdCurso = v;
    }

    public String getCdDisAct() {
        return cdDisAct;
    }

    public void setCdDisAct(String v) {
        cdDisAct = v;
    }

    public String getCdDuracao() {
        return cdDuracao;
    }

    public void setCdDuracao(String v) {
        cdDuracao = v;
    }

    public String getCdDuracaoForm() {
        return cdDuracaoForm;
    }

    public void setCdDuracaoForm(String v) {
        cdDuracaoForm = v;
    }

    public String getCdIndex() {
        return cdIndex;
    }

    public void setCdIndex(String v) {
        cdIndex = v;
    }

    public String getCdItem() {
        return cdItem;
    }

    public void setCdItem(String v) {
        cdItem = v;
    }

    public String getCdLimite() {
        return cdLimite;
    }

    public void setCdLimite(String v) {
        cdLimite = v;
    }

    public String getCdMedia() {
        return cdMedia;
    }

    public void setCdMedia(String v) {
        cdMedia = v;
    }

    public String getCdPlano() {
        return cdPlano;
    }

    public void setCdPlano(String v) {
        cdPlano = v;
    }

    public String getCdRamo() {
        return cdRamo;
    }

    public void setCdRamo(String v) {
        cdRamo = v;
    }

    public String getCdTipo() {
        return cdTipo;
    }

    public void setCdTipo(String v) {
        cdTipo = v;
    }

    public String getCdValido() {
        return cdValido;
    }

    public void setCdValido(String v) {
        cdValido = v;
    }

    public String getCdValorAluno() {
        return cdValorAluno;
    }

    public void setCdValorAluno(String v) {
        cdValorAluno = v;
    }

    public String getCurCompl() {
        return curCompl;
    }

    public void setCurCompl(String v) {
        curCompl = v;
    }

    public String getCurComplPercent() {
        return curComplPercent;
    }

    public void setCurComplPercent(String v) {
        curComplPercent = v;
    }

    public String getCurComplStatus() {
        return curComplStatus;
    }

    public void setCurComplStatus(String v) {
        curComplStatus = v;
    }

    public String getNrAnoAgrav() {
        return nrAnoAgrav;
    }

    public void setNrAnoAgrav(String v) {
        nrAnoAgrav = v;
    }

    public String getRuleVerbose() {
        return ruleVerbose;
    }

    public void setRuleVerbose(String v) {
        ruleVerbose = v;
    }

    public String getVlASCur() {
        return vlASCur;
    }

    public void setVlASCur(String v) {
        vlASCur = v;
    }

    public String getVlDuracao() {
        return vlDuracao;
    }

    public void setVlDuracao(String v) {
        vlDuracao = v;
    }

    public String getVlValor() {
        return vlValor;
    }

    public void setVlValor(String v) {
        vlValor = v;
    }

    public String getDsItem() {
        return dsItem;
    }

    public void setDsItem(String v) {
        dsItem = v;
    }

    public String getCdTipoItem() {
        return cdTipoItem;
    }

    public void setCdTipoItem(String v) {
        cdTipoItem = v;
    }
}
