/*
 * Runs the self-registration step that identifies who a user is from a username and password, or
 * from a code picked in an earlier response. It checks the identity repository first: whether the
 * login exists, and if so whether the password authenticates there. Otherwise it looks up matching
 * student or staff records in the database, chosen by group id. Those records are loaded once into
 * utilizadores and reused by every later call. One match sets the user keys and redirects to stage
 * 3, several matches write an XML table to choose from, and none sets naoExiste; init must fill
 * username, password, profile or codigo before run.
 */
package tasks.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.SigesNetGroupConstants;
import tasks.modules.DIFModules;
import tasks.sigesadmin.autoregisto.baselogic.BaseBusinessLogicPerguntas;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;

public class ARUtilizadoresRepetidos extends BaseBusinessLogicPerguntas {

	/**
	 * Set when the login name is found in the repository; writeTaskAttributes sends it as "S" or
	 * "N".
	 */
	boolean autentica = false;
	/**
	 * Record picked from the table: for students "cdCurso.cdAluno" (course "9119" and student
	 * "123" give "9119.123"), for staff the employee code.
	 */
	String codigo;
	/**
	 * Set when the login exists but the password check fails or throws.
	 */
	boolean naoAutentica = false;
	/**
	 * Set when neither the repository nor the database knows the user.
	 */
	boolean naoExiste = false;
	/**
	 * Cached query result; null means not loaded yet, and it stays null for groups other than
	 * students, docentes and funcionarios.
	 */
	private ArrayList<? extends Object> utilizadores = null;

	/**
	 * Appends an UtilizadoresRepetidos element with a count attribute and one L child per record;
	 * the group id picks the record type, matching the query getUtilizadoresSiges made for that
	 * same group.
	 */
	private void buildsTable() throws SQLException {
		Document dom = this.getContext().getXMLDocument();
		Element root = dom.getDocumentElement();

		Element rootElement = dom.createElement("UtilizadoresRepetidos");
		root.appendChild(rootElement);

		// Assumes a non-null list; run calls this only after finding more than one record.
		ArrayList<? extends Object> utilizadores = this.getUtilizadoresSiges();
		rootElement.setAttribute("count", String.valueOf(utilizadores.size()));

		if (this.getGroupId() == SigesNetGroupConstants.ALUNOS_IDENTIFIER
				.shortValue()) {
			buildTablesAlunos(dom, rootElement, (ArrayList<AlunoData>) utilizadores);
		} else if (this.getGroupId() == SigesNetGroupConstants.DOCENTES_IDENTIFIER
				.shortValue()
				|| this.getGroupId() == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
						.shortValue()) {
			buildTablesFuncionario(dom, rootElement,
					(ArrayList<FuncionarioData>) utilizadores);
		}
	}

	private void buildTablesAlunos(Document dom, Element rootElement,
			ArrayList<AlunoData> utilizadores) {
		Element elementLine = null;
		for (int i = 0; i < utilizadores.size(); i++) {
			AlunoData alunoData = utilizadores.get(i);
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			// Uses the same "cdCurso.cdAluno" format that setUtilizadorDataFromCodigo compares, so
			// the posted-back value picks out this row.
			elementLine.setAttribute("codigo", alunoData.getCdCurso() + "."
					+ alunoData.getCdAluno());
			elementLine.setAttribute("cdCurso", alunoData.getCdCurso());
			elementLine.setAttribute("nomeCurso", alunoData.getDsCurso());
			elementLine.setAttribute("cdAluno", alunoData.getCdAluno());
			elementLine.setAttribute("nomeAluno", alunoData.getNmAlunoInt());
		}
	}

	private void buildTablesFuncionario(Document dom, Element rootElement,
			ArrayList<FuncionarioData> utilizadores) {
		Element elementLine = null;
		for (int i = 0; i < utilizadores.size(); i++) {
			FuncionarioData funcionarioData = utilizadores.get(i);
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			// For staff, codigo and cdFuncionario carry the same value.
			elementLine.setAttribute("codigo", funcionarioData.getCodFunc());
			elementLine.setAttribute("cdFuncionario",
					funcionarioData.getCodFunc());
			elementLine.setAttribute("nomeFuncionario",
					funcionarioData.getNome());
		}
	}

	/**
	 * True only when the repository returns a user for both login name and password; exceptions
	 * propagate to the caller.
	 */
	private boolean canAuthenticateInRepository() throws LDAPOperationException {
		return DIFModules.identityManager().user()
				.getByLoginnameAndPassword(getUsername(), getPasswd()) != null;
	}

	/**
	 * Loads and caches the list as a side effect; false for a null or empty list.
	 */
	private boolean existsInSiges() throws SQLException {
		return (this.getUtilizadoresSiges() != null && this
				.getUtilizadoresSiges().size() > 0);
	}

	private String getCodigo() {
		return codigo;
	}

	/**
	 * Lazy load: students are queried through the CSE factory, docentes and funcionarios through
	 * the CSP factory, both by username and password.
	 */
	private ArrayList<? extends Object> getUtilizadoresSiges()
			throws SQLException {
		if (utilizadores == null) {
			if (this.getGroupId() == SigesNetGroupConstants.ALUNOS_IDENTIFIER
					.shortValue()) {
				utilizadores = CSEFactoryHome.getFactory().getAlunoByUsername(
						this.getUsername(), this.getPasswd());
			} else if (this.getGroupId() == SigesNetGroupConstants.DOCENTES_IDENTIFIER
					.shortValue()
					|| this.getGroupId() == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
							.shortValue()) {
				utilizadores = CSPFactoryHome.getFactory()
						.getFuncionarioByUsername(this.getUsername(),
								this.getPasswd());
			}
		}
		return utilizadores;
	}

	/**
	 * Result is baseInit's; when codigo is non-empty, usernm, passwd and perfis are not read from
	 * this request.
	 */
	public boolean init() {

		boolean res = true;

		DIFRequest request = this.getContext().getDIFRequest();
		res = baseInit();

		String aux = null;

		aux = request.getStringAttribute("codigo");

		if (aux != null && !aux.equals("")) {
			this.setCodigo(aux);
		} else {
			aux = request.getStringAttribute("usernm");
			if (aux != null && !aux.equals("")) {
				this.setUsername(aux);
			}

			aux = request.getStringAttribute("passwd");

			if (aux != null && !aux.equals("")) {
				this.setPasswd(aux);
			}
			aux = request.getStringAttribute("perfis");

			if (aux != null && !aux.equals("")) {
				this.setPerfil(aux);
			}

		}
		return res;
	}

	private boolean isAutentica() {
		return autentica;
	}

	private boolean isNaoAutentica() {
		return naoAutentica;
	}

	private boolean isNaoExiste() {
		return naoExiste;
	}

	/**
	 * Stage 3 of the default redirector; used once the user keys have been set.
	 */
	private void redirectToAutoRegisto() {
		DIFRedirection redirection = this.getContext().getDIFRequest()
				.getDefaultRedirector();
		redirection.setStage((short) 3);
		this.getContext().getDIFRequest().setRedirection(redirection);
	}

	public boolean run() {

		boolean res = true;

		try {
			// A non-empty code means the user picked a row; it is resolved against the same query,
			// skipping the repository checks and writeTaskAttributes.
			if (this.getCodigo() != null && this.getCodigo().length() > 0) {
				setUtilizadorDataFromCodigo();
				redirectToAutoRegisto();
			} else {
				// The repository is checked first, so a known login never reaches the database
				// lookup.
				if (userNameExistsInRepository()) {
					// utilizador existe no Repositório
					setAutentica(true);
					boolean canAuthenticateInRepository = false;

					// Any exception from the password check counts as a failed authentication, so
					// naoAutentica is set instead of aborting.
					try {
						canAuthenticateInRepository = canAuthenticateInRepository();
					} catch (Exception e) {
						// N FOI POSSIVEL AUTENTICAR
					}

					if (canAuthenticateInRepository) {
						// também conseguiu autenticar.
						setAutentica(true);
					} else {
						setNaoAutentica(true);
					}

				} else {
					if (existsInSiges()) {
						// Exactly one record sets the keys directly; two or more build the table.
						if (this.getUtilizadoresSiges().size() == 1) {
							setUtilizadorData();
							redirectToAutoRegisto();
						} else if (this.getUtilizadoresSiges().size() > 1) {
							buildsTable();
						}
					} else {
						setNaoExiste(true);
					}
				}

				// Flags are written on every non-code path, including the one that redirects.
				writeTaskAttributes();
			}

			// Runs on both the code path and the lookup path.
			setSessionValues();

			return res;
		} catch (LDAPOperationException e) {
			e.printStackTrace();
			throw new AutoRegistoException(e.getMessage(), e, this.getContext()
					.getDIFRequest());
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AutoRegistoException(e.getMessage(), e, this.getContext()
					.getDIFRequest());
		}
	}

	private void setAutentica(boolean autentica) {
		this.autentica = autentica;
	}

	private void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	private void setNaoAutentica(boolean naoAutentica) {
		this.naoAutentica = naoAutentica;
	}

	private void setNaoExiste(boolean naoExiste) {
		this.naoExiste = naoExiste;
	}

	/**
	 * Copies keys from the first record; run calls this only when the list holds exactly one.
	 */
	private void setUtilizadorData() throws SQLException {
		if (this.getGroupId() == SigesNetGroupConstants.ALUNOS_IDENTIFIER
				.shortValue()) {
			ArrayList<AlunoData> alunos = (ArrayList<AlunoData>) this
					.getUtilizadoresSiges();
			AlunoData aluno = alunos.get(0);
			this.setCdCurso(aluno.getCdCurso());
			this.setCdAluno(aluno.getCdAluno());
		} else if (this.getGroupId() == SigesNetGroupConstants.DOCENTES_IDENTIFIER
				.shortValue()
				|| this.getGroupId() == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
						.shortValue()) {
			ArrayList<FuncionarioData> funcionarios = (ArrayList<FuncionarioData>) this
					.getUtilizadoresSiges();
			FuncionarioData funcionario = funcionarios.get(0);
			this.setCdFuncionario(funcionario.getCodFunc());
		}
	}

	/**
	 * Scans the cached list for the record whose code equals codigo; a match sets the keys and
	 * returns, while no match or a null list throws. Other groups return without setting anything.
	 */
	private void setUtilizadorDataFromCodigo() {
		ArrayList<? extends Object> lista = null;
		try {
			// The SQL error is wrapped here because this method declares no checked exceptions.
			lista = this.getUtilizadoresSiges();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AutoRegistoException(e.getMessage(), e, this.getContext()
					.getDIFRequest());
		}

		if (this.getGroupId() == SigesNetGroupConstants.ALUNOS_IDENTIFIER
				.shortValue()) {
			if (lista != null) {
				for (Object obj : lista) {
					AlunoData aluno = (AlunoData) obj;
					if (this.getCodigo().equals(
							aluno.getCdCurso() + "." + aluno.getCdAluno())) {
						this.setCdCurso(aluno.getCdCurso());
						this.setCdAluno(aluno.getCdAluno());
						return;
					}
				}
			}
			throw new AutoRegistoException(
					"O c&oacute;digo indicado n&atilde;o &eacute; v&aacute;lido.",
					null, this.getContext().getDIFRequest());
		} else if (this.getGroupId() == SigesNetGroupConstants.DOCENTES_IDENTIFIER
				.shortValue()
				|| this.getGroupId() == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
						.shortValue()) {
			if (lista != null) {
				for (Object obj : lista) {
					FuncionarioData funcionario = (FuncionarioData) obj;
					if (this.getCodigo().equals(funcionario.getCodFunc())) {
						this.setCdFuncionario(funcionario.getCodFunc());
						return;
					}
				}
			}
			throw new AutoRegistoException(
					"O c&oacute;digo indicado n&atilde;o &eacute; v&aacute;lido.",
					null, this.getContext().getDIFRequest());
		}
	}

	/**
	 * Checks the login name only, without the password.
	 */
	private boolean userNameExistsInRepository() throws LDAPOperationException {
		return DIFModules.identityManager().user().getByLoginname(getUsername()) != null;
	}

	public void validator() throws TaskException {
		super.validator();
	}

	/**
	 * httpHomePage is the request URL cut just before "DIFTasks"; if that text is absent, indexOf
	 * gives -1 and substring throws StringIndexOutOfBoundsException.
	 */
	private void writeTaskAttributes() {
		String uri = this.getContext().getHTTPRequest().getRequestURL()
				.toString();
		String base_url = uri.substring(0, uri.indexOf("DIFTasks"));
		this.getContext().putResponse("httpHomePage", base_url);
		this.getContext().putResponse("perfil", this.getPerfil());
		this.getContext().putResponse("autentica", isAutentica() ? "S" : "N");
		this.getContext().putResponse("naoAutentica",
				isNaoAutentica() ? "S" : "N");
		this.getContext().putResponse("naoExiste", isNaoExiste() ? "S" : "N");
	}
}
