/*
 * Serves the student record form. Each AjaxMethod handler passes the HTTP request, and for some
 * handlers a DOM Document, straight to a static FichaAlunoInformationProcessor method. run
 * publishes the student's current data for the page, using the course and student codes from the
 * session matricula set up by MatriculasBaseLogic. The handlers keep no state of their own.
 */
package tasks.sianet.requirement;

import annotations.AjaxMethod;

import controller.exceptions.TaskException;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Document;

import tasks.csenet.baselogic.FichaAlunoInformationProcessor;
import tasks.sianet.baselogic.MatriculasBaseLogic;

@Deprecated
public class FichaAluno extends MatriculasBaseLogic {

    /**
     * Static handler that returns nothing; the processor writes its answer into dom.
     */
    @AjaxMethod(resultType = "JSON")
    public static void verificaHabilitacaoSuperior(HttpServletRequest request, Document dom) {
        FichaAlunoInformationProcessor.verificaHabilitacaoSuperior(request, dom);
    }

    public FichaAluno() {
        super();
    }

    @Override
    public boolean init() {

        return super.init();

    }

    @AjaxMethod(resultType = "JSON")
    public String loadCdNacionaCB(HttpServletRequest request) {
        return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
    }

    @AjaxMethod(resultType = "JSON")
    public String loadCdNatPaisCB(HttpServletRequest request) {
        return FichaAlunoInformationProcessor.loadCdNatPaisCB(request);
    }


    /**
     * XML handler: the result is written into dom rather than returned, as with loadInput.
     */
    @AjaxMethod(resultType = "XML")
    public void loadCombo(HttpServletRequest request, Document dom) {
        FichaAlunoInformationProcessor.loadCombo(request, dom);
    }

    @AjaxMethod(resultType = "JSON")
    public String loadCursosProvenienciaCB(HttpServletRequest request) {
        return FichaAlunoInformationProcessor.loadCursosProveniencia(request);
    }

    @AjaxMethod(resultType = "XML")
    public void loadInput(HttpServletRequest request, Document dom) {
        FichaAlunoInformationProcessor.loadInput(request, dom);
    }

    @AjaxMethod(resultType = "JSON")
    public String loadInstituicoesProvenienciaCB(HttpServletRequest request) {
        return FichaAlunoInformationProcessor.loadInstituicoesProveniencia(request);
    }

    @AjaxMethod(resultType = "JSON")
    public String loadInstituicoesProvenienciaEnsinoSuperiorCB(HttpServletRequest request) {
        return FichaAlunoInformationProcessor.loadInstituicoesProvenienciaEnsinoSuperior(request);
    }

    @AjaxMethod(resultType = "JSON")
    public String loadPaisEnsinoSec(HttpServletRequest request) {
        return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
    }

    @AjaxMethod(resultType = "JSON")
    public String loadPaisFiscalCB(HttpServletRequest request) {
        return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
    }

    @AjaxMethod(resultType = "JSON")
    public String loadPaisMoradaCB(HttpServletRequest request) {
        return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
    }

    @AjaxMethod(resultType = "JSON")
    public String loadPaisMorferCB(HttpServletRequest request) {
        return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
    }

    @AjaxMethod(resultType = "JSON")
    public String loadPaisProveniencia(HttpServletRequest request) {
        return FichaAlunoInformationProcessor.loadNacionacionalidades(request);
    }

    @AjaxMethod(resultType = "JSON")
    public String loadProfissoesCB(HttpServletRequest request) {
        return FichaAlunoInformationProcessor.loadProfissoesCB(request);
    }

    @Override
    public boolean run() {
        // Publication happens only when the base run succeeds; otherwise false is returned
        // unchanged.
        Boolean result = super.run();

        if (result) {
            FichaAlunoInformationProcessor alunoInformationProcessor = new FichaAlunoInformationProcessor(getContext(), getSessionMatricula().getCdCurso(), getSessionMatricula().getCdAluno());
            // Validation on load is on unless the session is tipoMatricula, and reinscricao turns
            // it back on. For example, tipoMatricula true with reinscricao false disables it,
            // while tipoMatricula true with reinscricao true enables it.
            alunoInformationProcessor.setValidateOnLoad(!getSessionMatricula().isTipoMatricula() || getSessionMatricula().isReinscricao());
            try {
                alunoInformationProcessor.publishStudentInformation();
            } catch (Exception e) {
                // Any failure while publishing is printed and turned into a false result instead
                // of propagating.
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }

    @AjaxMethod(resultType = "JSON")
    public void validateNrContribuinte(HttpServletRequest request, Document dom) {

        // The tax number is passed as read, so a missing parameter reaches the processor as null.
        String nrContribuinte = request.getParameter("nrContribuinteValidate");
        Long cdPaisFiscal = null;
        try {
            // An absent or non-numeric cdPaisFiscalValidate leaves cdPaisFiscal null, and
            // validation still runs with that null.
            cdPaisFiscal = new Long(request.getParameter("cdPaisFiscalValidate"));
        } catch (Exception e) {
        }

        FichaAlunoInformationProcessor.validateNrContribuinte(nrContribuinte, cdPaisFiscal, dom);
    }

    @Override
    public void validator() throws TaskException {
        super.validator();
    }
}
