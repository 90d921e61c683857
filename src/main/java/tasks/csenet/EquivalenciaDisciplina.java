/*
 * Builds the page that lists the disciplines equivalent to one discipline, grouped by equivalence
 * set. init first prepares the shared informacoes state, then copies the course, plan, branch and
 * discipline codes and a page-top value from the session into fields. validator rejects a request
 * when any of the four codes is null. run fills a Datatable response named "Equivalencias",
 * appends attribute elements under the context XML document's root, and stores
 * "equivalenciasDiscip" in the session as the discipline-page redirect.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaEquivalenciasData;
import model.cse.dao.PlanoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.contexts.PaginaDisciplinaContextConsumer;
import tasks.csenet.baselogic.BaseInformacoesLogic;
import tasks.taglibs.transferobjects.datatable.Datatable;

/**
 * Task que mostra as disciplinas equivalentes a uma dada disciplina,
 * agrupadas por conjunto.
 */
public class EquivalenciaDisciplina extends BaseInformacoesLogic implements
		PaginaDisciplinaContextConsumer {
	/**
	 * Context codes read from the session in init; a null here means the value was absent, and
	 * validator turns that into a TaskException.
	 */
	private Integer codCurso = null;
	private Long codDiscip = null;
	private Integer codPlano = null;
	private Integer codRamo = null;

	/**
	 * Page-top value taken from the session and copied unchanged into the XML attributes.
	 */
	private String topoPagina = null;

	/**
	 * Writes the four codes as attributes of a "TaskAttributes" element, using an empty string for
	 * any null code. The document must already have a root element, because the new element is
	 * appended to it.
	 */
	private void createAttributesXML() {
		Document dom = getContext().getXMLDocument();
		// create the root element
		Element rootElement = dom.createElement("TaskAttributes");
		rootElement.setAttribute("codCurso", (getCodCurso() == null) ? ""
				: getCodCurso().toString());
		rootElement.setAttribute("codPlano", (getCodPlano() == null) ? ""
				: getCodPlano().toString());
		rootElement.setAttribute("codRamo", (getCodRamo() == null) ? ""
				: getCodRamo().toString());
		rootElement.setAttribute("codDiscip", (getCodDiscip() == null) ? ""
				: getCodDiscip().toString());
		rootElement.setAttribute("topoPagina", getTopoPagina());
		// add to the root element to the document
		dom.getDocumentElement().appendChild(rootElement);
	}

	public Integer getCodCurso() {
		return this.codCurso;
	}

	public Long getCodDiscip() {
		return this.codDiscip;
	}

	public Integer getCodPlano() {
		return this.codPlano;
	}

	public Integer getCodRamo() {
		return this.codRamo;
	}

	/**
	 * Loads the plan to decide whether an asCur column is shown, then adds one table row per
	 * equivalent discipline and a separator at each change of set number. Any exception is printed
	 * and swallowed, so run still succeeds even when the table or the multiConjuntos element was
	 * never added.
	 */
	private void getDisciplinaConjuntos(Document dom, Element root) {
		try {
			// Starts as "" so the first row's set number normally differs and opens a first
			// separator. If a row has a null set number, this becomes null and no later separator
			// is added.
			String nrConjOld = "";
			CSEFactory fact = CSEFactoryHome.getFactory();

			PlanoData plano = fact.getPlano(getCodCurso(), getCodPlano(), super
					.getContext().getDIFRequest().getDIF2LanguageISO());
			String cdOrgCurso = plano.getCdOrgCurso();

			Datatable equivalTable = new Datatable();

			equivalTable.addHeader("cdDiscip", 1, false);
			equivalTable.addHeader("dsDiscip", 2, false);
			// The asCur column exists only when the plan's organisation code is "C" in any case;
			// the same test guards the matching addColumn call, so each row keeps the header
			// layout.
			if (cdOrgCurso != null && cdOrgCurso.equalsIgnoreCase("C")) {
				equivalTable.addHeader("asCur", 3, false);
			}
			equivalTable.addHeader("ponderacao", 4, false);

			ArrayList<DisciplinaEquivalenciasData> lisAreas = fact
					.getAllDiscipEquiv(getCodCurso(), getCodPlano(),
							getCodRamo(), getCodDiscip());

			int nrConj = 0;
			for (int i = 0; i < lisAreas.size(); i++) {

				DisciplinaEquivalenciasData discEquiv = lisAreas.get(i);

				// This relies on rows arriving grouped by set number. For sets A, A, B the loop
				// adds two separators and nrConj ends at 2; for sets A, B, A it adds three. Each
				// separator is keyed by the row index.
				if (nrConjOld != null && !nrConjOld.equals(discEquiv.getNrConjunt())) {
					equivalTable.addSeparator2(i + "", "${5} "
							+ discEquiv.getNrConjunt());
					nrConj++;
				}

				// Each row is keyed by the equivalent discipline's code and carries that
				// discipline's own branch, plan and course as row attributes.
				equivalTable.startRow(discEquiv.getCdDisEqu() + "");
				equivalTable.addAttributeToRow("cdRamo", discEquiv.getCdRamEqu());
				equivalTable.addAttributeToRow("cdPlano", discEquiv.getCdPlaEqu());
				equivalTable.addAttributeToRow("cdCurso", discEquiv.getCdCurEqu());

				equivalTable.addColumn("cdDiscip", false, discEquiv.getCdDisEqu(),
						null);
				equivalTable.addColumn("dsDiscip", true, discEquiv.getDsDisEqu(),
						null);
				if (cdOrgCurso != null && cdOrgCurso.equalsIgnoreCase("C")) {
					equivalTable.addColumn("asCur", false, discEquiv.getCdASCur(),
							null);
				}
				equivalTable.addColumn("ponderacao", false, discEquiv.getNrPondera(),
						null);

				nrConjOld = discEquiv.getNrConjunt();
			}
			// Reports one page when there is at least one row, and zero pages for an empty list.
			equivalTable.setTotalPages((lisAreas.size() > 0) ? 1 : 0);
			this.getContext().putResponse("Equivalencias", equivalTable);

			// This is a separate element from the one createAttributesXML writes. multiConjuntos
			// is "true" only when more than one set separator was added.
			Element rootElement = dom.createElement("TaskAtributes");
			root.appendChild(rootElement);
			rootElement.setAttribute("multiConjuntos", (nrConj > 1) ? "true"
					: "false");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getTopoPagina() {
		return this.topoPagina;
	}

	/**
	 * A session value of the wrong type makes its cast fail; the exception is traced and init
	 * returns false.
	 */
	public boolean init() {
		DIFSession objSession = this.getContext().getDIFSession();
		try {
			this.initInformacoes(true);

			this.setCodDiscip((Long) objSession
					.getValue(SigesNetSessionKeys.CD_DISCIP_CTX_DISCIP));
			this.setCodCurso((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP));
			this.setCodPlano((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_PLANO_CTX_DISCIP));
			this.setCodRamo((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_RAMO_CTX_DISCIP));
			this.setTopoPagina((String) objSession
					.getValue(SigesNetSessionKeys.TOPO_PAGINA_CTX_DISCIP));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			this.getContext().getDIFTrace().doTrace(
					"..." + DIFTrace.causeMessage(e), 0);
			return false;
		}
	}

	/**
	 * Steps run in order: base informacoes, equivalence table, code attributes, then the session
	 * redirect key. Only failures outside getDisciplinaConjuntos reach the catch and make run
	 * return false.
	 */
	public boolean run() {
		try {
			executeInformacoes();
			Document dom = getContext().getXMLDocument();
			Element root = dom.getDocumentElement();
			getDisciplinaConjuntos(dom, root);
			createAttributesXML();
			this.getContext().getDIFSession().putValue(
					SigesNetSessionKeys.PAG_DISCIP_CTX_REDIRECT,
					"equivalenciasDiscip");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			this.getContext().getDIFTrace().doTrace(
					"..." + DIFTrace.causeMessage(e), 0);
			return false;
		}
	}

	public void setCodCurso(Integer codCurso) {
		try {
			this.codCurso = codCurso;
		} catch (Exception e) {
			this.codCurso = null;

		}
	}

	public void setCodDiscip(Long codDiscip) {
		try {
			this.codDiscip = codDiscip;
		} catch (Exception e) {
			this.codDiscip = null;
		}
	}

	public void setCodPlano(Integer codPlano) {
		try {
			this.codPlano = codPlano;
		} catch (Exception e) {
			this.codPlano = null;
		}
	}

	public void setCodRamo(Integer codRamo) {
		try {
			this.codRamo = codRamo;
		} catch (Exception e) {
			this.codRamo = null;
		}
	}

	private void setTopoPagina(String topoPagina) {
		this.topoPagina = topoPagina;
	}

	/**
	 * Base validation runs first. The codes are then checked in the order course, discipline,
	 * plan, branch, and the first null one throws.
	 */
	@Override
	public void validator() throws TaskException {
		validateInformacoes();
		if (this.getCodCurso() == null) {
			throw new TaskException(
					"Parametro cod_curso n?o indicado ou inv?lido.");
		}
		if (this.getCodDiscip() == null) {
			throw new TaskException(
					"Parametro cd_discip n?o indicado ou inv?lido.");
		}
		if (this.getCodPlano() == null) {
			throw new TaskException(
					"Parametro cd_plano n?o indicado ou inv?lido.");
		}
		if (this.getCodRamo() == null) {
			throw new TaskException(
					"Parametro cd_ramo n?o indicado ou inv?lido.");
		}
	}
}
