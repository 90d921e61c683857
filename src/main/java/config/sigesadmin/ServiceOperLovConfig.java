/*
 * Builds a list-of-values page of service operations, filtered by provider and optionally by
 * application. list() reads the paging and filter ids from the request. It then captures the
 * user-or-group credential context (initCommunAttributes) and fills the provider and application
 * select lists (buildFilters). Next it folds the service session's operations into datatable rows,
 * and finally echoes the credential context back through getEspeficMsgId and writeDataInfo. The
 * filter ids must be set before buildFilters runs, because buildFilters falls back to a default
 * provider when none was requested.
 */
package config.sigesadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import model.ejb.session.ProgramApplicationSessionLocal;
import model.ejb.session.ProgramApplicationSessionUtil;
import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.interfaces.ApplicationData;
import model.interfaces.ProviderData;
import model.interfaces.ServiceCredentialData;
import model.sigesadmin.dao.RepositoryFactory;
import model.sigesadmin.dao.RepositoryFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.InvalidStateException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ServiceOperLovConfig extends LOVConfig {

	/**
	 * providerId and applicationId are the filters read in list(); the remaining fields hold the
	 * credential context, and only the user set or the group set is filled, depending on
	 * tipoCredencial.
	 */
	private Short applicationId = null;
	private String descricao;
	private String groupBaseID = null;
	private String idGrupo;
	private String idGrupoPai;
	private String nomeAcessoUser = null;
	private String nomeGrupo;
	private String nomeGrupoBaseUser = null;
	private String nomeGrupoPai;
	private String nomeUser = null;
	private Short providerId = null;
	private String tipoCredencial = null;
	private String userID = null;

	/**
	 * Requires at least one provider with a service whenever the request carries no providerId,
	 * since the first provider is then taken as the default.
	 */
	private void buildFilters() throws CreateException, NamingException, FinderException, InvalidStateException {
		ProgramApplicationSessionLocal progAppLocal = ProgramApplicationSessionUtil.getLocalHome().create();

		ArrayList<ProviderData> providersData = progAppLocal.getAllProvidersWithService();

		SelectInputValues providers = new SelectInputValues();

		for (ProviderData data : providersData) {
			providers.add(data.getProviderId().toString(), data.getName());
		}

		if (getProviderId() == null) {
			setProviderId(providersData.get(0).getProviderId());
		}

		// Applications are loaded for the effective provider, so the list shown always matches
		// providerIDSelected.
		ArrayList<ApplicationData> applicationsData = progAppLocal.getAllApplication(getProviderId());

		SelectInputValues applications = new SelectInputValues();

		// The leading blank option matches the "" sent as applicationIDSelected when no
		// application filter was requested.
		applications.add("", "");
		for (ApplicationData data : applicationsData) {
			applications.add(data.getApplicationId().toString(), data.getName());
		}

		getContext().putResponse("providerIDSelected", getProviderId().toString());
		getContext().putResponse("providers", providers);
		getContext().putResponse("applicationIDSelected", getApplicationId() == null ? "" : getApplicationId().toString());
		getContext().putResponse("applications", applications);
	}

	private Short getApplicationId() {
		return applicationId;
	}

	/**
	 * Returns the request attribute cast to String when it is present, otherwise the given
	 * default; a non-String attribute would fail the cast with ClassCastException.
	 */
	protected String getAttStr(String attName, String defaultValue) throws ConfigWrapperException {
		if (getContext().getDIFRequest().getAttribute(attName) != null)
			defaultValue = (String) getContext().getDIFRequest().getAttribute(attName);
		return defaultValue;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Appends a Mensagens element to the document root with three message keys; only
	 * tipoCredencial "U" selects the user keys, and null or any other value selects the group
	 * keys.
	 */
	protected void getEspeficMsgId(Document dom) {
		Element root = dom.getDocumentElement();
		Element rootElement = dom.createElement("Mensagens");
		root.appendChild(rootElement);
		boolean isUser;
		isUser = (getTipoCredencial() != null && getTipoCredencial().equals("U"));

		rootElement.setAttribute("TituloTipo", (isUser ? "USER" : "GRP"));
		rootElement.setAttribute("Nome2", (isUser ? "LOGUSERNAME" : "DESGRP"));
		rootElement.setAttribute("VerDetalhe", (isUser ? "DETUSER" : "DETGRP"));
	}

	public String getGroupBaseID() {
		return groupBaseID;
	}

	public String getIdGrupo() {
		return idGrupo;
	}

	public String getIdGrupoPai() {
		return idGrupoPai;
	}

	public String getNomeAcessoUser() {
		return nomeAcessoUser;
	}

	public String getNomeGrupo() {
		return nomeGrupo;
	}

	public String getNomeGrupoBaseUser() {
		return nomeGrupoBaseUser;
	}

	public String getNomeGrupoPai() {
		return nomeGrupoPai;
	}

	public String getNomeUser() {
		return nomeUser;
	}

	private Short getProviderId() {
		return providerId;
	}

	public String getTipoCredencial() {
		return tipoCredencial;
	}

	public String getUserID() {
		return userID;
	}

	/**
	 * The check is an exact, case-sensitive match on "U"; anything else, including a missing
	 * attribute, takes the group branch. Ids default to null and display names to "", which
	 * writeDataInfo later turns into "0" and "".
	 */
	protected void initCommunAttributes() throws ConfigWrapperException {
		setTipoCredencial(getAttStr("tipoCredencial", null));

		//Caso seja do tipo Utilizador
		if (getTipoCredencial() != null && getTipoCredencial().equals("U")) {
			setUserID(getAttStr("idUtilizador", null));
			setGroupBaseID(getAttStr("groupBaseID", null));
			setNomeUser(getAttStr("nomeUser", ""));
			setNomeAcessoUser(getAttStr("nomeAcessoUser", ""));
			setNomeGrupoBaseUser(getAttStr("groupBaseName", ""));
		}
		else {
			setNomeGrupo(getAttStr("grupoName", ""));
			setDescricao(getAttStr("grupoDescricao", ""));
			setIdGrupo(getAttStr("group_id", null));
			setIdGrupoPai(getAttStr("idGrupoPai", null));
			setNomeGrupoPai(getAttStr("grupoPaiName", ""));
		}
	}

	public void list() throws ConfigWrapperException {
		final DIFRequest request = getContext().getDIFRequest();
		// Both paging values are passed unparsed to the OrderByClause and may be null.
		String pageCounter = request.getStringAttribute("LovList_pageCounter");
		String numRowsPages = request.getStringAttribute("MAX_NUM_ROWS");

		// A missing providerId stays null here and is defaulted in buildFilters; a missing
		// applicationId means no application filter.
		setProviderId(request.getShortAttribute("providerId"));
		setApplicationId(request.getShortAttribute("applicationId"));

		try {
			initCommunAttributes();
			buildFilters();

			ServiceSessionLocal servLocal = ServiceSessionUtil.getLocalHome().create();
			final RepositoryFactory fact = RepositoryFactoryHome.getFactory();
			final OrderByClause orderBy = fact.getNewOrderByClause(0);
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			ArrayList<ServiceCredentialData> listItens = servLocal.getAllServiceOperations("SiGESnet", getProviderId(), getApplicationId(), request.getLanguageId());

			// Calcular a existencia de resultados
			final int resultCount = listItens != null && listItens.size() > 0 ? 1 : 0;

			// Preencher o objecto responsavel por guardar os itens da
			// tabela
			final Datatable datatable = new Datatable();
			// resultCount is only 0 or 1, not the number of items, so the pager receives only
			// whether any rows exist.
			datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

			datatable.addHeader("descServico", "SERV", false);
			datatable.addHeader("appMedia", "APPMD", false);
			datatable.addHeader("operacoes", "OPER", false);

			ServiceCredentialData credData = null;
			ServiceCredentialData credDataOld = null;
			boolean differentRow = false;
			Short configIdOld =  null;
			StringBuffer operations = new StringBuffer();

			// Consecutive items sharing a service configuration id and config id collapse into one
			// row with their operation names joined by commas. A row is written only when the key
			// changes, for the previous group, so the grouping relies on the session returning
			// items already ordered by that key.
			if (resultCount > 0 && listItens != null) {
				for (int i = 0; i < listItens.size(); i++) {
					credData = listItens.get(i);

					differentRow = ((credDataOld != null) && (credDataOld.getServiceConfigurationId().intValue() != credData.getServiceConfigurationId().intValue()));
					
					if (configIdOld != null) {
						// A null configId on the current item always forces a new row; while the
						// previous configId is null, only the service configuration id decides.
						// Example: previous 5, current null gives a new row.
						differentRow = differentRow || credData.getConfigId() == null || (configIdOld.intValue() != credData.getConfigId().intValue());
					}					

					if (differentRow && credDataOld != null) {
						// Row id is serviceConfigurationId_configId, e.g. "12_3", or "12_" when
						// the config id is null.
						datatable.startRow(credDataOld.getServiceConfigurationId() + "_" + (configIdOld == null ? "" : configIdOld));

						datatable.addColumn("descServico", true, credDataOld.getServiceName(), null);
						datatable.addColumn("appMedia", false, credDataOld.getApplicationName() + "/" + credDataOld.getMediaName(), null);

						// Drops the trailing comma; the buffer is never empty here because every
						// iteration appends one name.
						operations.deleteCharAt(operations.length() - 1);
						datatable.addColumn("operacoes", false, operations.toString(), null);
						// Clears the buffer so the current item starts the next group.
						operations.delete(0, operations.length());
					}

					// Appended after any flush, so the current operation belongs to the group that
					// starts with it.
					operations.append(credData.getOperationName() + ",");
					
					credDataOld = credData;
					
					configIdOld = credDataOld.getConfigId();
				}
				
				// The loop never writes the last group, so it is flushed here.
				if (!operations.toString().equals("") && credDataOld != null) {
					datatable.startRow(credDataOld.getServiceConfigurationId() + "_" + (configIdOld == null ? "" : configIdOld));

					datatable.addColumn("descServico", true, credDataOld.getServiceName(), null);
					datatable.addColumn("appMedia", false, credDataOld.getApplicationName() + "/" + credDataOld.getMediaName(), null);

					operations.deleteCharAt(operations.length() - 1);
					datatable.addColumn("operacoes", false, operations.toString(), null);
				}
			}

			getContext().putResponse("LovList", datatable);
			getEspeficMsgId(getContext().getXMLDocument());
			writeDataInfo();

		}
		catch (Exception e) {
			// Any failure, including a missing provider list or a session error, is wrapped in a
			// TaskException.
			throw new TaskException("Erro na listagem de service operacao .", e);
		}
	}

	private void setApplicationId(Short applicationId) {
		this.applicationId = applicationId;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setGroupBaseID(String groupBaseID) {
		this.groupBaseID = groupBaseID;
	}

	public void setIdGrupo(String idGrupo) {
		this.idGrupo = idGrupo;
	}

	public void setIdGrupoPai(String idGrupoPai) {
		this.idGrupoPai = idGrupoPai;
	}

	public void setNomeAcessoUser(String nomeAcessoUser) {
		this.nomeAcessoUser = nomeAcessoUser;
	}

	public void setNomeGrupo(String nomeGrupo) {
		this.nomeGrupo = nomeGrupo;
	}

	public void setNomeGrupoBaseUser(String nomeGrupoBaseUser) {
		this.nomeGrupoBaseUser = nomeGrupoBaseUser;
	}

	public void setNomeGrupoPai(String nomeGrupoPai) {
		this.nomeGrupoPai = nomeGrupoPai;
	}

	public void setNomeUser(String nomeUser) {
		this.nomeUser = nomeUser;
	}

	private void setProviderId(Short providerId) {
		this.providerId = providerId;
	}

	public void setTipoCredencial(String tipoCredencial) {
		this.tipoCredencial = tipoCredencial;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Mirrors the branches of initCommunAttributes so the credential context travels to the next
	 * request; null ids are written as "0". groupDynamic is fixed to "N" for users and copied from
	 * the request for groups.
	 */
	protected void writeDataInfo() throws ConfigWrapperException {

		getConfigOutput().addParameterList("tipoCredencial", getTipoCredencial());

		//Caso seja do tipo Utilizador
		if (getTipoCredencial() != null && getTipoCredencial().equals("U")) {
			getConfigOutput().addParameterList("idUtilizador", (getUserID() != null ? getUserID().toString() : "0"));
			getConfigOutput().addParameterList("nomeUser", getNomeUser());
			getConfigOutput().addParameterList("nomeAcessoUser", getNomeAcessoUser());
			getConfigOutput().addParameterList("groupBaseName", getNomeGrupoBaseUser());
			getConfigOutput().addParameterList("groupBaseID", (getGroupBaseID() != null ? getGroupBaseID().toString() : "0"));
			getConfigOutput().addParameterList("groupDynamic", "N");
		}
		else {
			getConfigOutput().addParameterList("grupoName", getNomeGrupo());
			getConfigOutput().addParameterList("grupoPaiName", getNomeGrupoPai());
			getConfigOutput().addParameterList("grupoDescricao", getDescricao());
			getConfigOutput().addParameterList("idGrupoPai", (getIdGrupoPai() != null ? getIdGrupoPai().toString() : "0"));
			getConfigOutput().addParameterList("group_id", (getIdGrupo() != null ? getIdGrupo().toString() : "0"));
			getConfigOutput().addParameterList("groupDynamic", getAttStr("groupDynamic", ""));
		}
	}
}
