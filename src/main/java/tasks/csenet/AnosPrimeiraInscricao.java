/*
 * Publishes the same table as AnosFrequentados under the same key "AnosFrequentados". It also
 * inserts filler rows for academic years that fall between consecutive history records. Each
 * filler row shows a year label and the token "${8}" in place of a curricular year. The lifecycle
 * methods delegate to the base class, and processEspeficTaskRun is the hook that builds the table.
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
 * Lista de todos os anos onde estudou ordenado primeiro mais antigo
 */
public class AnosPrimeiraInscricao extends BaseBusinessLogicSituacao implements ContextConsumer {

    private void getAnosPrimeiraInscricao(Document dom,Element root)
                throws Exception {

        CSEFactory fact = CSEFactoryHome.getFactory();

         // Matriculas por cada Ano Curricular, ordenadas por Ano Lectivo.

        ArrayList<HistAlunoData> list = fact.getAllHistByCursoAluno(
                    new Integer(getCodCurso().intValue()),
                        new Long(getCodAluno().longValue()));

        list = (list==null)?new ArrayList<HistAlunoData>():list ;
        Datatable anosTable=new Datatable();
        anosTable.addHeader("anoLect", new Integer(2), false);
        anosTable.addHeader("anoCurr", new Integer(3), false);

        HistAlunoData hist = null, nextHist;
        
        // Kept apart from i because filler rows also use row ids, so ids stay unique and in
        // sequence.
        int row=0;
        for ( int i=0; i<list.size();i++){
            hist = list.get(i) ;
            anosTable.startRow(""+row);
            anosTable.addColumn("anoLect",false,hist.getCdLectivoFmt(),null);     
            anosTable.addColumn("anoCurr",false,hist.getCdASCur() + " ${9}",null);
            
            // acrescenta os anos lectivos em falta entre este registo e o proximo
            
            if ( i+2 <= list.size()){
                row++;
                nextHist = list.get(i+1) ;
                if ( nextHist != null ) {
                    // The first four characters of each cdLectivo are read as a start year. For
                    // example, min 2008 and max 2011 add "2009-10" and "2010-11", then stop when
                    // min reaches 2010.
                    int min = Integer.parseInt(hist.getCdLectivo().substring(0,4)) ;
                    int max = Integer.parseInt(nextHist.getCdLectivo().substring(0,4)) ;
                    // Consecutive, equal or decreasing years add no filler rows.
                    while ( max > min + 1 ) {
                        anosTable.startRow("" + row );
                        anosTable.addColumn("anoLect",false,(min+1)+"-" + String.valueOf(min+2).substring(2,4),null );
                        anosTable.addColumn("anoCurr",false,"${8}",null);
                        min++ ;
                        row++;
                    }
                }
            }            
        }
        anosTable.setTotalPages(list.size() > 0 ? 1 : 0 );

        getContext().putResponse("AnosFrequentados",anosTable);
    }

    public boolean init() {
        return baseInit();
    }

    protected void processEspeficTaskRun(Document dom, Element root)
                throws Exception {
        getAnosPrimeiraInscricao(dom,root);
    }
    
    public boolean run() {
        return baseRun();
    }
    
    public void validator() throws TaskException {
        baseValidator();
    }
    
}
