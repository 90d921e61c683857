/*
 * Holds one institution's timetable structure for one institution code and cdLectivo:
 * configuration, weekdays, start hours, settings and occupation dates, all filled in by
 * HorarioCacheManager.
 */
package tasks.cshnet.baselogic;

import java.util.ArrayList;
import java.util.Calendar;

import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.ConfiguracaoInstituicaoData;
import model.csh.dao.DetalheAulaData;

public class EstruturaHorarioInstituicao {

	/**
	 * Set once at construction; the cache compares it with its duration to decide when to rebuild
	 * this entry.
	 */
	private Long							creatonTimeInMiliseconds	= Calendar.getInstance().getTimeInMillis();
	public ConfiguracaoInstituicaoData		listConfInstituicao			= null;
	public ArrayList<ConfiguracaoHorarioData>	listDiasSemana				= new ArrayList<ConfiguracaoHorarioData>();
	public ArrayList<ConfiguracaoHorarioData>	listHorasInicio				= new ArrayList<ConfiguracaoHorarioData>();
	public ArrayList<ConfiguracaoHorarioData>	listConfiguracoes			= new ArrayList<ConfiguracaoHorarioData>();
	public DetalheAulaData				datasOcupacao				= null;

	
	public Long getCreatonTime() {
	    return creatonTimeInMiliseconds;
	}

}
