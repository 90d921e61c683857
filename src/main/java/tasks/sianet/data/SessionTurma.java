/*
 * Holds the turma codes chosen for one disciplina, one per turma kind (T, P, TP, L, E, O, C and
 * S), along with the disciplina's codes, duracao, year and abbreviation. Each kind has a matching
 * block flag that starts false and changes only through its setter. As a
 * ComparableInscricaoObject, it supplies getAnoSemestreCurricular, getCdDuracao and
 * getDsDisciplina for the inherited ordering. Of the three constructors, only the two longer ones
 * fill plano, ramo, mother disciplina and cdPEspDisciplina.
 */
package tasks.sianet.data;

import tasks.sianet.baselogic.ComparableInscricaoObject;

public class SessionTurma extends ComparableInscricaoObject {

	private String abrev;
	private String anoSemestre;
	private String cdDuracao; // valores S1 ou S2

	/**
	 * Block flags, one per turma kind. No constructor sets them, so they stay false until a setter
	 * is called.
	 */
	private boolean blockC = false;

	private boolean blockE = false;
	private boolean blockL = false;
	private boolean blockO = false;
	private boolean blockP = false;
	private boolean blockS = false;
	private boolean blockT = false;
	private boolean blockTP = false;
	private Integer cdCursoDisciplina;

	private Long cdDisciplina;

	private Long cdDiscipMae;

	/**
	 * cdPEspDisciplina, cdPlanoDisciplina, cdRamoDisciplina and cdDiscipMae stay null after the
	 * fifteen-argument constructor. The eighteen-argument one sets cdPEspDisciplina to 0.
	 */
	private Integer cdPEspDisciplina;
	private Integer cdPlanoDisciplina;
	private Integer cdRamoDisciplina;
	private String cdTurmaC;
	private String cdTurmaE;
	private String cdTurmaL;
	private String cdTurmaO;
	private String cdTurmaP;
	private String cdTurmaS;
	private String cdTurmaT;
	private String cdTurmaTP;
	/**
	 * Passed in by every constructor and read through isDefinitiva.
	 */
	private boolean definitiva;
	private String dsDisciplina;

	/**
	 * Sets disciplina, duracao, curso, description, the eight turma codes, definitiva, year and
	 * abbreviation. Plano, ramo, mother disciplina and cdPEspDisciplina are left null.
	 */
	public SessionTurma(Long cdDisciplina, String cdDuracao, Integer cdCursoDisciplina, String dsDisciplina,
			String cdTurmaT, String cdTurmaP, String cdTurmaTP, String cdTurmaL, String cdTurmaE, String cdTurmaO,
			String cdTurmaC, String cdTurmaS, boolean definitiva, String anoSemestre, String abrev) {
		super();

		// Fields are assigned directly here, while the last three go through setters. Both routes
		// reach the same fields, because the setters only store.
		this.cdDisciplina = cdDisciplina;
		this.cdDuracao = cdDuracao;

		this.cdCursoDisciplina = cdCursoDisciplina;

		this.dsDisciplina = dsDisciplina;

		this.cdTurmaT = cdTurmaT;
		this.cdTurmaP = cdTurmaP;
		this.cdTurmaTP = cdTurmaTP;
		this.cdTurmaL = cdTurmaL;
		this.cdTurmaE = cdTurmaE;
		this.cdTurmaO = cdTurmaO;
		this.cdTurmaC = cdTurmaC;
		this.cdTurmaS = cdTurmaS;

		this.setDefinitiva(definitiva);
		this.setAnoSemestre(anoSemestre);
		this.setAbrev(abrev);
	}

	/**
	 * Delegates to the full constructor with cdPEspecialDiscip set to 0, so objects built this way
	 * report 0 rather than null from getCdPEspDisciplina.
	 */
	public SessionTurma(Long cdDisciplina, String cdDuracao, Integer cdCursoDisciplina, String dsDisciplina,
			String cdTurmaT, String cdTurmaP, String cdTurmaTP, String cdTurmaL, String cdTurmaE, String cdTurmaO,
			String cdTurmaC, String cdTurmaS, boolean definitiva, String anoSemestre, String abrev,
			Integer cdPlanoDisciplina, Integer cdRamoDisciplina, Long cdDiscipMae) {
		this(cdDisciplina, cdDuracao, cdCursoDisciplina, dsDisciplina, cdTurmaT, cdTurmaP, cdTurmaTP, cdTurmaL,
				cdTurmaE, cdTurmaO, cdTurmaC, cdTurmaS, definitiva, anoSemestre, abrev, cdPlanoDisciplina,
				cdRamoDisciplina, cdDiscipMae, 0);
	}

	/**
	 * Sets every field except the block flags. The argument order in the delegating call above
	 * must match this signature: many adjacent parameters share the String or Integer type, so a
	 * swap would still compile.
	 */
	public SessionTurma(Long cdDisciplina, String cdDuracao, Integer cdCursoDisciplina, String dsDisciplina,
			String cdTurmaT, String cdTurmaP, String cdTurmaTP, String cdTurmaL, String cdTurmaE, String cdTurmaO,
			String cdTurmaC, String cdTurmaS, boolean definitiva, String anoSemestre, String abrev,
			Integer cdPlanoDisciplina, Integer cdRamoDisciplina, Long cdDiscipMae, Integer cdPEspecialDiscip) {
		super();

		this.cdDisciplina = cdDisciplina;
		this.cdDuracao = cdDuracao;

		this.cdCursoDisciplina = cdCursoDisciplina;

		this.dsDisciplina = dsDisciplina;

		this.cdTurmaT = cdTurmaT;
		this.cdTurmaP = cdTurmaP;
		this.cdTurmaTP = cdTurmaTP;
		this.cdTurmaL = cdTurmaL;
		this.cdTurmaE = cdTurmaE;
		this.cdTurmaO = cdTurmaO;
		this.cdTurmaC = cdTurmaC;
		this.cdTurmaS = cdTurmaS;

		this.setDefinitiva(definitiva);
		this.setAnoSemestre(anoSemestre);
		this.setAbrev(abrev);
		this.setCdPlanoDisciplina(cdPlanoDisciplina);
		this.setCdRamoDisciplina(cdRamoDisciplina);
		this.setCdDiscipMae(cdDiscipMae);
		this.setCdPEspDisciplina(cdPEspecialDiscip);

	}

	public String getAbrev() {
		return abrev;
	}

	public String getAnoSemestre() {
		return anoSemestre;
	}

	/**
	 * Exposes anoSemestre under the base class's accessor name.
	 */
	@Override
	public String getAnoSemestreCurricular() {
		return this.getAnoSemestre();
	}

	public Integer getCdCursoDisciplina() {
		return cdCursoDisciplina;
	}

	public Long getCdDisciplina() {
		return cdDisciplina;
	}

	public Long getCdDiscipMae() {
		return cdDiscipMae;
	}

	/**
	 * The field note lists S1 or S2 as the values, but setCdDuracao and the constructors store any
	 * string.
	 */
	@Override
	public String getCdDuracao() {
		return this.cdDuracao;
	}

	public Integer getCdPEspDisciplina() {
		return cdPEspDisciplina;
	}

	public Integer getCdPlanoDisciplina() {
		return cdPlanoDisciplina;
	}

	public Integer getCdRamoDisciplina() {
		return cdRamoDisciplina;
	}

	public String getCdTurmaC() {
		return cdTurmaC;
	}

	public String getCdTurmaE() {
		return cdTurmaE;
	}

	public String getCdTurmaL() {
		return cdTurmaL;
	}

	public String getCdTurmaO() {
		return cdTurmaO;
	}

	public String getCdTurmaP() {
		return cdTurmaP;
	}

	public String getCdTurmaS() {
		return cdTurmaS;
	}

	public String getCdTurmaT() {
		return cdTurmaT;
	}

	public String getCdTurmaTP() {
		return cdTurmaTP;
	}

	@Override
	public String getDsDisciplina() {
		return dsDisciplina;
	}

	/**
	 * Block flag getters report false unless the matching setter was called with true.
	 */
	public boolean isBlockC() {
		return blockC;
	}

	public boolean isBlockE() {
		return blockE;
	}

	public boolean isBlockL() {
		return blockL;
	}

	public boolean isBlockO() {
		return blockO;
	}

	public boolean isBlockP() {
		return blockP;
	}

	public boolean isBlockS() {
		return blockS;
	}

	public boolean isBlockT() {
		return blockT;
	}

	public boolean isBlockTP() {
		return blockTP;
	}

	public boolean isDefinitiva() {
		return definitiva;
	}

	public void setAbrev(String abrev) {
		this.abrev = abrev;
	}

	public void setAnoSemestre(String anoSemestre) {
		this.anoSemestre = anoSemestre;
	}

	public void setBlockC(boolean blockC) {
		this.blockC = blockC;
	}

	public void setBlockE(boolean blockE) {
		this.blockE = blockE;
	}

	public void setBlockL(boolean blockL) {
		this.blockL = blockL;
	}

	public void setBlockO(boolean blockO) {
		this.blockO = blockO;
	}

	public void setBlockP(boolean blockP) {
		this.blockP = blockP;
	}

	public void setBlockS(boolean blockS) {
		this.blockS = blockS;
	}

	public void setBlockT(boolean blockT) {
		this.blockT = blockT;
	}

	public void setBlockTP(boolean blockTP) {
		this.blockTP = blockTP;
	}

	public void setCdCursoDisciplina(Integer cdCursoDisciplina) {
		this.cdCursoDisciplina = cdCursoDisciplina;
	}

	public void setCdDisciplina(Long cdDisciplina) {
		this.cdDisciplina = cdDisciplina;
	}

	public void setCdDiscipMae(Long cdDiscipMae) {
		this.cdDiscipMae = cdDiscipMae;
	}

	/**
	 * @param cdDuracao the cdDuracao to set
	 */
	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public void setCdPEspDisciplina(Integer cdPEspDisciplina) {
		this.cdPEspDisciplina = cdPEspDisciplina;
	}

	public void setCdPlanoDisciplina(Integer cdPlanoDisciplina) {
		this.cdPlanoDisciplina = cdPlanoDisciplina;
	}

	public void setCdRamoDisciplina(Integer cdRamoDisciplina) {
		this.cdRamoDisciplina = cdRamoDisciplina;
	}

	public void setCdTurmaC(String cdTurmaC) {
		this.cdTurmaC = cdTurmaC;
	}

	public void setCdTurmaE(String cdTurmaE) {
		this.cdTurmaE = cdTurmaE;
	}

	public void setCdTurmaL(String cdTurmaL) {
		this.cdTurmaL = cdTurmaL;
	}

	public void setCdTurmaO(String cdTurmaO) {
		this.cdTurmaO = cdTurmaO;
	}

	public void setCdTurmaP(String cdTurmaP) {
		this.cdTurmaP = cdTurmaP;
	}

	public void setCdTurmaS(String cdTurmaS) {
		this.cdTurmaS = cdTurmaS;
	}

	public void setCdTurmaT(String cdTurmaT) {
		this.cdTurmaT = cdTurmaT;
	}

	public void setCdTurmaTP(String cdTurmaTP) {
		this.cdTurmaTP = cdTurmaTP;
	}

	/**
	 * Also called by every constructor, so the flag always reflects the constructor argument until
	 * changed here.
	 */
	public void setDefinitiva(boolean definitiva) {
		this.definitiva = definitiva;
	}

	public void setDsDisciplina(String dsDisciplina) {
		this.dsDisciplina = dsDisciplina;
	}

}
// end SessionTurma
