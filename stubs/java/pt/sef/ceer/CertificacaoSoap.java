package pt.sef.ceer;

/**
 * Stand-in for the SEF certification web-service client (generated from its WSDL, not to be had):
 * the service's port, with the one operation the program calls.
 */
public interface CertificacaoSoap extends java.rmi.Remote {

	public ResultadoCertificacao certificaAluno(DadosPedidoCertificacao dados) throws java.rmi.RemoteException;
}
