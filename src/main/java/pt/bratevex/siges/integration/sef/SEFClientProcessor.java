/*
 * Sends a student's identity data to the certification SOAP service and returns its result.
 * certificaAluno first gets a stub from connect, which builds the endpoint from the configured
 * server, applies the configured timeout and attaches a User/Password header; convertData then
 * maps the Alunos record into the request, with buildDocumento filling in the identity document
 * part. Every setting comes from SEFConfiguration.getInstance(). Because connect runs before
 * convertData, the stub and header are built even when the student's document type later turns out
 * to have no mapping.
 */
package pt.bratevex.siges.integration.sef;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;

import pt.bratevex.siges.integration.sef.exceptions.SEFException;
import pt.bratevex.siges.model.data.cse.Alunos;
import pt.bratevex.utils.config.ConfigurationException;
import pt.sef.ceer.CertificacaoSoap;
import pt.sef.ceer.CertificacaoSoapProxy;
import pt.sef.ceer.DadosPedidoCertificacao;
import pt.sef.ceer.DocumentoPedidoCertificacao;
import pt.sef.ceer.ResultadoCertificacao;

public class SEFClientProcessor {

	/**
	 * Namespace of the _AutSoapHeader element that connect adds to the stub.
	 */
	static public String				DESTINATION	= "http://ceer.sef.pt/";

	/**
	 * The Siges document type code is translated through the configured type map, and a code with
	 * no mapping raises SEFException instead of sending an empty type. The number is trimmed, the
	 * issuing country is the nationality's ISO2 code turned into ISO3 (PT becomes PRT), and the
	 * issue and expiry dates are set only when present, each through its own Calendar.
	 */
	private static DocumentoPedidoCertificacao buildDocumento(Alunos aluno) throws SEFException, ConfigurationException{
		DocumentoPedidoCertificacao documentoPedidoCertificacao = new DocumentoPedidoCertificacao();

		//setTipo_Documento
		String tipoDocumento = SEFConfiguration.getInstance().getTipoDocumentoSEF(aluno.getIndividuo().getTableTiposId().getCodeTipoId().toString());
		if(tipoDocumento == null){
			throw new SEFException("Não existe configuração para o tipo documento " + aluno.getIndividuo().getTableTiposId().getCodeTipoId().toString());
		}
		documentoPedidoCertificacao.setTipo_Documento(tipoDocumento);
		//setNumero_Documento
		documentoPedidoCertificacao.setNumero_Documento(aluno.getIndividuo().getIdentificacao().trim());
		//setPais_Emissor
		String nacionalidade = SEFConfiguration.getInstance().getISO2CountryCodeToIso3CountryCode(aluno.getIndividuo().getTableNacionaByCdNaciona().getIso());
		documentoPedidoCertificacao.setPais_Emissor(nacionalidade);
		//setData_Emissao
		if(aluno.getIndividuo().getDateEmisId()!=null){
			Calendar cal = Calendar.getInstance();
			cal.setTime(aluno.getIndividuo().getDateEmisId());
			documentoPedidoCertificacao.setData_Emissao(cal);
		}
		//setData_Termo_Validade
		if(aluno.getIndividuo().getDateValdId()!=null){
			Calendar cal = Calendar.getInstance();
			cal.setTime(aluno.getIndividuo().getDateValdId());
			documentoPedidoCertificacao.setData_Termo_Validade(cal);
		}
		return documentoPedidoCertificacao;
	}

	/**
	 * Returns the service's result unchanged; only RemoteException is wrapped here, while
	 * SEFException and ConfigurationException from connect or convertData pass straight through.
	 */
	public static ResultadoCertificacao certificaAluno(Alunos aluno) throws SEFException, ConfigurationException {
		ResultadoCertificacao resultado = null;

		CertificacaoSoap service = connect();

		try {
			resultado = service.certificaAluno(convertData(aluno));
		}
		catch (RemoteException e) {
			throw new SEFException("SEF Webservice error " + e.getMessage());
		}

		return resultado;
	}

	private static CertificacaoSoap connect() throws SEFException, ConfigurationException {
		try {
			// The endpoint is https, then the configured server (default ceer.sef.pt), then
			// /certificacao.asmx.
			CertificacaoSoapProxy proxy = new CertificacaoSoapProxy("https://" + SEFConfiguration.getInstance().getServer() + "/certificacao.asmx");
			CertificacaoSoap service = proxy.getCertificacaoSoap();

			Stub stub = (Stub) service;
			// The setting is in seconds: "0" leaves the stub's own timeout, while "10" becomes 10
			// * 1000 = 10000 ms; non-numeric text throws NumberFormatException, which this method
			// does not catch.
			if(!"0".equals(SEFConfiguration.getInstance().getTimeOut())){
				stub.setTimeout(new Integer(SEFConfiguration.getInstance().getTimeOut()).intValue() * 1000);
			}
			// User and Password children come from the configuration, and setting the header on
			// the stub attaches it to calls made through this service object.
			SOAPHeaderElement authentication = new SOAPHeaderElement(DESTINATION, "_AutSoapHeader");

			SOAPElement node1 = authentication.addChildElement("User");
			node1.addTextNode(SEFConfiguration.getInstance().getUserName());
			SOAPElement node2 = authentication.addChildElement("Password");
			node2.addTextNode(SEFConfiguration.getInstance().getPassword());
			stub.setHeader(authentication);

			return service;
		}
		catch (SOAPException e) {
			// Only SOAPException from building the header is wrapped; the message of the cause is
			// appended to the text.
			throw new SEFException("Communication error with SEF Web Service " + e.getMessage());
		}
	}

	/**
	 * Fills the request: full name upper-cased, birth date as text, nationality as an ISO3 code,
	 * and the identity document from buildDocumento.
	 */
	private static DadosPedidoCertificacao convertData(Alunos aluno) throws SEFException, ConfigurationException {

		DadosPedidoCertificacao dadosPedidoCertificacao = new DadosPedidoCertificacao();

		dadosPedidoCertificacao.setNome(aluno.getIndividuo().getNameCompleto().toUpperCase());

		Date dataNascimento = aluno.getIndividuo().getDateNascimento();
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe; a
		// birth date of 5 March 2001 becomes "2001-03-05".
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dataNascimentoAsString = dateFormat.format(dataNascimento);
		dadosPedidoCertificacao.setData_Nascimento(dataNascimentoAsString);

		String nacionalidade = SEFConfiguration.getInstance().getISO2CountryCodeToIso3CountryCode(aluno.getIndividuo().getTableNacionaByCdNaciona().getIso());
		dadosPedidoCertificacao.setNacionalidade(nacionalidade);
		dadosPedidoCertificacao.setDocumentoIdentificacao(buildDocumento(aluno));

		return dadosPedidoCertificacao;
	}
}
