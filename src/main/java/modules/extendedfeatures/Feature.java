package modules.extendedfeatures;

/**
 * Uma funcionalidade estendida: o programa a que pertence e o seu nome.
 */
public class Feature {

	private final String program;

	private final String name;

	public Feature(String program, String name) {
		this.program = program;
		this.name = name;
	}

	public String getProgram() {
		return program;
	}

	public String getName() {
		return name;
	}
}
