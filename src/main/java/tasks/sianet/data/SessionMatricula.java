/*
 * Holds one student's matriculation for a course and academic year in the web session.
 * loadSessionObject is the only code here that fills the fields. It reads the matriculation
 * through the SIA factory and returns null when there is none. It copies the matriculation's
 * fields, then reads the pre-history to derive plan, branch, curricular year/semester, periodicity
 * and the scholarship flag. The three selection maps start empty and their getters hand out the
 * live maps, so callers fill them in place. termosValidados is the only field with a setter.
 */
package tasks.sianet.data;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;

import model.sia.dao.MatriculaData;
import model.sia.dao.PreHistoricoData;
import model.sia.dao.SIAFactoryHome;

import tasks.SigesNetOperationContants;

/**
 * Matrícula do aluno guardada em sessão durante a matrícula/inscrição na web: a matrícula do
 * lectivo, o seu pré-histórico (curso, plano, ramo, ano curricular) e as disciplinas escolhidas.
 */
public class SessionMatricula implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Lê a matrícula do aluno no curso e lectivo, com o seu pré-histórico, para a sessão. Devolve
	 * null quando o aluno não tem matrícula nesse lectivo.
	 */
	public static SessionMatricula loadSessionObject(Long cdAluno, Integer cdCurso, String cdLectivo, String periodo,
			boolean ectsModular, String language) throws SQLException {
		// The lookup is by student, course and academic year. A null result ends the load before
		// any other query is made.
		MatriculaData matricula = SIAFactoryHome.getFactory().findMatriculaByAluno(cdAluno, cdCurso, cdLectivo);
		if (matricula == null) {
			return null;
		}
		SessionMatricula res = new SessionMatricula();
		res.cdAluno = cdAluno;
		res.cdCurso = cdCurso;
		res.cdLectivo = cdLectivo;
		res.lectivo = cdLectivo;
		// The period stored on the matriculation wins, and the caller's periodo is only the
		// fallback. If both are null, the period stays null.
		res.periodo = matricula.getPeriodo() != null ? matricula.getPeriodo() : periodo;
		// The description starts as the period code itself, not a translated label.
		res.descricaoPeriodo = res.periodo;
		res.ectsModular = ectsModular;
		res.language = language;
		res.cdMatricula = Long.valueOf(matricula.getCdMatricula());
		res.descEstado = matricula.getDescEstado();
		res.nmAluno = matricula.getNmAluno();
		// The attempt number is converted only when present. Otherwise it stays null, unlike the
		// boolean flags, which fall back to false.
		res.tentativa = matricula.getNrTentativa() != null ? Integer.valueOf(matricula.getNrTentativa()) : null;
		// These flags are true only for exactly "S". Any other value, including null, gives false.
		res.reinscricao = "S".equals(matricula.getReinscricao());
		res.termosValidados = "S".equals(matricula.getValidouTermosUtilizacao());
		res.tipoMatricula = SIAFactoryHome.getFactory().isPrimeiraMatricula(cdAluno, cdCurso, cdLectivo);
		res.preHistoricoData = SIAFactoryHome.getFactory().findPreHistoricoById(cdAluno, cdCurso, cdLectivo);
		// Without pre-history, cdPlano, cdRamo, anoSemestre and periocidadeCurso stay null and
		// recolhaBolsaAtiva stays false. The three pre-history codes are converted only when
		// non-null.
		if (res.preHistoricoData != null) {
			PreHistoricoData preHistorico = res.preHistoricoData;
			res.cdPlano = preHistorico.getCdPlano() != null ? Integer.valueOf(preHistorico.getCdPlano()) : null;
			res.cdRamo = preHistorico.getCdRamo() != null ? Integer.valueOf(preHistorico.getCdRamo()) : null;
			res.anoSemestre = preHistorico.getCdAnoSemestreCurso() != null ? Integer.valueOf(preHistorico.getCdAnoSemestreCurso()) : null;
			res.periocidadeCurso = SigesNetOperationContants.PERIOCIDADE.eval(preHistorico.getCdPeriocidade());
			res.recolhaBolsaAtiva = "S".equals(preHistorico.getRecolhaBolsa());
		}
		return res;
	}

	private Integer anoSemestre = null;
	private Long cdAluno = null;
	private Integer cdCurso = null;
	private String cdLectivo = null;
	private Long cdMatricula = null;
	private Integer cdPlano = null;
	private Integer cdRamo = null;
	private String descEstado = null;
	private String descricaoPeriodo = null;
	/**
	 * Keyed by String. The getter returns this instance itself, so additions made by callers
	 * persist in the session object.
	 */
	private HashMap<String, SessionInscricao> disciplinas = new HashMap<String, SessionInscricao>();
	private boolean ectsModular = false;
	private Boolean escolhaTurmasInscri = false;
	private HashMap<String, SessionInscricao> extraCurriculares = new HashMap<String, SessionInscricao>();
	private String language = null;
	/**
	 * Set to the same value as cdLectivo at load.
	 */
	private String lectivo = null;
	private HashMap<String, SessionInscricao> melhorias = new HashMap<String, SessionInscricao>();
	private String nmAluno = null;
	private SigesNetOperationContants.PERIOCIDADE periocidadeCurso = null;
	private String periodo = null;
	private PreHistoricoData preHistoricoData = null;
	private boolean recolhaBolsaAtiva = false;
	private boolean reinscricao = false;
	private Integer tentativa = null;
	private boolean termosValidados = false;
	private boolean tipoMatricula = false;

	public Integer getAnoSemestre() {
		return anoSemestre;
	}

	public Long getCdAluno() {
		return cdAluno;
	}

	public Integer getCdCurso() {
		return cdCurso;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public Long getCdMatricula() {
		return cdMatricula;
	}

	public Integer getCdPlano() {
		return cdPlano;
	}

	public Integer getCdRamo() {
		return cdRamo;
	}

	public String getDescEstado() {
		return descEstado;
	}

	public String getDescricaoPeriodo() {
		return descricaoPeriodo;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public HashMap<String, SessionInscricao> getDisciplinas() {
		return disciplinas;
	}

	public Boolean getEscolhaTurmasInscri() {
		return escolhaTurmasInscri;
	}

	public HashMap<String, SessionInscricao> getExtraCurriculares() {
		return extraCurriculares;
	}

	public String getLanguage() {
		return language;
	}

	public String getLectivo() {
		return lectivo;
	}

	public HashMap<String, SessionInscricao> getMelhorias() {
		return melhorias;
	}

	public String getNmAluno() {
		return nmAluno;
	}

	public SigesNetOperationContants.PERIOCIDADE getPeriocidadeCurso() {
		return periocidadeCurso;
	}

	public String getPeriodo() {
		return periodo;
	}

	public PreHistoricoData getPreHistoricoData() {
		return preHistoricoData;
	}

	public boolean getRecolhaBolsaAtiva() {
		return recolhaBolsaAtiva;
	}

	public Integer getTentativa() {
		return tentativa;
	}

	public boolean isEctsModular() {
		return ectsModular;
	}

	public boolean isReinscricao() {
		return reinscricao;
	}

	public boolean isTermosValidados() {
		return termosValidados;
	}

	public boolean isTipoMatricula() {
		return tipoMatricula;
	}

	/**
	 * Lets the session record term acceptance without reloading the matriculation.
	 */
	public void setTermosValidados(boolean termosValidados) {
		this.termosValidados = termosValidados;
	}
}
