/*
 * Collects, for one time slot, a list of values per weekday column keyed "2" to "8", the same keys
 * HoraSemanal uses. addDiaDaSemana appends to the matching list instead of replacing it, so
 * several entries can pile up in one cell before being used.
 */
package tasks.sianet.horario;

import java.util.ArrayList;

public class HoraSemanalTemp {
	
	public String hora = "";
	public String horaid = "";
	
	/**
	 * Raw lists, created when the object is built, so addDiaDaSemana can append without first
	 * checking for null.
	 */
	public ArrayList semana2 = new ArrayList();
	public ArrayList semana3 = new ArrayList();
	public ArrayList semana4 = new ArrayList();
	public ArrayList semana5 = new ArrayList();
	public ArrayList semana6 = new ArrayList();
	public ArrayList semana7 = new ArrayList();
	public ArrayList semana8 = new ArrayList();

	/**
	 * Appends in call order and keeps duplicates, so adding "A" twice for "3" leaves semana3 as
	 * ["A", "A"]. Any id outside "2" to "8", including null, is dropped without error.
	 */
	public void addDiaDaSemana(String id,String value){
		if("2".equals(id))
			semana2.add(value);
		else if("3".equals(id))
			semana3.add(value);
		else if("5".equals(id))
			semana5.add(value);
		else if("4".equals(id))
			semana4.add(value);
		else if("6".equals(id))
			semana6.add(value);
		else if("7".equals(id))
			semana7.add(value);
		else if("8".equals(id))
			semana8.add(value);
		
	}
	
		
	
	
public String getHora() {
		return hora;
	}




public String getHoraid() {
		return horaid;
	}




public ArrayList getSemana2() {
		return semana2;
	}




public ArrayList getSemana3() {
		return semana3;
	}




public ArrayList getSemana4() {
		return semana4;
	}




public ArrayList getSemana5() {
		return semana5;
	}




public ArrayList getSemana6() {
		return semana6;
	}




public ArrayList getSemana7() {
		return semana7;
	}




public ArrayList getSemana8() {
		return semana8;
	}




public void setHora(String hora) {
		this.hora = hora;
	}




public void setHoraid(String horaid) {
		this.horaid = horaid;
	}




/**
 * Each setSemanaN replaces the whole list. If it is given null, a later addDiaDaSemana for that
 * day throws a NullPointerException.
 */
public void setSemana2(ArrayList semana2) {
		this.semana2 = semana2;
	}




public void setSemana3(ArrayList semana3) {
		this.semana3 = semana3;
	}




public void setSemana4(ArrayList semana4) {
		this.semana4 = semana4;
	}




public void setSemana5(ArrayList semana5) {
		this.semana5 = semana5;
	}




public void setSemana6(ArrayList semana6) {
		this.semana6 = semana6;
	}




public void setSemana7(ArrayList semana7) {
		this.semana7 = semana7;
	}




public void setSemana8(ArrayList semana8) {
		this.semana8 = semana8;
	}




}
