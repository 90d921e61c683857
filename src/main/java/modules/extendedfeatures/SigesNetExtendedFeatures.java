/*
 * Maps numeric application codes to DIF2 application names and reports one extended feature. When
 * finalize is called, it walks that mapping and registers with the DIF2 registration manager each
 * application that is registrable, not yet registered, and registered in DIF1 under program code
 * 1. Before checking each entry, it fills in the DIF2 client name from the "SiGESnet" program if
 * none is configured and writes the configuration back. The license generator and registration
 * manager are resolved once from the IoC registry at class initialization. Failures are printed
 * and not rethrown, so one failing application does not stop the others.
 */
package modules.extendedfeatures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import model.ejb.session.ProgramApplicationSessionLocal;
import model.ejb.session.ProgramApplicationSessionUtil;
import model.interfaces.ProgramData;

import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.managers.IRegistrationManager;
import pt.bratevex.dif.dem.objects.ILicense;
import pt.bratevex.dif.dem.objects.LicenseEditionType;
import pt.bratevex.dif.exception.manager.RegistrationManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.startup.DIFGeneralConfigurationParameters;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;

import tasks.applicationregistration.ApplicationRegistrationManager;

public class SigesNetExtendedFeatures implements ExtendedFeaturesModule {

	/**
	 * Holds feature name constants. SIANET_TURMAS_HORARIOS is both reported by getExtendedFeatures
	 * and checked to choose the PREMIUM edition for sianet.
	 */
	public static class FeaturesNames {
		public static final String SIANET_TURMAS_HORARIOS = "SIANET_TURMAS_HORARIOS";
	}

	/**
	 * The key is a DIF1 application code and the value is its DIF2 name. HashMap iteration order
	 * is unspecified, so registrations do not follow the order of the puts below.
	 */
	private static Map<Short, String> applicationMappings = new HashMap<Short, String>();
	/**
	 * Static initializers run in textual order, so this map is filled only after both registry
	 * lookups have completed.
	 */
	private static final ILicense license = (ILicense) DIFIoCRegistry.getRegistry().getImplementation(ILicense.class);
	private static final IRegistrationManager registrationManager = (IRegistrationManager) DIFIoCRegistry.getRegistry().getImplementation(IRegistrationManager.class);
	static {
		applicationMappings.put(new Short("2"), "sigesnet");
		applicationMappings.put(new Short("5"), "smdnet");
		applicationMappings.put(new Short("9"), "cxanet");
		applicationMappings.put(new Short("10"), "lndnet");
		applicationMappings.put(new Short("11"), "cshnet");
		applicationMappings.put(new Short("12"), "noticiasnet");
		applicationMappings.put(new Short("13"), "navigationbar");
		applicationMappings.put(new Short("14"), "sigespdanet");
		applicationMappings.put(new Short("16"), "sienet");
		applicationMappings.put(new Short("15"), "messaging");
		applicationMappings.put(new Short("3"), "csenet");
		applicationMappings.put(new Short("17"), "sasnet");
		applicationMappings.put(new Short("19"), "ssoelearning");
		applicationMappings.put(new Short("25"), "exportacaosocrateserasmus");
		applicationMappings.put(new Short("18"), "sianet");
	}

	/**
	 * Derives the entity ID from the application name and generates a key from empty cpu and mac
	 * strings plus the edition. It then registers with null as the second argument. Both checked
	 * exceptions are only printed, so the caller's loop continues with the next application.
	 */
	private static void registerDIF2Application(String application, LicenseEditionType edition) {
		String entityID = Entity.getID(Entity.APPLICATION, application);
		String cpu = "";
		String mac = "";
		String newKey = license.generateKey(cpu, entityID, mac, edition);
		try {
			registrationManager.registerApplication(application, null, newKey);
		} catch (RegistrationManagerException e) {
			e.printStackTrace();
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finalize() {
		processDIF2ApplicationRegistrations();
	}

	/**
	 * Returns the shared static map itself, so changes made by a caller affect later registration
	 * passes.
	 */
	public Map<Short, String> getApplicationsMappings() {
		return applicationMappings;
	}

	public ArrayList<Feature> getExtendedFeatures() {
		// A new single-element list is built on each call.
		ArrayList<Feature> result = new ArrayList<Feature>();
		result.add(new Feature("SiGESnet",FeaturesNames.SIANET_TURMAS_HORARIOS));
		return result;
	}

	private void processDIF2ApplicationRegistrations() {
		for (Map.Entry<Short, String> entry : applicationMappings.entrySet()) {
			String dif2Application = entry.getValue();
			// Non-registrable applications are skipped entirely, including the client-name step
			// below.
			if (registrationManager.isApplicationRegistrable(dif2Application)) {
				LicenseEditionType edition = LicenseEditionType.STANDARD;
				// Registration status is read before any client-name change made in this
				// iteration.
				boolean registered = registrationManager.isApplicationRegistered(dif2Application);
				String dif2ClientName = DIFGeneralConfigurationParameters.getInstance().getClient();
				// A null or empty client name triggers the lookup, so it repeats for each
				// registrable entry until some iteration manages to set a name.
				if (dif2ClientName == null || "".equals(dif2ClientName)) {
					try {
						ProgramApplicationSessionLocal progSes = ProgramApplicationSessionUtil.getLocalHome().create();
						ProgramData prog = progSes.getProgram("SiGESnet");
						DIFGeneralConfigurationParameters.getInstance().setClient(prog.getClient());
						((IConfigurations) DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class)).writeConfiguration(DIFGeneralConfigurationParameters.getInstance());
					} catch (CreateException e) {
						e.printStackTrace();
					} catch (NamingException e) {
						e.printStackTrace();
					} catch (FinderException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (!registered) {
					// Only applications whose DIF1 registration under program code 1 exists get a
					// DIF2 registration; the rest stay unregistered.
					if (ApplicationRegistrationManager.isDIF1ApplicationRegistered(new Short((short) 1), entry.getKey())) {
						if (dif2Application.equals("cxanet")) {
							// For cxanet, documentosnet is also registered as STANDARD, before
							// cxanet itself and without its own registrable or registered check.
							registerDIF2Application("documentosnet", LicenseEditionType.STANDARD);
						}
						// For example, sianet (code 18) gets PREMIUM when feature
						// SIANET_TURMAS_HORARIOS is registered for codes 1 and 9; otherwise it
						// keeps STANDARD.
						if (dif2Application.equals("sianet") && ApplicationRegistrationManager.isFeatureRegistered(new Short("1"), new Short("9"), FeaturesNames.SIANET_TURMAS_HORARIOS)) {
							edition = LicenseEditionType.PREMIUM;
						}
						registerDIF2Application(dif2Application, edition);
					}
				}
			}
		}
	}
}
