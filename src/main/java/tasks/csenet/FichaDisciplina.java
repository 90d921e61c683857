/*
 * Builds the XML for a discipline page from the discipline context held in the session. init
 * copies the course, plan, branch, discipline, student and page-top values from session keys into
 * fields, and validator requires the first four. run appends the discipline's plan data and then a
 * TaskAttributes element echoing those fields to the root of the context document. init, validator
 * and run each call the matching base information method first. run also sets the redirect key in
 * the session to default before building the document.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanDiscData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.contexts.PaginaDisciplinaContextConsumer;
import tasks.csenet.baselogic.BaseInformacoesLogic;

public class FichaDisciplina extends BaseInformacoesLogic implements
		PaginaDisciplinaContextConsumer {
	
	/**
	 * Filled from the session in init; course, discipline, plan and branch must be non-null for
	 * validator to pass, while the student code and page top may stay null.
	 */
	private Long codAluno = null;
	private Integer codCurso = null;
	private Long codDiscip = null;
	private Integer codPlano = null;
	private Integer codRamo = null;
	private String topoPagina = null;

	/**
	 * Appends a TaskAttributes child to the document root; a null code becomes an empty attribute,
	 * so a null codRamo gives codRamo="", while topoPagina is passed through unchanged.
	 */
	private void createAttributesXML() {
		Document dom = getContext().getXMLDocument();
		Element rootElement = dom.createElement("TaskAttributes");

		rootElement.setAttribute("codAluno", getCodAluno() == null ? ""
				: getCodAluno().toString());
		rootElement.setAttribute("codCurso", getCodCurso() == null ? ""
				: getCodCurso().toString());
		rootElement.setAttribute("codPlano", getCodPlano() == null ? ""
				: getCodPlano().toString());
		rootElement.setAttribute("codRamo", getCodRamo() == null ? ""
				: getCodRamo().toString());
		rootElement.setAttribute("codDiscip", getCodDiscip() == null ? ""
				: getCodDiscip().toString());
		rootElement.setAttribute("topoPagina", getTopoPagina());
		

		dom.getDocumentElement().appendChild(rootElement);
	}

	/**
	 * @return Returns the codAluno.
	 */
	public Long getCodAluno() {
		return this.codAluno;
	}

	/**
	 * @return Returns the codCurso.
	 */
	public Integer getCodCurso() {
		return this.codCurso;
	}

	/**
	 * @return Returns the codDiscip.
	 */
	public Long getCodDiscip() {
		return this.codDiscip;
	}

	/**
	 * @return Returns the codPlano.
	 */
	public Integer getCodPlano() {
		return this.codPlano;
	}

	/**
	 * @return Returns the codRamo.
	 */
	public Integer getCodRamo() {
		return this.codRamo;
	}

	/**
	 * Looks up the plan entry for course, plan, branch and discipline, and the cycle total for
	 * course, plan and branch. It then appends a PlanDiscip element with one L child that carries
	 * the plan values as attributes. The elements are created only after both lookups return, so a
	 * lookup failure adds nothing to the document.
	 */
	private void getDadosDisciplina(Document dom, Element root) {

		
		try {
			try {
				//Recupera informação do plano da disciplina
				CSEFactory fact = CSEFactoryHome.getFactory();

				PlanDiscData planDisc = fact
						.getPlanoDisciplina(getCodCurso(), getCodPlano(),
								getCodRamo(), getCodDiscip());
				
				Long totalCiclos = fact
				.getTotalTotalCiclosDisciplina(getCodCurso(), getCodPlano(),
						getCodRamo());
				
				Element element = dom.createElement("PlanDiscip");
				root.appendChild(element);
				
				Element list = dom.createElement("L");
				element.appendChild(list);

				// When no plan entry is found, PlanDiscip and an L element with no attributes are
				// still appended.
				if (planDisc != null) {
					// The structure value is written after a fixed label instead of on its own.
					list.setAttribute("estruturaDisciplina", "Op\u00e7\u00e3o" + planDisc.getEstruturaDisciplina());
					list.setAttribute("cdGrupo", planDisc.getCdGrupo());
					list.setAttribute("dsGrupo", planDisc.getDsGrupo());
					// String concatenation turns a null total into the text null instead of an
					// empty attribute.
					list.setAttribute("totalCiclo", ""+ totalCiclos);
					list.setAttribute("ciclo", planDisc.getCiclo());
					list.setAttribute("cdASCur", planDisc.getCdASCur());
					list.setAttribute("ponderacao", planDisc.getNrCoefici());
					list.setAttribute("nrCredito", planDisc.getNrCredito());
					list.setAttribute("nrCredEur", planDisc.getNrCreEur());
					list.setAttribute("cdOrdem", planDisc.getCdOrdem());
					list.setAttribute("obrigatorio", planDisc.getCdObrigat());
					list.setAttribute("activa", planDisc.getCdActiva());
					list.setAttribute("adiantada", planDisc.getCdAdianta());
					list.setAttribute("nuclear", planDisc.getCdNuclear());
					list.setAttribute("estagio", planDisc.getCdEstagio());
					list.setAttribute("projecto", planDisc.getCdProjecto());
					list.setAttribute("hrTeor", planDisc.getHrTeorica());
					list.setAttribute("hrTeorPrat", planDisc.getHrTeoPra());
					list.setAttribute("hrPratLab", planDisc.getHrPratLab());
					list.setAttribute("hrTbrCmp", planDisc.getHrTbrCmp());
					list.setAttribute("hrSemin", planDisc.getHrSeminar());
					list.setAttribute("hrEstag", planDisc.getHrEstag());
					list.setAttribute("hrOrientTut", planDisc.getHrOrientTut());
					list.setAttribute("hrOutra", planDisc.getHrOutra());
					list.setAttribute("maxFaltas", planDisc.getHrMaxFal());
					list.setAttribute("hrLabor", planDisc.getHrLaborat());
					list.setAttribute("totHrTrabalho", planDisc.getTotHrTrabalho());
					list.setAttribute("totHrDedicadas", planDisc.getTotHrDedicadas());
					list.setAttribute("totHrContacto", planDisc.getTotHrContacto());
					list.setAttribute("cdTeorica",   planDisc.getCdTeorica());
					list.setAttribute("cdTeoPra",   planDisc.getCdTeoPra());
					list.setAttribute("cdPratLab",   planDisc.getCdPratLab());
					list.setAttribute("cdTbrCmp",   planDisc.getCdTbrCmp());
					list.setAttribute("cdSeminar",   planDisc.getCdSeminar());
					list.setAttribute("cdEstag",   planDisc.getCdEstag());
					list.setAttribute("cdOrientTut", planDisc.getCdOrientTut());
					list.setAttribute("cdOutra",   planDisc.getCdOutra());
					list.setAttribute("cdLaborat",   planDisc.getCdLaborat());
				}
				
				
				

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure is rethrown unchecked, so run's catch traces it and returns false.
				throw new RuntimeException(e);
			}
		} finally {
		}

	}

	/**
	 * @return Returns the topoPagina.
	 */
	public String getTopoPagina() {
		return this.topoPagina;
	}

	public boolean init() {
		boolean result = true;
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFSession objSession = getContext().getDIFSession();

		// Base information setup runs first; the result of init depends only on the session reads
		// below.
		super.initInformacoes(true);
		
		try {
			// A session value of the wrong type raises ClassCastException, which is caught below
			// so init returns false; a missing value reaches the setter as null.
			setCodDiscip(((Long) objSession
					.getValue(SigesNetSessionKeys.CD_DISCIP_CTX_DISCIP)));
			setCodCurso(((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP)));
			setCodPlano(((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_PLANO_CTX_DISCIP)));
			setCodRamo(((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_RAMO_CTX_DISCIP)));
			setCodAluno(((Long) objSession.getValue(SigesNetSessionKeys.CD_ALUNO_CTX_DISCIP)));

			setTopoPagina( ((String) objSession
					.getValue(SigesNetSessionKeys.TOPO_PAGINA_CTX_DISCIP)) );			
			

			result = true;
			
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e));
			result = false;
		}

		return result;
	}

	public boolean run() {
		
		// Base information processing runs before the redirect key is set and before this page's
		// elements are added.
		super.executeInformacoes();
		boolean result = true;
		DIFTrace objTrace = getContext().getDIFTrace();
		Document dom = getContext().getXMLDocument();
		
		DIFSession objSession = getContext().getDIFSession();
		// The redirect key is set to default on every run, even if building the document fails
		// afterwards.
		objSession.putValue(SigesNetSessionKeys.PAG_DISCIP_CTX_REDIRECT, "default");
		
		try {
			Element root = dom.getDocumentElement();
			// Plan data is appended before TaskAttributes; if it throws, TaskAttributes is skipped
			// and run returns false.
			getDadosDisciplina(dom, root);
			
			createAttributesXML();

		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e));
			result = false;
		}

		return result;
	}

	/**
	 * @param codAluno
	 *            The codAluno to set.
	 */
	public void setCodAluno(Long codAluno) {
		this.codAluno = codAluno;
	}

	/**
	 * @param curso
	 *            The curso to set.
	 */
	public void setCodCurso(Integer curso) {
		// Unboxing a null argument throws NullPointerException, which the catch turns into a null
		// field; the discipline, plan and branch setters behave the same way.
		try {
			this.codCurso = curso.intValue();
		} catch (Exception e) {
			this.codCurso = null;
		}
	}

	/**
	 * @param discip
	 *            The discip to set.
	 */
	public void setCodDiscip(Long discip) {
		try {
			this.codDiscip = discip.longValue();
		} catch (Exception e) {
			this.codDiscip = null;
		}
	}

	/**
	 * @param plano
	 *            The plano to set.
	 */
	public void setCodPlano(Integer plano) {
		try {
			this.codPlano = plano.intValue();
		} catch (Exception e) {
			this.codPlano = null;
		}
	}

	/**
	 * @param ramo
	 *            The ramo to set.
	 */
	public void setCodRamo(Integer ramo) {
		try {
			this.codRamo = ramo.intValue();
		} catch (Exception e) {
			this.codRamo = null;
		}
	}

	/**
	 * @param topoPagina
	 *            The topoPagina to set.
	 */
	public void setTopoPagina(String topoPagina) {
		this.topoPagina = topoPagina;
	}

	@Override
	public void validator() throws TaskException {
		
		// Base validation runs first, so its errors are reported before the checks on these codes.
		super.validateInformacoes();		

		// The four codes are checked in this order and the first missing one stops validation;
		// codAluno and topoPagina are not checked.
		if (getCodCurso() == null) {
			throw new TaskException(
					"Parametro cod_curso n?o indicado ou inv?lido.");
		}

		if (getCodDiscip() == null) {
			throw new TaskException(
					"Parametro cd_discip n?o indicado ou inv?lido.");
		}

		if (getCodPlano() == null) {
			throw new TaskException(
					"Parametro cd_plano n?o indicado ou inv?lido.");
		}

		if (getCodRamo() == null) {
			throw new TaskException(
					"Parametro cd_ramo n?o indicado ou inv?lido.");
		}

	}
}
