/*
 * Handles entry into a course page. init reads the viewed course, plan and branch from request
 * attributes, falling back to session values, together with the student code and the student's own
 * course. validator settles plan and branch against the lists the data factory returns for the
 * viewed course. run stores the result in the session and sets the redirection. The three methods
 * work on the same instance fields, so each one depends on what the previous one left there. A
 * ctx_redirect attribute picks the destination from a fixed table.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.contexts.ContextInicializer;
import tasks.contexts.ContextRedirect;

/**
 * Processa a introdução para uma opção do menu inicial do aluno
 * 
 */
public class PaginaCurso extends DIFBusinessLogic implements
		ContextInicializer {

	public static final String REDIRECT_AREAS_CIENTIFICAS = "areasCientificasCurso";
	public static final String REDIRECT_DEFAULT = "default";
	public static final String REDIRECT_MAPA_AVAL = "mapaAvalCurso";
	public static final String REDIRECT_MEDIA_FINAL = "mediaFinalCurso";
	public static final String REDIRECT_PLANO_EST_AVAL = "planoEstudosAval";
	public static final String REDIRECT_REGRA_TERMIN_CURSO = "regraTerminCurso";
	public static final String REDIRECT_REGRA_TRANS_ANO = "regraTransAnoCurso";
	public static final String REDIRECT_REGRAS_INSCR = "regrasInscrCurso";
	public static final String REDIRECT_TAB_PRESCR = "tabelaPrescrCurso";
	private Long codAluno = null;
	/**
	 * codCurso is the student's own course from cd_curso, and codCursoSeleccionado is the course
	 * being viewed; when they are equal, the student's own plan and branch may be looked up.
	 */
	private Integer codCurso = null;
	private Integer codCursoSeleccionado;
	private Integer codPlano;
	private Integer codRamo;
	private String ctxRedirect;
	/**
	 * Maps each ctx_redirect key to application, service and stage strings; it is filled only in
	 * the constructor.
	 */
	private HashMap<String, ContextRedirect> redirects = new HashMap<String, ContextRedirect>();

	public PaginaCurso() {
		this.redirects.put(REDIRECT_DEFAULT, new ContextRedirect("3", "108",
				"1"));
		this.redirects.put(REDIRECT_PLANO_EST_AVAL, new ContextRedirect("3",
				"CAVAL", "3"));

		this.redirects.put(REDIRECT_MAPA_AVAL, new ContextRedirect("3",
				"AVCUR", "1"));
		this.redirects.put(REDIRECT_AREAS_CIENTIFICAS, new ContextRedirect("3",
				"111", "1"));
		this.redirects.put(REDIRECT_MEDIA_FINAL, new ContextRedirect("3",
				"113", "1"));
		this.redirects.put(REDIRECT_REGRA_TERMIN_CURSO, new ContextRedirect(
				"3", "114", "1"));
		this.redirects.put(REDIRECT_REGRA_TRANS_ANO, new ContextRedirect("3",
				"115", "1"));
		this.redirects.put(REDIRECT_REGRAS_INSCR, new ContextRedirect("3",
				"116", "1"));
		this.redirects.put(REDIRECT_TAB_PRESCR, new ContextRedirect("3", "106",
				"1"));
	}

	/**
	 * @param difRequest
	 * @param ctxRedirect
	 */
	private void doContextRedirect(DIFRequest difRequest,
			ContextRedirect ctxRedirect) throws Exception {
		DIFRedirection difRedirect = difRequest.getDefaultRedirector();
		// Application and stage are parsed with Short.valueOf, so every table entry needs numeric
		// strings there; otherwise a NumberFormatException reaches run's catch and the task fails.
		difRedirect.setApplication(Short.valueOf(ctxRedirect.getApplication()));
		difRedirect.setService(ctxRedirect.getService());
		difRedirect.setStage(Short.valueOf(ctxRedirect.getStage()));
		difRequest.setRedirection(difRedirect);
	}

	private Long getCodAluno() {
		return codAluno;
	}

	private Integer getCodCurso() {
		return codCurso;
	}

	private Integer getCodCursoSeleccionado() {
		return codCursoSeleccionado;
	}

	private Integer getCodPlano() {
		return codPlano;
	}

	private Integer getCodRamo() {
		return codRamo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see tasks.DIFBusinessLogic#init()
	 */
	public boolean init() {
		boolean result = true;
		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			DIFRequest difRequest = getContext().getDIFRequest();
			DIFSession session = getContext().getDIFSession();
			objTrace.doTrace("User Valido..", 4);

			// Cd Curso
			if (difRequest.getAttribute("cod_curso") != null)
				setCodCursoSeleccionado(difRequest
						.getIntegerAttribute("cod_curso"));
			else
				setCodCursoSeleccionado((Integer) session
						.getValue(SigesNetSessionKeys.CD_CURSO));

			// Plan and branch follow the course's rule: a present request attribute wins and the
			// session value is the fallback, so a value stored by an earlier run carries over
			// until a request overrides it.
			if (difRequest.getAttribute("cd_plano") != null)
				setCodPlano(difRequest.getIntegerAttribute("cd_plano"));
			else
				setCodPlano((Integer) session
						.getValue(SigesNetSessionKeys.CD_PLANO));

			if (difRequest.getAttribute("cd_ramo") != null)
				setCodRamo(difRequest.getIntegerAttribute("cd_ramo"));
			else
				setCodRamo((Integer) session
						.getValue(SigesNetSessionKeys.CD_RAMO));

			// Both are parsed by the private setters, which store null when the attribute is
			// missing or not a number.
			setCodAluno(difRequest.getStringAttribute("cd_aluno"));
			setCodCurso(difRequest.getStringAttribute("cd_curso"));
			this.ctxRedirect = difRequest.getStringAttribute("ctx_redirect");
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
			result = false;
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see tasks.DIFBusinessLogic#run()
	 */
	public boolean run() {
		boolean result = true;
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFRequest difRequest = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();
		try {
			// The student's course and the viewed course are stored side by side with plan, branch
			// and student, and the next request's init can fall back to the plan and branch
			// values.
			objSession.putValue(SigesNetSessionKeys.CD_CURSO_ALUNO,
					getCodCurso());
			objSession.putValue(SigesNetSessionKeys.CD_CURSO,
					getCodCursoSeleccionado());
			objSession.putValue(SigesNetSessionKeys.CD_PLANO, getCodPlano());
			objSession.putValue(SigesNetSessionKeys.CD_RAMO, getCodRamo());
			objSession.putValue(SigesNetSessionKeys.CD_ALUNO, getCodAluno());

			objSession.putValue(SigesNetSessionKeys.TOPO_PAGINA,
					"areaSuperiorCurso.jsp");

			// Example: ctx_redirect "mapaAvalCurso" selects its own entry, while null or an
			// unknown key such as "xyz" uses REDIRECT_DEFAULT.
			String redirectKey = (ctxRedirect != null && redirects
					.containsKey(ctxRedirect)) ? ctxRedirect : REDIRECT_DEFAULT;

			doContextRedirect(difRequest, redirects.get(redirectKey));

			// The course-page redirect key held in the session is removed once the redirection has
			// been set.
			if (objSession
					.getValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT) != null)
				objSession
						.removeValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT);
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e));
			result = false;
		}
		return result;
	}

	private void setCodAluno(String string) {
		try {
			codAluno = new Long(string);
		} catch (NumberFormatException nfe) {
			codAluno = null;
		}
	}

	private void setCodCurso(String string) {
		try {
			codCurso = new Integer(string);
		} catch (NumberFormatException nfe) {
			codCurso = null;
		}
	}

	private void setCodCursoSeleccionado(Integer codCursoSeleccionado) {
		this.codCursoSeleccionado = codCursoSeleccionado;
	}

	private void setCodPlano(Integer codPlano) {
		this.codPlano = codPlano;
	}

	private void setCodRamo(Integer codRamo) {
		this.codRamo = codRamo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator() {
		DIFSession objSession = getContext().getDIFSession();
		try {
			// With no course chosen, the student's own course is used, and plan and branch are
			// cleared so that they are recomputed for that course.
			if (getCodCursoSeleccionado() == null) {
				setCodCursoSeleccionado(getCodCurso());
				setCodPlano(null);
				setCodRamo(null);
			}

			CSEFactory fact = CSEFactoryHome.getFactory();
			PlanoData plano = null;
			Integer codPlano = null;
			RamoData ramo = null;
			Integer codRamo = null;

			Integer codPlanoSessao = (Integer) objSession
					.getValue(SigesNetSessionKeys.CD_PLANO);
			// Plan precedence is the value from init, then the session plan, then the student's
			// own plan. The student's plan is fetched only when a student code exists and the
			// viewed course is the student's own.
			if (getCodPlano() == null) {
				if (codPlanoSessao == null) {
					// Vai buscar o plano do aluno se este estiver a consultar o
					// seu curso
					if (getCodAluno() != null
							&& getCodCursoSeleccionado().equals(getCodCurso())) {
						plano = fact.getAlunoPlano(getCodCurso(), getCodAluno());

						if (plano != null)
							setCodPlano(plano.getCdPlanoInt());
					}
				} else {
					setCodPlano(codPlanoSessao);
				}
			}

			// The candidate is set aside and the field cleared, so a plan is kept only if it comes
			// from the course's list. The loop stores each plan in turn and stops on a match: with
			// plans 1, 2 and 3, a candidate of 2 ends on 2, while a candidate of 5 ends on 3, the
			// last plan.
			codPlano = getCodPlano();
			setCodPlano(null);
			ArrayList<PlanoData> planos = fact.getPlanosCurso(
					getCodCursoSeleccionado(), null, super.getContext()
							.getDIFRequest().getDIF2LanguageISO());
			// A null list leaves the plan null, which the checks at the end reject. An empty list
			// with no candidate makes get(0) throw, which the catch swallows with the same
			// outcome.
			if (planos != null) {
				if (codPlano != null) {
					for (int i = 0; i < planos.size(); i++) {
						plano = (PlanoData) planos.get(i);
						setCodPlano(plano.getCdPlanoInt());
						if (plano.getCdPlanoInt().equals(codPlano))
							break;
					}
				}
				// Por omissão ficará com o primeiro da lista
				else
					setCodPlano(planos.get(0).getCdPlanoInt());
			}

			// Branch is resolved after plan because getAlunoRamo and getRamos both take the plan
			// just settled; the precedence and the list matching mirror the plan's.
			Integer codRamoSessao = (Integer) objSession
					.getValue(SigesNetSessionKeys.CD_RAMO);
			if (getCodRamo() == null) {
				if (codRamoSessao == null) {
					// Vai buscar o ramo do aluno se este estiver a consultar o
					// seu curso
					if (getCodAluno() != null
							&& getCodCursoSeleccionado().equals(getCodCurso())) {
						ramo = fact.getAlunoRamo(getCodCurso(), getCodPlano(),
								getCodAluno());

						if (ramo != null)
							setCodRamo(new Integer(ramo.getCdRamo()));
					}
				} else {
					setCodRamo(codRamoSessao);
				}
			}

			codRamo = getCodRamo();
			setCodRamo(null);
			ArrayList<RamoData> ramos = fact.getRamos(getCodCursoSeleccionado(),
					getCodPlano(), super.getContext().getDIFRequest()
							.getDIF2LanguageISO());
			if (ramos != null) {
				if (codRamo != null) {
					for (int i = 0; i < ramos.size(); i++) {
						ramo = (RamoData) ramos.get(i);
						setCodRamo(new Integer(ramo.getCdRamo()));
						// Branch codes come back as strings, so the candidate is compared through
						// toString. new Integer throws on a non-numeric branch code, which sends
						// control to the catch.
						if (ramo.getCdRamo().equals(codRamo.toString()))
							break;
					}
				}
				// Por omissão ficará com o primeiro da lista
				else
					setCodRamo(new Integer(ramos.get(0).getCdRamo()));
			}
		} catch (Exception e) {
			// A lookup failure is only printed; the checks below then turn whichever of course,
			// plan or branch is still null into a TaskException.
			e.printStackTrace();
		}

		if (getCodCursoSeleccionado() == null)
			throw new TaskException(
					"N&atilde;o foi possivel calcular o c&oacute;digo do curso.", null);

		if (getCodPlano() == null)
			throw new TaskException(
					"N&atilde;o foi possivel calcular o c&oacute;digo do plano.", null);

		if (getCodRamo() == null)
			throw new TaskException(
					"N&atilde;o foi possivel calcular o c&oacute;digo do ramo.", null);
	}
}
