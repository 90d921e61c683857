/*
 * Holds one row of a weekly timetable: a time slot given by horaid and hora, plus one cell per
 * weekday column keyed "2" to "8". Each cell is an untyped Object that starts as an empty string,
 * and setDiaDaSemana routes a day id to the matching column setter.
 */
package tasks.sianet.horario;

/**
 * Linha que contem os dados principais de uma hora de aulas
 */
public class HoraSemanal{
	
	public String horaid 	= "";
	public String hora 	= "";

	/**
	 * Cells start as "" so a day that was never set reads as empty text rather than null. Any
	 * object can be stored in a cell.
	 */
	public Object semana2 = "";
	public Object semana3 = "";
	public Object semana4 = "";
	public Object semana5 = "";
	public Object semana6 = "";
	public Object semana7 = "";
	public Object semana8 = "";

	
	
	public String getHoraid() {
		return horaid;
	}

	public void setHoraid(String horaid) {
		this.horaid = horaid;
	}
	
	
	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	
	public Object getSemana2() {
		return semana2;
	}

	
	public void setSemana2(Object semana2) {
		this.semana2 = semana2;
	}

	
	public Object getSemana3() {
		return semana3;
	}

	
	public void setSemana3(Object semana3) {
		this.semana3 = semana3;
	}

	
	public Object getSemana4() {
		return semana4;
	}

	
	public void setSemana4(Object semana4) {
		this.semana4 = semana4;
	}

	
	public Object getSemana5() {
		return semana5;
	}

	
	public void setSemana5(Object semana5) {
		this.semana5 = semana5;
	}

	
	public Object getSemana6() {
		return semana6;
	}

	
	public void setSemana6(Object semana6) {
		this.semana6 = semana6;
	}

	
	public Object getSemana7() {
		return semana7;
	}

	
	public void setSemana7(Object semana7) {
		this.semana7 = semana7;
	}

	
	public Object getSemana8() {
		return semana8;
	}

	
	public void setSemana8(Object semana8) {
		this.semana8 = semana8;
	}

	/**
	 * Compares the id exactly against "2" to "8" and calls the matching setter, so "5" goes to
	 * setSemana5. Any other id, including null, matches no branch and leaves the row unchanged.
	 * The order of the checks does not matter because each one is an exact match.
	 */
	public void setDiaDaSemana(String id,Object value){
		
		if("2".equals(id))
			setSemana2(value);
		else if("3".equals(id))
			setSemana3(value);
		else if("5".equals(id))
			setSemana5(value);
		else if("4".equals(id))
			setSemana4(value);
		else if("6".equals(id))
			setSemana6(value);
		else if("7".equals(id))
			setSemana7(value);
		else if("8".equals(id))
			setSemana8(value);
	}
	
}
