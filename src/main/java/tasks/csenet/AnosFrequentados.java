/*
 * Builds a two-column table of the academic year and the curricular year for each history record
 * of the student in the course, and publishes it under "AnosFrequentados". The lifecycle methods
 * only delegate to the base class's baseInit, baseValidator and baseRun. processEspeficTaskRun is
 * the overridden hook that builds the table.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.HistAlunoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.contexts.ContextConsumer;
import tasks.csenet.baselogic.BaseBusinessLogicSituacao;
import tasks.taglibs.transferobjects.datatable.Datatable;

/**
 * Lista os anos lectivos frequentados pelo aluno no curso
 */
public class AnosFrequentados extends BaseBusinessLogicSituacao implements ContextConsumer {    
    
    public AnosFrequentados(){
    }

    public boolean init() {
        return baseInit();
    }

    public void validator() throws TaskException {
        baseValidator();
    }
    
    public boolean run() {
        return baseRun();
    }
    
    /**
     * Invoca o processamento da task
     * @param dom Document
     * @param root Element
     * @throws Exception
     */
    protected void processEspeficTaskRun(Document dom, Element root)
                throws Exception {
        GetAnosFrequentados(dom,root);
    }
    
    private void GetAnosFrequentados(Document dom,Element root)
                throws Exception {
        
        Datatable anosTable = new Datatable();
        anosTable.addHeader("anoLect", new Integer(2), false);
        anosTable.addHeader("anoCurr", new Integer(3), false);

        CSEFactory fact = CSEFactoryHome.getFactory();

        // Matriculas por cada Ano Curricular, ordenadas por Ano Lectivo.

        ArrayList<HistAlunoData> list = fact.getAllHistByCursoAluno(
                    new Integer(getCodCurso().intValue()),
                        new Long(getCodAluno().longValue()));
            
        // A null result from the factory is treated as an empty list, so the table is still
        // published, with no rows.
        list = (list==null)?new ArrayList<HistAlunoData>():list ;
        HistAlunoData hist = null;
        for ( int i=0; i<list.size();i++){
            hist = list.get(i) ;
            // Each row is keyed by the record's position in the list.
            anosTable.startRow(""+i);
            anosTable.addColumn("anoLect",false,hist.getCdLectivoFmt(),null);     
            // The curricular year is followed by the literal token "${9}".
            anosTable.addColumn("anoCurr",false,hist.getCdASCur() + " ${9}",null);                
        }
        // The table reports one page when there is at least one row, and zero pages otherwise.
        anosTable.setTotalPages(list.size() > 0 ? 1 : 0 );
        
        getContext().putResponse("AnosFrequentados",anosTable);    
    }

}
