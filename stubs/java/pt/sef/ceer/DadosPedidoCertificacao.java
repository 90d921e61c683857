package pt.sef.ceer;

/**
 * Stand-in for the SEF certification web-service client (generated from its WSDL, not to be had):
 * the student's data in a certification request.
 */
public class DadosPedidoCertificacao implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String nome;

	private String data_Nascimento;

	private String nacionalidade;

	private DocumentoPedidoCertificacao documentoIdentificacao;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getData_Nascimento() {
		return data_Nascimento;
	}

	public void setData_Nascimento(String data_Nascimento) {
		this.data_Nascimento = data_Nascimento;
	}

	public String getNacionalidade() {
		return nacionalidade;
	}

	public void setNacionalidade(String nacionalidade) {
		this.nacionalidade = nacionalidade;
	}

	public DocumentoPedidoCertificacao getDocumentoIdentificacao() {
		return documentoIdentificacao;
	}

	public void setDocumentoIdentificacao(DocumentoPedidoCertificacao documentoIdentificacao) {
		this.documentoIdentificacao = documentoIdentificacao;
	}
}
