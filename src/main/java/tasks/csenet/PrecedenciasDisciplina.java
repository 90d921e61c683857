/*
 * Builds the precedences view for one discipline. init copies the course, plan, branch,
 * discipline, student and page-top values from the discipline-context session keys into the
 * fields. validator rejects the request when the course, discipline, plan or branch is null, and
 * run reads those same fields. run adds a TaskAttributes XML element and a "precedencias"
 * Datatable to the response, and only after both succeed does it store "precedenciasDiscip" under
 * the redirect session key.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanoData;
import model.cse.dao.PrecedenciasData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.contexts.PaginaDisciplinaContextConsumer;
import tasks.csenet.baselogic.BaseInformacoesLogic;
import tasks.taglibs.transferobjects.datatable.Datatable;

public class PrecedenciasDisciplina extends BaseInformacoesLogic implements
		PaginaDisciplinaContextConsumer {

	private Long codAluno;

	private Integer codCurso;

	private Long codDiscip = null;

	private Integer codPlano;

	private Integer codRamo;

	/**
	 * Written to the XML as it is, without the null-to-empty mapping that the numeric fields get.
	 */
	private String topoPagina;

	public PrecedenciasDisciplina() {
		this.codCurso = null;
		this.codPlano = null;
		this.codRamo = null;
	}

	/**
	 * Adds one TaskAttributes element under the root of the context's XML document. A null numeric
	 * field becomes an empty string, so each numeric attribute is still written.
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
	 * Needs non-null course and plan codes, because intValue is called on them; validator checks
	 * both. Any SQLException or NullPointerException here reaches the catch in run, which then
	 * returns false.
	 */
	private void createPrecedenciasTable() throws SQLException {
		Datatable precedencias = new Datatable();
		precedencias.setTotalPages(1);
		CSEFactory cseFact = CSEFactoryHome.getFactory();
		PlanoData plano = cseFact.getPlano(getCodCurso().intValue(),
				getCodPlano().intValue(), super.getContext().getDIFRequest()
						.getDIF2LanguageISO());
		// Labels
		precedencias.addHeader("cdDiscip", new Integer(1), false);
		precedencias.addHeader("dsDiscip", new Integer(2), false);
		// The cdASCur column is used only for plans whose organisation code is not "C". The same
		// test is repeated for each row so that the headers and columns stay aligned.
		if (!plano.getCdOrgCurso().equals("C")) {
			precedencias.addHeader("cdASCur", new Integer(3), false);
		}

		ArrayList<PrecedenciasData> lisAreas = (ArrayList<PrecedenciasData>) cseFact
				.getAllDiscipPrec(getCodCurso(), getCodPlano(), getCodRamo(),
						getCodDiscip());
		// Holds the set number of the previous row, and a separator is added whenever it changes.
		// Sets "1","1","2" give two separators, labelled "${4} 1" and "${4} 2". A set split across
		// non-adjacent rows would get a separator for each run.
		String curConj = null;
		for (int i = 0; i < lisAreas.size(); i++) {
			PrecedenciasData discPrec = (PrecedenciasData) lisAreas.get(i);
			if (curConj == null
					|| (curConj != null && !curConj.equals(discPrec
							.getNrConjunt()))) {
				curConj = discPrec.getNrConjunt();
				precedencias.addSeparator2(discPrec.getNrConjunt(), "${4} "
						+ discPrec.getNrConjunt());
			}
			// The row id joins the discipline code and the set number, so a discipline listed in
			// two sets gets two distinct ids, such as "X-1" and "X-2".
			precedencias.startRow(discPrec.getCdDiscip() + "-"
					+ discPrec.getNrConjunt());
			precedencias.addColumn("cdDiscip", false, discPrec.getCdDiscip(),
					null);
			precedencias.addColumn("dsDiscip", true, discPrec.getDsDisPre(),
					null);
			if (!plano.getCdOrgCurso().equals("C")) {
				precedencias.addColumn("cdASCur", false, discPrec.getCdASCur(),
						null);
			}
			// Attributes
			precedencias.addAttributeToRow("cdDiscip", discPrec.getCdDiscip());
			precedencias.addAttributeToRow("cdCurPre", discPrec.getCdCurPre());
			precedencias.addAttributeToRow("cdPlaPre", discPrec.getCdPlaPre());
			precedencias.addAttributeToRow("cdRamPre", discPrec.getCdRamPre());
			precedencias.addAttributeToRow("homepage", discPrec
					.getHomePagePre());

		}
		getContext().putResponse("precedencias", precedencias);
	}

	public java.lang.Long getCodAluno() {
		return codAluno;
	}

	public java.lang.Integer getCodCurso() {
		return codCurso;
	}

	public java.lang.Long getCodDiscip() {
		return codDiscip;
	}

	public java.lang.Integer getCodPlano() {
		return codPlano;
	}

	public java.lang.Integer getCodRamo() {
		return codRamo;
	}

	public java.lang.String getTopoPagina() {
		return topoPagina;
	}

	/**
	 * The base initInformacoes(true) runs first. Each session value is cast to the field's type,
	 * and a value of another type throws ClassCastException, which is traced and returns false. A
	 * missing value just leaves the field null through its setter.
	 */
	public boolean init() {

		DIFTrace objTrace = (DIFTrace) getContext().getDIFTrace();
		DIFSession objSession = (DIFSession) getContext().getDIFSession();
		try {

			// invoco o init
			super.initInformacoes(true);

			// setto os parametros de contexto
			setCodDiscip((Long) objSession
					.getValue(SigesNetSessionKeys.CD_DISCIP_CTX_DISCIP));
			
			setCodCurso((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP));
			setCodPlano((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_PLANO_CTX_DISCIP));
			setCodRamo((Integer) objSession
					.getValue(SigesNetSessionKeys.CD_RAMO_CTX_DISCIP));
			setCodAluno((Long) objSession
					.getValue(SigesNetSessionKeys.CD_ALUNO_CTX_DISCIP));
			setTopoPagina((String) objSession
					.getValue(SigesNetSessionKeys.TOPO_PAGINA_CTX_DISCIP));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
			return false;
		}
	}

	public boolean run() {
		// Called outside the try, so an exception thrown here is not traced or turned into false
		// by this method.
		super.executeInformacoes();
		DIFTrace objTrace = (DIFTrace) getContext().getDIFTrace();
		try {
			createAttributesXML();
			createPrecedenciasTable();
			getContext().getDIFSession().putValue(
					SigesNetSessionKeys.PAG_DISCIP_CTX_REDIRECT,
					"precedenciasDiscip");
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
			return false;
		}
	}

	/**
	 * Unboxing a null argument throws NullPointerException, which the catch turns back into null,
	 * so null in gives null out. The other numeric setters follow the same pattern.
	 */
	public void setCodAluno(java.lang.Long codAluno) {
		try {
			this.codAluno = codAluno.longValue();
		} catch (Exception e) {
			this.codAluno = null;

		}
	}

	public void setCodCurso(java.lang.Integer codCurso) {
		try {
			this.codCurso = codCurso.intValue();
		} catch (Exception e) {
			this.codCurso = null;

		}
	}

	public void setCodDiscip(java.lang.Long codDiscip) {
		try {
			this.codDiscip = codDiscip.longValue();
		} catch (Exception e) {
			this.codDiscip = null;

		}
	}

	public void setCodPlano(java.lang.Integer codPlano) {
		try {
			this.codPlano = codPlano.intValue();
		} catch (Exception e) {
			this.codPlano = null;

		}
	}

	public void setCodRamo(java.lang.Integer codRamo) {
		try {
			this.codRamo = codRamo.intValue();
		} catch (Exception e) {
			this.codRamo = null;

		}
	}

	public void setTopoPagina(java.lang.String topoPagina) {
		this.topoPagina = topoPagina;
	}

	/**
	 * Base validation runs first. The checks then go in a fixed order, and only the first missing
	 * value is reported. The student code and page top are never required.
	 */
	public void validator() throws TaskException {

        super.validateInformacoes();
        
        if (getCodCurso() == null) {
            throw new TaskException(
                    "Parametro cod_curso n?o indicado ou inv?lido.");
        } else if (getCodDiscip() == null) {
			throw new TaskException(
            "Parametro cd_discip n?o indicado ou inv?lido.");
        } else if (getCodPlano() == null) {
            throw new TaskException(
                    "Parametro cd_plano n?o indicado ou inv?lido.");
        } else if (getCodRamo() == null) {
            throw new TaskException(
                    "Parametro cd_ramo n?o indicado ou inv?lido.");
        }
	}

}
