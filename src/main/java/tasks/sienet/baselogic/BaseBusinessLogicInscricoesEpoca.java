/*
 * Shared base for the period-registration tasks. baseInit takes the student and course from the
 * request. baseValidator requires both, then resolves the academic year, its description and its
 * period map, either from the session or from the current registration periods, and writes them
 * back to the session. buildCabecalho turns that year and period map into a "cabecalho" XML
 * element, so it needs baseValidator to have run first. getInscricoesFromRequest turns the checked
 * request parameters into DadosInscricoes records for subclasses.
 */
package tasks.sienet.baselogic;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PeriodoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.utils.common.StringUtils;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sienet.SIETaskConstants;
import tasks.taskexceptions.InvalidSigesUserException;

public abstract class BaseBusinessLogicInscricoesEpoca extends DIFBusinessLogic {

  private Long cdAluno;
  private Integer cdCurso;
  private String cdLectivo;
  private String dsLectivo;
  /**
   * Keys are duration codes and values come from getCdDuracaoCalc; the values become the dsPeriodo
   * attributes of the header.
   */
  private HashMap<String, String> periodos;

  public boolean baseInit() {
    DIFRequest request = getContext().getDIFRequest();

    this.setCdAluno(request.getLongAttribute("cd_aluno"));
    this.setCdCurso(request.getIntegerAttribute("cd_curso"));
    
    return true;
  }

  /**
   * Only builds the header, so it depends on baseValidator having filled the year description and
   * periods.
   */
  public boolean baseRun() {
    this.buildCabecalho();

    return true;
  }

  public void baseValidator() throws TaskException {
    DIFSession objSession = getContext().getDIFSession();

    if ((this.getCdAluno() == null) || (this.getCdCurso() == null)) {
      // This failure is raised before any session or database access.
      throw new InvalidSigesUserException("N&atilde;o foi possivel calcular o c&oacute;digo do Aluno", null, getContext().getDIFRequest());
    } else {
      // The session is used only when year, description and periods are all present; if any of
      // them is missing, all three are recomputed.
      if (objSession.getValue(SigesNetSessionKeys.CD_LECTIVO) != null && objSession.getValue(SigesNetSessionKeys.DESC_LECTIVO) != null &&
          objSession.getValue(SigesNetSessionKeys.PERIODOS) != null ) {
        this.setCdLectivo((String) objSession.getValue(SigesNetSessionKeys.CD_LECTIVO));
        this.setDsLectivo((String) objSession.getValue(SigesNetSessionKeys.DESC_LECTIVO));
        this.setPeriodos((HashMap) objSession.getValue(SigesNetSessionKeys.PERIODOS));
      } else {
        try {
          ArrayList<PeriodoData> periodosLectivos = CSEFactoryHome.getFactory().findCurrentPeriodoLectivoInscricao();
          // With no current periods, cdLectivo stays null and the loop below does not run, so the
          // null check further down throws.
          if (periodosLectivos.size() > 0) {
            this.setCdLectivo(periodosLectivos.get(0).getCdLectivo());
            this.setDsLectivo(CSEFactoryHome.getFactory().getAnoLectivo(this.getCdLectivo()).getCdLectivoForm());
          }

          // Only periods whose year equals the first period's year are kept, keyed by duration
          // code.
          this.periodos = new HashMap<String, String>();
          for (int i = 0; i < periodosLectivos.size(); i++) {
            if (this.getCdLectivo().equals(periodosLectivos.get(i).getCdLectivo())) {
              this.periodos.put(periodosLectivos.get(i).getCdDuracao(), periodosLectivos.get(i).getCdDuracaoCalc());
            }
          }
        } catch (SQLException e) {
          // The SQLException is kept as the cause of the TaskException.
          throw (TaskException) new TaskException("Erro ao obter os per\u00edodos lectivos: " + e.getMessage()).initCause(e);
        }
      }

      if (this.getCdLectivo() == null) {
        throw new TaskException("N\u00ef\u00bf\u00bdo existem Anos Lectivos configurados!");
      }
      // Writing the values back lets later calls in the same session take the session branch and
      // skip the database.
      putAtributtesOnSession();
    }

  }

  public void buildCabecalho() {
    Document dom = getContext().getXMLDocument();
    Element line;
    Element root = dom.getDocumentElement();

    Element head = dom.createElement("cabecalho");
    head.setAttribute("dsLectivo", this.getDsLectivo());

    // Periods are emitted in HashMap iteration order, which follows no order of codes.
    Iterator<String> periodosIterator = this.getPeriodos().keySet().iterator();

    // codigo da duracao
    while (periodosIterator.hasNext()) {
      line = dom.createElement("periodo");
      line.setAttribute("dsPeriodo", this.getPeriodos().get(periodosIterator.next()));
      head.appendChild(line);
    }
    root.appendChild(head);
  }

  public Long getCdAluno() {
    return cdAluno;
  }

  public Integer getCdCurso() {
    return cdCurso;
  }

  public String getCdLectivo() {
    return cdLectivo;
  }

  public String getDsLectivo() {
    return dsLectivo;
  }

  /**
   * Picks each attribute named with the "check" prefix whose value is exactly "true"; the rest of
   * the name is the key used to decode year, period and subject and to read the companion
   * parameters. For example, "checkK" with "combo_K" = "T1_2" gives class "T1" and period "2".
   * "combo_K" = "T1" gives class "T1" and the period decoded from "K". A missing combo gives an
   * empty class.
   */
  protected ArrayList<DadosInscricoes> getInscricoesFromRequest(DIFRequest request) {
    ArrayList<DadosInscricoes> disciplinasInscrever = new ArrayList<DadosInscricoes>();

    // Parametros
    Iterator<String> attributeItertator = request.getAttributeNames();

    // Processa request
    String attribute = "", attributeValue = "";
    while (attributeItertator.hasNext()) {
      attribute = attributeItertator.next();
      if (attribute.startsWith(SIETaskConstants.CHECK_PARAMETER) && request.getStringAttribute(attribute).equals("true")) {
        attributeValue = attribute.substring(SIETaskConstants.CHECK_PARAMETER.length(), attribute.length());
        String turmaValues = request.getStringAttribute("combo_" + attributeValue, null);
        String periodo = "";
        String turma = "";
        // Only the first two underscore-separated parts are read; an explicit period overrides the
        // decoded one only when non-empty.
        if (turmaValues != null && turmaValues.contains("_")) {
          String[] splitTurmaValues = turmaValues.split("_");
          turma = splitTurmaValues[0];
          periodo = splitTurmaValues[1];
        } else if (turmaValues != null) {
          turma = turmaValues;
        }
        disciplinasInscrever.add(new DadosInscricoes(
            SIENetUtil.decodeLectivo(attributeValue),
            (StringUtils.isNotEmpty(periodo) ? periodo : SIENetUtil.decodePeriodo(attributeValue)),
            SIENetUtil.decodeDiscip(attributeValue),
            turma,
            request.getStringAttribute("ConfigId_" + attributeValue, null),
            request.getStringAttribute("tipoDisciplina_" + attributeValue, null),
            request.getStringAttribute("infoDiscip_" + attributeValue, null)));
      }
    }

    return disciplinasInscrever;
  }

  /**
   * @return the periodos
   */
  public HashMap<String, String> getPeriodos() {
    return periodos;
  }

  /**
   * Stores the resolved year, description and period map under the same keys that baseValidator
   * reads first.
   */
  private void putAtributtesOnSession() {
    DIFSession objSession = getContext().getDIFSession();

    objSession.putValue(SigesNetSessionKeys.CD_LECTIVO,
        BaseBusinessLogicInscricoesEpoca.this
            .getCdLectivo());
    objSession.putValue(SigesNetSessionKeys.DESC_LECTIVO,
        BaseBusinessLogicInscricoesEpoca.this
            .getDsLectivo());
    objSession.putValue(SigesNetSessionKeys.PERIODOS, this.getPeriodos());
  }

  private void setCdAluno(Long cdAluno) {
    this.cdAluno = cdAluno;
  }

  private void setCdCurso(Integer cdCurso) {
    this.cdCurso = cdCurso;
  }

  private void setCdLectivo(String cdLectivo) {
    this.cdLectivo = cdLectivo;
  }

  public void setDsLectivo(String dsLectivo) {
    this.dsLectivo = dsLectivo;
  }

  /**
   * @param periodos
   *            the periodos to set
   */
  public void setPeriodos(HashMap<String, String> periodos) {
    this.periodos = periodos;
  }

}
