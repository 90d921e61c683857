package tasks.taglibs.transferobjects.timetable.config;

/**
 * Configuracao de uma posicao do horario: a coluna e a linha onde comeca, quantas linhas ocupa, se
 * esta bloqueada (nao se pode marcar nada nela) e, nas celulas de definicao das linhas, o texto que
 * mostra (ex: "08:00").
 */
public class TimeTableCellConfig {

	private final boolean blocked;

	private final String column;

	private final String row;

	private final int mergeValue;

	private String value = null;

	/**
	 * @param blocked
	 *            true se a posicao nao esta disponivel
	 * @param column
	 *            coluna da posicao
	 * @param row
	 *            linha onde a posicao comeca
	 * @param mergeValue
	 *            numero de linhas que ocupa (0 ou 1: so a sua)
	 */
	public TimeTableCellConfig(boolean blocked, String column, String row, int mergeValue) {
		this.blocked = blocked;
		this.column = column;
		this.row = row;
		this.mergeValue = mergeValue;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public String getColumn() {
		return column;
	}

	public String getRow() {
		return row;
	}

	public int getMergeValue() {
		return mergeValue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
