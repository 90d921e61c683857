/*
 * Plain bean for one school-year row: private fields with getters and setters and no logic.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Ano lectivo (tabela CSE.T_TBLECTIVO): o codigo (ex: 201011) e a forma de o mostrar (ex: 2010/11).
 */
public class AnoLectivoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdLectivo;
	private String cdLectivoForm;
	private String cdActual;
	/**
	 * Start and end are kept as text. AnoLectivoOracleHome's query does not select them, so they
	 * stay null on the rows it loads.
	 */
	private String dtInicio;
	private String dtFim;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdLectivoForm() {
		return cdLectivoForm;
	}

	public void setCdLectivoForm(String cdLectivoForm) {
		this.cdLectivoForm = cdLectivoForm;
	}

	public String getCdActual() {
		return cdActual;
	}

	public void setCdActual(String cdActual) {
		this.cdActual = cdActual;
	}

	public String getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(String dtInicio) {
		this.dtInicio = dtInicio;
	}

	public String getDtFim() {
		return dtFim;
	}

	public void setDtFim(String dtFim) {
		this.dtFim = dtFim;
	}

}
