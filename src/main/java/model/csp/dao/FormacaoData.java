package model.csp.dao;

import model.dao.ObjectData;

/**
 * Uma accao de formacao de um funcionario (csp.t_formacao), como a le FormacaoOracleHome.
 */
public class FormacaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codFunc = null;
	/** Descrição da formação */
	private String dsFormacao = null;
	/** Entidade que deu a formação */
	private String entidade = null;
	/** Datas no formato DD-MM-YYYY */
	private String dtInicio = null;
	private String dtFim = null;

	public String getCodFunc() {
		return codFunc;
	}

	public void setCodFunc(String codFunc) {
		this.codFunc = codFunc;
	}

	public String getDsFormacao() {
		return dsFormacao;
	}

	public void setDsFormacao(String dsFormacao) {
		this.dsFormacao = dsFormacao;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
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
