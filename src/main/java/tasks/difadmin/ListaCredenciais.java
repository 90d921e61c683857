package tasks.difadmin;

import java.util.ArrayList;

import org.w3c.dom.Document;

import controller.exceptions.TaskException;

import model.ejb.session.CredentialSessionLocal;
import model.ejb.session.CredentialSessionUtil;
import model.interfaces.ApplicationData;
import model.interfaces.ServiceCredentialData;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.taglibs.transferobjects.datatable.Datatable;

/**
 * As credenciais de um utilizador (tipo "U", idUser) ou de um grupo (tipo "G", group_id): as suas e
 * as que herda dos grupos pais, por servico, so das aplicacoes de getListaAppValid. Escreve a lista
 * (setListToXML), o numero de credenciais (CredencialCounter) e o resultado da gravacao anterior
 * (sucesso).
 */
public class ListaCredenciais extends DIFBusinessLogic {

	private String tipo = null;

	private Long userId = null;

	private Short groupId = null;

	private String sucesso = null;

	private String credencialCounter = "0";

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		tipo = request.getStringAttribute("tipo");
		if ("G".equals(tipo)) {
			groupId = request.getShortAttribute("group_id");
		} else {
			userId = request.getLongAttribute("idUser");
		}
		sucesso = request.getStringAttribute("sucesso");
		return true;
	}

	/**
	 * O utilizador ou o grupo e obrigatorio.
	 */
	public void validator() throws TaskException {
		if ("G".equals(tipo) ? groupId == null : userId == null) {
			throw new TaskException("G".equals(tipo) ? "O parametro group_id e obrigatorio." : "O parametro idUser e obrigatorio.");
		}
	}

	public boolean run() {
		try {
			CredentialSessionLocal session = CredentialSessionUtil.getLocalHome().create();
			ArrayList<ServiceCredentialData> credentials = "G".equals(tipo) ? session.getGroupCredentials(groupId)
					: session.getUserCredentials(userId);
			ArrayList<ApplicationData> applications = getListaAppValid();
			if (applications != null) {
				ArrayList<String> names = new ArrayList<String>();
				for (ApplicationData application : applications) {
					names.add(application.getName());
				}
				credentials.removeIf(credential -> !names.contains(credential.getApplicationName()));
			}
			setListToXML(getContext().getXMLDocument(), credentials);
			getContext().putResponse("CredencialCounter", getCredencialCounter());
			getContext().putResponse("sucesso", sucesso == null ? "" : sucesso);
		} catch (Exception e) {
			throw new TaskException("Erro ao obter a lista de credenciais.", e);
		}
		return true;
	}

	/**
	 * @return as aplicacoes cujas credenciais se mostram; null para todas
	 */
	protected ArrayList<ApplicationData> getListaAppValid() {
		return null;
	}

	/**
	 * Escreve as credenciais (ListaCredenciais: servico, aplicacao/media e operacao).
	 */
	protected void setListToXML(Document dom, ArrayList<ServiceCredentialData> listaServicos) {
		Datatable table = new Datatable();
		table.setTotalPages(listaServicos.isEmpty() ? 0 : 1);
		table.addHeader("descServico", false);
		table.addHeader("appMedia", false);
		table.addHeader("operacoes", false);
		for (int i = 0; i < listaServicos.size(); i++) {
			ServiceCredentialData credential = listaServicos.get(i);
			table.startRow("" + credential.getServiceConfigurationId());
			table.addColumn("descServico", false, credential.getServiceName(), null);
			table.addColumn("appMedia", false, credential.getApplicationName() + "/" + credential.getMediaName(), null);
			table.addColumn("operacoes", false, credential.getOperationName(), null);
		}
		setCredencialCounter(Integer.toString(listaServicos.size()));
		getContext().putResponse("ListaCredenciais", table);
	}

	public String getCredencialCounter() {
		return credencialCounter;
	}

	public void setCredencialCounter(String credencialCounter) {
		this.credencialCounter = credencialCounter;
	}
}
