/*
 * Produces a taxonomy string with one "CUR_<code>" page entry per course that matches an active
 * flag. It exposes that string as the xmlOutput attribute of a TaskAtributes element on the
 * context document. init reads cod_activo (default "S") and an optional exceptionMsg from the
 * request. validator accepts only "S" or "N" unless exceptionMsg is set. When exceptionMsg is
 * present, run skips the course query and writes only the filter data and the message.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.List;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taskexceptions.ExportaCursosException;

public class ExportaCursos extends DIFBusinessLogic {

    /**
     * Defaults to "S"; init replaces it only with a non-null, non-empty request value.
     */
    private String codActivo = "S";
    private String xmlOutput;
    private String exceptionMsg;


    public boolean init() {
        try {
            DIFRequest difReq = getContext().getDIFRequest();
            String activoTemp = difReq.getStringAttribute("cod_activo");
            if (activoTemp != null && !"".equals(activoTemp)) {
                setCodActivo(activoTemp);
            }

            // when set, the query is skipped and the message is written to the output
            setExceptionMsg((String) difReq.getAttribute("exceptionMsg"));

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            this.getContext().getDIFTrace().doTrace(
                    "...." + DIFTrace.causeMessage(ex), 1);
            return false;
        }
    }

    @Override
    public void validator() throws TaskException {
        // The check is case-sensitive: "s" is rejected, while "S" and "N" pass. When exceptionMsg
        // is set, no check is made at all.
        if(this.getExceptionMsg() == null){
            if(this.getCodActivo() != null && 
               !"S".equals(this.getCodActivo()) &&
               !"N".equals(this.getCodActivo()))
                    throw new ExportaCursosException("....Undetermined cod_activo", new NullPointerException(), this.getContext().getDIFRequest());
            }
    }

    public boolean run() {
        try {
            Document dom = getContext().getXMLDocument();
            if(this.getExceptionMsg() == null){
                CSEFactory fact = CSEFactoryHome.getFactory();
                // The result is built into the taxonomy string before the attributes are written,
                // so xmlOutput is already set when WriteFilterDataToXML reads it.
                ArrayList<CursoData> listaCursos = fact.getCursosByActivo(this.getCodActivo(), null);
                this.setXmlOutput(cursosList2Xml(listaCursos, dom));
                this.WriteFilterDataToXML(dom);
                return true;
            }else{
                // On this path xmlOutput is never assigned, so the written attribute takes
                // whatever xmlOutput holds, normally null.
                this.WriteFilterDataToXML(dom);
                return true;
            }            
        } catch (Exception ex) {
            ex.printStackTrace();
            this.getContext().getDIFTrace().doTrace("...." + DIFTrace.causeMessage(ex), 1);
            return false;
        }        
    }

    /**
     * For courses 10 and 20 the result is <taxonomy><page title="CUR_10"/><page
     * title="CUR_20"/></taxonomy>. A null list gives an empty taxonomy, and an exception while
     * building returns null.
     */
    private String cursosList2Xml(List<CursoData> listaCursos, Document dom) {

        StringBuffer result = new StringBuffer();
        result.append("<taxonomy>");
        try {
            if (listaCursos != null) {
                for (int i = 0; i < listaCursos.size(); i++) {
                    CursoData cd = listaCursos.get(i);
                    result.append("<page title=\"CUR_" + cd.getCdCurso() + "\"/>");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.getContext().getDIFTrace().doTrace("...." + DIFTrace.causeMessage(e), 1);
            return null;
        }
        result.append("</taxonomy>");
        return result.toString();
    }

    /**
     * The taxonomy string is stored as an attribute value rather than as child elements.
     */
    private void WriteFilterDataToXML(Document dom) {
        Element root = dom.getDocumentElement();
        Element rootElement = dom.createElement("TaskAtributes");
        root.appendChild(rootElement);
        rootElement.setAttribute("cod_activo", this.getCodActivo());
        rootElement.setAttribute("xmlOutput", this.getXmlOutput());
        if(this.getExceptionMsg() != null){
            rootElement.setAttribute("exceptionMsg", this.getExceptionMsg());
        }
    }

    public String getCodActivo() {
        return codActivo;
    }

    public void setCodActivo(String codActivo) {
        this.codActivo = codActivo;
    }

    public String getXmlOutput() {
        return xmlOutput;
    }

    public void setXmlOutput(String xmlOutput) {
        this.xmlOutput = xmlOutput;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

}
