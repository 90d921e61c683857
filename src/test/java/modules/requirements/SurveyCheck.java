package modules.requirements;

import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

/**
 * Runs one survey requirement for a student of a course and prints whether it is met: a program of
 * its own, so that its JVM resolves the survey sites' host names through stubs/hosts.
 */
public class SurveyCheck {

	public static void main(String[] args) throws Exception {
		RequirementModule requirement = (RequirementModule) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		Hashtable<String, String> context = new Hashtable<String, String>();
		context.put("codigoAluno", args[1]);
		context.put("codigoCurso", args[2]);
		requirement.inicialization(context, new HashMap<>());
		requirement.processRequirementValidations();
		System.out.println("VALID=" + requirement.isValid());
	}
}
