/*
 * Turns hour and weekday schedule records into timetable layout data, with start hours as rows and
 * weekday codes as columns. The constructor stores the three record lists and parses the
 * institution's minimum duration into duracaoMin, which mapToTimeTableCellConfig uses to turn each
 * cell's duration into a span. The row lookup methods walk rowsDefinition in list order and
 * compare start hours as integers. Building headers resets headerDayOffset, and each weekday label
 * then advances it by one day from dateInit.
 */
package viewhelper.timetable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.ConfiguracaoInstituicaoData;

import tasks.taglibs.transferobjects.timetable.HeaderCell;
import tasks.taglibs.transferobjects.timetable.config.ConfigCellCompare;
import tasks.taglibs.transferobjects.timetable.config.ConfigCellFilter;
import tasks.taglibs.transferobjects.timetable.config.TimeTableCellConfig;
import tasks.taglibs.transferobjects.timetable.config.TimeTableConfig;

import util.dateutils.DateConverter;

public class CSHTimeTableConfig
	extends TimeTableConfig<ConfiguracaoHorarioData>
{
	/**
	 * Days after dateInit for the next header label's date.
	 */
	private int headerDayOffset = 0;

	public CSHTimeTableConfig(List<ConfiguracaoHorarioData> horariosConfig
			, List<ConfiguracaoHorarioData> hours
			, List<ConfiguracaoHorarioData> diasSemana
			, ConfiguracaoInstituicaoData _configInst)
	{
		timeTableConfig = horariosConfig;
		rowsDefinition = hours;
		colsDefinition = diasSemana;
		
		// If the minimum duration is not a decimal integer, the exception is printed and
		// duracaoMin is not set here.
		try {
			String durMin = _configInst.getDuracaoMinima();
			
			duracaoMin = Integer.parseInt(durMin,10);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
	}


	protected
	boolean check(ConfiguracaoHorarioData _data, ConfigCellFilter filter)
	{
		// The filter receives the start hour as the row and the weekday code as the column.
		return filter.accept(_data.getHoraInicio(),_data.getDiaSemana());
	}

	/**
	 * Returns _hourToCompare minus hour as integers, e.g. ("9","11") gives 2. An unparsable
	 * _hourToCompare counts as 0, and an unparsable hour yields exactly 1.
	 */
	public int compareHour(String hour, String _hourToCompare)
	{
		int hourToCheck;
		
		try {
			hourToCheck = Integer.parseInt(_hourToCompare,10);
		} catch (Exception e) {
			hourToCheck = 0;
		}
		
		int thisHora;
		
		try {
			thisHora = Integer.parseInt(hour,10);
		} catch (Exception e) {
			thisHora = hourToCheck - 1;
		}
		
		return hourToCheck - thisHora;
	}
	
	public ConfigCellCompare getConfigCellCompare()
	{
		return new ConfigCellCompare() {
			
			// Orders by row, then by column, each as "to check" minus reference. The DEF_ROW
			// column counts as 0, so it precedes every weekday; e.g. row 10 col 2 against row 10
			// col 3 gives 1.
			public int compare(String _row, String _col, String _rowToCheck,
					String _colToCheck)
			{
				int row 		= Integer.parseInt(_row);
				int rowToCheck 	= Integer.parseInt(_rowToCheck);
				
				int col 		= Integer.parseInt(_col.equals("DEF_ROW") ? "0" : _col);
				int colToCheck 	= Integer.parseInt(_colToCheck.equals("DEF_ROW") ? "0" : _colToCheck);
				
				if (rowToCheck - row == 0)
					return colToCheck - col;
				
				return rowToCheck - row;
			}
		};
	}

	public Hashtable<String,HeaderCell> getHeaderDefinitionCells()
	{
		Hashtable<String,HeaderCell> diasSemanaHeader = new Hashtable<String,HeaderCell>();
		// Resetting here makes the label dates start again at dateInit on every header build.
		headerDayOffset = 0;
		
		HeaderCell defHeader = new HeaderCell();
		
		defHeader.setId("DEF_ROW");
		
		diasSemanaHeader.put("DEF_ROW",defHeader);
		
		Object[] colDefObj = colsDefinition.toArray();
		
		// Weekday codes are compared as strings. Sorting before labelling makes the consecutive
		// dates follow weekday order.
		Arrays.sort(colDefObj, new Comparator<Object>() {

			public int compare(Object o1, Object o2) {
				
				ConfiguracaoHorarioData obj1 = (ConfiguracaoHorarioData) o1;
				ConfiguracaoHorarioData obj2 = (ConfiguracaoHorarioData) o2;
				
				return obj1.getDiaSemana().compareTo(obj2.getDiaSemana());
			}
			
		});
		
		for (int i = 0; i < colDefObj.length; i++) {
			
			ConfiguracaoHorarioData diaSemana = (ConfiguracaoHorarioData) colDefObj[i];
			HeaderCell header = new HeaderCell();
			
			header.setId(diaSemana.getDiaSemana());
			// A description shorter than three characters makes substring throw.
			header.setLabel(diaSemana.getDescDiaSemana().substring(0,3) + getNextDayToHeaderLabel());
			
			diasSemanaHeader.put(header.getId(),header);
			
		}
		return diasSemanaHeader;
	}

	private String getNextDayToHeaderLabel() {
		if (dateInit != null)
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateInit);
			cal.add(Calendar.DAY_OF_MONTH, headerDayOffset);
			cal.get(Calendar.DAY_OF_MONTH);
			
			// Calendar.MONTH counts from zero, hence the +1; e.g. 30 January plus 2 days gives "
			// 1-2".
			String headerLabel = " " + cal.get(Calendar.DAY_OF_MONTH) + "-" + ((new Integer(cal.get(Calendar.MONTH))) + 1);
			
			// Each call moves the offset from dateInit forward one day, so labels get consecutive
			// dates in sorted weekday order; each header build starts again from dateInit.
			headerDayOffset++;
			return headerLabel;
		}
		return "";
	}

	/**
	 * Expects rowsDefinition ascending by start hour: meeting a later hour before a match throws.
	 * With rows 8, 9 and 10, "9" gives "8". The first row, or no match by the end, gives null.
	 */
	public String getPreviousRow(String _row)
	{
		String prevRow = null;
		
		for (int i = 0; i < rowsDefinition.size(); i++)
		{
			ConfiguracaoHorarioData hora = (ConfiguracaoHorarioData) rowsDefinition.get(i);
			
			ConfigCellCompare comp = getConfigCellCompare();
		
			int resComp = comp.compare(hora.getHoraInicio(),"0",_row,"0");
			
			if (resComp == 0)
			{
				prevRow = i == 0 ? null : ((ConfiguracaoHorarioData) rowsDefinition.get(i-1)).getHoraInicio();
				break;
			}
			else if (resComp < 0)
				throw new RuntimeException("Registo nï¿½o encontrado!!! VERIFICAR SE A CONFIGURAï¿½ï¿½O DAS HORAS ESTï¿½ CORRECTA!");
		}
		return prevRow;
	}
	
	/**
	 * Returns the first row whose start hour numerically equals _row, as a DEF_ROW cell of span 0
	 * labelled with its description, or null.
	 */
	public TimeTableCellConfig getRowDefinitionCell(String _row)
	{
		for (int i = 0; i < rowsDefinition.size(); i++)
		{
			ConfiguracaoHorarioData hora = (ConfiguracaoHorarioData) rowsDefinition.get(i);
			
			if (compareHour(hora.getHoraInicio(),_row) == 0)
			{
				TimeTableCellConfig cellConf = new TimeTableCellConfig(false,"DEF_ROW",hora.getHoraInicio(),0);
				cellConf.setValue(hora.getDescHoraInicio());
				
				return cellConf;
			}
		}
		return null;
	}

	/**
	 * With before false, keeps hours strictly after _rowInit; with before true, hours strictly
	 * before it. With rows 8, 9 and 10 and "9", these give 10 and 8.
	 */
	public List<TimeTableCellConfig> getRowDefinitionCells(String _rowInit, boolean before)
	{
		List<TimeTableCellConfig> horasDef = new ArrayList<TimeTableCellConfig>();
		
		for (int i = 0; i < rowsDefinition.size(); i++)
		{
			ConfiguracaoHorarioData hora = (ConfiguracaoHorarioData) rowsDefinition.get(i);
			
			int res;
			
			if (!before)
				res = compareHour(hora.getHoraInicio(),_rowInit);
			else
				res = compareHour(_rowInit,hora.getHoraInicio());
			
			if (res < 0)
			{
				TimeTableCellConfig cellConf = new TimeTableCellConfig(false,"DEF_ROW",hora.getHoraInicio(),0);
				cellConf.setValue(hora.getDescHoraInicio());
				
				horasDef.add(cellConf);
			}
		}
		return horasDef;	
	}
	
	/**
	 * Keeps hours strictly between the bounds, e.g. 10 and 11 for rows 8 to 12 with "9" and "12".
	 * It stops at the first hour past _rowEnd, so it relies on ascending order.
	 */
	public List<TimeTableCellConfig> getRowDefinitionCells(String _rowInit, String _rowEnd)
	{
		List<TimeTableCellConfig> horasDef = new ArrayList<TimeTableCellConfig>();
		
		for (int i = 0; i < rowsDefinition.size(); i++)
		{
			ConfiguracaoHorarioData hora = (ConfiguracaoHorarioData) rowsDefinition.get(i);
			
			int resInit = compareHour(hora.getHoraInicio(),_rowInit);
			int resEnd = compareHour(hora.getHoraInicio(),_rowEnd);
			
			if (resInit < 0 && resEnd > 0)
			{
				TimeTableCellConfig cellConf = new TimeTableCellConfig(false,"DEF_ROW",hora.getHoraInicio(),0);
				cellConf.setValue(hora.getDescHoraInicio());
				horasDef.add(cellConf);
			}
			else if (resEnd < 0)
				break;
		}
		return horasDef;	
	}

	@Override
	protected
	TimeTableCellConfig mapToTimeTableCellConfig(ConfiguracaoHorarioData _data)
	{
		ConfiguracaoHorarioData confHorario = _data;
		// A cell is unavailable unless its flag is "S". The span is integer division, so 90 over
		// 30 gives 3 and 45 over 30 gives 1.
		return new TimeTableCellConfig(!confHorario.getCelulaDisponivel().equals("S")
				,confHorario.getDiaSemana()
				,confHorario.getHoraInicio()
				,Integer.parseInt(confHorario.getDuracaoCelula(),10) / duracaoMin
				);
	}
}
