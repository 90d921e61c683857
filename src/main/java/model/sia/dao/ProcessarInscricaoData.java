/*
 * Holds the outcome of processarInscricao: any error text, and whether a tentativa was created.
 */
package model.sia.dao;

/**
 * 
 * @see ProcessarInscricaoHome
 * 
 */
public class ProcessarInscricaoData {


	private String errors;
	private Boolean tentativaCriada;
	
	public String getErrors() {
		return errors;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}
	
	public Boolean getTentativaCriada() {
		return tentativaCriada;
	}

	public void setTentativaCriada(Boolean tentativaCriada) {
		this.tentativaCriada = tentativaCriada;
	}
}
