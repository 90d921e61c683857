package tasks.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.ejb.session.MessageSessionLocal;
import model.ejb.session.MessageSessionUtil;
import model.interfaces.MessageTranslationData;
import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;
import model.transferobjects.IMUser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.modules.DIFModules;
import tasks.sigesadmin.autoregisto.baselogic.BaseBusinessLogicPerguntas;
import tasks.sigesadmin.autoregisto.data.QuestionValidator;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;

/**
 * As perguntas de verificacao do auto-registo (stage 2). Do stage 1 vem o perfil (perfis) e os dados
 * institucionais do actor (cd_aluno e cd_curso, cd_lectivo e cd_candidato, cd_funcionario) e, se os
 * tem, o login e a password (usernm, passwd); ficam na sessao para o stage das respostas
 * (ARValidaRespostas), que volta aqui com as tentativas feitas se uma resposta estiver errada. Escreve
 * as perguntas do grupo a que o actor pode responder. Um actor que ja tem utilizador volta ao stage 1
 * com o aviso ALLREADY_REGISTERED e os seus logins (utilizadoresExistentes); um que nao pode registar-se
 * com o perfil pedido ou que esgotou as tentativas (AUTOREG_TENTATIVAS) volta ao stage 1 com o erro.
 */
public class ARPerguntasVerificacao extends BaseBusinessLogicPerguntas {

	/** Mensagem de alerta (alertMsg): o actor ja tem utilizador. */
	public static final String ALLREADY_REGISTERED = "ALLREADY_REGISTERED";

	/** Atributo do pedido com os logins dos utilizadores que o actor ja tem. */
	public static final String UTILIZADORES_EXISTENTES = "utilizadoresExistentes";

	/** Erro (errorMessageId) de quem esgotou as tentativas de resposta. */
	private static final String ERROR_TENTATIVAS = "TENTATIVAS";

	public boolean init() {
		boolean res = baseInit();

		// Os dados que o pedido traz (do stage 1) sobrepoem-se aos da sessao (vindo das respostas)
		setPerfil(getValor("perfis", getPerfil()));
		setCdAluno(getValor("cd_aluno", getCdAluno()));
		setCdCurso(getValor("cd_curso", getCdCurso()));
		setCdCandidato(getValor("cd_candidato", getCdCandidato()));
		setCdLectivo(getValor("cd_lectivo", getCdLectivo()));
		setCdFuncionario(getValor("cd_funcionario", getCdFuncionario()));
		setUsername(getValor("usernm", getUsername()));
		setPasswd(getValor("passwd", getPasswd()));
		return res;
	}

	/**
	 * @return o atributo do pedido com o nome, ou o valor indicado se o pedido nao o traz
	 */
	private String getValor(String name, String valor) {
		String aux = getContext().getDIFRequest().getStringAttribute(name);
		return aux != null && aux.length() > 0 ? aux : valor;
	}

	public void validator() throws TaskException {
		baseValidator();
	}

	private DIFRedirection redirectToInsereDados(String parameter, String value) {
		DIFRedirection difRed = getContext().getDIFRequest().getDefaultRedirector();
		difRed.setStage(new Short((short) 1));
		difRed.addParameter(parameter, value);
		getContext().getDIFRequest().setRedirection(difRed);
		return difRed;
	}

	public boolean run() {
		try {
			QuestionValidator qVal = QuestionValidator.getQuestionValidator(getGroupId(), getArguments(getGroupId()));

			if (qVal.userExists()) {
				String logins = "";
				for (IMUser user : DIFModules.identityManager().user().getByDetails(qVal.getDadosInstitucionais())) {
					logins += (logins.length() > 0 ? "," : "") + user.getLoginName();
				}
				redirectToInsereDados("alertMsg", ALLREADY_REGISTERED).addParameter(UTILIZADORES_EXISTENTES, logins);
			} else if (!qVal.verifyIntegrity(getGroupId())) {
				redirectToInsereDados("errorMessageId", qVal.getIntegrityError());
			} else if (getNTentativas() > 0 && getTentativas() >= getNTentativas()) {
				redirectToInsereDados("errorMessageId", ERROR_TENTATIVAS);
			} else {
				setSessionValues();
				writeQuestions(qVal.getAnswerableQuestions());
				getContext().putResponse("tentativas", getTentativas() + 1);
			}
			return true;
		} catch (Exception e) {
			throw new AutoRegistoException(e.getMessage(), e, getContext().getDIFRequest());
		}
	}

	/**
	 * Escreve as perguntas: o identificador (o nome da resposta no pedido) e o texto, a mensagem da
	 * pergunta na lingua do pedido.
	 */
	private void writeQuestions(ArrayList<RegistrationQuestionData> questions) throws Exception {
		Document dom = getContext().getXMLDocument();
		Element perguntas = dom.createElement("Perguntas");
		dom.getDocumentElement().appendChild(perguntas);
		perguntas.setAttribute("count", String.valueOf(questions.size()));

		MessageSessionLocal messageSession = MessageSessionUtil.getLocalHome().create();
		DIFRequest request = getContext().getDIFRequest();
		for (RegistrationQuestionData question : questions) {
			MessageTranslationData message = question.getQuestionMessageId() == null ? null
					: messageSession.getMessage(request.getProvider(), request.getLanguage(), new Long(question.getQuestionMessageId()));
			Element line = dom.createElement("L");
			perguntas.appendChild(line);
			line.setAttribute("questionId", question.getQuestionId());
			line.setAttribute("pergunta", message != null ? message.getMessageText() : "");
		}
	}
}
