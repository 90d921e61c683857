package tasks.businessobjects;

import java.util.ArrayList;

import controller.exceptions.TaskException;

import model.BeanUtils;
import model.transferobjects.IMUser;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.modules.DIFModules;

import util.sql.OrderByClause;

/**
 * Base da pesquisa de utilizadores: le os filtros (nome, nomeAcesso, grupo) e a pagina
 * (prepareOrderBy), pesquisa no gestor de identidades e escreve a pagina encontrada
 * (setUserListToXML, que cada pesquisa define).
 */
public abstract class DIFBOConsultaUtilizadores extends DIFBusinessLogic {

	protected OrderByClause orderBy = null;

	private String nome = null;

	private String nomeAcesso = null;

	private Short grupo = null;

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		String aux = request.getStringAttribute("nome");
		nome = aux == null || aux.length() == 0 ? null : aux;
		aux = request.getStringAttribute("nomeAcesso");
		nomeAcesso = aux == null || aux.length() == 0 ? null : aux;
		grupo = request.getShortAttribute("grupo");
		// O grupo 0 e "nenhum grupo escolhido"
		if (grupo != null && grupo.shortValue() == 0) {
			grupo = null;
		}
		prepareOrderBy();
		return true;
	}

	/**
	 * Prepara a pagina a mostrar (por omissao todas as linhas).
	 */
	protected void prepareOrderBy() {
		orderBy = BeanUtils.getNewOrderByClausePG(0);
	}

	public boolean run() {
		try {
			ArrayList<IMUser> users = DIFModules.identityManager().user().getByGroupIdAndUserAndLogin(getGrupo(), getNome(), getNomeAcesso(),
					orderBy);
			int counter = DIFModules.identityManager().user().count(getGrupo(), getNome(), getNomeAcesso());
			setUserListToXML(users, counter);
		} catch (Exception e) {
			throw new TaskException("Erro ao obter a lista de utilizadores.", e);
		}
		return true;
	}

	/**
	 * Escreve a pagina de utilizadores encontrada.
	 * 
	 * @param counter
	 *        o numero de utilizadores da pesquisa, em todas as paginas
	 */
	protected abstract void setUserListToXML(ArrayList<IMUser> listUsers, int counter) throws Exception;

	public String getNome() {
		return nome;
	}

	public String getNomeAcesso() {
		return nomeAcesso;
	}

	public Short getGrupo() {
		return grupo;
	}
}
