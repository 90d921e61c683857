/*
 * Serves the student enrollment bulletin page. init reads cd_curso and cd_aluno, validator
 * requires both, and run builds a FichaAlunoInformationProcessor with them to publish the
 * student's data. Each AJAX-annotated method forwards the servlet request to a static
 * FichaAlunoInformationProcessor method. JSON methods return its string, and the others write into
 * the given DOM.
 */
package tasks.csenet;

import annotations.AjaxMethod;

import controller.exceptions.TaskException;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Document;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.csenet.baselogic.FichaAlunoInformationProcessor;
import tasks.taskexceptions.InvalidSigesUserException;

/**
 * Boletim de matricula do aluno
 */

public class BoletimMatricula extends DIFBusinessLogic {

    
    /**
     * Null until init runs; validator rejects the task if this or cdCurso is still null.
     */
    private Long cdAluno = null;
    
    private Integer cdCurso = null;   
    
    public BoletimMatricula() {
    }
    
    @AjaxMethod(resultType="JSON")
    public static void verificaHabilitacaoSuperior(HttpServletRequest request,Document dom)
    {
        FichaAlunoInformationProcessor.verificaHabilitacaoSuperior(request, dom);
    }

    private Long getCdAluno()
    {
        return cdAluno;
    }
    
    private Integer getCdCurso()
    {
        return cdCurso;
    }
    
    public boolean init()
    {
        DIFRequest request = getContext().getDIFRequest();
        
        this.setCdCurso(request.getIntegerAttribute("cd_curso"));
        
        this.setCdAluno(request.getLongAttribute("cd_aluno"));
        
        return true;
    }
    
    @AjaxMethod(resultType="JSON")
    public String loadCdNacionaCB(HttpServletRequest request)
    {
        return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
    }
    
    @AjaxMethod(resultType="JSON")
    public String loadCdNatPaisCB(HttpServletRequest request)
    {
        return FichaAlunoInformationProcessor.loadCdNatPaisCB(request);
    }
    
    @AjaxMethod(resultType="XML")
    public void loadCombo(HttpServletRequest request,Document dom)
    {
        FichaAlunoInformationProcessor.loadCombo(request, dom);
    }
    
    @AjaxMethod(resultType="JSON")
    public String loadCursosProvenienciaCB(HttpServletRequest request)
    {
        return FichaAlunoInformationProcessor.loadCursosProveniencia(request);
    }
    
    @AjaxMethod(resultType="XML")
    public void loadInput(HttpServletRequest request,Document dom)
    {
        FichaAlunoInformationProcessor.loadInput(request, dom);
    }
    
    @AjaxMethod(resultType="JSON")
    public String loadInstituicoesProvenienciaCB(HttpServletRequest request)
    {
        return FichaAlunoInformationProcessor.loadInstituicoesProveniencia(request);
    }
    
    @AjaxMethod(resultType="JSON")
    public String loadInstituicoesProvenienciaEnsinoSuperiorCB(HttpServletRequest request)
    {
        return FichaAlunoInformationProcessor.loadInstituicoesProvenienciaEnsinoSuperior(request);
    }
    
    /**
     * The fiscal, address and origin country combos all use the same nationality list loader.
     */
    @AjaxMethod(resultType="JSON")
    public String loadPaisFiscalCB(HttpServletRequest request)
    {
        return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
    }
    
    @AjaxMethod(resultType = "JSON")
    public String loadPaisMoradaCB(HttpServletRequest request)
    {
        return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
    }
    
    @AjaxMethod(resultType = "JSON")
    public String loadPaisMorferCB(HttpServletRequest request)
    {
        return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
    }
    
    @AjaxMethod(resultType="JSON")
    public String loadPaisProveniencia(HttpServletRequest request)
    {
        return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
    }
    
    @AjaxMethod(resultType = "JSON")
    public String loadProfissoesCB(HttpServletRequest request)
    {
        return FichaAlunoInformationProcessor.loadProfissoesCB(request);
    }   
    
    
    public boolean run() 
    {
        // Stays true unless publishing the student information throws.
        Boolean result = true;
        FichaAlunoInformationProcessor alunoInformationProcessor = new FichaAlunoInformationProcessor(getContext(), this.getCdCurso(), this.getCdAluno());
       
        // A non-empty errorMessage on the HTTP request is copied to "errorAlert" before
        // publishing, so it reaches the response even if publishing fails.
        if ((getContext().getHTTPRequest().getAttribute("errorMessage") !=null) && !"".equals(getContext().getHTTPRequest().getAttribute("errorMessage")))
        {
           getContext().putResponse("errorAlert", (String) getContext().getHTTPRequest().getAttribute("errorMessage"));
        }
        
        try
        {
            alunoInformationProcessor.publishStudentInformation();
        }
        catch (Exception e)
        {
            // The exception is printed and swallowed, and run returns false.
            e.printStackTrace();
            result = false;
        }

        return result;
    }
    
    private void setCdAluno(Long cdAluno) {
        this.cdAluno = cdAluno;
    }
    
    private void setCdCurso(Integer cdCurso) {
        this.cdCurso = cdCurso;
    }
    
    @AjaxMethod(resultType="JSON")
    public void validateNrContribuinte(HttpServletRequest request,Document dom)
    {
        String nrContribuinte = request.getParameter("nrContribuinteValidate");
        // new Long throws NumberFormatException when cdPaisFiscalValidate is missing or not a
        // number, and that exception leaves this method.
        Long cdPaisFiscal =  new Long(request.getParameter("cdPaisFiscalValidate"));
        FichaAlunoInformationProcessor.validateNrContribuinte(nrContribuinte, cdPaisFiscal, dom);
    }   
    
    public void validator() throws TaskException 
    {
        if ((getCdCurso() != null) && (getCdAluno() != null))
        {
            return ;
        }
        else
        {
            // Thrown with an empty message and the current DIF request.
            throw new InvalidSigesUserException("",null,getContext().getDIFRequest());
        }
    }

}
