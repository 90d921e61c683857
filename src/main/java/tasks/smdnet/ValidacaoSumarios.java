/*
 * Builds a paged table of lesson summaries from the validation queries, filtered by department,
 * free text and teacher, for users who are neither aluno nor docente. init reads texto, cdEstado
 * and cdDepart from the request before delegating to baseInit, and run loads departments and
 * statuses before baseRun. getSumariosFilter adds this class's criteria to the base filter, and
 * getSumarios uses that filter to count and fetch rows and publish them as a Datatable response.
 * setDadosExtra echoes the current filter values back as XML attributes.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.csd.dao.SumariosAulasData;
import model.cse.dao.CSEFactoryHome;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.SumariosDataFilter;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.smdnet.baselogic.BaseBusinessLogicSumarios;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;
import util.sql.OrderByClause;

public class ValidacaoSumarios extends BaseBusinessLogicSumarios {

	/**
	 * cdDepart and texto feed the query filter, while cdEstado is only echoed back in
	 * setDadosExtra; the filter itself always uses state -1.
	 */
	protected Integer cdDepart = null;
	protected Integer cdEstado = null;
	protected Integer cdFuncionario = null;
	protected String texto = null;
	
	public Integer getCdDepart(){
		return this.cdDepart;
	}
	public Integer getCdEstado(){
		return this.cdEstado;
	}
	
	@Override
	protected void getSumarios(){
		try {
			CSHFactory fact = CSHFactoryHome.getFactory();
			long counter = 0;
			ArrayList<DetalheAulaData> sumarios = new ArrayList<DetalheAulaData>();
			try{
				// The total count and the current page come from two queries on the same criteria;
				// a failure in either is wrapped in a TaskException.
				counter = fact.countDetalheSumValidacao(this.getSumariosFilter());
				sumarios = fact.getDetalheSumValidacao(this.getSumariosFilter());
			}catch(Exception npe){
				throw new TaskException(npe);
			}
			// The page count is derived from the full count and the pager of the order clause set
			// in prepareOrderBySumarios.
			int totalPages = this.getSumOrderBy().getPagerQuery().getTotalPages(counter);
			Datatable sumariosTable = new Datatable();
			sumariosTable.setTotalPages(totalPages);
			sumariosTable.addHeader("data", new Integer(5), false);
			sumariosTable.addHeader("hora", new Integer(15), false);
			sumariosTable.addHeader("docente","DOCENTE", false);
			sumariosTable.addHeader("discipTurma", new Integer(16), false);
			sumariosTable.addHeader("estado", new Integer(9), false);
			// numSumarios holds the total across all pages, not the number of rows on this page.
			super.getContext().putResponse("numSumarios", counter + "");

			//preenchimento da lista de sumarios
			boolean addNotemsg = false;
			for(int i = 0;i < sumarios.size();i++){
				DetalheAulaData detalhe = (DetalheAulaData)sumarios.get(i);
				ConfiguracaoHorarioData confHorario = detalhe.getConfHorarioData();
				SumariosAulasData status = detalhe.getSumAulasData();
				
				// The end time is the start plus the lesson duration, e.g. a start of 540 and a
				// duration of 90 give 630, and both are rendered with minutesToHoursString.
				int hrFinal = TimeConverter.addMinutes(confHorario.getHoraInicio(), detalhe.getDuracaoAula());
				
				//dia da semana 8 passa a 1
				String diaSemana = confHorario.getDiaSemana().equals("8")? "1" : confHorario.getDiaSemana();
				// A row links to its summary only when the lesson has a non-empty teacher code;
				// without one it gets a note instead.
				boolean hasLink =(detalhe.getCdDocente() !=null && !detalhe.getCdDocente().equals("") ?true : false);
				String statusAux = "";
				if (status.getDsEstado()!=null && !status.getDsEstado().equals("")){
					statusAux = "";
				}
				// Rows are keyed by their index within this page, starting at 0.
				sumariosTable.startRow(i+"");

				sumariosTable.addColumn("data", false,
					detalhe.getDtOcupacao() +
					" (" + DateConverter.getDayOfWeekAbrvName(new Integer(diaSemana)) + ")",
                    null);
				sumariosTable.addColumn("hora", false,
                    TimeConverter.minutesToHoursString(confHorario.getHoraInicio()) + " - " +
                    TimeConverter.minutesToHoursString(hrFinal),
                    null);
				sumariosTable.addColumn("docente", false,
						"[" + detalhe.getCdDocente() + "] " + detalhe.getNmDocente(),
						null);
				String noteID =  null;
				if(!hasLink) {
					// Rows without a teacher use their nrDetalhe as the note id on the discipline
					// column.
					noteID = detalhe.getNrDetalhe();
					
				}
				sumariosTable.addColumn("discipTurma", hasLink, 
						detalhe.getDsDiscip() + " / " + detalhe.getCdTurma(), noteID);


				// Linked rows carry, as row attributes, the keys needed to open that summary.
				if(hasLink){
					sumariosTable.addAttributeToRow("data",detalhe.getDtOcupacao());
					sumariosTable.addAttributeToRow("campoReferencia",detalhe.getCampoReferencia());
					sumariosTable.addAttributeToRow("nrDetalhe", detalhe.getNrDetalhe());
					sumariosTable.addAttributeToRow("nrOcupacao", detalhe.getNrOcupacao());
					sumariosTable.addAttributeToRow("cdDiscip", detalhe.getCdDiscip());
					sumariosTable.addAttributeToRow("cdTurma", detalhe.getCdTurma());
					sumariosTable.addAttributeToRow("cdDocente", detalhe.getCdDocente());
					sumariosTable.addAttributeToRow("dsDiscip", detalhe.getDsDiscip());
					sumariosTable.addAttributeToRow("cdSumario", detalhe.getCdSumario());
				} else if(!addNotemsg) {
					// The note text is added once, for the first teacherless row; later
					// teacherless rows still reference their own note id.
					sumariosTable.addNote(noteID," ${22}");
					addNotemsg = true;
				}
                sumariosTable.addColumn("estado", false, statusAux,null);				
				
			}
			this.getContext().putResponse("Sumarios", sumariosTable);
		} catch (Exception e) {
			throw new TaskException(e);
		} finally {
		}
	}
	
	@Override
	protected SumariosDataFilter getSumariosFilter(){
		SumariosDataFilter sumFilter = super.getSumariosFilter();
		sumFilter.setCdDepart(this.getCdDepart());
		// The state is fixed at -1, whatever cdEstado the request sent.
		sumFilter.setCdEstado(new Integer(-1));
		sumFilter.setCodFuncionario(this.getCodDocFiltro());
		sumFilter.setOrderBy(this.getSumOrderBy());
		sumFilter.setTexto(this.getTexto());
		return sumFilter;
	}
	
	public String getTexto(){
		return this.texto;
	}
	@Override
	public boolean init() {
	    DIFRequest request = this.getContext().getDIFRequest();
	    
	    this.setTexto(((String)request.getAttribute("texto")));
	    // An empty texto becomes null, so empty and missing text are handled alike.
	    if(this.getTexto()!=null && this.getTexto().equals("")) this.setTexto(null);
	    this.setCdEstado(((String)request.getAttribute("cdEstado")));
	    
	    
	    // A missing or non-numeric cdDepart leaves the department null, since Integer.valueOf
	    // throws NumberFormatException in both cases.
	    this.setCdDepart(((String)request.getAttribute("cdDepart")) );
	    try {
	    	
	    	// Any exception from baseInit is rethrown as a TaskException instead of making init
	    	// return false.
	    	return baseInit();
	    } catch (Exception e) {
	    	throw new TaskException(e);
	    }
	}
	protected void prepareOrderBySumarios(DIFRequest req) {
		String pageCounter = req.getStringAttribute("pageCounter");
		String numRowsPages = req.getStringAttribute("NUM_PAGS");
	    // The page number and rows per page are handed to the clause as the raw request strings.
	    OrderByClause valOrderBy = CSEFactoryHome.getFactory().getNewOrderByClause(0);
	    valOrderBy.setNumPages(pageCounter);
	    valOrderBy.setRowsPerPage(numRowsPages);
	    this.setSumOrderBy(valOrderBy);    
	}
	@Override
	public boolean run() {
		// Departments and statuses are loaded before baseRun builds the rest of the response.
		getDeparts();
		getStatus();
		return baseRun();
	}
	public void setCdDepart(Integer cdDepart){
		this.cdDepart = cdDepart;
	}
	public void setCdDepart(String _cdDepart) {
	    try {
	    	this.cdDepart = Integer.valueOf(_cdDepart, 10);
	    } catch (NumberFormatException nfe) {
	    	this.cdDepart = null;
	    }
	}
	
	public void setCdEstado(Integer cdEstado){
		this.cdEstado = cdEstado;
		
	}
	public void setCdEstado(String _cdEstado) {
	    try {
	    	this.cdEstado = Integer.valueOf(_cdEstado, 10);
	    } catch (NumberFormatException nfe) {
	    	this.cdEstado = null;
	    }
	}
	@Override
	protected void setDadosExtra(Element module){
		// Null values are written as empty strings, so every attribute is always present.
		module.setAttribute("cdEstado", this.getCdEstado() == null ? "" :this.getCdEstado().toString());
		module.setAttribute("texto", this.getTexto() == null ? "" :this.getTexto());
		module.setAttribute("cdDepart", this.getCdDepart() == null ? "" :this.getCdDepart().toString());
	}
	public void setTexto(String texto){
		this.texto = texto;
	}
	
	@Override
	public void validator() throws TaskException {
		// The base checks run first; after them, any aluno or docente profile is refused.
		baseValidator();
		try {
			if (SigesNetUserPreferences.getUserPreferences(this.getContext()).isAluno() || 
					SigesNetUserPreferences.getUserPreferences(this.getContext()).isDocente() ){
				throw new TaskException("Não tem direitos de acesso!");
			}
		} catch (UserPreferencesException e) {
			throw new TaskException(e);
		}
	}
	
}
