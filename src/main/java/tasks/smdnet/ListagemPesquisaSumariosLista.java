/*
 * Builds the datatable view of lesson summaries for list style 1, with one row per summary. Each
 * row holds the date and weekday, time span, teacher, subject and class, attendance, state and
 * number of students. For each row the code works out the deadline for entering the summary, from
 * the summary's own limit date or else from a global allowance in hours. It then combines that
 * deadline with the user's role and groups to decide whether the row is read-only. setDadosExtra
 * adds an Estados element listing the summary states and hides state 4 from some users.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import model.csd.dao.CSDFactoryHome;
import model.csd.dao.ConfiguracaoData;
import model.csd.dao.StatusSumariosData;
import model.csd.dao.SumariosAulasData;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.siges.model.rules.csh.config.CSHSumariosConfiguration;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

import tasks.DIFUser;
import tasks.smdnet.baselogic.BaseBusinessLogicPesquisaSumarios;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateAuxFunctions;
import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;

public class ListagemPesquisaSumariosLista extends
    BaseBusinessLogicPesquisaSumarios {

  protected void buildSumariosXML(ArrayList<DetalheAulaData> sumarios,
      Datatable sumariosTable) throws Exception {

    DIFUser objUser = this.getContext().getDIFUser();
    boolean isAluno = SigesNetUserPreferences.getUserPreferences(
        getContext()).isAluno();
    boolean isDocente = SigesNetUserPreferences.getUserPreferences(
        getContext()).isDocente();

    // Group 12 or 15 may act on pending, cancelled or entered summaries regardless of the
    // deadline; group 12 alone is tested again further down.
    boolean isGestaoSumarioORAdmin = (objUser.hasGroup(Short.valueOf("12")) || objUser.hasGroup(Short.valueOf("15"))) ? true
        : false;
    boolean isGestaoSumarioOnly = (objUser.hasGroup(Short.valueOf("12"))) ? true
        : false;

    // The action header is added once here, and the matching cell is added per visible row below
    // under the same test, so header and cells stay aligned.
    if (!CSHSumariosConfiguration.getInstance().getModoMarcacaoFaltas().equalsIgnoreCase("total") && !isAluno) {
      sumariosTable.addHeader("marcarFaltas", "ACCAO", false);
    }

    // iterar sobre cada sumario
    CaseInsensitiveHashMap<String> messages = this.getContext().getStageMessages();

    // Define o numero de dias e horas que pode estar online
	ConfiguracaoData configCSD = CSDFactoryHome.getFactory().getdDiasLancamento();
	int diasLancamento = 0;
	int horasLancamento = 0;
	if(configCSD != null && configCSD.getDiasLancamento() != null && !configCSD.getDiasLancamento().equals("") ){
		int initValue = Integer.parseInt(configCSD.getDiasLancamento());
		if(initValue != 0){
			// The configured value counts hours and is split into whole days and leftover hours,
			// e.g. 50 gives 2 days and 2 hours; null, empty or 0 leave both at 0, meaning no
			// global deadline.
			diasLancamento = initValue/24;
			horasLancamento = initValue % 24;
		}
	}
	// One current time is taken for the whole loop so every row is compared against the same
	// instant.
	Date curDate = new Date();
    
  
    for (int i = 0; i < sumarios.size(); i++) {
      DetalheAulaData detalhe = sumarios.get(i);
      // seleccionar o status
      ConfiguracaoHorarioData confHorario = detalhe.getConfHorarioData();

      SumariosAulasData sumAula = detalhe.getSumAulasData();
      StatusSumariosData status = detalhe.getStatuSumData();

      // A row is started for every summary, even when the visibility test below leaves it without
      // columns.
      sumariosTable.startRow(i + ""); //$NON-NLS-1$

      //Calcula a data até onde pode lançar os sumarios
      Date dataLimite = null;
      // A per-summary limit date, parsed as dd-MM-yyyy, takes precedence over the global
      // allowance; if neither applies dataLimite stays null.
      if(sumAula.getDtLimiteLanc() != null && !sumAula.getDtLimiteLanc().equals("")){
    	  dataLimite = DateConverter.stringToDate(sumAula.getDtLimiteLanc(), "dd-MM-yyyy");
      }else if(diasLancamento != 0 || horasLancamento != 0){
	      // Deadline is the occupation day plus the whole days, then the lesson end time in
	      // minutes, then the leftover hours; e.g. 2 days and 2 hours with an end of 600 minutes
	      // gives 12:00 two days after the lesson.
	      dataLimite = DateConverter.addDays(DateConverter.stringToDate(detalhe.getDtOcupacao(), "dd-MM-yyyy"),Integer.parseInt(Long.toString(diasLancamento)));
	      Calendar calAux = Calendar.getInstance();
	      calAux.setTime(dataLimite);
		  Integer horafim = new Integer(sumAula.getHoraFinal());
		  calAux.add(Calendar.MINUTE, horafim);
		  calAux.add(Calendar.HOUR_OF_DAY, horasLancamento);
		  dataLimite = calAux.getTime(); 
      }
      
      // Students only get columns for summaries whose status is published (cdPublica S); other
      // users get columns for all.
      if ((!isAluno || status.getCdPublica().equals("S"))) {
        String diaSemana = ((confHorario.getDiaSemana().equals("8")) ? "1"
            : confHorario.getDiaSemana());

        // data
        sumariosTable.addColumn("data", false, detalhe.getDtOcupacao()
            + "("
            + DateConverter.getDayOfWeekAbrvName(new Integer(diaSemana))
            + ")", null);

        // hora
        sumariosTable.addColumn("hora", false, TimeConverter.minutesToHoursString(sumAula.getHoraInicial())
            + " - "
            + TimeConverter.minutesToHoursString(sumAula.getHoraFinal()), null);

        // docente
        sumariosTable.addColumn("docente", false, "[" + detalhe.getCdDocente()
            + "] " + detalhe.getNmDocente(), null);
        // discip/turma
        sumariosTable.addColumn("discipTurma", true, detalhe.getDsDiscip()
            + " / " + detalhe.getCdTurma(), null);

        // Attendance shows a dash when the count is missing or empty.
        if (detalhe.getSumAulasData() != null
            && detalhe.getSumAulasData().getNrPresencas() != null
            && detalhe.getSumAulasData().getNrPresencas().length() > 0) {
          // n presencas
          sumariosTable.addColumn("npresencas", false, detalhe.getSumAulasData().getNrPresencas(), null);
        } else {
          // n presencas
          sumariosTable.addColumn("npresencas", false, "-", null);
        }

        if (!CSHSumariosConfiguration.getInstance().getModoMarcacaoFaltas().equalsIgnoreCase("total") && !isAluno) {
          sumariosTable.addColumn("marcarFaltas", true,
              messages.get("marcarFaltas"), null);
        }

        // set attributes to row
        sumariosTable.addAttributeToRow("cdSumario", detalhe.getCdSumario());
        sumariosTable.addAttributeToRow("data", detalhe.getDtOcupacao());
        sumariosTable.addAttributeToRow("dsDiscip", detalhe.getDsDiscip()
            + " / " + detalhe.getCdTurma());
        sumariosTable.addAttributeToRow("campoReferencia",
            detalhe.getCampoReferencia());
        sumariosTable.addAttributeToRow("nrDetalhe", detalhe.getNrDetalhe());
        sumariosTable.addAttributeToRow("nrOcupacao", detalhe.getNrOcupacao());
        sumariosTable.addAttributeToRow("cdDocente", detalhe.getCdDocente());
        // Fixed operation codes are attached to every visible row; 1, 3 and -1 match the state
        // codes tested below for entered, cancelled and pending.
        sumariosTable.addAttributeToRow("operLanc", "1");
        sumariosTable.addAttributeToRow("operCancel", "3");
        sumariosTable.addAttributeToRow("operApaga", "4");
        sumariosTable.addAttributeToRow("operFalta", "2");
        sumariosTable.addAttributeToRow("operPende", "-1");
        sumariosTable.addAttributeToRow("operCancelado", "3");

        // estado
        sumariosTable.addColumn("estado", false, status.getDsStatusSumario(), null);
        
        //Numero de alunos
        sumariosTable.addColumn("numeroAlunos", false, sumAula.getNumeroAlunos(), null);

		// The state code must be numeric, otherwise parseInt throws and the whole build fails.
		int codEstado = Integer.parseInt(sumAula.getCdEstado());

		boolean isPendente 			= (codEstado == -1) ? true:false ;
		boolean isLancado 			= (codEstado ==  1) ? true:false ;
		boolean isCancelado 		= (codEstado ==  3) ? true:false ;
		boolean isPreLancado		= (codEstado ==  4) ? true:false ;
		
        boolean asActionToDo = false;

        // A teacher may act while the deadline is unset, still ahead, or on the same day as now,
        // and only for the four listed states; e.g. a deadline at 12:00 today still allows action
        // at 18:00 through the same-date check.
        if (isDocente && (dataLimite == null || curDate.before(dataLimite) || DateAuxFunctions.isSameDate(dataLimite, curDate)) && (isPendente || isLancado || isCancelado || isPreLancado)) {
          asActionToDo = true;
        }
        
        if (isGestaoSumarioORAdmin && ( isPendente || isCancelado || isLancado ) ) {
          asActionToDo = true;
        }

        // For group 12 the two tests together cover every state, since state 2 is not -1, so such
        // rows always get an action.
        if (isGestaoSumarioOnly) {
          if (codEstado != 2) {
            asActionToDo = true;
          }
          if (!isPendente) {
            asActionToDo = true;
          }
        }

        // handles consulta
        sumariosTable.addAttributeToRow("consulta",  !isAluno && asActionToDo ? "false" : "true");
      }
    }
  }

  public boolean init() {

    try {
      return this.baseInit();
    } catch (UserPreferencesException e) {
      e.printStackTrace();
      return false;
    }
  }

  protected void Initialize() {

    this.setListStyle(1);
  }

  public boolean run() {
    return this.baseRun();
  }

  protected void setDadosExtra(Element module) {
    DIFUser user = this.getContext().getDIFUser();
    // Users outside group 3, or in both groups 3 and 6, may see state 4; group 3 without 6 may
    // not.
    boolean mayFilterPreLanc = !user.hasGroup((short) 3)
        || (user.hasGroup((short) 3) && user.hasGroup((short) 6));
    Document dom = getContext().getXMLDocument();
    Element estadosElem = dom.createElement("Estados");

    List<StatusSumariosData> estados;
    try {
      estados = CSDFactoryHome.getFactory().getAllStatusSumarios();
    } catch (SQLException e) {
      estados = new ArrayList<StatusSumariosData>();
    }

    for (StatusSumariosData estado : estados) {
      Element list = dom.createElement("L");

      Integer cdEstado = new Integer(estado.getCdStatusSumario());
      // The condition reduces to skipping state 4 when the user may not filter by it; every other
      // state is always listed.
      if (!mayFilterPreLanc
          && (mayFilterPreLanc || cdEstado.equals(new Integer(4)))) {
        continue;
      }
      list.setAttribute("cdEstado", estado.getCdStatusSumario());
      list.setAttribute("dsEstado", estado.getDsStatusSumario());

      estadosElem.appendChild(list);
    }
    // Estados is appended to the document root, not to the module element passed in, before the
    // base extras are added.
    dom.getDocumentElement().appendChild(estadosElem);

    super.setDadosExtra(module);
  }

  public void validator() throws TaskException {

    this.baseValidator();
  }
}
