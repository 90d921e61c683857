package tasks.csenet;

import controller.exceptions.TaskException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanDiscData;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;
import model.cse.menu.DisciplinaMenuData;
import model.cse.menu.MenuFactory;
import model.cse.menu.MenuFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;

/**
 * Business Logic class that prepares the service for the discipline menu. It
 * loads the parameters from request and then it prepares the menu dependently
 * from the parameters.
 *
 */
public class MenuDisciplina extends DIFBusinessLogic {

    private Long codAluno = null;
    private Integer codCurso = null;
    private Long codDiscip = null;
    private Integer codPlano = null;
    private Integer codRamo = null;

    /**
     * @return Returns the codAluno.
     */
    public Long getCodAluno() {
        return codAluno;
    }

    /**
     * @return Returns the codCurso.
     */
    public Integer getCodCurso() {
        return codCurso;
    }

    /**
     * @return Returns the codDiscip.
     */
    public Long getCodDiscip() {
        return codDiscip;
    }

    /**
     * @return Returns the codPlano.
     */
    public Integer getCodPlano() {
        return codPlano;
    }

    /**
     * @return Returns the codRamo.
     */
    public Integer getCodRamo() {
        return codRamo;
    }

    /**
     * Method that prepares the XML that is send to PortalXSLServlet. This XML
     * contains the whole values that will be used in the xsl to prepare the
     * menu panel. Each menu option is enabled or disabled dependently from
     * the discipline menu data and the request parameters.
     *
     * @param dom
     *            XML document that contains all data that will pass to the
     *            PortalXSLServlet.
     * @param root
     *            main root of the XML passed to the PortalXSLServlet.
     */
    private void getDisciplinaMenu(Document dom, Element root) {
        try {
            // prepare the main menu's content
            MenuFactory fact = MenuFactoryHome.getFactory();
            DisciplinaMenuData discMenu = fact.getDisciplinaMenu(
                    this.getCodCurso(), this.getCodPlano(), this.getCodRamo(),
                    this.getCodDiscip(), !isDiscipAluno());


            Element element = dom.createElement("Menu"); // the menu labels
            root.appendChild(element);

            Element list = dom.createElement("L"); // the options
            element.appendChild(list);

            list.setAttribute("equivalencias", discMenu.getEquivalencias() ? "enable"
                                                                           : "disable");

            list.setAttribute("precedencias", discMenu.getPrecedencias() ? "enable"
                                                                         : "disable");

            list.setAttribute("horarios", discMenu.getHorario() ? "enable"
                                                                : "disable");

            list.setAttribute("avaliacoes", discMenu.getAvaliacoes() ? "enable"
                                                                     : "disable");

            // All parameters must be not null for enabling the leque opcoes & ficha disciplina.
            if ((this.getCodCurso() != null) &&
                        (this.getCodPlano() != null) &&
                        (this.getCodDiscip() != null)) {

                list.setAttribute("fichaDisciplina", "enable");
                // a missing ramo defaults to 0
                this.setCodRamo((this.getCodRamo() == null) ? new Integer(0)
                                                            : this.getCodRamo());

                //Get the data of the curso plano-disciplina connection...
                CSEFactory factDiscip = CSEFactoryHome.getFactory();
                PlanDiscData planDisc = factDiscip.getPlanoDisciplina(this.getCodCurso(),
                        this.getCodPlano(), this.getCodRamo(), this.getCodDiscip());

                //Option is activated iff disciplina is Opçao...
                boolean isOpcao = !((planDisc.getCdGrupo() == null) ||
                    planDisc.getCdGrupo().equals(""));

                list.setAttribute("lequeOpcoes", isOpcao ? "enable" : "disable");
            }
            else {
                list.setAttribute("fichaDisciplina", "disable");
                list.setAttribute("lequeOpcoes", "disable");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method that initialize the parameter required by this task. The method
     * will then initialize the needed parameters required for the validator and
     * the run methods execution. If an exception occurs in this method then a
     * message will be traced and the execution of this task will be cancelled.
     * If the required parameters are not recognized they are set with the null
     * value.
     *
     * @return true indicates success on this method.
     */
    public boolean init() {
        DIFRequest request = this.getContext().getDIFRequest();

        try { // get parameter from request
            this.setCodDiscip(request.getLongAttribute("cd_discip"));
            this.setCodAluno(request.getLongAttribute("cd_aluno"));
            this.setCodPlano(request.getIntegerAttribute("cd_plano"));
            this.setCodRamo(request.getIntegerAttribute("cd_ramo"));

            this.setCodCurso(request.getIntegerAttribute("cod_curso"));

            if (this.getCodCurso() == null) {
               this.setCodCurso(
                    request.getIntegerAttribute("cd_curso"));
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.getContext()
                .getDIFTrace()
                .doTrace("...." + DIFTrace.causeMessage(e));

            return false;
        }
    }


    /**
     * Method used to discovery if the discipline is from the student or not
     */
    private boolean isDiscipAluno() {
        boolean isAluno = false;
        try {
            if(this.getCodAluno()==null || this.getCodCurso()==null) {
                return isAluno;
            }
            CSEFactory fact = CSEFactoryHome.getFactory();
            AlunoData aluno = fact.getSituacaoAluno(this.getCodCurso(), this.getCodAluno());
            if(aluno==null) {
                return isAluno;
            }
            PlanoData plano = fact.getAlunoPlano(this.getCodCurso(), this.getCodAluno());
            if(plano==null || this.getCodPlano()==null || !plano.getCdPlano().equalsIgnoreCase(this.getCodPlano().toString())){
                return isAluno;
            }
            RamoData ramo = fact.getAlunoRamo(this.getCodCurso(), new Integer(this.getCodPlano().intValue()), this.getCodAluno());
            if(ramo == null || this.getCodRamo()==null || !ramo.getCdRamo().equalsIgnoreCase(this.getCodRamo().toString())){
                return isAluno;
            }
            return true;
        }
        catch(Exception e) {
            // ignora é porque não belongs.
        }
        return isAluno;
    }

    /**
     * Method that prepares the XML that is send to PortalXSLServlet.
     *
     * @return successful execution of this method. If an exception occurs or
     *         some error is detected and the process cannot continued than it
     *         will return false.
     */
    public boolean run() {
        try {
            Document dom = this.getContext().getXMLDocument();
            Element root = dom.getDocumentElement();

            // prepare content.
            this.getDisciplinaMenu(dom, root);

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * @param codAluno
     *            The codAluno to set.
     */
    public void setCodAluno(Long codAluno) {
        this.codAluno = codAluno;
    }

    /**
     * @param codCurso
     *            The codCurso to set.
     */
    public void setCodCurso(Integer codCurso) {
        this.codCurso = codCurso;
    }

    /**
     * @param codDiscip
     *            The codDiscip to set.
     */
    public void setCodDiscip(Long codDiscip) {
        this.codDiscip = codDiscip;
    }

    /**
     * @param codPlano
     *            The codPlano to set.
     */
    public void setCodPlano(Integer codPlano) {
        this.codPlano = codPlano;
    }

    /**
     * @param codRamo
     *            The codRamo to set.
     */
    public void setCodRamo(Integer codRamo) {
        this.codRamo = codRamo;
    }

    /**
     * Method that allows to validate and verify the correctness of the
     * parameters passed on the request.
     *
     * @throws TaskException
     *             when cd_discip is missing.
     */
    @Override
    public void validator() throws TaskException {
        DIFTrace objTrace = this.getContext().getDIFTrace();

        if (this.getCodDiscip() == null) {
            objTrace.doTrace("Parametro cd_discip n?o indicado ou inv?lido.",
                1);
            throw new TaskException("....Undetermined cd_discip ",
                new NullPointerException());
        }

        if (this.getCodCurso() == null) {
            objTrace.doTrace("Parametro cod_curso n?o indicado ou inv?lido.",
                2);
        }

        if (this.getCodPlano() == null) {
            objTrace.doTrace("Parametro cd_plano n?o indicado ou inv?lido.",
                2);
        }

        if (this.getCodRamo() == null) {
            objTrace.doTrace("Parametro cd_ramo n?o indicado ou inv?lido.",
                2);
        }
    }
}
