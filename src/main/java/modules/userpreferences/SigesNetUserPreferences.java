/*
 * Supplies the user-specific hooks AbstractNetpaUserPreferences needs: reading and writing the
 * preferences cookie, caching NetpaPreferences in the HTTP session, and reporting the logged-in
 * user's id, profile and details. The static getUserPreferences helpers and the module method each
 * build a fresh instance from a request, user and response. Each then calls the inherited
 * getUserPreferences and wraps its checked exceptions in UserPreferencesException. The module
 * method then copies the resulting profile and attributes into the caller's UserPreferences.
 * saveUserNewData pushes group memberships, the individual code, the profile and attributes back
 * to the identity manager, and skips each of its direct identity-manager writes when that manager
 * is read-only.
 */
package modules.userpreferences;

import controller.exceptions.DIFException;

import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import model.transferobjects.IMUser;

import modules.identitymanager.interfaces.IdentityManagerModule;

import pt.bratevex.siges.config.SIGESConfigurations;
import pt.bratevex.siges.model.storedprocs.ResultData;
import pt.bratevex.siges.users.preferences.AbstractNetpaUserPreferences;
import pt.bratevex.siges.users.preferences.NetpaPreferences;
import pt.bratevex.siges.users.preferences.NetpaUserPreferencesException;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFContext;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFUserInterface;
import tasks.SigesNetGroupConstants;
import tasks.TaskContext;
import tasks.modules.DIFModules;

public class SigesNetUserPreferences extends AbstractNetpaUserPreferences
		implements UserPreferencesModule {	
	
	/**
	 * Request, user and response are set only by the three-argument constructor. The no-argument
	 * constructor leaves them null, and the hooks below read them without null checks.
	 */
	private DIFRequest request;
	
	private HttpServletResponse response;
	
	private DIFUserInterface user;
	
	/**
	 * Builds an instance from the context's request, user and response and returns the inherited
	 * preferences lookup. Either checked exception becomes UserPreferencesException.
	 */
	public static NetpaPreferences getUserPreferences(
			DIFContext context) throws UserPreferencesException {

		SigesNetUserPreferences preferences = new SigesNetUserPreferences(context.getDIFRequest(), context.getDIFUser(), context.getHTTPResponse());
		
		NetpaPreferences netpaPreferences;
		
		try {
			netpaPreferences = preferences.getUserPreferences();
		} 
		catch(NetpaUserPreferencesException e) {
			throw new UserPreferencesException(e);
		}
		catch(ConfigurationException e) {
			throw new UserPreferencesException(e);
		}
		
		return netpaPreferences;
	}
	
	/**
	 * Works like the DIFContext variant but takes the three objects from a TaskContext.
	 */
	public static NetpaPreferences getUserPreferences(
			TaskContext taskContext) throws UserPreferencesException {
		
		SigesNetUserPreferences preferences = new SigesNetUserPreferences(taskContext.getDIFRequest(), taskContext.getDIFUser(), taskContext.getHTTPResponse());
		
		NetpaPreferences netpaPreferences;
		
		try {
			netpaPreferences = preferences.getUserPreferences();
		} catch(NetpaUserPreferencesException e) {
			throw new UserPreferencesException(e);
		}
		catch(ConfigurationException e) {
			throw new UserPreferencesException(e);
		}
		
		return netpaPreferences;
	}
	
	public SigesNetUserPreferences() {
		
	}
	
	public SigesNetUserPreferences(DIFRequest request, DIFUserInterface user,
			HttpServletResponse response) {
		
		this.request 	= request;
		this.user 		= user;
		this.response 	= response;
	}
	
	/**
	 * Maps a profile name to its group constant. An unknown or null name gives null, which callers
	 * treat as leaving the group unchanged.
	 */
	private Short convertNetpaGroupToSigesGroup(String groupID) {
		
		Short result = null;
		
		if("alumni".equals(groupID))
			result = SigesNetGroupConstants.ALUMNI_IDENTIFIER;
		else if("alunosLeccionamento".equals(groupID))
			result = SigesNetGroupConstants.ALUNOS_LECCIONAMENTO_IDENTIFIER;
		else if("alunos".equals(groupID))
			result =  SigesNetGroupConstants.ALUNOS_IDENTIFIER;
		else if("candidatos".equals(groupID))
			result = SigesNetGroupConstants.CANDIDATOS_IDENTIFIER;
		else if("docentes".equals(groupID))
			result = SigesNetGroupConstants.DOCENTES_IDENTIFIER;
		else if("funcionarios".equals(groupID))
			result = SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER;
			
		return result;
	}
	
	/**
	 * Does the inverse of convertNetpaGroupToSigesGroup. A group id with no matching constant
	 * gives null.
	 */
	private String convertSigesGroupToNetpaGroup(Short groupID) {
		
		String result = null;
		
		if(SigesNetGroupConstants.ALUMNI_IDENTIFIER.equals(groupID))
			result = "alumni";
		else if(SigesNetGroupConstants.ALUNOS_LECCIONAMENTO_IDENTIFIER.equals(groupID))
			result = "alunosLeccionamento";
		else if(SigesNetGroupConstants.ALUNOS_IDENTIFIER.equals(groupID))
			result = "alunos";
		else if(SigesNetGroupConstants.CANDIDATOS_IDENTIFIER.equals(groupID))
			result = "candidatos";
		else if(SigesNetGroupConstants.DOCENTES_IDENTIFIER.equals(groupID))
			result = "docentes";
		else if(SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.equals(groupID))
			result = "funcionarios";
		
		return result;
	}
	
	protected String getCookieValue() {
		
		String result = null;
		
		// getCookies returns null when the request carries no cookies, so that case is checked
		// before iterating.
		if(request.getHTTPRequest().getCookies() != null) {	
			
			for (Cookie cookie : request.getHTTPRequest().getCookies())  {
				
				// Takes the first NetpaUserPreferences cookie with a non-empty value. Null is
				// returned when none qualifies.
				if(cookie.getName().equals("NetpaUserPreferences") && 
				   cookie.getValue() != null &&
				   !"".equals(cookie.getValue())) {
					
					result = cookie.getValue();
					break;
				}	
			}
		}
		
		return result;
	}

	@Override
	protected NetpaPreferences getFromSession() {
		
		// Reads the cached preferences from the session, creating a session if none exists. It
		// returns null when nothing has been saved yet.
		return (NetpaPreferences) request.getHTTPRequest().getSession().getAttribute("NetpaUserPreferencesSession");
	}

	@Override
	protected String getUserAttribute(String id) {

		String result = null;
		
		try {
			// A DIFException is logged and the attribute is reported as null.
			result = user.getUserDetail(id);
		} catch (DIFException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected String getUserID() {
		
		String result = null;
		
		// An empty or null login is reported as no user id, i.e. null.
		if (user.getLogin() != null && !"".equals(user.getLogin()))
			result = user.getLogin();
		
		return result;
	}

	@Override
	public UserPreferences getUserPreferences(DIFRequest request,
			DIFUserInterface user, HttpServletResponse response,
			UserPreferences userPreferences) throws UserPreferencesException {

		// A new instance is built from the arguments, so this module instance's own fields play no
		// part.
		SigesNetUserPreferences preferences = new SigesNetUserPreferences(request, user, response);
		
		NetpaPreferences netpaPreferences;
		
		try {
			netpaPreferences = preferences.getUserPreferences();
		}
		catch(NetpaUserPreferencesException e) {
			throw new UserPreferencesException(e);
		}
		catch(ConfigurationException e) {
			throw new UserPreferencesException(e);
		}
		
		// When the lookup flags a user change, the user is reloaded and the flag cleared so the
		// reload is not repeated. A failed reload aborts with UserPreferencesException.
		if(netpaPreferences.isUserAsChanged()) {
			
			try {
				preferences.user.reloadUser();
				netpaPreferences.setUserAsChanged(false);
			} catch (DIFException e) {
				throw new UserPreferencesException(e);
			}
		}
		
		Short groupID = convertNetpaGroupToSigesGroup(netpaPreferences.getProfile());
		
		// An unrecognised profile keeps the caller's existing group id.
		if(groupID != null)
			userPreferences.setGroupId(groupID);
		
		// Every preference attribute is copied onto the caller's object, and that same object is
		// returned.
		for(String key : netpaPreferences.getAttributes().keySet())
			userPreferences.setAttribute(key, netpaPreferences.getAttributes().get(key));
		
		return userPreferences;
	}

	@Override
	protected String getUserProfile() {

		String result = null;
		
		// Without a login there is no profile. Otherwise the user's current group is mapped back
		// to a profile name, which is null for unmapped groups.
		if (user.getLogin() != null && !"".equals(user.getLogin()))
			result = convertSigesGroupToNetpaGroup(user.getGroupId());
		
		return result;
	}

	@Override
	protected void refresh() {
		
		// Drops the cached preferences, so getFromSession returns null until saveInSession stores
		// them again.
		request.getHTTPRequest().getSession().removeAttribute("NetpaUserPreferencesSession");
	}

	@Override
	public void refreshUserPreferences(DIFRequest request, DIFSession session,
			DIFUserInterface user, HttpServletResponse response,
			UserPreferences userPreferences) throws UserPreferencesException {

		SigesNetUserPreferences preferences = new SigesNetUserPreferences(request, user, response);

		preferences.refresh();
	}

	@Override
	protected void saveCookieValue(String value) {
		
		// The cookie keeps the default attributes, so no max age is set and it lasts only for the
		// browser session.
		response.addCookie(new Cookie("NetpaUserPreferences", value));
	}
		
	@Override
	protected void saveInSession(NetpaPreferences preferences) {
		
		request.getHTTPRequest().getSession().setAttribute("NetpaUserPreferencesSession", preferences);
	}

	@Override
	protected void saveUserNewData(NetpaPreferences preferences, ResultData resultData, Boolean changeUserProfile) {
		
		IdentityManagerModule identityManager = DIFModules.identityManager();
		Long userId 						  = user.getId();
		
		// Groups are added only when the identity manager is writable and there is result data.
		// Each flag adds its group unless the user already has it, e.g. isDocente true with no
		// docentes group adds that group.
		if(!identityManager.isReadOnly() && resultData != null) {
			
			try {
				
				// The membership list is read once, before any addGroup call. An exception from
				// one addGroup skips the remaining additions.
				List<Short> groupIDs = user.getGroups();
				
				if(resultData.isAlunoLeccionamento() && !groupIDs.contains(SigesNetGroupConstants.ALUNOS_LECCIONAMENTO_IDENTIFIER))
					identityManager.user().addGroup(SigesNetGroupConstants.ALUNOS_LECCIONAMENTO_IDENTIFIER, userId);
				
				if(resultData.isAlumin() && !groupIDs.contains(SigesNetGroupConstants.ALUMNI_IDENTIFIER))
					identityManager.user().addGroup(SigesNetGroupConstants.ALUMNI_IDENTIFIER, userId);
				
				if(resultData.isCandidato() && !groupIDs.contains(SigesNetGroupConstants.CANDIDATOS_IDENTIFIER))
					identityManager.user().addGroup(SigesNetGroupConstants.CANDIDATOS_IDENTIFIER, userId);
				
				if(resultData.isFuncionario() && !groupIDs.contains(SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER))
					identityManager.user().addGroup(SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER, userId);
				
				if(resultData.isDocente() && !groupIDs.contains(SigesNetGroupConstants.DOCENTES_IDENTIFIER))
					identityManager.user().addGroup(SigesNetGroupConstants.DOCENTES_IDENTIFIER, userId);
			} 
			catch (LDAPOperationException e) {
				e.printStackTrace();
			}
			catch (DIFException e) {
				e.printStackTrace();
			}
		}
		
		try {
			
			// The individual code is stored only when the user has at least one role flag, the
			// preferences lack that attribute and a code exists. It goes into the preferences even
			// when the identity manager is read-only.
			if(resultData != null &&
				(resultData.isAlunoLeccionamento() ||
				 resultData.isAlumin()			   ||
				 resultData.isCandidato()		   ||
				 resultData.isFuncionario()		   ||
				 resultData.isDocente())		 &&
				preferences.getAttributes().get(SIGESConfigurations.getInstance().getKeyIndividuo()) == null &&
				resultData.getCodeIndividuo() != null) {
				
				preferences.addAttribute(SIGESConfigurations.getInstance().getKeyIndividuo(), resultData.getCodeIndividuo());
			
				if(!identityManager.isReadOnly())
					identityManager.user().updateDetail(userId, SIGESConfigurations.getInstance().getKeyIndividuo(), resultData.getCodeIndividuo());
			}
		} catch(LDAPOperationException e) {
			e.printStackTrace();
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
		
		// assignUserProfile runs only when no profile is set yet and the caller allows changing
		// it.
		if((preferences.getProfile()==null) && changeUserProfile)
			assignUserProfile(resultData, preferences);
		
		if(preferences.getProfile() != null && !identityManager.isReadOnly()) {
			
			Short groupID = convertNetpaGroupToSigesGroup(preferences.getProfile());
			
			// The stored user record is updated only when the profile maps to a group different
			// from the user's current one. The local IMUser shadows the field, which is why the id
			// is read through this.user.
			if(groupID != null && !user.getGroupId().equals(groupID)) {
				
				try {
					
					IMUser user = DIFModules.identityManager().user().getById(this.user.getId());
					
					user.setGroupId(new Short(groupID));
					identityManager.user().update(user);
				}
				catch(LDAPOperationException e) {
					e.printStackTrace();
				}
			}
		}
		
		if(!identityManager.isReadOnly()) {
			
			try {
				
				// Every attribute except UserId and ProfileId is written as a user detail. An LDAP
				// error stops the remaining writes.
				for(Map.Entry<String, String> entry: preferences.getAttributes().entrySet())
					if(!"UserId".equals(entry.getKey()) && !"ProfileId".equals(entry.getKey())) 
						identityManager.user().updateDetail(userId, entry.getKey(), entry.getValue());
				
			} catch(LDAPOperationException e) {
				e.printStackTrace();
			}
		}
	}
}
