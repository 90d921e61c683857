package model.sigesadmin.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import util.sql.OrderByClause;

/**
 * Os grupos dinamicos no repositorio: os grupos, as suas definicoes e os itens de cada perfil.
 */
public interface RepositoryFactory {

	public void deleteGroupDefinition(GroupDefinitionData groupDefData) throws SQLException;

	public void deleteGroupDefinitions(String groupID) throws SQLException;

	public ArrayList<DynamicGroupData> getAllDynamicGroups() throws SQLException;

	/**
	 * @param groupId
	 *        perfis, separados por virgulas (ex: "3,7,8")
	 * @return os grupos dinamicos de actualizacao imediata desses perfis
	 */
	public ArrayList<DynamicGroupData> getAllImmediate(String groupId) throws SQLException;

	public ArrayList<GroupDefinitionData> getByGroup(String groupID, OrderByClause orderBy) throws SQLException;

	public DynamicGroupData getDynamicByGroupID(String groupID) throws SQLException;

	public ArrayList<GroupDefinitionData> getGroupDefinition(Short groupId) throws SQLException;

	/**
	 * @return a definicao com o mesmo grupo, perfil, conjunto e item, ou null
	 */
	public GroupDefinitionData getGroupDefinitionByID(GroupDefinitionData groupDefData) throws SQLException;

	public ItensGroupDefinitionData getItenGroupByID(String profileID, String itemID) throws SQLException;

	/**
	 * @return o item, com a descricao na lingua
	 */
	public ItensGroupDefinitionData getItenGroupByID(String profileID, String itemID, String language) throws SQLException;

	/**
	 * @param groupsList
	 *        perfis, separados por virgulas
	 */
	public ArrayList<ItensGroupDefinitionData> getItensGroupByProfileID(String groupsList, OrderByClause orderBy) throws SQLException;

	public ArrayList<ItensGroupDefinitionData> getItensGroupByProfileID(String groupsList, String language, OrderByClause orderBy)
			throws SQLException;

	public int getMaxSetIDForGroup(String groupID) throws SQLException;

	public OrderByClause getNewOrderByClause(int n);

	public int getNumOfDynamicGroups() throws SQLException;

	public int getNumOfGroupDefByGroupID(String groupID) throws SQLException;

	public int getNumOfItensByProfileID(String groupsList) throws SQLException;

	public void insertGroupDefinition(GroupDefinitionData groupDefData) throws SQLException;

	public DynamicGroupData newDynamicGroup(String groupID, String profileID) throws SQLException;

	public void removeDynamicGroup(String groupID) throws SQLException;

	public void updateDynamicGroup(String groupID, String profileID, String startDate, String endDate, String immediate,
			String credentialsupdatemessage) throws SQLException;

	public void updatesGroupDefinition(GroupDefinitionData newValueData, GroupDefinitionData oldValueData) throws SQLException;
}
