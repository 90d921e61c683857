package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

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

/**
 * Task de Directorio de Departamentos
 * <p>
 *
 */
public class DirectorioDepartamentos extends DIFBusinessLogic {

  private Integer codInstituicao = null;

  private OrderByClause departOrderBy = null;

  private String descDepartamento = null;

  private String multiInst = null;

  public Integer getCodInstituicao() {

    return codInstituicao;
  }

  public OrderByClause getDepartOrderBy() {

    return departOrderBy;
  }

  public String getDescDepartamento() {

    return descDepartamento;
  }

  /**
   *
   * <b> obter a lista de departamentos</b>
   * <p>
   *
   * @param dom
   * @param fact
   * @throws SQLException
   */

  private void GetListaDepartamentos(Document dom, SIGESFactory fact)
      throws SQLException {

    // The list and the count use the same institution and description filters, so the total pages
    // match the list.
    ArrayList<DepartamentoData> list = fact.getDepartamentosByFilters(
        getCodInstituicao(), getDescDepartamento(), getDepartOrderBy());

    long counter = fact.countDepartamentosByFilters(getCodInstituicao(),
        getDescDepartamento());

    // The number of pages is derived from the row total and the rows per page set in
    // prepareOrderByDepartamentos.
    int totalPages = getDepartOrderBy().getPagerQuery()
        .getTotalPages(counter);

    DepartamentoData objDepart = null;

    Datatable departamentoTable = new Datatable();

    departamentoTable.setTotalPages(totalPages);

    // Both columns are sortable, matching the two properties added in prepareOrderByDepartamentos.
    departamentoTable.addHeader("cdDepart", "COD", true);
    departamentoTable.addHeader("descricao", "DESC", true);

    for (int i = 0; i < list.size(); i++) {

      objDepart = list.get(i);

      // Each row id is the department code, so the page can identify the selected row by its code.
      departamentoTable.startRow("" + objDepart.getCdDepart());

      // The description is also set on the row so it can be read without the column.
      departamentoTable.addAttributeToRow("descricao",
          objDepart.getCdDepartForm());

      departamentoTable.addColumn("cdDepart", false, objDepart.getCdDepart(),
          null);

      departamentoTable.addColumn("descricao", true,
          objDepart.getCdDepartForm(), null);
    }

    this.getContext().putResponse("Departamentos", departamentoTable);
  }

  /**
   * obtem, processa uma lista de instituicoes
   * <p>
   *
   * @param dom
   *          doc XML
   * @param root
   *          elemento root de XML
   * @param fact
   *          objecto que representa uma factory da camada de acesso a dados
   */
  private void getListaInstituicoes(Document dom, Element root,
      SIGESFactory fact) {

    try {
      ArrayList<InstituicaoData> allInst = fact.getAllInstituic();

      Element rootElement = dom.createElement("Instituicoes");

      root.appendChild(rootElement);

      Element elementLine;

      // Acrescenta uma linha vazia para indicar o branco na combo
      elementLine = dom.createElement("L");
      // This blank line comes first so the combo starts with an empty choice.
      elementLine.setAttribute("codInstituicao", "");
      elementLine.setAttribute("descInstituicao", "");

      rootElement.appendChild(elementLine);

      for (int i = 0; i < allInst.size(); i++) {

        InstituicaoData instituic = allInst.get(i);

        elementLine = dom.createElement("L");

        rootElement.appendChild(elementLine);

        elementLine.setAttribute("codInstituicao", instituic.getCdInstituic());
        elementLine.setAttribute("descInstituicao",
            instituic.getDsInstituic());

      }

    } catch (Exception e) {

      e.printStackTrace();
      throw new TaskException("Erro na lista de instituicoes .", e);
    }

  }

  public String getMultiInst() {

    return multiInst;
  }

  /**
   * <b>inicializar os parametros da task de Directorio de Departamentos.</b>
   * <p>
   *
   * @return boolean.
   */

  public boolean init() {

    try {
      // Obter o request
      DIFRequest difReq = this.getContext().getDIFRequest();

      setMultiInst(difReq.getStringAttribute("MULTI_INST"));

      setDescDepartamento(difReq.getStringAttribute("dsDepartamento"));

      setCodInstituicao(difReq.getIntegerAttribute("cdInstituic"));

      prepareOrderByDepartamentos(difReq);

      // No parameter is required; init fails only when an exception is thrown.
      return true;
    } catch (Exception e) {

      e.printStackTrace();

      getContext().getDIFTrace()
          .doTrace("...." + DIFTrace.causeMessage(e), 1);

      return false;
    }

  }

  /**
   * prepara os parametros para realizar order by
   * <p>
   *
   *
   * @param req
   */
  private void prepareOrderByDepartamentos(DIFRequest req) {

    // These are raw attributes cast to String. A non-String value throws here, and init then
    // returns false.
    String cdDepartMode = ((String) req
        .getAttribute("Departamentos_FORM_cdDepart"));

    String cdDepartInd = ((String) req
        .getAttribute("Departamentos_FORM_IND_cdDepart"));

    String descMode = ((String) req
        .getAttribute("Departamentos_FORM_descricao"));

    String descInd = ((String) req
        .getAttribute("Departamentos_FORM_IND_descricao"));

    String pageCounter = ((String) req.getAttribute("Departamentos_pageCounter"));

    String numRowsPages = ((String) req.getAttribute("NUM_PAGS"));

    OrderByClause orderBy = SIGESFactoryHome.getFactory().getNewOrderByClause(
        2);
    orderBy.setNumPages(pageCounter);
    orderBy.setRowsPerPage(numRowsPages);

    // adiciona o codigo
    orderBy.addProperty("CdDepart", cdDepartMode, cdDepartInd);

    // adiciona a designacao
    orderBy.addProperty("CdDepartForm", descMode, descInd);

    this.setDepartOrderBy(orderBy);
  }

  public boolean run() {

    // Obtem o DOM
    Document dom = this.getContext().getXMLDocument();

    // Obtem elemento root do XML
    Element root = dom.getDocumentElement();

    try {
      // Obtem o factory i.e SIGESFactory
      SIGESFactory fact = SIGESFactoryHome.getFactory();

      // The institution combo is written only when multiInst is present and not "Grupo".
      if ((getMultiInst() != null) && (!getMultiInst().equals("Grupo"))) {

        // obtem a lista das instituicoes
        this.getListaInstituicoes(dom, root, fact);

      }

      // preparar os dados para tabela de departamentos
      this.GetListaDepartamentos(dom, fact);

      // escreve os nomes de todos os atributos da tarefa no doc XML
      this.WriteTaskAttributes(dom, root);

      return true;

    } catch (Exception e) {

      // Unlike init, failures here are raised as a TaskException rather than returned as false.
      throw new TaskException(
          "Erro na Directorio de Departamentos .", e);
    }

  }

  public void setCodInstituicao(Integer codInstituicao) {

    this.codInstituicao = codInstituicao;
  }

  public void setDepartOrderBy(OrderByClause departOrderBy) {

    this.departOrderBy = departOrderBy;
  }

  public void setDescDepartamento(String descDepartamento) {

    this.descDepartamento = descDepartamento;
  }

  public void setMultiInst(String multiInst) {

    this.multiInst = multiInst;
  }

  /**
   * Cria environment para mecanismo de repopulaçao de filtros por utilizador
   * <p>
   *
   *
   * @param dom
   *          doc XML
   * @param root
   *          elemento root de XML
   */
  private void WriteTaskAttributes(Document dom, Element root) {

    Element rootElement = dom.createElement("TaskAtributes");

    root.appendChild(rootElement);

    // Absent filters become empty strings so the form fields repopulate blank.
    rootElement.setAttribute("cdInstituic",
        getCodInstituicao() != null ? getCodInstituicao().toString() : "");
    rootElement.setAttribute("dsDepartamento",
        getDescDepartamento() != null ? getDescDepartamento() : "");
    rootElement.setAttribute("multiInst",
        getMultiInst() != null ? getMultiInst() : "");

  }
}
