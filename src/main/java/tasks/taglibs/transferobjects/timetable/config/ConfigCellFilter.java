package tasks.taglibs.transferobjects.timetable.config;

/**
 * Filtro de celulas de configuracao de um horario: aceita as posicoes (linha e coluna) que
 * procura. Cada TimeTableConfig diz, no seu check, que valores dos seus dados sao a linha e a
 * coluna.
 */
public interface ConfigCellFilter {

	/**
	 * @param row
	 *            linha da celula (ex: a hora de inicio)
	 * @param col
	 *            coluna da celula (ex: o dia da semana)
	 * @return true se a celula e a procurada
	 */
	public boolean accept(String row, String col);
}
