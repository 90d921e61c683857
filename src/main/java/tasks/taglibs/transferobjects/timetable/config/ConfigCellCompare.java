package tasks.taglibs.transferobjects.timetable.config;

/**
 * Ordem das celulas de um horario: compara duas posicoes (linha e coluna). O resultado e positivo
 * quando a segunda posicao vem depois da primeira, zero quando sao a mesma e negativo quando vem
 * antes; a linha decide primeiro e a coluna so desempata.
 */
public interface ConfigCellCompare {

	/**
	 * @param row
	 *            linha da primeira posicao
	 * @param col
	 *            coluna da primeira posicao
	 * @param rowToCheck
	 *            linha da segunda posicao
	 * @param colToCheck
	 *            coluna da segunda posicao
	 * @return positivo se a segunda vem depois, 0 se sao a mesma, negativo se vem antes
	 */
	public int compare(String row, String col, String rowToCheck, String colToCheck);
}
