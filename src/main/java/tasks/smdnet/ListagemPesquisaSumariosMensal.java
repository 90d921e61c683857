/*
 * Lists lesson summaries as XML elements in list style 3. processCommunElements fills each element
 * with teacher, date and weekday, time span, subject, class, state and reference fields. The
 * role-based search lives in the runExtraActions hook rather than in run, which only delegates to
 * baseRun.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.csd.dao.StatusSumariosData;
import model.csd.dao.SumariosAulasData;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;

import modules.userpreferences.SigesNetUserPreferences;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFTrace;
import tasks.smdnet.baselogic.BaseBusinessLogicPesquisaSumarios;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;

public class ListagemPesquisaSumariosMensal extends
    BaseBusinessLogicPesquisaSumarios {

  protected void buildSumariosXML(ArrayList<DetalheAulaData> sumarios,
      Datatable sumariosTable) throws Exception {
    buildSumariosElements(sumarios);
  }

  public boolean init() {

    try {
      return this.baseInit();
    } catch (Exception e) {
      // Setup failures are rethrown wrapped in TaskException instead of returning false.
      throw new TaskException(e);
    }
  }

  protected void Initialize() {

    this.setListStyle(3);
  }

  protected void processCommunElements(Element lElem,
      DetalheAulaData detalhe, ConfiguracaoHorarioData confHorario,
      SumariosAulasData sumAula, StatusSumariosData status) {
    lElem.setAttribute("cdDocente", detalhe.getCdDocente());
    lElem.setAttribute("data", detalhe.getDtOcupacao());
    // Weekday 8 is mapped to 1 before the abbreviated name lookup; times are stored in minutes and
    // rendered as hour strings.
    String diaSemana = ((confHorario.getDiaSemana().equals("8")) ? "1"
        : confHorario.getDiaSemana());
    lElem.setAttribute("diaSemana", DateConverter.getDayOfWeekAbrvName(new Integer(
        diaSemana)));
    lElem.setAttribute("horaIni", TimeConverter.minutesToHoursString(sumAula.getHoraInicial()));
    lElem.setAttribute("horaFim", TimeConverter.minutesToHoursString(sumAula.getHoraFinal()));
    lElem.setAttribute("dsDiscip", detalhe.getDsDiscip());
    lElem.setAttribute("cdTurma", detalhe.getCdTurma());
    lElem.setAttribute("estado", status.getDsStatusSumario());
    lElem.setAttribute("cdSumario", detalhe.getCdSumario());
    lElem.setAttribute("campoReferencia", detalhe.getCampoReferencia());
  }

  public boolean run() {

    return this.baseRun();
  }

  protected void runExtraActions(Document dom, Element baseElem,
      DIFTrace _trace) throws Exception {

    // Role flags are read from user preferences; any exception here propagates out of this hook.
    boolean isAluno = SigesNetUserPreferences.getUserPreferences(
        getContext()).isAluno();
    boolean isDocente = SigesNetUserPreferences.getUserPreferences(
        getContext()).isDocente();

    this.runForListagemPesquisa(isAluno, isDocente, this.getCodCurso(),
        this.getCodAluno());
  }

  public void validator() throws TaskException {
    this.baseValidator();
  }

}
