package pt.bratevex.siges.entities.cgdis;

import javax.servlet.http.HttpServletRequest;

import pt.bratevex.siges.users.AlunoUser;

/**
 * A logica do consentimento do envio dos dados pessoais do aluno a CGD: se o consentimento pode
 * ser alterado e o envio dos dados. Cada aplicacao (a matricula, SIA) da a sua implementacao pelo
 * registo de IoC.
 */
public interface ICGDConsentimentoDadosPessoaisLogic {

	/**
	 * @return true se o pedido corre dentro da matricula/inscricao (SIA)
	 */
	public boolean isInsideSIAnet(HttpServletRequest httpRequest);

	/**
	 * @return true se o aluno nao pode alterar o consentimento
	 */
	public boolean isReadonly(AlunoUser alunoUser) throws Exception;

	/**
	 * Envia os dados do aluno a CGD.
	 * 
	 * @return true se a CGD aceitou os dados
	 */
	public boolean sendDataToCGD(AlunoUser alunoUser) throws Exception;
}
