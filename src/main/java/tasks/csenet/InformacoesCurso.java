/*
 * Writes an InformacoesCurso element with the course, plan and branch codes kept in the session,
 * together with their names read through the CSE factory. Each level is looked up only when the
 * level above it is present, so a branch code without a plan code is ignored. Plan and branch
 * names are fetched in the request's DIF2 language.
 */
package tasks.csenet;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.TaskContext;

/**
 * As informacoes do curso da pagina de curso (o curso, o plano e o ramo guardados na sessao): um
 * elemento InformacoesCurso com os codigos e os nomes.
 */
public class InformacoesCurso extends InformacoesLogic {

	public boolean inicialize(TaskContext context) {
		return true;
	}

	public boolean execute(TaskContext context) {
		DIFSession session = context.getDIFSession();
		Integer codCurso = session.getValue(SigesNetSessionKeys.CD_CURSO);
		Integer codPlano = session.getValue(SigesNetSessionKeys.CD_PLANO);
		Integer codRamo = session.getValue(SigesNetSessionKeys.CD_RAMO);
		Document dom = context.getXMLDocument();
		Element element = dom.createElement("InformacoesCurso");
		// The element is appended before any lookup, so the response always carries it, left empty
		// when the session has no course.
		dom.getDocumentElement().appendChild(element);
		if (codCurso == null) {
			return true;
		}
		try {
			CSEFactory fact = CSEFactoryHome.getFactory();
			element.setAttribute("codCurso", codCurso.toString());
			CursoData curso = fact.getCurso(codCurso);
			// A code with no matching record keeps its code attribute and leaves out only the
			// name.
			if (curso != null) {
				element.setAttribute("nmCurso", curso.getNmCurso());
			}
			if (codPlano != null) {
				element.setAttribute("codPlano", codPlano.toString());
				PlanoData plano = fact.getPlano(codCurso, codPlano, context.getDIFRequest().getDIF2LanguageISO());
				if (plano != null) {
					element.setAttribute("nmPlano", plano.getNmPlano());
				}
				if (codRamo != null) {
					element.setAttribute("codRamo", codRamo.toString());
					RamoData ramo = fact.getRamo(codCurso, codPlano, codRamo, context.getDIFRequest().getDIF2LanguageISO());
					if (ramo != null) {
						element.setAttribute("nmRamo", ramo.getNmRamo());
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the method returns false, and any attributes already set stay on the
			// appended element.
			return false;
		}
	}

	public void validate(TaskContext context) {
	}
}
