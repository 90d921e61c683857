package util.xml;

/**
 * Uma relacao de um grupo IMS com outro grupo (ex: a turma com o seu curso), pelo identificador e a origem deste.
 */
public class IMSRelation {

	private String id;
	private String source;
	private String label;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
