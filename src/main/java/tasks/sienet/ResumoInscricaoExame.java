/*
 * Builds a summary of the exams a student has picked before registering. init collects the checked
 * subjects from the request through the base class helper. It decodes the evaluation group and
 * evaluation from the one "codGruAva" parameter, then lets baseInit read the student and course.
 * validator adds null checks on both codes to the base validation. run writes an "ExamesInscrever"
 * XML list plus the evaluation period's description, or only sets "Empty" to "true" when nothing
 * was checked.
 */
package tasks.sienet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.cse.dao.EpocaAvaliacaoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.sienet.baselogic.BaseBusinessLogicInscricoesEpoca;
import tasks.sienet.baselogic.DadosInscricoes;
import tasks.sienet.baselogic.SIENetUtil;

public class ResumoInscricaoExame extends BaseBusinessLogicInscricoesEpoca {
	private ArrayList<DadosInscricoes> disciplinasInscrever = new ArrayList<DadosInscricoes>();
	private Integer codGruAva;
	private Integer codAvalia;

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();

		disciplinasInscrever = this.getInscricoesFromRequest(request);
		// Both codes are decoded from the same request value, one helper per code.
		setCodGruAva(new Integer(SIENetUtil.decodeCdGruAva(
				request.getStringAttribute(SIETaskConstants.AVALIACAO_PARAMETER)).intValue()));
		setCodAvalia(new Integer(SIENetUtil.decodeCdAvalia(
				request.getStringAttribute(SIETaskConstants.AVALIACAO_PARAMETER)).intValue()));

		return super.baseInit();
	}

	@Override
	public void validator() throws TaskException {
		super.baseValidator();
		if ((this.getCodGruAva() == null) || (this.getCodAvalia() == null)) {
			throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo da Avalia\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo");
		}
	}

	public boolean run() {
		try {
			// With no checked subjects, neither the XML list nor dsEpoca is produced; only the
			// Empty flag is set.
			if (disciplinasInscrever.size() > 0) {
				this.showExames();
				this.getContext().putResponse("Empty", "false");
			} else {
				this.getContext().putResponse("Empty", "true");
			}

		} catch (SQLException e) {
			e.printStackTrace();
			// The TaskException is built with the SQLException's own cause, not with the
			// SQLException itself.
			throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel inserir as inscri\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdes a exame.", e.getCause());
		}
		return true;
	}

	/**
	 * Makes one factory lookup per selected subject to get its form code, adds an "Exames" element
	 * with the period and that code, and appends the whole list under the document root. It then
	 * sets "validacao" and looks up the evaluation period from codGruAva and codAvalia for
	 * "dsEpoca".
	 */
	public void showExames() throws SQLException {
		Document dom = getContext().getXMLDocument();
		Element head = dom.createElement("ExamesInscrever");
		Element line;
		DisciplinaData discip = null;

		Iterator<DadosInscricoes> inscricoesIterator = disciplinasInscrever.iterator();
		DadosInscricoes disciplina = null;

		while (inscricoesIterator.hasNext()) {
			disciplina = inscricoesIterator.next();
			discip = CSEFactoryHome.getFactory().getDisciplina(disciplina.cdDiscip);
			line = dom.createElement("Exames");
			line.setAttribute("cdPeriodo", disciplina.cdDuracao);
			line.setAttribute("dsDiscip", discip.getCdDiscipForm());
			head.appendChild(line);
		}
		dom.getDocumentElement().appendChild(head);

		getContext().putResponse("validacao", "S");

	   // This lookup runs after the list is already appended, so an error here leaves the list in
	   // the document but sets no dsEpoca.
	   EpocaAvaliacaoData epoca = CSEFactoryHome.getFactory().getEpocaAvaliacao(this.codGruAva, this.codAvalia);
	   getContext().putResponse("dsEpoca", epoca.getCdGruAvaForm());
	   

	}

	public Integer getCodAvalia() {
		return codAvalia;
	}

	public void setCodAvalia(Integer codAvalia) {
		this.codAvalia = codAvalia;
	}

	public Integer getCodGruAva() {
		return codGruAva;
	}

	public void setCodGruAva(Integer codGruAva) {
		this.codGruAva = codGruAva;
	}

	
}
