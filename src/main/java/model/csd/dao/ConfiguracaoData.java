package model.csd.dao;

import model.dao.ObjectData;

/**
 * A configuracao dos sumarios (csd.t_config_csd): o numero de horas, depois da aula, em que o
 * sumario pode ser lancado.
 */
public class ConfiguracaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String diasLancamento = null;

	public String getDiasLancamento() {
		return diasLancamento;
	}

	public void setDiasLancamento(String diasLancamento) {
		this.diasLancamento = diasLancamento;
	}
}
