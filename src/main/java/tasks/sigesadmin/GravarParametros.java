/*
 * Saves a batch of parameter values for one service configuration and returns to the parameter
 * screen. init reads serviceConfigurationId and builds arrParameterRet from numbered request
 * attributes, one ParameterData per posted parameter. run passes that list to saveParameters.
 * saveParameters writes each entry through the parameter session bean, then evicts the cached
 * parameters of every stage of the configuration. The outcome is kept in success and forwarded to
 * stage 3 as sucesso, while run itself returns true.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.ejb.session.ParameterSessionLocal;
import model.ejb.session.ParameterSessionUtil;
import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.interfaces.ParameterData;
import model.interfaces.ServiceConfigurationData;
import model.interfaces.StageData;

import modules.cache.DIFCacheKeyGen;

import tasks.DIFCache;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.businessobjects.DIFBOAlterarServico;

public class GravarParametros extends DIFBOAlterarServico {

    ServiceConfigurationData objScData = null;
    /**
     * key, value, providerId and parameterGroupId are scratch holders overwritten for each posted
     * parameter in init; only the copies in arrParameterRet outlast the loop.
     */
    private String key;
    private String value;
    private Short providerId;
    private Short parameterGroupId;
    Integer countStage, countParam;
    /**
     * Parameters gathered by init and consumed by saveParameters.
     */
    ArrayList<ParameterData> arrParameterRet = new ArrayList<ParameterData>();
    /**
     * Result of saveParameters, read by redirectToGestaoParametros, so it has to be set before the
     * redirect is built.
     */
    private boolean success = false;
    /**
     * Prefixes of request attribute names; per-parameter names add the stage index, an underscore
     * and the parameter index.
     */
    public static final String COUNTSTAGE = "countStage";
    public static final String COUNTPARAM = "countParam";
    public static final String PARAMETERGROUPID = "parameterGroupId";
    public static final String KEY = "key";
    public static final String VALUE = "value";

    /**
     * Reads countStage. For each stage i from 1 it reads countParam followed by i, and for each
     * parameter j from 1 it reads providerId, parameterGroupId, key and value suffixed with i_j.
     * Example: countStage 2, countParam1 1 and countParam2 2 read the suffixes 1_1, 2_1 and 2_2.
     * Any exception, including a null count failing when unboxed, is traced and makes init return
     * false.
     */
    public boolean init() {


        DIFTrace objTrace = this.getContext().getDIFTrace();

        try {
            /*
             * Obtem parametros http passados no request
             */
            DIFRequest request = this.getContext().getDIFRequest();
            // Esperamos um numero de serviço
            /*
             * valida parametros:
             */
            setServiceConfigurationId(request.getIntegerAttribute("serviceConfigurationId"));
            setCountStage(request.getIntegerAttribute(GravarParametros.COUNTSTAGE));
            /*
             * Efectua ciclo a obter os atributos de acordo com o numero de
             * stages
             */
            for (Integer i = 1; i < getCountStage() + 1; i++) {
                setCountParam(request.getIntegerAttribute(GravarParametros.COUNTPARAM + i.toString()));
                for (Integer j = 1; j < getCountParam() + 1; j++) {
                    setProveiderId(request.getShortAttribute("providerId" + i.toString() + "_" + j.toString()));
                    setParameterGroupId(request.getShortAttribute(GravarParametros.PARAMETERGROUPID + i.toString() + "_" + j.toString()));
                    setKey(request.getStringAttribute(GravarParametros.KEY + i.toString() + "_" + j.toString()));
                    setValue(request.getStringAttribute(GravarParametros.VALUE + i.toString() + "_" + j.toString()));
                    /*
                     * cria arrayList para depois passar para o ejb
                     */
                    arrParameterRet = addParameterDataArr(arrParameterRet, this.getProviderId(), this.getParameterGroupId(), this.getKey(), this.getValue());
                }
            }

            // sucesso and the language id go to setters inherited from the superclass.
            setSucesso(request.getStringAttribute("sucesso"));
            setLanguageId(request.getLanguageId());

        } catch (Exception e) {
            objTrace.doTrace("...." + DIFTrace.causeMessage(e));
            return false;
        }


        return true;
    }

    /**
     * Always returns true; a failed save shows only through the sucesso redirect parameter.
     */
    public boolean run() {

        success = saveParameters();
        /*
         * Volta ao ecra de parametros
         */
        redirectToGestaoParametros();

        return true;
    }

    /**
     * Parameters lacking a provider id or parameter group id are skipped without error. After the
     * updates, the cached parameters of each stage of the current configuration are removed, keyed
     * by provider and stage id, so later reads do not return the old cached values. Any exception
     * is printed, traced and reported as false, and this method does not undo updates that already
     * ran.
     */
    protected boolean saveParameters() {
        try {
            ParameterSessionLocal parameterSession = ParameterSessionUtil.getLocalHome().create();
            ServiceSessionLocal serviceSessionUtil = ServiceSessionUtil.getLocalHome().create();
            for (ParameterData paramData : arrParameterRet) {
                if (paramData.getProviderId() != null && paramData.getParameterGroupId() != null) {
                    parameterSession.udpateParameter(paramData.getProviderId(), paramData.getParameterGroupId(), paramData.getKey(), paramData.getValue());
                }
            }

            java.util.ArrayList list = serviceSessionUtil.getStages(this.getServiceConfigurationId());
            for (int i = 0; i < list.size(); i++) {
                StageData stage = (StageData) list.get(i);
                String key = DIFCacheKeyGen.genParameterKey(stage.getProviderId(), stage.getStageId());
                DIFCache.getInstance().remove(DIFCache.PARAMETER_CACHE_NAME, key);
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.getContext().getDIFTrace().doTrace("...." + DIFTrace.causeMessage(e));
            return false;
        }

        return true;
    }

    public void validator() throws TaskException {
        super.validator();
    }

    /**
     * Appends one ParameterData built from the arguments and returns the same list, creating it
     * first when null. A failure while building becomes a TaskException, which is unchecked here,
     * so the catch in init turns it into a false result.
     */
    private ArrayList<ParameterData> addParameterDataArr(ArrayList<ParameterData> reqArr, Short providerId, Short parameterGroupId, String key, String value) {
        if (reqArr == null) {
            reqArr = new ArrayList<ParameterData>();
        }

        try {
            ParameterData paramData = new ParameterData();
            paramData.setProviderId(providerId);
            paramData.setParameterGroupId(parameterGroupId);
            paramData.setKey(key);
            paramData.setValue(value);
            reqArr.add(paramData);
        } catch (Exception e) {
            e.printStackTrace();
            throw new TaskException("Erro no processamento das stages ", e);
        }

        return reqArr;
    }

    /**
     * Sends the user back to stage 3, passing the service configuration id and the success flag as
     * string parameters.
     */
    private void redirectToGestaoParametros() {
        DIFRequest request = this.getContext().getDIFRequest();
        DIFRedirection difRed = request.getDefaultRedirector();
        difRed.setStage(new Short((short) 3));
        difRed.addParameter("serviceConfigurationId", new Integer(this.getServiceConfigurationId().intValue()).toString());

        difRed.addParameter("sucesso", new Boolean(success).toString());
        request.setRedirection(difRed);
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return the providerId
     */
    public Short getProviderId() {
        return providerId;
    }

    /**
     * @param proveiderId the providerId to set
     */
    public void setProveiderId(Short proveiderId) {
        this.providerId = proveiderId;
    }

    /**
     * @return the parameterGroupId
     */
    public Short getParameterGroupId() {
        return parameterGroupId;
    }

    /**
     * @param parameterGroupId the parameterGroupId to set
     */
    public void setParameterGroupId(Short parameterGroupId) {
        this.parameterGroupId = parameterGroupId;
    }

    /**
     * @return the countStage
     */
    public Integer getCountStage() {
        return countStage;
    }

    /**
     * @param countStage the countStage to set
     */
    public void setCountStage(Integer countStage) {
        this.countStage = countStage;
    }

    /**
     * @return the countParam
     */
    public Integer getCountParam() {
        return countParam;
    }

    /**
     * @param countParam the countParam to set
     */
    public void setCountParam(Integer countParam) {
        this.countParam = countParam;
    }
}
