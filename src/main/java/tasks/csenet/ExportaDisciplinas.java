/*
 * Produces a taxonomy string of "DIS_<code>" page entries for disciplines, filtered by optional
 * course, plan and branch codes read from the request. It exposes that string, along with the
 * filters, as attributes of a TaskAtributes element on the context document. validator requires a
 * course whenever a plan is given. As in the course export, a request-supplied exceptionMsg makes
 * run skip the query and write only the filter attributes.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanDiscData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taskexceptions.ExportaDisciplinasException;

import util.sql.OrderByClause;

public class ExportaDisciplinas extends DIFBusinessLogic {
	/**
	 * Optional filters; null means the request did not supply them, and they are passed to the
	 * query as null.
	 */
	private Integer codCurso;
	private Integer codPlano;
	private Integer codRamo;
	private String exceptionMsg;
	private String xmlOutput;

	/**
	 * The query can return a discipline once per course, plan or branch. The HashSet keeps only
	 * its first occurrence: codes 5, 7, 5 give DIS_5 then DIS_7. Any exception returns null
	 * instead of a partial string.
	 */
	private String disciplineList2Xml(List<PlanDiscData> listaDisciplinas,
			Document dom) {
		StringBuffer result = new StringBuffer();
		result.append("<taxonomy>");
		try {
			if (listaDisciplinas != null) {
				// each discipline is listed only once
				HashSet<String> disciplinas = new HashSet<String>();
				for (int i = 0; i < listaDisciplinas.size(); i++) {
					PlanDiscData pdd = listaDisciplinas.get(i);
					if (!disciplinas.contains(pdd.getCdDiscip())) {
						disciplinas.add(pdd.getCdDiscip());
						result.append("<page title=\"DIS_" + pdd.getCdDiscip()
								+ "\"/>");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.getContext().getDIFTrace().doTrace(
					"...." + DIFTrace.causeMessage(e), 1);
			return null;
		}
		result.append("</taxonomy>");
		return result.toString();
	}

	public Integer getCodCurso() {
		return codCurso;
	}

	public Integer getCodPlano() {
		return codPlano;
	}

	public Integer getCodRamo() {
		return codRamo;
	}

	public String getExceptionMsg() {
		return exceptionMsg;
	}

	public String getXmlOutput() {
		return xmlOutput;
	}

	public boolean init() {
		try {
			DIFRequest difReq = getContext().getDIFRequest();
			// Absent request attributes leave the matching filter null, which widens the query.
			this.setCodCurso(difReq.getIntegerAttribute("cod_curso"));
			this.setCodRamo(difReq.getIntegerAttribute("cd_ramo"));
			this.setCodPlano(difReq.getIntegerAttribute("cd_plano"));
			this.setExceptionMsg((String) difReq.getAttribute("exceptionMsg"));
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			this.getContext().getDIFTrace().doTrace(
					"...." + DIFTrace.causeMessage(ex), 1);
			return false;
		}
	}

	public boolean run() {
		try {
			Document dom = getContext().getXMLDocument();
			if (this.getExceptionMsg() == null) {
				CSEFactory fact = CSEFactoryHome.getFactory();

				// Sorting by course, plan and branch, each descending, fixes the order of entries,
				// because the deduplication keeps each discipline's first occurrence.
				OrderByClause orderBy = CSEFactoryHome.getFactory()
						.getNewOrderByClause(2);
				orderBy.addProperty("CdCurso", "desc");
				orderBy.addProperty("CdPlano", "desc");
				orderBy.addProperty("CdRamo", "desc");

				// The leading "S" and the trailing nulls are fixed arguments; only the three codes
				// vary per request.
				ArrayList<PlanDiscData> listaDisciplinas = fact
						.getListaDisciplinas("S", null, this.getCodCurso(), this
								.getCodPlano(), this.getCodRamo(), null, null,
								null, null, orderBy);

				this.setXmlOutput(disciplineList2Xml(listaDisciplinas, dom));
			}
			// Runs on both paths, so the filter attributes are written even when the query was
			// skipped.
			this.WriteFilterDataToXML(dom);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			this.getContext().getDIFTrace().doTrace(
					"...." + DIFTrace.causeMessage(ex), 1);
			return false;
		}
	}

	public void setCodCurso(Integer codCurso) {
		this.codCurso = codCurso;
	}

	public void setCodPlano(Integer codPlano) {
		this.codPlano = codPlano;
	}

	public void setCodRamo(Integer codRamo) {
		this.codRamo = codRamo;
	}

	public void setExceptionMsg(String exceptionMsg) {
		this.exceptionMsg = exceptionMsg;
	}

	public void setXmlOutput(String xmlOutput) {
		this.xmlOutput = xmlOutput;
	}

	/**
	 * A plan without a course is rejected. A branch is rejected only when both plan and course are
	 * missing, so cd_ramo=1 with cod_curso=3 and no plan passes.
	 */
	@Override
	public void validator() throws TaskException {
		if (this.getCodPlano() != null && this.getCodCurso() == null) {
			throw new ExportaDisciplinasException(
					"....Undetermined cd_plano", new NullPointerException(),
					this.getContext().getDIFRequest());
		}
		if (this.getCodRamo() != null && this.getCodPlano() == null
				&& this.getCodCurso() == null) {
			throw new ExportaDisciplinasException("....Undetermined cd_ramo",
					new NullPointerException(), this.getContext()
							.getDIFRequest());
		}
	}

	/**
	 * Filters that are null are passed as null attribute values; exceptionMsg is written only when
	 * present.
	 */
	private void WriteFilterDataToXML(Document dom) {
		Element root = dom.getDocumentElement();
		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);
		rootElement.setAttribute("cod_curso",
				(this.getCodCurso() != null) ? this.getCodCurso().toString()
						: null);
		rootElement.setAttribute("cd_ramo",
				(this.getCodRamo() != null) ? this.getCodRamo().toString()
						: null);
		rootElement.setAttribute("cd_plano",
				(this.getCodPlano() != null) ? this.getCodPlano().toString()
						: null);
		rootElement.setAttribute("xmlOutput", this.getXmlOutput());
		if (this.getExceptionMsg() != null) {
			rootElement.setAttribute("exceptionMsg", this.getExceptionMsg());
		}
	}

}
