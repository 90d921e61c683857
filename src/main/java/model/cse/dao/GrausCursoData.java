package model.cse.dao;

import model.dao.ObjectData;

/**
 * Classe que representa os dados referentes à tabela GrausCurso.
 * 
 * 
 * 
 */
public class GrausCursoData extends ObjectData {

	/**
	 * Every column, codes and flags included, is held as a String. Property names match the
	 * aliases in GrausCursoOracleHome and the FIELD_ constants in GrausCursoHome.
	 */
	private String cdGrau;
	private String dsGrau;
	private String dsAbrevGrau;
	private String protegido;
	private String cdActivo;
	/**
	 * @return cdGrau
	 */
	public String getCdGrau() {
		return cdGrau;
	}
	/**
	 * @param cdGrau atribui a cdGrau.
	 */
	public void setCdGrau(String cdGrau) {
		this.cdGrau = cdGrau;
	}
	/**
	 * @return dsGrau
	 */
	public String getDsGrau() {
		return dsGrau;
	}
	/**
	 * @param dsGrau atribui a dsGrau.
	 */
	public void setDsGrau(String dsGrau) {
		this.dsGrau = dsGrau;
	}
	/**
	 * @return dsAbrevGrau
	 */
	public String getDsAbrevGrau() {
		return dsAbrevGrau;
	}
	/**
	 * @param dsAbrevGrau atribui a dsAbrevGrau.
	 */
	public void setDsAbrevGrau(String dsAbrevGrau) {
		this.dsAbrevGrau = dsAbrevGrau;
	}
	/**
	 * @return protegido
	 */
	public String getProtegido() {
		return protegido;
	}
	/**
	 * @param protegido atribui a protegido.
	 */
	public void setProtegido(String protegido) {
		this.protegido = protegido;
	}
	/**
	 * @return cdActivo
	 */
	public String getCdActivo() {
		return cdActivo;
	}
	/**
	 * @param cdActivo atribui a cdActivo.
	 */
	public void setCdActivo(String cdActivo) {
		this.cdActivo = cdActivo;
	}
		
}
