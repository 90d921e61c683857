/*
 * Lists the scientific areas of the course plan and branch, grouped by cycle, in a table published
 * as "AreaCientificas". It also appends a TaskData element with the plan and branch codes. init
 * reads the MODO request attribute: CREDITOS shows only the credit columns, DISCIPLINAS shows only
 * the discipline columns, and empty shows both. When a student code is present and
 * checkIFValidateAccess passes, each area also shows the student's approved disciplines and
 * credits. processaXmlAreas walks the list one cycle at a time and hands each cycle to
 * processaXmlAreasPorCiclo.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanAreaData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;
import tasks.taglibs.transferobjects.datatable.Datatable;

/**
 * Lista as areas cientificas do plano do curso, agrupadas por ciclo
 */
public class AreasCientificas extends BaseBusinessLogicCurso  {

    private static final String CREDITOS = "CREDITOS" ;
    private static final String DISCIP = "DISCIPLINAS" ;

    /**
     * Never null after init; any value other than empty, CREDITOS or DISCIPLINAS
     * (case-insensitive) hides both column groups.
     */
    private String filtraInformacao = "" ;

    public AreasCientificas( ) {
    }

    /**
     * Publica a lista das areas cientificas por ciclo
     * @param dom Document
     * @param root Element
     */
    private void getListaAreasCiclo(Document dom , Element root) {

        try {

            CSEFactory fact = CSEFactoryHome.getFactory();

            Integer codCurso = new Integer(getCodCurso().intValue());
            Integer codPlano = new Integer(getCodPlano().intValue());
            Integer codRamo = new Integer(getCodRamo().intValue());
            Long codAluno = null;

            boolean viewCreditos = filtraInformacao.equals("") || filtraInformacao.equalsIgnoreCase(CREDITOS);
            boolean viewDiscip = filtraInformacao.equals("") || filtraInformacao.equalsIgnoreCase(DISCIP);
            // Student totals are fetched only when there is a student code and
            // checkIFValidateAccess accepts it; otherwise codAluno stays null when the areas are
            // listed.
            boolean checkAluno = ((getCodAluno() != null) && (checkIFValidateAccess(fact)));

            if (checkAluno)
                codAluno = new Long(getCodAluno().longValue());

            // TODO : uma query parece ser substituivel pela outre pelo que possivelmente,
            // podera ser executado sucessivamente, alterando o valor da variavel ciclo.
            // Esta variavel por ser um wildcard podera ser opcional.

            ArrayList<PlanAreaData> areas =
                    fact.getListaPlanArea(codAluno,codCurso,codPlano,codRamo);

            fact.countCiclosAreas(codCurso,codPlano,codRamo);

            // processa xml inpute
            Datatable areaCientificasTable = new Datatable();

            areaCientificasTable.addHeader("areaCientifica",new Integer(1),false);
            // Columns that are filtered out, or that need a student, get null instead of a number
            // in their header.
            areaCientificasTable.addHeader("discip",viewDiscip && checkAluno ? new Integer(15) : null ,false);
            areaCientificasTable.addHeader("totalDisc",viewDiscip ? new Integer(6) : null,false);
            areaCientificasTable.addHeader("creditos",viewCreditos && checkAluno ? new Integer(16) : null,false);
            areaCientificasTable.addHeader("max",viewCreditos ? new Integer(3) : null,false);
            areaCientificasTable.addHeader("min",viewCreditos ? new Integer(2) : null,false);
            areaCientificasTable.addHeader("totalCred",viewCreditos ? new Integer(7) : null,false);

            processaXmlAreas(areas,areaCientificasTable ,viewCreditos ,viewDiscip );

            getContext().putResponse("AreaCientificas",areaCientificasTable);

            Element element = dom.createElement("TaskData");
            root.appendChild(element);
            element.setAttribute("cdPlano",getCodPlano().toString());
            element.setAttribute("cdRamo",getCodRamo().toString());

        } catch (Exception e) {
            // Any failure is printed and rethrown unchecked.
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // TODO: fechar a connecção
        }
     }

    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();

        this.filtraInformacao = (String) request.getAttribute("MODO")  ;
        // A missing MODO becomes an empty string, which shows every column.
        this.filtraInformacao = (this.filtraInformacao == null) ? "" :  this.filtraInformacao ;
        return baseInit();
    }

    private void processaXmlAreas(ArrayList<PlanAreaData> areasCiclo , Datatable areaCientificasTable,boolean viewCreditos,boolean viewDiscip ){
        PlanAreaData planArea = null ;
        // Each pass writes a separator keyed by the index of the cycle's first area. The loop then
        // resumes after the last index the group returned. For example, cycles [1,1,2] give
        // separators at 0 and 2. This assumes areas of the same cycle are contiguous in the list;
        // otherwise one cycle appears as several groups.
        for (int i=0; i< areasCiclo.size(); i = processaXmlAreasPorCiclo( areasCiclo, areaCientificasTable,viewCreditos,viewDiscip,i )+1){
            planArea = areasCiclo.get(i) ;
            // Cycle "T" shows the token "${12}" instead of its formatted cycle name.
            String msgSeparator = (planArea.getCdCiclo().equals("T"))? "${12}" : planArea.getCdCicloForm() ;
            areaCientificasTable.addSeparator2(""+i, msgSeparator) ;
        }
        // Always one page, even when there are no areas.
        areaCientificasTable.setTotalPages(1);
    }

    private int processaXmlAreasPorCiclo(ArrayList<PlanAreaData> _areasCiclo , Datatable areaCientificasTable,boolean viewCreditos,boolean viewDiscip ,int posActual){
        // Starts at posActual, so if an exception is caught the caller still advances one position
        // and the loop cannot stall.
        int indexFinal=posActual ;
        try {
            CSEFactory fact = CSEFactoryHome.getFactory();

            String codCicloActual = _areasCiclo.get(posActual).getCdCiclo() ;
            Integer codCurso = new Integer(getCodCurso().intValue()) ;
            Long codAluno = null ;

            boolean checkAluno = ((getCodAluno() != null) && (checkIFValidateAccess(fact))) ;

            if (checkAluno)
                codAluno = new Long(getCodAluno().longValue()) ;

            PlanAreaData planArea = null ;
            // The totals are overwritten for each area when checkAluno is true; otherwise they
            // stay 0 and their columns are left blank.
            long totDisAprov = 0;
            long totCredAprov = 0;

            int i ;
            for (i = posActual;i<_areasCiclo.size() ; i++){
                planArea = _areasCiclo.get(i) ;
    
                // The group ends at the first area whose cycle differs from the first area's
                // cycle.
                if (codCicloActual.equals(planArea.getCdCiclo())){
                    if (checkAluno){
                        totDisAprov = fact.getTotalDiscipAprovadas(codCurso,codAluno,new Integer(planArea.getCdArea())) ;
                        totCredAprov = fact.getTotalCreditosAprovados(codCurso,codAluno,new Integer(planArea.getCdArea())) ;
                    }
                }
                else{
                    //proximo ciclo desta area
                    break ;
                }
                areaCientificasTable.startRow(""+(i));
                // A row links only when totalDiscip is a number above zero, for example "4" links
                // and "0" or "" does not. Non-numeric text throws, and the catch below ends the
                // group there.
                boolean hasLink = (planArea.getTotalDiscip() == null || planArea.getTotalDiscip().equals("")) ? false : Integer.parseInt(planArea.getTotalDiscip()) > 0;
    
                areaCientificasTable.addColumn("areaCientifica",hasLink,planArea.getCdAreaForm(),null) ;
    
                // cdCiclo and cdArea are attached only to linked rows.
                if (hasLink) {
                    areaCientificasTable.addAttributeToRow("cdCiclo",planArea.getCdCiclo());
                    areaCientificasTable.addAttributeToRow("cdArea",planArea.getCdArea());
                }
                areaCientificasTable.addColumn("discip",false,(viewDiscip && checkAluno ? "" + totDisAprov : ""),null) ;
                areaCientificasTable.addColumn("totalDisc",false,(viewDiscip ? planArea.getTotalDiscip() : ""),null) ;
                areaCientificasTable.addColumn("creditos",false,(viewCreditos && checkAluno ? ""+ totCredAprov : ""),null) ;
                areaCientificasTable.addColumn("max",false,(viewCreditos ? planArea.getNrMaxCre() : ""),null) ;
                areaCientificasTable.addColumn("min",false,(viewCreditos ? planArea.getNrMinCre() : ""),null) ;
                areaCientificasTable.addColumn("totalCred",false,(viewCreditos ? planArea.getTotalCreditos() : ""),null) ;
            }
            // Points to the last area of this cycle, so the caller's +1 lands on the next cycle.
            indexFinal=i-1 ;
        } catch (Exception e) {
            e.printStackTrace() ;
        } finally {
            // TODO: fechar a connecção
        }
        return indexFinal;
    }

    /**
     * Invoca o processamento da task
     * @param dom Document
     * @param root Element
     * @throws Exception
     */
    protected void processEspeficTaskRun(Document dom, Element root)
                throws Exception {
        getListaAreasCiclo(dom,root);
    }

    public boolean run() {
        return baseRun();
    }

    public void validator() throws TaskException {
        baseValidator();
        // Beyond the base checks, the plan code is also required.
        if (getCodPlano() == null)
            throw new TaskException( " Nï¿½o foi possivel calcular o Cï¿½digo do Plano.");
    }

}
