package tasks.taglibs.transferobjects.timetable.config;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import tasks.taglibs.transferobjects.timetable.HeaderCell;

import util.dateutils.DateConverter;

/**
 * Estrutura de um horario, a partir de tres listas de dados do modelo: as posicoes configuradas
 * (timeTableConfig), as linhas (rowsDefinition, ex: as horas de inicio) e as colunas
 * (colsDefinition, ex: os dias da semana). Cada subclasse diz como os seus dados dao as celulas
 * de configuracao, os cabecalhos e as linhas; o TimeTableBuilder usa esta estrutura para dispor
 * as celulas do horario.
 *
 * @param <T>
 *            classe dos dados de configuracao
 */
public abstract class TimeTableConfig<T> {

	/** Posicoes configuradas do horario. */
	protected List<T> timeTableConfig = new ArrayList<T>();

	/** Dados que definem as linhas, por ordem. */
	protected List<T> rowsDefinition = new ArrayList<T>();

	/** Dados que definem as colunas. */
	protected List<T> colsDefinition = new ArrayList<T>();

	/** Duracao de uma linha do horario (ex: minutos): as posicoes ocupam duracao / duracaoMin linhas. */
	protected int duracaoMin = 1;

	/** Data da primeira coluna, num horario semanal; null num horario sem datas. */
	protected Date dateInit = null;

	/**
	 * Define a data da primeira coluna (horario semanal).
	 *
	 * @param dateInit
	 *            data no formato dd-MM-yyyy; vazia ou invalida deixa o horario sem datas
	 */
	public void setDateInit(String dateInit) {
		try {
			this.dateInit = dateInit == null || dateInit.length() == 0 ? null
					: DateConverter.stringToDate(dateInit, "dd-MM-yyyy");
		} catch (ParseException e) {
			this.dateInit = null;
		}
	}

	/**
	 * @return true se os dados estao na posicao que o filtro procura
	 */
	protected abstract boolean check(T data, ConfigCellFilter filter);

	/**
	 * @return a ordem das posicoes do horario
	 */
	public abstract ConfigCellCompare getConfigCellCompare();

	/**
	 * @return os cabecalhos das colunas, pelo seu id (a coluna das linhas tem o id "DEF_ROW")
	 */
	public abstract Hashtable<String, HeaderCell> getHeaderDefinitionCells();

	/**
	 * @return a linha anterior a dada, ou null se for a primeira
	 */
	public abstract String getPreviousRow(String row);

	/**
	 * @return a celula de definicao da linha dada (o texto da linha), ou null se nao existir
	 */
	public abstract TimeTableCellConfig getRowDefinitionCell(String row);

	/**
	 * @return as celulas de definicao das linhas antes (before) ou depois da linha dada
	 */
	public abstract List<TimeTableCellConfig> getRowDefinitionCells(String rowInit, boolean before);

	/**
	 * @return as celulas de definicao das linhas entre as duas dadas
	 */
	public abstract List<TimeTableCellConfig> getRowDefinitionCells(String rowInit, String rowEnd);

	/**
	 * @return a configuracao da posicao que os dados descrevem
	 */
	protected abstract TimeTableCellConfig mapToTimeTableCellConfig(T data);

	/**
	 * @return a configuracao de todas as posicoes do horario, pela ordem dos dados
	 */
	public List<TimeTableCellConfig> getCellsConfig() {
		List<TimeTableCellConfig> cells = new ArrayList<TimeTableCellConfig>();
		for (T data : timeTableConfig)
			cells.add(mapToTimeTableCellConfig(data));
		return cells;
	}

	/**
	 * @return a configuracao da posicao que comeca na linha e coluna dadas, ou null se nao houver
	 */
	public TimeTableCellConfig getCellConfig(final String row, final String col) {
		ConfigCellFilter filter = new ConfigCellFilter() {

			public boolean accept(String dataRow, String dataCol) {
				return row.equals(dataRow) && col.equals(dataCol);
			}
		};
		for (T data : timeTableConfig) {
			if (check(data, filter))
				return mapToTimeTableCellConfig(data);
		}
		return null;
	}
}
