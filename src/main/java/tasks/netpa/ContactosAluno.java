/*
 * Shows a student's contact details. validator loads the student's record through the CSE factory
 * for the course and student codes from the base class and rejects a missing record. run then adds
 * an Editable element that reflects the user's read-write permission, followed by a
 * ContactosAluno/L element. That element always carries name, course and institutional email, and
 * carries personal data only when the individual has given RGPD consent. contactosAluno is set
 * only in validator, so validator must run before run.
 */
package tasks.netpa;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.rgpd.api.RGPDManager;
import pt.bratevex.dif.rgpd.api.exceptions.RGPDException;
import pt.bratevex.utils.common.StringUtils;

import tasks.DIFRequest;
import tasks.contexts.PaginaAlunoContextConsumer;
import tasks.netpa.BaseLoigc.BaseLogicAluno;
import tasks.taskexceptions.InvalidSigesUserException;

/**
 * Netpa - Contactos de um aluno.
 */
public class ContactosAluno extends BaseLogicAluno implements PaginaAlunoContextConsumer {

	/**
	 * Stays null until validator loads the record; getContactos reads it without a null check.
	 */
	private AlunoData					contactosAluno		= null;

	/**
	 * Constructor for ContactosAluno.
	 */
	public ContactosAluno() {

		super();

	}

	/**
	 * Each getter call rereads the same AlunoData, so every attribute describes one record.
	 */
	protected void getContactos() throws SQLException, RGPDException, DOMException, DataSetException {

		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		Element element;
		Element elementRoot;

		elementRoot = dom.createElement("ContactosAluno");
		root.appendChild(elementRoot);
		element = dom.createElement("L");
		elementRoot.appendChild(element);

		element.setAttribute("id", "1");
		element.setAttribute("nome", getContactosAluno().getNmAlunoInt());
		element.setAttribute("codigoCurso", getContactosAluno().getCdCurso());
		element.setAttribute("nomeCurso", getContactosAluno().getDsCurso());
		// Uses the code held by the base class, not the record, and gives an empty string when
		// that code is null.
		element.setAttribute("codigo", getCdAluno() != null ? getCdAluno().toString() : "");
		// A missing institutional email is shown as "-", unlike the personal fields, which show
		// "n/d".
		element.setAttribute("emailInst", getContactosAluno().getEmailInst() != null ? getContactosAluno().getEmailInst() : "-");
		// Each of these flags is "true" only for "S" in either case; null or any other value gives
		// an empty string.
		element.setAttribute("protegido", getContactosAluno().getCdProtegido() == null ? "" : getContactosAluno().getCdProtegido().equalsIgnoreCase("S") ? "true" : "");
		element.setAttribute("moradaValida", getContactosAluno().getMoradaValida() == null ? "" : getContactosAluno().getMoradaValida().equalsIgnoreCase("S") ? "true" : "");
		element.setAttribute("moradaValidaFr", getContactosAluno().getMoradaValidaFr() == null ? "" : getContactosAluno().getMoradaValidaFr().equalsIgnoreCase("S") ? "true" : "");

		// Consent is checked against the individual's id, converted to a string, for the
		// "alunosShowPersonalContactsToBO" key; without it every personal field gets "n/d".
		if (RGPDManager.getInstance()
		  .hasGivenConsentToUserByBusinessID(
			StringUtils.toStringOrNull(getContactosAluno().getIdIndividuo()), "alunosShowPersonalContactsToBO")) {
			
			element.setAttribute("dtNascimento", getContactosAluno().getDtNascimento());
			element.setAttribute("sexo", getContactosAluno().getCdSexoForm());

			element.setAttribute("morada", getContactosAluno().getDsMorada());
			element.setAttribute("codPostal", getContactosAluno().getCdPostal());
			element.setAttribute("subCodPostal", getContactosAluno().getCdSubPos());
			element.setAttribute("dsPostal", getContactosAluno().getCdPostalForm());

			element.setAttribute("email", getContactosAluno().getDsEmail());
			element.setAttribute("telefone", getContactosAluno().getNrTelefone());
			element.setAttribute("telemovel", getContactosAluno().getNrTelemovel());

			element.setAttribute("moradaFerias", getContactosAluno().getDsMoradaFr());
			element.setAttribute("codPostaFr", getContactosAluno().getCdPostFr());
			element.setAttribute("subCodPostalFr", getContactosAluno().getCdSubPosFr());
			element.setAttribute("dsPostalFr", getContactosAluno().getCdPostalFrForm());
			element.setAttribute("telefoneFr", getContactosAluno().getNrTelFer());
			element.setAttribute("freguesia1", getContactosAluno().getFreguesia1());
			element.setAttribute("freguesia2", getContactosAluno().getFreguesia2());
		} else {
			element.setAttribute("dtNascimento", "n/d");
			element.setAttribute("sexo", "n/d");
			element.setAttribute("morada", "n/d");
			element.setAttribute("codPostal", "n/d");
			element.setAttribute("subCodPostal", "n/d");
			element.setAttribute("dsPostal", "n/d");
			element.setAttribute("email", "n/d");
			element.setAttribute("telefone", "n/d");
			element.setAttribute("telemovel", "n/d");
			element.setAttribute("moradaFerias", "n/d");
			element.setAttribute("codPostaFr", "n/d");
			element.setAttribute("subCodPostalFr", "n/d");
			element.setAttribute("dsPostalFr", "n/d");
			element.setAttribute("telefoneFr", "n/d");
			element.setAttribute("freguesia1", "n/d");
			element.setAttribute("freguesia2", "n/d");
		}

	}

	private AlunoData getContactosAluno() {

		return this.contactosAluno;
	}

	/**
	 * Edit rights come from whether the user holds the "RW" operation for the exact provider,
	 * application, media, service, stage and config of the current request.
	 */
	protected void getEditable() {

		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		Element element;

		element = dom.createElement("Editable");
		DIFRequest request = super.getContext().getDIFRequest();

		boolean hasReadWrite = false;
		try {
			hasReadWrite = getContext().getDIFUser().hasOperation(request.getProvider(), request.getApplication(),
			  request.getMedia(), request.getService(), request.getStage(), request.getConfig(), "RW");
		} catch (DIFException e) {
			// Any error in the permission check is treated as no edit right, so the page renders
			// read-only.
			hasReadWrite = false;
		}

		// The boolean is written as the text "true" or "false".
		element.setAttribute("value", hasReadWrite + "");
		root.appendChild(element);

	}

	public boolean init() {

		// The result of baseInit is ignored, so init always reports success.
		super.baseInit();
		return true;
	}

	public boolean run() {

		// The result of baseRun is ignored; the contact output is built afterwards in any case.
		super.baseRun();

		try {

			// Editable is appended before ContactosAluno, so it comes first under the root, and
			// any exception is wrapped in TaskException.
			getEditable();
			getContactos();

		} catch (Exception e) {

			throw new TaskException("Erro em ContactosAluno .", e);

		}

		return true;

	}

	private void setContactosAluno(AlunoData contactosAluno) {

		this.contactosAluno = contactosAluno;
	}

	@Override
	public void validator() throws TaskException {

		super.baseValidator("contactos");

		try {
			// Uses the course and student codes that the base validator works with; an SQL error
			// aborts with TaskException.
			setContactosAluno(CSEFactoryHome.getFactory().getContactosAluno(getCdCurso(), getCdAluno()));
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException("Erro em ContactosAluno .", e);
		}
		// A code pair that matches no record is rejected here, which keeps getContactos from
		// dereferencing null.
		if (getContactosAluno() == null) {
			throw new InvalidSigesUserException("Parametro cdAluno inv\u00ef\u00bf\u00bdlido ou nulo.", null, getContext().getDIFRequest());
		}
	}

}
