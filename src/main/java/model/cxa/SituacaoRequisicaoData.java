/*
 * Serializable bean for one state of a document request: its code, texts and cancel flag, plus a
 * notify flag, a username and a notification text for entering the state and the same three for
 * leaving it, all held as String. The Integer constants give the codes of five states. Because
 * codSituacao is a String, comparing it with these constants needs a conversion first.
 */
package model.cxa;

import java.io.Serializable;

/**
 * Situacao de uma requisicao de documento e quem se notifica quando uma requisicao entra nela ou
 * sai dela.
 */
public class SituacaoRequisicaoData implements Serializable {

	/**
	 * Fixed at 1L, so an instance serialized earlier can still be read back as long as the value
	 * stays unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/** Pedido enviado pelo aluno, ainda por pagar. */
	public static final Integer ENVIADO = Integer.valueOf(1);
	/** A aguardar o pagamento (modos de pagamento com pre-pagamento). */
	public static final Integer AGUARDA_PAGAMENTO = Integer.valueOf(2);
	/** Documento pronto, a aguardar levantamento. */
	public static final Integer AGUARDA_LEVANTAMENTO = Integer.valueOf(3);
	/**
	 * Code 4. The five constants run consecutively from 1 to 5 and are Integer objects, so compare
	 * them with equals.
	 */
	public static final Integer CONCLUIDO = Integer.valueOf(4);
	/**
	 * Code 5, the highest of the five state codes.
	 */
	public static final Integer CANCELADO = Integer.valueOf(5);

	/**
	 * Kept as text although the state constants are Integer: for example, ENVIADO matches a
	 * codSituacao of "1" only after Integer.valueOf(codSituacao) or ENVIADO.toString().
	 */
	private String codSituacao;
	private String descricao;
	private String resumo;
	private String sigla;
	/**
	 * Held as a String flag; the values it takes depend on whoever fills the bean.
	 */
	private String permiteCancelar;
	/**
	 * First of the entry trio, with usernameNotificarEntrada and notificacaoEntrada, applying when
	 * a request enters this state.
	 */
	private String notificarEntrada;
	private String usernameNotificarEntrada;
	private String notificacaoEntrada;
	/**
	 * First of the exit trio, which mirrors the entry trio for a request leaving this state.
	 */
	private String notificarSaida;
	private String usernameNotificarSaida;
	private String notificacaoSaida;

	public String getCodSituacao() {
		return codSituacao;
	}

	public void setCodSituacao(String codSituacao) {
		this.codSituacao = codSituacao;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getResumo() {
		return resumo;
	}

	public void setResumo(String resumo) {
		this.resumo = resumo;
	}

	public String getSigla() {
		return sigla;
	}

	public void setSigla(String sigla) {
		this.sigla = sigla;
	}

	public String getPermiteCancelar() {
		return permiteCancelar;
	}

	public void setPermiteCancelar(String permiteCancelar) {
		this.permiteCancelar = permiteCancelar;
	}

	public String getNotificarEntrada() {
		return notificarEntrada;
	}

	public void setNotificarEntrada(String notificarEntrada) {
		this.notificarEntrada = notificarEntrada;
	}

	public String getUsernameNotificarEntrada() {
		return usernameNotificarEntrada;
	}

	public void setUsernameNotificarEntrada(String usernameNotificarEntrada) {
		this.usernameNotificarEntrada = usernameNotificarEntrada;
	}

	public String getNotificacaoEntrada() {
		return notificacaoEntrada;
	}

	public void setNotificacaoEntrada(String notificacaoEntrada) {
		this.notificacaoEntrada = notificacaoEntrada;
	}

	public String getNotificarSaida() {
		return notificarSaida;
	}

	public void setNotificarSaida(String notificarSaida) {
		this.notificarSaida = notificarSaida;
	}

	public String getUsernameNotificarSaida() {
		return usernameNotificarSaida;
	}

	public void setUsernameNotificarSaida(String usernameNotificarSaida) {
		this.usernameNotificarSaida = usernameNotificarSaida;
	}

	public String getNotificacaoSaida() {
		return notificacaoSaida;
	}

	public void setNotificacaoSaida(String notificacaoSaida) {
		this.notificacaoSaida = notificacaoSaida;
	}
}
