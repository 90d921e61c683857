package modules.identitymanageruserpersonalizedinfo.interfaces;

import javax.naming.directory.Attributes;

import modules.identitymanageruserpersonalizedinfo.transferobjects.UserPersonalizedInfo;

/**
 * Modulo que calcula, dos atributos de um utilizador no directorio (LDAP), a sua informacao
 * personalizada: o grupo principal.
 */
public interface IdentityManagerUserPersonalizedInfoModule {

	/**
	 * @param ldapAttributes os atributos do utilizador no directorio
	 * @return a informacao personalizada do utilizador
	 */
	public UserPersonalizedInfo processUserInfo(Attributes ldapAttributes);
}
