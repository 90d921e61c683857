package tasks.sienet;

import controller.exceptions.TaskException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;

/**
 * Tarefa de teste: guarda na sessao o aluno, o curso, o ano lectivo e o periodo do pedido, como faz a
 * pagina dos servicos academicos que escolhe o aluno antes de lhe alterar as inscricoes em exames.
 */
public class SessaoAlunoTeste extends DIFBusinessLogic {

	public boolean init() {
		return true;
	}

	public void validator() throws TaskException {
	}

	public boolean run() {
		DIFRequest request = getContext().getDIFRequest();
		DIFSession session = getContext().getDIFSession();
		session.putValue(SigesNetSessionKeys.CD_ALUNO, request.getLongAttribute("cdAluno"));
		session.putValue(SigesNetSessionKeys.CD_CURSO, request.getIntegerAttribute("cdCurso"));
		session.putValue(SigesNetSessionKeys.CD_LECTIVO, request.getStringAttribute("cdLectivo"));
		session.putValue(SigesNetSessionKeys.CD_DURACAO, request.getStringAttribute("cdDuracao"));
		return true;
	}
}
