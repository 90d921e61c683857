/*
 * Builds the "Minha Situação" menu for one student in one course. loadParameters takes the student
 * and course codes from the request, or from the session when the request lacks them. It then asks
 * the CSE factory to recompute the student's history totals and read them into histAluno, and
 * calls prepareSubMenu. prepareSubMenu appends an OpcoesMenu element to the context XML document,
 * with enable/disable flags and values for approved disciplines, credits, European credits and
 * enrollment counts. The menu has a fixed id and no service parameters, so its URLs pass through
 * unchanged.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.HistAlunoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetMenuNavbarBase;
import tasks.SigesNetSessionKeys;

/**
 * *I*<BR>
 * Prepares menu Minha Situação
 */
public final class MenuMinhaSituacao extends SigesNetMenuNavbarBase {

    /**
     * Filled in loadParameters before prepareSubMenu runs; every flag in the sub menu dereferences
     * it.
     */
    private HistAlunoData histAluno = null;

    private Long cdAluno = null;

    private Integer cdCurso = null;

    /**
     * @see tasks.SigesNetMenuNavbarBase#getMenuId()
     */
    @Override
    protected String getMenuId() {
        // A fixed id, because this menu does not depend on a course or discipline code.
        return "MINHA_SITUACAO";
    }

    /**
     * @see tasks.SigesNetMenuNavbarBase#getMenuServiceParametersNames()
     */
    @Override
    protected String[] getMenuServiceParametersNames() {
        // An empty array, so no URL placeholders are declared for substitution.
        return new String[] {};
    }

    /**
     * This menu isnt parameterised
     *
     * @see tasks.SigesNetMenuNavbarBase#processMenuAttributes(java.lang.String)
     */
    @Override
    protected String processMenuAttributes(String url) {
        return url;
    }

    /**
     * @see tasks.SigesNetMenuNavbarBase#loadParameters()
     */
    @Override
    protected boolean loadParameters() {
        DIFRequest request = this.getContext().getDIFRequest();
        DIFSession session = this.getContext().getDIFSession();

        // Student Code
        this.cdAluno = request.getLongAttribute("cd_aluno");
        // The request value takes precedence. The session fallback is cast to String and parsed,
        // so a session value of "1234" gives 1234L, while a non-numeric string throws
        // NumberFormatException.
        if (this.cdAluno == null) {
            Object aux = session.getValue(SigesNetSessionKeys.CD_ALUNO);
            if (aux != null) {
                this.cdAluno = new Long((String) aux);
            }
        }
        // Course Code
        this.cdCurso = request.getIntegerAttribute("cd_curso");
        // The same request-then-session fallback is used for the course code.
        if (this.cdCurso == null) {
            Object aux = session.getValue(SigesNetSessionKeys.CD_CURSO);
            if (aux != null) {
                this.cdCurso = new Integer((String) aux);
            }
        }
        // The totals are updated before they are read, so histAluno holds the freshly computed
        // figures. An SQLException becomes a TaskException that names the student and the course.
        try {
            CSEFactory fact = CSEFactoryHome.getFactory();
            // actualiza os totais
            fact.actualizaTotaisHistAluno(this.cdCurso, this.cdAluno);
            // prepare the content of the menu.
            this.histAluno = fact.getTotaisHistAluno(this.cdCurso, this.cdAluno);
        } catch (SQLException e) {
            throw new TaskException(
                    "Erro a proceder ao calculo do hist\u00ef\u00bf\u00bdrico do aluno '"
                            + this.cdAluno + "' do curso '" + this.cdCurso
                            + "'");
        }
        // Called only after histAluno is assigned, because the sub menu reads it.
        prepareSubMenu();

        return true;
    }

    /**
     * @see tasks.SigesNetMenuNavbarBase#validateParameters()
     */
    @Override
    protected void validateParameters() {
        // Both codes are mandatory; a missing one raises TaskException.
        if (this.cdAluno == null) {
            throw new TaskException("'cd_aluno' is required.");
        }
        if (this.cdCurso == null) {
            throw new TaskException("'cd_curso' is required.");
        }
    }

    /**
     * @see tasks.SigesNetMenuNavbarBase#getComponentName()
     */
    @Override
    protected String getComponentName() {
        return "regrasTerminarCur";
    }

    /**
     * Method that prepares the sub menu content that is send to
     * PortalXSLServlet as a parameter for the portal print it accordingly.
     */
    private void prepareSubMenu() {
        Document dom = this.getContext().getXMLDocument();

        // the sub menu's options
        Element rootElement = dom.createElement("OpcoesMenu");

        // A single L child carries every option as an attribute.
        Element element = dom.createElement("L"); // the options
        rootElement.appendChild(element);

        CSEFactory fact = CSEFactoryHome.getFactory();

        // Todas as discipinas Aptas
        element.setAttribute("hasDiscAprov",
                !this.getHistAluno().getNrDisApr().equals("") &&
                !this.getHistAluno().getNrDisApr().equals("0") ? "enable"
                                                               : "disable");

        // The hasDiscAprov flag above is "enable" only when the count is neither "" nor "0", so
        // "12" enables it and "0" disables it. The value here is prefixed with a space.
        element.setAttribute("discAprovadas",
                " " + this.getHistAluno().getNrDisApr());

        // approved credits
        element.setAttribute("hasCredAprov",
                !this.getHistAluno().getNrCreApr().equals("") &&
                !this.getHistAluno().getNrCreApr().equals("0") ? "enable"
                                                               : "disable");

        element.setAttribute("credAprovados",
                " " + this.getHistAluno().getNrCreApr());

        // approved european credits
        element.setAttribute("hasCredEurAprov",
                !this.getHistAluno().getNrCreEurApr().equals("") &&
                !this.getHistAluno().getNrCreEurApr().equals("0") ? "enable"
                                                                  : "disable");

        // Unlike the other two counts, this value is written without a leading space.
        element.setAttribute("credEurAprovados",
                "" + this.getHistAluno().getNrCreEurApr());

        // anos Frequentados
        Integer numIncri;
        // If the query fails, the count falls back to 0, so the menu still renders and shows 0
        // years.
        try {
            numIncri = fact.countInscricoesAlunoCurso(this.getCdCurso(),
                    this.getCdAluno());
        } catch (SQLException e) {
            numIncri = new Integer(0);
        }
        element.setAttribute("anosFrequentados", numIncri.toString());

        // número de anos
        Integer numIncriNrAnos;
        // The number of years since enrollment uses the same 0 fallback when the query fails.
        try {
            numIncriNrAnos = fact.countInscricoesAlunoCursoNrAnos(this
                    .getCdCurso(), this.getCdAluno());
        } catch (SQLException e) {
            numIncriNrAnos = new Integer(0);
        }
        element.setAttribute("anosDesdeMatr", numIncriNrAnos.toString());

        // The sub menu joins the document root only after all its attributes are set.
        dom.getDocumentElement().appendChild(rootElement); // add the sub menu
    }

    public Long getCdAluno() {
        return cdAluno;
    }

    public void setCdAluno(Long cdAluno) {
        this.cdAluno = cdAluno;
    }

    public Integer getCdCurso() {
        return cdCurso;
    }

    public void setCdCurso(Integer cdCurso) {
        this.cdCurso = cdCurso;
    }

    public HistAlunoData getHistAluno() {
        return histAluno;
    }

    public void setHistAluno(HistAlunoData histAluno) {
        this.histAluno = histAluno;
    }

}
