/*
 * Builds the institution's course directory response. init reads the filters and a sort/paging
 * clause from the request, and CheckParams makes the MULTI_INST value mandatory. run then adds, in
 * order, the grade and institution combo lists to the XML document (only when no grouping is asked
 * for), the Bolonha yes/no combo, the echoed filter values and a Datatable of active courses. The
 * table is either sortable and paged, or a single unpaged page with separator rows inserted where
 * the institution or grade changes. run depends on init having succeeded, because it dereferences
 * mostraInst and curOrderBy.
 */
package tasks.csenet;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Caracteriza a logica de obtencao de dados do Directório de cursos da
 * instituição
 */
public class DirectorioCursos extends DIFBusinessLogic {

  /**
   * Label pairs with the code "N" in buildComboBolonha, while CD_BOLONHA_SIM pairs with "S".
   */
  private static final String CD_BOLONHA_NAO = "N&atilde;o";

  private static final String CD_BOLONHA_SIM = "Sim";

  /**
   * Filled from the GCONF request value; the value "Grupo" turns on grouping by grade and
   * suppresses the grade and institution combo lists.
   */
  private String agrupaGrau = null;

  private String cdBolonha = null;

  private String cdGrauConf = null;

  private Integer cdInstituic = null;

  /**
   * Built by prepareOrderByCursos during init; createTabelDirectorioCursos uses it for ordering,
   * and for paging only when no grouping is active.
   */
  private OrderByClause curOrderBy = null;

  /**
   * Filled from MULTI_INST; it is the only field CheckParams requires, and "Grupo" turns on
   * grouping by institution.
   */
  private String mostraInst = null;

  private String nomeCurso = null;

  /**
   * constroi uma lista (combo de cdBolonha)
   */
  private void buildComboBolonha() {

    SelectInputValues lista = new SelectInputValues();

    lista.add("S", CD_BOLONHA_SIM);
    lista.add("N", CD_BOLONHA_NAO);

    // Published under the response key ListaBolonha; the selected value comes back in the request
    // as cdBolonha.
    getContext().putResponse("ListaBolonha", lista);

  }

  /**
   * Only mostraInst is validated; the other filters may stay null and are passed to the factory
   * unchanged.
   */
  private boolean CheckParams() {

    DIFTrace objTrace = getContext().getDIFTrace();

    if (getMostraInst() == null) {

      objTrace.doTrace("....Undetermined 'mostraInst'");

      return false;
    }

    return true;
  }

  /**
   * preenche o objecto (Datable) dos directorios de cursos
   *
   * @param dom
   *          modelo (dom) documento
   * @param objTrace
   *          trace de execuçcao
   * @param fact
   *          objecto que representa uma factory da camada de acesso a dados
   * @param groupByInst
   *          group By instituicao
   * @param groupByGrau
   *          group By by grau de conferencia
   * @throws Exception
   *           erro na obtencao dos dados
   */
  private void createTabelDirectorioCursos(Document dom, DIFTrace objTrace,
      CSEFactory fact, boolean groupByInst, boolean groupByGrau)
      throws Exception {

    // True only when neither grouping applies, and then the code and name headers become sortable
    // and the paged query is used; for example, mostraInst "Grupo" makes groupByInst true and
    // hasOrder false.
    boolean hasOrder = !groupByInst && !groupByGrau;

    Datatable directorioCursosTable = new Datatable();

    // cria o cabeçalho da tabela
    directorioCursosTable.addHeader("cdCurso", "COD", hasOrder);
    directorioCursosTable.addHeader("descricao", "NOME", hasOrder);
    // Both name headers use the label NOME; setDirectorioCursosCommun makes descricao active only
    // for valid courses and descricaoCAval never active.
    directorioCursosTable.addHeader("descricaoCAval", "NOME", hasOrder);
    directorioCursosTable.addHeader("mapaAvalCurso", "NBSP", false);
    directorioCursosTable.addHeader("planoEstudosAval", "NBSP", false);
    directorioCursosTable.addHeader("descPer", "PERIODO", false);

    // A grouped column is left out because separator rows carry that value;
    // setDirectorioCursosCommun skips the same columns using the same flags, so headers and cells
    // stay aligned.
    if (!groupByGrau) {

      directorioCursosTable.addHeader("descGrau", "GRAU", false);
    }

    if (!groupByInst) {

      directorioCursosTable.addHeader("descInstAbr", "INST", false);
    }

    long counter = 0;

    ArrayList<CursoData> cursos = null;

    if (hasOrder == true) {

      objTrace.doTrace("...modo listagem dos cursos activos com agrupamentos", 3);

      // The count uses the same filters as the list, and getTotalPages turns it into a page count
      // with the rows-per-page value set from NUM_PAGS.
      counter = fact.totalCursosActivos(getCdInstituic(), getCdGrauConf(),
          getNomeCurso(), getCdBolonha());

      cursos = fact.getListaCursosActivos(getCdInstituic(), getCdGrauConf(),
          getNomeCurso(), getCdBolonha(), curOrderBy);

      directorioCursosTable.setTotalPages(curOrderBy.getPagerQuery()
          .getTotalPages(counter));
    } else {

      // With paging disabled, every matching course is returned in one list and the table reports
      // a single page; separators only group correctly if rows with equal keys arrive next to each
      // other.
      curOrderBy.disablePager();

      cursos = fact.getAgrupaListaCursosActivos(getCdInstituic(),
          getCdGrauConf(), getNomeCurso(), getMostraInst(), getAgrupaGrau(),
          getCdBolonha(), curOrderBy);

      objTrace.doTrace("...modo listagem normal dos cursos activos com ordenacao",
          3);
      directorioCursosTable.setTotalPages(1);
    }

    this.setDirectorioCursosCommun(directorioCursosTable, cursos, groupByInst,
        groupByGrau);

    getContext().putResponse("directorioCursos", directorioCursosTable);

  }

  public String getAgrupaGrau() {

    return agrupaGrau;
  }

  public String getCdBolonha() {

    return cdBolonha;
  }

  public String getCdGrauConf() {

    return cdGrauConf;
  }

  public Integer getCdInstituic() {

    return this.cdInstituic;
  }

  /**
   * criacao de GrauConf ao XML
   *
   * @param dom
   *          DOM do XML
   * @param root
   *          Elemento do XML root
   * @param fact
   *          objecto que representa uma factory da camada de acesso a dados
   */
  private void getListaGrauConf(Document dom, Element root, CSEFactory fact) {

    // Any failure is wrapped in a RuntimeException, which run catches, traces and turns into a
    // false result.
    try {
      ArrayList<CursoData> grauConf = fact.getListaGrauConfCursoAct();

      Element rootElement = dom.createElement("GrauConf");

      // adicionar o contador ao elemento GrauConf
      rootElement.setAttribute("Counter", "" + grauConf.size());

      root.appendChild(rootElement);

      Element elementLine;

      // Acrescenta uma linha vazia para indicar o branco na combo
      elementLine = dom.createElement("L");
      elementLine.setAttribute("codGrau", null);
      elementLine.setAttribute("descGrau", null);

      rootElement.appendChild(elementLine);

      for (int i = 0; i < grauConf.size(); i++) {

        CursoData grau = grauConf.get(i);

        elementLine = dom.createElement("L");

        rootElement.appendChild(elementLine);

        elementLine.setAttribute("codGrau", grau.getCdGrau());
        elementLine.setAttribute("descGrau", grau.getCdGrauForm());

      }

    } catch (Exception e) {

      e.printStackTrace();
      throw new RuntimeException(e);
    }

  }

  /**
   * obtem, processa uma lista de instituicoes
   *
   * @param dom
   *          doc XML
   * @param root
   *          elemento root de XML
   */
  private void getListaInstituicoes(Document dom, Element root) {

    try {
      // Institutions come from the SIGES factory, not from the CSE factory that run passes to the
      // other methods.
      SIGESFactory fact = SIGESFactoryHome.getFactory();

      ArrayList<InstituicaoData> allInst = fact.getAllInstituic();

      Element rootElement = dom.createElement("Instituicoes");

      root.appendChild(rootElement);

      Element elementLine;

      // Acrescenta uma linha vazia para indicar o branco na combo
      elementLine = dom.createElement("L");
      elementLine.setAttribute("codInstituicao", null);
      elementLine.setAttribute("descInstituicao", null);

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
      throw new RuntimeException(e);
    }

  }

  public String getMostraInst() {

    return mostraInst;
  }

  public String getNomeCurso() {

    return nomeCurso;
  }

  /**
   * Responsabilidade: permite inicializar as variaveis da task
   *
   * @return true se os parametros forem validos
   */
  public boolean init() {

    try {
      DIFRequest request = getContext().getDIFRequest();

      // The ordering clause is prepared first and reads its own datatable form fields, independent
      // of the filter values read next.
      prepareOrderByCursos(request);

      setMostraInst(request.getStringAttribute("MULTI_INST"));

      setAgrupaGrau(request.getStringAttribute("GCONF"));

      setNomeCurso(request.getStringAttribute("nomeCurso"));

      setCdGrauConf(request.getStringAttribute("cdGrauConf"));

      setCdInstituic(request.getIntegerAttribute("cdInstituic"));

      setCdBolonha(request.getStringAttribute("cdBolonha"));

      // The result depends only on mostraInst being present; an exception while reading attributes
      // is traced at level 0 and also yields false.
      return this.CheckParams();

    } catch (Exception e) {

      e.printStackTrace();

      getContext().getDIFTrace()
          .doTrace("..." + e.getMessage(), 0);

      return false;
    }

  }

  /**
   * prepara os parametros para realizar order by na lista de cursos
   *
   * @param req
   *          request corrente
   */
  private void prepareOrderByCursos(DIFRequest req) {

    // Each sortable header posts a mode field and an IND field, both named after the datatable id
    // directorioCursos and the column id.
    String cdLectMode = req
        .getStringAttribute("directorioCursos_FORM_cdCurso");

    String cdLectInd = req
        .getStringAttribute("directorioCursos_FORM_IND_cdCurso");

    String descMode = req
        .getStringAttribute("directorioCursos_FORM_descricao");

    String descInd = req
        .getStringAttribute("directorioCursos_FORM_IND_descricao");

    String descCAvalMode = req
        .getStringAttribute("directorioCursos_FORM_descricaoCAval");

    String descCAvalInd = req
        .getStringAttribute("directorioCursos_FORM_IND_descricaoCAval");

    String pageCounter = req
        .getStringAttribute("directorioCursos_pageCounter");

    String numRowsPages = req.getStringAttribute("NUM_PAGS");

    curOrderBy = CSEFactoryHome.getFactory()
        .getNewOrderByClause(2);
    curOrderBy.setNumPages(pageCounter);
    curOrderBy.setRowsPerPage(numRowsPages);

    // prepara a ordenacao pelo nome do curso
    if (((descInd != null) && (!"".equals(descInd)))
        || ((cdLectInd != null) && (!"".equals(cdLectInd)))
        || ((descCAvalInd != null) && (!"".equals(descCAvalInd)))) {

      if ((descInd != null) && (!"".equals(descInd))) {

        curOrderBy.addProperty("NmCurso", descMode, descInd);
      } else if ((descCAvalInd != null) && (!"".equals(descCAvalInd))) {

        curOrderBy.addProperty("NmCurso", descCAvalMode, descCAvalInd);
      } else {

        // Reached only when cdLectInd alone is non-empty, so descInd here is null or empty.
        curOrderBy.addProperty("NmCurso", descMode, descInd);
      }
    } else {
      // manter sempre a mesma ordenacao
      curOrderBy.addProperty("NmCurso", "DESC", 1);
    }

    // adiciona o codigo para realizar order by
    curOrderBy.addProperty("CdCurso", cdLectMode, cdLectInd);

  }

  public boolean run() {

    DIFTrace objTrace = getContext().getDIFTrace();

    try {

      Document dom = getContext().getXMLDocument();

      CSEFactory fact = CSEFactoryHome.getFactory();

      Element root = dom.getDocumentElement();

      // Relies on init having guaranteed a non-null mostraInst; agrupaGrau may be null, so it is
      // compared with the constant on the left.
      if (!getMostraInst().equals("Grupo")
          && !"Grupo".equals(getAgrupaGrau())) {

        this.getListaGrauConf(dom, root, fact);

        getListaInstituicoes(dom, root);
      }

      this.buildComboBolonha();

      // Echoes the filters before the table is built, so a failure while building the table still
      // returns false through the catch below.
      this.WriteTaskAttributes(dom, root);

      // The grouping flags repeat the expressions from the combo test above, so a grouped listing
      // never carries the combo lists.
      this.createTabelDirectorioCursos(dom, objTrace, fact,
          getMostraInst().equals("Grupo"), "Grupo".equals(getAgrupaGrau()));

      return true;

    } catch (Exception e) {

      e.printStackTrace();

      objTrace.doTrace("..." + e.getMessage(), 0);

      return false;
    }

  }

  public void setAgrupaGrau(String agrupaGrau) {

    this.agrupaGrau = agrupaGrau;
  }

  public void setCdBolonha(String cdBolonha) {

    this.cdBolonha = cdBolonha;
  }

  public void setCdGrauConf(String cdGrauConf) {

    this.cdGrauConf = cdGrauConf;
  }

  public void setCdInstituic(Integer cdInstituic) {

    this.cdInstituic = cdInstituic;
  }

  /**
   * Tabela de Datatable de directorio de cursos
   *
   * @param directorioCursosTable
   *          Datatable
   * @param cursos
   *          ArrayList
   * @param groupByInst
   *          boolean
   * @param groupByGrau
   *          boolean
   */
  private void setDirectorioCursosCommun(Datatable directorioCursosTable,
      ArrayList<CursoData> cursos, boolean groupByInst, boolean groupByGrau) {

    String desGrau;

    int row = 0;

    // A null or empty list leaves the table with headers only.
    if ((cursos != null) && (cursos.size() > 0)) {

      // The previous keys start as "", so the first course triggers its separators unless its own
      // key is the empty string.
      String cd_grau1Old = "";

      String cd_grau2Old = "";

      String cd_instOld = "";

      // Iterar a colecção e preencher a lista
      CursoData objCurso = null;

      for (int i = 0; i < cursos.size(); i++) {

        desGrau = "";

        objCurso = cursos.get(i);

        // desGrau is grade 1 alone when grade 2 is empty or null, otherwise "grade2/grade1"; for
        // example, grade 2 "X" and grade 1 "Y" give "X/Y".
        if (("".equals(objCurso.getCdGrau2Form()))
            || (objCurso.getCdGrau2Form() == null)) {

          desGrau = objCurso.getCdGrau1Form();
        } else {

          desGrau = objCurso.getCdGrau2Form() + "/"
              + objCurso.getCdGrau1Form();
        }

        if (groupByInst) {

          // Separators take a row id and advance row, so separators and courses share one id
          // sequence; institutions A, A, B give separator 0, courses 1 and 2, separator 3 and
          // course 4.
          if (!cd_instOld.equals(objCurso.getCdInstituic())) {

            directorioCursosTable.addSeparator1("" + row,
                objCurso.getDsInstituic());
            row++;
          }
        }

        if (groupByGrau) {

          // A change in either grade code emits a grade separator; with both groupings on, the
          // institution separator comes first, and a new institution alone does not force a grade
          // separator.
          if (!cd_grau1Old.equals(objCurso.getCdGrau1())
              || !cd_grau2Old.equals(objCurso.getCdGrau2())) {

            directorioCursosTable.addSeparator2("" + row, desGrau);
            row++;
          }
        }

        directorioCursosTable.startRow("" + row);

        directorioCursosTable.addColumn("cdCurso", false,
            objCurso.getCdCurso(), null);

        // The validity flag unboxes getCursoValido, and it marks both this name column and the two
        // evaluation columns below.
        directorioCursosTable.addColumn("descricao",
            objCurso.getCursoValido().booleanValue(), objCurso.getNmCurso(),
            null);

        directorioCursosTable.addColumn("descricaoCAval", false,
            objCurso.getNmCurso(), null);

        // Valid courses get a link label; the others get a non-breaking space so the cell is not
        // empty.
        directorioCursosTable.addColumn("mapaAvalCurso",
            objCurso.getCursoValido().booleanValue(),
            objCurso.getCursoValido().booleanValue() == true ? "Avalia&ccedil;&otilde;es por &Eacute;poca"
                : "&nbsp;",
            null);

        directorioCursosTable.addColumn("planoEstudosAval",
            objCurso.getCursoValido().booleanValue(),
            objCurso.getCursoValido().booleanValue() == true ? "Avalia&ccedil;&otilde;es por Disciplina"
                : "&nbsp;",
            null);

        // Row attributes carry the course code and home page alongside the visible columns.
        directorioCursosTable.addAttributeToRow("codCurso",
            objCurso.getCdCurso());

        directorioCursosTable.addAttributeToRow("homePage",
            objCurso.getHomePage());

        directorioCursosTable.addColumn("descPer", false,
            objCurso.getCdPerInsForm(), null);

        if (!groupByGrau) {

          directorioCursosTable.addColumn("descGrau", false, desGrau, null);
        }

        if (!groupByInst) {

          directorioCursosTable.addColumn("descInstAbr", false,
              objCurso.getDsInstituicAbr(), null);
        }

        row++;

        // The keys are stored after the row is emitted, so the next iteration compares against
        // this course.
        cd_grau1Old = objCurso.getCdGrau1();

        cd_grau2Old = objCurso.getCdGrau2();

        cd_instOld = objCurso.getCdInstituic();

      }

    }

  }

  public void setMostraInst(String mostraInst) {

    this.mostraInst = mostraInst;
  }

  public void setNomeCurso(String nomeCurso) {

    this.nomeCurso = nomeCurso;
  }

  /**
   * Cria environment para mecanismo de repopulaçao de filtros por utilizador
   *
   * @param dom
   *          doc XML
   * @param root
   *          elemento root de XML
   */
  private void WriteTaskAttributes(Document dom, Element root) {

    Element rootElement = dom.createElement("TaskAtributes");

    root.appendChild(rootElement);

    // Nulls become "" so the page can refill each filter field with a defined value.
    rootElement.setAttribute("cdInstituic",
        getCdInstituic() != null ? getCdInstituic().toString() : "");
    rootElement.setAttribute("nomeCurso",
        getNomeCurso() != null ? getNomeCurso() : "");

    rootElement.setAttribute("cdGrauConf",
        getCdGrauConf() != null ? getCdGrauConf() : "");

    rootElement.setAttribute("mostraInst",
        getMostraInst() != null ? getMostraInst() : "");

    rootElement.setAttribute("agrupaGrau",
        getAgrupaGrau() != null ? getAgrupaGrau() : "");

    // cdBolonha goes into the response context instead of the XML element and may be null there.
    super.getContext().putResponse("cdBolonha", this.getCdBolonha());

  }
}
