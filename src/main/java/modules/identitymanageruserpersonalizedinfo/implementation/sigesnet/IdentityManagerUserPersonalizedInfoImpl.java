/*
 * Maps a user's LDAP attributes to a main group id and returns it wrapped in a
 * UserPersonalizedInfo. Up to five attributes are looked up by names taken from
 * LDAPConfigurations, and any whose configured name is null is treated as absent. The first
 * profile that fits wins: student with course, then staff, then candidate with academic year, and
 * each one asks SigesNetUserConditions for the group. Whenever the method returns, the result
 * carries a group id, because the incomplete-registration group fills any gap.
 */
package modules.identitymanageruserpersonalizedinfo.implementation.sigesnet;

import java.sql.SQLException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import modules.identitymanager.implementation.util.LDAPConfigurations;
import modules.identitymanageruserpersonalizedinfo.interfaces.IdentityManagerUserPersonalizedInfoModule;
import modules.identitymanageruserpersonalizedinfo.transferobjects.UserPersonalizedInfo;
import modules.validatedynamicinfo.implementation.sigesnet.util.SigesNetUserConditions;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.core.GroupConstants;

public class IdentityManagerUserPersonalizedInfoImpl implements
		IdentityManagerUserPersonalizedInfoModule {

	public UserPersonalizedInfo processUserInfo(Attributes ldapAttributes) {
		
		UserPersonalizedInfo userPersonalizeInfo = new UserPersonalizedInfo();
		
		try {
			Attribute alunoAttribute = null;
			if (LDAPConfigurations.getAlunoAttribute() != null) {
				alunoAttribute = ldapAttributes.get(LDAPConfigurations
					.getAlunoAttribute());
			}
			Attribute cursoAttribute = null;
			if (LDAPConfigurations.getCursoAttribute() != null) {
				cursoAttribute = ldapAttributes.get(LDAPConfigurations
						.getCursoAttribute());
			}
			Attribute funcionarioAttribute = null;
			if (LDAPConfigurations.getFuncionarioAttribute() != null) {
				funcionarioAttribute = ldapAttributes.get(LDAPConfigurations
						.getFuncionarioAttribute());
			}
			Attribute lectivoAttribute = null;
			if (LDAPConfigurations.getLectivoAttribute() != null) {
				lectivoAttribute = ldapAttributes.get(LDAPConfigurations
						.getLectivoAttribute());
			}
			Attribute candidatoAttribute = null;
			if (LDAPConfigurations.getCandidatoAttribute() != null) {
				candidatoAttribute = ldapAttributes.get(LDAPConfigurations
						.getCandidatoAttribute());
			}
			
			// Order sets precedence: a user with both student attributes and a staff attribute
			// gets the student group. If the student attribute is present but the course attribute
			// is not, control falls through to the staff check.
			if (alunoAttribute != null && cursoAttribute != null) {
				// Attribute.get() yields the attribute's first value, which is cast to String and
				// parsed as a decimal number; non-numeric text raises NumberFormatException, which
				// propagates to the caller.
				Long cdAluno = new Long((String) alunoAttribute.get());
				Integer cdCurso = new Integer((String) cursoAttribute.get());
				userPersonalizeInfo.setGroupId(SigesNetUserConditions.processAlunoMainGroup(cdCurso, cdAluno));
			}
			else if (funcionarioAttribute != null) {
				
				Integer cdFuncionario = new Integer((String) funcionarioAttribute.get());
				userPersonalizeInfo.setGroupId(SigesNetUserConditions.processFuncionarioMainGroup(cdFuncionario));
				
			}
			else if (lectivoAttribute != null && candidatoAttribute != null) {
				// The academic-year value is passed on as text, unlike the other codes, which are
				// parsed.
				String cdLectivo = (String) lectivoAttribute.get();
				Long cdCandidato = new Long((String) candidatoAttribute.get());
				
				userPersonalizeInfo.setGroupId(SigesNetUserConditions.processCandidatoMainGroup(cdLectivo, cdCandidato));
			}
			
			// Covers the case where no profile matched or the matching lookup returned null.
			if (userPersonalizeInfo.getGroupId() == null) {
				userPersonalizeInfo.setGroupId(GroupConstants.GroupsIds.USER_REGISTO_INCOMPLETO_GROUPID);
			}
		
		} catch (NamingException e) {
			// If one of these exceptions is thrown before the fallback runs, the fallback is
			// applied after the try block.
			e.printStackTrace();
		} catch (LDAPOperationException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (userPersonalizeInfo.getGroupId() == null) {
			userPersonalizeInfo.setGroupId(GroupConstants.GroupsIds.USER_REGISTO_INCOMPLETO_GROUPID);
		}
		
		return userPersonalizeInfo;
	}

}
