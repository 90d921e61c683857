/*
 * Builds the group-selection screen for a user import, placing local groups that lack an external
 * id under their base group when the identity manager has a hierarchy structure. init must run
 * before validator and run: it fills baseGroups from the request fields or from the groups' stored
 * external ids and flags any blank field. run stores that map in the session, writes the base
 * groups and their group collections to the response XML, and redirects to the next stage when no
 * group was written. Without a hierarchy structure every group goes into a single Groups element.
 */
package tasks.sigesadmin.importutilizadores;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import model.ejb.session.UserGroupSessionUtil;
import model.interfaces.GroupData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.modules.DIFModules;

import util.StringUtil;

public class MostraGruposImportacao extends DIFBusinessLogic {

	/**
	 * Maps each base group id to the value entered for it or, when no field was sent, to its
	 * stored external id; left empty when there is no hierarchy structure.
	 */
	private HashMap<Short, String> baseGroups = new HashMap<Short, String>();
	private boolean emptyInput = false;

	/**
	 * Reads the base group identifiers from the request (or the stored external
	 * ids when no input was sent) and flags empty inputs.
	 * 
	 * @return <code>false</code> if the groups could not be loaded
	 */
	public boolean init() {

		boolean res = true;
		DIFRequest request = getContext().getDIFRequest();

		try {
			if (DIFModules.identityManager().hasHierarchyStructure()) {
				ArrayList<GroupData> baseGrps = UserGroupSessionUtil.getLocalHome().create().getBaseGroups();
				for (int i = 0; i < baseGrps.size(); i++) {
					GroupData grpData = baseGrps.get(i);
					// Presence of the attribute separates a field that was not sent from one sent
					// blank: with no groupID4, group 4 keeps its external id, while an empty
					// groupID4 sets emptyInput and stores the empty value.
					Object textbox = request.getAttribute("groupID" + grpData.getGroupId());
					if (textbox != null) {
						String inputBase = request.getStringAttribute("groupID" + grpData.getGroupId(), null);
						if (inputBase == null || inputBase.length() <= 0) {
							this.setEmptyInput(true);
						}
						baseGroups.put(grpData.getGroupId(), inputBase);
					} else {
						baseGroups.put(grpData.getGroupId(), grpData.getExternalId());
					}
				}
			}
		} catch (FinderException e) {
			// Any failure makes init return false, and the base groups read before it stay in the
			// map.
			res = false;
			e.printStackTrace();
		} catch (NamingException e) {
			res = false;
			e.printStackTrace();
		} catch (CreateException e) {
			res = false;
			e.printStackTrace();
		} catch (LDAPOperationException e) {
			res = false;
			e.printStackTrace();
		}

		return res;
	}

	public boolean isEmptyInput() {
		return emptyInput;
	}

	public void redirectToUsers() {
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		// Switches the default redirector to stage 3, so the request moves on instead of showing
		// an empty group list.
		difRed.setStage(new Short((short) 3));
		request.setRedirection(difRed);
	}

	/**
	 * Each base group gets one L entry with its name, id, mapped value and the name of a sibling
	 * GroupsN element under the root, which writeGroups later fills through table.
	 */
	private boolean responseWithGroupsByBaseGroup(Document dom) throws FinderException, NamingException, CreateException {
		HashMap<Short, Element> table = new HashMap<Short, Element>();
		Element root = dom.getDocumentElement();
		Element baseGroupsElement = dom.createElement("BaseGroups");
		root.appendChild(baseGroupsElement);
		Set<Short> keys = this.baseGroups.keySet();
		baseGroupsElement.setAttribute("count", new Integer(keys.size()).toString());
		for (Short gId : keys) {

			GroupData gData = UserGroupSessionUtil.getLocalHome().create().getGroup(gId);

			Element baseGroup = dom.createElement("L");
			baseGroupsElement.appendChild(baseGroup);
			baseGroup.setAttribute("BaseGroupName", gData.getName());
			baseGroup.setAttribute("BaseGroupID", gId.toString());
			baseGroup.setAttribute("BaseGroupDN", this.baseGroups.get(gId));
			String collectionName = "Groups" + gId;
			baseGroup.setAttribute("GroupCollection", collectionName);

			Element groupsElement = dom.createElement(collectionName);
			root.appendChild(groupsElement);

			table.put(gId, groupsElement);

		}
		return writeGroups(dom, table, true);
	}

	private boolean responseWithoutBaseGroup(Document dom) throws FinderException, NamingException, CreateException {
		HashMap<Short, Element> table = new HashMap<Short, Element>();
		Element root = dom.getDocumentElement();
		Element groupsElement = dom.createElement("Groups");
		root.appendChild(groupsElement);
		// Key 1 must match the base group that writeGroups assigns when withBaseGroups is false,
		// so every group lands in this element.
		table.put((short) 1, groupsElement);
		return writeGroups(dom, table, false);
	}

	public boolean run() {
		boolean res = true;
		Document dom = getContext().getXMLDocument();

		try {
			boolean hasElements = false;
			if (DIFModules.identityManager().hasHierarchyStructure()) {
				// The map is saved to the session before the response is written, so later steps
				// of the import can read the chosen base group values.
				writesBaseGroupsInSession();
				hasElements = responseWithGroupsByBaseGroup(dom);
			} else {
				hasElements = responseWithoutBaseGroup(dom);
			}
			// Runs on both branches, after the groups are written and before a possible redirect.
			setContextValues();
			if (!hasElements) {
				redirectToUsers();
			}
		} catch (FinderException e) {
			res = false;
			e.printStackTrace();
		} catch (NamingException e) {
			res = false;
			e.printStackTrace();
		} catch (CreateException e) {
			res = false;
			e.printStackTrace();
		} catch (LDAPOperationException e) {
			res = false;
			e.printStackTrace();
		}
		return res;
	}

	private void setContextValues() {
		try {
			Document dom = getContext().getXMLDocument();
			Element valoresElem = dom.createElement("TaskAtributes");
			dom.getDocumentElement().appendChild(valoresElem);
			// If the identity manager call throws, the error is only printed and TaskAtributes
			// stays in the document without the attribute.
			valoresElem.setAttribute("HasHierarchyStructure", DIFModules.identityManager().hasHierarchyStructure().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setEmptyInput(boolean emptyInput) {
		this.emptyInput = emptyInput;
	}

	/**
	 * Fails when any of the base group inputs was left empty.
	 */
	@Override
	public void validator() throws TaskException {
		// emptyInput is set only by init or setEmptyInput, so this check relies on init having run
		// first.
		if (this.isEmptyInput()) {
			throw new TaskException("N\u00ef\u00bf\u00bdo foram preenchidos os dados necess\u00ef\u00bf\u00bdrios para continua\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo da importa\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo!");
		}
	}

	/**
	 * Returns true as soon as at least one group is written; groups whose base group lookup
	 * returns null are left out and do not count.
	 */
	private boolean writeGroups(Document dom, HashMap<Short, Element> table, boolean withBaseGroups)
			throws FinderException, NamingException, CreateException {
		ArrayList<GroupData> allGroups = UserGroupSessionUtil.getLocalHome().create().getAllGroupsWithoutExternalId();
		boolean hasGroups = false;
		if (allGroups.size() > 0) {
			for (GroupData data : allGroups) {
				Short baseGroup = null;
				if (withBaseGroups) {
					baseGroup = UserGroupSessionUtil.getLocalHome().create().getGroupBaseGroup(data.getGroupId());
				} else {
					baseGroup = (short) 1;
				}
				if (baseGroup != null) {
					Element elem = table.get(baseGroup);
					Element group = dom.createElement("L");
					elem.appendChild(group);
					group.setAttribute("groupId", data.getGroupId().toString());
					// Names are passed through StringUtil.truncate with a limit of 30.
					group.setAttribute("groupName", StringUtil.truncate(data.getName(), 30));
					hasGroups = true;
				}
			}
		}

		return hasGroups;
	}

	private void writesBaseGroupsInSession() {
		DIFSession objSession = this.getContext().getDIFSession();
		objSession.putValue(SigesNetSessionKeys.IU_BASEGROUPS, baseGroups != null ? baseGroups : null);
	}

}
