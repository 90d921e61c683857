package pt.sef.ceer;

/**
 * Stand-in for the SEF certification web-service client (generated from its WSDL, not to be had):
 * gives the service's port at an endpoint address.
 */
public class CertificacaoSoapProxy {

	private final String endpoint;

	public CertificacaoSoapProxy(String endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * @return the port, an Axis stub (the caller sets its timeout and SOAP headers)
	 */
	public CertificacaoSoap getCertificacaoSoap() {
		return new CertificacaoSoapStub(endpoint);
	}
}
