/*
 * Writes the course and discipline from the session's discipline context into the task's XML
 * document, as one InformacoesDisciplina element. execute reads both codes from the session and
 * appends the element to the root first. It then sets each code that is present, and the
 * discipline's or course's text when the factory finds the record. inicialize always succeeds and
 * validate does nothing.
 */
package tasks.csenet;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.DisciplinaData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.TaskContext;

/**
 * As informacoes da disciplina da pagina de disciplina (a disciplina e o curso do contexto da
 * disciplina na sessao): um elemento InformacoesDisciplina com os codigos e as descricoes.
 */
public class InformacoesDisciplina extends InformacoesLogic {

	public boolean inicialize(TaskContext context) {
		return true;
	}

	public boolean execute(TaskContext context) {
		DIFSession session = context.getDIFSession();
		Long codDiscip = session.getValue(SigesNetSessionKeys.CD_DISCIP_CTX_DISCIP);
		Integer codCurso = session.getValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP);
		Document dom = context.getXMLDocument();
		Element element = dom.createElement("InformacoesDisciplina");
		// The element is attached before any lookup, so it stays in the document with whatever
		// attributes were already set even when execute returns false.
		dom.getDocumentElement().appendChild(element);
		try {
			CSEFactory fact = CSEFactoryHome.getFactory();
			if (codDiscip != null) {
				element.setAttribute("codDiscip", codDiscip.toString());
				DisciplinaData disciplina = fact.getDisciplina(codDiscip);
				if (disciplina != null) {
					element.setAttribute("dsDiscip", disciplina.getCdDiscipForm());
				}
			}
			if (codCurso != null) {
				element.setAttribute("codCurso", codCurso.toString());
				CursoData curso = fact.getCurso(codCurso);
				if (curso != null) {
					element.setAttribute("nmCurso", curso.getNmCurso());
				}
			}
			return true;
		} catch (Exception e) {
			// Any lookup failure is only printed. The caller sees it as false.
			e.printStackTrace();
			return false;
		}
	}

	public void validate(TaskContext context) {
	}
}
