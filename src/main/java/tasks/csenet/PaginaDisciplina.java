/*
 * Resolves the student, course, plan, branch and discipline codes for a discipline page, stores
 * them in the session and redirects to one of a fixed set of services. init reads each code from
 * the request when that parameter is present and otherwise from the session. It also reads a group
 * flag and a redirect key. run writes all of these back into the session and picks the target from
 * the redirect table. run only uses fields filled by init, so init must come first; both return
 * false after tracing the failure's cause message.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.HashMap;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.contexts.ContextRedirect;
import tasks.contexts.PaginaDisciplinaContextInicializer;

public class PaginaDisciplina extends DIFBusinessLogic implements PaginaDisciplinaContextInicializer {

	// ContextRedirects para o preonto
	public static final String REDIRECT_DEFAULT = "default";

	/**
	 * Each of these values is what a request's ctx_redirect attribute must equal to select that
	 * target in run.
	 */
	public static final String REDIRECT_EQUIVALENCIAS = "equivalenciasDiscip";

	public static final String REDIRECT_ESCOLHA_CURSO_PLANO_RAMO = "escolhaCursoPlanoRamo";

	public static final String REDIRECT_HORARIO = "horarioDiscip";

	public static final String REDIRECT_LEQUE_OPCOES = "lequeOpcoesDiscip";

	public static final String REDIRECT_MAPA_AVAL = "mapaAvalDiscip";

	public static final String REDIRECT_PRECEDENCIAS = "precedenciasDiscip";

	private Long codAluno;

	private Integer codCurso;

	private Long codDiscip;

	private Integer codPlano;

	private Integer codRamo;

	private String ctxRedirect = null;

	private String grupo = null;

	/**
	 * Maps a redirect key to an application, service and stage triple; it is filled once in the
	 * constructor and only read afterwards.
	 */
	private HashMap<String, ContextRedirect> redirects = new HashMap<String, ContextRedirect>();

	/** Creates a new instance of PaginaDisciplina */
	public PaginaDisciplina() {
		// Each triple holds application, service and stage strings; application and stage must
		// parse as short in doContextRedirect, or the redirect throws and run returns false.
		redirects.put(REDIRECT_DEFAULT, new ContextRedirect("3", "118", "1"));
		redirects.put(REDIRECT_MAPA_AVAL, new ContextRedirect("3", "AVADI", "1"));
		redirects.put(REDIRECT_EQUIVALENCIAS, new ContextRedirect("3", "119", "1"));
		redirects.put(REDIRECT_HORARIO, new ContextRedirect("11", "170", "1"));
		// This entry differs from the default one only in its stage.
		redirects.put(REDIRECT_LEQUE_OPCOES, new ContextRedirect("3", "118", "2"));
		redirects.put(REDIRECT_PRECEDENCIAS, new ContextRedirect("3", "120", "1"));
		redirects.put(REDIRECT_ESCOLHA_CURSO_PLANO_RAMO, new ContextRedirect("3", "117", "4"));
	}

	/**
	 * Takes the request's default redirector, overwrites its application, service and stage, and
	 * sets it back on the request.
	 */
	private void doContextRedirect(DIFRequest difRequest, ContextRedirect ctxRedirect) throws Exception {
		DIFRedirection difRedirect = difRequest.getDefaultRedirector();
		difRedirect.setApplication(Short.valueOf(ctxRedirect.getApplication()));
		difRedirect.setService(ctxRedirect.getService());
		difRedirect.setStage(Short.valueOf(ctxRedirect.getStage()));
		difRequest.setRedirection(difRedirect);
	}

	public Long getCodAluno() {
		return codAluno;
	}

	public Integer getCodCurso() {
		return codCurso;
	}

	public Long getCodDiscip() {
		return codDiscip;
	}

	public Integer getCodPlano() {
		return codPlano;
	}

	public Integer getCodRamo() {
		return codRamo;
	}

	public boolean init() {
		boolean result = false;

		DIFTrace objTrace = getContext().getDIFTrace();
		DIFRequest request = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();

		try {

			// A request parameter takes precedence; if the session has no value either, the field
			// becomes null and run stores that null again.
			if (request.getAttribute("cd_aluno") != null) {
				setCodAluno(request.getLongAttribute("cd_aluno"));
			} else {
				// The cast throws ClassCastException if the session holds another type under this
				// key; init catches it and returns false.
				setCodAluno((Long) objSession.getValue(SigesNetSessionKeys.CD_ALUNO_CTX_DISCIP));
			}

			if (request.getAttribute("cod_curso") != null) {
				// Goes through toString, so a non-numeric value such as "abc" throws
				// NumberFormatException and init returns false.
				setCodCurso(Integer.valueOf(request.getAttribute("cod_curso").toString()));
			} else {
				setCodCurso((Integer) objSession.getValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP));
			}

			if (request.getAttribute("cd_plano") != null) {
				setCodPlano(request.getIntegerAttribute("cd_plano"));
			} else {
				setCodPlano((Integer) objSession.getValue(SigesNetSessionKeys.CD_PLANO_CTX_DISCIP));
			}

			if (request.getAttribute("cd_ramo") != null) {
				setCodRamo(request.getIntegerAttribute("cd_ramo"));
			} else {
				setCodRamo((Integer) objSession.getValue(SigesNetSessionKeys.CD_RAMO_CTX_DISCIP));
			}

			if (request.getAttribute("cd_discip") != null) {
				setCodDiscip(request.getLongAttribute("cd_discip"));
			} else {
				setCodDiscip((Long) objSession.getValue(SigesNetSessionKeys.CD_DISCIP_CTX_DISCIP));
			}

			// Defaults to "N" when the request has no grupo attribute.
			grupo = request.getStringAttribute("grupo", "N");

			// May be null; run then uses the default redirect.
			ctxRedirect = request.getStringAttribute("ctx_redirect");

			result = true;

		} catch (Exception e) {
			e.printStackTrace();
			// Prefers the wrapped cause's message when there is one, since that usually names the
			// real failure.
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			objTrace.doTrace("..." + cause.getMessage(), 0);
			result = false;
		}

		return result;
	}

	public boolean run() {
		boolean result = true;

		DIFTrace objTrace = getContext().getDIFTrace();
		DIFRequest request = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();

		try {

			// Saving every code lets a later request without these parameters rebuild the same
			// context through init's session fallbacks.
			objSession.putValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP, getCodCurso());

			objSession.putValue(SigesNetSessionKeys.CD_PLANO_CTX_DISCIP, getCodPlano());

			objSession.putValue(SigesNetSessionKeys.CD_RAMO_CTX_DISCIP, getCodRamo());

			objSession.putValue(SigesNetSessionKeys.CD_ALUNO_CTX_DISCIP, getCodAluno());

			objSession.putValue(SigesNetSessionKeys.CD_DISCIP_CTX_DISCIP, getCodDiscip());

			objSession.putValue(SigesNetSessionKeys.TOPO_PAGINA_CTX_DISCIP, "areaSuperiorDisciplina.jsp");

			objSession.putValue(SigesNetSessionKeys.GRUPO, grupo);

			// For example, "horarioDiscip" selects application 11, service 170, stage 1, while
			// null or an unknown key like "foo" falls back to 3, 118, 1.
			String redirectKey = (ctxRedirect != null && redirects.containsKey(ctxRedirect))
								? ctxRedirect
								: REDIRECT_DEFAULT;

			doContextRedirect(request, redirects.get(redirectKey));

		} catch (Exception e) {
			e.printStackTrace();
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			objTrace.doTrace("...." + cause.getMessage());
			result = false;
		}

		return result;
	}

	public void setCodAluno(Long codAluno) {
		this.codAluno = codAluno;
	}

	public void setCodCurso(Integer codCurso) {
		this.codCurso = codCurso;
	}

	public void setCodDiscip(Long codDiscip) {
		this.codDiscip = codDiscip;
	}

	public void setCodPlano(Integer codPlano) {
		this.codPlano = codPlano;
	}

	public void setCodRamo(Integer codRamo) {
		this.codRamo = codRamo;
	}

	/*
	 * (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator() throws TaskException {
	}

}
