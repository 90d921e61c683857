/*
 * Plain bean for the identification document; CertificacaoSoapStub writes its two Calendar dates
 * as yyyy-MM-dd, or empty when null.
 */
package pt.sef.ceer;

import java.util.Calendar;

/**
 * Stand-in for the SEF certification web-service client (generated from its WSDL, not to be had):
 * the identification document of a certification request.
 */
public class DocumentoPedidoCertificacao implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String tipo_Documento;

	private String numero_Documento;

	private String pais_Emissor;

	private Calendar data_Emissao;

	private Calendar data_Termo_Validade;

	public String getTipo_Documento() {
		return tipo_Documento;
	}

	public void setTipo_Documento(String tipo_Documento) {
		this.tipo_Documento = tipo_Documento;
	}

	public String getNumero_Documento() {
		return numero_Documento;
	}

	public void setNumero_Documento(String numero_Documento) {
		this.numero_Documento = numero_Documento;
	}

	public String getPais_Emissor() {
		return pais_Emissor;
	}

	public void setPais_Emissor(String pais_Emissor) {
		this.pais_Emissor = pais_Emissor;
	}

	public Calendar getData_Emissao() {
		return data_Emissao;
	}

	public void setData_Emissao(Calendar data_Emissao) {
		this.data_Emissao = data_Emissao;
	}

	public Calendar getData_Termo_Validade() {
		return data_Termo_Validade;
	}

	public void setData_Termo_Validade(Calendar data_Termo_Validade) {
		this.data_Termo_Validade = data_Termo_Validade;
	}
}
