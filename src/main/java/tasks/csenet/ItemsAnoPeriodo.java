/*
 * Lists the curricular year and period pairs defined for a course plan and branch under a given
 * service type. `init` reads the service type from the `TIPO_APP` request attribute and then calls
 * `baseInit`. `validator` requires a course code and a service type. When `processEspeficTaskRun`
 * is called, it appends an `AnosPeriodos` element to the root with one `L` child per pair returned
 * by the CSE factory. `run` simply delegates to `baseRun`.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.ControloItemsData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;

public class ItemsAnoPeriodo extends BaseBusinessLogicCurso {

	
	private final static String  TIP_APP="TIPO_APP";
	
    private String tipoServico=null;
    
    /**
     * Plan and branch codes are not checked in `validator`; a null one throws here and is rethrown
     * unchecked.
     */
    private void getListaAnosPeriodo(Document dom, Element root){

        try{

            Element element = dom.createElement("AnosPeriodos");
        
            // Attached before the query, so an empty result still leaves an empty `AnosPeriodos`
            // element.
            root.appendChild(element);

            CSEFactory fact = CSEFactoryHome.getFactory();
        
            Integer codCurso=new Integer(getCodCurso().intValue());
            Integer codPlano=new Integer(getCodPlano().intValue());
            Integer codRamo=new Integer(getCodRamo().intValue());

            ArrayList<ControloItemsData> lisAnosPer=fact.getListaAnosCurr(codCurso,codPlano,codRamo,getTipoServico());
            // `cont` advances with `i`, so ids run 0 to n-1 in list order.
            int cont=0;

                for (int i=0;i< lisAnosPer.size();i++){
                    ControloItemsData parAnoPeriodo=(ControloItemsData)lisAnosPer.get(i);
                    Element elemList=dom.createElement("L");
                    element.appendChild(elemList);    
               
                    elemList.setAttribute("id",""+(cont++));  
                    elemList.setAttribute("codAno",parAnoPeriodo.getCdASCur());
                    elemList.setAttribute("duracao",parAnoPeriodo.getCdDuracao()); 
                    elemList.setAttribute("duracaoForm",parAnoPeriodo.getCdDuracaoForm()); 
                }

        }catch(Exception e){
            e.printStackTrace();
            // Rethrowing unchecked makes a lookup failure abort the run instead of yielding an
            // empty list.
            throw new RuntimeException(e);
        }
        
    }

    public String getTipoServico() {
        return tipoServico;
    }

    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();
        DIFTrace objTrace = getContext().getDIFTrace();
        try {
        	setTipoServico((String)request.getAttribute(TIP_APP));
            return baseInit();
        } catch(Exception e){
            e.printStackTrace();            
            objTrace.doTrace("..."+DIFTrace.causeMessage(e), 0);
        }
        // Reached only when reading the attribute or `baseInit` throws.
        return false;
    }
    

    protected void processEspeficTaskRun(Document dom, Element root) throws Exception {
        getListaAnosPeriodo(dom,root);
    }


    public boolean run() {
        return baseRun();
    }


    public void setTipoServico(String value) {
        this.tipoServico=value;
    }


    public void validator() throws TaskException {
        
        super.baseValidator();
        
        if (this.getCodCurso()==null){
            throw new TaskException(" N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Curso.");        
        }
        
        if (this.getTipoServico()==null){
            throw new TaskException(" N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Tipo do Servi\u00ef\u00bf\u00bdo.");        
        }
    }
   
}
