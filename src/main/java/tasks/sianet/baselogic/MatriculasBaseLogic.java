/*
 * Supplies the shared base for enrollment tasks. It reads the course, student and session state,
 * guards access, keeps a per-student locker up to date and builds the response header. init must
 * run first: it loads the session configuration and the session enrollment from the DIF session
 * and resolves two ISS managers, and validator and run read all of these. validator rejects a
 * request when that state is missing, when the locker is not held by this HTTP session, or when a
 * finalize request is pending. The helpers query SIGES datasets, create enrollments, and compute
 * the enrollment periods allowed by the study plan, caching them in the DIF session.
 */
package tasks.sianet.baselogic;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.PeriodoData;
import model.cse.dao.PlanDiscData;
import model.sia.dao.SIAFactoryHome;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.iss.ISS;
import pt.bratevex.iss.ISSManager;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.sia_optico.DocumentosMat;
import pt.bratevex.siges.model.data.siges.Individuo;
import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetOperationContants;
import tasks.SigesNetRequestConstants;
import tasks.SigesNetSessionKeys;
import tasks.sianet.data.SessionConfigurations;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.locker.SIALockerData;
import tasks.sianet.locker.SIALockerPool;
import tasks.sianet.requirement.engine.EngineSianetConfiguration;
import tasks.sianet.requirement.engine.EngineValues;
import tasks.taglibs.transferobjects.InformationHeader;
import tasks.taskexceptions.sianet.SIANetInvalidAccessException;
import tasks.taskexceptions.sianet.SiaNetFinalizeOnProcessException;

public class MatriculasBaseLogic extends BaseSIANet {
	
	/**
	 * Holds one selectable period; getPeriodos fills id from the period's cdDuracao and descricao
	 * from its cdDuracaoCalc.
	 */
	public class Periodos {
		public Periodos(String id, String descricao) {
			super();
			this.id = id;
			this.descricao = descricao;
		}
		private String id;
		private String descricao;
		public String getDescricao() {
			return descricao;
		}
		public String getId() {
			return id;
		}
		public void setDescricao(String descricao) {
			this.descricao = descricao;
		}
		public void setId(String id) {
			this.id = id;
		}
		
		
	}
	
	/**
	 * Prefix of the ids built by obtemAlunoFinalizeProcessId; validator looks up a pending request
	 * under such an id.
	 */
	private static final String ISS_FINALIZE_PREFIX = "SIAFinalize";
	/**
	 * Prefix of the ids built by obtemAlunoProcessId.
	 */
	private static final String ISS_PROCESS_PREFIX = "SIAProcess";
	/**
	 * Name passed to ISSManager.getISS in setIss to obtain issValidacao.
	 */
	private static final String ISS_VALIDATE_MANAGER = "SIAIssValidateManager"; 
	/**
	 * Name passed to ISSManager.getISS in setIss to obtain issFinalizacao, which validator queries
	 * for pending requests.
	 */
	private static final String ISS_FINALIZE_MANAGER = "SIAIssFinalizeManager";
	/**
	 * Treats a missing TENTATIVA_CRIADA flag as false, so a fresh session (null) returns true and
	 * a session where the flag is true returns false.
	 */
	public static Boolean isToCreateTentativa(DIFSession difSession) {
		Boolean tentativaCriada = (Boolean) difSession.getValue(SigesNetSessionKeys.TENTATIVA_CRIADA);
		if (tentativaCriada == null) {
			tentativaCriada = false;
		}
		return !tentativaCriada;
	}

	/**
	 * Copied from the HTTP session attribute in init; the value "TurmasInscri" makes validator
	 * skip the locker check.
	 */
	private String backStage = null;
	private String codigoAluno = null;
	private String codigoCurso = null;
	protected EngineSianetConfiguration engineSianetConfiguration = EngineSianetConfiguration.getInstance();
	/**
	 * One header per task instance; buildHeaderInformation adds entries to it and then places it
	 * in the response.
	 */
	InformationHeader informationHeader = new InformationHeader();
	private ISS issFinalizacao = null;
	private ISS issValidacao = null;
	private SessionMatricula sessionMatricula = null;
	private SessionConfigurations siaConfigurations = null;
	
	/**
	 * Adds LECTIVO as the school year followed by the period description in brackets, and only
	 * when a period is set; lectivo "L" with period description "D" gives "L [D]".
	 */
	public void buildHeaderInformation() {
		
		getInformationHeader().addInformation("LECTIVO",
										getSessionMatricula().getLectivo()
											+ (getSessionMatricula().getPeriodo() != null ? " [" + getSessionMatricula().getDescricaoPeriodo() + "]" : ""));
		
		// When the enrollment state description is missing, the course, student and enrollment
		// code are printed and no MATRICULA entry is added.
		if (getSessionMatricula() == null || getSessionMatricula().getDescEstado() == null) {
			System.out.println("buildHeaderInformation: null detected\n");
			System.out.println(" => Curso: " + getCodigoCurso() + "\n");
			System.out.println(" => Aluno: " + getCodigoAluno() + "\n");
			System.out.println(" => Matricula: " + getSessionMatricula().getCdMatricula() + "\n");
		} else {
			getInformationHeader().addInformation("MATRICULA",
												getSessionMatricula().getDescEstado().toString(),
												getSessionMatricula().getCdMatricula().toString());
		}
		// A failed course lookup is only printed, and the header is still sent without the course
		// line.
		try {
			CursoData curso = CSEFactoryHome.getFactory().getCurso(getSessionMatricula().getCdCurso());
			if (curso != null) {
				getInformationHeader().addInformation("CursoInfoHeader",
														curso.getNmCurso() + " [" + curso.getCdCurso() + "]");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The curricular-position key follows the course periodicity; a Semestres course with
		// anoSemestre 3 adds SEMESTRE_CURRICULAR "3", and any other periodicity adds nothing.
		if (getSessionMatricula().getAnoSemestre() != null) {
			if (getSessionMatricula().getPeriocidadeCurso() == SigesNetOperationContants.PERIOCIDADE.Anual) {
				getInformationHeader().addInformation("ANO_CURRICULAR", getSessionMatricula().getAnoSemestre().toString());
			} else if (getSessionMatricula().getPeriocidadeCurso() == SigesNetOperationContants.PERIOCIDADE.Semestres) {
				getInformationHeader().addInformation("SEMESTRE_CURRICULAR", getSessionMatricula().getAnoSemestre().toString());
			} else if (getSessionMatricula().getPeriocidadeCurso() == SigesNetOperationContants.PERIOCIDADE.Trimestres) {
				getInformationHeader().addInformation("TRIMESTRE_CURRICULAR", getSessionMatricula().getAnoSemestre().toString());
			}
		}
		getContext().putResponse("InformationHeader", getInformationHeader());
	}

	public String getBackStage() {
		return backStage;
	}

	public String getCodigoAluno() {
		return codigoAluno;
	}

	public String getCodigoCurso() {
		return codigoCurso;
	}

	/**
	 * Returns the single DocumentosMat row for this school year and enrollment number, with the
	 * enrollment code compared as a string, and the scholarship candidature document id; unlike
	 * getIndividuo, lookup errors propagate to the caller.
	 */
	protected DocumentosMat getDocumentoCandidaturaBolsa() throws SIGESException, DataSetException{
		
		// The SIGES instance comes from the IoC registry's ISIGESInstanceInitializer, requested
		// with a null argument.
		ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry()
				.getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
		DocumentosMat docMat = sigesInstance.getSIAOptico().getDocumentosMatDataSet().query()
				.equals(DocumentosMat.FK().id().CODELECTIVO(), getSessionMatricula().getCdLectivo())
				.equals(DocumentosMat.FK().id().NUMBERMATRICULA(), getSessionMatricula().getCdMatricula().toString())
				.equals(DocumentosMat.FK().id().IDDOCUMENTO(), SigesNetRequestConstants.DOC_COMP_CAND_BOLSA)
				.singleValue();
		
		return docMat;
		
	}
	/**
	 * Looks up the individual whose alunoses key matches the enrollment's course and student
	 * codes; any exception is printed and null is returned.
	 */
	protected Individuo getIndividuo() {
		Individuo result = null;
		try {
			ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry()
					.getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
			Query<Individuo> query = sigesInstance.getSIGES().getIndividuoDataSet().query();
			query.equals(Individuo.FK().alunoses().id().CODECURSO(), getSessionMatricula().getCdCurso().toString());
			query.equals(Individuo.FK().alunoses().id().CODEALUNO(), getSessionMatricula().getCdAluno().toString());
			result = query.singleValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public InformationHeader getInformationHeader() {
		return informationHeader;
	}
	public ISS getIssFinalizacao() {
		return issFinalizacao;
	}
	public ISS getIssValidacao() {
		return issValidacao;
	}
	public SessionMatricula getSessionMatricula() {
		return sessionMatricula;
	}
	public SessionConfigurations getSiaConfigurations() {
		return siaConfigurations;
	}

	@Override
	public boolean init() {
		super.init();
		setBackStage(getContext().getHTTPRequest().getSession().getAttribute("backStage") != null ? getContext().getHTTPRequest().getSession().getAttribute("backStage").toString() : null);
		loadSiaConfigurations();
		loadSessionMatricula();
		setIss();
		
		return true;
	}
	/**
	 * Reads the enrollment stored in the DIF session; createMatricula calls it again after storing
	 * a new one so the field matches the session.
	 */
	protected void loadSessionMatricula() {
		sessionMatricula = (SessionMatricula) getContext().getDIFSession().getValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA);
	}

	protected void loadSiaConfigurations() {
		siaConfigurations = (SessionConfigurations) getContext().getDIFSession().getValue(SigesNetSessionKeys.SIA_SESSION_CONFIGURATION);
	}	
	
	/**
	 * The id joins the prefix, school year, course and student with dots; year L, course 10 and
	 * student 5 give "SIAFinalize.L.10.5".
	 */
	protected String obtemAlunoFinalizeProcessId() {
		return MatriculasBaseLogic.ISS_FINALIZE_PREFIX 
				+ "." + getSessionMatricula().getCdLectivo() 
				+ "." + getSessionMatricula().getCdCurso() 
				+ "." + getSessionMatricula().getCdAluno();
	}
	protected String obtemAlunoProcessId() {
		return MatriculasBaseLogic.ISS_PROCESS_PREFIX 
				+ "." + getSessionMatricula().getCdLectivo() 
				+ "." + getSessionMatricula().getCdCurso() 
				+ "." + getSessionMatricula().getCdAluno();
	}
	
	@Override
	public boolean run() {
		super.run();
		updateLocker();
		buildHeaderInformation();
		return true;
	}

	public void setBackStage(String backStage) {
		this.backStage = backStage;
	}
	public void setCodigoAluno(String codigoAluno) {
		this.codigoAluno = codigoAluno;
	}

	public void setCodigoCurso(String codigoCurso) {
		this.codigoCurso = codigoCurso;
	}

	public void setInformationHeader(InformationHeader informationHeader) {
		this.informationHeader = informationHeader;
	}
	@SuppressWarnings("unchecked")
	public void setIss() {
		issFinalizacao = ISSManager.getISS(ISS_FINALIZE_MANAGER);
		issValidacao = ISSManager.getISS(ISS_VALIDATE_MANAGER);
	}
	/**
	 * When the pool already holds a locker for this student and course that is valid for the
	 * current HTTP session, only its last-action time is updated; otherwise a new locker bound to
	 * this session id is added or replaces the existing one.
	 */
	private void updateLocker() {
		Long code = SIALockerData.getCode(getSessionMatricula().getCdAluno(), getSessionMatricula().getCdCurso());
		if (SIALockerPool.getLockerPool().hasLockerData(code) && SIALockerPool.getLockerPool().isValidLocker(code, getContext().getDIFSession().getSession())) {
			SIALockerPool.getLockerPool().updateLockerLastAction(code);
		} else {
			SIALockerData lockerData = new SIALockerData(getSessionMatricula().getCdAluno(), getSessionMatricula().getCdCurso(), getContext().getDIFSession().getSession().getId());
			SIALockerPool.getLockerPool().addOrUpdateLocker(lockerData);
		}
	}
	@Override
	public void validator() throws TaskException {
		if (siaConfigurations == null) {
			throw new SIANetInvalidAccessException("Erro de SessionConfigurations do SIANet.", null, getContext().getDIFRequest());
		}
		if (sessionMatricula == null) {
			throw new SIANetInvalidAccessException("Erro de SessionMatricula do SIANet.", null, getContext().getDIFRequest());
		}
		if (!"TurmasInscri".equals(backStage)) {
			Long code = SIALockerData.getCode(getSessionMatricula().getCdAluno(), getSessionMatricula().getCdCurso());
			if (!SIALockerPool.getLockerPool().isValidLocker(code, getContext().getDIFSession().getSession())) {
				throw new SIANetInvalidAccessException("Erro no locker SIANet.", null, getContext().getDIFRequest());
			}
		}
		DIFRequest req = getContext().getDIFRequest();
		// A pending finalize request blocks access, except for the INDSP service at stage 12
		if (!("INDSP".equals(req.getService()) && req.getStage().shortValue() == 12) && this.getIssFinalizacao().existsRequest(this.obtemAlunoFinalizeProcessId())) {
			throw new SiaNetFinalizeOnProcessException("Finalizar pendente.....", null, getContext().getDIFRequest());
		}
	}
	/**
	 * The property is a set of phase letters compared case-insensitively as substrings. The
	 * enrollment type picks M or I, reinscription replaces that test with R, and class choice
	 * during inscription replaces it with E. For " mi " with tipoMatricula true and neither
	 * override, the result is true; if reinscription is also set, it becomes false because there
	 * is no R.
	 */
	protected boolean faseActivaImpressao(String property) {
		boolean passouFase = false;
		if (((SessionMatricula) getSessionMatricula()).isTipoMatricula()) {
			passouFase = property.trim().toUpperCase().contains(EngineValues.M.toString());
		} else {
			passouFase = property.trim().toUpperCase().contains(EngineValues.I.toString());
		}
		if (((SessionMatricula) getSessionMatricula()).isReinscricao()) {
			passouFase = property.trim().toUpperCase().contains(EngineValues.R.toString());
		}
		if (((SessionMatricula) getSessionMatricula()).getEscolhaTurmasInscri()) {
			passouFase = property.trim().toUpperCase().contains(EngineValues.E.toString());
		}
		return passouFase;
	}
	/**
	 * With reinscrever true, the field and the session value are cleared first. The enrollment is
	 * created for the configured school year and period, and a freshly loaded SessionMatricula is
	 * stored, marked modular when ectsModular equals "M". The field is then re-read from the
	 * session.
	 */
	protected void createMatricula(Long cdAluno, Integer cdCurso, Boolean reinscrever) throws SQLException {
		if (reinscrever) {
			sessionMatricula = null;
			getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA ,null);;
		}
		SIAFactoryHome.getFactory().createMatricula(this.getSiaConfigurations().getAnoLectivo(), this.getSiaConfigurations().getPeriodo(), cdAluno, cdCurso, reinscrever);
		getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA ,SessionMatricula.loadSessionObject(cdAluno, cdCurso, this.getSiaConfigurations().getAnoLectivo(), this.getSiaConfigurations().getPeriodo(), this.getSiaConfigurations().getEctsModular().equals("M"), super.getContext().getDIFRequest().getDIF2LanguageISO()));
		this.loadSessionMatricula();
	}
	@SuppressWarnings("unchecked")
	protected ArrayList<Periodos> getAvailablePeriodos() {
		ArrayList<Periodos> periodosLectivos = (ArrayList<Periodos>) getContext().getDIFSession().getValue(SigesNetSessionKeys.AVAILABLE_PERIODOS);
		if (periodosLectivos == null) {
			periodosLectivos = new ArrayList<Periodos>();
			SessionMatricula matricula = this.getSessionMatricula();
			periodosLectivos = getPeriodos(matricula.getCdCurso(), matricula.getCdPlano(), matricula.getCdRamo());
			if (periodosLectivos.size() >= 1) {
				getContext().getDIFSession().putValue(SigesNetSessionKeys.AVAILABLE_PERIODOS, periodosLectivos);
			}
		}
		return periodosLectivos;
	}
	@SuppressWarnings("unchecked")
	protected ArrayList<Periodos> getPeriodos(Integer cdCurso, Integer cdPlano, Integer cdRamo) {
		ArrayList<Periodos> periodosLectivos = new ArrayList<Periodos>();
		this.loadSiaConfigurations();;
			try {
				ArrayList<PlanDiscData> duracoes = CSEFactoryHome.getFactory().getDuracaoesInscricaoPlano(cdCurso, cdPlano, cdRamo);
				ArrayList<String> periodosInscricaoPlanoEstudos = new ArrayList<String>();
				for (PlanDiscData data : duracoes) {
					String[] periodosInscricao = data.getCdDurInscricao().split(",");
					for (int i = 0; i < periodosInscricao.length; i++) {
						if (!periodosInscricaoPlanoEstudos.contains(periodosInscricao[i])) {
							periodosInscricaoPlanoEstudos.add(periodosInscricao[i]);
						}
					}
					
				}
				for (PeriodoData periodoObj : this.getSiaConfigurations().getPeriodosLectivos()) {
					for (String periodo : periodosInscricaoPlanoEstudos) {
						if (periodo.equals(periodoObj.getCdDuracao())) {
							periodosLectivos.add(new Periodos(periodoObj.getCdDuracao(), periodoObj.getCdDuracaoCalc()));
							break;
						}	
					}
				}
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return periodosLectivos;
	}
	/**
	 * Drops the cached periods so that the next getAvailablePeriodos call recomputes them from the
	 * plan.
	 */
	protected void reloadAvailablePeriodos() {
		getContext().getDIFSession().removeValue(SigesNetSessionKeys.AVAILABLE_PERIODOS);
	}
	/**
	 * The session's scholarship-collection flag stays true only when the individual is found and
	 * their nationality code equals PAIS_PORTUGAL.
	 */
	protected boolean getRecolhaBolsaAtiva() {
		boolean recolhaBolsaAtiva = getSessionMatricula().getRecolhaBolsaAtiva();
		
		if(recolhaBolsaAtiva){
			Individuo individuo = getIndividuo();
			recolhaBolsaAtiva = individuo != null && SIGESStoredProcedures.PAIS_PORTUGAL.equals(individuo.getTableNacionaByCdNaciona().getCodeNaciona());
		}
				
		return recolhaBolsaAtiva;
	}
}
