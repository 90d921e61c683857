/*
 * Per-session container for schedule state: an insertion-ordered map of HoraSemanal entries, three
 * maps from String keys to lists of TemporaryData, a flat TemporaryData list and a list of
 * PeriodoHorarioData. It holds no logic of its own. Callers change the collections through the
 * getters, which return the live objects, or swap them wholesale through the setters. Every
 * collection starts empty, so getters return non-null values unless a setter was given null.
 */
package tasks.sianet.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import model.csh.dao.PeriodoHorarioData;

import tasks.sianet.horario.HoraSemanal;
import tasks.sianet.horario.TemporaryData;

public class SessionHorario {
	
	/**
	 * Single-letter status codes grouped in a nested class, so callers reference them as
	 * HorarioCellStatus.TEMP_CELL and so on; each is a static String shared by all instances.
	 */
	public static class HorarioCellStatus {
		public static String TEMP_CELL = "T";
		public static String FINAL_CELL = "D";
		public static String WITH_MORE_TEMP_CELL = "M";
		public static String CONFLIT_CELL = "C";
	}

	/**
	 * A LinkedHashMap keeps keys in insertion order, so iterating it returns entries in the order
	 * they were added, unlike the HashMap fields below.
	 */
	private LinkedHashMap<String, HoraSemanal> horarioDisplay =  new LinkedHashMap<String, HoraSemanal>();
	private HashMap<String, LinkedList<TemporaryData>> conflitCells = new HashMap<String, LinkedList<TemporaryData>>();
	private HashMap<String, ArrayList<TemporaryData>> conflitTurmas = new HashMap<String, ArrayList<TemporaryData>>();
	private HashMap<String, ArrayList<TemporaryData>> horarioTurmas = new HashMap<String, ArrayList<TemporaryData>>();
	private ArrayList<TemporaryData> tempData = new ArrayList<TemporaryData>();

	private ArrayList<PeriodoHorarioData> periodosHorario = new ArrayList<PeriodoHorarioData>();

	public ArrayList<TemporaryData> getTempData() {
		return tempData;
	}

	public void setTempData(ArrayList<TemporaryData> tempData) {
		this.tempData = tempData;
	}

	/**
	 * Returns the map itself, not a copy, so changes made through it are seen by every later
	 * reader of this session.
	 */
	public LinkedHashMap<String, HoraSemanal> getHorarioDisplay() {
		return horarioDisplay;
	}

	public void setHorarioDisplay(LinkedHashMap<String, HoraSemanal> horarioDisplay) {
		this.horarioDisplay = horarioDisplay;
	}

	public HashMap<String, LinkedList<TemporaryData>> getConflitCells() {
		return conflitCells;
	}

	/**
	 * Replaces the reference, so a map obtained earlier from the getter is no longer part of this
	 * object.
	 */
	public void setConflitCells(HashMap<String, LinkedList<TemporaryData>> conflitCells) {
		this.conflitCells = conflitCells;
	}
	
	public HashMap<String, ArrayList<TemporaryData>> getConflitTurmas() {
		return conflitTurmas;
	}

	public void setConflitTurmas(HashMap<String, ArrayList<TemporaryData>> conflitTurmas) {
		this.conflitTurmas = conflitTurmas;
	}

	public HashMap<String, ArrayList<TemporaryData>> getHorarioTurmas() {
		return horarioTurmas;
	}

	public void setHorarioTurmas(HashMap<String, ArrayList<TemporaryData>> horarioTurmas) {
		this.horarioTurmas = horarioTurmas;
	}
	
	public ArrayList<PeriodoHorarioData> getPeriodosHorario() {
		return periodosHorario;
	}

	public void setPeriodosHorario(ArrayList<PeriodoHorarioData> periodosHorario) {
		this.periodosHorario = periodosHorario;
	}
}
