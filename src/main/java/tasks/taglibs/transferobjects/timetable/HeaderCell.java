package tasks.taglibs.transferobjects.timetable;

/**
 * Cabecalho de uma coluna do horario: o id da coluna (ex: o dia da semana) e o texto mostrado.
 */
public class HeaderCell {

	private String id = null;

	private String label = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
