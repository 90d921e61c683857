/*
 * Decides whether a student owes fees by asking the SIA data factory, then reports the result to
 * the requirement engine as a message key and URL. inicialization must run first, because
 * isRequirementToProcess and processRequirementValidations read the student, course, enrolment
 * type and configuration from the stored context table. processRequirementValidations sets the
 * isValid flag that isValid and getUrl read. The flag starts true, so the requirement reports
 * valid until validation has run.
 */
package modules.requirements.implementation.sianet.propinas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import model.sia.dao.SIAFactoryHome;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

/**
 * Logica para a validacao do estado das propinas do aluno
 */
public class RequirementImpl implements RequirementModule {

    public static final String INVVALID_URL = "DIFTasks?_AP_=9&_MD_=1&_SR_=176&_ST_=2";
    public static final String name = "PROPINAS";
    public static final String NOT_VALID_MESSAGE = "PROPDIV";
    public static final String VALID_MESSAGE = "PROPDIA";
    public static final String VALID_URL = "DIFTasks?_AP_=9&_MD_=1&_SR_=176&_ST_=2";
    private String availability = EngineValues.M.name() + "," + EngineValues.I.name();
    private Hashtable<String, String> context = new Hashtable<String, String>();
    HashMap<String, RequirementModule> implementations;
    private boolean isValid = true;

    public boolean bypassDependencies() {
        return false;
    }

    public String getAdicionalMessage() {
        return null;
    }

    public String getAvailability() {
        return availability;
    }

    public ArrayList<String> getDependencies() {
        ArrayList<String> dependencies = new ArrayList<String>();
        return dependencies;
    }

    public String getName() {
        return RequirementImpl.name;
    }

    public String getUrl() {
        if (isValid) {
            return VALID_URL;
        } else {
            return INVVALID_URL;
        }
    }

    public String getValidMessage(boolean estadoRequisito) {
        if (estadoRequisito) {
            return VALID_MESSAGE;
        } else {
            return NOT_VALID_MESSAGE;
        }
    }

    public Engine.WindowType getWindowType() {
        return Engine.WindowType.NEW_WINDOW;
    }

    public void inicialization(Hashtable<String, String> context,
            HashMap<String, RequirementModule> implementations) {
        this.context = context;
        this.implementations = implementations;
    }

    public boolean isExternal() {
        return false;
    }

    public boolean isRequirementToProcess() throws LDAPOperationException {
        // The requirement applies only when the enrolment type appears in availability and the SIA
        // configuration is "R". For example, tpMatricula "I" matches the default "M,I".
        String tipoInscricaoAluno = this.context.get("tpMatricula");
        if (availability != null && availability.contains(tipoInscricaoAluno)
                && this.context.get("configuracaoSIA").equals("R")) {
            return true;
        }
        return false;
    }

    public boolean isValid() {
        return isValid;
    }

    public void processRequirementValidations() throws LDAPOperationException {
        String resultDivida = null;
        try {
            // Both codes are parsed from context strings, so a missing or non-numeric code throws
            // and ends in the catch below.
            resultDivida = SIAFactoryHome.getFactory().validaDivida(Long.valueOf(this.context.get("codigoAluno")), Integer.valueOf(this.context.get("codigoCurso")));

            // Only an answer of "N" marks the student valid. A null answer or any other value
            // counts as debt.
            if (resultDivida == null) {
                setValid(false);
            } else if (resultDivida.equals("N")) {
                setValid(true);
            } else {
                setValid(false);
            }
        } catch (Exception e) {
            // Any failure, including a parse or lookup error, is rethrown as
            // LDAPOperationException, and isValid keeps its previous value.
            throw new LDAPOperationException("Problema a calcular o numero de itens em divida.");
        }
    }

    public void setAvailability(String availability) {
        this.availability = availability;

    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public void terminate() {
    }
}
