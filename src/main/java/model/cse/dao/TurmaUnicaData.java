/*
 * Bean for one turma unica row. It extends ObjectData and exposes one String property per column,
 * and the property names match the FIELD_ values in TurmaUnicaHome, for example
 * FIELD_NM_TURMA_UNICA "DescTurmaUnica" maps to getDescTurmaUnica.
 */
package model.cse.dao;

import model.dao.ObjectData;

public class TurmaUnicaData extends ObjectData
{
	/**
	 * Most fields are named with a capital letter, while dispEscOrd and ordemDefault are not. The
	 * FIELD_ constants equal the accessor names, not the field names.
	 */
	private String AnoLectivo = null;
	private String CodCurso = null;
	private String CodDiscip = null;
	private String DescTurmaUnica = null;
	/**
	 * Without an initializer this field still defaults to null, the same as the fields set to null
	 * explicitly.
	 */
	private String dispEscOrd;
	private String NmCurso = null;
	private String ordemDefault;
	private String TurmaLaboratorio = null;
	private String TurmaPratica = null;
	private String TurmaTeorica = null;
	private String TurmaUnica = null;
	
	public String getAnoLectivo() {
		return AnoLectivo;
	}
	public String getCodCurso() {
		return CodCurso;
	}
	public String getCodDiscip() {
		return CodDiscip;
	}
	public String getDescTurmaUnica() {
		return DescTurmaUnica;
	}
	public String getDispEscOrd() {
		return dispEscOrd;
	}
	public String getNmCurso() {
		return NmCurso;
	}
	public String getOrdemDefault() {
		return ordemDefault;
	}
	public String getTurmaLaboratorio() {
		return TurmaLaboratorio;
	}
	public String getTurmaPratica() {
		return TurmaPratica;
	}
	public String getTurmaTeorica() {
		return TurmaTeorica;
	}
	public String getTurmaUnica() {
		return TurmaUnica;
	}
	/**
	 * Setters assign directly with no checks, so null or empty values are stored as given.
	 */
	public void setAnoLectivo(String anoLectivo) {
		AnoLectivo = anoLectivo;
	}
	public void setCodCurso(String codCurso) {
		CodCurso = codCurso;
	}
	public void setCodDiscip(String codDiscip) {
		CodDiscip = codDiscip;
	}
	public void setDescTurmaUnica(String descTurmaUnica) {
		DescTurmaUnica = descTurmaUnica;
	}
	public void setDispEscOrd(String dispEscOrd) {
		this.dispEscOrd = dispEscOrd;
	}
	public void setNmCurso(String nmCurso) {
		NmCurso = nmCurso;
	}
	public void setOrdemDefault(String ordemDefault) {
		this.ordemDefault = ordemDefault;
	}
	public void setTurmaLaboratorio(String turmaLaboratorio) {
		TurmaLaboratorio = turmaLaboratorio;
	}
	public void setTurmaPratica(String turmaPratica) {
		TurmaPratica = turmaPratica;
	}
	public void setTurmaTeorica(String turmaTeorica) {
		TurmaTeorica = turmaTeorica;
	}
	public void setTurmaUnica(String turmaUnica) {
		TurmaUnica = turmaUnica;
	}
	
	
}
