/*
 * Carries the inputs of one timetable build: the institution configuration, the lectivo code, the
 * institution code, and three lists of ConfiguracaoHorarioData for weekdays, start hours and
 * general settings. It also carries cleanHorario, an insertion-ordered map from a key to its
 * HoraSemanal row, which holds the result. The class is a plain holder: only the String overload
 * of setCdInstituic does any work, by parsing its argument.
 */
package tasks.sianet.horario;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.ConfiguracaoInstituicaoData;

public class HorarioInitData {
	
	private ConfiguracaoInstituicaoData confInstituicao;
	
	private String cdLectivo;
	
	/**
	 * The three lists stay null until their setters are called. Callers must set them before
	 * iterating.
	 */
	private ArrayList<ConfiguracaoHorarioData> listDiasSemana;
	
	private ArrayList<ConfiguracaoHorarioData> listHorasInicio;
	
	private ArrayList<ConfiguracaoHorarioData> listConfiguracoes;
	
	//Linked apesar de tudo para manter a ordem da lista de entrada ,
	private LinkedHashMap<String, HoraSemanal> 	cleanHorario	= new LinkedHashMap<String, HoraSemanal>();
	
	/**
	 * Stays null until one of the two setCdInstituic overloads is called.
	 */
	private Integer cdInstituic = null;

			
	public ConfiguracaoInstituicaoData getConfInstituicao() {
		return confInstituicao;
	}

	public void setConfInstituicao(
			ConfiguracaoInstituicaoData confInstituicao) {
		this.confInstituicao = confInstituicao;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public ArrayList<ConfiguracaoHorarioData> getListDiasSemana() {
		return listDiasSemana;
	}

	public void setListDiasSemana(
			ArrayList<ConfiguracaoHorarioData> listDiasSemana) {
		this.listDiasSemana = listDiasSemana;
	}

	public ArrayList<ConfiguracaoHorarioData> getListHorasInicio() {
		return listHorasInicio;
	}

	public void setListHorasInicio(
			ArrayList<ConfiguracaoHorarioData> listHorasInicio) {
		this.listHorasInicio = listHorasInicio;
	}

	public ArrayList<ConfiguracaoHorarioData> getListConfiguracoes() {
		return listConfiguracoes;
	}

	public void setListConfiguracoes(
			ArrayList<ConfiguracaoHorarioData> listConfiguracoes) {
		this.listConfiguracoes = listConfiguracoes;
	}

	/**
	 * Returns the live map, not a copy, so callers that add rows through it change this object's
	 * state.
	 */
	public LinkedHashMap<String, HoraSemanal> getCleanHorario() {
		return cleanHorario;
	}

	/**
	 * Replaces the map. Keep it a LinkedHashMap so rows are read back in the order they were
	 * inserted.
	 */
	public void setCleanHorario(LinkedHashMap<String, HoraSemanal> cleanHorario) {
		this.cleanHorario = cleanHorario;
	}

	public Integer getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(Integer cdInstituic) {
		this.cdInstituic = cdInstituic;
	}
	
	/**
	 * Parses decimal text, so "12" becomes 12. A null or non-numeric string throws
	 * NumberFormatException and leaves the previous value in place.
	 */
	public void setCdInstituic(String cdInstituic) {
		this.cdInstituic = new Integer(cdInstituic);
	}

}
