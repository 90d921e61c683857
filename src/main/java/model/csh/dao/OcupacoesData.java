package model.csh.dao;

/**
 * Holds every t_ocupacoes column as a String, numbers and dates included, so callers parse values
 * themselves. Each field starts null and stays null until its setter runs.
 */
public class OcupacoesData {
	private String aulaMarcada = null;
	private String campoReferencia = null;
	private String cdTipoOcupacao = null;
	/**
	 * dtOcupacao is text here, while OcupacoesHome.findById matches the occupation date as a
	 * Timestamp.
	 */
	private String dtOcupacao = null;	
	/**
	 * Keep this in step with FIELD_DURACAO. OcupacoesOracleHome selects column duracao_aula under
	 * the alias Duracao, so the property name does not follow the column name.
	 */
	private String duracao = null;
	private String geracaoAutomatica = null;
	private String nrAula = null;
	private String nrMarcacao = null;
	/**
	 * nrOcupacao is text here. OcupacoesHome takes the occupation number as a Long in most methods
	 * and as an Integer in findById.
	 */
	private String nrOcupacao = null;
	private String observacoes = null;
	/**
	 * totalCelulas is text here, while marcarAlocacao receives the cell count as an Integer.
	 */
	private String totalCelulas = null;
	private String utilizador = null;

	/**
	 * @return field aulaMarcada references to table field 'AULA_MARCADA' from database.
	 */
	public String getAulaMarcada() {
		return aulaMarcada;
	}

	/**
	 * @return field campoReferencia references to table field 'CAMPO_REFERENCIA' from database.
	 */
	public String getCampoReferencia() {
		return campoReferencia;
	}

	/**
	 * @return field cdTipoOcupacao references to table field 'CD_TIPO_OCUPACAO' from database.
	 */
	public String getCdTipoOcupacao() {
		return cdTipoOcupacao;
	}

	/**
	 * @return field dtOcupacao references to table field 'DT_OCUPACAO' from database.
	 */
	public String getDtOcupacao() {
		return dtOcupacao;
	}

	/**
	 * @return field duracao references to table field 'DURACAO_AULA' from database.
	 */
	public String getDuracao() {
		return duracao;
	}

	/**
	 * @return field geracaoAutomatica references to table field 'GERACAO_AUTOMATICA' from database.
	 */
	public String getGeracaoAutomatica() {
		return geracaoAutomatica;
	}

	/**
	 * @return field nrAula references to table field 'NR_AULA' from database.
	 */
	public String getNrAula() {
		return nrAula;
	}

	/**
	 * @return field nrMarcacao references to table field 'NR_MARCACAO' from database.
	 */
	public String getNrMarcacao() {
		return nrMarcacao;
	}

	/**
	 * @return field nrOcupacao references to table field 'NR_OCUPACAO' from database.
	 */
	public String getNrOcupacao() {
		return nrOcupacao;
	}

	/**
	 * @return field observacoes references to table field 'OBSERVACOES' from database.
	 */
	public String getObservacoes() {
		return observacoes;
	}

	/**
	 * @return field totalCelulas references to table field 'TOTAL_CELULAS' from database.
	 */
	public String getTotalCelulas() {
		return totalCelulas;
	}

	/**
	 * @return field utilizador references to table field 'UTILIZADOR' from database.
	 */
	public String getUtilizador() {
		return utilizador;
	}

	/**
	 * @param aulaMarcada references to table field 'AULA_MARCADA' from database.
	 */
	public void setAulaMarcada(String aulaMarcada) {
		this.aulaMarcada = aulaMarcada;
	}

	/**
	 * @param campoReferencia references to table field 'CAMPO_REFERENCIA' from database.
	 */
	public void setCampoReferencia(String campoReferencia) {
		this.campoReferencia = campoReferencia;
	}

	/**
	 * @param cdTipoOcupacao references to table field 'CD_TIPO_OCUPACAO' from database.
	 */
	public void setCdTipoOcupacao(String cdTipoOcupacao) {
		this.cdTipoOcupacao = cdTipoOcupacao;
	}

	/**
	 * @param dtOcupacao references to table field 'DT_OCUPACAO' from database.
	 */
	public void setDtOcupacao(String dtOcupacao) {
		this.dtOcupacao = dtOcupacao;
	}

	/**
	 * @param duracao references to table field 'DURACAO_AULA' from database.
	 */
	public void setDuracao(String duracao) {
		this.duracao = duracao;
	}

	/**
	 * @param geracaoAutomatica references to table field 'GERACAO_AUTOMATICA' from database.
	 */
	public void setGeracaoAutomatica(String geracaoAutomatica) {
		this.geracaoAutomatica = geracaoAutomatica;
	}

	/**
	 * @param nrAula references to table field 'NR_AULA' from database.
	 */
	public void setNrAula(String nrAula) {
		this.nrAula = nrAula;
	}

	/**
	 * @param nrMarcacao references to table field 'NR_MARCACAO' from database.
	 */
	public void setNrMarcacao(String nrMarcacao) {
		this.nrMarcacao = nrMarcacao;
	}

	/**
	 * @param nrOcupacao references to table field 'NR_OCUPACAO' from database.
	 */
	public void setNrOcupacao(String nrOcupacao) {
		this.nrOcupacao = nrOcupacao;
	}

	/**
	 * @param observacoes references to table field 'OBSERVACOES' from database.
	 */
	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * @param totalCelulas references to table field 'TOTAL_CELULAS' from database.
	 */
	public void setTotalCelulas(String totalCelulas) {
		this.totalCelulas = totalCelulas;
	}

	/**
	 * @param utilizador references to table field 'UTILIZADOR' from database.
	 */
	public void setUtilizador(String utilizador) {
		this.utilizador = utilizador;
	}

}
