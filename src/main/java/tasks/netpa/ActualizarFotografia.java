/*
 * Handles a user's photo update. init reads the user's roles (student, candidate, or
 * teacher/employee), copies a multipart upload into a fresh file under the temp directory, and
 * reads the request attributes. run optionally rescales that file to fit 180 pixels and reports
 * its dimensions, then, when gravar is set, stores it once per role. After a successful save by a
 * non-employee, it can queue a notification mail. The fields are filled by init and read by run
 * and the helpers, so init must run first. tempFileName links the steps: run returns it as
 * filename, and a later request sends it back as tempFileName to resize or save that same file.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.mail.MessagingException;
import javax.naming.NamingException;

import model.cse.dao.CSEFactoryHome;
import model.csp.dao.CSPFactoryHome;
import model.css.dao.CSSFactoryHome;
import model.ejb.session.ProgramApplicationSessionLocal;
import model.ejb.session.ProgramApplicationSessionUtil;
import model.interfaces.ProgramData;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.servlet.ServletRequestContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.siges.Individuo;
import pt.bratevex.siges.rgpd.ConsentsSIGES;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFUser;
import tasks.taskexceptions.InvalidSigesUserException;

import util.ASCIIConstants;
import util.io.FileUtil;

public class ActualizarFotografia extends DIFBusinessLogic {
	
	// variaveis globais
	private String backURL;
	
	/**
	 * Absolute link to this server's validation page, built in init from the request's scheme,
	 * host, non-default port and URI, and placed in the notification mail.
	 */
	private String validarURL;
	
	/**
	 * Bare file name, without a directory, resolved against FileUtil.getTempDir() wherever the
	 * file is read or written.
	 */
	private String tempFileName;
	
	private String codCurso;
	
	private String codAluno;
	
	private String codFuncionario;
	
	/**
	 * Employee code from the FUNC_FOTOGRAFIA attribute, used to find the individual who gets the
	 * notification mail; null or empty means no mail.
	 */
	private String codFuncionarioFotografia;
	
	private String codCandidato;
	
	private String codLectivo;

	private boolean gravar;
	
	/**
	 * True for both teachers and employees, since init ORs isDocente and isFuncionario.
	 */
	private boolean funcionario;
	
	private boolean aluno;
	
	private boolean candidato;
	
	private String username;
	
	/**
	 * Bound in pixels for the larger side when resizing, and the value reported as imageMaxHeight
	 * and imageMaxWidth.
	 */
	static Double MAX_SIZE = 180.0;

	/**
	 * When both aluno and candidato are set, the candidate lookup runs last and its result
	 * overwrites the student's; with neither, pending is the empty string.
	 */
	private void buildDados(org.w3c.dom.Document dom) throws SQLException {
		
		String pending = "";
		if (aluno) {
			pending = CSEFactoryHome.getFactory().hasPendingFotografia(Integer.valueOf(codCurso), Long.valueOf(codAluno));
		}
		if (candidato) {
			pending = CSSFactoryHome.getFactory().hasPendingFotografia(codLectivo, Long.valueOf(codCandidato));
		}
		getContext().putResponse("pending", pending);
	}
	
	private void buildResult(boolean success, Document dom) {

		// Alert code "23" marks an employee's success, "22" any other success, and "24" any
		// failure.
		getContext().putAlert(success ? ( this.funcionario ? "23" : "22") : "24");
	}
	
	/**
	 * Writes one element per role, each with its "value" flag, so the page receives all three
	 * elements whichever roles apply; codes for roles the user lacks remain unset.
	 */
	private void buildUser(org.w3c.dom.Document dom) {

		Element elem;

		elem = dom.createElement("Funcionario");
		dom.getDocumentElement().appendChild(elem);
		elem.setAttribute("value", funcionario ? "true" : "false");
		elem.setAttribute("cd_funcionario", codFuncionario);
		elem = dom.createElement("Aluno");
		dom.getDocumentElement().appendChild(elem);
		elem.setAttribute("value", aluno ? "true" : "false");
		elem.setAttribute("cd_aluno", codAluno);
		elem.setAttribute("cd_curso", codCurso);
		elem = dom.createElement("Candidato");
		dom.getDocumentElement().appendChild(elem);
		elem.setAttribute("value", candidato ? "true" : "false");
		elem.setAttribute("cd_candidato", codCandidato);
		elem.setAttribute("cd_lectivo", codLectivo);
	}
	
	/**
	 * Returns false only when the upload cannot be parsed or copied; required attributes missing
	 * for a role raise InvalidSigesUserException instead.
	 */
	public boolean init() {

		DIFUser objUser = getContext().getDIFUser();
		DIFRequest request = getContext().getDIFRequest();
		DiskFileItem item;
		File tempFile;
		
		try {
			// Each preference is read separately, so if one read throws, the roles not yet
			// assigned keep their default of false.
			this.aluno = SigesNetUserPreferences.getUserPreferences(getContext()).isAluno();
			this.candidato = SigesNetUserPreferences.getUserPreferences(getContext()).isCandidato();
			this.funcionario = SigesNetUserPreferences.getUserPreferences(getContext()).isDocente() || SigesNetUserPreferences.getUserPreferences(getContext()).isFuncionario();
		} catch (UserPreferencesException e1) {
			e1.printStackTrace();
		}
		ServletRequestContext requestContext = new ServletRequestContext(request.getHTTPRequest());
		boolean isMultipart = ServletFileUpload.isMultipartContent( requestContext );
		if (isMultipart) {
			// A size threshold of 0 makes the factory write every uploaded part to disk under the
			// temp directory, not keep it in memory.
			DiskFileItemFactory itemFactory = new DiskFileItemFactory(0, new File(FileUtil.getTempDir()));
			ServletFileUpload upload = new ServletFileUpload(itemFactory);			
			try {
				List uploadedItems = upload.parseRequest(requestContext);
	            // Only the first part of the multipart request is used; a request with no parts
	            // throws here and init returns false.
	            item = (DiskFileItem)uploadedItems.get(0); 
	            tempFile = File.createTempFile("siges_upload", null, new File(FileUtil.getTempDir()));
	            tempFileName = tempFile.getName();
	            // create write to temp file the input stream of the uploaded file
	            BufferedOutputStream out = new BufferedOutputStream (new FileOutputStream(tempFile));
	            try {
	            	// item.get() loads the whole upload into memory, and its bytes are copied
	            	// unchanged into the temp file.
	            	out.write(item.get());
	            } finally {
	            	out.close();
	            	// Inside the finally block, so the upload's own storage is removed even if the
	            	// write fails.
	            	item.delete();
	            }
	            // The copy stays in place for the resize and save requests that follow, and is
	            // removed only when the JVM exits.
	            tempFile.deleteOnExit();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		
		// ir buscar informacao ja existente
		this.username = objUser.getName();
		this.gravar = request.getBooleanAttribute("gravar");
		this.backURL = (String)request.getStringAttribute("backurl");
		// On a resize or save request, the name sent back by the client replaces any name set by
		// an upload in this same request.
		if (gravar || getContext().getDIFRequest().getBooleanAttribute("alterarTamanho")) {
			tempFileName = (String)request.getAttribute("tempFileName");
			// getName keeps only the last path component, so "a/../b.jpg" becomes "b.jpg" and the
			// file is always looked up directly in the temp directory.
			if (tempFileName != null) {
				// apenas o nome do ficheiro, sem caminho
				tempFileName = new File(tempFileName).getName();
			}
		} 
		// Each role demands its own code attributes; a user with several roles must supply all of
		// them, or init throws.
		if (funcionario) {
			codFuncionario = (String)request.getAttribute("cd_funcionario");
			if (codFuncionario == null) {
				throw new InvalidSigesUserException("Erro interno", null, request);
			}
		}
		if (aluno) {
			codAluno = (String)request.getAttribute("cd_aluno");
			codCurso = (String)request.getAttribute("cd_curso");
			if (codAluno == null || codCurso == null) {
				throw new InvalidSigesUserException("Erro interno", null, request);
			}
		}
		if (candidato) {
			codCandidato = (String)request.getAttribute("cd_candidato");
			codLectivo = (String)request.getAttribute("cd_lectivo");
			if (codCandidato == null || codLectivo == null) {
				throw new InvalidSigesUserException("Erro interno", null, request);
			}	
		}
		
		// Not validated; run decides from its content whether a notification is sent.
		codFuncionarioFotografia = (String)request.getAttribute("FUNC_FOTOGRAFIA");
	
		this.validarURL = request.getHTTPRequest().getScheme() + "://" + request.getHTTPRequest().getServerName();
		if ((request.getHTTPRequest().getScheme().equals("http") && request.getHTTPRequest().getServerPort() != 80) || (request.getHTTPRequest().getScheme().equals("https") && request.getHTTPRequest().getServerPort() != 443)) { 
			this.validarURL += ':';
			this.validarURL += request.getHTTPRequest().getServerPort();	
		}
		// The query string is fixed, so the link always points at the same service whatever page
		// received the upload.
		this.validarURL += request.getHTTPRequest().getRequestURI() + "?_AP_=2&_MD_=1&_SR_=182&_ST_=1";
			
		return true;
	}

	/**
	 * Responses from the image step and the save step are independent; buildUser and buildDados
	 * always run, and only an SQLException from buildDados makes run return false.
	 */
	public boolean run() {

		org.w3c.dom.Document dom = getContext().getXMLDocument();
		
		getContext().putResponse("backURL", backURL);
		// ler a imagem temporária e devolver as suas dimensões
		if (tempFileName != null) {
			try {
				File file = new File(FileUtil.getTempDir()+tempFileName);
				BufferedImage image = null;
				// redimensionar a imagem se for pedido
				if(getContext().getDIFRequest().getBooleanAttribute("alterarTamanho")){
					// Stops ImageIO from writing its disk cache while the uploaded file is
					// decoded.
					ImageIO.setUseCache(false);
					image = ImageIO.read(file);
					// ImageIO.read returns null when no installed reader recognises the format, so
					// this is turned into an IOException that marks the image invalid.
					if (image == null) {
						throw new IOException("Formato de imagem nao suportado");
					}

					Double newHeight,newWidth;
					// compara a altura com a largura
					if (image.getHeight() > image.getWidth()) {
						// The larger side is scaled to MAX_SIZE and the other side keeps the
						// ratio: a 240 wide by 360 high image gives 180*100/360 = 50 percent, so
						// 120 by 180.
						Double percentegeToDecrease = ((MAX_SIZE * 100) / Double.valueOf(image.getHeight()));
						 newHeight = MAX_SIZE;
						 newWidth = ((percentegeToDecrease * image.getWidth()) / 100);
						 
					}
			        else if (image.getHeight() < image.getWidth()) {
			        	// Wider images mirror the tall case: 360 wide by 240 high gives 50
			        	// percent, so 180 by 120. Smaller images are enlarged too, since 90 by 60
			        	// gives 200 percent, so 180 by 120.
			        	Double percentegeToDecrease = ((MAX_SIZE * 100) / Double.valueOf(image.getWidth()));
			        	 newHeight = ((percentegeToDecrease * image.getHeight()) / 100);
							 newWidth = MAX_SIZE;
			        }
			        else {
			        	 // A square of any size becomes exactly 180 by 180.
			        	 newHeight = MAX_SIZE;
						 newWidth = MAX_SIZE;
			        }
			        // desenha a imagem e faz o resize da imagem
			        BufferedImage scaledBI = new BufferedImage(newWidth.intValue(), newHeight.intValue(), BufferedImage.TYPE_INT_RGB);
			        // intValue truncates the computed sides, and drawing onto an RGB buffer leaves
			        // the result with no alpha channel.
			        Graphics g2d = scaledBI.getGraphics();
			        g2d.drawImage(image, 0, 0, newWidth.intValue(), newHeight.intValue(), null);
			        g2d.dispose();
			
			        // Overwrites the uploaded file in place with JPEG data, so later steps and the
			        // save read the resized version; a false return means no JPEG writer was
			        // available.
			        if (!ImageIO.write(scaledBI, "jpg", file)) {
			        	throw new IOException("Nao foi possivel gravar a imagem");
			        }
			        
			        getContext().putResponse("tamanhoAlterado", "true");
				}
				// Sent whether or not a resize happened, so the page always knows the limit.
				getContext().putResponse("imageMaxHeight",String.valueOf(MAX_SIZE.intValue()));
				getContext().putResponse("imageMaxWidth", String.valueOf(MAX_SIZE.intValue()));
				try{
					// Read again, so the reported sizes describe the file as it is now, after any
					// resize.
					image = ImageIO.read(file);
					if (image == null) {
						throw new IOException("Formato de imagem nao suportado");
					}
					
					getContext().putResponse("imageHeight",String.valueOf(image.getHeight()));
					getContext().putResponse("imageWidth", String.valueOf(image.getWidth()));
					// The current size is capped for display; when a side exceeds the limit,
					// MAX_SIZE.toString() is sent as "180.0".
					getContext().putResponse("imageCurrentHeight",(image.getHeight() > MAX_SIZE ? MAX_SIZE.toString(): String.valueOf(image.getHeight())));
					getContext().putResponse("imageCurrentWidth", (image.getWidth() > MAX_SIZE ? MAX_SIZE.toString(): String.valueOf(image.getWidth())));
					
					// The image is valid only when both sides are at most 180 pixels; a 181 by 100
					// image is rejected.
					if(image.getHeight() > 180){
						getContext().putResponse("validImage", Boolean.FALSE.toString());
					} else if(image.getWidth() > 180) {
						getContext().putResponse("validImage", Boolean.FALSE.toString());
					}else {
						getContext().putResponse("validImage", Boolean.TRUE.toString());
					}
					getContext().putResponse("imageToBig", Boolean.FALSE.toString());
					
				} catch(OutOfMemoryError e){
					// On OutOfMemoryError only imageToBig is set, so validImage is left out of the
					// response.
					getContext().putResponse("imageToBig", Boolean.TRUE.toString());		
				}
			
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// FileNotFoundException is also an IOException, and both paths give the same
				// result: the file is reported as invalid.
				getContext().putResponse("validImage", Boolean.FALSE.toString());
			} catch (IOException e) {
				e.printStackTrace();
				getContext().putResponse("validImage", Boolean.FALSE.toString());
			}
			// Sent back so the client can pass it as tempFileName on the resize or save request.
			getContext().putResponse("filename", tempFileName);
		}
		// gravar a imagem na BD
		if (gravar) {
			// Any exception in this block, including one from sendMail, skips the remaining steps
			// and reports alert "24".
			try {
				// um aluno pode actualizar a sua foto
				if (aluno) {
					// Each role opens its own stream on the same temp file, because the stream is
					// handed to a single store call and then closed.
					FileInputStream file = new FileInputStream(new File(FileUtil.getTempDir()+tempFileName));
					try {
						CSEFactoryHome.getFactory().updateFotografia(Integer.valueOf(codCurso), Long.valueOf(codAluno), file, true);
					} finally {
						file.close();
					}
				}
				if (candidato) {
					FileInputStream file = new FileInputStream(new File(FileUtil.getTempDir()+tempFileName));
					try {
						CSSFactoryHome.getFactory().updateFotografia(codLectivo, Long.valueOf(codCandidato), file, true);
					} finally {
						file.close();
					}
				}
				// um funcionário actualiza a sua foto
				if (funcionario) {
					// Employees use the employee store, keyed only by the numeric employee code.
					FileInputStream file = new FileInputStream(new File(FileUtil.getTempDir()+tempFileName));
					try {
						CSPFactoryHome.getFactory().updateFotografia(Integer.valueOf(codFuncionario), file);
					} finally {
						file.close();
					}
				}
				// enviar email de e-notification
				if (!funcionario && codFuncionarioFotografia != null && codFuncionarioFotografia.length() > 0) {
					
					// The instance is obtained through the IoC registry, passing null to
					// getSIGESInstance.
					ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().
							   getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
					
					// Looks up the individual linked to the employee code through the
					// funcionarioses relation; singleValue gives null when no match exists, and
					// then no mail is sent.
					Individuo individuo = (Individuo) sigesInstance.getSIGES().getIndividuoDataSet().query()
							.equals(Individuo.FK().funcionarioses().CODEFUNCIONARIO(),  codFuncionarioFotografia).singleValue();
					
					if (individuo != null) {
						// The recipient is whatever address ConsentsSIGES allows for that
						// individual.
						sendMail(ConsentsSIGES.getAllowedEmailForIndividuo(individuo));
					}
				}
				buildResult( true, dom);
			}
			catch(Exception e) {
				e.printStackTrace();
				buildResult( false, dom);
			}
		}
		// Runs even when there was no upload and no save, so the role elements are always present
		// in the output.
		buildUser( dom);
		try {
			buildDados( dom);
		} catch (SQLException e) {
			e.printStackTrace();
			// Only a failure of the pending-photo lookup makes the task fail; errors in the image
			// and save steps appear as responses instead.
			return false;
		}
		
		return true;
	}

	/**
	 * Builds an HTML body that names the user, as aluno if the user has the student role and
	 * otherwise as candidato, and links to validarURL; the mail is then queued instead of sent
	 * inline.
	 */
	private void sendMail(String email) throws MessagingException, NamingException {

		StringBuffer htmlContent = new StringBuffer();
		htmlContent.append("O ").append(aluno ? "aluno" : "candidato").append(" ").append(username).append(" efectuou um pedido de actualiza&ccedil;&atilde;o da sua fotografia.<br />");
		htmlContent.append("Aceda <a href=\"" + this.validarURL + "\">aqui</a> para validar.<br /><br />");
		htmlContent.append("Obrigado.");
		htmlContent.append("<br /><br /><br />");
			
		ProgramData progData;
		try {
			// Reads the program's release number for the footer; if this fails, fallback text is
			// appended and the mail is still queued.
			ProgramApplicationSessionLocal home = ProgramApplicationSessionUtil.getLocalHome().create();
			progData = home.getProgram("SiGESnet");	 
			htmlContent.append("Netpa v" + progData.getRelease() + " - Empresa Exemplo");
		} catch (Exception e) {
			e.printStackTrace();
			htmlContent.append("Error calculating program description");
		}
		
		MailAction mail;
		try {
			// The subject's accented letters come from ASCIIConstants, and the mail is built from
			// the user's preferences in HTML mode.
			mail = SigesNetUserPreferences.getUserPreferences(super.getContext()).buildSigesMailAction("netpa", ActualizarFotografia.class.getSimpleName(), "Novo pedido de altera"+ASCIIConstants.ccedil+ASCIIConstants.atilde+"o de fotografia", email, htmlContent.toString(), MailType.HTML);
			MailPersistentPool.getPool().addAction(mail);
		} catch (Exception e) {
			// TaskException is not declared by this method, so it is unchecked; it reaches run's
			// catch, which reports failure.
			throw new TaskException(e);
		}
	}
}
