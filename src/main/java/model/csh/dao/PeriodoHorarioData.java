package model.csh.dao;

/**
 * Holds every period column as a String, codes and dates included. Each field stays null until its
 * setter runs.
 */
public class PeriodoHorarioData {

	/**
	 * cdInstituicao is text here, although the PeriodoHorarioHome finders take the institution as
	 * an Integer.
	 */
	private String cdInstituicao = null;
	private String cdLectivo = null;
	private String descricao = null;
	/**
	 * dtFim and dtInicio are strings, and String.compareTo orders them by characters. Parse them
	 * before comparing them as dates.
	 */
	private String dtFim = null;
	private String dtInicio = null;
	private String idPeriodo = null;
	private String obsPriv = null;
	private String obsPub = null;

	/**
	 * @return field cdInstituicao references to table field 'CD_INSTITUICAO' from
	 *         database.
	 */
	public String getCdInstituicao() {
		return cdInstituicao;
	}

	/**
	 * @return field cdLectivo references to table field 'CD_LECTIVO' from database.
	 */
	public String getCdLectivo() {
		return cdLectivo;
	}

	/**
	 * @return field descricao references to table field 'DESCRICAO' from database.
	 */
	public String getDescricao() {
		return descricao;
	}

	/**
	 * @return field dtFim references to table field 'DT_FIM' from database.
	 */
	public String getDtFim() {
		return dtFim;
	}

	/**
	 * @return field dtInicio references to table field 'DT_INICIO' from database.
	 */
	public String getDtInicio() {
		return dtInicio;
	}

	/**
	 * @return field idPeriodo references to table field 'ID_PERIODO' from database.
	 */
	public String getIdPeriodo() {
		return idPeriodo;
	}

	/**
	 * @return field obsPriv references to table field 'OBS_PRIV' from database.
	 */
	public String getObsPriv() {
		return obsPriv;
	}

	/**
	 * @return field obsPub references to table field 'OBS_PUB' from database.
	 */
	public String getObsPub() {
		return obsPub;
	}

	/**
	 * @param cdInstituicao references to table field 'CD_INSTITUICAO' from database.
	 */
	public void setCdInstituicao(String cdInstituicao) {
		this.cdInstituicao = cdInstituicao;
	}

	/**
	 * @param cdLectivo references to table field 'CD_LECTIVO' from database.
	 */
	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	/**
	 * @param descricao references to table field 'DESCRICAO' from database.
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * @param dtFim references to table field 'DT_FIM' from database.
	 */
	public void setDtFim(String dtFim) {
		this.dtFim = dtFim;
	}

	/**
	 * @param dtInicio references to table field 'DT_INICIO' from database.
	 */
	public void setDtInicio(String dtInicio) {
		this.dtInicio = dtInicio;
	}

	/**
	 * @param idPeriodo references to table field 'ID_PERIODO' from database.
	 */
	public void setIdPeriodo(String idPeriodo) {
		this.idPeriodo = idPeriodo;
	}

	/**
	 * @param obsPriv references to table field 'OBS_PRIV' from database.
	 */
	public void setObsPriv(String obsPriv) {
		this.obsPriv = obsPriv;
	}

	/**
	 * @param obsPub references to table field 'OBS_PUB' from database.
	 */
	public void setObsPub(String obsPub) {
		this.obsPub = obsPub;
	}


}
