/*
 * Builds XML of the rule items for a curricular year and period of a course plan and branch, in a
 * generic or a per-student form. `init` reads year, period, the student's own year and period, an
 * all-periods flag and the service type. The flag set to "true" clears both period values.
 * `processEspeficTaskRun` writes the generic rules when there is no student code or
 * `checkIFValidateAccess` fails; otherwise it writes the rules evaluated for that student. A
 * failure in the student path becomes an exception. `validator` requires course, plan, year, a
 * period or the flag, and service type.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.ControloItemsData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;

public class ItemsRegras extends BaseBusinessLogicCurso {
    
    private Integer codAsCur=null;
    private String codDuracao=null;
    private Integer codAsCurAluno=null;
    private String codDuracaoAluno=null;
    private String allDuracao=null;
    
    private String tipoServico=null;



    /**
     * Any exception, including a null or empty input, yields the default; every caller here passes
     * null.
     */
    private Integer forceIntegerValue(String valueInt, Integer defaultValue) {
        try {
            return new Integer(valueInt);
        } catch (Exception nfe){
            return defaultValue;
        }
    }

    public String getAllDuracao() {
        return allDuracao;
    }

    public Integer getCodAsCur() {
        return codAsCur;
    }
    
    public Integer getCodAsCurAluno() {
        return codAsCurAluno;
    }

    public String getCodDuracao() {
        return codDuracao;
    }
    
    public String getCodDuracaoAluno() {
        return codDuracaoAluno;
    }


    private void getRegrasPorAnosPeriodos(Document dom, Element root, CSEFactory fact){
        try{
            Element element = dom.createElement("Regras");
        
            root.appendChild(element);

            Integer codCurso=new Integer(getCodCurso().intValue());
            Integer codPlano=new Integer(getCodPlano().intValue());
            Integer codRamo=new Integer(getCodRamo().intValue());
            // Results come from a `HashMap`, so the order of the `L` elements, and the ids given
            // to them, follows map iteration order, not any sort.
            HashMap<String, ControloItemsData> lisRegrasAnoPer=fact.getControloItemByAnoPeriodo(codCurso, codPlano,codRamo,getCodAsCur(),getCodDuracao(),getTipoServico());
            Iterator<ControloItemsData> iterator=  lisRegrasAnoPer.values().iterator();
                
                int cont=0;
                while (iterator.hasNext()){
                    ControloItemsData regras = (ControloItemsData)iterator.next();
                    Element elemList=dom.createElement("L");
                    element.appendChild(elemList);
                
                    elemList.setAttribute("id",""+(cont++));  
                    elemList.setAttribute("valor",regras.getVlValor());
                    elemList.setAttribute("codItem",regras.getCdItem());
                    // Attributes and getters are paired crosswise here: `vlDuracao` takes
                    // `getVlASCur` and `vlAscur` takes `getVlDuracao`, and the student branch
                    // below does the same.
                    elemList.setAttribute("vlDuracao",regras.getVlASCur());
                    elemList.setAttribute("vlAscur",regras.getVlDuracao());
                    elemList.setAttribute("descItem",regras.getDsItem());            
                    elemList.setAttribute("tipo",regras.getCdTipoItem()); 
                        
                }    

        } catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    
    
    
    /**
     * Returns false instead of throwing so that the caller can raise its own error message.
     */
    private boolean getRegrasPorAnosPeriodosAluno(Document dom, Element root, CSEFactory fact){
        try{
            Element element = dom.createElement("RegrasAnoPerAluno");
        
            root.appendChild(element);

            String lastAnoLectAluno=null;
            String anoAgravamento=null;
            Integer asCurAluno=null;
            String duracaoAluno=null;

            
            Integer codCurso=new Integer(getCodCurso().intValue());
            Integer codPlano=new Integer(getCodPlano().intValue());
            Integer codRamo=new Integer(getCodRamo().intValue());
            Long codAlunoAux=new Long(getCodAluno().longValue());
            
            // The student's own year and period win when given; otherwise the generic year and
            // period from the request are used.
            asCurAluno=getCodAsCurAluno()==null?getCodAsCur():getCodAsCurAluno();
            duracaoAluno=getCodDuracaoAluno()==null?getCodDuracao():getCodDuracaoAluno();            
            
            lastAnoLectAluno=fact.getLastLectivo(codCurso,codAlunoAux);
            
            // Any failure here, including a null lookup result, falls back to "0" so the rule
            // query still runs.
            try {
                anoAgravamento=fact.getAnoAgravamento(codCurso,codPlano,codRamo,asCurAluno,duracaoAluno).getNrAnoAgrav();
            } catch(Exception e){
                anoAgravamento="0";   
            }

            // An empty agravamento string is passed as null; otherwise it is parsed, so "0"
            // becomes 0 and "2" becomes 2. A non-numeric value throws and makes this method return
            // false.
            ArrayList<ControloItemsData> lisRegrasAnoPer=fact.getRegrasAlunoByAnoPer(lastAnoLectAluno,codAlunoAux,codCurso,codPlano,codRamo,asCurAluno,duracaoAluno,anoAgravamento.equals("")? null:new Integer(anoAgravamento),getTipoServico());
            int cont=0;
            for (int i=0;i< lisRegrasAnoPer.size();i++){

                ControloItemsData parAnoPeriodo=(ControloItemsData)lisRegrasAnoPer.get(i);
                Element elemList=dom.createElement("L");
                element.appendChild(elemList);    
               
                boolean isMax = false;
                boolean isMin = false;
                String descItem = parAnoPeriodo.getDsItem();
                // The description is searched anywhere, but the first 10 characters are dropped;
                // for "Máximo de horas", "Máximo de " is exactly 10 characters, leaving "horas".
                isMax = descItem.contains("Máximo");
                isMin = descItem.contains("Mínimo");
                if (isMax || isMin)
                    descItem = descItem.substring(10,descItem.length());                
                
                elemList.setAttribute("id",""+(cont++));  
                elemList.setAttribute("codItem",parAnoPeriodo.getCdItem());
                elemList.setAttribute("vlDuracao",parAnoPeriodo.getVlASCur());
                elemList.setAttribute("vlAscur",parAnoPeriodo.getVlDuracao());
                elemList.setAttribute("tipo",parAnoPeriodo.getCdTipoItem());
                elemList.setAttribute("limite", parAnoPeriodo.getCdLimite());
                elemList.setAttribute("itemValido", parAnoPeriodo.getCdValido());
                elemList.setAttribute("valorItemAluno", parAnoPeriodo.getCdValorAluno());
                // String concatenation turns a null average into "null%".
                elemList.setAttribute("percentItem", ""+parAnoPeriodo.getCdMedia()+"%");
                elemList.setAttribute("descItem", descItem);
                
                
            }    
            return true;

        } catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }
    
    
    
    
    

    public String getTipoServico() {
        return tipoServico;
    }

    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();
        DIFTrace objTrace = getContext().getDIFTrace();
        try {
            setCodAsCur((String)request.getAttribute("cd_a_s_cur"));
            setCodDuracao((String)request.getAttribute("cd_duracao"));
            setCodAsCurAluno((String)request.getAttribute("cd_a_s_cur_alu"));
            setCodDuracaoAluno((String)request.getAttribute("cd_duracao_alu"));
            setAllDuracao((String)request.getAttribute("all_duracao"));
 
            // Only the exact string "true" clears the periods; the student period is cleared too,
            // so the fallback at period selection also yields null.
            if(getAllDuracao()!=null && getAllDuracao().equals("true")){
                setCodDuracao(null);
                setCodDuracaoAluno(null);
            }

        	setTipoServico((String)request.getAttribute("TIPO_APP"));
            return baseInit();
            
        } catch(Exception e){
            e.printStackTrace();            
            objTrace.doTrace("..."+DIFTrace.causeMessage(e), 0);
        }
        return false;
    }
    

    protected void processEspeficTaskRun(Document dom, Element root) throws Exception{
        CSEFactory fact = CSEFactoryHome.getFactory();
        // Because of short-circuiting, `checkIFValidateAccess` is consulted only when a student
        // code is present.
        if (getCodAluno()==null || !checkIFValidateAccess(fact)){
            getRegrasPorAnosPeriodos(dom,root, fact);
        } else {
            if (!getRegrasPorAnosPeriodosAluno(dom,root, fact)) {
                throw new Exception("Erro ao obter as regras do aluno.");
            }
        }
    }
    
    public boolean run() {
        return baseRun();
    }

   
    public void setAllDuracao(String allDuracao) {
        this.allDuracao = allDuracao;
    }

    public void setCodAsCur(String value) {
        this.codAsCur = forceIntegerValue(value,null);
    }

    public void setCodAsCurAluno(Integer integer) {
        this.codAsCurAluno = integer;
    }
    
    public void setCodAsCurAluno(String value) {
        this.codAsCurAluno = forceIntegerValue(value,null);
    }

    public void setCodDuracao(String value) {
        this.codDuracao = value;
    }

    public void setCodDuracaoAluno(String value) {
        // An empty string becomes null so that `getRegrasPorAnosPeriodosAluno` falls back to the
        // generic period instead of querying with "".
        if (value!=null && value.equals(""))
            value=null;
        this.codDuracaoAluno = value;
    }

    public void setTipoServico(String value) {
        this.tipoServico=value;
    }


    public void validator() throws TaskException {

        super.baseValidator();
       
        if (this.getCodCurso()==null){
            throw new TaskException(" N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Curso.");        
        }

        if (this.getCodPlano()==null){
            throw new TaskException(" N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Plano.");        
        }

        if (this.getCodAsCur()==null){
            throw new TaskException(" N\u00ef\u00bf\u00bdo foi possivel calcular o Ano Curricular.");        
        }

            // Any non-null `all_duracao` value passes, so for example "false" with no `cd_duracao`
            // is accepted with a null period.
            if (this.getCodDuracao()==null && this.getAllDuracao()==null){
                throw new TaskException(" N\u00ef\u00bf\u00bdo foi possivel calcular o Per\u00ef\u00bf\u00bdodo.");        
            }

        if (this.getTipoServico()==null){
            throw new TaskException(" N\u00ef\u00bf\u00bdo foi possivel calcular o Tipo do Servi\u00ef\u00bf\u00bdo.");        
        }
    }
}
