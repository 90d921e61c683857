/*
 * Lists the unique class groups a teacher has for one schedule type, institution and academic
 * year, as a paged Datatable response. init first builds the paging clause, then resolves each
 * parameter from the request, then the session, then a database-derived default. validator
 * requires the teacher code. run publishes the year description and the teacher name, and builds
 * the table only when the institution and the year both resolved to non-empty values. Codes are
 * held as strings and converted with Integer.valueOf where the factories need numbers, and
 * exceptions in init and run become a false result.
 */
package tasks.cshnet;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PeriodoData;
import model.cse.dao.TurmaUnicaData;
import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.InvalidSigesUserException;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

public class ListaTurmasDocente extends DIFBusinessLogic {
    
    private String anoLectivo = null;

    private String codAluno = null;

    private String codCurso = null;

    private String codDocente = null;

    private String codInstituicao = null;
    
    private String tipoHorario=null;
    
    /**
     * Created in prepareOrderBy during init. createTableTurmas uses it without a null check, so
     * init must have succeeded before run.
     */
    private OrderByClause turmaUnicaOrderBy;

    /**
     * Runs a count query and a page query with the same institution, year, teacher and
     * schedule-type filters. The count feeds the page total, and the page query returns only the
     * rows selected by the order-by clause.
     */
    private void createTableTurmas() throws Exception {
        
        CSEFactory CSEfact = CSEFactoryHome.getFactory();

        ArrayList<TurmaUnicaData> turmasUnicas = new ArrayList<TurmaUnicaData>();
        long totalTurmasUnicas = 0;
      
        // Integer.valueOf throws NumberFormatException for a non-numeric institution or teacher
        // code. run catches it and returns false.
        totalTurmasUnicas = CSEfact.countTurmasUnicasByDocenteHorario(Integer.valueOf(getCodInstituicao()),
                    getAnoLectivo(), Integer.valueOf(getCodDocente()), getTipoHorario());
         
            turmasUnicas = CSEfact.getTurmasUnicasByDocenteHorario(Integer.valueOf(getCodInstituicao()),
                    getAnoLectivo(), Integer.valueOf(getCodDocente()),getTipoHorario(),turmaUnicaOrderBy);
        
        // The total page count comes from the full count, not from the page size returned by the
        // query.
        int totalPages = turmaUnicaOrderBy.getPagerQuery().getTotalPages(totalTurmasUnicas);

        Datatable turmasUnicasTable = new Datatable();
        turmasUnicasTable.setTotalPages(totalPages);
        // The header numbers give the column order: turmaUnica first, then descCurso.
        turmasUnicasTable.addHeader("turmaUnica", new Integer(1), false);
        turmasUnicasTable.addHeader("descCurso", new Integer(2), false);

        for (int row = 0; row < turmasUnicas.size(); row++) {
            TurmaUnicaData turmaUnica = turmasUnicas.
                    get(row);
            // Row ids are the row indexes on this page, "0", "1" and so on, so they restart on
            // every page.
            turmasUnicasTable.startRow("" + row);
            
            turmasUnicasTable.addColumn("turmaUnica", true, turmaUnica.getTurmaUnica(), null);
            turmasUnicasTable.addColumn("descCurso", false, turmaUnica.getNmCurso(), null);
            // The row attributes carry the group, course and year, presumably for a follow-up
            // request.
            turmasUnicasTable.addAttributeToRow("turmaUnica", turmaUnica.getTurmaUnica());
            turmasUnicasTable.addAttributeToRow("cdCursoTurma", turmaUnica.getCodCurso());
            turmasUnicasTable.addAttributeToRow("cdCursoTurma", turmaUnica.getCodCurso());
            turmasUnicasTable.addAttributeToRow("cdLectivo", getAnoLectivo());
        }

        getContext().putResponse("turmasUnicas", turmasUnicasTable);
    }
    
    public String getAnoLectivo() {
        return anoLectivo;
    }
    
    public String getCodAluno() {
        return codAluno;
    }
    
    public String getCodCurso() {
        return codCurso;
    }
    

    public String getCodDocente() {
        return this.codDocente;
    }
    
    public String getCodInstituicao() {
        return this.codInstituicao;
    }
    

    /**
     * The database is queried only when the institution is non-null and non-empty. "".equals(null)
     * is false, so the null check that follows is what stops a null institution. Without a teacher
     * code the list is empty and null is returned. Any exception also gives null.
     */
    private String getDefaultAnoLectivo() {
        String result = null;
        
        if (!"".equals(getCodInstituicao()) && getCodInstituicao() != null){
            try {
                CSEFactory cseFactory = CSEFactoryHome.getFactory();
                ArrayList<AnoLectivoData> anosLectivos = null;
                if (getCodInstituicao() != null && getCodDocente() != null)
                    anosLectivos =  cseFactory.getByInstituicaoDocente(Integer.valueOf(getCodInstituicao()), Integer
                        .valueOf(getCodDocente()),getTipoHorario());
                else
                    anosLectivos =  new ArrayList<AnoLectivoData>();
        
                String inicioAnoLectCorrente = "" + (DateConverter.getYear(new Date()) - 1);
                // When the teacher has years and a current period exists, its year wins if the
                // teacher has it. Otherwise the last year in the list wins. For example, years [A,
                // B, C] with current B give B, and with current D give C. With no years or no
                // current period, the result stays null.
                if (anosLectivos != null && anosLectivos.size() > 0) {
                    ArrayList<PeriodoData> periodosLectivos = cseFactory.findCurrentPeriodoLectivo();
                    if (periodosLectivos.size() > 0) {
                        inicioAnoLectCorrente = ((PeriodoData) periodosLectivos.get(0)).getCdLectivo();
                        for (int i = 0; i < anosLectivos.size(); i++) {
                            if (inicioAnoLectCorrente.equals(((AnoLectivoData) anosLectivos.get(i)).getCdLectivo())) {
                                result = inicioAnoLectCorrente;
                                break;
                            }
                        }
                        if (result == null) {
                            result = anosLectivos.get(anosLectivos.size() - 1).getCdLectivo();
                        }
                        return result;
                    }
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
    
        return result;
    }
    
    /**
     * Picks the first institution in which the teacher has a schedule of the current type. The
     * result is null when there is no teacher code, the list is empty, or the query throws. It
     * depends on the teacher code and schedule type, so those must be set first.
     */
    private String getDefaultCodInstituicao() {
        
        String result = null;
        
        try {
            SIGESFactory sigesFact = SIGESFactoryHome.getFactory();
            List<InstituicaoData> instituicoes; 
            if (getCodDocente() != null){
                instituicoes = sigesFact.getAllInstituicaoByHorarioDocente(Integer.valueOf(getCodDocente()),getTipoHorario(), null);
            }else{
                instituicoes = new ArrayList<InstituicaoData>();
            }
                
            if (instituicoes != null && instituicoes.size() > 0) {
                InstituicaoData instituicao = (InstituicaoData) instituicoes.get(0);
                result = instituicao.getCdInstituic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Used only when neither the request nor the session supplies tipoHorario.
     */
    public String getDefaultTipoHorario() {
        return "S";
    }
    
    private String getTipoHorario(){
        return tipoHorario;
    }
    
    /**
     * The order matters. The teacher code and schedule type are set first, because the default
     * institution query needs both. The year comes last, because its default query also needs the
     * institution.
     */
    private void InicializarParametros() {
        DIFRequest request = getContext().getDIFRequest();
        DIFSession objSession = getContext().getDIFSession();
      
        // Ler Parametros
         if (request.getAttribute("cd_funcionario") != null) {
             // Any attribute type is accepted and stored through toString.
             setCodDocente(request.getAttribute("cd_funcionario").toString());
        
        }
    
         setTipoHorario(request.getStringAttribute("tipoHorario"));
        if(getTipoHorario()==null) {
            if(objSession.getValue(SigesNetSessionKeys.TIPO_HORARIO)!=null)
                setTipoHorario(((String)objSession.getValue(SigesNetSessionKeys.TIPO_HORARIO)));
            else
                setTipoHorario(getDefaultTipoHorario());
        }
    
         // The "" default makes the equals test safe when the attribute is absent. A request value
         // always wins over the session value.
         setCodInstituicao(request.getStringAttribute("cdInstituic",""));
         if(getCodInstituicao().equals("")){
             if(objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO)!=null)
                 setCodInstituicao(((Integer)objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO)).toString());
             else
                 setCodInstituicao(getDefaultCodInstituicao());
         }
         
         setAnoLectivo(request.getStringAttribute("cdLectivo",""));
         if (getAnoLectivo().equals("")) {
             // A stored empty string counts as absent, so the database default is used instead.
             if((objSession.getValue(SigesNetSessionKeys.CD_LECTIVO)!=null) && !"".equals(objSession.getValue(SigesNetSessionKeys.CD_LECTIVO)))
                 setAnoLectivo(((String)objSession.getValue(SigesNetSessionKeys.CD_LECTIVO)));
             else
                 setAnoLectivo(getDefaultAnoLectivo());
        }
         
       
    }
     
    /**
     * Paging is prepared before the parameters are read. Any failure in either step is traced and
     * reported as false.
     */
    public boolean init() {
        
        DIFTrace objTrace = getContext().getDIFTrace(); 
        boolean result = true;
        
        try {
            prepareOrderBy();
            InicializarParametros();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
            result  = false;
        }
        return result;
    }
    
    private void prepareOrderBy() {
        DIFRequest request = getContext().getDIFRequest();
        // A missing or empty page counter becomes "1". MAX_NUM_ROWS is passed on as is, even when
        // it is null.
        String pageCounter = (String) request.getAttribute("turmasUnicas_pageCounter");
        pageCounter = ((pageCounter == null || pageCounter.equals(""))?"1":pageCounter);

        String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");

        this.turmaUnicaOrderBy = CSEFactoryHome.getFactory().getNewOrderByClause(0);
        this.turmaUnicaOrderBy.setNumPages(pageCounter);
        this.turmaUnicaOrderBy.setRowsPerPage(numRowsPages);
    }
    
    public boolean run() {
        boolean result = true;
        CSEFactory CSEfact = CSEFactoryHome.getFactory();
        AnoLectivoData anoLectivoData = null;
        
        CSPFactory CSPfact = CSPFactoryHome.getFactory();
        FuncionarioData docente = null;
        
        DIFTrace objTrace = getContext().getDIFTrace();

        try {
            // An unknown year publishes an empty description instead of failing.
            anoLectivoData = CSEfact.getAnoLectivo(getAnoLectivo());
            if (anoLectivoData != null)
                getContext().putResponse("descAnoLectivo",anoLectivoData.getCdLectivoForm());
            else
                getContext().putResponse("descAnoLectivo","");
           
            // validator guarantees a non-empty teacher code, but a non-numeric code throws here
            // and run returns false.
            docente = CSPfact.getDadosPessoais(Integer.parseInt(getCodDocente().toString()));
            if (docente != null) {
                // The abbreviated name is preferred, and the full name is used only when the
                // abbreviation is empty.
                if(!docente.getAbreviaturaNome().equals(""))
                    getContext().putResponse("nomeDocente",docente.getAbreviaturaNome().toString());
                else
                    getContext().putResponse("nomeDocente",docente.getNome().toString());
            }
            else
                getContext().putResponse("nomeDocente","");
            
            // When the institution or year could not be resolved, no turmasUnicas response is
            // produced at all.
            if(getCodInstituicao() != null && !"".equals(getCodInstituicao()) && getAnoLectivo() != null && !"".equals(getAnoLectivo()))
                createTableTurmas();
            
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
            result = false;
        }
        return result;
    }
    
    public void setAnoLectivo(String value) {
        this.anoLectivo = value; 
    }
    
    public void setCodAluno(String value) {
        this.codAluno = value;
    }
    
    public void setCodCurso(String value) {
        this.codCurso = value;  
    }

    public void setCodDocente(String value) {
        this.codDocente = value;  
    }
    
    public void setCodInstituicao(String value) {
        this.codInstituicao = value;
    }
    
    private void setTipoHorario(String tipoHorario){
        this.tipoHorario=tipoHorario;
    }
    
    /**
     * Only the teacher code is checked. A missing or empty code raises a TaskException, while a
     * missing institution or year is tolerated and simply skips the table.
     */
    @Override
    public void validator() throws TaskException {
      
                if(getCodDocente() != null && !getCodDocente().equals("")){
                        
                        if(getCodDocente() == null || getCodDocente().equals(""))
                            throw new InvalidSigesUserException("N\u00ef\u00bf\u00bdo foi possivel calular o c\u00ef\u00bf\u00bddigo do docente", null, getContext()
                                    .getDIFRequest());
                    
                } else
                    throw new TaskException("Tipo de horario inv\u00ef\u00bf\u00bdlido.");
    }      

}
