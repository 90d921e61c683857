/*
 * Builds and caches, per dynamic group id, the list of user key strings that match that group's
 * stored definition. On a cache miss, getDynamicGroup calls buildDynamicGroup, which loads the
 * group row and rejects it outside its date window. It then loads the definition rows into the
 * group's sets through buildSets and queries the data source for the group's profile (students,
 * staff, teachers or candidates), for either the given user alone or for everyone. Stored keys use
 * the same formats as the static generate methods, which callers use to build the key they test
 * for membership.
 */
package modules.validatedynamicinfo.implementation.sigesnet.util;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import model.csd.dao.CSDFactoryHome;
import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;
import model.sigesadmin.dao.DynamicGroupData;
import model.sigesadmin.dao.GroupDefinitionData;
import model.sigesadmin.dao.RepositoryFactory;
import model.sigesadmin.dao.RepositoryFactoryHome;

import modules.validatedynamicinfo.implementation.sigesnet.util.UserPK.AlunoPK;
import modules.validatedynamicinfo.implementation.sigesnet.util.UserPK.CandidatoPK;
import modules.validatedynamicinfo.implementation.sigesnet.util.UserPK.FuncionarioPK;
import modules.validatedynamicinfo.trasnferobjects.UserDetailedInfo;

import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.SigesNetGroupConstants;
import tasks.sigesadmin.dynamicGroups.DynamicGroupInfo;

import util.dateutils.DateConverter;

public final class DynamicGroups {
	
	/**
	 * A student key is the course and number joined by a hyphen: course 12 and number 345 give
	 * "12-345". Null arguments fail on toString.
	 */
	public static String generateAlunoKey(Integer cdCurso, Long cdAluno){
		return generateAlunoKey(cdCurso.toString(), cdAluno.toString());
	}
	
	private static String generateAlunoKey(String cdCurso, String cdAluno){
		return cdCurso + "-" + cdAluno;
	}
	
	/**
	 * A candidate key is the cdLectivo value and the number joined by a hyphen: "A1" and 7 give
	 * "A1-7".
	 */
	public static String generateCandidatoKey(String cdLectivo, Long cdCandidato){
		return generateCandidatoKey(cdLectivo, cdCandidato.toString());
	}
	
	private static String generateCandidatoKey(String cdLectivo, String cdCandidato){
		return cdLectivo + "-" + cdCandidato;
	}
	
	/**
	 * Teacher and staff keys are the bare code with no prefix, so teacher code 50 and staff code
	 * 50 both give "50".
	 */
	public static String generateDocenteKey(Integer cdDocente){
		return generateDocenteKey(cdDocente.toString());
	}
	
	private static String generateDocenteKey(String cdDocente){
		return cdDocente;
	}
	
	public static String generateFuncionarioKey(Integer cdFuncionario){
		return generateFuncionarioKey(cdFuncionario.toString());
	}
	
	private static String generateFuncionarioKey(String cdFuncionario){
		return cdFuncionario;
	}
	
	private ArrayList<Short> expiredGroups = new ArrayList<Short>();
	/**
	 * Holds only groups that passed the date check and had definition rows; others are not stored
	 * and are rebuilt on every lookup.
	 */
	private HashMap<Short,DynamicGroupInfo> groups = new HashMap<Short, DynamicGroupInfo>();
	private UserPK userPk = new UserPK();
	
	private void buildDynamicGroup(Short groupId, UserDetailedInfo userDetailedInfo, boolean onlyOneUser) throws ConfigurationException{
		RepositoryFactory fact = RepositoryFactoryHome.getFactory();
		try {
			// With no row for the id, nothing is cached and getDynamicGroup returns null.
			DynamicGroupData dynamicGroup = fact.getDynamicByGroupID(groupId.toString());
			if(dynamicGroup != null){
				boolean groupValid = true;
				// The date window is checked only when both dates are non-empty; otherwise the
				// group counts as valid.
				if(dynamicGroup.getStartDate() != null && !dynamicGroup.getStartDate().equals("") && 
					dynamicGroup.getEndDate() != null && !dynamicGroup.getEndDate().equals("")){
					//date series validations:
					//	*start date is after end date
					//	*today's date is before start date
					//	*today's date is after end date
					//if any of the above occur, skip this dynamic group
					Timestamp startDate = DateConverter.stringToTimestamp(dynamicGroup.getStartDate(), "dd-MM-yyyy");
					Timestamp endDate = DateConverter.stringToTimestamp(dynamicGroup.getEndDate(), "dd-MM-yyyy");
					Calendar now = Calendar.getInstance();
					// A group is valid when its start is not after its end, its start is strictly
					// before now and its end is strictly after now. A start equal to the current
					// instant therefore counts as not yet started.
					groupValid = !(startDate.after(endDate) || ! startDate.before(now.getTime()) || ! endDate.after(now.getTime()));
				
				}
				if(groupValid){
					DIFLogger.getLogger().debug("[MigraçãoUsers]           » DynGroup build (GroudID: " + groupId.toString() + ")");
					ArrayList<GroupDefinitionData> groupDefinitions = fact.getGroupDefinition(groupId);
					Short profileID = new Short(dynamicGroup.getProfileID());
					DynamicGroupInfo dynamciGroupInfo = new DynamicGroupInfo(groupId, profileID);
					ArrayList<String> users = new ArrayList<String>();
					// With no definition rows the group is never cached, so getDynamicGroup
					// returns null for it.
					if(groupDefinitions.size() > 0){
						//building group definition			
						DIFLogger.getLogger().debug("[MigraçãoUsers]           » Has work to be done...");
						// The sets must be filled before any user query, because every query below
						// filters by getSets.
						buildSets(groupDefinitions,dynamciGroupInfo);
						//set users of group
						if(profileID.equals(SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID) || profileID.equals(SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID)
								|| profileID.equals(SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID)){
							DIFLogger.getLogger().debug("[MigraçãoUsers]           » Alunos...");
							// In one-user mode only the given user's record is fetched, and the
							// key comes from the returned record rather than from the details.
							if(onlyOneUser){
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » One user mode...");
								//get the user PK
								AlunoPK alunoPk = userPk.new AlunoPK(userDetailedInfo.getDetails());
								//get the info from that PK
								AlunoData aluno = CSEFactoryHome.getFactory().getAluno(alunoPk.getCdCurso(), alunoPk.getCdAluno(), dynamciGroupInfo.getSets());
								//check for nullpointerexceptions
								if(aluno != null){
									// A missing record adds no key, leaving the group empty and
									// the user treated as a non-member.
									users.add(generateAlunoKey(aluno.getCdCurso(), aluno.getCdAluno()));
								}
						
							}else{
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » Multiple user update mode...");
								//get all users from CSE ( depends only on Sets from group)
								for(AlunoData aluno:CSEFactoryHome.getFactory().getAlunos(dynamciGroupInfo.getSets())){
									users.add(generateAlunoKey(aluno.getCdCurso(), aluno.getCdAluno()));
								}
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » Added " + users.size() + " users to groupID: " + groupId.toString());
							}
						}else if(profileID.equals(SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID)){
							DIFLogger.getLogger().debug("[MigraçãoUsers]           » Funcionários...");
							//CSP
							if(onlyOneUser){
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » One user mode...");
								FuncionarioPK funcionarioPK = userPk.new FuncionarioPK(userDetailedInfo.getDetails());
								FuncionarioData funcionario = CSPFactoryHome.getFactory().getFuncionario(dynamciGroupInfo.getSets(), funcionarioPK.getCdFuncionario());
								if(funcionario != null){
									users.add(generateFuncionarioKey(funcionario.getCodFunc()));
								}
							}else{
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » Multiple user update mode...");
								for(FuncionarioData func:CSPFactoryHome.getFactory().getFuncionarios(dynamciGroupInfo.getSets())){
									users.add(generateFuncionarioKey(func.getCodFunc()));
								}
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » Added " + users.size() + " users to groupID: " + groupId.toString());
							}
						}else if(profileID.equals(SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID)){
							DIFLogger.getLogger().debug("[MigraçãoUsers]           » Docentes...");
							//CSD and CSP
							if(onlyOneUser){
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » One user mode...");
								FuncionarioPK funcionarioPK = userPk.new FuncionarioPK(userDetailedInfo.getDetails());
								// Teachers are collected from CSD and staff from CSP, into the
								// same list.
								String codDocente = CSDFactoryHome.getFactory().getDocente(funcionarioPK.getCdFuncionario(), dynamciGroupInfo.getSets());
								if(codDocente != null){
									users.add(generateDocenteKey(codDocente));
								}
								// buildSets runs a second time here, adding every definition row
								// to the sets again before the staff query.
								buildSets(groupDefinitions, dynamciGroupInfo);
								FuncionarioData funcionario = CSPFactoryHome.getFactory().getFuncionario(dynamciGroupInfo.getSets(), funcionarioPK.getCdFuncionario());
								if(funcionario != null){
									// Teacher and staff keys share one format, so a person found
									// by both queries adds the same key twice; the list is not
									// deduplicated.
									users.add(generateFuncionarioKey(funcionario.getCodFunc()));
								}
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » Added " + users.size() + " users to groupID: " + groupId.toString());
							}else{
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » Multiple user update mode...");
								for(String cdDoc:CSDFactoryHome.getFactory().getDocentes(dynamciGroupInfo.getSets())){
									users.add(generateDocenteKey(cdDoc));
								}
								buildSets(groupDefinitions, dynamciGroupInfo);
								for(FuncionarioData func:CSPFactoryHome.getFactory().getFuncionarios(dynamciGroupInfo.getSets())){
									users.add(generateFuncionarioKey(func.getCodFunc()));
								}
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » Added " + users.size() + " users to groupID: " + groupId.toString());
							}
							
						}else if(profileID.equals(SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID)){
							DIFLogger.getLogger().debug("[MigraçãoUsers]           » Candidatos...");
							//CSS
							if(onlyOneUser){
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » One user mode...");
								CandidatoPK candidatoPK = userPk.new CandidatoPK(userDetailedInfo.getDetails());
								CandidatoData candidato = CSSFactoryHome.getFactory().getCandidato(candidatoPK.getCdLectivo(), candidatoPK.getCdCandidato(), dynamciGroupInfo.getSets());
								if(candidato != null){
									users.add(generateCandidatoKey(candidato.getCdLectivo(), candidato.getCdCandidato()));
								}
							}else{
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » Multiple user update mode...");
								for(CandidatoData candidato:CSSFactoryHome.getFactory().getCandidatos(dynamciGroupInfo.getSets())){
									users.add(generateCandidatoKey(candidato.getCdLectivo(), candidato.getCdCandidato()));
								}
								DIFLogger.getLogger().debug("[MigraçãoUsers]           » Added " + users.size() + " users to groupID: " + groupId.toString());
							}
						}
						// The list is stored even when empty, and a profile that matches no branch
						// is cached with no users, so nobody is a member of it.
						dynamciGroupInfo.setUsers(users);
						groups.put(groupId, dynamciGroupInfo);
					}
				}else{
					expiredGroups.add(groupId);
				}
			}
		} catch (SQLException e) {
			// SQL and date-parse failures are printed and nothing is cached.
			// ConfigurationException is not caught here and reaches the caller.
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	
	private void buildSets(ArrayList<GroupDefinitionData> groupDefinitions, DynamicGroupInfo dynamciGroupInfo) {
		for(GroupDefinitionData groupDefinition:groupDefinitions){
			// Each definition row becomes one item in the group's sets, carrying its set, profile,
			// item, value and end value.
			dynamciGroupInfo.addItem(groupDefinition.getSetID(),groupDefinition.getProfileID(),groupDefinition.getItemID(),groupDefinition.getValue(),groupDefinition.getEndValue());
		}
	}

	public void clearGroups(){
		groups.clear();
	}
	
	/**
	 * The user details and onlyOneUser affect only a build; an already cached group is returned as
	 * it is, whatever mode it was built in.
	 */
	public DynamicGroupInfo getDynamicGroup(Short groupId, UserDetailedInfo userDetailedInfo, boolean onlyOneUser) throws ConfigurationException{
		//check if group was already built
		if(!groups.containsKey(groupId)){
			//if not, build the group
			buildDynamicGroup(groupId, userDetailedInfo, onlyOneUser);
		}
		return groups.get(groupId);
	}
}
