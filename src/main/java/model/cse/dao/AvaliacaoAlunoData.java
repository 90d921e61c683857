package model.cse.dao;

/**
 * Row holder for the AvaliacaoAluno home. Every column is kept as a String, including codes,
 * counts, grades and dates, so any numeric or date handling is left to the code that reads it. It
 * holds no logic beyond plain accessors.
 */
public class AvaliacaoAlunoData {

    /**
     * Every field starts null. A value that is never set stays null rather than empty, so readers
     * must test for null before parsing or comparing.
     */
    private String cdAluno = null;		
    private String cdASCur = null;		
    private String cdAvalia = null;		
    private String cdCurso = null;		
    private String cdDiscip = null;
    /**
     * Each *Fmt field is stored and set on its own. Nothing here derives it from the matching raw
     * code, so setting cdDiscip leaves cdDiscipFmt unchanged.
     */
    private String cdDiscipFmt = null;
    private String cdDuracao = null;
    private String cdDuracaoFmt = null;
    private String cdFinal = null;
    private String cdGruAva = null;
    private String cdGruAvaFmt = null;		
    /**
     * cdLectivo is a String here. The home's insert, delete and updateClassification take it as
     * Integer, while its finders take it as String, so convert at that boundary.
     */
    private String cdLectivo = null;
    private String cdLectivoFmt = null;		
    private String cdQualAva = null;
    private String cdQualAvaFmt = null;
    private String cdStaEpo = null;
    private String cdStaEpoFmt = null;
    private String cdStatus = null;
    /**
     * cdStatusForm is independent of cdStatus; setting one never touches the other.
     */
    private String cdStatusForm = null;

    private String cdTipDis = null;
    private String cdTipDisFmt = null;

    private String cdTipIns = null;		
    private String cdTipPublico = null;
    /**
     * The eight turma codes and the single turmas field below are each stored separately. No field
     * here is computed from the others.
     */
    private String cdTurmaC = null;
    private String cdTurmaE = null;
    private String cdTurmaL = null;
    private String cdTurmaO = null;
    private String cdTurmaP = null;
    private String cdTurmaS = null;
    private String cdTurmaT = null;
    private String cdTurmaTP = null;
    private String dsMetodo = null;
    private String dsTipIns = null;
    private String dtAvalia = null;
    private String idMotivoCoincide = null;
    /**
     * nia is a String here but a Long in the home's method parameters, so the text must parse as a
     * long before it is passed back.
     */
    private String nia = null;
    private String nrAvalia = null;
    private String nrCredito = null;
    private String nrCreditoEur = null;
    /**
     * nrNotaFim is a String here, while updateClassification takes a Float. A value such as "14.5"
     * must go through Float.valueOf first. Handle null and empty text before that, since
     * Float.valueOf throws on both.
     */
    private String nrNotaFim = null;
    private String observacoes = null;
    private String sqAvalia = null;
    private String turmas = null;
    /**
     * validada is a String here, but getAvaliacoesAlunoByDiscipTurma takes a boolean validada, so
     * callers map the text to true or false themselves.
     */
    private String validada = null;

    /**
     * The public no-argument constructor leaves every field null. Keep it: the home exposes this
     * type through DATA_OBJECT_CLASS, and creating an instance from a Class object needs one.
     * Adding any other constructor would drop the implicit one.
     */
    public AvaliacaoAlunoData() { }

    /**
     * @return the cdAluno
     */
    public String getCdAluno() {
        // Getters return the stored reference as is, null included.
        return cdAluno;
    }

    /**
     * @return the cdASCur
     */
    public String getCdASCur() {
        return cdASCur;
    }

    /**
     * @return the cdAvalia
     */
    public String getCdAvalia() {
        return cdAvalia;
    }

    /**
     * @return the cdCurso
     */
    public String getCdCurso() {
        return cdCurso;
    }

    /**
     * @return the cdDiscip
     */
    public String getCdDiscip() {
        return cdDiscip;
    }
    
    public String getCdDiscipFmt() {
    	return cdDiscipFmt;
    }

    /**
     * @return the cdDuracao
     */
    public String getCdDuracao() {
        return cdDuracao;
    }

    /**
     * @return the cdDuracaoFmt
     */
    public String getCdDuracaoFmt() {
        return cdDuracaoFmt;
    }

    /**
     * @return the cdFinal
     */
    public String getCdFinal() {
        return cdFinal;
    }

    /**
     * @return the cdGruAva
     */
    public String getCdGruAva() {
        return cdGruAva;
    }

    /**
     * @return the cdGruAvaFmt
     */
    public String getCdGruAvaFmt() {
        return cdGruAvaFmt;
    }

    /**
     * @return the cdLectivo
     */
    public String getCdLectivo() {
        return cdLectivo;
    }

    /**
     * @return the cdLectivoFmt
     */
    public String getCdLectivoFmt() {
        return cdLectivoFmt;
    }

    /**
     * @return the cdQualAva
     */
    public String getCdQualAva() {
        return cdQualAva;
    }

    /**
     * @return the cdQualAvaFmt
     */
    public String getCdQualAvaFmt() {
        return cdQualAvaFmt;
    }

    /**
     * @return the cdStaEpo
     */
    public String getCdStaEpo() {
        return cdStaEpo;
    }

    /**
     * @return the cdStaEpoFmt
     */
    public String getCdStaEpoFmt() {
        return cdStaEpoFmt;
    }

    /**
     * @return the cdStatus
     */
    public String getCdStatus() {
        return cdStatus;
    }

    public String getCdStatusForm() {
        return cdStatusForm;
    }

    /**
     * @return the cdTipDis
     */
    public String getCdTipDis() {
        return cdTipDis;
    }

    /**
     * @return the cdTipDisFmt
     */
    public String getCdTipDisFmt() {
        return cdTipDisFmt;
    }

    /**
     * @return the cdTipIns
     */
    public String getCdTipIns() {
        return cdTipIns;
    }

    /**
     * @return the cdTipPublico
     */
    public String getCdTipPublico() {
        return cdTipPublico;
    }

    /**
     * @return the cdTurmaC
     */
    public String getCdTurmaC() {
        return cdTurmaC;
    }

    /**
     * @return the cdTurmaE
     */
    public String getCdTurmaE() {
        return cdTurmaE;
    }

    /**
     * @return the cdTurmaL
     */
    public String getCdTurmaL() {
        return cdTurmaL;
    }

    /**
     * @return the cdTurmaO
     */
    public String getCdTurmaO() {
        return cdTurmaO;
    }

    /**
     * @return the cdTurmaP
     */
    public String getCdTurmaP() {
        return cdTurmaP;
    }

    /**
     * @return the cdTurmaS
     */
    public String getCdTurmaS() {
        return cdTurmaS;
    }

    /**
     * @return the cdTurmaT
     */
    public String getCdTurmaT() {
        return cdTurmaT;
    }

    /**
     * @return the cdTurmaTP
     */
    public String getCdTurmaTP() {
        return cdTurmaTP;
    }

    /**
     * @return the dsMetodo
     */
    public String getDsMetodo() {
        return dsMetodo;
    }

    /**
     * @return the dsTipIns
     */
    public String getDsTipIns() {
        return dsTipIns;
    }

    /**
     * @return the dtAvalia
     */
    public String getDtAvalia() {
        return dtAvalia;
    }

    /**
     * @return the idMotivoCoincide
     */
    public String getIdMotivoCoincide() {
        return idMotivoCoincide;
    }

    /**
     * @return the nia
     */
    public String getNia() {
        return nia;
    }

    /**
     * @return the nrAvalia
     */
    public String getNrAvalia() {
        return nrAvalia;
    }

    /**
     * @return the nrCredito
     */
    public String getNrCredito() {
        return nrCredito;
    }

    /**
     * @return the nrCreditoEur
     */
    public String getNrCreditoEur() {
        return nrCreditoEur;
    }

    /**
     * @return the nrNotaFim
     */
    public String getNrNotaFim() {
        return nrNotaFim;
    }

    /**
     * @return the observacoes
     */
    public String getObservacoes() {

        return observacoes;
    }

    /**
     * @return the sqAvalia
     */
    public String getSqAvalia() {
        return sqAvalia;
    }

    /**
     * @return the turmas
     */
    public String getTurmas() {
        return turmas;
    }

    /**
     * @return the validada
     */
    public String getValidada() {
        return validada;
    }

    /**
     * @param cdAluno the cdAluno to set
     */
    public void setCdAluno(String cdAluno) {
        // Setters store the argument unchanged, with no trimming, null check or format check. So
        // null and "" stay distinct, and a malformed code only fails where it is later parsed.
        this.cdAluno = cdAluno;
    }

    /**
     * @param cdASCur the cdASCur to set
     */
    public void setCdASCur(String cdASCur) {
        this.cdASCur = cdASCur;
    }

    /**
     * @param cdAvalia the cdAvalia to set
     */
    public void setCdAvalia(String cdAvalia) {
        this.cdAvalia = cdAvalia;
    }

    /**
     * @param cdCurso the cdCurso to set
     */
    public void setCdCurso(String cdCurso) {
        this.cdCurso = cdCurso;
    }

    /**
     * @param cdDiscip the cdDiscip to set
     */
    public void setCdDiscip(String cdDiscip) {
        this.cdDiscip = cdDiscip;
    }

    public void setCdDiscipFmt(String cdDiscipFmt) {
        this.cdDiscipFmt = cdDiscipFmt;
    }

    /**
     * @param cdDuracao the cdDuracao to set
     */
    public void setCdDuracao(String cdDuracao) {
        this.cdDuracao = cdDuracao;
    }

    public void setCdDuracaoFmt(String cdDuracaoFmt) {
        this.cdDuracaoFmt = cdDuracaoFmt;
    }

    /**
     * @param cdFinal the cdFinal to set
     */
    public void setCdFinal(String cdFinal) {
        this.cdFinal = cdFinal;
    }

    /**
     * @param cdGruAva the cdGruAva to set
     */
    public void setCdGruAva(String cdGruAva) {
        this.cdGruAva = cdGruAva;
    }

    /**
     * @param cdGruAvaFmt the cdGruAvaFmt to set
     */
    public void setCdGruAvaFmt(String cdGruAvaFmt) {
        this.cdGruAvaFmt = cdGruAvaFmt;
    }

    /**
     * @param cdLectivo the cdLectivo to set
     */
    public void setCdLectivo(String cdLectivo) {
        this.cdLectivo = cdLectivo;
    }

    /**
     * @param cdLectivoFmt the cdLectivoFmt to set
     */
    public void setCdLectivoFmt(String cdLectivoFmt) {
        this.cdLectivoFmt = cdLectivoFmt;
    }

    /**
     * @param cdQualAva the cdQualAva to set
     */
    public void setCdQualAva(String cdQualAva) {
        this.cdQualAva = cdQualAva;
    }

    /**
     * @param cdQualAvaFmt the cdQualAvaFmt to set
     */
    public void setCdQualAvaFmt(String cdQualAvaFmt) {
        this.cdQualAvaFmt = cdQualAvaFmt;
    }

    /**
     * @param cdStaEpo the cdStaEpo to set
     */
    public void setCdStaEpo(String cdStaEpo) {
        this.cdStaEpo = cdStaEpo;
    }

    /**
     * @param cdStaEpoFmt the cdStaEpoFmt to set
     */
    public void setCdStaEpoFmt(String cdStaEpoFmt) {
        this.cdStaEpoFmt = cdStaEpoFmt;
    }

    /**
     * @param cdStatus the cdStatus to set
     */
    public void setCdStatus(String cdStatus) {
        this.cdStatus = cdStatus;
    }

    public void setCdStatusForm(String cdStatusForm) {
        this.cdStatusForm = cdStatusForm;
    }

    /**
     * @param cdTipDis the cdTipDis to set
     */
    public void setCdTipDis(String cdTipDis) {
        this.cdTipDis = cdTipDis;
    }

    /**
     * @param cdTipDisFmt the cdTipDisFmt to set
     */
    public void setCdTipDisFmt(String cdTipDisFmt) {
        this.cdTipDisFmt = cdTipDisFmt;
    }

    /**
     * @param cdTipIns the cdTipIns to set
     */
    public void setCdTipIns(String cdTipIns) {
        this.cdTipIns = cdTipIns;
    }

    /**
     * @param cdTipPublico the cdTipPublico to set
     */
    public void setCdTipPublico(String cdTipPublico) {
        this.cdTipPublico = cdTipPublico;
    }

    /**
     * @param cdTurmaC the cdTurmaC to set
     */
    public void setCdTurmaC(String cdTurmaC) {
        this.cdTurmaC = cdTurmaC;
    }

    /**
     * @param cdTurmaE the cdTurmaE to set
     */
    public void setCdTurmaE(String cdTurmaE) {
        this.cdTurmaE = cdTurmaE;
    }

    /**
     * @param cdTurmaL the cdTurmaL to set
     */
    public void setCdTurmaL(String cdTurmaL) {
        this.cdTurmaL = cdTurmaL;
    }

    /**
     * @param cdTurmaO the cdTurmaO to set
     */
    public void setCdTurmaO(String cdTurmaO) {
        this.cdTurmaO = cdTurmaO;
    }

    /**
     * @param cdTurmaP the cdTurmaP to set
     */
    public void setCdTurmaP(String cdTurmaP) {
        this.cdTurmaP = cdTurmaP;
    }

    /**
     * @param cdTurmaS the cdTurmaS to set
     */
    public void setCdTurmaS(String cdTurmaS) {
        this.cdTurmaS = cdTurmaS;
    }

    /**
     * @param cdTurmaT the cdTurmaT to set
     */
    public void setCdTurmaT(String cdTurmaT) {
        this.cdTurmaT = cdTurmaT;
    }

    /**
     * @param cdTurmaTP the cdTurmaTP to set
     */
    public void setCdTurmaTP(String cdTurmaTP) {
        this.cdTurmaTP = cdTurmaTP;
    }

    /**
     * @param dsMetodo the dsMetodo to set
     */
    public void setDsMetodo(String dsMetodo) {
        this.dsMetodo = dsMetodo;
    }

    /**
     * @param dsTipIns the dsTipIns to set
     */
    public void setDsTipIns(String dsTipIns) {
        this.dsTipIns = dsTipIns;
    }

    /**
     * @param dtAvalia the dtAvalia to set
     */
    public void setDtAvalia(String dtAvalia) {
        this.dtAvalia = dtAvalia;
    }

    /**
     * @param idMotivoCoincide the idMotivoCoincide to set
     */
    public void setIdMotivoCoincide(String idMotivoCoincide) {
        this.idMotivoCoincide = idMotivoCoincide;
    }

    /**
     * @param nia the nia to set
     */
    public void setNia(String nia) {
        this.nia = nia;
    }

    /**
     * @param nrAvalia the nrAvalia to set
     */
    public void setNrAvalia(String nrAvalia) {
        this.nrAvalia = nrAvalia;
    }

    /**
     * @param nrCredito the nrCredito to set
     */
    public void setNrCredito(String nrCredito) {
        this.nrCredito = nrCredito;
    }

    /**
     * @param nrCreditoEur the nrCreditoEur to set
     */
    public void setNrCreditoEur(String nrCreditoEur) {
        this.nrCreditoEur = nrCreditoEur;
    }

    /**
     * @param nrNotaFim the nrNotaFim to set
     */
    public void setNrNotaFim(String nrNotaFim) {
        this.nrNotaFim = nrNotaFim;
    }

    /**
     * @param observacoes the observacoes to set
     */
    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    /**
     * @param sqAvalia the sqAvalia to set
     */
    public void setSqAvalia(String sqAvalia) {
        this.sqAvalia = sqAvalia;
    }

    /**
     * @param turmas the turmas to set
     */
    public void setTurmas(String turmas) {
        this.turmas = turmas;
    }

    /**
     * @param validada the validada to set
     */
    public void setValidada(String validada) {
        this.validada = validada;
    }
}
