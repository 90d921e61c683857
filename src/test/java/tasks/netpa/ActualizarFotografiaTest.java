/*
 * Tests the FOTO stage for student 908111, course and student 58111, over a JPEG placed in the
 * temporary directory and passed by name as tempFileName. gravar=true saves the photo and
 * alterarTamanho=true resizes it. The validator is staff member 58112, named by the
 * FUNC_FOTOGRAFIA parameter of group 520 and holding the EMAIL address. Before each test the
 * pending photo, mails to EMAIL and the validator's consent row are reset, so each test sets the
 * consent it needs. One test bypasses DIFTasksClient and posts a real multipart upload to the
 * servlet.
 */
package tasks.netpa;

import static controller.DIFTasksClient.difdb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static tasks.netpa.NetpaData.netpa;
import static tasks.netpa.NetpaData.value;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.dao.DataUtil;
import util.io.FileUtil;

/**
 * A student saves a new photo (ActualizarFotografia, service FOTO): the uploaded file (here put in
 * the temporary directory, as the upload leaves it) is stored as the student's pending photo, and the
 * staff member who validates photos (the stage parameter FUNC_FOTOGRAFIA) gets a mail, at his e-mail
 * only if he gave the RGPD consent to be contacted by e-mail.
 */
class ActualizarFotografiaTest {

	/**
	 * Logs in as the student and names his course and student codes.
	 */
	private static final String FOTO = "_AP_=3&_MD_=1&_SR_=FOTO&_ST_=1&_US_=aluno.908111&_PW_=pw&cd_curso=58111&cd_aluno=58111";

	private static final String EMAIL = "valida.58112@localhost";

	private static File file;

	@BeforeAll
	static void insertRows() throws Exception {
		// Deletes first so rows that may remain in these ranges don't make the inserts fail; file
		// is still null then, which deleteRows checks.
		deleteRows();
		DIFTasksClient.insertUser(908111, "aluno.908111", "pw", 3, "cd_curso", "58111", "cd_aluno", "58111");
		NetpaData.insertIndividuo(58111, "Vera Aluna Foto");
		NetpaData.insertIndividuo(58112, "Luis Valida Fotos");
		netpa("update siges.t_individuo set email = ? where id_individuo = 58112", EMAIL);
		netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (58111, 58111, 58111)");
		netpa("insert into csp.t_funcionarios (cd_funcionario, id_individuo, cd_activo, cd_docente) values (58112, 58112, 'S', 'N')");
		// Names staff member 58112 as the one who validates photos.
		difdb("insert into dif.parameter values (520, 1, 'FUNC_FOTOGRAFIA', '58112', null)");
		file = new File(FileUtil.getTempDir() + "siges_upload_58111.tmp");
		// The black image is 200 wide, over the 180 the resize produces, which is why an unresized
		// save answers validImage false and a resized one true.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	@BeforeEach
	void clean() throws Exception {
		netpa("delete from siges.t_fotografias where id = 58111");
		difdb("delete from dif.mailaction where addressto = ?", EMAIL);
		difdb("delete from dif.rgpdconsent where businessid = '58112'");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		difdb("delete from dif.mailaction where addressto = ?", EMAIL);
		difdb("delete from dif.rgpdconsent where businessid = '58112'");
		difdb("delete from dif.parameter where parametergroupid = 520 and key = 'FUNC_FOTOGRAFIA'");
		netpa("delete from csp.t_funcionarios where cd_funcionario = 58112");
		netpa("delete from cse.t_alunos where cd_curso = 58111");
		NetpaData.deleteIndividuos(58111, 58112);
		DIFTasksClient.deleteUser(908111);
		if (file != null) {
			file.delete();
		}
	}

	/**
	 * Reads the subject of the first dif.mailaction row addressed to EMAIL, or null if there is
	 * none; the mail is checked in that table, not on an SMTP server.
	 */
	private static String mailSubject() throws Exception {
		try (Connection conn = DataUtil.getDIFdbConnection();
			PreparedStatement ps = conn.prepareStatement("select subject from dif.mailaction where addressto = ?")) {
			ps.setString(1, EMAIL);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	@Test
	void savingStoresThePendingPhotoAndMailsTheValidator() throws Exception {
		// Consent S for individuosContactoEmail lets the validator be mailed.
		difdb("insert into dif.rgpdconsent (consentid, businessid, userid, given) values ('individuosContactoEmail', '58112', null, 'S')");
		Answer answer = new DIFTasksClient().get(FOTO + "&gravar=true&alterarTamanho=false&tempFileName=" + file.getName());
		assertEquals("200", answer.text("//imageWidth"), answer.body);
		assertEquals("false", answer.text("//validImage"));
		assertEquals("P", answer.text("//pending"));
		assertEquals("58111", answer.text("//Aluno/@cd_aluno"));
		assertEquals("P", value("select estado from siges.t_fotografias where id = 58111"));
		// The pending photo is stored byte for byte: its length equals the file's size, since
		// alterarTamanho=false leaves it unchanged.
		assertEquals(String.valueOf(Files.size(file.toPath())),
			value("select to_char(length(fotografia_pendente)) from siges.t_fotografias where id = 58111"));
		assertEquals("Novo pedido de altera\u00e7\u00e3o de fotografia", mailSubject());
	}

	@Test
	void withoutTheConsentNoMailGoesToTheValidator() throws Exception {
		// With consent N the photo is still saved as pending, but no mailaction row is written.
		difdb("insert into dif.rgpdconsent (consentid, businessid, userid, given) values ('individuosContactoEmail', '58112', null, 'N')");
		Answer answer = new DIFTasksClient().get(FOTO + "&gravar=true&alterarTamanho=false&tempFileName=" + file.getName());
		assertEquals("P", value("select estado from siges.t_fotografias where id = 58111"), answer.body);
		assertEquals(null, mailSubject());
	}

	@Test
	void anUploadedPhotoIsKeptAsATemporaryFileAndMeasured() throws Exception {
		// The home page redirects to an absolute URL of the running web application
		String location = new DIFTasksClient().get("_AP_=3&_SR_=HOME").location;
		// Keeps the URL up to its last slash and appends DIFTasks, so the multipart POST goes
		// straight to the servlet.
		HttpURLConnection conn = (HttpURLConnection) new URL(location.substring(0, location.lastIndexOf('/') + 1) + "DIFTasks?" + FOTO
			+ "&gravar=false&alterarTamanho=false").openConnection();
		conn.setDoOutput(true);
		// The boundary XfotoX must match the delimiters written into the body below; the single
		// part is the field foto.
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=XfotoX");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write("--XfotoX\r\nContent-Disposition: form-data; name=\"foto\"; filename=\"eu.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n".getBytes("UTF-8"));
		body.write(Files.readAllBytes(file.toPath()));
		body.write("\r\n--XfotoX--\r\n".getBytes("UTF-8"));
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toByteArray());
		}
		String answer = new String(conn.getInputStream().readAllBytes(), "UTF-8");
		// The greedy leading .* makes the capture take the last filename element; if none is
		// found, replaceAll returns the whole answer and the size check fails.
		String filename = answer.replaceAll("(?s).*<filename>([^<]*)</filename>.*", "$1");
		// The kept temporary file has exactly the uploaded size, and the answer measures the image
		// as 200 wide.
		assertEquals(Files.size(file.toPath()), new File(FileUtil.getTempDir() + filename).length(), answer);
		assertEquals(true, answer.contains("<imageWidth>200</imageWidth>"), answer);
		// Deletes the temporary file the upload left behind.
		new File(FileUtil.getTempDir() + filename).delete();
	}

	@Test
	void resizingShrinksTheImageToTheMaximum() throws Exception {
		// Works on a copy, so whatever the resize does to its input leaves the shared 200×100 file
		// intact for the other tests.
		File copy = new File(FileUtil.getTempDir() + "siges_upload_58111b.tmp");
		Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try {
			Answer answer = new DIFTasksClient().get(FOTO + "&gravar=false&alterarTamanho=true&tempFileName=" + copy.getName());
			assertEquals("true", answer.text("//tamanhoAlterado"), answer.body);
			// Aspect ratio is kept: 200×100 scaled to width 180 gives height 100 × 180 / 200 = 90.
			assertEquals("180", answer.text("//imageWidth"));
			assertEquals("90", answer.text("//imageHeight"));
			assertEquals("true", answer.text("//validImage"));
		} finally {
			copy.delete();
		}
	}

	@Test
	void aFileThatIsNotAnImageIsAnsweredAsInvalid() throws Exception {
		File text = new File(FileUtil.getTempDir() + "siges_upload_58111c.tmp");
		// Text bytes under an upload name: the stage still answers 200, but with validImage false.
		Files.write(text.toPath(), "nao sou uma imagem".getBytes("UTF-8"));
		try {
			Answer answer = new DIFTasksClient().get(FOTO + "&gravar=false&alterarTamanho=true&tempFileName=" + text.getName());
			assertEquals(200, answer.status, answer.body);
			assertEquals("false", answer.text("//validImage"));
		} finally {
			text.delete();
		}
	}
}
