package model.csh.dao;

import model.dao.ObjectData;

/**
 * Holds every reservation column as a String, codes and dates included. The fields have no
 * initializer, so each stays null until its setter runs.
 */
public class ReservaSalaData extends ObjectData {
	/**
	 * campoReferencia is text here but a Long in the OcupacoesHome methods, so convert it before
	 * passing it there.
	 */
	private String campoReferencia;
	/**
	 * cdEstado is text, while EstadoReservaHome codes such as ESTADO_APROVADO are Integer. A
	 * String never equals an Integer, so convert before comparing.
	 */
	private String cdEstado;
	private String cdFuncRegt;
	private String cdFuncVald;
	private String cdSala;
	private String dsResposta;
	/**
	 * dtOcupacao and dtPedido are strings, and String ordering follows characters. Parse them
	 * before ordering or comparing them as dates.
	 */
	private String dtOcupacao;
	private String dtPedido;
	private String duracao;
	/**
	 * nrOcupacao is text here but a Long in most OcupacoesHome methods and an Integer in findById.
	 */
	private String nrOcupacao;
	private String nrPedido;
	private String observacoes;

	/**
	 * @return field campoReferencia references to table field 'CAMPO_REFERENCIA' from database.
	 */
	public String getCampoReferencia() {
		return campoReferencia;
	}

	/**
	 * @return field cdEstado references to table field 'CD_ESTADO' from database.
	 */
	public String getCdEstado() {
		return cdEstado;
	}

	/**
	 * @return field cdFuncRegt references to table field 'CD_FUNC_REGT' from database.
	 */
	public String getCdFuncRegt() {
		return cdFuncRegt;
	}

	/**
	 * @return field cdFuncVald references to table field 'CD_FUNC_VALD' from database.
	 */
	public String getCdFuncVald() {
		return cdFuncVald;
	}

	/**
	 * @return field cdSala references to table field 'CD_SALA' from database.
	 */
	public String getCdSala() {
		return cdSala;
	}

	/**
	 * @return field dsResposta references to table field 'DS_RESPOSTA' from database.
	 */
	public String getDsResposta() {
		return dsResposta;
	}

	/**
	 * @return field dtOcupacao references to table field 'DT_OCUPACAO' from database.
	 */
	public String getDtOcupacao() {
		return dtOcupacao;
	}

	/**
	 * @return field dtPedido references to table field 'DT_PEDIDO' from database.
	 */
	public String getDtPedido() {
		return dtPedido;
	}

	/**
	 * @return field duracao references to table field 'DURACAO' from database.
	 */
	public String getDuracao() {
		return duracao;
	}

	/**
	 * @return field nrOcupacao references to table field 'NR_OCUPACAO' from database.
	 */
	public String getNrOcupacao() {
		return nrOcupacao;
	}

	/**
	 * @return field nrPedido references to table field 'NR_PEDIDO' from database.
	 */
	public String getNrPedido() {
		return nrPedido;
	}

	/**
	 * @return field observacoes references to table field 'OBSERVACOES' from database.
	 */
	public String getObservacoes() {
		return observacoes;
	}

	/**
	 * @param campoReferencia references to table field 'CAMPO_REFERENCIA' from database.
	 */
	public void setCampoReferencia(String campoReferencia) {
		this.campoReferencia = campoReferencia;
	}

	/**
	 * @param cdEstado references to table field 'CD_ESTADO' from database.
	 */
	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}

	/**
	 * @param cdFuncRegt references to table field 'CD_FUNC_REGT' from database.
	 */
	public void setCdFuncRegt(String cdFuncRegt) {
		this.cdFuncRegt = cdFuncRegt;
	}

	/**
	 * @param cdFuncVald references to table field 'CD_FUNC_VALD' from database.
	 */
	public void setCdFuncVald(String cdFuncVald) {
		this.cdFuncVald = cdFuncVald;
	}

	/**
	 * @param cdSala references to table field 'CD_SALA' from database.
	 */
	public void setCdSala(String cdSala) {
		this.cdSala = cdSala;
	}

	/**
	 * @param dsResposta references to table field 'DS_RESPOSTA' from database.
	 */
	public void setDsResposta(String dsResposta) {
		this.dsResposta = dsResposta;
	}

	/**
	 * @param dtOcupacao references to table field 'DT_OCUPACAO' from database.
	 */
	public void setDtOcupacao(String dtOcupacao) {
		this.dtOcupacao = dtOcupacao;
	}

	/**
	 * @param dtPedido references to table field 'DT_PEDIDO' from database.
	 */
	public void setDtPedido(String dtPedido) {
		this.dtPedido = dtPedido;
	}

	/**
	 * @param duracao references to table field 'DURACAO' from database.
	 */
	public void setDuracao(String duracao) {
		this.duracao = duracao;
	}

	/**
	 * @param nrOcupacao references to table field 'NR_OCUPACAO' from database.
	 */
	public void setNrOcupacao(String nrOcupacao) {
		this.nrOcupacao = nrOcupacao;
	}

	/**
	 * @param nrPedido references to table field 'NR_PEDIDO' from database.
	 */
	public void setNrPedido(String nrPedido) {
		this.nrPedido = nrPedido;
	}

	/**
	 * @param observacoes references to table field 'OBSERVACOES' from database.
	 */
	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

}
