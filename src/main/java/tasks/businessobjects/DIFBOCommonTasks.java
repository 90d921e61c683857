package tasks.businessobjects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import model.transferobjects.IMGroup;

import tasks.modules.DIFModules;

/**
 * Partes comuns das tarefas de administracao.
 */
public class DIFBOCommonTasks {

	/**
	 * Escreve todos os grupos (Groups, uma linha L com id e name por grupo) debaixo do elemento.
	 * 
	 * @param withEmpty
	 *        true para a lista comecar por uma linha vazia (nenhum grupo escolhido)
	 */
	public static void getGroups(Document dom, Element root, boolean withEmpty) {
		Element groups = dom.createElement("Groups");
		root.appendChild(groups);
		if (withEmpty) {
			Element line = dom.createElement("L");
			line.setAttribute("id", "");
			line.setAttribute("name", "");
			groups.appendChild(line);
		}
		try {
			for (IMGroup group : DIFModules.identityManager().group().getAll()) {
				Element line = dom.createElement("L");
				line.setAttribute("id", group.getGroupId().toString());
				line.setAttribute("name", group.getName());
				line.setAttribute("parentId", group.getParentGroupId() == null ? "" : group.getParentGroupId().toString());
				groups.appendChild(line);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
