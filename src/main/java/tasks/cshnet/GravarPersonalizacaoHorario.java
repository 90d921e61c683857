/*
 * Saves the user's schedule choices (institution, academic year and schedule period) into the
 * session, then redirects back to the service and stage named by the request. init copies request
 * attributes into fields and builds an extra parameter string. validator requires the institution,
 * year, origin service and origin stage. run writes the three choices under SigesNetSessionKeys
 * and forwards every request attribute to the origin. ListaTurmasDocente reads CD_INSTITUICAO back
 * as an Integer and CD_LECTIVO as a String, which match the types stored here.
 */
package tasks.cshnet;

import controller.exceptions.TaskException;

import java.util.Iterator;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;

public class GravarPersonalizacaoHorario extends DIFBusinessLogic{
    
    private Integer codInstituicao=null;
    private String anoLectivo=null;
     private String periodoHorario=null;
    private String redirectService=null;
    private String redirectStage=null;
    private String extraParams=null;
    public String getPeriodoHorario() {
        return periodoHorario;
    }

    public void setPeriodoHorario(String periodoHorario) {
        this.periodoHorario = periodoHorario;
    }

    public boolean init(){
        
        DIFTrace objTrace = getContext().getDIFTrace(); 
        boolean result = true;
        
        try {
            // Colocar os parametros em variaveis
            DIFRequest request = getContext().getDIFRequest();
           
            // cdInstituic is read as an Integer, and that type is kept when it is stored in the
            // session.
            setCodInstituicao(request.getIntegerAttribute("cdInstituic"));
            setAnoLectivo((String)request.getAttribute("cdLectivo"));
            setPeriodoHorario(request.getStringAttribute("periodoHorario"));
            setRedirectService((String)request.getAttribute("SR_ORG"));
            setRedirectStage((String)request.getAttribute("ST_ORG"));
           
            // This is built after the fields are set and is only kept in the extraParams field.
            setExtraParams(getParamsToRedirect());
        }  catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
            result = false;
        }
        return result;
    }
    
    @Override
    public void validator()
    {
        
        // The checks run in this order, so only the first missing value is reported.
        // periodoHorario is not checked and may reach the session as null.
        if (this.getCodInstituicao()==null)
            throw new TaskException("Tem de indicar o codigo da institui\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo.");
        if (this.getAnoLectivo()==null)
            throw new TaskException("Tem de indicar o ano lectivo.");
        if(this.getRedirectService()==null)
            throw new TaskException("Tem de indicar o servi\u00ef\u00bf\u00bdo de origem.");
        if(this.getRedirectStage()==null)
            throw new TaskException("Tem de indicar a etapa de origem.");
      
    }
    
    /**
     * Logica da tarefa.
     */
    public boolean run() {
        
        // Gravar Parametros em Sessao
        ColocarParametrosEmSessao(getContext().getDIFSession());
        
        // Redireccionar para o servico e etapa de origem
        DIFRequest request = getContext().getDIFRequest();
        DIFRedirection redirect = request.getDefaultRedirector();
        // The application and media are fixed here. Only the service and the stage come from the
        // request.
        redirect.setApplication(Integer.valueOf(11).shortValue());
        redirect.setMedia(Integer.valueOf(1).shortValue());
        redirect.setService(getRedirectService());
        // ST_ORG must be a decimal integer, or Integer.valueOf throws NumberFormatException and
        // run has no catch. shortValue keeps only the low 16 bits, so 70000 becomes 4464.
        redirect.setStage(Integer.valueOf(getRedirectStage()).shortValue());
        
        // Every request attribute, including SR_ORG, ST_ORG and the saved values, is forwarded as
        // a redirect parameter, read through getStringAttribute.
        Iterator<String> attNames = request.getAttributeNames();
        if (attNames != null) {
            while (attNames.hasNext()) {
                String name = (String) attNames.next();
                String aux = request.getStringAttribute(name);
                redirect.addParameter(name, aux);
            }
        }
        
        request.setRedirection(redirect);
        return true;
    }
    
    /**
     * Overwrites any earlier values under these three session keys for the rest of the session.
     */
    private void ColocarParametrosEmSessao(DIFSession objSession){
        
       
        objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO, this.getCodInstituicao());  
        objSession.putValue(SigesNetSessionKeys.CD_LECTIVO, this.getAnoLectivo());  
       objSession.putValue(SigesNetSessionKeys.PERIODO_HORARIO, this.getPeriodoHorario());  
     
    }
    private String getParamsToRedirect(){
       
        DIFRequest request = getContext().getDIFRequest();
        DIFSession objSession = getContext().getDIFSession();
       
        // Each attribute is appended as "&name=value" with the value as returned. For example,
        // attributes a=1 and b=x give "&a=1&b=x".
        StringBuffer extraParams = new StringBuffer();
        Iterator<String> attNames = request.getAttributeNames();
        if (attNames != null) {
            while (attNames.hasNext()) {
                String name = (String) attNames.next();
                String aux = request.getStringAttribute(name);
                extraParams.append("&" + name + "=").append(aux);
            }
        }
        // The student and course codes come from the session, not the request. They are appended
        // only when present, so the string can hold cd_aluno twice if the request also carried it.
        Long auxAluno = (Long)objSession.getValue(SigesNetSessionKeys.CD_ALUNO);
        if(auxAluno!=null)
            extraParams.append("&cd_aluno=").append(auxAluno);
        Integer auxCurso = (Integer)objSession.getValue(SigesNetSessionKeys.CD_CURSO);
        if(auxCurso!=null)
            extraParams.append("&cd_curso=").append(auxCurso);
        
        return extraParams.toString();
        
    }

    public String getAnoLectivo() {
        return anoLectivo;
    }

    public Integer getCodInstituicao() {
        return codInstituicao;
    }

    public void setAnoLectivo(String value) {
        this.anoLectivo=value;  
    }
    
    public void setCodInstituicao(Integer value) {
        this.codInstituicao=value;  
    }

    public String getRedirectService() {
        return redirectService;
    }

    public String getRedirectStage() {
        return redirectStage;
    }

    public void setRedirectService(String value) {
        redirectService = value;
    }

    public void setRedirectStage(String value) {
        redirectStage = value;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String string) {
        extraParams = string;
    }

}
