/*
 * Builds the data for a staff directory page in two steps that share state through the private
 * fields. baseInit copies the filter values from the request into those fields and prepares a
 * paged sort clause. baseRun then adds the lookup lists as XML sections under the document root,
 * puts a paged table of matching staff into the response, and echoes the filters back as
 * attributes. baseInit must run first, because the staff query reads the sort clause it sets.
 * Subclasses supply getFilterDocente, which decides whether the staff type filter from the request
 * is honoured.
 */
package tasks.netpa.BaseLoigc;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.CategoriaData;
import model.csp.dao.FuncionarioData;
import model.csp.dao.GrupoFuncionarioData;
import model.csp.dao.UnidadeOrganicaData;
import model.siges.dao.DepartamentoData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public abstract class BaseLogicDirectFunc extends DIFBusinessLogic {
    private Integer cdCategoria = null;
    private Integer cdGrupo = null;
    private Integer cdUnidOrg = null;
    private Integer codDepartamento = null;
    /**
     * Either taken from the request or derived from the chosen department in baseInit; when it is
     * null the department list and the staff query are not limited to one institution.
     */
    private Integer codInstituicao = null;
    private String filterDepartamento = null;
    private String multiInst = null;
    private String nome = null;
    private OrderByClause orderBy = null;
    /**
     * Staff type filter: "A", "S" or "N", matching the options written by getListaTipoFuncionario;
     * an empty value becomes "N" during baseRun.
     */
    private String tipoFunc = null;

    /**
     * Reads every filter from the request and returns false instead of throwing, after printing
     * and tracing the cause. A department code takes precedence: when cdDepart is present, the
     * institution comes from that department's record and the cdInstituic request value is
     * ignored.
     */
    public boolean baseInit() {
        try {
            DIFRequest difReq = getContext().getDIFRequest();
            setMultiInst(difReq.getStringAttribute("MULTI_INST"));
            setFilterDepartamento(difReq.getStringAttribute("DEPAR_FILTRO"));
            setCodDepartamento(difReq.getIntegerAttribute("cdDepart"));
            if (getCodDepartamento() != null) {
                DepartamentoData departData = SIGESFactoryHome.getFactory().getDepartamento(getCodDepartamento());
                // A department with a null or empty institution code leaves codInstituicao null,
                // so later steps behave as if no institution was chosen.
                if (!(departData.getCdInstituicao() == null || departData.getCdInstituicao().equals(""))) {
                    setCodInstituicao(new Integer(departData.getCdInstituicao()));
                }
            } else {
                setCodInstituicao(difReq.getIntegerAttribute("cdInstituic"));
            }
            setCdGrupo(difReq.getIntegerAttribute("cdGrupo"));
            setCdUnidOrg(difReq.getIntegerAttribute("cdUnidOrg"));
            setCdCategoria(difReq.getIntegerAttribute("cdCategoria"));
            setTipoFunc(difReq.getStringAttribute("tipoFunc"));
            setNome(difReq.getStringAttribute("nome"));
            prepareOrderByDisciplinas(difReq);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            getContext().getDIFTrace().doTrace("...." + DIFTrace.causeMessage(e), 1);
            return false;
        }
    }

    /**
     * The lookup methods catch their own exceptions, so only failures from the factory lookups,
     * the staff query or writeTaskAttributes reach the catch and become a TaskException. The call
     * order matters: getListaTipoFuncionario may default tipoFunc to "N" before
     * getListaFuncionarios uses it, and writeTaskAttributes runs last so it echoes that final
     * value.
     */
    public boolean baseRun() {
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        try {
            CSPFactory fact = CSPFactoryHome.getFactory();
            SIGESFactory sigesFact = SIGESFactoryHome.getFactory();
            if (showInstituicoes()) {
                getListaInstituicoes(dom, root, sigesFact);
            }
            if (isFilterDepartamentoOn()) {
                getListaDepartamentos(dom, root, sigesFact);
            }
            getListaGrupos(dom, root, fact);
            getListaCategoria(dom, root, fact);
            getListaUnidadeOrganica(dom, root, fact);
            getListaTipoFuncionario(dom, root);
            getListaFuncionarios(dom, fact);
            writeTaskAttributes(dom, root);
            return true;
        } catch (Exception e) {
            throw new TaskException("Erro na Directorio de Funcionarios .", e);
        }
    }

    public Integer getCdCategoria() {
        return this.cdCategoria;
    }

    public Integer getCdGrupo() {
        return this.cdGrupo;
    }

    public Integer getCdUnidOrg() {
        return this.cdUnidOrg;
    }

    public Integer getCodDepartamento() {
        return this.codDepartamento;
    }

    public Integer getCodInstituicao() {
        return this.codInstituicao;
    }

    public String getFilterDepartamento() {
        return this.filterDepartamento;
    }

    public abstract boolean getFilterDocente();

    /**
     * Like the other lookup builders, this writes a leading "L" element with empty code and
     * description ahead of the real rows. If an exception occurs after the section element is
     * appended, it is printed and the partly filled section stays in the document.
     */
    private void getListaCategoria(Document dom, Element root, CSPFactory fact) {
        try {
            ArrayList<CategoriaData> allInst = fact.getAllCategoria(null);
            Element rootElement = dom.createElement("CategoriaFuncionario");
            root.appendChild(rootElement);
            Element elementLine = dom.createElement("L");
            elementLine.setAttribute("cdCategoria", null);
            elementLine.setAttribute("dsCategoria", null);
            rootElement.appendChild(elementLine);
            CategoriaData categoriaData = null;
            for (int i = 0; i < allInst.size(); i++) {
                categoriaData = allInst.get(i);
                elementLine = dom.createElement("L");
                rootElement.appendChild(elementLine);
                elementLine.setAttribute("cdCategoria", categoriaData.getCdCategoria());
                elementLine.setAttribute("dsCategoria", categoriaData.getDsCategoria());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    private void getListaDepartamentos(Document dom, Element root, SIGESFactory fact) {
        try {
            Element rootElement = dom.createElement("Departamentos");
            root.appendChild(rootElement);
            Element elementLine = null;
            ArrayList<DepartamentoData> list;
            // When no institution is known, all departments are listed; otherwise only those of
            // that institution are listed.
            if (getCodInstituicao() == null || getCodInstituicao().equals("")) {
                list = fact.getDepartamentos();
            } else {
                list = fact.getDepartamentoByInstituic(getCodInstituicao());
            }
            elementLine = dom.createElement("L");
            elementLine.setAttribute("codDepartamento", null);
            elementLine.setAttribute("desigDepartamento", null);
            rootElement.appendChild(elementLine);
            for (DepartamentoData objDep : list) {
                elementLine = dom.createElement("L");
                elementLine.setAttribute("codDepartamento", objDep.getCdDepart());
                // The description attribute is built from getCdDepartForm, concatenated with "" so
                // it becomes a string.
                elementLine.setAttribute("desigDepartamento", "" + objDep.getCdDepartForm());
                rootElement.appendChild(elementLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a page query and a count query with the same filters. The count gives the page total
     * for the table, and each staff member becomes one row keyed by its code.
     */
    private void getListaFuncionarios(Document dom, CSPFactory fact) throws SQLException {
        FuncionarioData objFunc;
        String isDocente = getTipoFunc();
        // When the subclass disables the staff type filter, only "S" staff are queried. With the
        // filter enabled, "A" becomes null so no type filter is applied; "S" and "N" pass through
        // unchanged.
        if (!getFilterDocente()) {
            isDocente = "S";
        } else if (isDocente != null && isDocente.equals("A")) {
            isDocente = null;
        }
        ArrayList<FuncionarioData> list = fact.getFuncionariosByFilters(getCodInstituicao(), getCodDepartamento(), getCdUnidOrg(), getCdGrupo(), getCdCategoria(), isDocente, getNome(), getOrderBy());
        long counter = fact.countFuncionariosByFilters(getCodInstituicao(), getCodDepartamento(), getCdUnidOrg(), getCdGrupo(), getCdCategoria(), isDocente, getNome());
        // getOrderBy is only set by prepareOrderByDisciplinas, so this relies on baseInit having
        // run. The total pages come from the pager of the same clause that limits the page query.
        int totalPages = getOrderBy().getPagerQuery().getTotalPages(counter);
        objFunc = null;
        Datatable disciplinasTable = new Datatable();
        disciplinasTable.setTotalPages(totalPages);
        disciplinasTable.addHeader("cdFunc", "COD", true);
        disciplinasTable.addHeader("nome", "NOME", true);
        for (int i = 0; i < list.size(); i++) {
            objFunc = list.get(i);
            // The row key and the columns carry the code, and the row attributes also carry the
            // name and the docente flag for use on the page.
            disciplinasTable.startRow("" + objFunc.getCodFunc());
            disciplinasTable.addAttributeToRow("nome", objFunc.getNome());
            disciplinasTable.addAttributeToRow("isDocente", objFunc.getDocente());
            disciplinasTable.addColumn("cdFunc", false, objFunc.getCodFunc(), null);
            disciplinasTable.addColumn("nome", true, objFunc.getNome(), null);
        }
        getContext().putResponse("Funcionarios", disciplinasTable);
    }

    private void getListaGrupos(Document dom, Element root, CSPFactory fact) {
        try {
            ArrayList<GrupoFuncionarioData> allInst = fact.getAllGruposFunc(null);
            Element rootElement = dom.createElement("GrupoFuncionario");
            root.appendChild(rootElement);
            Element elementLine = dom.createElement("L");
            elementLine.setAttribute("cdGrupo", null);
            elementLine.setAttribute("dsGrupo", null);
            rootElement.appendChild(elementLine);
            GrupoFuncionarioData grupoData = null;
            for (int i = 0; i < allInst.size(); i++) {
                grupoData = allInst.get(i);
                elementLine = dom.createElement("L");
                rootElement.appendChild(elementLine);
                elementLine.setAttribute("cdGrupo", grupoData.getCdGrupo());
                elementLine.setAttribute("dsGrupo", grupoData.getDsGrupo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    private void getListaInstituicoes(Document dom, Element root, SIGESFactory fact) {
        try {
            ArrayList<InstituicaoData> allInst = fact.getAllInstituic();
            Element rootElement = dom.createElement("Instituicoes");
            root.appendChild(rootElement);
            Element elementLine = dom.createElement("L");
            elementLine.setAttribute("codInstituicao", null);
            elementLine.setAttribute("descInstituicao", null);
            rootElement.appendChild(elementLine);
            InstituicaoData instituic = null;
            for (int i = 0; i < allInst.size(); i++) {
                instituic = allInst.get(i);
                elementLine = dom.createElement("L");
                rootElement.appendChild(elementLine);
                elementLine.setAttribute("codInstituicao", instituic.getCdInstituic());
                elementLine.setAttribute("descInstituicao", instituic.getDsInstituic());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * The three options are fixed rather than read from the database. Setting tipoFunc to "N" when
     * it is empty makes "Corpo no docente" the default filter for the staff query that follows.
     */
    private void getListaTipoFuncionario(Document dom, Element root) {
        Element rootElement = dom.createElement("TipoFuncionario");
        root.appendChild(rootElement);
        Element elementLine = dom.createElement("L");
        elementLine.setAttribute("tipoFunc", "A");
        elementLine.setAttribute("descTipoFunc", "");
        rootElement.appendChild(elementLine);
        elementLine = dom.createElement("L");
        elementLine.setAttribute("tipoFunc", "S");
        elementLine.setAttribute("descTipoFunc", "Corpo docente");
        rootElement.appendChild(elementLine);
        elementLine = dom.createElement("L");
        elementLine.setAttribute("tipoFunc", "N");
        elementLine.setAttribute("descTipoFunc", "Corpo no docente");
        rootElement.appendChild(elementLine);
        if (getTipoFunc() == null || getTipoFunc().equals("")) {
            setTipoFunc("N");
        }
    }

    private void getListaUnidadeOrganica(Document dom, Element root, CSPFactory fact) {
        try {
            ArrayList<UnidadeOrganicaData> allInst = fact.getAllUnidadeOrganica(null);
            Element rootElement = dom.createElement("UnidadeOrganica");
            root.appendChild(rootElement);
            Element elementLine = dom.createElement("L");
            elementLine.setAttribute("cdUnidOrg", null);
            elementLine.setAttribute("dsUnidOrg", null);
            rootElement.appendChild(elementLine);
            UnidadeOrganicaData unidOrgData = null;
            for (int i = 0; i < allInst.size(); i++) {
                unidOrgData = allInst.get(i);
                elementLine = dom.createElement("L");
                rootElement.appendChild(elementLine);
                elementLine.setAttribute("cdUnidOrg", unidOrgData.getCdUnidOrg());
                elementLine.setAttribute("dsUnidOrg", unidOrgData.getDsUnidOrg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    public String getMultiInst() {
        return this.multiInst;
    }

    public String getNome() {
        return this.nome;
    }

    public OrderByClause getOrderBy() {
        return this.orderBy;
    }

    public String getTipoFunc() {
        return this.tipoFunc;
    }

    /**
     * Compares case-insensitively, so "TRUE" or "True" turn it on; null or any other text, such as
     * "yes", leave it off.
     */
    public boolean isFilterDepartamentoOn() {
        return getFilterDepartamento() != null && getFilterDepartamento().toLowerCase().equals("true");
    }

    /**
     * Builds a clause with two sortable properties, CodFunc and then Nome, each taking its mode
     * and index from the table form fields. It also takes the current page and the rows per page
     * from the request; these strings are passed on as read, including null when a field is
     * absent.
     */
    private void prepareOrderByDisciplinas(DIFRequest req) {
        String cdDiscipMode = (String) req.getAttribute("Funcionarios_FORM_cdFunc");
        String cdDiscipInd = (String) req.getAttribute("Funcionarios_FORM_IND_cdFunc");
        String descMode = (String) req.getAttribute("Funcionarios_FORM_nome");
        String descInd = (String) req.getAttribute("Funcionarios_FORM_IND_nome");
        String pageCounter = (String) req.getAttribute("Funcionarios_pageCounter");
        String numRowsPages = (String) req.getAttribute("NUM_PAGS");
        OrderByClause orderByAux = CSPFactoryHome.getFactory().getNewOrderByClause(2);
        orderByAux.setNumPages(pageCounter);
        orderByAux.setRowsPerPage(numRowsPages);
        orderByAux.addProperty("CodFunc", cdDiscipMode, cdDiscipInd);
        orderByAux.addProperty("Nome", descMode, descInd);
        setOrderBy(orderByAux);
    }

    public void setCdCategoria(Integer cdCategoria) {
        this.cdCategoria = cdCategoria;
    }

    public void setCdGrupo(Integer cdGrupo) {
        this.cdGrupo = cdGrupo;
    }

    public void setCdUnidOrg(Integer cdUnidOrg) {
        this.cdUnidOrg = cdUnidOrg;
    }

    public void setCodDepartamento(Integer codDepartamento) {
        this.codDepartamento = codDepartamento;
    }

    public void setCodInstituicao(Integer codInstituicao) {
        this.codInstituicao = codInstituicao;
    }

    public void setFilterDepartamento(String filterDepartamento) {
        this.filterDepartamento = filterDepartamento;
    }

    public void setMultiInst(String multiInst) {
        this.multiInst = multiInst;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setOrderBy(OrderByClause orderBy) {
        this.orderBy = orderBy;
    }

    public void setTipoFunc(String tipoFunc) {
        this.tipoFunc = tipoFunc;
    }

    /**
     * The condition inside the brackets reduces to "department filter on, or no institution
     * chosen". For example, with MULTI_INST "X", the department filter off and institution 5, the
     * result is false; with no institution it is true. It is always false when MULTI_INST is null
     * or "Grupo".
     */
    protected boolean showInstituicoes() {
        return getMultiInst() != null && !getMultiInst().equals("Grupo") && (isFilterDepartamentoOn() || (!isFilterDepartamentoOn() && getCodInstituicao() == null));
    }

    /**
     * Writes the current filters as attributes of one TaskAtributes element so the page can show
     * them again; null values become empty strings. showInst and filterDocente are written as
     * "true" or "false".
     */
    private void writeTaskAttributes(Document dom, Element root) {
        String str;
        Element rootElement = dom.createElement("TaskAtributes");
        root.appendChild(rootElement);
        if (getCodDepartamento() != null) {
            str = getCodDepartamento().toString();
        } else {
            str = "";
        }
        rootElement.setAttribute("cdDepart", str);
        if (getCodInstituicao() != null) {
            str = getCodInstituicao().toString();
        } else {
            str = "";
        }
        rootElement.setAttribute("cdInstituic", str);
        if (getNome() != null) {
            str = getNome();
        } else {
            str = "";
        }
        rootElement.setAttribute("nome", str);
        // At this point tipoFunc has already passed through getListaTipoFuncionario in baseRun, so
        // an empty request value is echoed as "N".
        if (getTipoFunc() != null) {
            str = getTipoFunc();
        } else {
            str = "";
        }
        rootElement.setAttribute("tipoFunc", str);
        if (getCdUnidOrg() != null) {
            str = getCdUnidOrg().toString();
        } else {
            str = "";
        }
        rootElement.setAttribute("cdUnidOrg", str);
        if (getCdGrupo() != null) {
            str = getCdGrupo().toString();
        } else {
            str = "";
        }
        rootElement.setAttribute("cdGrupo", str);
        if (getCdCategoria() != null) {
            str = getCdCategoria().toString();
        } else {
            str = "";
        }
        rootElement.setAttribute("cdCategoria", str);
        rootElement.setAttribute("showInst", showInstituicoes() + "");
        rootElement.setAttribute("filterDocente", getFilterDocente() + "");
        if (getFilterDepartamento() != null) {
            str = getFilterDepartamento();
        } else {
            str = "";
        }
        rootElement.setAttribute("filterDepart", str);
    }
}
