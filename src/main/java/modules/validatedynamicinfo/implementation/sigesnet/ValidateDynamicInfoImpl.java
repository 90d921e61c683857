/*
 * Resolves a user's current main group from student, staff or candidate records, decides whether
 * the user belongs to a given dynamic group, and lists dynamic group ids from the repository. Both
 * processUserInfo and processGroupMembership read the main group stored on UserDetailedInfo and
 * parse its details into the key type for that group family. processUserInfo then asks
 * SigesNetUserConditions for a possibly new main group. processGroupMembership builds a key string
 * and looks it up among the users of a group that the shared DynamicGroups instance builds and
 * caches. terminate empties that cache, so groups are rebuilt from the database on their next
 * lookup.
 */
package modules.validatedynamicinfo.implementation.sigesnet;

import java.sql.SQLException;
import java.util.ArrayList;

import model.sigesadmin.dao.DynamicGroupData;
import model.sigesadmin.dao.RepositoryFactoryHome;

import modules.validatedynamicinfo.implementation.sigesnet.util.DynamicGroups;
import modules.validatedynamicinfo.implementation.sigesnet.util.SigesNetUserConditions;
import modules.validatedynamicinfo.implementation.sigesnet.util.UserPK;
import modules.validatedynamicinfo.implementation.sigesnet.util.UserPK.AlunoPK;
import modules.validatedynamicinfo.implementation.sigesnet.util.UserPK.CandidatoPK;
import modules.validatedynamicinfo.implementation.sigesnet.util.UserPK.FuncionarioPK;
import modules.validatedynamicinfo.interfaces.ValidateDynamicInfoModule;
import modules.validatedynamicinfo.trasnferobjects.UserDetailedInfo;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.SigesNetGroupConstants;
import tasks.sigesadmin.dynamicGroups.DynamicGroupInfo;

public class ValidateDynamicInfoImpl implements ValidateDynamicInfoModule {

	/**
	 * Shared by every call on this instance; a group first built with onlyOneUser true holds only
	 * the keys found for that one user, and later lookups of the same id reuse it until terminate.
	 */
	private final DynamicGroups dynamicGroups = new DynamicGroups();
	/**
	 * Serves only as the outer instance needed to create the inner AlunoPK, FuncionarioPK and
	 * CandidatoPK key types.
	 */
	private final UserPK userPk = new UserPK();

	@Override
	public ArrayList<Long> getDynamicGroupsIds(boolean immediate, short groupId) throws SQLException {

		ArrayList<Long> groupList = new ArrayList<Long>();
		ArrayList<DynamicGroupData> dnInfoList = null;

		// Immediate mode limits the query to the family of the given group, passed as a
		// comma-joined id list; for example DOCENTES yields the FUNCIONARIOS and DOCENTES ids. A
		// group matching none of the families leaves the list as an empty string.
		if (immediate) {

			// process only the groups related to the given main group
			Short group = groupId;
			String groups = "";
			if (group.equals(SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID) || group.equals(SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID)
					|| group.equals(SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID)) {
				groups = SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID + "," + SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID + ","
						+ SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID;
			} else if (group.equals(SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID)
					|| group.equals(SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID)) {
				groups = SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID + "," + SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID;
			} else if (group.equals(SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID)) {
				groups = SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID + "";
			}

			dnInfoList = RepositoryFactoryHome.getFactory().getAllImmediate(groups);

		} else {

			dnInfoList = RepositoryFactoryHome.getFactory().getAllDynamicGroups();

		}

		// A null result from the repository yields an empty list rather than null.
		if (dnInfoList != null) {

			for (DynamicGroupData dnGroupData : dnInfoList) {
				groupList.add(new Long(dnGroupData.getGroupID()));
			}

		}

		return groupList;

	}

	@Override
	public String getName() {

		// Reports the simple class name, "ValidateDynamicInfoImpl", as the module name.
		return this.getClass().getSimpleName();
	}

	private Short processAlunoMainGroup(AlunoPK alunoPK) throws LDAPOperationException, SQLException {

		return SigesNetUserConditions.processAlunoMainGroup(alunoPK.getCdCurso(), alunoPK.getCdAluno());

	}

	private Short processCandidatoMainGroup(CandidatoPK candidatoPK) throws SQLException {

		return SigesNetUserConditions.processCandidatoMainGroup(candidatoPK.getCdLectivo(), candidatoPK.getCdCandidato());

	}

	private Short processFuncionarioMainGroup(FuncionarioPK funcionarioPK) throws SQLException {

		return SigesNetUserConditions.processFuncionarioMainGroup(funcionarioPK.getCdFuncionario());

	}

	@Override
	public UserDetailedInfo processGroupMembership(Short groupID, UserDetailedInfo userDetailedInfo, boolean onlyOneUser) {

		// Unlike processUserInfo, there is no null check before equals is called on this value, so
		// callers must supply a main group.
		Short userMainGroup = userDetailedInfo.getGroupId();
		String userPK = null;

		if (userMainGroup.equals(SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID) || userMainGroup.equals(SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID)
				|| userMainGroup.equals(SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID)) {

			AlunoPK alunoPK = userPk.new AlunoPK(userDetailedInfo.getDetails());
			if (alunoPK.getCdAluno() != null && alunoPK.getCdCurso() != null) {
				userPK = DynamicGroups.generateAlunoKey(alunoPK.getCdCurso(), alunoPK.getCdAluno());
			}

		} else if (userMainGroup.equals(SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID)
				|| userMainGroup.equals(SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID)) {

			FuncionarioPK funcionarioPK = userPk.new FuncionarioPK(userDetailedInfo.getDetails());
			if (funcionarioPK.getCdFuncionario() != null) {
				userPK = DynamicGroups.generateFuncionarioKey(funcionarioPK.getCdFuncionario());
			}

		} else if (userMainGroup.equals(SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID)) {

			CandidatoPK candidatoPK = userPk.new CandidatoPK(userDetailedInfo.getDetails());
			if (candidatoPK.getCdLectivo() != null && candidatoPK.getCdCandidato() != null) {
				userPK = DynamicGroups.generateCandidatoKey(candidatoPK.getCdLectivo(), candidatoPK.getCdCandidato());
			}

		}

		// No key is built when the needed detail fields are missing or the main group fits no
		// family; membership is then left as it was.
		if (userPK != null) {

			try {

				DynamicGroupInfo dynamicGroup = dynamicGroups.getDynamicGroup(groupID, userDetailedInfo, onlyOneUser);
				// A null group, meaning it was not found, not yet valid, expired, had no
				// definition rows or failed to build, leaves the user's groups untouched.
				if (dynamicGroup != null) {
					// Membership is plain string equality against the cached keys; a student with
					// course 12 and number 345 is looked up as "12-345".
					if (dynamicGroup.getUsers().contains(userPK)) {

						userDetailedInfo.addNewGroup(groupID);

					} else {

						userDetailedInfo.removeGroup(groupID);

					}
				}

			} catch (ConfigurationException e) {

				// The exception is only printed, and the user is returned with unchanged groups.
				e.printStackTrace();

			}

		}

		return userDetailedInfo;

	}

	@Override
	public UserDetailedInfo processUserInfo(UserDetailedInfo userDetailedInfo) {
		
		try {
			
			Short userMainGroup = userDetailedInfo.getGroupId();
			Short newMainGroupId = null;
			
			// A user without a main group is returned unchanged.
			if(userMainGroup != null) {
				
				if(userMainGroup.equals(SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID) || userMainGroup.equals(SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID) || 
						userMainGroup.equals(SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID)) {
					
					AlunoPK alunoPK = userPk.new AlunoPK(userDetailedInfo.getDetails());
					newMainGroupId = processAlunoMainGroup(alunoPK);
					
				}
				else if(userMainGroup.equals(SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID) || userMainGroup.equals(SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID)) {
					
					FuncionarioPK funcionarioPK = userPk.new FuncionarioPK(userDetailedInfo.getDetails());
					newMainGroupId = processFuncionarioMainGroup(funcionarioPK);
					
				}
				else if(userMainGroup.equals(SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID)) {
					
					CandidatoPK candidatoPK = userPk.new CandidatoPK(userDetailedInfo.getDetails());
					newMainGroupId = processCandidatoMainGroup(candidatoPK);
					
				}
				
				// The main group is replaced only when the lookup finds a record and gives a
				// different id; for example, a student in ALUNOS whose situation code is 4 moves
				// to ALUMNI.
				if(newMainGroupId != null && !newMainGroupId.equals(userMainGroup)) {
					
					userDetailedInfo.setUserGroupId(newMainGroupId);
					
				}
				
			}
			
		}
		catch(Exception e) {
			
			// Any failure, including the SQL and LDAP exceptions of the lookups, is printed.
			// Because setUserGroupId is the last step, the user is returned with the old main
			// group.
			e.printStackTrace();
			
		}
		
		return userDetailedInfo;
		
	}

	@Override
	public void terminate() {
		// Only the built-group cache is emptied, so each group is rebuilt on its next lookup.
		dynamicGroups.clearGroups();
	}

}
