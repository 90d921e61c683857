/*
 * Builds the study-plan page for one course from session codes (course, student, plan, branch) and
 * request filters. It emits XML lists of curricular years and enrolment statuses, a Datatable of
 * the plan's disciplines, and a TaskAttributes element for the layout. init must run before run:
 * it loads the parameters into the instance fields and builds the order-by clause that the
 * filtered listing reads. run then picks one of two listings. The filtered listing is paged and
 * sortable, with the year as a column. The grouped listing has per-year separators and credit
 * subtotals, split per branch when a non-zero branch is set.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.InscricaoData;
import model.cse.dao.PlanDiscData;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.utils.common.StringUtils;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.csenet.baselogic.BaseInformacoesLogic;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Extends BaseInformacoesLogic; init calls its initInformacoes first and run calls its
 * executeInformacoes first, before any work of this class.
 */
public class PlanoEstudos extends BaseInformacoesLogic {

	/**
	 * Service id checked at the end of run: when the current stage's service equals it, the
	 * session redirect key becomes "planoEstudosAval", otherwise "default".
	 */
	private static final String 	CALENDARIO_AVALIACOES = "CAVAL";
	
	/**
	 * Codes in this block are copied from the session by getParameters; a null plan code leaves
	 * both the table and the year list empty instead of failing.
	 */
	private Long codAluno = null;		
	private Integer codCurso = null;	
	private String codOrgCurso;
	private Integer codPlano = null;	
	private Integer codRamo = null;		
	private String modoListagem;
	private String filtrosOn; 				// Flag para determinar se entrou em modo de filtros

	private String codAnoCurricular;		//Filtro por ano curricular
	private String descDisciplina;			//Pesquisa por Descrição
	/**
	 * Raw status filter from the request, null when absent or empty; createTablePlanoEstudos
	 * parses it to an Integer.
	 */
	private String status;					
	/**
	 * Copied from the session and only echoed back as an XML attribute.
	 */
	private String topoPagina;
	/**
	 * Built by prepareOrderByPlanos during init; the filtered listing takes its page size, page
	 * number and sort properties from it.
	 */
	private OrderByClause disOrderBy;
	
	public PlanoEstudos() {
		super();
		codOrgCurso	= null;
		modoListagem = null;
		//Filtros
		filtrosOn = null;
		codAnoCurricular = null;
		descDisciplina = null;
		status = null;
		topoPagina = null;
	} 	

	/**
	 * Only the course code is required; student, plan and branch may be null. A null plan later
	 * yields an empty table rather than a failed init.
	 */
	private boolean CheckParams(DIFTrace objTrace) {
		
		if (this.getCodCurso() == null) {
			objTrace.doTrace("....Undetermined 'cod_curso'", 1);
			return false;
		}
		return true;
	}

	// Cria elemento com atributos Xml
	private void createAttributesXML(Boolean hasOrder) {		
		// Appended to the document root after the table so the layout can read the codes and
		// filters in use. Null numeric codes become empty strings, while the string filters are
		// passed as they are.
		Document dom = getContext().getXMLDocument();		
		Element rootElement = dom.createElement("TaskAttributes");
		rootElement.setAttribute("codAluno", this.getCodAluno() == null ? "" : this.getCodAluno().toString());
		rootElement.setAttribute("codCurso",  this.getCodCurso() == null ? "" : this.getCodCurso().toString());		
		rootElement.setAttribute("codPlano", this.getCodPlano() == null ? "" : this.getCodPlano().toString());
		rootElement.setAttribute("codRamo", this.getCodRamo() == null ? "" : this.getCodRamo().toString());
		//Filtros
		rootElement.setAttribute("filtrosOn", this.getFiltrosOn());
		rootElement.setAttribute("codAnoCurricular", this.getCodAnoCurricular());
		rootElement.setAttribute("Disciplina", this.getDescDisciplina());
		rootElement.setAttribute("status", this.getStatus());
		rootElement.setAttribute("topoPagina", this.getTopoPagina());		
		rootElement.setAttribute("hasOrder", Boolean.toString(hasOrder)); //indica se é pesquisa ou n
		dom.getDocumentElement().appendChild(rootElement);
	}

	/**
	 * Runs a count query and a list query with the same filters: the count feeds the pager and the
	 * list is rendered flat. A null codArea selects the plain queries, any other value the
	 * area-restricted ones; the only shown caller passes null. Any failure is rethrown as
	 * TaskException.
	 */
	private void createPlanoEstudosSimple(CSEFactory fact, Long codAluno, Integer codCurso, Integer codPlano, Integer codRamo, Integer codArea, Integer anoCur, String nomeDiscip, Integer codStatus, OrderByClause orderBy, Datatable planoEstudosTable) {
		try {
			ArrayList<PlanDiscData> lisDiscip = null;
			long counter = 0;
			if (codArea == null) {
				counter = fact.getTotalDisciplinas("S", codAluno, codCurso, codPlano, codRamo, anoCur, nomeDiscip, codStatus, "S");
				lisDiscip = fact.getListaDisciplinas("S", codAluno, codCurso, codPlano, codRamo, anoCur, nomeDiscip, codStatus, "S", orderBy);
			}
			else {
				counter = fact.getTotalListaDisciplinasArea("S", codAluno, codCurso, codPlano, codRamo, codArea, anoCur, nomeDiscip, codStatus, "S");
				lisDiscip = fact.getListaDisciplinasArea("S", codAluno, codCurso, codPlano, codRamo, codArea, anoCur, nomeDiscip, codStatus,  "S", orderBy);
			}
			// The pager inside the order-by clause turns the matching row count into the total
			// number of pages.
			planoEstudosTable.setTotalPages(orderBy.getPagerQuery().getTotalPages(counter));
			// false means no year separators, so each row carries its year in the Ascur column;
			// rows are limited to the session branch, when one is set.
			setPlanoEstudosCommun(planoEstudosTable, lisDiscip, false, getCodRamo() == null ? null : getCodRamo().toString());
		} catch(Exception e) {
			throw new TaskException("Erro na construo do plano de estudos", e);
		}
	}

	/**
	 * Grouped, unpaged listing: disciplines are grouped by curricular year with subtotals, and a
	 * grand total footer is added when available. Exceptions are printed and the table keeps
	 * whatever was added so far.
	 */
	private void createPlanoEstudosWithSeparator(CSEFactory fact, Datatable planoEstudosTable) {
		try {
			// The grouped listing always shows everything on one page.
			planoEstudosTable.setTotalPages(1);
			ArrayList<PlanDiscData> totaisCred = fact.getTotalCreditos("S", this.getCodCurso(), this.getCodPlano(), this.getCodRamo());
			// Branch 0 or no branch lists the whole plan as one group. Any other branch is listed
			// per branch through iteraRamos.
			if(getCodRamo() == null || getCodRamo() == 0) {
				ArrayList<PlanDiscData> listDisciplinas = fact.getAgrupaListaDisciplinas("S", this.getCodAluno(), this.getCodCurso(), this.getCodPlano(), this.getCodRamo(), "S");
				setPlanoEstudosCommun(planoEstudosTable, listDisciplinas, true, getCodRamo() == null ? null : getCodRamo().toString());				
			}
			else {
				iteraRamos(fact, planoEstudosTable);
			}	
			// The grand total is read from index 1 of the credit list, so at least two entries are
			// needed; with fewer, no total footer is written.
			if (totaisCred != null  && totaisCred.size() > 1)  {
				planoEstudosTable.addBottomSeparator("blank", "ect", "");
				planoEstudosTable.addBottomSeparator("totalFinal", "ect", "${9}  " +totaisCred.get(1) + " ${23}");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	
	/**
	 * Headers are added before the plan check so even an empty table has its columns. Code and
	 * description are sortable only in filtered mode. The Ascur header exists only then, matching
	 * setPlanoEstudosCommun, which adds that column only when separatorAno is false.
	 */
	private void createTablePlanoEstudos(Document dom, DIFTrace objTrace, CSEFactory fact, Boolean hasOrder) throws Exception {
		
		Datatable planoEstudosTable = new Datatable();
		planoEstudosTable.addHeader("cdLectHeader", new Integer(20), hasOrder);
		planoEstudosTable.addHeader("descricao", new Integer(21), hasOrder);		
		
		if (hasOrder) {
			planoEstudosTable.addHeader("Ascur", new Integer(2), hasOrder);			
		}
		
		planoEstudosTable.addHeader("ect", new Integer(29), false);
		planoEstudosTable.addHeader("cred", new Integer(6), false);
		planoEstudosTable.addHeader("pond", new Integer(22), false);
		planoEstudosTable.addHeader("periodo", new Integer(7), false);

		// With no plan, an empty table with zero pages is published under the same key and no
		// query runs.
		if(this.getCodPlano() == null) {
			planoEstudosTable.setTotalPages(0);
			getContext().putResponse("planoEstudos", planoEstudosTable);
			return;
		}
		
		if (hasOrder) {
			objTrace.doTrace("Plano de estudos COM filtros",4);
			
			
			//Validacao do filtro do status
			Integer statusAux = null;
			Integer anoCur = null;
			try {
				// Integer.valueOf throws NumberFormatException for null as well as non-numeric
				// text, so a missing or bad status becomes a null filter; the year filter below
				// works the same way.
				statusAux = Integer.valueOf(this.getStatus(), 10); 
			} catch(NumberFormatException nfe) { 
				statusAux = null;
			}
			
			try {
				anoCur = Integer.valueOf(this.getCodAnoCurricular(), 10);
			} catch(NumberFormatException nfe) {
				anoCur = null;
			}
			
			// Uses the order-by clause built in init, so init must have run.
			createPlanoEstudosSimple(fact, this.getCodAluno(), this.getCodCurso(), this.getCodPlano(), getCodRamo(), null, anoCur, this.getDescDisciplina(), statusAux, disOrderBy, planoEstudosTable);
		}
		else {
			objTrace.doTrace("Plano de estudos por anos curriculares SEM filtros",4);
			createPlanoEstudosWithSeparator(fact, planoEstudosTable);						
		}	

		getContext().putResponse("planoEstudos", planoEstudosTable);	
	}
	
	/**
	 * @return the codAluno
	 */
	public Long getCodAluno() {
		return codAluno;
	}

	/**
	 * @return the codAnoCurricular
	 */
	public String getCodAnoCurricular() {
		return codAnoCurricular;
	}
	
	/**
	 * @return the codCurso
	 */
	public Integer getCodCurso() {
		return codCurso;
	}
	
	/**
	 * @return the codOrgCurso
	 */
	public String getCodOrgCurso() {
		return codOrgCurso;
	}

	/**
	 * @return the codPlano
	 */
	public Integer getCodPlano() {
		return codPlano;
	}
	
	/**
	 * @return the codRamo
	 */
	public Integer getCodRamo() {
		return codRamo;
	}

	/**
	 * @return the descDisciplina
	 */
	public String getDescDisciplina() {
		return descDisciplina;
	}

	/**
	 * @return the filtrosOn
	 */
	public String getFiltrosOn() {
		return filtrosOn;
	}

	/**
	 * Writes ListaAnosCurr with a leading L entry of id 0 and no year, then one entry per year
	 * found for course, plan and branch, numbered from 1. For example, years "1" and "2" give ids
	 * 0, 1 and 2. Without a plan only the leading entry is written. Errors are printed and leave
	 * any entries already appended.
	 */
	private void getListaAnosCurriculares(Document dom, Element root, CSEFactory fact)  {
		try {
			Element elementLine;
			Element rootElement = dom.createElement("ListaAnosCurr");
			root.appendChild(rootElement);
			elementLine = dom.createElement("L");
			ArrayList<PlanDiscData> anosCurr = null;
			if (this.getCodPlano() != null) {
				anosCurr = fact.getListaAnosCurrPlanoRamo(this.getCodCurso(), this.getCodPlano(), getCodRamo());
			}
			else {
				anosCurr = new ArrayList<PlanDiscData>();
			}
			PlanDiscData ascur;
			elementLine.setAttribute("id", "0");
			elementLine.setAttribute("ano", null);
			rootElement.appendChild(elementLine);
			for (int i = 0; i < anosCurr.size(); i++) {
				ascur = anosCurr.get(i);
				elementLine = dom.createElement("L");
				rootElement.appendChild(elementLine);
				elementLine.setAttribute("id", Integer.toString(i + 1));
				elementLine.setAttribute("ano", ascur.getCdASCur());
			}
		} catch(Exception e) {	
			e.printStackTrace();
		}
		
	}

	/**
	 * Same pattern as the year list: a leading entry of id 0 with no status, then one entry per
	 * status of the student in the course, ids from 1. cdStatus holds the code and dsStatus the
	 * value of getCdStatusForm. run calls it only when a student code is set.
	 */
	private void getListaStatusInscricao(Document dom, Element root, CSEFactory fact)  {
		try {
			Element elementLine;
			
			//Criar elemento
			Element rootElement = dom.createElement("StatusInscricao");
			root.appendChild(rootElement);
			elementLine = dom.createElement("L");
			elementLine.setAttribute("id", "0");
			elementLine.setAttribute("cdStatus", null);
			elementLine.setAttribute("dsStatus", null);
			
			rootElement.appendChild(elementLine);

			//Buscar todos os status possiveis para um aluno em dado plano
			ArrayList<InscricaoData> allStatus = fact.getListaStatusAluno(this.getCodCurso(), this.getCodAluno());
			InscricaoData statusAux = null;
			
			for (int i = 0; i < allStatus.size(); i++) {
				statusAux = allStatus.get(i);

				elementLine = dom.createElement("L");
				rootElement.appendChild(elementLine);
				elementLine.setAttribute("id", "" + (i + 1));
				elementLine.setAttribute("cdStatus", statusAux.getCdStatus());
				elementLine.setAttribute("dsStatus", statusAux.getCdStatusForm());
			}
		} catch(Exception e) {	
			e.printStackTrace();
		}
		
	}

	/**
	 * @return the modoListagem
	 */
	public String getModoListagem() {
		return modoListagem;
	}

	/**
	 * Casts assume the session stores an Integer, Long or String under each key; any other type
	 * throws ClassCastException, which init catches and turns into false.
	 */
	private void getParameters() {
		DIFRequest difRequest = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession();
		
		this.setCodCurso((Integer) objSession.getValue(SigesNetSessionKeys.CD_CURSO));
		this.setCodAluno((Long) objSession.getValue(SigesNetSessionKeys.CD_ALUNO));
		this.setCodPlano((Integer) objSession.getValue(SigesNetSessionKeys.CD_PLANO));
		this.setCodRamo((Integer) objSession.getValue(SigesNetSessionKeys.CD_RAMO));
		this.setTopoPagina((String) objSession.getValue(SigesNetSessionKeys.TOPO_PAGINA));
		this.setFiltrosOn((String) difRequest.getAttribute("filtrosOn"));
		
		// An empty year value is stored as null so the later Integer parsing turns it into no year
		// filter.
		if (difRequest.getAttribute("cd_ascur") != null
				&& ! difRequest.getAttribute("cd_ascur").equals("")) { 
					this.setCodAnoCurricular((String) difRequest.getAttribute("cd_ascur"));
		}
		else { 
			this.setCodAnoCurricular(null); 
		}
		
		//Pesquisa por Discipilna, so preencher quando entrar em modo de filtros, como tbm quando houver algo no filtro
		if (difRequest.getAttribute("desc_discip") != null
			&& (! difRequest.getAttribute("desc_discip").equals("") || difRequest.getAttribute("filtrosOn") != null)) {
			this.setDescDisciplina((String) difRequest.getAttribute("desc_discip"));
		}
		else {
			this.setDescDisciplina(null);
		}
		
		//Flags
		if (difRequest.getAttribute("status")  != null
				&& ! difRequest.getAttribute("status").equals("")) {
			this.setStatus((String) difRequest.getAttribute("status"));
		}
		else {
					this.setStatus(null);
		}
	}
	
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the topoPagina
	 */
	public String getTopoPagina() {
		return topoPagina;
	}


	/**
	 * Order matters: base initialisation, then request and session parameters, then the order-by
	 * clause, and the course check last. Any exception or a missing course returns false.
	 */
	public boolean init()  {
		boolean result = true;
		DIFTrace objTrace;
		objTrace = getContext().getDIFTrace();
		
		try {
			super.initInformacoes(false);
			this.getParameters();		
			prepareOrderByPlanos();
			result = this.CheckParams(objTrace);
		} catch(Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
			result = false;
		}
		return result;
	}

	/**
	 * For each branch returned, adds a separator with the loop index as id and the branch name. It
	 * then lists that branch's disciplines with year separators, keeping only rows of that branch
	 * or of branch "0".
	 */
	private void iteraRamos(CSEFactory fact, Datatable planoEstudosTable) throws Exception {
		ArrayList<RamoData> ramos = fact.getRamos(this.getCodCurso(), this.getCodPlano(), this.getCodRamo(),	super.getContext().getDIFRequest().getDIF2LanguageISO());
		for(int i=0; i<ramos.size(); i++) {
			RamoData ramo = ramos.get(i);
			planoEstudosTable.addSeparator1(i + "", ramo.getNmRamo());	
		
			// The branch code is a string that Integer.valueOf must parse; a non-numeric code
			// throws, and the caller swallows the exception.
			ArrayList<PlanDiscData> listDisciplinas = fact.getAgrupaListaRamosDisciplinas("S", this.getCodAluno(), this.getCodCurso(), this.getCodPlano(), Integer.valueOf(ramo.getCdRamo()));
			setPlanoEstudosCommun(planoEstudosTable, listDisciplinas, true, ramo.getCdRamo());
		}
		
	}

	/**
	 * Reads a sort mode and a sort indicator for each sortable column from request fields named
	 * after the Datatable headers ("cdLectHeader", "descricao", "Ascur"). It also reads the page
	 * counter and the rows per page.
	 */
	private void prepareOrderByPlanos() {
		DIFRequest difRequest = getContext().getDIFRequest();
		String cdLectMode = (String) difRequest.getAttribute("planoEstudos_FORM_cdLectHeader");
		String cdLectInd = (String) difRequest.getAttribute("planoEstudos_FORM_IND_cdLectHeader");
		String descMode = (String) difRequest.getAttribute("planoEstudos_FORM_descricao");
		String descInd = (String) difRequest.getAttribute("planoEstudos_FORM_IND_descricao");
		
		//Filtrar ainda por mais elementos
		String descAscur = (String) difRequest.getAttribute("planoEstudos_FORM_Ascur");
		String descIndAscur = (String) difRequest.getAttribute("planoEstudos_FORM_IND_Ascur");
		
		String pageCounter = (String) difRequest.getAttribute("planoEstudos_pageCounter");
		//numero de linhas por pagina
		String numRowsPages = (String) difRequest.getAttribute("NUM_PAGS");
		
		disOrderBy = CSEFactoryHome.getFactory().getNewOrderByClause(1);
		disOrderBy.setNumPages(pageCounter);
		//numero de linhas por pagina
		disOrderBy.setRowsPerPage(numRowsPages);
		
		//Ordenar por ano Curricular
		disOrderBy.addProperty("CdASCur", descAscur, descIndAscur);
		disOrderBy.addProperty("DsDiscip", descMode, descInd);
		disOrderBy.addProperty("CdDiscip", cdLectMode, cdLectInd);
	}

	public boolean run() {
	
		boolean result = true;
		DIFTrace objTrace;
		super.executeInformacoes();
		objTrace = getContext().getDIFTrace();
		Document dom = getContext().getXMLDocument();
		
		try {

			objTrace.doTrace("...Entering PlanoEstudos.Run",3);
			Element root = dom.getDocumentElement();
	
			CSEFactory fact = CSEFactoryHome.getFactory();
			//Criar lista de anos curriculares
			getListaAnosCurriculares(dom, root, fact);	
			//Criar lista com o estado das inscricoes		
			if (this.getCodAluno() != null) {
				objTrace.doTrace("...aluno autenticado",4);
				getListaStatusInscricao(dom, root, fact);
			}	
			
			//Se ainda nao tiver o valor da orgcurso pre-rencher atraves do plano
			if (this.getCodOrgCurso() == null && this.getCodPlano() != null) {
				// The organisation code is read from the plan only when it is still null and a
				// plan exists; hasOrder below depends on it.
				PlanoData plano = fact.getPlano(this.getCodCurso(), this.getCodPlano(), super.getContext().getDIFRequest().getDIF2LanguageISO());
				this.setCodOrgCurso(plano.getCdOrgCurso());
			} 
	
			boolean hasOrder = false; //informar a tabela se e' modo pesquisa ou n (usados para diferencia os modos de ordenar)
			// Without a plan only filtrosOn "On" enables filtered mode. With a plan, any
			// organisation code other than "A" forces filtered mode, and "A" uses it only when
			// filters are on. For example, "A" with no filtrosOn gives the grouped listing, and
			// "B" gives the filtered one.
			if (this.getCodPlano() == null) {
				hasOrder = getFiltrosOn() != null && getFiltrosOn().equals("On");
			}
			else {
				hasOrder = (!this.getCodOrgCurso().equals("A") || (getFiltrosOn() != null && getFiltrosOn().equals("On")));
			}
			
			//Criar tabela
			createTablePlanoEstudos(dom,  objTrace, fact, hasOrder);
			//Criar os attibutos para posterior leitura em layout
			createAttributesXML(hasOrder);
			// The redirect value stored in the session depends on which service is running this
			// task.
			if (getContext().getStage().getServiceId().equals(CALENDARIO_AVALIACOES))
				(getContext().getDIFSession()).putValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT, "planoEstudosAval");
			else
				(getContext().getDIFSession()).putValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT, "default");				
			
			
			result = true;
			
		} catch(Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
			result = false;
		}
		return result;
	}

	public void setCodAluno(Long codAluno) {
		this.codAluno = codAluno;
	}
	
	/**
	 * @param codAnoCurricular the codAnoCurricular to set
	 */
	public void setCodAnoCurricular(String codAnoCurricular) {
		this.codAnoCurricular = codAnoCurricular;
	}

	public void setCodCurso(Integer codCurso) {
		this.codCurso = codCurso;
	}

	/**
	 * @param codOrgCurso the codOrgCurso to set
	 */
	public void setCodOrgCurso(String codOrgCurso) {
		this.codOrgCurso = codOrgCurso;
	}

	public void setCodPlano(Integer codPlano) {
		this.codPlano = codPlano;
	}

	/**
	 * @param codRamo the codRamo to set
	 */
	public void setCodRamo(Integer codRamo) {
		this.codRamo = codRamo;
	}

	/**
	 * @param descDisciplina the descDisciplina to set
	 */
	public void setDescDisciplina(String descDisciplina) {
		this.descDisciplina = descDisciplina;
	}

	/**
	 * @param filtrosOn the filtrosOn to set
	 */
	public void setFiltrosOn(String filtrosOn) {
		this.filtrosOn = filtrosOn;
	}

	public void setModoListagem(String modoListagem) {
		this.modoListagem = modoListagem;
	}

	/**
	 * Walks the list in order and keeps rows with no branch filter, a matching branch, or branch
	 * "0". In grouped mode, each change of year closes the previous year with a subtotal footer
	 * and opens a separator. Rows, separators and footers share one counter that restarts at 0 on
	 * each call. For example, years 1, 1, 2 give separator 0, rows 1 and 2, subtotal 3, separator
	 * 4, row 5 and a final subtotal 6.
	 */
	private void setPlanoEstudosCommun(Datatable planoEstudosTable, ArrayList<PlanDiscData> listDisciplinas, boolean separatorAno, String cdRamo) throws Exception {
		PlanDiscData discip;
		String cd_LecOld= "";
		String codRamoOld = "";
		int row = 0;
		for (int i = 0; i < listDisciplinas.size(); i++) {
			discip = listDisciplinas.get(i);
			if (cdRamo == null
					|| cdRamo.equals(discip.getCdRamo())
					|| discip.getCdRamo().equalsIgnoreCase("0")) {
				if (separatorAno && !cd_LecOld.equals(discip.getCdASCur())) {
					if (!cd_LecOld.equals("")){
						// The subtotal uses the branch and year of the last kept row, both parsed
						// as integers. It needs at least two entries and reads index 1.
						ArrayList<String> subtotaisCred = CSEFactoryHome.getFactory().getTotalParcialCreditos("S", this.getCodCurso(), this.getCodPlano(), Integer.valueOf(codRamoOld), Integer.valueOf(cd_LecOld));
						if (subtotaisCred != null && subtotaisCred.size() > 1)  {
							String subECT = subtotaisCred.get(1);
							planoEstudosTable.addBottomSeparator(row + "", "ect", subECT + " ${23}");
							row++;
						}
					}			
					planoEstudosTable.addSeparator2(row + "", discip.getCdASCur() + "${15}");
					row++;
				}
				planoEstudosTable.startRow(row + "");			
				planoEstudosTable.addColumn("cdLectHeader", false, discip.getCdDiscip(), null);
				planoEstudosTable.addColumn("descricao", true, discip.getDsDiscip(), null);
				planoEstudosTable.addAttributeToRow("codDiscip", discip.getCdDiscip());
				planoEstudosTable.addAttributeToRow("homePage" , discip.getHomePage());
				planoEstudosTable.addAttributeToRow("codRamo", discip.getCdRamo());
				// "S" when the discipline has a non-blank group code, "N" otherwise.
				planoEstudosTable.addAttributeToRow("grupo", StringUtils.isNotBlank(discip.getCdGrupo())? "S"  : "N");
				// In grouped mode the year appears in the separator, so the Ascur column is only
				// added in flat mode, matching its header.
				if (!separatorAno) {
					planoEstudosTable.addColumn("Ascur", false, discip.getCdASCur(), null);
				}	
				planoEstudosTable.addColumn("ect", false,discip.getNrCreEur(), null);
				planoEstudosTable.addColumn("cred", false , discip.getNrCredito(), null);
				planoEstudosTable.addColumn("pond",false , discip.getNrCoefici(), null);
				planoEstudosTable.addColumn("periodo", false , discip.getDsDuracao(), null);	
				// The year and branch are remembered so the next row can detect a year change and
				// key that year's subtotal.
				cd_LecOld = discip.getCdASCur();
				codRamoOld = discip.getCdRamo();
				row++;
			}
		} 
		// Closes the last year; nothing is added when no row passed the branch filter, because the
		// remembered year is still empty.
		if( (separatorAno && !cd_LecOld.equals("")) )	{
			ArrayList<String> subtotaisCred = CSEFactoryHome.getFactory().getTotalParcialCreditos("S", this.getCodCurso(), this.getCodPlano(), Integer.valueOf(codRamoOld), Integer.valueOf(cd_LecOld));
			if (subtotaisCred != null && subtotaisCred.size() > 1) {
			  String subECT = subtotaisCred.get(1);
			  planoEstudosTable.addBottomSeparator(row + "", "ect", subECT + " ${23}");			
			}
		}
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param topoPagina the topoPagina to set
	 */
	public void setTopoPagina(String topoPagina) {
		this.topoPagina = topoPagina;
	}

}
