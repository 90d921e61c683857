/*
 * Saves LDAP connection settings submitted in a request, then sets up a fixed administrator
 * account for the import group. init copies request attributes into instance fields. run pushes
 * those fields into the static LDAPConfigurations store and applies added or removed properties
 * taken from ATTRIBUTE_ request pairs. It then saves the store, calls createImportUser, saves
 * again and redirects to stage 1. createImportUser reads the password, dnAccess and accessGroupDn
 * that init stored, so init must run first on the same instance.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import model.ejb.session.CredentialSessionLocal;
import model.ejb.session.CredentialSessionLocalHome;
import model.ejb.session.CredentialSessionUtil;
import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.ejb.session.UserGroupSessionLocal;
import model.ejb.session.UserGroupSessionUtil;
import model.exceptions.DIFModelException;
import model.interfaces.GroupData;
import model.interfaces.ServiceConfigurationData;
import model.interfaces.ServiceConfigurationOperationData;
import model.interfaces.UserData;
import model.transferobjects.IMUser;

import modules.identitymanager.implementation.util.LDAPConfigurations;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.SigesNetGroupConstants;
import tasks.modules.DIFModules;

public class GravaConfigLDAP extends DIFBusinessLogic {

    /**
     * Identifier of the group that receives the administrator account; createImportUser stops with
     * a TaskException if no group has it.
     */
    private static final short DEFAULT_GROUP = SigesNetGroupConstants.IMPORTACAO_LDAP_IDENTIFIER;
    /**
     * Login of the administrator account that createImportUser looks up and, when it is absent,
     * creates.
     */
    private static final String LOGIN_NAME = "ldapadmin";
    /**
     * These fields hold request values copied by init. The nine connection values are set to an
     * empty string when the attribute is missing or empty.
     */
    private String accessGroupDn;
    private String bulkParameter;
    private String cdAluno;
    private String cdCandidato;
    private String cdCurso;
    private String cdFuncionario;
    private String cdLectivo;
    private String dnAccess;
    private String dnBase;
    private String groupsDnBase;
    private String hostName;
    private String password;
    private String port;
    private String portSSL;
    private String readOnly;
    private String userProfileDN;
    private String usersDnBase;

    /**
     * @return the DEFAULT_GROUP
     */
    public static short getDEFAULT_GROUP() {
        return DEFAULT_GROUP;
    }

    /**
     * @return the LOGIN_NAME
     */
    public static String getLOGIN_NAME() {
        return LOGIN_NAME;
    }

    /**
     * Makes sure the LDAP administrator user exists, links the user and its group to the
     * configured DNs, and grants the user a credential for each operation of one service
     * configuration. Checked failures from the session beans or the identity manager are rethrown
     * as TaskException, which leaves run before its final save and redirect.
     */
    public void createImportUser() {
        try {

            UserGroupSessionLocal userSession = UserGroupSessionUtil.getLocalHome().create();
            // Both lookups run before the null-group check; usrData can be null here and is filled
            // only in the branch below.
            GroupData group = userSession.getGroupByIdentifier(DEFAULT_GROUP);
            UserData usrData = userSession.getUser(LOGIN_NAME);

            // se nao existe o grupo entao nao deixa
            if (group == null) {
                throw new TaskException("It wasn't possible to create the LDAP Administrator cause the import group with identifier " + DEFAULT_GROUP + " doesn't exist");
            }

            // A missing user is created through the identity manager with the LDAP password from
            // the request. The user is then re-read through the session bean, so the rest of the
            // method works on the stored UserData rather than the IMUser.
            if (usrData == null) {
                IMUser imusr = new IMUser(null,
                        group.getGroupId(),
                        LOGIN_NAME,
                        "Ldap Administrator",
                        true,
                        false,
                        " "); // cada user tem de ter uma password no sigesnet por isso ela ah passada com um espaco


                // TODO - Confirmar a password
                imusr = DIFModules.identityManager().user().create(imusr, this.getPassword());

                usrData = userSession.getUser(LOGIN_NAME);
            }
            /* configura as passwords ( grupo e user ) */
            // altera o grupo para guardar o dn do grupo de acesso na external id
            userSession.updateGroupExternalId(group.getGroupId(), getAccessGroupDn());

            // altera o utiliszador para guardar o dn de acesso na externalId e no
            // sigesnet passa a nao guardar password
            usrData.setGroupId(group.getGroupId());
            usrData.setPassword(null);
            usrData.setExternalId(getDnAccess());
            // These updates run whether the user was just created or already existed, so running
            // the task again re-links an existing account to the current DNs.
            userSession.updateUser(usrData);

            /* configura as permissoes para o serviço */
            CredentialSessionLocalHome credSession = CredentialSessionUtil.getLocalHome();
            ServiceSessionLocal servLocal = ServiceSessionUtil.getLocalHome().create();

            // Looks up one service configuration by fixed identifiers and a code; its
            // configuration id selects the operations that are granted below.
            ServiceConfigurationData servData = servLocal.getServiceConfiguration(Short.valueOf((short) 1),
                    Short.valueOf((short) 4),
                    Short.valueOf((short) 1),
                    "IMPUT");

            CredentialSessionLocal CredentialSession = CredentialSessionUtil.getLocalHome().create();
            // Each operation of that configuration gets a credential for the administrator. A
            // NamingException or CreateException on one operation is swallowed and the loop moves
            // to the next, so the method still finishes after partial grants.
            ArrayList<ServiceConfigurationOperationData> operationsList = credSession.create().getServiceOperations(servData.getServiceConfigurationId());
            for (ServiceConfigurationOperationData servOper : operationsList) {
                try {
                    CredentialSession.createUserCredencial (usrData.getUserId(), servOper.getServiceConfigurationOperationId());

                } catch (NamingException ex) {
                } catch (CreateException ex) {
                }
            }

        } catch (LDAPOperationException e) {
            // Every checked failure is wrapped with the same message, and the cause carries the
            // detail.
            throw new TaskException("It wasn't possible to create the LDAP Administrator", e);
        } catch (NamingException e) {
            throw new TaskException("It wasn't possible to create the LDAP Administrator", e);
        } catch (FinderException e) {
            throw new TaskException("It wasn't possible to create the LDAP Administrator", e);
        } catch (CreateException e) {
            throw new TaskException("It wasn't possible to create the LDAP Administrator", e);
        } catch (DIFModelException e) {
            throw new TaskException("It wasn't possible to create the LDAP Administrator", e);
        }
    }

    /**
     * @return the accessGroupDn
     */
    public String getAccessGroupDn() {
        return accessGroupDn;
    }

    /**
     * @return the bulkParameter
     */
    public String getBulkParameter() {
        return bulkParameter;
    }

    /**
     * @return the cdAluno
     */
    public String getCdAluno() {
        return cdAluno;
    }

    /**
     * @return the cdCandidato
     */
    public String getCdCandidato() {
        return cdCandidato;
    }

    /**
     * @return the cdCurso
     */
    public String getCdCurso() {
        return cdCurso;
    }

    /**
     * @return the cdFuncionario
     */
    public String getCdFuncionario() {
        return cdFuncionario;
    }

    /**
     * @return the cdLectivo
     */
    public String getCdLectivo() {
        return cdLectivo;
    }

    /**
     * @return the dnAccess
     */
    public String getDnAccess() {
        return dnAccess;
    }

    /**
     * @return the dnBase
     */
    public String getDnBase() {
        return dnBase;
    }

    /**
     * @return the groupsDnBase
     */
    public String getGroupsDnBase() {
        return groupsDnBase;
    }

    /**
     * @return the hostName
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the port
     */
    public String getPort() {
        return port;
    }

    /**
     * @return the portSSL
     */
    public String getPortSSL() {
        return portSSL;
    }

    /**
     * @return the readOnly
     */
    public String getReadOnly() {
        return readOnly;
    }

    /**
     * @return the userProfileDN
     */
    public String getUserProfileDN() {
        return userProfileDN;
    }

    /**
     * @return the usersDnBase
     */
    public String getUsersDnBase() {
        return usersDnBase;
    }

    /**
     * Copies request attributes into the fields. hostname, hostport, hostsslport, dnaccess,
     * password, dnbase, usersdnbase, groupsdnbase and accessgroupbase become an empty string when
     * null or empty. The other eight use the request getter with an empty default. Nothing is
     * validated and res is never changed, so init always returns true and run is reached even with
     * empty values.
     */
    @Override
    public boolean init() {

        boolean res = true;
        DIFRequest request = getContext().getDIFRequest();

        String aux = request.getStringAttribute("hostname");
        if (aux == null || aux.equals("")) {
            this.setHostName("");
        } else {
            this.setHostName(aux);
        }

        aux = request.getStringAttribute("hostport");
        if (aux == null || aux.equals("")) {
            this.setPort("");
        } else {
            this.setPort(aux);
        }

        aux = request.getStringAttribute("hostsslport");
        if (aux == null || aux.equals("")) {
            this.setPortSSL("");
        } else {
            this.setPortSSL(aux);
        }

        aux = request.getStringAttribute("dnaccess");
        if (aux == null || aux.equals("")) {
            this.setDnAccess("");
        } else {
            this.setDnAccess(aux);
        }

        // This password is both stored in LDAPConfigurations by run and passed to the identity
        // manager when createImportUser creates the administrator.
        aux = request.getStringAttribute("password");
        if (aux == null || aux.equals("")) {
            this.setPassword("");
        } else {
            this.setPassword(aux);
        }

        aux = request.getStringAttribute("dnbase");
        if (aux == null || aux.equals("")) {
            this.setDnBase("");
        } else {
            this.setDnBase(aux);
        }

        aux = request.getStringAttribute("usersdnbase");
        if (aux == null || aux.equals("")) {
            this.setUsersDnBase("");
        } else {
            this.setUsersDnBase(aux);
        }

        aux = request.getStringAttribute("groupsdnbase");
        if (aux == null || aux.equals("")) {
            this.setGroupsDnBase("");
        } else {
            this.setGroupsDnBase(aux);
        }

        // The request name accessgroupbase feeds accessGroupDn, which becomes the import group's
        // external id.
        aux = request.getStringAttribute("accessgroupbase");
        if (aux == null || aux.equals("")) {
            this.setAccessGroupDn("");
        } else {
            this.setAccessGroupDn(aux);
        }

        this.setCdCurso(request.getStringAttribute("cdCurso", ""));
        this.setCdAluno(request.getStringAttribute("cdAluno", ""));
        this.setCdCandidato(request.getStringAttribute("cdCandidato", ""));
        this.setCdLectivo(request.getStringAttribute("cdLectivo", ""));
        this.setCdFuncionario(request.getStringAttribute("cdFuncionario", ""));
        this.setBulkParameter(request.getStringAttribute("bulkParameter", ""));
        this.setReadOnly(request.getStringAttribute("readOnly", ""));
        this.setUserProfileDN(request.getStringAttribute("userProfileDN", ""));

        return res;
    }

    /**
     * Sends the response to stage 1 of the default redirector; run reaches this only after both
     * saves and the user setup completed without throwing.
     */
    private void redirect() {
        DIFRequest request = getContext().getDIFRequest();
        DIFRedirection difRed = request.getDefaultRedirector();
        difRed.setStage(new Short((short) 1));
        request.setRedirection(difRed);
    }

    @Override
    public boolean run() {

        boolean res = true;
        DIFRequest request = this.getContext().getDIFRequest();

        /*
         * Fill LDAP configs
         */
        LDAPConfigurations.setHostName(this.getHostName());

        // Values go to the store as the strings init kept; ports are not parsed or checked, so an
        // empty string reaches the store unchanged.
        LDAPConfigurations.setPort(this.getPort());

        LDAPConfigurations.setSSLPort(this.getPortSSL());

        LDAPConfigurations.setDNAccess(this.getDnAccess());

        LDAPConfigurations.setPasswordAcces(this.getPassword());

        LDAPConfigurations.setBaseDN(this.getDnBase());

        LDAPConfigurations.setUsersBaseDN(this.getUsersDnBase());

        LDAPConfigurations.setGroupsBaseDN(this.getGroupsDnBase());

        LDAPConfigurations.setAccessGroupDN(this.getAccessGroupDn());

        LDAPConfigurations.setCursoAttribute(this.getCdCurso());

        LDAPConfigurations.setAlunoAttribute(this.getCdAluno());

        LDAPConfigurations.setLectivoAttribute(this.getCdLectivo());

        LDAPConfigurations.setCandidatoAttribute(this.getCdCandidato());

        LDAPConfigurations.setFuncionarioAttribute(this.getCdFuncionario());

        LDAPConfigurations.setBulkParameterAttribute(this.getBulkParameter());

        LDAPConfigurations.setReadOnly(this.getReadOnly());

        LDAPConfigurations.setUserProfileDnAttribute(this.getUserProfileDN());

        /*
         * PropertiesConfigs
         */
        HashMap<String, String> temporary = new HashMap<String, String>();
        // Every request attribute whose name contains ATTRIBUTE_ is read as half of a Key/Value
        // pair sharing a prefix. Example: ATTRIBUTE_1Key=mail and ATTRIBUTE_1Value=x give the
        // prefix ATTRIBUTE_1. Because mail differs from that prefix, ATTRIBUTE_1 is marked
        // FOR_REMOVE, and then mail maps to x. The store therefore ends with ATTRIBUTE_1 removed
        // and mail=x added.
        for (Map.Entry <String, Object> entry : request.getAttributes().entrySet()) {
            if (entry.getKey().contains("ATTRIBUTE_")) {
                String paramName = "";
                // Key is tested before Value, so a name containing both is split on Key.
                if (entry.getKey().contains("Key")) {
                    paramName = entry.getKey().split("Key")[0];
                } else if (entry.getKey().contains("Value")) {
                    paramName = entry.getKey().split("Value")[0];
                }
                if (!entry.getValue().equals(paramName)) {
                    temporary.put(paramName, "FOR_REMOVE");
                }
                // Both halves of a pair reach this line, so the same mapping is put twice. A name
                // containing neither Key nor Value leaves paramName empty, and the attributes
                // named Key and Value are read instead.
                temporary.put(request.getStringAttribute(paramName+"Key"), request.getStringAttribute(paramName+"Value"));
            }
        }

        // Entries marked FOR_REMOVE are removed and all others added, so a property whose value is
        // the literal FOR_REMOVE is removed instead of stored.
        for (Map.Entry<String, String> entry : temporary.entrySet()) {
            if ("FOR_REMOVE".equals(entry.getValue())) {
                LDAPConfigurations.removeProperty(entry.getKey());
            } else {
                LDAPConfigurations.addProperty(entry.getKey(), entry.getValue());
            }
        }

        // The result of this first save is not checked; the second call below, made after
        // createImportUser, decides whether run throws.
        LDAPConfigurations.saveConfigurations();

        // cria o administrador
        this.createImportUser();

        /*
         * Save Configurations
         */
        if (!LDAPConfigurations.saveConfigurations()) {
            throw new TaskException("It wasn't possible to save the Ldap configurations.");
        }

        this.redirect();

        return res;
    }

    /**
     * @param accessGroupDn the accessGroupDn to set
     */
    public void setAccessGroupDn(String accessGroupDn) {
        this.accessGroupDn = accessGroupDn;
    }

    /**
     * @param bulkParameter the bulkParameter to set
     */
    public void setBulkParameter(String bulkParameter) {
        this.bulkParameter = bulkParameter;
    }

    /**
     * @param cdAluno the cdAluno to set
     */
    public void setCdAluno(String cdAluno) {
        this.cdAluno = cdAluno;
    }

    /**
     * @param cdCandidato the cdCandidato to set
     */
    public void setCdCandidato(String cdCandidato) {
        this.cdCandidato = cdCandidato;
    }

    /**
     * @param cdCurso the cdCurso to set
     */
    public void setCdCurso(String cdCurso) {
        this.cdCurso = cdCurso;
    }

    /**
     * @param cdFuncionario the cdFuncionario to set
     */
    public void setCdFuncionario(String cdFuncionario) {
        this.cdFuncionario = cdFuncionario;
    }

    /**
     * @param cdLectivo the cdLectivo to set
     */
    public void setCdLectivo(String cdLectivo) {
        this.cdLectivo = cdLectivo;
    }

    /**
     * @param dnAccess the dnAccess to set
     */
    public void setDnAccess(String dnAccess) {
        this.dnAccess = dnAccess;
    }

    /**
     * @param dnBase the dnBase to set
     */
    public void setDnBase(String dnBase) {
        this.dnBase = dnBase;
    }

    /**
     * @param groupsDnBase the groupsDnBase to set
     */
    public void setGroupsDnBase(String groupsDnBase) {
        this.groupsDnBase = groupsDnBase;
    }

    /**
     * @param hostName the hostName to set
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param port the port to set
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * @param portSSL the portSSL to set
     */
    public void setPortSSL(String portSSL) {
        this.portSSL = portSSL;
    }

    /**
     * @param readOnly the readOnly to set
     */
    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * @param userProfileDN the userProfileDN to set
     */
    public void setUserProfileDN(String userProfileDN) {
        this.userProfileDN = userProfileDN;
    }

    /**
     * @param usersDnBase the usersDnBase to set
     */
    public void setUsersDnBase(String usersDnBase) {
        this.usersDnBase = usersDnBase;
    }

    
}
