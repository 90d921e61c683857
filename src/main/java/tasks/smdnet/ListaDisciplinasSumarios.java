/*
 * Lists the disciplines of a teacher's or a student's timetable for one school year and period,
 * writing them under a Disciplinas element of the task's XML document together with paging
 * attributes. init reads the filters from the request. For year and period it falls back to the
 * session and stores request values back in it. It then builds the order-by and pager clause and
 * requires year and period through checkParams. run appends the list to the document root through
 * getDisciplinas. getDisciplinas picks the student queries when a student code was parsed and the
 * teacher queries otherwise. Numeric request values go through the String setters, which turn
 * missing or non-numeric text into null.
 */
package tasks.smdnet;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;

import util.sql.OrderByClause;

public class ListaDisciplinasSumarios
    extends DIFBusinessLogic {
  private String anoLectivo = null;
  private Long codAluno = null;
  private Integer codCurso = null;
  private Integer codDiscip = null;
  private Integer codDocente = null;
  private Integer codInstituic = null;
  private String descDiscip = null;
  /**
   * Created in init by prepareOrderByDisciplinas and read by getDisciplinas for the query and for
   * the page total. run therefore depends on init having built it first.
   */
  private OrderByClause discOrderBy;
  private String periodo = null;
  private String turma = null;

//=========================================
// CONSTRUTOR

  /**
   * Construtor por omissao.
   */
  @Deprecated
  public ListaDisciplinasSumarios() {}

  /**
   * Year and period are the only required filters. A missing one is traced at level 1 and makes
   * init return false.
   */
  protected boolean checkParams() {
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

  public Long getCodAluno() {
    return codAluno;
  }

  public Integer getCodCurso() {
    return codCurso;
  }

  public Integer getCodDiscip() {
    return codDiscip;
  }

  public Integer getCodDocente() {
    return codDocente;
  }

  public Integer getCodInstituic() {
    return codInstituic;
  }

  public String getDescDiscip() {
    return descDiscip;
  }

  private void getDisciplinas(Document dom, Element root) {
    try {
      Element module = dom.createElement("Disciplinas");
      root.appendChild(module);

      CSEFactory fact = CSEFactoryHome.getFactory();

      ArrayList<DisciplinaData> listaDiscip = new ArrayList<DisciplinaData> ();
      long countItems = 0;

      // With no student code, the teacher queries run, filtered by teacher, institution, class,
      // discipline code and description. Otherwise the student queries use the course and student
      // codes and take no class filter. On each path the count and the list are built from the
      // same arguments.
      if (getCodAluno() == null) {
        countItems = fact.countDisciplinasHorarioDocente(getCodDocente(),
            getAnoLectivo(), getPeriodo(), getCodInstituic(), getTurma(),
            getCodDiscip(), getDescDiscip());
        listaDiscip = fact.getDisciplinasHorarioDocente(getCodDocente(),
            getAnoLectivo(), getPeriodo(), getCodInstituic(), getTurma(),
            getCodDiscip(), getDescDiscip(), discOrderBy);
      }
      else {
        countItems = fact.countDisciplinasHorarioAluno(getCodCurso(),
            getCodAluno(), getAnoLectivo(), getPeriodo(), getCodInstituic(),
            getCodDiscip(), getDescDiscip());
        listaDiscip = fact.getDisciplinasHorarioAluno( (getCodCurso()),
            getCodAluno(), getAnoLectivo(), getPeriodo(), getCodInstituic(),
            getCodDiscip(), getDescDiscip(), discOrderBy);
      }
      // The page total comes from the full count. pageCounter echoes the value taken from the
      // pageCounter request attribute when the clause was built.
      int totalPages = discOrderBy.getPagerQuery().getTotalPages(countItems);
      module.setAttribute("count", "" + countItems);
      module.setAttribute("pageCounter",
                          "" + discOrderBy.getNumPages());
      module.setAttribute("TotalPags", "" + totalPages);
      // Each discipline becomes one L element carrying its code and its formatted code.
      for (int i = 0; i < listaDiscip.size(); i++) {
        Element dataElem = dom.createElement("L");
        module.appendChild(dataElem);

        DisciplinaData discip = listaDiscip.get(i);
        dataElem.setAttribute("cdDiscip", discip.getCdDiscip());
        dataElem.setAttribute("cdDiscipFmt", discip.getCdDiscipForm());
      }
    }
    catch (Exception e) {
      // The exception is printed and rethrown unchecked. run catches it and returns false, and the
      // Disciplinas element appended before the failure stays in the document.
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  public String getPeriodo() {
    return periodo;
  }

  public String getTurma() {
    return turma;
  }

//=================================================
// METODOS C3

  public boolean init() {
    try {
      DIFRequest request = getContext().getDIFRequest();
      DIFSession session = getContext().getDIFSession();

      // A request value overrides the session and is saved back to it, so later requests without
      // anoLectivo or periodo reuse the last ones. If neither source has a value, the field stays
      // null and checkParams fails.
      setAnoLectivo(request.getStringAttribute("anoLectivo"));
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
      // The institution comes only from the session, never from the request.
      setCodInstituic( (Integer) session.getValue(SigesNetSessionKeys.CD_INSTITUICAO));

      try {
        DIFUser user = getContext().getDIFUser();

        // Users in group 7 give the teacher code as cd_funcionario, and all other users give it as
        // cdDocente. Any exception in this block is swallowed, so the teacher code is simply left
        // unset.
        if (user.hasGroup(Short.valueOf("7"))) {
          setCodDocente( (String) request.getAttribute("cd_funcionario"));
        }
        else {
          setCodDocente( (String) request.getAttribute("cdDocente"));
        }
      }
      catch (Exception e) {
      }

      // no caso do aluno e dos docentes
      setCodAluno( (String) request.getAttribute("cd_aluno"));
      setCodCurso( (String) request.getAttribute("cd_curso"));
      String paramTurma = ( (String) request.getAttribute("turma"));
      // An empty class parameter is treated the same as an absent one.
      setTurma( (paramTurma == null || paramTurma.equals("") ? null : paramTurma));
      setCodDiscip( (String) request.getAttribute("codDiscip"));
      setDescDiscip( (String) request.getAttribute("descDiscip"));

      // The clause is built before checkParams, so it exists even when init returns false.
      prepareOrderByDisciplinas();
      return checkParams();
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Prepare order by clause
   */
  private void prepareOrderByDisciplinas() {
    DIFRequest request = getContext().getDIFRequest();

    String pageCounter = (String) request.getAttribute("pageCounter");
    String numRowsPages = (String) request.getAttribute("NUM_PAGS");

    // The clause takes its page number from pageCounter and its page size from NUM_PAGS, both as
    // raw request text.
    discOrderBy = SIGESFactoryHome.getFactory().getNewOrderByClause(0);
    discOrderBy.setNumPages(pageCounter);
    discOrderBy.setRowsPerPage(numRowsPages);
  }

  public boolean run() {
    try {
      Document dom = getContext().getXMLDocument();
      Element baseElem = dom.getDocumentElement();

      getDisciplinas(dom, baseElem);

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

  public void setCodAluno(Long codAluno) {
    this.codAluno = codAluno;
  }

  /**
   * Parses in base 10. A null or non-numeric value such as "12a" makes Long.valueOf throw, and the
   * field becomes null. Each other String setter here follows the same rule.
   */
  public void setCodAluno(String codAluno) {
    try {
      this.codAluno = Long.valueOf(codAluno, 10);
    }
    catch (Exception nfe) {
      this.codAluno = null;
    }
  }

  public void setCodCurso(Integer codCurso) {
    this.codCurso = codCurso;
  }

  public void setCodCurso(String codCurso) {
    try {
      this.codCurso = Integer.valueOf(codCurso, 10);
    }
    catch (Exception nfe) {
      this.codCurso = null;
    }
  }

  public void setCodDiscip(Integer codDiscip) {
    this.codDiscip = codDiscip;
  }

  public void setCodDiscip(String codDiscip) {
    try {
      this.codDiscip = Integer.valueOf(codDiscip, 10);
    }
    catch (Exception nfe) {
      this.codDiscip = null;
    }
  }

  public void setCodDocente(Integer codDocente) {
    this.codDocente = codDocente;
  }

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

  public void setCodInstituic(String codInstituic) {
    try {
      this.codInstituic = Integer.valueOf(codInstituic, 10);
    }
    catch (Exception nfe) {
      this.codInstituic = null;
    }
  }

  public void setDescDiscip(String descDiscip) {
    this.descDiscip = descDiscip;
  }

  public void setPeriodo(String periodo) {
    this.periodo = periodo;
  }

  public void setTurma(String turma) {
    this.turma = turma;
  }
}
