package tasks.businessobjects;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import controller.exceptions.TaskException;

import model.transferobjects.IMGroup;
import model.transferobjects.IMUser;
import model.transferobjects.IMUserDetail;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.modules.DIFModules;

/**
 * Base da ficha de um utilizador: com "gravar" no pedido cria (sem idUtilizador) ou altera o
 * utilizador no gestor de identidades (nomeAcesso, nome, email, grupo, password1/password2 e os
 * detalhes que fillUserInformation junta); depois escreve os dados do utilizador (UserData) e os
 * seus detalhes (UserDetails).
 */
public class DIFBOEditarUtilizador extends DIFBusinessLogic {

	private Long idUtilizador = null;
	private String nome = null;
	private String nomeAcesso = null;
	private String email = null;
	private Short grupo = null;
	private String grupos = null;
	private String password1 = null;
	private String password2 = null;
	private String gravar = null;

	/** O utilizador a gravar, que fillUserInformation preenche com os dados do pedido. */
	protected IMUser user = null;

	private final ArrayList<IMUserDetail> userDetails = new ArrayList<IMUserDetail>();

	private ArrayList<IMUserDetail> listDetail = new ArrayList<IMUserDetail>();

	private static String emptyToNull(String value) {
		return value == null || value.length() == 0 ? null : value;
	}

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		setIdUtilizador(request.getLongAttribute("idUtilizador"));
		nome = emptyToNull(request.getStringAttribute("nome"));
		nomeAcesso = emptyToNull(request.getStringAttribute("nomeAcesso"));
		email = emptyToNull(request.getStringAttribute("email"));
		grupo = request.getShortAttribute("grupo");
		grupos = emptyToNull(request.getStringAttribute("grupos"));
		setPassword1(request.getStringAttribute("password1"));
		setPassword2(request.getStringAttribute("password2"));
		gravar = emptyToNull(request.getStringAttribute("gravar"));
		return true;
	}

	private boolean isNewUser() {
		return getIdUtilizador() == null || getIdUtilizador().longValue() <= 0;
	}

	/**
	 * Ao gravar: o nome de acesso e o grupo sao obrigatorios, as duas passwords tem de ser iguais e
	 * um utilizador novo tem de ter password.
	 */
	public void validator() throws TaskException {
		if (gravar == null) {
			return;
		}
		if (nomeAcesso == null) {
			throw new TaskException("O nome de acesso do utilizador e obrigatorio.");
		}
		if (grupo == null) {
			throw new TaskException("O grupo do utilizador e obrigatorio.");
		}
		if (getPassword1() != null && !getPassword1().equals(getPassword2())) {
			throw new TaskException("As passwords nao sao iguais.");
		}
		if (isNewUser() && (getPassword1() == null || getPassword1().length() == 0)) {
			throw new TaskException("A password do novo utilizador e obrigatoria.");
		}
	}

	/**
	 * Preenche o utilizador a gravar com os dados do pedido.
	 */
	protected void fillUserInformation() {
		user = new IMUser(isNewUser() ? null : getIdUtilizador(), grupo, nomeAcesso, nome, false, false, email);
	}

	/**
	 * Junta um detalhe aos que se gravam com o utilizador.
	 */
	protected void addUserDetail(IMUserDetail detail) {
		userDetails.add(detail);
	}

	public boolean run() {
		try {
			if (gravar != null) {
				fillUserInformation();
				if (isNewUser()) {
					setIdUtilizador(DIFModules.identityManager().user().create(user, getPassword1()).getUserId());
				} else {
					DIFModules.identityManager().user().update(user);
					if (getPassword1() != null && getPassword1().length() > 0) {
						DIFModules.identityManager().user().updatePassword(getIdUtilizador(), getPassword1());
					}
				}
				HashMap<String, String> details = new HashMap<String, String>();
				for (IMUserDetail detail : userDetails) {
					details.put(detail.getKey(), detail.getValue());
				}
				DIFModules.identityManager().user().createDetails(getIdUtilizador(), details);
				getContext().putResponse("sucesso", "true");
			}
		} catch (Exception e) {
			throw new TaskException("Erro ao gravar o utilizador " + nomeAcesso + ": " + e.getMessage(), e);
		}
		if (!isNewUser()) {
			getUserDetailData(getIdUtilizador());
		}
		return true;
	}

	/**
	 * Le o utilizador e os seus detalhes do gestor de identidades e escreve-os (UserData,
	 * UserDetails); o grupo passa a ser o do utilizador.
	 */
	protected void getUserDetailData(Long userId) {
		try {
			IMUser data = DIFModules.identityManager().user().getById(userId);
			if (data == null) {
				throw new TaskException("O utilizador " + userId + " nao existe.");
			}
			grupo = data.getGroupId();
			IMGroup group = DIFModules.identityManager().group().getById(data.getGroupId());
			Document dom = getContext().getXMLDocument();
			Element userElement = dom.createElement("UserData");
			userElement.setAttribute("idUtilizador", userId.toString());
			userElement.setAttribute("nomeAcesso", data.getLoginName());
			userElement.setAttribute("nome", data.getUserName() == null ? "" : data.getUserName());
			userElement.setAttribute("email", data.getEmailAddress() == null ? "" : data.getEmailAddress());
			userElement.setAttribute("grupo", data.getGroupId() == null ? "" : data.getGroupId().toString());
			userElement.setAttribute("nomeGrupo", group == null ? "" : group.getName());
			dom.getDocumentElement().appendChild(userElement);
			listDetail = DIFModules.identityManager().user().getDetails(userId);
			Element detailsElement = dom.createElement("UserDetails");
			for (IMUserDetail detail : listDetail) {
				Element line = dom.createElement("L");
				line.setAttribute("key", detail.getKey());
				line.setAttribute("value", detail.getValue());
				detailsElement.appendChild(line);
			}
			dom.getDocumentElement().appendChild(detailsElement);
		} catch (TaskException e) {
			throw e;
		} catch (Exception e) {
			throw new TaskException("Erro ao ler o utilizador " + userId, e);
		}
	}

	/**
	 * @return os detalhes do utilizador lidos por getUserDetailData
	 */
	public ArrayList<IMUserDetail> getListDetail() {
		return listDetail;
	}

	public Long getIdUtilizador() {
		return idUtilizador;
	}

	public void setIdUtilizador(Long idUtilizador) {
		this.idUtilizador = idUtilizador;
	}

	/**
	 * @return o grupo principal: o do pedido ou, depois de getUserDetailData, o do utilizador
	 */
	public Short getGrupo() {
		return grupo;
	}

	/**
	 * @return os outros dados do utilizador no pedido, em "&amp;chave=valor&amp;..." (ex: os detalhes
	 *         cd_aluno, cd_curso, ...)
	 */
	public String getGrupos() {
		return grupos;
	}

	public String getPassword1() {
		return password1;
	}

	public void setPassword1(String password1) {
		this.password1 = password1;
	}

	public String getPassword2() {
		return password2;
	}

	public void setPassword2(String password2) {
		this.password2 = password2;
	}
}
