/*
 * Answers a message query with a short text card about one student. init reads and checks the
 * student and course codes from the request. run uses those codes to fetch the student's personal
 * data and the course. It then writes the student code, name, course name and code, and username
 * to the output body.
 */
package tasks.consultas.cse;

import controller.exceptions.TaskException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;

import tasks.DIFTrace;
import tasks.message.MessageBusinessLogic;
import tasks.message.MessageDIFRequest;
import tasks.message.MessageTaskContext;
import tasks.output.TaskOutputHandler;

public class MostraDadosAluno extends MessageBusinessLogic {

	private String codAluno = null;

	private String codCurso = null;

	private MessageTaskContext context = null;

	private DIFTrace objTrace = null;

	private MessageDIFRequest request = null;

	public boolean init() {
		boolean retValue = true;
		context = getContext();
		request = (MessageDIFRequest) context.getDIFRequest();
		objTrace = context.getDIFTrace();
		codAluno = (String) request.getAttribute("cd_aluno");
		codCurso = (String) request.getAttribute("cd_curso");
		// Both codes must be non-empty; an empty one ends init with a TaskException instead of a
		// false return.
		if (codAluno.length() > 0 && codCurso.length() > 0) {
			return retValue;
		}// end if
		throw new TaskException("Missing mandatory attribute.", null);
	}// end init

	public boolean run() {
		boolean retValue = true;
		try {
			TaskOutputHandler out = context.getOutputHandler();
			StringBuffer retContent = new StringBuffer();
			CSEFactory cseFactory = CSEFactoryHome.getFactory();
			// The course code comes first in this call; both codes must parse as integers, or the
			// catch below rethrows.
			AlunoData aluno = cseFactory.getDadosPessoaisAluno(Integer
					.parseInt(codCurso), Integer.parseInt(codAluno));
			CursoData curso = cseFactory
					.getCurso(Integer.parseInt(codCurso));
			retContent.append(" Aluno: ");
			retContent.append(aluno.getCdAluno());
			retContent.append("\n Nome: ");
			retContent.append(aluno.getNmAlunoInt());
			retContent.append("\n Curso: ");
			retContent.append(curso.getNmCurso());
			retContent.append(" (");
			retContent.append(curso.getCdCurso());
			retContent.append(") ");
			retContent.append("\n Login: ");
			retContent.append(aluno.getUsernameNetPa());
			out.addAttribute("body", retContent.toString());
		} catch (Exception e) {
			retValue = false;
			// Failures are traced and rethrown, so run either returns true or throws.
			objTrace.doTrace(e.getLocalizedMessage(), 0);
			throw new TaskException("Error in run method", e);
		}
		return retValue;
	}// end run
}
