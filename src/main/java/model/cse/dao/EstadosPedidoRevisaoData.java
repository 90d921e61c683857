package model.cse.dao;

import model.dao.ObjectData;

/**
 * Estado de um pedido de revisao de nota (tabela WEB_CSE.T_TBEST_REVISAO).
 */
public class EstadosPedidoRevisaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/** O pedido espera a apreciacao dos servicos. */
	public static final int EM_APRECIACAO = 1;

	/** O pedido foi aceite e o docente avalia-o. */
	public static final int EM_AVALIACAO = 2;

	/** O docente deu a nota revista. */
	public static final int CONCLUIDO = 3;

	/** O pedido foi rejeitado. */
	public static final int REJEITADO = 4;

	/** O pedido nao foi apreciado dentro do prazo. */
	public static final int EXPIRADO = 5;

	private String cdEstado;
	private String dsEstado;

	public String getCdEstado() {
		return cdEstado;
	}

	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}

	public String getDsEstado() {
		return dsEstado;
	}

	public void setDsEstado(String dsEstado) {
		this.dsEstado = dsEstado;
	}

}
