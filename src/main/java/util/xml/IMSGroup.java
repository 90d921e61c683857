package util.xml;

import java.util.ArrayList;

/**
 * Um grupo da exportacao IMS para o eLearning: uma instituicao, um curso ou uma disciplina (turma), com os nomes curto e longo e as relacoes com os grupos a que pertence.
 */
public class IMSGroup {

	/**
	 * O tipo do grupo: instituicao (nivel 50), curso (80) ou disciplina (90).
	 */
	public static enum GroupType {
		INSTITUICAO, CURSO, DISCIPLINA
	}

	private String datasource;
	private String id;
	private String shortName;
	private String longName;
	private GroupType type;
	private ArrayList<IMSRelation> relations;

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getLongName() {
		return longName;
	}

	public void setLongName(String longName) {
		this.longName = longName;
	}

	public GroupType getType() {
		return type;
	}

	public void setType(GroupType type) {
		this.type = type;
	}

	public ArrayList<IMSRelation> getRelations() {
		return relations;
	}

	public void setRelations(ArrayList<IMSRelation> relations) {
		this.relations = relations;
	}
}
