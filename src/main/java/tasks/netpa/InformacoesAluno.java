/*
 * Shows a student's additional information: disability type and support, employer, profession,
 * experience, parents' professions and education, authorisation and protection flags. validator
 * checks the student context for "informacoes" and loads the student's AlunoData into infoAluno.
 * run calls the base run and appends two elements to the output document root. Editable tells
 * whether the user holds "RW" on this request, and InformacoesAluno holds one row built from
 * infoAluno. infoAluno is shared with subclasses through setInfoAluno and must be set before
 * getInformacoes runs.
 */
package tasks.netpa;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.contexts.PaginaAlunoContextConsumer;
import tasks.netpa.BaseLoigc.BaseLogicAluno;
import tasks.taskexceptions.InvalidSigesUserException;

public class InformacoesAluno extends BaseLogicAluno implements PaginaAlunoContextConsumer {

    /**
     * Read from the request by init and used by subclasses when saving; it is not written to the
     * output here.
     */
    private String autoriza = null;
    /**
     * Set by validator or by a subclass; getInformacoes reads it with no null check.
     */
    private AlunoData infoAluno = null;

    public String getAutoriza() {
        return autoriza;
    }

    /**
     * Appends an Editable element whose value attribute is the text "true" or "false".
     */
    protected void getEditable() {
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        Element element = dom.createElement("Editable");
        DIFRequest request = super.getContext().getDIFRequest();
        boolean hasReadWrite;
        try {
            hasReadWrite = getContext().getDIFUser().hasOperation(request.getProvider(),
                    request.getApplication(),
                    request.getMedia(),
                    request.getService(),
                    request.getStage(),
                    request.getConfig(),
                    "RW"
            );
        } catch (DIFException e) {
            // A DIFException is shown as "false" rather than ending the request.
            hasReadWrite = false;
        }
        element.setAttribute("value", hasReadWrite + "");
        root.appendChild(element);
    }

    private AlunoData getInfoAluno() {
        return infoAluno;
    }

    protected void getInformacoes() throws SQLException {
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        Element elementRoot = dom.createElement("InformacoesAluno");
        root.appendChild(elementRoot);
        Element element = dom.createElement("L");
        elementRoot.appendChild(element);
        // A single row is written, always with id "1".
        element.setAttribute("id", "1");
        // A null student code gives an empty attribute instead of the text "null".
        element.setAttribute("codigo", (getCdAluno() != null) ? getCdAluno().toString() : "");
        element.setAttribute("tipoDeficiencia", getInfoAluno().getCdTipoDefForm());
        element.setAttribute("apoioDeficiencia", getInfoAluno().getCdApoioDefForm());
        element.setAttribute("entidPatronal", getInfoAluno().getCdEntidPatrForm());
        element.setAttribute("profissao", getInfoAluno().getCdProfissaoForm());
        element.setAttribute("expProfissional", getInfoAluno().getNrExpProf());
        element.setAttribute("profissaoPai", getInfoAluno().getCdProfisPaiForm());
        element.setAttribute("habilitPai", getInfoAluno().getCdHabilitPaiForm());
        element.setAttribute("profissaoMae", getInfoAluno().getCdProfisMaeForm());
        element.setAttribute("habilitMae", getInfoAluno().getCdHabilitMaeForm());
        element.setAttribute("autoriza", getInfoAluno().getCdAutoriz());
        element.setAttribute("protegido", getInfoAluno().getCdProtegido());
    }


    public boolean init() {
        super.baseInit();
        // Kept as the string the request holds; no check is made on its value here.
        setAutoriza(getContext().getDIFRequest().getStringAttribute("autoriza"));
        return true;
    }

    public boolean run() {
        super.baseRun();
        try {
            getEditable();
            getInformacoes();
        } catch (SQLException e) {
            throw new TaskException("Erro em InformacoesAluno .", e);
        }
        return true;
    }

    public void setAutoriza(String string) {
        autoriza = string;
    }

    protected void setInfoAluno(AlunoData infoAluno) {
        this.infoAluno = infoAluno;
    }

    public void validator() throws TaskException {
        super.baseValidator("informacoes");
        try {
            // The student's information is looked up by course code and student code.
            setInfoAluno(CSEFactoryHome.getFactory().getInformacoesAluno(getCdCurso(), getCdAluno()));
        } catch (SQLException e) {
            e.printStackTrace();
            throw new TaskException("Erro em InformacoesAluno .", e);
        }
        // A null result means no record exists for that course and student, which is reported as
        // an invalid user.
        if (getInfoAluno() == null)
            throw new InvalidSigesUserException("Parametro cdAluno invlido ou nulo.", null, getContext().getDIFRequest());
    }
}
