/*
 * Builds the search page that lists the disciplines taught by one teacher, identified by
 * cd_funcionario, with filter lists for academic year, period, evaluation season, department,
 * class and course. init copies the request parameters into fields and sets up sorting and paging.
 * run then fills every filter list and finally the paged discipline table, all reading the same
 * fields. run calls GetAnosLectivos first because it may default codLectivo, which the period,
 * course, class and discipline queries then use. The two Ajax methods rerun init and write only
 * the dependent lists straight into the XML document.
 */
package tasks.netpa;

import annotations.AjaxMethod;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import model.csd.dao.CSDFactory;
import model.csd.dao.CSDFactoryHome;
import model.csd.dao.DocenteTurmaData;
import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.EpocaAvaliacaoData;
import model.cse.dao.PeriodoData;
import model.siges.dao.DepartamentoData;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ListaDisciplinasDocentes extends DIFBusinessLogic {

	private Integer codDepartamento = null;

	private Integer codDocente = null;

	private Integer codEpAvaliacao = null;

	private Integer codGruAva = null;

	private String codLectivo = null;

	private String codPeriodo = null;

	private Integer curso = null;

	/**
	 * Sorting and paging state for the discipline table; it is built by prepareOrderByDisciplinas
	 * during init and must exist before GetListaDisciplinas runs.
	 */
	private OrderByClause discOrderBy;

	/**
	 * Raw evaluation-season value from the request in the form "group-season"; decodeEpoAva splits
	 * it into codGruAva and codEpAvaliacao.
	 */
	private String epoavaliacao = null;

	private String turma = null;

	/**
	 * A missing teacher code fails the check and stops the task. A missing academic year is only
	 * traced and still passes, because GetAnosLectivos later picks a default.
	 */
	private boolean CheckParams(DIFTrace objTrace) {
		if (this.getCodDocente() == null) {
			objTrace.doTrace("....Undetermined 'cd_funcionario'", 1);
			return false;
		}

		if (this.getCodLectivo() == null) {
			objTrace.doTrace("....Undetermined 'anolectivo'", 2);
		}      

		return true;
	}

	/**
	 * Splits on "-" and parses the first two parts, so "3-5" gives group 3 and season 5. A value
	 * without a hyphen, including an empty selection, leaves both fields as they were. Null input
	 * or a non-numeric part such as "3-x" throws, and the catch resets both to null, so a half-set
	 * pair never survives.
	 */
	private void decodeEpoAva(String epoAvaCoded) {
		try {
			String[] EpoAva = epoAvaCoded.split("-");
			if (EpoAva != null && EpoAva.length > 1) {
				setCodGruAva(new Integer(EpoAva[0]));
				setCodEpAvaliacao(new Integer(EpoAva[1]));
			}
		} catch (Exception e) {
			setCodGruAva(null);
			setCodEpAvaliacao(null);
		}
	}

	/**
	 * Builds the option key in the same "group-season" form that decodeEpoAva parses back.
	 */
	private String endecodeEpoAva(String gruAva, String epoAva) {
		return gruAva + "-" + epoAva;
	}

	/**
	 * Publishes every academic year as select options. When the request gave no year, it defaults
	 * codLectivo to the year of the first current period, or else to the first year returned. With
	 * no years at all, list.get(0) throws, the catch prints it and codLectivo stays null.
	 */
	private void GetAnosLectivos(CSEFactory fact) {
		try {
			ArrayList<AnoLectivoData> list = fact.getAnoLectivos();

			SelectInputValues inputValues = new SelectInputValues();

			AnoLectivoData anoLectivo = null;

			for (AnoLectivoData anoLectivo1 : list) {
				anoLectivo = anoLectivo1;
				inputValues.add(anoLectivo.getCdLectivo(), anoLectivo.getCdLectivoForm());
			}
			this.getContext().putResponse("AnosLectivos", inputValues);
			if (this.getCodLectivo() == null) {
				// Por omissão usa o ano lectivo do período corrente.
				ArrayList<PeriodoData> periodos = fact.findCurrentPeriodoLectivo();
				if (periodos != null && periodos.size() > 0) {
					setCodLectivo(periodos.get(0).getCdLectivo());
				} else {
					setCodLectivo(list.get(0).getCdLectivo());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Integer getCodDepartamento() {
		return this.codDepartamento;
	}

	public Integer getCodDocente() {
		return this.codDocente;
	}

	public Integer getCodEpAvaliacao() {
		return this.codEpAvaliacao;
	}

	public Integer getCodGruAva() {
		return this.codGruAva;
	}

	public String getCodLectivo() {
		return this.codLectivo;
	}

	public String getCodPeriodo() {
		return this.codPeriodo;
	}

	private Integer getCurso() {
		return this.curso;
	}

	private void getCursos(CSEFactory fact) {
		SelectInputValues inputValues = getCursosSelect (fact);

		this.getContext().putResponse("Cursos", inputValues);
	}

	/**
	 * Returns the teacher's courses for the chosen year and period, led by an empty option. Each
	 * label is the short course name when that is non-empty, otherwise the full name. If the query
	 * fails, the list holds only the empty option. It also stores the list as the "Cursos"
	 * response, so getCursos puts the same object a second time.
	 */
	private SelectInputValues getCursosSelect(CSEFactory fact) {
		SelectInputValues inputValues = new SelectInputValues();

		try {
			ArrayList<CursoData> list = fact.getCursosByDocente(getCodLectivo(), getCodPeriodo(),getCodDocente());

			CursoData curso = null;

			inputValues.add("", "");
			for (CursoData curso1 : list) {
				curso = curso1;
				inputValues.add(curso.getCdCurso(), curso.getNmCurAbr() != null && !"".equals(curso.getNmCurAbr()) ? curso.getNmCurAbr()
						: curso.getNmCurso());
			}
			this.getContext().putResponse("Cursos", inputValues);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return inputValues;
	}

	public String getEpoavaliacao() {
		return this.epoavaliacao;
	}

	/**
	 * Option keys combine group and season code so that a selected value comes back through the
	 * epoavaliacao parameter into decodeEpoAva. Choosing the empty first option leaves both codes
	 * null.
	 */
	private void GetEpocasAvaliacao(CSEFactory fact) {
		try {
			ArrayList<EpocaAvaliacaoData> list = fact.getEpocasAvaliacao();

			SelectInputValues inputValues = new SelectInputValues();

			EpocaAvaliacaoData objAD = null;

			inputValues.add("", "");

			for (int i = 0; i < list.size(); i++) {
				objAD = list.get(i);
				inputValues.add(this.endecodeEpoAva(objAD.getCdGruAva(), objAD.getCdAvalia()), objAD.getCdGruAvaForm());
			}

			this.getContext().putResponse("EpocasAvaliacao", inputValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a "Departamentos" element directly into the XML: a leading line with Id 0 and null
	 * codes, then one "L" line per department whose Id is its list index starting at 0.
	 */
	private void GetListaDepartamentos(Document dom, Element root, DIFTrace objTrace) {
		try {
			Element rootElement = dom.createElement("Departamentos");
			root.appendChild(rootElement);
			Element elementLine = null;
			ArrayList<DepartamentoData> list = SIGESFactoryHome.getFactory().getDepartamentos();
			DepartamentoData objDep = null;

			elementLine = dom.createElement("L");
			elementLine.setAttribute("Id", "0");
			elementLine.setAttribute("codDep", null);
			elementLine.setAttribute("Dep", null);

			rootElement.appendChild(elementLine);

			for (int i = 0; i < list.size(); i++) {
				objDep = list.get(i);
				elementLine = dom.createElement("L");
				elementLine.setAttribute("Id", "" + i);
				elementLine.setAttribute("codDep", objDep.getCdDepart());
				elementLine.setAttribute("Dep", "" + objDep.getCdDepartForm());
				rootElement.appendChild(elementLine);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts the matching disciplines to get the page total, then fetches only the current page in
	 * discOrderBy's order. Both queries take the same eight filters, any of which may be null.
	 */
	private void GetListaDisciplinas(Document dom, Element root, DIFTrace objTrace) {
		int totalPages;
		try {
			CSDFactory fact = CSDFactoryHome.getFactory();
			long counter = 0;

			ArrayList<DocenteTurmaData> list = null;
			
			// A NullPointerException from the count leaves counter at 0, so the page total is
			// computed from zero rows.
			try{
				counter = fact.countDisciplinas(this.getCodDocente(), this.getCodLectivo(), this.getCodPeriodo(), this.getCodGruAva(), this.getCodEpAvaliacao(), this.getCodDepartamento(), this.getTurma(),this.getCurso());
	        } catch (NullPointerException npe) {
	            npe.printStackTrace();
	        }
			 totalPages = discOrderBy.getPagerQuery().getTotalPages(counter);
			 
			try {
				list = fact.getListaDisciplinas(this.getCodDocente(), this.getCodLectivo(), this.getCodPeriodo(), this.getCodGruAva(), this.getCodEpAvaliacao(), this.getCodDepartamento(), this.getTurma(),this.getCurso(), discOrderBy);
			} 
			catch (NullPointerException npe) {
				list = new ArrayList<DocenteTurmaData>();
			}

			DocenteTurmaData objDiscip = null; 
						
			Datatable disciplinasTable = new Datatable ();
			disciplinasTable.setTotalPages(totalPages);

			disciplinasTable.addHeader("duracao", "PERIODO", true);
			disciplinasTable.addHeader("cdDiscip", new Integer(7), true);
			disciplinasTable.addHeader("descricao", new Integer(8), true);

			for (int i = 0; i < list.size(); i++) {
				objDiscip = list.get(i);

				// The row key joins the discipline and duration codes, so discipline 101 in
				// duration A gives "101-A", and rows for one discipline in different durations get
				// distinct keys.
				disciplinasTable.startRow(String.valueOf(objDiscip.getCdDiscip()+ "-" + objDiscip.getCdDuracao()));
				disciplinasTable.addAttributeToRow("cdDiscip", objDiscip.getCdDiscip());
				disciplinasTable.addAttributeToRow("descricao", objDiscip.getDsDiscip());
				disciplinasTable.addAttributeToRow("cdDuracao", objDiscip.getCdDuracao());

				disciplinasTable.addColumn("duracao", false, objDiscip.getDsDuracao(), null);
				disciplinasTable.addColumn("cdDiscip", false, objDiscip.getCdDiscip(), null);
				disciplinasTable.addColumn("descricao", true, objDiscip.getDsDiscip(), null);

			}

			this.getContext().putResponse("Disciplinas", disciplinasTable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getPeriodos(CSEFactory fact) {
		SelectInputValues inputValues = getPeriodosSelect(fact);

		this.getContext().putResponse("Periodos", inputValues);
	}

	/**
	 * Returns the periods of the current codLectivo, labelled in the request's language and led by
	 * an empty option. It depends on codLectivo already being set, which is why run calls it after
	 * GetAnosLectivos.
	 */
	private SelectInputValues getPeriodosSelect(CSEFactory fact) {
		SelectInputValues inputValues = new SelectInputValues();

		try {
			ArrayList<PeriodoData> list = fact.getPeriodoByPeriodoLectivo(this.getCodLectivo(), super.getContext().getDIFRequest()
					.getDIF2LanguageISO());
			PeriodoData objPer = null;

			inputValues.add("", "");
			for (PeriodoData objPer1 : list) {
				objPer = objPer1;
				inputValues.add(objPer.getCdDuracao(), objPer.getCdDuracaoCalc());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputValues;
	}

	public String getTurma() {
		return this.turma;
	}

	/**
	 * Writes a "Turmas" element with an empty first line plus one line per class of the teacher in
	 * the chosen year and period. The count attribute includes that empty line, so two classes
	 * give count 3.
	 */
	private void GetTurmas(Document dom, Element root) {
		try {
			Element rootElement = dom.createElement("Turmas");
			root.appendChild(rootElement);

			CSDFactory fact = CSDFactoryHome.getFactory();
			ArrayList<DocenteTurmaData> turmas = fact.getTurmas(this.getCodDocente(), this.getCodLectivo(), this.getCodPeriodo(),
					null);

			Element elementLine = null;
			DocenteTurmaData turmaData = null;

			elementLine = dom.createElement("L");
			elementLine.setAttribute("cdTurma", "");
			rootElement.appendChild(elementLine);
			int count = 1;
			for (int i = 0; i < turmas.size(); i++) {
				turmaData = turmas.get(i);
				elementLine = dom.createElement("L");
				elementLine.setAttribute("cdTurma", turmaData.getCdTurma());
				rootElement.appendChild(elementLine);
				count++;
			}
			rootElement.setAttribute("count", "" + count);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the filters from the request. Any exception makes it return false; otherwise the
	 * result comes from CheckParams. The season string is decoded here so the numeric codes are
	 * ready before any query runs.
	 */
	public boolean init() {
		DIFTrace objTrace = this.getContext().getDIFTrace();
		try {
			DIFRequest difReq = this.getContext().getDIFRequest();

			// Parâmetros gerais vindos do request.
			this.setCodLectivo(difReq.getStringAttribute("cdLectivo"));
			this.setCodPeriodo(difReq.getStringAttribute("cdDuracao"));
			this.setCodDocente(difReq.getIntegerAttribute("cd_funcionario", null));
			this.setCodDepartamento(difReq.getIntegerAttribute("cdDepart", null));

			this.setTurma(difReq.getStringAttribute("cdTurma"));
			this.setCurso(difReq.getIntegerAttribute("cdCurso", null));

			this.setEpoavaliacao(difReq.getStringAttribute("epoavaliacao", null));
			this.decodeEpoAva(this.getEpoavaliacao());

			prepareOrderByDisciplinas(difReq);

			return this.CheckParams(objTrace);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			objTrace.doTrace("....Exiting ListaDisciplinasDocentes.Init", 3);
		}
	}

	/**
	 * Ajax refresh after the academic year changes: periods, courses and classes all depend on the
	 * year, so all three are rebuilt. The result of init is not checked, so these lists are
	 * produced even without a teacher code.
	 */
	@AjaxMethod(resultType = "XML")
	public void loadAnoLectivo (HttpServletRequest request, Document dom) {
		this.init();
		CSEFactory fact = CSEFactoryHome.getFactory();
	
		Element root = dom.getDocumentElement();
		
		SelectInputValues inputValuesPer = getPeriodosSelect(fact);
		inputValuesPer.toXML(dom, root, "Periodos");
		
		SelectInputValues inputValuesCur = getCursosSelect(fact);
		inputValuesCur.toXML(dom, root, "Cursos");
		
		this.GetTurmas(dom, root);
	}
	
	/**
	 * Ajax refresh after the period changes. Only courses and classes depend on the period, so the
	 * period list is left alone.
	 */
	@AjaxMethod(resultType = "XML")
	public void loadDuracao (HttpServletRequest request, Document dom) {
		this.init();
		CSEFactory fact = CSEFactoryHome.getFactory();
	
		Element root = dom.getDocumentElement();
			
		SelectInputValues inputValuesCur = getCursosSelect(fact);
		inputValuesCur.toXML(dom, root, "Cursos");
		
		this.GetTurmas(dom, root);
	}	
	
	
	/**
	 * Each column takes a sort mode and an indicator from its form fields. The current page comes
	 * from Disciplinas_pageCounter and the page size from NUM_PAGS.
	 */
	private void prepareOrderByDisciplinas(DIFRequest req) {
				 		
		String cdDuracaoMode = (String) req.getAttribute("Disciplinas_FORM_duracao");
		String cdDuracaoInd = (String) req.getAttribute("Disciplinas_FORM_IND_duracao");
		String cdDiscipMode = (String) req.getAttribute("Disciplinas_FORM_cdDiscip");
		String cdDiscipInd = (String) req.getAttribute("Disciplinas_FORM_IND_cdDiscip");
		String descMode = (String) req.getAttribute("Disciplinas_FORM_descricao");
		String descInd = (String) req.getAttribute("Disciplinas_FORM_IND_descricao");  
		String pageCounter = (String) req.getAttribute("Disciplinas_pageCounter");
		String numRowsPages = (String) req.getAttribute("NUM_PAGS");
		   
		this.discOrderBy = CSEFactoryHome.getFactory().getNewOrderByClause(2);
		discOrderBy.setNumPages(pageCounter);
	    discOrderBy.setRowsPerPage(numRowsPages);
	    discOrderBy.addProperty("CdDuracao", cdDuracaoMode, cdDuracaoInd);
	    discOrderBy.addProperty("CdDiscip", cdDiscipMode, cdDiscipInd);
	    discOrderBy.addProperty("DsDiscip", descMode, descInd);
	   
	}
	
	
	/**
	 * Order matters here: GetAnosLectivos may fill in codLectivo, which the later lists read. Most
	 * helpers catch and print their own exceptions, so one failing list does not stop the rest;
	 * only an exception that escapes to this method becomes a TaskException.
	 */
	public boolean run() {
		DIFTrace objTrace = this.getContext().getDIFTrace();
		Document dom = this.getContext().getXMLDocument();
		Element root = null;
		try {
			root = dom.getDocumentElement();

			CSEFactory fact = CSEFactoryHome.getFactory();
			
			this.GetAnosLectivos(fact);
			this.getPeriodos(fact);
			this.GetEpocasAvaliacao(fact);
			this.GetListaDepartamentos(dom, root, objTrace);
			this.GetTurmas(dom, root);
			this.getCursos(fact);
			this.GetListaDisciplinas(dom, root, objTrace);
			this.WriteFilterDataToXML();
			return true;
		} catch (Exception e) {
			throw new TaskException("Erro na lista de disciplinas de docentes .", e);
		}
	}

	public void setCodDepartamento(Integer codDepartamento) {
		this.codDepartamento = codDepartamento;
	}

	public void setCodDocente(Integer codDocente) {
		this.codDocente = codDocente;
	}

	public void setCodEpAvaliacao(Integer codEpAvaliacao) {
		this.codEpAvaliacao = codEpAvaliacao;
	}

	public void setCodGruAva(Integer codGruAva) {
		this.codGruAva = codGruAva;
	}

	public void setCodLectivo(String codLectivo) {
		this.codLectivo = codLectivo;
	}

	public void setCodPeriodo(String codPeriodo) {
		this.codPeriodo = codPeriodo;
	}

	
	private void setCurso(Integer curso) {
		this.curso = curso;
	}

	public void setEpoavaliacao(String epoavaliacao) {
		this.epoavaliacao = epoavaliacao;
	}

	public void setTurma(String turma) {
		this.turma = turma;
	}

	/**
	 * Echoes the current filters back so the form keeps its selections. Null values become empty
	 * strings, except cdLectivo, which is passed as it is.
	 */
	private void WriteFilterDataToXML() {
		this.getContext().putResponse("cdLectivo", this.getCodLectivo());
		this.getContext().putResponse("cdDuracao", this.getCodPeriodo() != null ? this.getCodPeriodo() : "");
		this.getContext().putResponse("cd_funcionario", this.getCodDocente() != null ? this.getCodDocente().toString() : "");
		this.getContext().putResponse("cdDepart", this.getCodDepartamento() != null ? this.getCodDepartamento().toString() : "");
		this.getContext().putResponse("cdTurma", this.getTurma() != null ? this.getTurma() : "");
		this.getContext().putResponse("cdCurso", this.getCurso() != null ? this.getCurso() + "" : "");
		this.getContext().putResponse("epoavaliacao", this.getEpoavaliacao() != null ? this.getEpoavaliacao() : "");
	}

}
