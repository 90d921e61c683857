package tasks.sigesadmin.autoregisto.baselogic;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;
import model.transferobjects.IMUser;

import modules.validatedynamicinfo.implementation.sigesnet.util.SigesNetUserConditions;

import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.RegistrationConfiguration;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.users.UsersUtil;
import pt.bratevex.siges.users.preferences.NetpaPreferences;
import pt.bratevex.utils.common.PasswordGenerator;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.SigesNetGroupConstants;
import tasks.dynamicinfo.ValidateUser;
import tasks.modules.DIFModules;
import tasks.sigesadmin.autoregisto.data.FormulasOptions;
import tasks.sigesadmin.autoregisto.data.QuestionValidator;

/**
 * <p>
 * Esta classe é responsável por manipular, criar e verificar se um utilizador
 * envolvido no processo de autoregisto pode ou não fazer login.
 * </p>
 * 
 */
public class ManipulatesUser {

	/**
	 * Este metódo é o responsável por calcular o username a partir do grupo a
	 * que pertence e dos valores introduzidos no process de autoregisto.
	 * 
	 * 
	 * @param groupId
	 *            Grupo id do ator envolvido no processo de autoregisto
	 * @param arguments
	 *            Hashmap que contém os valores introduzidos pelo ator
	 * @return
	 * @throws LDAPOperationException
	 * @throws SQLException
	 */
	public static String calculateUserName(short groupId, HashMap<String, String> arguments) throws LDAPOperationException, SQLException {
		
		// Returns an empty string, never null, when the actor already has an account, so no name
		// is generated in that case.
		LoginFormulaData lfd = AutoRegistoFactoryHome.getFactory().getLoginFormulaById(groupId);
		QuestionValidator qv = QuestionValidator.getQuestionValidator(groupId, arguments);
		FormulasOptions fOptions = FormulasOptions.getFormulaOptionsByGroupIdentifier(groupId);
		
		String userName = "";
		
		if(!qv.userExists()) {
		
			String utilizador = fOptions.generateName(lfd, qv);
		
			// A null name fails the first test and is still rejected by the null test, so both
			// empty and null names raise the error.
			if ("".equals(utilizador) || utilizador == null)
				throw new LDAPOperationException("Erro ao criar o login do utilizador!");
			
			// Names are tried as base, then base plus "0", base plus "1", and so on. For example,
			// if "jsilva" and "jsilva0" are taken, the result is "jsilva1".
			String suffix = "";
			int i = 0;
			// A lookup error is raised to the caller, so the loop ends when a lookup reports
			// the candidate name as free.
			while(!isUserNameValid(utilizador + suffix)) {
				suffix = String.valueOf(i);
				i++;
			}
			utilizador = utilizador + suffix;
			userName = utilizador;
		}
		return userName;
	}

	/**
	 * Este metódo é responsável por dizer se um user e a sua palavra passe
	 * conseguem fazer login no sistema.
	 * 
	 * @param user
	 *            user login
	 * @param password
	 *            user password
	 * @return TRUE caso seja possível este user fazer login e FALSE caso não,
	 */
	public static boolean canLogin(String user, String password) {

		boolean res = false;

		try {

			// A null or empty user or password is rejected before the external system is asked,
			// and an LDAP error also gives false.
			if (user != null && user.length() > 0 && password != null && password.length() > 0 && DIFModules.identityManager().user().canAuthenticateOnExternalSystem(user, password))
				res = true;
			else
				res = false;

		} catch (LDAPOperationException e) {
			res = false;
		}

		return res;
	}

	/**
	 * O seguinte metódo permite criar um novo utilizador e atribuí-lo a um
	 * grupo padrão. Este metódo é a versão DIF
	 * 
	 * @param groupId Identificador de grupo do utilizador a criar
	 * @param arguments Maps com dados institucionais do utilizador
	 * @param password Password do utilizador (gerada caso esteja vazia)
	 * @return Instância de user
	 * @throws LDAPOperationException
	 * @throws SQLException
	 * @throws NumberFormatException
	 * @throws ConfigurationException
	 */
	public static IMUser createsUser(short groupId, HashMap<String, String> arguments, String password) throws LDAPOperationException, SQLException, NumberFormatException, ConfigurationException {
	
		// Returns null when the actor already has an account; otherwise it creates a local,
		// non-external account.
		IMUser user = null;
		LoginFormulaData lfd = AutoRegistoFactoryHome.getFactory().getLoginFormulaById(groupId);
		QuestionValidator qv = QuestionValidator.getQuestionValidator(groupId, arguments);
		FormulasOptions fOptions = FormulasOptions.getFormulaOptionsByGroupIdentifier(groupId);

		if(!qv.userExists()) {
		
			String utilizador = fOptions.generateName(lfd, qv);
		
			if ("".equals(utilizador) || utilizador == null)
				throw new LDAPOperationException("Erro ao criar o login do utilizador!");
			
			String suffix = "";
			int i = 0;
			while(!isUserNameValid(utilizador + suffix)) {
				suffix = String.valueOf(i);
				i++;
			}
			utilizador = utilizador + suffix;
			// The password is generated from the final login, including any suffix, because the
			// configured pattern can use the username. It can come back null if pattern generation
			// fails.
			if(StringUtils.isEmpty(password))
				password = generatePassword(utilizador);
			if(StringUtils.isEmpty(password))
				throw new LDAPOperationException("Erro ao gerar a password do utilizador!");

			// The group comes from the login formula's group id rather than from groupId. A value
			// that is not a short raises NumberFormatException.
			user = createsUser(Short.valueOf(Short.parseShort(lfd.getGroupID())),qv, utilizador, password, false);			
			// The returned user carries the password that was used, including a generated one.
			user.setPassword(password);
		}
		
		return user;	
	}

	/**
	 * O seguinte metódo permite criar um novo utilizador e atribuí-lo a um
	 * grupo padrão. Este metódo é a versão SIGES, visto que é necessário saber
	 * o id de grupo do utilizador que é aluno ou docente.
	 * 
	 * @param groupId Identificador de grupo do utilizador a criar
	 * @param arguments Maps com dados institucionais do utilizador
	 * @return Instância de IdentityManagerUser
	 * @throws LDAPOperationException
	 * @throws SQLException
	 * @throws ConfigurationException
	 */
	public static IMUser createsUser(short groupId, HashMap<String, String> arguments, String utilizador, String password) throws SQLException, LDAPOperationException, ConfigurationException {
		
		// Always treats the account as external.
		return createsUser(groupId, arguments, utilizador, password, true);
	}

	/**
	 * O seguinte metódo permite criar um novo utilizador e atribuí-lo a um
	 * grupo padrão. Este metódo é a versão SIGES, visto que é necessário saber
	 * o id de grupo do utilizador que é aluno ou docente.
	 * 
	 * @param groupId Identificador de grupo do utilizador a criar
	 * @param arguments Maps com dados institucionais do utilizador
	 * @return Instância de IdentityManagerUser
	 * @throws LDAPOperationException
	 * @throws SQLException
	 * @throws ConfigurationException
	 */
	public static IMUser createsUser(short groupId, HashMap<String, String> arguments, String utilizador, String password, boolean isExternal) throws SQLException, LDAPOperationException, ConfigurationException {
	
		// An existing account with this login and password is updated only if it is still in the
		// incomplete-registration group. Any other existing account, or an actor who already has a
		// user, gives null.
		IMUser user = DIFModules.identityManager().user().getByLoginnameAndPassword(utilizador, password);
		
		QuestionValidator qv = QuestionValidator.getQuestionValidator(groupId, arguments);
		
		if(!qv.userExists()) {
			if(user == null){
				user = createsUser(Short.valueOf(groupId),qv, utilizador, password, isExternal);
			}else if(user.getGroupId().equals(SigesNetGroupConstants.USER_REGISTO_INCOMPLETO_IDENTIFIER)){
				user = updatesUser(groupId, qv, user);
			}else{
				user = null;
			}
		} else {
			user = null;
		}
		
		return user;
	}

	/**
	 * O seguinte método privado permite criar o utilizador, de uma forma
	 * descomplicada
	 * 
	 * @param groupid
	 *            Id de grupo do utilizador a criar
	 * @param qValidator
	 *            {@link QuestionValidator} com os dados institucionais do utilizador
	 * @param utilizador
	 *            Login do utilizador a criar
	 * @return IdentityManagerUser completo
	 * @throws LDAPOperationException
	 * @throws SQLException
	 * @throws ConfigurationException
	 */
	private static IMUser createsUser(Short groupid, QuestionValidator qValidator, String utilizador, String password, boolean isExternal) throws LDAPOperationException, SQLException, ConfigurationException {
		
		// The base group is computed before either branch because both the external and the local
		// account are created in it.
		IMUser user = null;
		
		// Calcula o grupo de segurança para o utilizador (Cada grupo tem a si associado um root
		// group por isso é necessário o cálculo do grupo certo)
		short basegroupid = getUserBaseGroup(groupid, qValidator);

		// TODO: Rever isto no futuro
		if(isExternal) {
			user = DIFModules.identityManager().user().createBasedInExternalUser(utilizador, basegroupid);
			
		} else {
			// The display name joins the first and last names with a single space.
			String userName = qValidator.getPrimeiroNome() + " " + qValidator.getUltimoNome();
	
			// An empty email is stored as null.
			user = new IMUser(null, basegroupid, utilizador, userName, false, false, 
					"".equals(qValidator.getEmail())?null:qValidator.getEmail());
			
			user = DIFModules.identityManager().user().create(user, password);
		}
		
		// Details and preferences are written only when creation produced a user id.
		if(user != null && user.getUserId() != null){
			
			//Mapa com os dados preenchidos nas respostas que são gravados as dádidas desse utilizador
			if(qValidator != null){
			
				// Institutional details are saved before ValidateUser processes the user.
				DIFModules.identityManager().user().createDetails(user.getUserId(), qValidator.getDadosInstitucionais());
				
				ValidateUser.processInfo(user.getUserId(), true, true);
				ValidateUser.terminate();
				
				//Popula as NetpaPreferences com os atributos e o perfil (último grupo) do utilizador
				Map<String, String> attributes = new HashMap<String, String>();
				IIdentityManager identityManager = (IIdentityManager) DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class);
				IDIFUser difUser;
				try {
					difUser = identityManager.getUser(user.getLoginName());
					
					// Attribute values are stored as strings through toString.
					java.util.Iterator<Map.Entry<String, Object>> it = difUser.getAttributes().entrySet().iterator();
					
					while(it.hasNext()){
						Map.Entry<String, Object> entry = it.next();
						attributes.put(entry.getKey(), entry.getValue().toString());
					}
			
					IDIFGroup difGroup = null;
			
					// The profile is the last group in the map's iteration order, so which group
					// wins depends on that order.
					java.util.Iterator<Map.Entry<String, IDIFGroup>> itGroups = difUser.getGroups().entrySet().iterator();
						
					while(itGroups.hasNext()){
						Map.Entry<String, IDIFGroup> entry = itGroups.next();
						difGroup = entry.getValue();
					}
					
					// With no groups, no preferences are written.
					if(difGroup != null){
				
						String userProfile = difGroup.getID();
						NetpaPreferences preferences = new NetpaPreferences(difUser.getID(), userProfile, attributes, false);
						UsersUtil.updateUserDetailsOnIdentityManager(preferences);
					}
				} catch (IdentityManagerException e) {
					// Identity manager errors are rethrown as LDAPOperationException so callers
					// handle a single exception type.
					throw new LDAPOperationException(e);
				}
				
			}else{
				// A null validator gives null even though the account was already created above.
				user = null;
			}
		}
		
		return user;
	}
	
	/**
	 * Método para gerar uma password para um utilizador, esta password poderá ser manual ou automática conforme 
	 * a configuração de registo.
	 * @param userName
	 * @return
	 * @throws ConfigurationException
	 */
	public static String generatePassword(String userName) throws ConfigurationException{
		
		// With a configured pattern, the password comes from the pattern generator using the
		// username. Any exception is logged and null is returned. Without a pattern, an
		// 8-character password is generated.
		String password;
		
		if(StringUtils.isNotEmpty(RegistrationConfiguration.getInstance().getPasswordPattern())){
			try {
				//Password manualmente definida
				password = PasswordGenerator.getPassword(RegistrationConfiguration.getInstance().getPasswordPattern(), userName, 
						RegistrationConfiguration.getInstance().getMinimalNumberConsecutiveCharatersFromUsername(),
						RegistrationConfiguration.getInstance().getMaxNumberOfTriesPassGen(), 
						RegistrationConfiguration.getInstance().getPasswordPatternForInternalGenerator());
				
			} catch (Exception e) {
				DIFLogger.getLogger().info(e);
				password = null;
			}
		}
		else{
			//Password automaticamente gerada
			password = PasswordGenerator.getPassword(8);
		}
		
		return password;
	}
		
	/**
	 * Este método é o responsável por calcular o grupo de segurança em que deve ficar um utilizador.
	 * Se o utilizador for do tipo aluno é necessário chamar metódos especializados que façam esta verificação.
	 * TODO: O metódo calcula sem verificar o tipo do grupo passado por parâmetro é o correcto, comparando
	 * RootGroupId com o groupid passado por argumento, se == é porque o grupo é root e independente de ser de 'overwrite' deve
	 * haver verificações semelhantes para os alunos e docentes. Pode-se mesmo tornar este método genérico de forma a tratar
	 * todos os tipos de grupos em causa. 
	 * 
	 * @param groupid
	 *            Identificador do grupo a verificar
	 * @param qValidator
	 *            {@link QuestionValidator} com os dados
	 * @return Id de grupo do qual o utilizador vai pertencer
	 * @throws LDAPOperationException
	 */
	private static short getUserBaseGroup(short groupid, QuestionValidator qValidator) throws LDAPOperationException {
		
		Short result;
		
		try {
			// Students are placed by course and student code. Teachers and staff share the
			// employee rule. Candidates are placed by lective year and candidate code. Any other
			// group is kept as is.
			if(groupid == SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID.shortValue()){
					
				result = SigesNetUserConditions.processAlunoMainGroup(new Integer(qValidator.getCdCurso()), new Long(qValidator.getCdAluno()));
					
			}else if(groupid == SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID.shortValue()
				|| groupid == SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID.shortValue()){
				
				result = SigesNetUserConditions.processFuncionarioMainGroup(new Integer(qValidator.getCdFuncionario()));
					
			}else if(groupid == SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID.shortValue()){
					
				result = SigesNetUserConditions.processCandidatoMainGroup(qValidator.getCdLectivo(), new Long(qValidator.getCdCandidato()));
					
			}else{
				result = groupid;
			}
		
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new LDAPOperationException(e);
		} catch (LDAPOperationException e) {
			e.printStackTrace();
			throw new LDAPOperationException(e);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new LDAPOperationException(e);
		}
		
		// When no group could be computed, the user falls back to the guest group.
		if(result == null)
			result = SigesNetGroupConstants.GUEST_IDENTIFIER;
		
		return result;
	}
	
	/**
	 * Verifica se um nome do utilizador é válido na base de dados. Caso algum
	 * utilizador na base de dados já o tenha esse username este método irá
	 * retornar FALSE, caso contrário, irá retornar TRUE
	 * 
	 * @param utilizador
	 *            Username a verificar
	 * @return TRUE|FALSE Caso o utilizador seja válido este método irá retornar
	 *         TRUE, caso contrário, retorna FALSE
	 */
	public static boolean isUserNameValid(String utilizador) throws LDAPOperationException {
		
		boolean res = false;
		
		// A name is free only when the lookup returns no user. A lookup error is raised to the caller.
		IMUser user = DIFModules.identityManager().user().getByLoginname(utilizador);
			
		if (user == null)
			res = true;
		else
			res = false;

		return res;
	}
	
	/**
	 * O seguinte método permite actualizar os dados de um utilizador que tinha sido registado incompletamente. 
	 * No final activa a sua conta para que possa ser utilizado. 
	 * @param groupId
	 * @param qv
	 * @param user
	 * @return
	 * @throws SQLException
	 * @throws LDAPOperationException
	 */
	private static IMUser updatesUser(short groupId, QuestionValidator qv, IMUser user) throws SQLException, LDAPOperationException {
		
		if(user != null){
			// The group is recomputed and the user is updated before any details are written.
			short basegroupid = getUserBaseGroup(groupId, qv);
			
			user.setGroupId(basegroupid);
			
			DIFModules.identityManager().user().update(user);
			
			if(user != null && user.getUserId() != null){
				
				//Mapa com os dados preenchidos nas respostas que são gravados as dádidas desse utilizador
				if(qv != null && qv.getDadosInstitucionais() != null && qv.getDadosInstitucionais().size() > 0){
				
					DIFModules.identityManager().user().createDetails(user.getUserId(), qv.getDadosInstitucionais());
					
					ValidateUser.processInfo(user.getUserId(), true, true);
					ValidateUser.terminate();
				}
			}else{
				user = null;
			}
		}
		
		return user;
	}
}
