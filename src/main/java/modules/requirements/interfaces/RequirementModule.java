package modules.requirements.interfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;

/**
 * 
 * Interface que o módulo de Pre-requisitos deve implementar.
 * 
 *
 */

public interface RequirementModule {

	/**
	 * Devolve <code>true</code> caso seja possível validar o aluno de acordo com a as dependências associadas a este pré requisito 
	 * ou se não está associada a validade de nenhum outro pré requisito, <code>false</code> em caso contrário.
	 * 
	 * @return <code>true</code> caso seja possível validar o aluno de acordo com a as dependências associadas a este pré requisito 
	 * 		   ou se não está associada a validade de nenhum outro pré requisito, <code>false</code> em caso contrário.
	 */	
	public boolean bypassDependencies();
	
	/**
	 * Permite obter uma mensagem adicional à validação do pré-requisito.
	 * 
	 * @return	mensagem adicional à validação do pré-requisito
	 */ 
	public String getAdicionalMessage();
	
	/**
	 * Devolve a regra de disponibilidade deste pré requisito associada a lista de tipos de regime lectivo. 
	 * 
	 * @return regra de disponibilidade deste pré requisito associada a lista de tipos de regime lectivo
	 */
	public String getAvailability();
	
	/**
	 * Devolve a lista de modulos que necessitam de validação para posterior validação deste pré requisito.
	 * 
	 * @return lista de modulos que necessitam de validação para posterior validação deste pré requisito
	 */
	public ArrayList<String> getDependencies();	
	
	/**
	 * Devolve o nome do módulo que implementa este pré-requisito.
	 * 
	 * @return o nome do módulo que implementa este pré-requisito
	 */
	public String getName();
	
	/**
	 * Devolve o URL referente à página do aluno a ser apresentado.
	 * 
	 * @return o URL referente à página do aluno a ser apresentado
	 * @throws ConfigurationException 
	 */
	public String getUrl() throws ConfigurationException;
	
	/**
	 * Devolve a mensagem a ser apresentada ao utilizador para resposta afirmativa à questão de planear e efectivar a matrícula.
	 * Este valor poderá ser um label a ser tratado pelo controlador ou uma mensagem.
	 * 
	 * @param isInputValid <code>true</code> caso seja possível prosseguir com a matrícula, <code>false</code> em caso contrário.
	 * 
	 * @return a mensagem a ser apresentada ao utilizador para prosseguir com a matrícula
	 * @throws ConfigurationException 
	 */
	public String getValidMessage(boolean isInputValid) throws ConfigurationException;
	
	/**
	 * Devolve o tipo de janela usada para apresentar o conteúdo ao utilizador.
	 * 
	 * @return o tipo de janela usada para apresentar o conteúdo ao utilizador.
	 */
	public Engine.WindowType getWindowType();
	
	/**
	 * Método que inicializa o contexto necessário.
	 * 
	 * @param context  contexto para inicializar este pre-requisito
	 * @param implementations lista de modulos a validar
	 */
	public void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> implementations);
	
	/**
	 * Devolve <code>true</code> caso este pré requisito utilize uma aplicação externa, <code>false</code> em caso contrário.
	 * 
	 * @return <code>true</code> caso este pré requisito utilize uma aplicação externa, <code>false</code> em caso contrário.
	 */
	public boolean isExternal();	
	
	/**
	 * Devolve <code>true</code> caso este pré requisito seja obrigatório realizar.
	 *  
	 * @return <code>true</code> caso este pré requisito seja obrigatório realizar, <code>false</code> em caso contrário.
	 * @throws ConfigurationException 
	 */
	public boolean isRequirementToProcess() throws LDAPOperationException, ConfigurationException;
	
	/**
	 * Devolve o estado deste pré-requisito de acordo com a sua validação para o aluno.
	 * 
	 * @return estado deste pré-requisito de acordo com a sua validação para o aluno
	 */
	public boolean isValid();
	
	/**
	 * Método válido para processamento local que valida o aluno em disputa tendo em conta o conteúdo recebido do <code>hashtable</code>.
	 * 
	 * @throws LDAPOperationException exceção utilizada para LDAP
	 * @throws ConfigurationException 
	 */ 
	public void processRequirementValidations() throws LDAPOperationException, ConfigurationException;
	
	/**
	 * Permite definir a regra de disponibilidade deste pré requisito associada a lista de tipos de regime lectivo.
	 * 
	 * @param availability define a regra de disponibilidade deste pré requisito associada a lista de tipos de regime lectivo
	 */
	public void setAvailability(String availability);
	
	/**
	 * Define para este pré requisito o valor resultante da validação deste pré requisito para o aluno.
	 * 
	 * @param isValid  valor resultante da validação deste pré requisito para o aluno
	 */
	public void setValid(boolean isValid);
	
	/**
	 * Método que termina o processo de validação do pré requisito.
	 */
	public void terminate();
}
