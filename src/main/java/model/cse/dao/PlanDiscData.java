/*
 * Holds one row of the plan-discipline queries in PlanDiscOracleHome as a set of String
 * properties, one for each column alias those queries select, so codes, credits and hours all
 * arrive as text and callers convert them where needed. Each query fills only the columns it
 * selects and leaves the rest null: Q_BASE fills the plan, description, credit and hour fields,
 * Q_OPCOES fills the option-group fields such as Conjunto, and the credit-total queries fill just
 * TotalCredito or TotalParcialCredito. toString shows the total when one was loaded, so a list of
 * total rows prints as its numbers.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Disciplina de um plano de estudos: a sua posicao no plano e ramo (ano curricular, periodo, grupo de
 * opcao), os creditos e as horas (tabela CSE.T_PLANDIS, com CSE.T_TBDISCIP).
 */
public class PlanDiscData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled from d.ds_abrev in both the plan and the option queries.
	 */
	private String abrevDiscip;
	/**
	 * Curricular year as text. findAnosPlanoEstudos and minAnoCurso parse it with Integer.valueOf,
	 * which throws NumberFormatException for a non-numeric or null value. findAnosCurrByPlanoRamo
	 * drops null years before they reach that parse.
	 */
	private String cdASCur;
	/**
	 * The filters treat only 'S' as active. When activa or description is "S", rows with any other
	 * value, including null, are left out.
	 */
	private String cdActiva;
	private String cdAdianta;
	private String cdCurso;
	private String cdDiscip;
	/**
	 * In Q_BASE this is the raw column and may be null; findDuracaoesInscricaoPlano fills it with
	 * cd_duracao in that case, so there it is null only when both columns are.
	 */
	private String cdDurInscricao;
	private String cdDuracao;
	private String cdEstagio;
	/**
	 * Null for a discipline outside any option group. Queries that look only at compulsory
	 * disciplines keep just these rows, and a non-null value names the group whose options live in
	 * CSE.T_OPCOES.
	 */
	private String cdGrupo;
	private String cdEstag;
	private String cdInstituicao;
	private String cdLaborat;
	private String cdNuclear;
	private String cdObrigat;
	private String cdOrdem;
	private String cdOrientTut;
	private String cdOutra;
	private String cdPlano;
	private String cdPratica;
	private String cdPratLab;
	private String cdProjecto;
	/**
	 * Branch 0 is the common branch, which most queries return together with the requested branch.
	 * findPlanDiscById sorts by this descending, so a row of the branch itself wins over the
	 * common one.
	 */
	private String cdRamo;
	private String cdSeminar;
	private String cdTbrCmp;
	private String cdTeoPra;
	private String cdTeorica;
	private String cdTipDis;
	/**
	 * May be null. countCiclosCursoPlanoDisciplina leaves null cycles out of its count.
	 */
	private String ciclo;
	/**
	 * Set only by the option queries, from o.nr_conjunto, which sort by it before the discipline
	 * name by default.
	 */
	private String conjunto;
	private String dsConjunto;
	private String dsCurso;
	private String dsDiscip;
	private String dsDuracao;
	private String dsGrupo;
	private String dsPlano;
	private String dsRamo;
	private String dsTipDis;
	/**
	 * Derived in Q_BASE as 'N' when cd_grupo is null and 'O' otherwise, so in rows from that query
	 * it always matches cdGrupo.
	 */
	private String estruturaDisciplina;
	/**
	 * Both Q_BASE and Q_OPCOES turn a null has_fuc into 'N', so rows from them never hold null
	 * here.
	 */
	private String hasFuc;
	private String homePage;
	/**
	 * The hour fields copy the pd.hr_* columns as they are, with no default, so a missing value
	 * stays null.
	 */
	private String hrEstag;
	private String hrLaborat;
	private String hrMaxFal;
	private String hrOrientTut;
	private String hrOutra;
	private String hrPratica;
	private String hrPratLab;
	private String hrSeminar;
	private String hrTbrCmp;
	private String hrTeoPra;
	private String hrTeorica;
	/**
	 * Taken straight from the tot_hr_* columns, not added up from the hour fields above.
	 */
	private String totHrContacto;
	private String totHrDedicadas;
	private String totHrTrabalho;
	private String nrCoefici;
	/**
	 * Summed as the first row (k = 1) of totalCreditos and totalParcialCreditos.
	 */
	private String nrCredito;
	/**
	 * ECTS credits, summed as the second row (k = 2) of the total queries and in the area totals.
	 */
	private String nrCreEur;
	private String nrMaxIns;
	private String registerId;
	/**
	 * Set only by totalParcialCreditos. It reads the credit row and then the ECTS row and returns
	 * their texts in that order, each "0" when no discipline matches, because nvl runs before
	 * to_char.
	 */
	private String totalParcialCredito;
	/**
	 * Set only by totalCreditos, where index 0 of the list holds the credit sum and index 1 the
	 * ECTS sum, for example "120" and "180".
	 */
	private String totalCredito;

	public String getAbrevDiscip() {
		return abrevDiscip;
	}

	public void setAbrevDiscip(String abrevDiscip) {
		this.abrevDiscip = abrevDiscip;
	}

	public String getCdASCur() {
		return cdASCur;
	}

	public void setCdASCur(String cdASCur) {
		this.cdASCur = cdASCur;
	}

	public String getCdActiva() {
		return cdActiva;
	}

	public void setCdActiva(String cdActiva) {
		this.cdActiva = cdActiva;
	}

	public String getCdAdianta() {
		return cdAdianta;
	}

	public void setCdAdianta(String cdAdianta) {
		this.cdAdianta = cdAdianta;
	}

	/**
	 * The course code is kept as text, and findInfoDisciplinas binds these strings back as query
	 * parameters together with plan, branch and discipline.
	 */
	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	/**
	 * findInfoDisciplinas keys its map by this code, so two list entries with the same discipline
	 * leave only the later one's data.
	 */
	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getCdDurInscricao() {
		return cdDurInscricao;
	}

	public void setCdDurInscricao(String cdDurInscricao) {
		this.cdDurInscricao = cdDurInscricao;
	}

	/**
	 * getDuracoesDisciplina collects this value from its distinct rows, giving one entry per
	 * period code.
	 */
	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getCdEstagio() {
		return cdEstagio;
	}

	public void setCdEstagio(String cdEstagio) {
		this.cdEstagio = cdEstagio;
	}

	public String getCdGrupo() {
		return cdGrupo;
	}

	public void setCdGrupo(String cdGrupo) {
		this.cdGrupo = cdGrupo;
	}

	public String getCdEstag() {
		return cdEstag;
	}

	public void setCdEstag(String cdEstag) {
		this.cdEstag = cdEstag;
	}

	public String getCdInstituicao() {
		return cdInstituicao;
	}

	public void setCdInstituicao(String cdInstituicao) {
		this.cdInstituicao = cdInstituicao;
	}

	public String getCdLaborat() {
		return cdLaborat;
	}

	public void setCdLaborat(String cdLaborat) {
		this.cdLaborat = cdLaborat;
	}

	public String getCdNuclear() {
		return cdNuclear;
	}

	public void setCdNuclear(String cdNuclear) {
		this.cdNuclear = cdNuclear;
	}

	public String getCdObrigat() {
		return cdObrigat;
	}

	public void setCdObrigat(String cdObrigat) {
		this.cdObrigat = cdObrigat;
	}

	public String getCdOrdem() {
		return cdOrdem;
	}

	public void setCdOrdem(String cdOrdem) {
		this.cdOrdem = cdOrdem;
	}

	public String getCdOrientTut() {
		return cdOrientTut;
	}

	public void setCdOrientTut(String cdOrientTut) {
		this.cdOrientTut = cdOrientTut;
	}

	public String getCdOutra() {
		return cdOutra;
	}

	public void setCdOutra(String cdOutra) {
		this.cdOutra = cdOutra;
	}

	public String getCdPlano() {
		return cdPlano;
	}

	public void setCdPlano(String cdPlano) {
		this.cdPlano = cdPlano;
	}

	public String getCdPratica() {
		return cdPratica;
	}

	public void setCdPratica(String cdPratica) {
		this.cdPratica = cdPratica;
	}

	public String getCdPratLab() {
		return cdPratLab;
	}

	public void setCdPratLab(String cdPratLab) {
		this.cdPratLab = cdPratLab;
	}

	public String getCdProjecto() {
		return cdProjecto;
	}

	public void setCdProjecto(String cdProjecto) {
		this.cdProjecto = cdProjecto;
	}

	public String getCdRamo() {
		return cdRamo;
	}

	public void setCdRamo(String cdRamo) {
		this.cdRamo = cdRamo;
	}

	public String getCdSeminar() {
		return cdSeminar;
	}

	public void setCdSeminar(String cdSeminar) {
		this.cdSeminar = cdSeminar;
	}

	public String getCdTbrCmp() {
		return cdTbrCmp;
	}

	public void setCdTbrCmp(String cdTbrCmp) {
		this.cdTbrCmp = cdTbrCmp;
	}

	public String getCdTeoPra() {
		return cdTeoPra;
	}

	public void setCdTeoPra(String cdTeoPra) {
		this.cdTeoPra = cdTeoPra;
	}

	public String getCdTeorica() {
		return cdTeorica;
	}

	public void setCdTeorica(String cdTeorica) {
		this.cdTeorica = cdTeorica;
	}

	/**
	 * getTiposDisciplina collects this from its distinct rows, one entry per type.
	 */
	public String getCdTipDis() {
		return cdTipDis;
	}

	public void setCdTipDis(String cdTipDis) {
		this.cdTipDis = cdTipDis;
	}

	public String getCiclo() {
		return ciclo;
	}

	public void setCiclo(String ciclo) {
		this.ciclo = ciclo;
	}

	public String getConjunto() {
		return conjunto;
	}

	public void setConjunto(String conjunto) {
		this.conjunto = conjunto;
	}

	public String getDsConjunto() {
		return dsConjunto;
	}

	public void setDsConjunto(String dsConjunto) {
		this.dsConjunto = dsConjunto;
	}

	public String getDsCurso() {
		return dsCurso;
	}

	public void setDsCurso(String dsCurso) {
		this.dsCurso = dsCurso;
	}

	public String getDsDiscip() {
		return dsDiscip;
	}

	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}

	public String getDsDuracao() {
		return dsDuracao;
	}

	public void setDsDuracao(String dsDuracao) {
		this.dsDuracao = dsDuracao;
	}

	public String getDsGrupo() {
		return dsGrupo;
	}

	public void setDsGrupo(String dsGrupo) {
		this.dsGrupo = dsGrupo;
	}

	public String getDsPlano() {
		return dsPlano;
	}

	public void setDsPlano(String dsPlano) {
		this.dsPlano = dsPlano;
	}

	public String getDsRamo() {
		return dsRamo;
	}

	public void setDsRamo(String dsRamo) {
		this.dsRamo = dsRamo;
	}

	public String getDsTipDis() {
		return dsTipDis;
	}

	public void setDsTipDis(String dsTipDis) {
		this.dsTipDis = dsTipDis;
	}

	public String getEstruturaDisciplina() {
		return estruturaDisciplina;
	}

	public void setEstruturaDisciplina(String estruturaDisciplina) {
		this.estruturaDisciplina = estruturaDisciplina;
	}

	public String getHasFuc() {
		return hasFuc;
	}

	public void setHasFuc(String hasFuc) {
		this.hasFuc = hasFuc;
	}

	public String getHomePage() {
		return homePage;
	}

	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	public String getHrEstag() {
		return hrEstag;
	}

	public void setHrEstag(String hrEstag) {
		this.hrEstag = hrEstag;
	}

	public String getHrLaborat() {
		return hrLaborat;
	}

	public void setHrLaborat(String hrLaborat) {
		this.hrLaborat = hrLaborat;
	}

	public String getHrMaxFal() {
		return hrMaxFal;
	}

	public void setHrMaxFal(String hrMaxFal) {
		this.hrMaxFal = hrMaxFal;
	}

	public String getHrOrientTut() {
		return hrOrientTut;
	}

	public void setHrOrientTut(String hrOrientTut) {
		this.hrOrientTut = hrOrientTut;
	}

	public String getHrOutra() {
		return hrOutra;
	}

	public void setHrOutra(String hrOutra) {
		this.hrOutra = hrOutra;
	}

	public String getHrPratica() {
		return hrPratica;
	}

	public void setHrPratica(String hrPratica) {
		this.hrPratica = hrPratica;
	}

	public String getHrPratLab() {
		return hrPratLab;
	}

	public void setHrPratLab(String hrPratLab) {
		this.hrPratLab = hrPratLab;
	}

	public String getHrSeminar() {
		return hrSeminar;
	}

	public void setHrSeminar(String hrSeminar) {
		this.hrSeminar = hrSeminar;
	}

	public String getHrTbrCmp() {
		return hrTbrCmp;
	}

	public void setHrTbrCmp(String hrTbrCmp) {
		this.hrTbrCmp = hrTbrCmp;
	}

	public String getHrTeoPra() {
		return hrTeoPra;
	}

	public void setHrTeoPra(String hrTeoPra) {
		this.hrTeoPra = hrTeoPra;
	}

	public String getHrTeorica() {
		return hrTeorica;
	}

	public void setHrTeorica(String hrTeorica) {
		this.hrTeorica = hrTeorica;
	}

	public String getTotHrContacto() {
		return totHrContacto;
	}

	public void setTotHrContacto(String totHrContacto) {
		this.totHrContacto = totHrContacto;
	}

	public String getTotHrDedicadas() {
		return totHrDedicadas;
	}

	public void setTotHrDedicadas(String totHrDedicadas) {
		this.totHrDedicadas = totHrDedicadas;
	}

	public String getTotHrTrabalho() {
		return totHrTrabalho;
	}

	public void setTotHrTrabalho(String totHrTrabalho) {
		this.totHrTrabalho = totHrTrabalho;
	}

	public String getNrCoefici() {
		return nrCoefici;
	}

	public void setNrCoefici(String nrCoefici) {
		this.nrCoefici = nrCoefici;
	}

	public String getNrCredito() {
		return nrCredito;
	}

	public void setNrCredito(String nrCredito) {
		this.nrCredito = nrCredito;
	}

	public String getNrCreEur() {
		return nrCreEur;
	}

	public void setNrCreEur(String nrCreEur) {
		this.nrCreEur = nrCreEur;
	}

	public String getNrMaxIns() {
		return nrMaxIns;
	}

	public void setNrMaxIns(String nrMaxIns) {
		this.nrMaxIns = nrMaxIns;
	}

	public String getRegisterId() {
		return registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	public String getTotalParcialCredito() {
		return totalParcialCredito;
	}

	public void setTotalParcialCredito(String totalParcialCredito) {
		this.totalParcialCredito = totalParcialCredito;
	}

	public String getTotalCredito() {
		return totalCredito;
	}

	public void setTotalCredito(String totalCredito) {
		this.totalCredito = totalCredito;
	}

	/**
	 * Os totais de creditos de um plano (PlanDiscHome.totalCreditos) chegam numa linha por total, com
	 * o valor em TotalCredito; e esse valor que a linha mostra quando entra num texto.
	 */
	@Override
	public String toString() {
		// A total row with TotalCredito "180" prints as "180". A row from Q_BASE or Q_OPCOES has
		// this field null and uses the inherited text instead.
		return totalCredito != null ? totalCredito : super.toString();
	}

}
