/*
 * Holds one lesson cell of a timetable. Its position is given by horaId and dayId, and it also
 * stores the class, the span in cells, the display text, the discipline, the class type, the
 * period code, a status string and an enrolled flag. Both loaded constructors copy these values
 * from a DetalheHorarioRefData record and differ only in how inscrita is set. Equality and hashing
 * use only discipline, topologia and turma, so the same class placed at different times or with
 * different status counts as one element in a set or map.
 */
package tasks.sianet.horario;

import model.csh.dao.DetalheHorarioRefData;

/**
 * Objecto que mantem informacao disciplinar de uma aula do horario
 */

public class TemporaryData{
	

	public String horaId;
	public String dayId;
	public String turmaId;
	/**
	 * Kept as text exactly as the record returns it. It is not parsed here.
	 */
	public String numCelulas;
	public String textoAula;
	public String cdDisciplina;
	public String topologia;
	/**
	 * Filled from the record's period code (getCdPeriodo), not from a separate duration field.
	 */
	public String cdDuracao; 
	public String status;
	public boolean inscrita;

	

	public TemporaryData(){}
	
	/**
	 * Copies the slot, span, class type and class from the record, and builds textoAula as "abrev
	 * [tipo] turma sala". With "MAT", "T", "T1" and "S1" the result is "MAT [T] T1 S1". A null
	 * part appears as the text "null" because plain string concatenation is used.
	 */
	public TemporaryData(DetalheHorarioRefData dataMigratedFromDB,String status,boolean inscrita){
		setDayId(dataMigratedFromDB.getDiaSemana());
		setHoraId(dataMigratedFromDB.getHoraInicio());
		setNumCelulas(dataMigratedFromDB.getTotalCelulas());
		setTopologia(dataMigratedFromDB.getTipoTurma());
		setTurmaId(dataMigratedFromDB.getCdTurma());
		setTextoAula(dataMigratedFromDB.getAbrevDiscip() + " ["+ dataMigratedFromDB.getTipoTurma()+"] " +
				dataMigratedFromDB.getCdTurma() + " " + dataMigratedFromDB.getDescSala());
		setCdDisciplina(dataMigratedFromDB.getCdDiscip());
		setCdDuracao(dataMigratedFromDB.getCdPeriodo());
		setInscrita(inscrita);
		
		setStatus(status);
	}
	
	
/**
 * Does the same copying as the three-argument constructor but always sets inscrita to false.
 */
public TemporaryData(DetalheHorarioRefData dataMigratedFromDB,String status){
	setDayId(dataMigratedFromDB.getDiaSemana());
	setHoraId(dataMigratedFromDB.getHoraInicio());
	setNumCelulas(dataMigratedFromDB.getTotalCelulas());
	setTopologia(dataMigratedFromDB.getTipoTurma());
	setTurmaId(dataMigratedFromDB.getCdTurma());
	setTextoAula(dataMigratedFromDB.getAbrevDiscip() + " ["+ dataMigratedFromDB.getTipoTurma()+"] " +
			dataMigratedFromDB.getCdTurma() + " " + dataMigratedFromDB.getDescSala());
	setCdDisciplina(dataMigratedFromDB.getCdDiscip());
	setCdDuracao(dataMigratedFromDB.getCdPeriodo());
	setInscrita(false);
	
	setStatus(status);
}

	public String getStatus() {
		return status;
	}




	public void setStatus(String status) {
		this.status = status;
	}




	public String getHoraId() {
		return horaId;
	}
	



	public void setHoraId(String horaId) {
		this.horaId = horaId;
	}




	public String getDayId() {
		return dayId;
	}




	public void setDayId(String dayId) {
		this.dayId = dayId;
	}




	public String getTurmaId() {
		return turmaId;
	}




	public void setTurmaId(String turmaId) {
		this.turmaId = turmaId;
	}




	public String getTextoAula() {
		return textoAula;
	}




	public void setTextoAula(String textoAula) {
		this.textoAula = textoAula;
	}




	public String getNumCelulas() {
		return numCelulas;
	}




	public void setNumCelulas(String numCelulas) {
		this.numCelulas = numCelulas;
	}




	public String getTopologia() {
		return topologia;
	}




	public void setTopologia(String topologia) {
		this.topologia = topologia;
	}




	public String getCdDisciplina() {
		return cdDisciplina;
	}




	public void setCdDisciplina(String cdDisciplina) {
		this.cdDisciplina = cdDisciplina;
	}




	 /**
	  * True only when discipline, topologia and turma are each non-null on this object and equal
	  * to the other object's values. If any of the three is null on this side, the result is
	  * false. Slot, status and text are not compared.
	  */
	 @Override
	 public boolean equals(Object temporaryData) {	
		  
		 if(!(temporaryData instanceof TemporaryData)) return false;
		 
		 return (this.getCdDisciplina() != null && 
		 			this.getCdDisciplina().equals(((TemporaryData)temporaryData).getCdDisciplina()) && 
			 this.getTopologia() != null && 
			 		this.getTopologia().equals(((TemporaryData)temporaryData).getTopologia()) &&
			 this.getTurmaId() != null &&
			 		this.getTurmaId().equals(((TemporaryData)temporaryData).getTurmaId()));
	 }

	 /**
	  * Joins the same three fields as equals with "#" and hashes the result, so "MAT", "T" and
	  * "T1" hash as "MAT#T#T1". Objects that are equal share these values and therefore share a
	  * hash.
	  */
	 @Override
	 public int hashCode() {
        return (this.getCdDisciplina() + "#" + this.getTopologia() + "#" + this.getTurmaId()).hashCode();
     }
	 

	
	public boolean isInscrita() {
		return inscrita;
	}




	public void setInscrita(boolean inscrita) {
		this.inscrita = inscrita;
	}




	public String getCdDuracao() {
		return cdDuracao;
	}




	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	 
}
