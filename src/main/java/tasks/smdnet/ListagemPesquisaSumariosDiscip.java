/*
 * Lists lesson summaries for one teacher, whose code comes from the request attribute
 * cd_funcionario rather than from user preferences. init stores that code and runs the base setup,
 * and validator refuses to continue without it. run searches for the user's student or teacher
 * role before the base run. Each summary is written as an XML element whose attributes
 * processCommunElements fills in, using list style 2.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.csd.dao.StatusSumariosData;
import model.csd.dao.SumariosAulasData;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;

import modules.userpreferences.SigesNetUserPreferences;

import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.smdnet.baselogic.BaseBusinessLogicPesquisaSumarios;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.InvalidSigesUserException;

import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;

public class ListagemPesquisaSumariosDiscip extends
    BaseBusinessLogicPesquisaSumarios {

  protected void buildSumariosXML(ArrayList<DetalheAulaData> sumarios,
      Datatable sumariosTable) throws Exception {
    // The datatable argument is left untouched; summaries are emitted as XML elements instead.
    buildSumariosElements(sumarios);
  }

  public boolean init() {
    DIFRequest request = this.getContext().getDIFRequest();
    // Stores null when the attribute is absent; validator checks for that before the base
    // validation runs.
    this.setCodDocente((String) request.getAttribute("cd_funcionario"));
    try {
      return this.baseInit();
    } catch (Exception e) {
      // Any failure in the base setup, checked or unchecked, is rethrown wrapped in TaskException.
      throw new TaskException(e);
    }
  }

  protected void Initialize() {

    this.setListStyle(2);
  }

  protected void processCommunElements(Element lElem,
      DetalheAulaData detalhe, ConfiguracaoHorarioData confHorario,
      SumariosAulasData sumAula, StatusSumariosData status) {
    lElem.setAttribute("cdDocente", detalhe.getCdDocente());
    lElem.setAttribute("data", detalhe.getDtOcupacao());
    // A weekday value of 8 is folded onto 1 before the name lookup and any other value passes
    // through; a non-numeric value would make the Integer conversion throw.
    String diaSemana = ((confHorario.getDiaSemana().equals("8")) ? "1"
        : confHorario.getDiaSemana());
    lElem.setAttribute("diaSemana", DateConverter.getDayOfWeekAbrvName(new Integer(
        diaSemana)));
    // Start and end times are held as minutes and rendered as hour strings.
    lElem.setAttribute("horaIni", TimeConverter.minutesToHoursString(sumAula.getHoraInicial()));
    lElem.setAttribute("horaFim", TimeConverter.minutesToHoursString(sumAula.getHoraFinal()));
    lElem.setAttribute("dsDiscip", detalhe.getDsDiscip());
    lElem.setAttribute("cdTurma", detalhe.getCdTurma());
    lElem.setAttribute("estado", status.getDsStatusSumario());
    lElem.setAttribute("cdSumario", detalhe.getCdSumario());
    lElem.setAttribute("campoReferencia", detalhe.getCampoReferencia());
  }

  public boolean run() {
    try {
      boolean isAluno = SigesNetUserPreferences.getUserPreferences(
          getContext()).isAluno();
      boolean isDocente = SigesNetUserPreferences.getUserPreferences(
          getContext()).isDocente();

      // The search runs before baseRun; any exception from either, or from reading preferences, is
      // printed and turned into a false result.
      this.runForListagemPesquisa(isAluno, isDocente, this.getCodCurso(),
          this.getCodAluno());

      return this.baseRun();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public void validator() throws TaskException {
    // valida se o docente foi identificado
    if (this.getCodDocente() == null) {
      throw new InvalidSigesUserException(
          "N\u00ef\u00bf\u00bdo foi possivel calcular o c\u00ef\u00bf\u00bddigo do docente", null,
          this.getContext().getDIFRequest());
    }

    this.baseValidator();
  }

}
