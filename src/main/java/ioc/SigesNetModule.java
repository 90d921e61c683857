/*
 * Registers the implementation class to use for each module interface with the IoC binder.
 * Validate-dynamic-info is the only binding marked as a singleton; the others take whatever scope
 * the binder gives by default. RequirementModule is bound to many implementations that all share
 * the simple name RequirementImpl, so each binding is told apart by withId using the
 * implementation's canonical class name, for example
 * "modules.requirements.implementation.sianet.propinas.RequirementImpl". A lookup of
 * RequirementModule by one of those ids selects that package's implementation.
 */
package ioc;

import modules.extendedfeatures.ExtendedFeaturesModule;
import modules.extendedfeatures.SigesNetExtendedFeatures;
import modules.identitymanageruserpersonalizedinfo.implementation.sigesnet.IdentityManagerUserPersonalizedInfoImpl;
import modules.identitymanageruserpersonalizedinfo.interfaces.IdentityManagerUserPersonalizedInfoModule;
import modules.requirements.implementation.sianet.fichaaluno_novo.RequirementImpl;
import modules.requirements.interfaces.RequirementModule;
import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesModule;
import modules.validatedynamicinfo.implementation.sigesnet.ValidateDynamicInfoImpl;
import modules.validatedynamicinfo.interfaces.ValidateDynamicInfoModule;

import pt.bratevex.siges.entities.cgdis.ICGDConsentimentoDadosPessoaisLogic;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

import tasks.sianet.iss.CGDConsentimentoDadosPessoaisLogicSIAImpl;

public class SigesNetModule implements IIoCModule{

	public void configure(IoCBinder binder) {
		// asSingleton is chained on this binding alone, so only this module is marked for one
		// shared instance.
		binder	.bind(ValidateDynamicInfoModule.class, ValidateDynamicInfoImpl.class)
				.asSingleton();
		binder.bind(IdentityManagerUserPersonalizedInfoModule.class, IdentityManagerUserPersonalizedInfoImpl.class);
		binder.bind(ExtendedFeaturesModule.class, SigesNetExtendedFeatures.class);
		binder.bind(UserPreferencesModule.class, SigesNetUserPreferences.class);
		// The unqualified RequirementImpl is the imported fichaaluno_novo class; every later
		// requirement binding writes the full package because the simple names clash.
		binder.bind(RequirementModule.class, RequirementImpl.class).withId(RequirementImpl.class.getCanonicalName());
		binder.bind(RequirementModule.class, modules.requirements.implementation.sianet.propinas.RequirementImpl.class).withId(modules.requirements.implementation.sianet.propinas.RequirementImpl.class.getCanonicalName());
		// This fichaaluno binding and the fichaaluno_novo one above are separate entries whose ids
		// differ only by the package segment, so a lookup must use the exact canonical name.
		binder.bind(RequirementModule.class, modules.requirements.implementation.sianet.fichaaluno.RequirementImpl.class).withId(modules.requirements.implementation.sianet.fichaaluno.RequirementImpl.class.getCanonicalName());
		binder.bind(RequirementModule.class, modules.requirements.implementation.sianet.dadoscgd.RequirementImpl.class).withId(modules.requirements.implementation.sianet.dadoscgd.RequirementImpl.class.getCanonicalName());
		binder.bind(RequirementModule.class, modules.requirements.implementation.sianet.fichaalunouc.RequirementImpl.class).withId(modules.requirements.implementation.sianet.fichaalunouc.RequirementImpl.class.getCanonicalName());
		binder.bind(RequirementModule.class, modules.requirements.implementation.sianet.ul.fichaazul.RequirementImpl.class).withId(modules.requirements.implementation.sianet.ul.fichaazul.RequirementImpl.class.getCanonicalName());
		binder.bind(RequirementModule.class, modules.requirements.implementation.sianet.leiria.inquerito.RequirementImpl.class).withId(modules.requirements.implementation.sianet.leiria.inquerito.RequirementImpl.class.getCanonicalName());
		binder.bind(RequirementModule.class, modules.requirements.implementation.sianet.uc.avaliacaopedagogica.RequirementImpl.class).withId(modules.requirements.implementation.sianet.uc.avaliacaopedagogica.RequirementImpl.class.getCanonicalName());
		binder.bind(RequirementModule.class, modules.requirements.implementation.sianet.sef.validaalunos.RequirementImpl.class).withId(modules.requirements.implementation.sianet.sef.validaalunos.RequirementImpl.class.getCanonicalName());
		binder.bind(RequirementModule.class, modules.requirements.implementation.sianet.formacaoavancada.RequirementImpl.class).withId(modules.requirements.implementation.sianet.formacaoavancada.RequirementImpl.class.getCanonicalName());
		binder.bind(RequirementModule.class, modules.requirements.implementation.sianet.ul.inqueritos.RequirementImpl.class).withId(modules.requirements.implementation.sianet.ul.inqueritos.RequirementImpl.class.getCanonicalName());		
		// Adding a requirement implementation means one more bind with its own canonical name as
		// the id; reusing an id would give two bindings the same key.
		binder.bind(RequirementModule.class, modules.requirements.implementation.sianet.comquest.RequirementImpl.class).withId(modules.requirements.implementation.sianet.comquest.RequirementImpl.class.getCanonicalName());
		// The personal-data consent logic interface is bound to the SIA-side implementation from
		// the tasks package.
		binder.bind(ICGDConsentimentoDadosPessoaisLogic.class, CGDConsentimentoDadosPessoaisLogicSIAImpl.class);		
	}

}
