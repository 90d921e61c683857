/*
 * Builds the lesson-summary listing for the current user as a Datatable put in the response under
 * "Sumarios", and adds a DetalhesSumario XML element holding a count of summaries with state 4.
 * The public entry points are init, which reads the teacher code from cd_funcionario and runs
 * baseInit, validator, which refuses a missing teacher code and student users, and run, which
 * writes the user-type XML and then calls baseRun. getSumarios and setDadosExtra override
 * BaseBusinessLogicSumarios, and both work on the filter returned by getSumariosFilter.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.SumariosDataFilter;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.siges.model.rules.csh.config.CSHSumariosConfiguration;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

import tasks.DIFRequest;
import tasks.smdnet.baselogic.BaseBusinessLogicSumarios;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.InvalidSigesUserException;

import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;

public class LancamentoSumarioListagem1
    extends BaseBusinessLogicSumarios {

  public LancamentoSumarioListagem1() {
    super();
  }

/**
 * Método que popula o datatable com os sumários de acordo com o filtro
 * seleccionado e o perfil do utilizador
 */
  @Override
  protected void getSumarios() {
    Datatable sumariosTable;
    String nomeFuncionario = null;
    SumariosDataFilter sumFilter;
    ArrayList<DetalheAulaData> sumarios = new ArrayList<DetalheAulaData>();
    Integer codigoDocente = null;
    boolean useDiasLanc = true;    
    long counter = 0;
    boolean showNomeDocente = false;

    try {
	      sumFilter = getSumariosFilter();
	      
	      // Teachers see only their own summaries, with the useDiasLanc restriction left on. Other
	      // users get the teacher name added to the discipline column, can narrow the list to one
	      // teacher through getCodDocFiltro, and have useDiasLanc turned off. With no filter code,
	      // codigoDocente stays null and null is set on the filter.
	      if (SigesNetUserPreferences.getUserPreferences(getContext()).isDocente()) {
	            codigoDocente = getCodDocente();
	            showNomeDocente = false;
	          } else {
	        	  showNomeDocente = true;
	              if (getCodDocFiltro() != null){
	            	  codigoDocente = getCodDocFiltro();	  
	              }
	              useDiasLanc = false;
	            
	          }

	      sumFilter.setUseDiasLanc(useDiasLanc);
	      sumFilter.setCodFuncionario(codigoDocente);
	      sumFilter.setOrderBy(getSumOrderBy());
	      sumFilter.setOrderByStyle(1);
	    
	      // The count and the rows come from two queries on the same filter. The count feeds
	      // getTotalPages, so the pager covers every matching row and not only the rows returned
	      // for this page.
	      counter = CSHFactoryHome.getFactory().countDetalheAula(sumFilter);
	      sumarios = CSHFactoryHome.getFactory().getDetalhesAula(sumFilter);
      int totalPages = getSumOrderBy().getPagerQuery().getTotalPages(counter);

      sumariosTable = new Datatable();
      sumariosTable.setTotalPages(totalPages);
      sumariosTable.addHeader("data", new Integer(12), false);
      sumariosTable.addHeader("hora", new Integer(13), false);
      sumariosTable.addHeader("docente", "DOCENTE", false);
      sumariosTable.addHeader("discipTurma", new Integer(14), false);
      // The action column exists only when the absence-marking mode is not "total", compared
      // case-insensitively. The same test guards the cell in each row, which keeps headers and
      // cells aligned.
      if (! CSHSumariosConfiguration.getInstance().getModoMarcacaoFaltas().
          equalsIgnoreCase("total")) {
        sumariosTable.addHeader("marcarFaltas", "ACCAO", false);
      }
      CaseInsensitiveHashMap<String> messages = getContext().getStageMessages();
      for (int i = 0; i < sumarios.size(); i++) {
        DetalheAulaData detalhe = (DetalheAulaData) sumarios.get(i);

        nomeFuncionario = detalhe.getNmDocente();
        ConfiguracaoHorarioData confHorario = detalhe.getConfHorarioData();
        // End time is the start in minutes plus the lesson duration; for example, a start of 540
        // and a duration of 90 give 630. Both values are then formatted by minutesToHoursString.
        int hrFinal = TimeConverter.addMinutes(confHorario.getHoraInicio(),
                                               detalhe.getDuracaoAula());
        // A weekday value of "8" is looked up as "1", and any other value is passed on unchanged.
        // It must parse as an integer, or new Integer throws and the whole listing ends in a
        // TaskException.
        String diaSemana = (confHorario.getDiaSemana().equals("8") ? "1" : confHorario.getDiaSemana());

        // Row ids are the loop index as text, so they are unique only within this table.
        sumariosTable.startRow("" + i);
        sumariosTable.addColumn("data", false, detalhe.getDtOcupacao() + " ("
                                +
                                DateConverter.getDayOfWeekAbrvName(new Integer(
            diaSemana)) + ")", null);
        sumariosTable.addColumn("hora", false,
                                TimeConverter.minutesToHoursString(confHorario.getHoraInicio()) + " - " +
                                TimeConverter.minutesToHoursString(hrFinal), null);
        sumariosTable.addColumn("docente", false,
                                "[" + detalhe.getCdDocente() + "] " +detalhe.getNmDocente(), null);
        sumariosTable.addColumn("discipTurma", true, detalhe.getDsDiscip() + " / " +
                                 detalhe.getCdTurma() + (showNomeDocente ? " " + nomeFuncionario : "") , null);
        if (! CSHSumariosConfiguration.getInstance().getModoMarcacaoFaltas().
            equalsIgnoreCase("total")) {
          sumariosTable.addColumn("marcarFaltas", true, messages.get("marcarFaltas"), null);
        }
        // Parâmetros para a tag load
        sumariosTable.addAttributeToRow("data", detalhe.getDtOcupacao());
        sumariosTable.addAttributeToRow("campoReferencia", detalhe.getCampoReferencia());
        sumariosTable.addAttributeToRow("nrDetalhe", detalhe.getNrDetalhe());
        sumariosTable.addAttributeToRow("nrOcupacao", detalhe.getNrOcupacao());
        sumariosTable.addAttributeToRow("cdDiscip", detalhe.getCdDiscip());
        sumariosTable.addAttributeToRow("cdTurma", detalhe.getCdTurma());
        sumariosTable.addAttributeToRow("cdDocente", detalhe.getCdDocente());
        sumariosTable.addAttributeToRow("dsDiscip", detalhe.getDsDiscip());
        sumariosTable.addAttributeToRow("dsDiscip", detalhe.getDsDiscip());
      }
      getContext().putResponse("Sumarios", sumariosTable);

    } catch (Exception e) {
        // The table is put in the response only after every row is built, so any failure leaves no
        // partial table and surfaces as a TaskException.
        throw new TaskException(e);
    }
  }

@Override
public boolean init(){

	DIFRequest request = getContext().getDIFRequest();
	// The teacher code is set before baseInit runs. If it ends up null, validator rejects the
	// request.
	setCodDocente((String)request.getAttribute("cd_funcionario"));
	
	try {
		return baseInit();
	} catch (UserPreferencesException e) {
		e.printStackTrace();
		return false;
	}
}

  @Override
  public boolean run(){
	  try {
		// The user-type XML is built before baseRun, and an exception from either one is wrapped
		// in TaskException.
		buildXMLTipoUtilizador();
		return baseRun();
	} catch (Exception e) {
	   throw new TaskException(e);
	}

  }

  @Override
  protected void setDadosExtra(Element module) {
    Document dom = getContext().getXMLDocument();
    SumariosDataFilter filter = getSumariosFilter();
    // The shared filter's state is switched to 4 only for this count and then restored, so later
    // readers of getSumariosFilter see the original state.
    Integer estadoOri = filter.getCdEstado();
	filter.setCdEstado(4);
		int sumPreLancados = -1;
		try {
			// On SQLException the count stays -1, and -1 is what preLancadosCount then holds.
			sumPreLancados = CSHFactoryHome.getFactory().countDetalheSumLancado(filter);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		Element sumDetalheElem = dom.createElement("DetalhesSumario");
		sumDetalheElem.setAttribute("preLancadosCount", sumPreLancados + "");

		// The element goes under the document root, not under the module element passed in.
		dom.getDocumentElement().appendChild(sumDetalheElem);
	filter.setCdEstado(estadoOri);
  }

  @Override
  public void validator() throws TaskException {
    // The checks run in order: the teacher code, then baseValidator, then the user-type test that
    // refuses students.
    if (getCodDocente() == null)
      throw new InvalidSigesUserException("Nao foi possivel calcular o codigo do docente", null, getContext().getDIFRequest());
    super.baseValidator();
	try {
		if (SigesNetUserPreferences.getUserPreferences(getContext()).isAluno())
		  throw new TaskException("Não tem direitos de acesso!");
	} catch (UserPreferencesException e) {
		throw new TaskException(e);
	}
  }
}
