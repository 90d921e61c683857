package pt.sef.ceer;

/**
 * Stand-in for the SEF certification web-service client (generated from its WSDL, not to be had):
 * the service's answer to a certification request and, when it could not decide, why.
 */
public class ResultadoCertificacao implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private TipoResposta resposta;

	private String mensagem_Erro;

	public ResultadoCertificacao() {
	}

	public ResultadoCertificacao(TipoResposta resposta, String mensagem_Erro) {
		this.resposta = resposta;
		this.mensagem_Erro = mensagem_Erro;
	}

	public TipoResposta getResposta() {
		return resposta;
	}

	public String getMensagem_Erro() {
		return mensagem_Erro;
	}
}
