/*
 * Forms the abstract base for summary search pages, turning the user's role and the search
 * criteria into a filter and a results table. baseInit calls super.baseInit and then the subclass
 * hook Initialize. It picks the identity to filter by: student and course for students, own code
 * for teachers, or the requested cd_funcionario for others. Status and text come from the request,
 * falling back to the session. baseValidator writes them back to the session so the next request
 * keeps them. getSumarios counts and fetches matching summaries, sets up the datatable headers and
 * hands rows to the subclass's buildSumariosXML.
 */
package tasks.smdnet.baselogic;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.csd.dao.StatusSumariosData;
import model.csd.dao.SumariosAulasData;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.SumariosDataFilter;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

/**
 * The fields are filled during baseInit and read back by getSumariosFilter and setDadosExtra.
 */
public abstract class BaseBusinessLogicPesquisaSumarios extends BaseBusinessLogicSumarios {

  private Long codAluno = null;
  private Integer codCurso = null;
  private Integer codFuncionario = null;
  /**
   * Passed to the filter as the ordering style; -1 unless a caller sets it.
   */
  private int listStyle = -1;
  private Integer statusSumario = null;
  private String texto = null;

  /**
   * The session values are only defaults: a status or text present in the request overrides them.
   */
  @Override
  public boolean baseInit() throws UserPreferencesException {
    boolean result = super.baseInit();
    DIFRequest request = this.getContext().getDIFRequest();

    this.Initialize();

    if (SigesNetUserPreferences.getUserPreferences(this.getContext()).isAluno()) {
      this.setCodAluno(this.getUserDetailValue("cd_aluno"));
      this.setCodCurso(this.getUserDetailValue("cd_curso"));
    } else if (SigesNetUserPreferences.getUserPreferences(this.getContext()).isDocente()) {
      this.setCodDocente(this.getUserDetailValue("cd_funcionario"));
    } else {
      this.setCodFuncionario((String) request.getAttribute("cd_funcionario"));
    }

    this.setStatusSumario(request.getStringAttribute("status", (String) this.getContext().getDIFSession()
        .getValue(SigesNetSessionKeys.SMD_CD_STATUS)));
    this.setTexto(request.getStringAttribute("texto", (String) this.getContext().getDIFSession()
        .getValue(SigesNetSessionKeys.SMD_TEXTO)));

    return result;
  }

  @Override
  public boolean baseRun() {
    return super.baseRun();
  }

  @Override
  public void baseValidator() throws TaskException {
    super.baseValidator();
    this.getContext()
        .getDIFSession()
        .putValue(SigesNetSessionKeys.SMD_CD_STATUS,
            (this.getStatusSumario() == null ? null : this.getStatusSumario().toString()));
    this.getContext().getDIFSession().putValue(SigesNetSessionKeys.SMD_TEXTO, this.getTexto());
  }

  protected abstract void buildSumariosXML(ArrayList<DetalheAulaData> sumarios, Datatable tabela) throws Exception;

  /**
   * Escreve cada sumario num elemento "L" do modulo "ListaSumarios", com os atributos que
   * processCommunElements lhe poe (listagens por disciplina e mensal).
   */
  protected void buildSumariosElements(ArrayList<DetalheAulaData> sumarios) {
    Document dom = this.getContext().getXMLDocument();
    Element module = dom.createElement("ListaSumarios");
    dom.getDocumentElement().appendChild(module);
    for (DetalheAulaData detalhe : sumarios) {
      Element lElem = dom.createElement("L");
      processCommunElements(lElem, detalhe, detalhe.getConfHorarioData(), detalhe.getSumAulasData(), detalhe.getStatuSumData());
      module.appendChild(lElem);
    }
  }

  /**
   * Empty hook; subclasses override it to set each row's attributes.
   */
  protected void processCommunElements(Element lElem, DetalheAulaData detalhe, ConfiguracaoHorarioData confHorario,
      SumariosAulasData sumAula, StatusSumariosData status) {
  }

  public Long getCodAluno() {
    return this.codAluno;
  }

  public Integer getCodCurso() {
    return this.codCurso;
  }

  @Override
  public Integer getCodFuncionario() {
    return this.codFuncionario;
  }

  public int getListStyle() {
    return this.listStyle;
  }

  public Integer getStatusSumario() {
    return this.statusSumario;
  }

  /**
   * Students are filtered by course and student code. Teachers see their own code, and other users
   * see the teacher picked in the filter. The page count comes from the total match count, not
   * from the fetched rows.
   */
  @SuppressWarnings("unchecked")
  @Override
  protected void getSumarios() {
    long counter = 0;
    ArrayList<DetalheAulaData> sumarios = new ArrayList<DetalheAulaData>();

    try {

      try {

        boolean isAluno = SigesNetUserPreferences.getUserPreferences(this.getContext()).isAluno();
        boolean isDocente = SigesNetUserPreferences.getUserPreferences(this.getContext()).isDocente();

        SumariosDataFilter sumFilter = getSumariosFilter();

        if (isAluno) {
          sumFilter.setCodCurso(this.getCodCurso());
          sumFilter.setCodAluno(this.getCodAluno());
        } else {
          Integer codPesquisa = null;

          if (isDocente) {
            codPesquisa = this.getCodDocente();
          } else {
            codPesquisa = this.getCodDocFiltro();
          }

          sumFilter.setCodFuncionario(codPesquisa);
        }

        counter = CSHFactoryHome.getFactory().countDetalheSumLancado(sumFilter);
        sumarios = CSHFactoryHome.getFactory().getDetalheSumLancado(sumFilter);

        int totalPages = this.getSumOrderBy().getPagerQuery().getTotalPages(counter);

        Datatable sumariosTable = new Datatable();

        sumariosTable.setTotalPages(totalPages);
        sumariosTable.addHeader("data", new Integer(2), false);
        sumariosTable.addHeader("hora", new Integer(11), false);
        sumariosTable.addHeader("docente", "DOCENTE", false);
        sumariosTable.addHeader("discipTurma", new Integer(12), false);
        sumariosTable.addHeader("estado", new Integer(5), false);
        sumariosTable.addHeader("numeroAlunos", "NUMERO_ALUNOS", false);
        sumariosTable.addHeader("npresencas", "NPRESENCAS", false);

        // The user-type XML is written before the subclass builds the summaries XML.
        buildXMLTipoUtilizador();
        buildSumariosXML(sumarios, sumariosTable);

        this.getContext().putResponse("Sumarios", sumariosTable);

      } catch (Exception e) {
        // Any failure, including from the subclass, surfaces as a TaskException.
        throw new TaskException(e);
      }

    } finally {
    }
  }

  /**
   * Extends the parent filter with status, text, ordering and list style; a null status or text
   * adds no restriction of its own here.
   */
  @Override
  protected SumariosDataFilter getSumariosFilter() {
    SumariosDataFilter sumFilter = super.getSumariosFilter();
    sumFilter.setCdEstado(this.getStatusSumario());
    sumFilter.setTexto(this.getTexto());
    sumFilter.setOrderBy(this.getSumOrderBy());
    sumFilter.setOrderByStyle(this.getListStyle());
    return sumFilter;
  }

  public String getTexto() {
    return this.texto;
  }

  /**
   * Any failure reading the detail yields null, which the String setters then turn into a null
   * code.
   */
  private String getUserDetailValue(String key) {
    try {
      return this.getContext().getDIFUser().getUserDetail(key);
    } catch (Exception e) {
      return null;
    }
  }

  protected abstract void Initialize();

  public void setCodAluno(Long long1) {
    this.codAluno = long1;
  }

  public void setCodAluno(String codAluno) {
    try {
      this.codAluno = Long.valueOf(codAluno, 10);
    } catch (Exception nfe) {
      this.codAluno = null;
    }
  }

  public void setCodCurso(Integer integer) {
    this.codCurso = integer;
  }

  public void setCodCurso(String codCurso) {
    try {
      this.codCurso = Integer.valueOf(codCurso, 10);
    } catch (Exception nfe) {
      this.codCurso = null;
    }
  }

  @Override
  public void setCodFuncionario(Integer integer) {
    this.codFuncionario = integer;
  }

  @Override
  public void setCodFuncionario(String codFuncionario) {
    try {
      this.codFuncionario = Integer.valueOf(codFuncionario, 10);
    } catch (Exception nfe) {
      this.codFuncionario = null;
    }
  }

  @Override
  protected void setDadosExtra(Element module) {
    module.setAttribute("status", (this.getStatusSumario() == null ? "" : this.getStatusSumario().toString()));
    module.setAttribute("texto", (this.getTexto() == null ? "" : this.getTexto()));
  }

  public void setListStyle(int i) {
    this.listStyle = i;
  }

  public void setStatusSumario(Integer integer) {
    this.statusSumario = integer;
  }

  /**
   * Parsing is base 10; null or bad input clears the status.
   */
  public void setStatusSumario(String string) {
    try {
      this.statusSumario = Integer.valueOf(string);
    } catch (Exception nfe) {
      this.statusSumario = null;
    }
  }

  /**
   * Empty text is stored as null, so it neither reaches the filter nor the session as "".
   */
  public void setTexto(String string) {
    if ((string != null) && (!"".equals(string))) {
      this.texto = string;
    } else {
      this.texto = null;
    }
  }

}
