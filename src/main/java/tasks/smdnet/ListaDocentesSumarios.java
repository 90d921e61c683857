/*
 * Lists teachers for a school year and period under a Docentes element of the task's XML document,
 * with paging attributes and one L element per teacher. init takes year and period from the
 * request, or from the session when absent, and stores request values back in the session. It
 * reads optional department, teacher code and name filters, treating blanks as null. It then
 * builds the pager clause and requires year and period. run calls getDocentes, which uses the
 * narrower query only when a teacher code or a name was given.
 */
package tasks.smdnet;

import java.util.ArrayList;

import model.csd.dao.CSDFactory;
import model.csd.dao.CSDFactoryHome;
import model.csd.dao.DocenteTurmaData;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;

import util.sql.OrderByClause;

public class ListaDocentesSumarios
    extends DIFBusinessLogic {
  private String anoLectivo = null;
  private Integer codDepartamento = null;
  private Integer codDocente = null;
  private Integer codInstituic = null;
  /**
   * Built in init by prepareOrderByDocentes and used by getDocentes for both the query and the
   * page total, so init must run before run.
   */
  private OrderByClause docOrderBy;
  private String nome = null;
  private String periodo = null;

//=========================================
// CONSTRUTOR

  /**
   * Construtor por omissao.
   */
  @Deprecated
  public ListaDocentesSumarios() {}

  /**
   * A missing year or period is traced at level 1 and makes init return false.
   */
  private boolean checkParams() {
    DIFTrace trace = getContext().getDIFTrace();
    if (anoLectivo == null) {
      trace.doTrace(".....Parametro 'AnoLectivo' desconhecido.",
                    1);
      return false;
    }
    if (periodo == null) {
      trace.doTrace(".....Parametro 'periodo' desconhecido.",
                    1);
      return false;
    }
    return true;
  }

//=============================================================
// AUXILIARES: ASSOCIADAS A CLASSES DE DADOS

  public String getAnoLectivo() {
    return anoLectivo;
  }

  public Integer getCodDepartamento() {
    return codDepartamento;
  }

  public Integer getCodDocente() {
    return codDocente;
  }

  public Integer getCodInstituic() {
    return codInstituic;
  }

  private void getDocentes(Document dom, Element root) {
    try {
      Element module = dom.createElement("Docentes");
      root.appendChild(module);

      CSDFactory fact = CSDFactoryHome.getFactory();

      ArrayList<DocenteTurmaData> docs = null;
      // With neither teacher code nor name, the query filters by year, period and department only.
      // If either is set, both are passed, and the other may be null.
      if (getCodDocente() == null && getNome() == null) {
        docs = fact.getDocentes(getAnoLectivo(), getPeriodo(),
                                getCodDepartamento(), docOrderBy);
      }
      else {
        docs = fact.getDocentes(getAnoLectivo(), getPeriodo(),
                                getCodDepartamento(), getCodDocente(), getNome(),
                                docOrderBy);
      }
      // No separate count query is made here. The count is the size of the returned list, and the
      // page total is derived from it.
      long count = docs.size();
      int totalPages = docOrderBy.getPagerQuery().getTotalPages(count);
      module.setAttribute("count", "" + count);
      module.setAttribute("pageCounter",
                          "" + docOrderBy.getNumPages());
      module.setAttribute("TotalPags", "" + totalPages);
      for (int i = 0; i < docs.size(); i++) {
        DocenteTurmaData docente = docs.get(i);
        Element dataElem = dom.createElement("L");
        module.appendChild(dataElem);
        // Each teacher becomes one L element carrying its code and name.
        dataElem.setAttribute("cdDocente", docente.getCdDocente());
        dataElem.setAttribute("nome", docente.getNome());

      }
    }
    catch (Exception e) {
      // The exception is printed and rethrown unchecked. run catches it and returns false, leaving
      // the Docentes element already appended to the root.
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  public String getNome() {
    return nome;
  }

  public String getPeriodo() {
    return periodo;
  }

//=================================================
// METODOS C3

  public boolean init() {
    try {
      DIFRequest request = getContext().getDIFRequest();
      DIFSession session = getContext().getDIFSession();

      // A request value overrides the session and is saved back to it. With neither source set,
      // the field stays null and checkParams fails.
      setAnoLectivo( (String) request.getAttribute("anoLectivo"));
      if (getAnoLectivo() == null) {
        setAnoLectivo( (String) session.getValue(SigesNetSessionKeys.CD_LECTIVO));
      }
      else {
        session.putValue(SigesNetSessionKeys.CD_LECTIVO, getAnoLectivo());
      }
      setPeriodo( (String) request.getAttribute("periodo"));
      if (getPeriodo() == null) {
        setPeriodo( (String) session.getValue(SigesNetSessionKeys.CD_DURACAO));
      }
      else {
        session.putValue(SigesNetSessionKeys.CD_DURACAO, getPeriodo());
      }
      String auxCodDepart = (String) request.getAttribute("cd_depart");
      String auxCodDoc = (String) request.getAttribute("codDocente");
      String auxNomeDoc = (String) request.getAttribute("nome");
      // Empty strings become null before parsing. The String setters then turn non-numeric codes
      // into null as well.
      setCodDepartamento( (auxCodDepart == null || auxCodDepart.equals("") ? null :
                           auxCodDepart));
      setCodDocente( (auxCodDoc == null || auxCodDoc.equals("") ? null :
                      auxCodDoc));
      setNome( (auxNomeDoc == null || auxNomeDoc.equals("") ? null : auxNomeDoc));

      prepareOrderByDocentes();
      return checkParams();
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private void prepareOrderByDocentes() {
    DIFRequest request = getContext().getDIFRequest();

    String pageCounter = (String) request.getAttribute("pageCounter");
    String numRowsPages = (String) request.getAttribute("NUM_PAGS");

    // The page number comes from pageCounter and the page size from NUM_PAGS, both passed as raw
    // request text.
    docOrderBy = SIGESFactoryHome.getFactory().getNewOrderByClause(0);
    docOrderBy.setNumPages(pageCounter);
    docOrderBy.setRowsPerPage(numRowsPages);
  }

  public boolean run() {
    try {
      Document dom = getContext().getXMLDocument();
      Element baseElem = dom.getDocumentElement();

      getDocentes(dom, baseElem);

      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public void setAnoLectivo(String anoLectivo) {
    this.anoLectivo = anoLectivo;
  }

  public void setCodDepartamento(Integer codDepartamento) {
    this.codDepartamento = codDepartamento;
  }

  public void setCodDepartamento(String codDepartamento) {
    try {
      this.codDepartamento = Integer.valueOf(codDepartamento, 10);
    }
    catch (Exception nfe) {
      this.codDepartamento = null;
    }
  }

  public void setCodDocente(Integer codDocente) {
    this.codDocente = codDocente;
  }

  /**
   * Parses in base 10. Null or non-numeric text makes Integer.valueOf throw, and the field becomes
   * null instead of the error reaching the caller.
   */
  public void setCodDocente(String codDocente) {
    try {
      this.codDocente = Integer.valueOf(codDocente, 10);
    }
    catch (Exception nfe) {
      this.codDocente = null;
    }
  }

  public void setCodInstituic(Integer codInstituic) {
    this.codInstituic = codInstituic;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public void setPeriodo(String periodo) {
    this.periodo = periodo;
  }
}
