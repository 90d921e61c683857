/*
 * Holds one record as plain String properties that stay null until their setters run, with no
 * parsing, validation or derived values. Code elsewhere fills the record through the setters and
 * reads it through the getters. InscricaoHome's FIELD_ constants spell the same capitalized
 * property names, for example "CdAluno" for getCdAluno and setCdAluno, and DaoHome is typed on
 * this class. No two properties are linked, so setting one never changes another, not even its Fmt
 * companion.
 */
package model.cse.dao;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every property null.
 */
public class InscricaoData
{
	//<editor-fold defaultstate="collapsed" desc="Fields e Getters & Setters">
	/**
	 * AbrevDiscip
	 */
	private String abrevDiscip = null;
	/**
	 * AnoSemestreCurDis
	 */
	private String anoSemestreCurDis = null;
	
	/**
	 * Read by getCdAluno and written by setCdAluno; InscricaoHome.FIELD_CD_ALUNO spells the same
	 * name, "CdAluno".
	 */
	private String cdAluno = null;
	
	/**
	 * Exposed as CdASCur, with upper-case AS, the same spelling as InscricaoHome.FIELD_CD_ASCUR.
	 */
	private String cdASCur = null;
	/**
	 * CdAvaIns
	 */
	private String cdAvaIns = null;
	/**
	 * CdAvaliaAva
	 */
	private String cdAvaliaAva = null;
	/**
	 * CdAvaliaIns
	 */
	private String cdAvaliaIns = null;
	/**
	 * CdCurDis
	 */
	private String cdCurDis = null;
	/**
	 * CdCurso
	 */
	private String cdCurso = null;
	/**
	 * CdDiscip
	 */
	private String cdDiscip = null;
	/**
	 * CdDiscipFmt
	 */
	private String cdDiscipFmt = null;
	/**
	 * CdDisMae
	 */
	private String cdDisMae = null;
	/**
	 * CdDuracao
	 */
	private String cdDuracao = null;
	/**
	 * CdDuracaoFmt
	 */
	private String cdDuracaoFmt = null;
	/**
	 * CdGruAva
	 */
	private String cdGruAva = null;
	/**
	 * CdGrupo
	 */
	private String cdGrupo = null;
	/**
	 * CdLectivo
	 */
	private String cdLectivo = null;
	/**
	 * CdLectivoFmt
	 */
	private String cdLectivoFmt = null;
	/**
	 * CdPlaDis
	 */
	private String cdPlaDis = null;
	/**
	 * CdQualita
	 */
	private String cdQualita = null;
	/**
	 * CdQualitaFmt
	 */
	private String cdQualitaFmt = null;
	/**
	 * CdRamDis
	 */
	private String cdRamDis = null;
	/**
	 * CdStatus
	 */
	private String cdStatus = null;
	/**
	 * CdStatusForm
	 */
	private String cdStatusForm = null;
	/**
	 * CdTipAluL
	 */
	private String cdTipAluL = null;
	/**
	 * CdTipAluP
	 */
	private String cdTipAluP = null;
	/**
	 * CdTipAluT
	 */
	private String cdTipAluT = null;
	/**
	 * CdTipAluTP
	 */
	private String CdTipAluTP = null;
	/**
	 * CdTipDis
	 */
	private String cdTipDis = null;
	/**
	 * CdTipDisFmt
	 */
	private String cdTipDisFmt = null;
	/**
	 * CdTipIns
	 */
	private String cdTipIns = null;
	/**
	 * CdTipPublico
	 */
	private String cdTipPublico = null;
	/**
	 * CdTurmaC
	 */
	private String cdTurmaC = null;
	/**
	 * CdTurmaE
	 */
	private String cdTurmaE = null;
	/**
	 * CdTurmaL
	 */
	private String cdTurmaL = null;
	/**
	 * CdTurmaO
	 */
	private String cdTurmaO = null;
	/**
	 * CdTurmaP
	 */
	private String cdTurmaP = null;
	/**
	 * CdTurmaS
	 */
	private String cdTurmaS = null;
	/**
	 * CdTurmaT
	 */
	private String cdTurmaT = null;
	/**
	 * CdTurmaTP
	 */
	private String cdTurmaTP = null;
	/**
	 * DsDiscip
	 */
	private String dsDiscip = null;
	/**
	 * DtFimIns
	 */
	private String dtFimIns = null;
	/**
	 * DtInscri
	 */
	private String dtInscri = null;
	/**
	 * EstruturaDisciplina
	 */
	private String estruturaDisciplina = null;
	/**
	 * NmAluno
	 */
	private String nmAluno = null;
	/**
	 * NmCurso
	 */
	private String nmCurso = null;
	/**
	 * NrCoefici
	 */
	private String nrCoefici = null;
	/**
	 * NrCredito
	 */
	private String nrCredito = null;
  /**
   * NrCreditosMaeModular
   */
  private String nrCreditosMaeModular = null;
	/**
	 * NrCreEur
	 */
	private String nrCreEur = null;
	/**
	 * NrCreEurMae
	 */
	private String nrCreEurMae;
	/**
	 * NrInscricoes
	 */
	private String nrInscricoes = null;
	/**
	 * NrNotaFim
	 */
	private String nrNotaFim = null;
	/**
	 * Observacoes
	 */
	private String observacoes = null;
	/**
	 * Turmas
	 */
	private String turmas = null;

        
    /**
     * Like every getter here, this returns the field as last set, or null when no setter has run;
     * nothing is computed or looked up.
     */
    public String getAbrevDiscip()
    {
        return abrevDiscip;
    }

    /**
     * InscricaoHome names this property through FIELD_A_S_CUR_DIS, whose constant name shortens it
     * differently.
     */
    public String getAnoSemestreCurDis()
    {
        return anoSemestreCurDis;
    }
        
    public String getCdAluno()
    {
        return cdAluno;
    }

    public String getCdASCur()
    {
        return cdASCur;
    }

    public String getCdAvaIns()
    {
        return cdAvaIns;
    }

    public String getCdAvaliaAva()
    {
        return cdAvaliaAva;
    }

    public String getCdAvaliaIns()
    {
        return cdAvaliaIns;
    }

    public String getCdCurDis()
    {
        return cdCurDis;
    }

    public String getCdCurso()
    {
        return cdCurso;
    }

    public String getCdDiscip()
    {
        return cdDiscip;
    }

    /**
     * Independent of getCdDiscip: setting one of the pair never updates the other, so code that
     * needs both must set both.
     */
    public String getCdDiscipFmt()
    {
        return cdDiscipFmt;
    }

    public String getCdDisMae()
    {
        return cdDisMae;
    }

    public String getCdDuracao()
    {
        return cdDuracao;
    }

    /**
     * Like the other Fmt getters, this returns only what setCdDuracaoFmt stored and is never
     * derived from cdDuracao.
     */
    public String getCdDuracaoFmt()
    {
        return cdDuracaoFmt;
    }

    public String getCdGruAva()
    {
        return cdGruAva;
    }

    public String getCdGrupo()
    {
        return cdGrupo;
    }

    public String getCdLectivo()
    {
        return cdLectivo;
    }

    /**
     * Unrelated to cdLectivo in this class; if only setCdLectivo was called, this stays null.
     */
    public String getCdLectivoFmt()
    {
        return cdLectivoFmt;
    }

    public String getCdPlaDis()
    {
        return cdPlaDis;
    }

    public String getCdQualita()
    {
        return cdQualita;
    }

    /**
     * Stays null unless setCdQualitaFmt was called, whatever cdQualita holds.
     */
    public String getCdQualitaFmt()
    {
        return cdQualitaFmt;
    }

    public String getCdRamDis()
    {
        return cdRamDis;
    }

    public String getCdStatus()
    {
        return cdStatus;
    }

    public String getCdStatusForm()
    {
        return cdStatusForm;
    }

    public String getCdTipAluL()
    {
        return cdTipAluL;
    }

    public String getCdTipAluP()
    {
        return cdTipAluP;
    }

    public String getCdTipAluT()
    {
        return cdTipAluT;
    }

    /**
     * Reads the field CdTipAluTP, the only field here whose name begins with an upper-case letter;
     * the exposed property name is still CdTipAluTP.
     */
    public String getCdTipAluTP()
    {
        return CdTipAluTP;
    }

    public String getCdTipDis()
    {
        return cdTipDis;
    }

    /**
     * Stored separately from cdTipDis; an update to one leaves the other as it was.
     */
    public String getCdTipDisFmt()
    {
        return cdTipDisFmt;
    }

    public String getCdTipIns()
    {
        return cdTipIns;
    }

    public String getCdTipPublico()
    {
        return cdTipPublico;
    }

    /**
     * Each of the eight cdTurma getters (C, E, L, O, P, S, T, TP) reads only its own field; none
     * falls back to another or to getTurmas.
     */
    public String getCdTurmaC()
    {
        return cdTurmaC;
    }

    public String getCdTurmaE()
    {
        return cdTurmaE;
    }

    public String getCdTurmaL()
    {
        return cdTurmaL;
    }

    public String getCdTurmaO()
    {
        return cdTurmaO;
    }

    public String getCdTurmaP()
    {
        return cdTurmaP;
    }

    public String getCdTurmaS()
    {
        return cdTurmaS;
    }

    public String getCdTurmaT()
    {
        return cdTurmaT;
    }

    public String getCdTurmaTP()
    {
        return cdTurmaTP;
    }

    public String getDsDiscip()
    {
        return dsDiscip;
    }

    public String getDtFimIns()
    {
        return dtFimIns;
    }

    public String getDtInscri()
    {
        return dtInscri;
    }

    public String getEstruturaDisciplina()
    {
        return estruturaDisciplina;
    }

    public String getNmAluno()
    {
        return nmAluno;
    }

    public String getNmCurso()
    {
        return nmCurso;
    }

    public String getNrCoefici()
    {
        return nrCoefici;
    }

    public String getNrCredito()
    {
        return nrCredito;
    }

    /**
     * Separate from nrCreEurMae and nrCredito; none of these credit values is derived from
     * another.
     */
    public String getNrCreditosMaeModular()
    {
      return nrCreditosMaeModular;
    }

    public String getNrCreEur()
    {
        return nrCreEur;
    }

    /**
     * nrCreEurMae has no explicit initializer, but as an object field it still starts null like
     * the rest.
     */
    public String getNrCreEurMae()
    {
        return nrCreEurMae;
    }

    public String getNrInscricoes()
    {
        return nrInscricoes;
    }

    public String getNrNotaFim()
    {
        return nrNotaFim;
    }

    public String getObservacoes()
    {
        return observacoes;
    }

    public String getTurmas()
    {
        // turmas is stored on its own and is not built from the cdTurma values.
        return turmas;
    }

    /**
     * Like every setter here, this stores the given reference as is, accepting null or empty text;
     * a later call simply overwrites it.
     */
    public void setAbrevDiscip(String abrevDiscip)
    {
        this.abrevDiscip = abrevDiscip;
    }

    public void setAnoSemestreCurDis(String anoSemestreCurDis)
    {
        this.anoSemestreCurDis = anoSemestreCurDis;
    }
        
    public void setCdAluno(String cdAluno)
    {
        this.cdAluno = cdAluno;
    }

    public void setCdASCur(String cdASCur)
    {
        this.cdASCur = cdASCur;
    }

    public void setCdAvaIns(String cdAvaIns)
    {
        this.cdAvaIns = cdAvaIns;
    }

    public void setCdAvaliaAva(String cdAvaliaAva)
    {
        this.cdAvaliaAva = cdAvaliaAva;
    }

    public void setCdAvaliaIns(String cdAvaliaIns)
    {
        this.cdAvaliaIns = cdAvaliaIns;
    }

    public void setCdCurDis(String cdCurDis)
    {
        this.cdCurDis = cdCurDis;
    }

    public void setCdCurso(String cdCurso)
    {
        this.cdCurso = cdCurso;
    }

    public void setCdDiscip(String cdDiscip)
    {
        this.cdDiscip = cdDiscip;
    }

    public void setCdDiscipFmt(String cdDiscipFmt)
    {
        // Changes only cdDiscipFmt; cdDiscip keeps its value.
        this.cdDiscipFmt = cdDiscipFmt;
    }

    public void setCdDisMae(String cdDisMae)
    {
        this.cdDisMae = cdDisMae;
    }

    public void setCdDuracao(String cdDuracao)
    {
        this.cdDuracao = cdDuracao;
    }

    public void setCdDuracaoFmt(String cdDuracaoFmt)
    {
        this.cdDuracaoFmt = cdDuracaoFmt;
    }

    public void setCdGruAva(String cdGruAva)
    {
        this.cdGruAva = cdGruAva;
    }

    public void setCdGrupo(String cdGrupo)
    {
        this.cdGrupo = cdGrupo;
    }

    public void setCdLectivo(String cdLectivo)
    {
        this.cdLectivo = cdLectivo;
    }

    public void setCdLectivoFmt(String cdLectivoFmt)
    {
        this.cdLectivoFmt = cdLectivoFmt;
    }

    public void setCdPlaDis(String cdPlaDis)
    {
        this.cdPlaDis = cdPlaDis;
    }

    public void setCdQualita(String cdQualita)
    {
        this.cdQualita = cdQualita;
    }

    public void setCdQualitaFmt(String cdQualitaFmt)
    {
        this.cdQualitaFmt = cdQualitaFmt;
    }

    public void setCdRamDis(String cdRamDis)
    {
        this.cdRamDis = cdRamDis;
    }

    public void setCdStatus(String cdStatus)
    {
        this.cdStatus = cdStatus;
    }

    public void setCdStatusForm(String cdStatusForm)
    {
        this.cdStatusForm = cdStatusForm;
    }

    public void setCdTipAluL(String cdTipAluL)
    {
        this.cdTipAluL = cdTipAluL;
    }

    public void setCdTipAluP(String cdTipAluP)
    {
        this.cdTipAluP = cdTipAluP;
    }

    public void setCdTipAluT(String cdTipAluT)
    {
        this.cdTipAluT = cdTipAluT;
    }

    public void setCdTipAluTP(String cdTipAluTP)
    {
        // No "this." is needed because the field CdTipAluTP and the parameter cdTipAluTP differ in
        // the case of their first letter.
        CdTipAluTP = cdTipAluTP;
    }

    public void setCdTipDis(String cdTipDis)
    {
        this.cdTipDis = cdTipDis;
    }

    public void setCdTipDisFmt(String cdTipDisFmt)
    {
        this.cdTipDisFmt = cdTipDisFmt;
    }

    public void setCdTipIns(String cdTipIns)
    {
        this.cdTipIns = cdTipIns;
    }

    public void setCdTipPublico(String cdTipPublico)
    {
        this.cdTipPublico = cdTipPublico;
    }

    public void setCdTurmaC(String cdTurmaC)
    {
        this.cdTurmaC = cdTurmaC;
    }

    public void setCdTurmaE(String cdTurmaE)
    {
        this.cdTurmaE = cdTurmaE;
    }

    public void setCdTurmaL(String cdTurmaL)
    {
        this.cdTurmaL = cdTurmaL;
    }

    public void setCdTurmaO(String cdTurmaO)
    {
        this.cdTurmaO = cdTurmaO;
    }

    public void setCdTurmaP(String cdTurmaP)
    {
        this.cdTurmaP = cdTurmaP;
    }

    public void setCdTurmaS(String cdTurmaS)
    {
        this.cdTurmaS = cdTurmaS;
    }

    public void setCdTurmaT(String cdTurmaT)
    {
        this.cdTurmaT = cdTurmaT;
    }

    public void setCdTurmaTP(String cdTurmaTP)
    {
        this.cdTurmaTP = cdTurmaTP;
    }

    public void setDsDiscip(String dsDiscip)
    {
        this.dsDiscip = dsDiscip;
    }

    public void setDtFimIns(String dtFimIns)
    {
        this.dtFimIns = dtFimIns;
    }

    public void setDtInscri(String dtInscri)
    {
        // Dates are kept as text, so their format is whatever the caller supplies and no parsing
        // or checking is done.
        this.dtInscri = dtInscri;
    }

    public void setEstruturaDisciplina(String estruturaDisciplina)
    {
        this.estruturaDisciplina = estruturaDisciplina;
    }

    public void setNmAluno(String nmAluno)
    {
        this.nmAluno = nmAluno;
    }

    public void setNmCurso(String nmCurso)
    {
        this.nmCurso = nmCurso;
    }

    public void setNrCoefici(String nrCoefici)
    {
        this.nrCoefici = nrCoefici;
    }

    public void setNrCredito(String nrCredito)
    {
        // Numbers are also kept as text, with no parse, range or sign check, so a value such as
        // "6.0" is stored as exactly those characters.
        this.nrCredito = nrCredito;
    }

    public void setNrCreditosMaeModular(String nrCreditosMaeModular)
    {
      // Stored separately from nrCreEurMae, which has its own setter.
      this.nrCreditosMaeModular = nrCreditosMaeModular;
    }

    public void setNrCreEur(String nrCreEur)
    {
        this.nrCreEur = nrCreEur;
    }

    public void setNrCreEurMae(String nrCreEurMae)
    {
        this.nrCreEurMae = nrCreEurMae;
    }

    public void setNrInscricoes(String nrInscricoes)
    {
        this.nrInscricoes = nrInscricoes;
    }

    public void setNrNotaFim(String nrNotaFim)
    {
        // Any text is accepted, including null or an empty string.
        this.nrNotaFim = nrNotaFim;
    }

    public void setObservacoes(String observacoes)
    {
        this.observacoes = observacoes;
    }

    public void setTurmas(String turmas)
    {
        this.turmas = turmas;
    }
   //</editor-fold>  
}
