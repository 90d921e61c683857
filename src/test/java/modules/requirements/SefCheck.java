package modules.requirements;

import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.implementation.sianet.sef.validaalunos.RequirementImpl;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.siges.integration.sef.SEFConfiguration;
import pt.bratevex.utils.config.IConfigurations;

/**
 * Runs the SEF requirement for students of a course against the certification service at
 * localhost:PORT and prints each one's outcome and whether it is met: a program of its own, so
 * that its JVM trusts the stand-in's certificate (javax.net.ssl.trustStore). Arguments: port,
 * course, students.
 */
public class SefCheck {

	public static void main(String[] args) throws Exception {
		// The SIGES identity type 62 is the SEF's T (residence permit); set before the type map is built
		SEFConfiguration conf = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(SEFConfiguration.class);
		conf.setTipoDocumentoT("62");
		conf.setServer("localhost:" + args[0]);
		SEFConfiguration.setConfiguration(conf);
		for (int i = 2; i < args.length; i++) {
			Hashtable<String, String> context = new Hashtable<String, String>();
			context.put("codigoCurso", args[1]);
			context.put("codigoAluno", args[i]);
			RequirementImpl requirement = new RequirementImpl();
			requirement.inicialization(context, new HashMap<>());
			requirement.processRequirementValidations();
			System.out.println("SEF " + args[i] + "=" + requirement.getAdicionalMessage() + ";" + requirement.isValid());
		}
		System.exit(0);
	}
}
