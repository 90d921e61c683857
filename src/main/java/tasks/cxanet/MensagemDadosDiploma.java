/*
 * Sends an HTML email about a request from a student to a staff member, or shows the request page
 * when no message has been posted yet. validator resolves the current account, and init reads the
 * message and an optional staff code from the request. run then finds the single matching
 * document, picks the recipient, queues the mail and redirects. Error cases store a message number
 * in the session and end in a redirect to an error stage; the class is marked deprecated.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.cxa.ContaCorrenteData;
import model.cxa.DocumentoData;
import model.cxa.dao.CXAFactoryHome;
import model.ejb.session.ProgramApplicationSessionLocal;
import model.ejb.session.ProgramApplicationSessionUtil;
import model.interfaces.ProgramData;

import modules.userpreferences.SigesNetUserPreferences;

import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;

import util.ASCIIConstants;

@Deprecated
public class MensagemDadosDiploma extends DIFBusinessLogic {

	private ContaCorrenteData conta;
	private String funcionario;
	private String message;


	/**
	 * Builds the HTML body from the account's student and course codes, the escaped user message
	 * and a program line. run only calls this when message is non-null, which the length check
	 * relies on.
	 */
	private String createMailContent(DocumentoData documento) {

		StringBuffer content = new StringBuffer();

		String prgDescr ="";

		content.append("Foi pedido por um aluno a revis&atilde;o das notas lan&ccedil;adas.<br /><br />");
		content.append("  C&oacute;digo Aluno:        ").append(conta.getCodAluno()).append("<br />");
		content.append("  C&oacute;digo Curso:        ").append(conta.getCodCurso()).append("<br /><br />");

		if (message.length() > 0) {
			content.append("O aluno indicado deixou a seguinte mensagem:<br /><br />");
			content.append(escapeHtml(message)).append("<br /><br /><br />");
		}

		// A failure to read the program release does not stop the mail; a fixed error text is
		// appended instead.
		try {
			ProgramApplicationSessionLocal home = ProgramApplicationSessionUtil.getLocalHome().create();
			ProgramData  progData = home.getProgram("SiGESnet");

			prgDescr  = "Netpa v" + progData.getRelease() + " - Bratevex Inform&agrave;tica";

			content.append(prgDescr);

		} catch (Exception e) {
			e.printStackTrace();
			content.append("Error calculating program description");
		}

		return content.toString();

	 }

	/**
	 * Escapes the five HTML-special characters so that user text is shown literally in the mail;
	 * for example, a<b & c becomes a&lt;b &amp; c.
	 */
	private static String escapeHtml(String text) {
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&':  escaped.append("&amp;");  break;
				case '<':  escaped.append("&lt;");   break;
				case '>':  escaped.append("&gt;");   break;
				case '"':  escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;");  break;
				default:   escaped.append(c);
			}
		}
		return escaped.toString();
	}
	

	public boolean init() {

		DIFRequest difReq       = getContext().getDIFRequest();

		message				    = (String)difReq.getAttribute("message");
		// This optional staff code overrides the one stored on the document.
		funcionario             = (String) difReq.getAttribute("FUNCIONARIO_TESOURARIA");

		return true;
	}

	public boolean run() {

		DIFTrace objTrace = (DIFTrace) getContext().getDIFTrace();
		DIFSession objSession = (DIFSession) getContext().getDIFSession();

		try {

			ArrayList<DocumentoData> documentos = CXAFactoryHome.getFactory().
								findAllDocumentos(null,"D");
			// Exactly one document must match. Zero sets message number 8 and more than one sets
			// 7; both throw a TaskException, which the catch below turns into the error redirect.
			if(documentos.size()==0){
				objSession.putValue(SigesNetSessionKeys.MESSAGE_NUMBER,Integer.valueOf(8));
				throw new TaskException("", null);
			}
			if(documentos.size()>1){
				objSession.putValue(SigesNetSessionKeys.MESSAGE_NUMBER,Integer.valueOf(7));
				throw new TaskException("", null);
			}

			DocumentoData documento =documentos.get(0);

			
			// A staff code from the request wins over the document's own code; a null or empty
			// code leaves recipient null.
			String codFuncionario = funcionario != null? funcionario : documento.getCodFuncionario();

			String recipient = null;

			if (codFuncionario != null && codFuncionario.length() > 0) {
				// The staff code must parse as an integer.
				FuncionarioData funcionario = CSPFactoryHome.getFactory().getContactos(Integer.valueOf(codFuncionario));
				recipient = funcionario.getEmail();
			}

			// Check if it is to show the screen or to send the mail
			if (recipient != null && recipient.length() > 0 && message == null) {
				return true; // it is, so just show the page
			} else if (recipient == null || recipient.length() <= 0) {
				// A recipient without an email address is reported as message number 9.
				objSession.putValue(SigesNetSessionKeys.MESSAGE_NUMBER,Integer.valueOf(9));
				throw new TaskException("", null);

			} else {

				try {
					
					// The mail is only queued in the persistent pool here. Any failure while
					// building or queuing it becomes a TaskException, which the outer catch also
					// turns into the error redirect.
					MailAction mail = SigesNetUserPreferences.getUserPreferences(super.getContext()).buildSigesMailAction("cxanet", 
							MensagemDadosDiploma.class.getSimpleName(),
							"Pedido de revis"+ASCIIConstants.atilde+"o de notas lan"+ASCIIConstants.ccedil+"adas", 
							recipient, 
							createMailContent(documento), 
							MailType.HTML);
					
					MailPersistentPool.getPool().addAction(mail);
					
				} catch (Exception e) {
					throw new TaskException(e);
				}
			}
			
			// After the mail is queued, the request moves to stage 1 of the default redirector.
			DIFRedirection difred = objSession.getDIFRequest().getDefaultRedirector();
			difred.setStage(Short.valueOf("1"));
			objSession.getDIFRequest().setRedirection(difred);

		}catch (SQLException e) {
			// Database errors are traced and make run return false without setting any
			// redirection.
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(),0);
			return false;
		}catch (TaskException e) {
			// Every TaskException, including a mail failure, redirects to stage 14 of service 152,
			// and run still returns true.
			DIFRedirection difred = objSession.getDIFRequest().getDefaultRedirector();
			difred.setStage(Short.valueOf("14"));
			difred.setService("152");
			objSession.getDIFRequest().setRedirection(difred);
		}

		return true;
	}

	@Override
	public void validator() throws TaskException {

		DIFTrace objTrace         = (DIFTrace)    getContext().getDIFTrace();
		DIFUser objUser           = (DIFUser)     getContext().getDIFUser();
		DIFSession objSession     = (DIFSession)	getContext().getDIFSession();
		
		ContaCorrenteData contaCorrente = null;

		// conta is set only here, and createMailContent dereferences it.
		contaCorrente=CXANetTaskCommon.getContaCorrente(getContext(),objSession,objTrace,objUser.hasGroup(Short.valueOf("14")));


		conta=contaCorrente;
	}
}
