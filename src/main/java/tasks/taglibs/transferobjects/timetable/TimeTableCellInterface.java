package tasks.taglibs.transferobjects.timetable;

/**
 * Celula de um horario, criada pelo TimeTableBuilder (createCell) e colocada nele (placeCell): a
 * posicao (coluna e linha onde comeca), quantas linhas ocupa, a cor, os textos (o da celula, o da
 * celula expandida e o do tooltip), os detalhes (pares chave/valor, por ordem, alguns ligados a um
 * link do horario) e os atributos com que se preenchem esses links.
 */
public interface TimeTableCellInterface {

	public String getColumn();

	public void setColumn(String column);

	public String getRow();

	public void setRow(String row);

	public String getCellText();

	public void setCellText(String cellText);

	public String getCellDetailsText();

	public void setCellDetailsText(String cellDetailsText);

	public String getToolTip();

	public void setToolTip(String toolTip);

	/**
	 * @param color
	 *            cor de fundo, no formato #RRGGBB
	 */
	public void setColor(String color);

	/**
	 * @param mergeValue
	 *            numero de linhas que a celula ocupa
	 */
	public void setMergeValue(int mergeValue);

	/**
	 * Junta um detalhe, mostrado com a celula expandida.
	 *
	 * @param key
	 *            chave do detalhe (id da mensagem que o identifica)
	 * @param value
	 *            valor do detalhe
	 */
	public void addNewDetail(String key, String value);

	/**
	 * Junta um detalhe que e um link do horario (ver TimeTableBuilder.addLink), preenchido com os
	 * atributos da celula.
	 *
	 * @param key
	 *            chave do detalhe
	 * @param linkId
	 *            id do link
	 */
	public void addNewDetailLink(String key, String linkId);

	/**
	 * Junta um atributo, usado para preencher os links da celula (${nome} no URL do link).
	 */
	public void addAttribute(String name, String value);
}
