/*
 * Reports the progress of a background job to a page. init takes the job id from the request or,
 * failing that, from the session, where the value is then removed. run fetches the job from the
 * shared DIFJobPool and fills the output in three steps. It puts error messages as a datatable
 * under ErrorMessages, adds a ProcessData element with status and percentage, and adds a Page
 * element naming the services for success and failure. Each step catches its own exceptions, so a
 * failing step leaves the others' output in place and run still returns true.
 */
package tasks.sigesadmin;

import java.math.BigDecimal;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.job.DIFJob;
import tasks.job.DIFJobErrorMessage;
import tasks.job.DIFJobMandatoryServiceParams;
import tasks.job.DIFJobPool;
import tasks.taglibs.transferobjects.datatable.Datatable;

public class LeitorProcesso extends DIFBusinessLogic {

    private String jobId;

    public boolean init() {

        DIFTrace objTrace = this.getContext().getDIFTrace();
        DIFRequest difRequest = this.getContext().getDIFRequest();
        DIFSession objSession = this.getContext().getDIFSession();

        try {
            // A jobId request attribute takes precedence. The session value is consumed once, so a
            // later request without a jobId does not pick it up again.
            setJobId((String) difRequest.getAttribute("jobId"));
            if (getJobId() == null) {
                setJobId((String) objSession.getValue(SigesNetSessionKeys.DIF_JOB_ID));
                objSession.removeValue(SigesNetSessionKeys.DIF_JOB_ID);
            }
            // checkParams only traces a missing id and returns true on both paths, so init does
            // not fail for that reason.
            return checkParams();
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
            return false;
        }
    }

    private boolean checkParams() {

        // validar os parametros
        DIFTrace objTrace = this.getContext().getDIFTrace();

        if (getJobId() == null) {
            objTrace.doTrace("Parameter jobId n\u00ef\u00bf\u00bdo est\u00ef\u00bf\u00bd definido.");
            return true;
        }
        return true;
    }

    public boolean run() {

        DIFTrace objTrace = this.getContext().getDIFTrace();
        Document dom = this.getContext().getXMLDocument();
        Element baseElem = null;


        try {

            baseElem = dom.getDocumentElement();
        
            DIFJobPool pool = DIFJobPool.getInstance();
            DIFJob job = pool.getJob(getJobId());
            // A job id the pool does not return a job for makes run return false before any output
            // is added.
            if (job == null) {
                return false;
            }
            this.processErrorMessages(dom, job);
            this.processStatus(dom, baseElem, job);
            this.setEndTasks(dom, baseElem, job);            
          
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
            return false;
        }  

    }

    /*
     * Termina criar a referencia para as tarefas a seguir depois de o job terminar
     */
    private void setEndTasks(Document _dom, Element _root, DIFJob _job) {
        try {

            Element module = _dom.createElement("Page");
            _root.appendChild(module);

            Element dataElem = _dom.createElement("L");
            module.appendChild(dataElem);

            DIFJobMandatoryServiceParams service = _job.getSuccessServ();
            dataElem.setAttribute("app", service.getApplication());
            dataElem.setAttribute("med", service.getMedia());
            dataElem.setAttribute("serv", service.getService());
            dataElem.setAttribute("stage", service.getStage());

            dataElem = _dom.createElement("L");
            module.appendChild(dataElem);
            service = _job.getFailServ();
            dataElem.setAttribute("app", service.getApplication());
            dataElem.setAttribute("med", service.getMedia());
            dataElem.setAttribute("serv", service.getService());
            dataElem.setAttribute("stage", service.getStage());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-page table with one row per error message, keyed by its index, holding the
     * translated message and the execution code message. The table goes into the response map, not
     * into the XML document.
     */
    private void processErrorMessages(Document _dom, DIFJob _job) {
        try {         
            /*
             *Renderiza a tabela  das mensagens
             */            

            Datatable datatable = new Datatable();
            datatable.setTotalPages(1);
            

            datatable.addHeader("msg", new Integer(7), false);
            datatable.addHeader("ex", new Integer(8), false);

            List<DIFJobErrorMessage> errorMsgs = _job.getErrorMessages();

            for (int i = 0; i < errorMsgs.size(); i++) {
                datatable.startRow(String.valueOf(i));
                DIFJobErrorMessage errorMsg = ((DIFJobErrorMessage) errorMsgs.get(i));                

                datatable.addColumn("msg", false, errorMsg.getTranslatedMsg(), null);
                datatable.addColumn("ex", false, errorMsg.getExecCodeMsg(), null);                
            }                     
            getContext().putResponse("ErrorMessages", datatable);      
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a ProcessData element holding one L element with the job's title, description, id,
     * processed and total counts, status and percentage. The percentage is 0 when the total is
     * zero or negative.
     */
    private void processStatus(Document _dom, Element _root, DIFJob _job) {
        try {

            Element module = _dom.createElement("ProcessData");
            _root.appendChild(module);

            Element dataElem = _dom.createElement("L");
            module.appendChild(dataElem);

            dataElem.setAttribute("titulo", _job.getTitle());
            dataElem.setAttribute("descricao", _job.getDesc());
            dataElem.setAttribute("jobId", _job.getJobId());
            dataElem.setAttribute("numProcessed", Integer.toString(_job.getProcessItemNum()));
            dataElem.setAttribute("totalItem", Long.toString(_job.getTotalItem()));
            dataElem.setAttribute("status", Byte.toString(_job.getProcessStatus()));
            String percent = "0";
            if (_job.getTotalItem() > 0) {
                // Float.toString followed by BigDecimal.toPlainString avoids exponent notation.
                // For 1 of 1000000 items the float string is 1.0E-4, but the plain form is
                // 0.00010, which is then cut to 0.000.
                percent = new BigDecimal(Float.toString(_job.getProcessItemNum() * 100.0F / _job.getTotalItem())).toPlainString();
            }
            // The value is cut to five characters, not rounded. 2 of 3 gives 66.666664 and is
            // shown as 66.66, and a full job gives 100.0, which fits exactly.
            if (percent.length() > 5) {
                percent = percent.substring(0, 5);
            }
            dataElem.setAttribute("percent", percent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the jobId
     */
    public String getJobId() {
        return jobId;
    }

    /**
     * @param jobId the jobId to set
     */
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    
}
