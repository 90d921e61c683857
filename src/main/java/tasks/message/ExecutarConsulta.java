package tasks.message;

import java.util.Date;
import java.util.HashMap;

import controller.exceptions.TaskException;
import model.ejb.session.UserGroupSessionUtil;
import model.interfaces.UserDetailData;
import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFUser;
import tasks.output.TaskOutputHandler;

/**
 * Responde, a pedido, a consulta da classe do parametro classeConsulta (parametro do stage) para o
 * utilizador do pedido, como se tivesse chegado uma mensagem sua com o codigo (parametro codigo) e o
 * texto (parametro conteudo): a consulta le os detalhes do utilizador (ex: cd_aluno e cd_curso). A
 * resposta vai para o resultado (Resposta).
 */
public class ExecutarConsulta extends DIFBusinessLogic {

	private String queryClass = null;

	private String code = null;

	private String content = null;

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		queryClass = request.getStringAttribute("classeConsulta");
		code = request.getStringAttribute("codigo", "");
		content = request.getStringAttribute("conteudo");
		return true;
	}

	@Override
	public void validator() throws TaskException {
		if (queryClass == null) {
			throw new TaskException("Falta parametro obrigatorio: classeConsulta.");
		}
	}

	public boolean run() {
		DIFUser user = getContext().getDIFUser();
		try {
			HashMap<String, String> details = new HashMap<String, String>();
			if (user.isUserLogged()) {
				for (UserDetailData detail : UserGroupSessionUtil.getLocalHome().create().getUserDetails(user.getId())) {
					details.put(detail.getKey(), detail.getValue());
				}
			}
			QueryMessage message = new QueryMessage(null, user.getLogin(), code, content, new Date());
			TaskOutputHandler out = MessageBusinessLogic.execute(queryClass, new MessageDIFRequest(message, details));
			getContext().putResponse("Resposta", out.getAttribute("body"));
		} catch (TaskException e) {
			throw e;
		} catch (Exception e) {
			throw new TaskException("Erro na consulta " + queryClass, e);
		}
		return true;
	}
}
