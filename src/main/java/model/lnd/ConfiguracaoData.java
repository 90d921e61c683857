/*
 * Mutable record of the configuration for posting pautas, extending ObjectData, with nine String
 * settings that each stay null until set. Flags such as mostrarTipoAluno, imprimirPautaSeLancada
 * and activarSegurancaPautas are stored as text rather than booleans, so callers compare the
 * stored string themselves. staEpoAviso and dsStaEpoAviso are a code and its description, set
 * independently.
 */
package model.lnd;

import model.dao.ObjectData;

/**
 * A configuracao do lancamento de pautas (lnd.t_config_lnd). As propriedades sao as colunas que
 * ConfiguracaoHome nomeia.
 */
public class ConfiguracaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String mostrarTipoAluno = null;
	private String imprimirPautaSeLancada = null;
	private String alterarDatas = null;
	/**
	 * The minimum grade is held as text; existeNotaMinImpressao and docEscolheNotaMinImp are
	 * separate fields, and nothing here ties their values to whether this one is set.
	 */
	private String notaMinimaImpressao = null;
	private String docEscolheNotaMinImp = null;
	private String existeNotaMinImpressao = null;
	/**
	 * Because this is a String, a null and any unexpected text both fall to whatever the caller
	 * does with them.
	 */
	private String activarSegurancaPautas = null;
	private String staEpoAviso = null;
	private String dsStaEpoAviso = null;

	public String getMostrarTipoAluno() {
		return mostrarTipoAluno;
	}

	public void setMostrarTipoAluno(String mostrarTipoAluno) {
		this.mostrarTipoAluno = mostrarTipoAluno;
	}

	public String getImprimirPautaSeLancada() {
		return imprimirPautaSeLancada;
	}

	public void setImprimirPautaSeLancada(String imprimirPautaSeLancada) {
		this.imprimirPautaSeLancada = imprimirPautaSeLancada;
	}

	public String getAlterarDatas() {
		return alterarDatas;
	}

	public void setAlterarDatas(String alterarDatas) {
		this.alterarDatas = alterarDatas;
	}

	public String getNotaMinimaImpressao() {
		return notaMinimaImpressao;
	}

	public void setNotaMinimaImpressao(String notaMinimaImpressao) {
		this.notaMinimaImpressao = notaMinimaImpressao;
	}

	public String getDocEscolheNotaMinImp() {
		return docEscolheNotaMinImp;
	}

	public void setDocEscolheNotaMinImp(String docEscolheNotaMinImp) {
		this.docEscolheNotaMinImp = docEscolheNotaMinImp;
	}

	public String getExisteNotaMinImpressao() {
		return existeNotaMinImpressao;
	}

	public void setExisteNotaMinImpressao(String existeNotaMinImpressao) {
		this.existeNotaMinImpressao = existeNotaMinImpressao;
	}

	public String getActivarSegurancaPautas() {
		return activarSegurancaPautas;
	}

	public void setActivarSegurancaPautas(String activarSegurancaPautas) {
		this.activarSegurancaPautas = activarSegurancaPautas;
	}

	public String getStaEpoAviso() {
		return staEpoAviso;
	}

	public void setStaEpoAviso(String staEpoAviso) {
		this.staEpoAviso = staEpoAviso;
	}

	public String getDsStaEpoAviso() {
		return dsStaEpoAviso;
	}

	public void setDsStaEpoAviso(String dsStaEpoAviso) {
		this.dsStaEpoAviso = dsStaEpoAviso;
	}
}
