package model.sigesadmin.dao.autoregisto;

import model.dao.ObjectData;

/**
 * Uma pergunta do auto-registo (sigesnet.registrationquestion): o seu identificador, o grupo a que se
 * faz (-1: todos), a mensagem com o texto da pergunta e a prioridade.
 */
public class RegistrationQuestionData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String questionId;
	private String groupId;
	private String questionMessageId;
	private String priority;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getQuestionMessageId() {
		return questionMessageId;
	}

	public void setQuestionMessageId(String questionMessageId) {
		this.questionMessageId = questionMessageId;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
