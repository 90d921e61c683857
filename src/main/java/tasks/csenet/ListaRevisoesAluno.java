/*
 * Renders one student's revision requests, each with an original and a revised grade, into the
 * task's XML document, together with lookup lists, the student's details and the active filter
 * values. validator requires cdCurso and cdAluno on the request. init then reads those codes, the
 * filter codes and the export-error map from the session. run writes, in order, the two state
 * lists, the Aluno element, the RevisoesAluno table with its ExportAll summary and TaskAtributes,
 * and then clears the export errors from the session. Every XML builder reads fields set in init,
 * so init has to run before run.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.csd.dao.DocenteTurmaData;
import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.EstadosPedidoRevisaoData;
import model.cse.dao.PedidosRevisaoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;

public class ListaRevisoesAluno extends DIFBusinessLogic {

	private Long cdAluno;	
	private Integer cdCurso;
	
	private String codDuracao;
	
	private Integer codEstado;

	/**
	 * Maps "nrPedido-cdLectivo" keys to an export problem message that is shown on the matching
	 * row; it is never null after init, because setExportProblems swaps null for an empty map.
	 */
	@SuppressWarnings("unchecked")
    private HashMap<String, String> exportProblems;

	/**
	 * Filter on whether the grade changed: "S" selects true and "N" selects false, while any other
	 * value leaves the filter off.
	 */
	private String notaAlterada;

	/**
	 * Queries requests filtered by course, state, student and the grade-changed flag, and appends
	 * one pedido element per request under RevisoesAluno. Rows whose request is ready to export
	 * carry an exportaNota key, and all those keys are also joined into the ExportAll element.
	 */
	private void buildPedidosRevisaoAlunoTable(Document dom) {
		Element root = dom.getDocumentElement();		
		Element head = dom.createElement("RevisoesAluno");
		root.appendChild(head);
		Element element = null;
		try {
		    // Null means no filter, so notaAlterada "S" passes true while null or "X" passes null.
		    Boolean ntAlterada = null;
            if (getNotaAlterada() != null && getNotaAlterada().equals("S"))
                ntAlterada = new Boolean(true);
            else if (getNotaAlterada() != null && getNotaAlterada().equals("N"))
                ntAlterada = new Boolean(false);
		    
			ArrayList<PedidosRevisaoData> pedidosRevisao = 
			    CSEFactoryHome.getFactory().getAllPedidosRevisao(null, null, null, getCdCurso(), null, getCodEstado(), null, 
			                                                      getCdAluno(), null, ntAlterada, null);
			// Stays null when no row is ready to export, so ExportAll then gets a null data
			// attribute.
			String exportAll = null;
			
			// A null result leaves RevisoesAluno without a count, and no ExportAll element is
			// added.
			if (pedidosRevisao != null) {
				head.setAttribute("count", String.valueOf(pedidosRevisao.size()));
				for (int i = 0; i < pedidosRevisao.size(); i++) {
				    PedidosRevisaoData pedido = pedidosRevisao.get(i);							
					element = dom.createElement("pedido");
					element.setAttribute("nrPedido",      pedido.getNrPedido());
					element.setAttribute("dtPedido",      pedido.getDtPedidoFMT());
					element.setAttribute("cdEstado",      pedido.getCdEstado());
					element.setAttribute("dsDiscip",      pedido.getDsDisciplina());
					element.setAttribute("ntOriginal",    pedido.getNrNotaOrgFMT());
					element.setAttribute("ntRevista",     pedido.getNrNotaRevFMT());					
					
					element.setAttribute("cdLectivo",     pedido.getCdLectivo());
					element.setAttribute("dsLectivo",     pedido.getDsLectivo());
					
					element.setAttribute("codDocente",    pedido.getCdDocente());
					
					if (this.isReadyToExport(pedido)) {
					    String notaExport = pedido.getCdLectivo() + "-" + pedido.getCdCurso() + "-" +
					                        pedido.getCdAluno() + "-" + pedido.getCdDiscip() + "-" +
					                        pedido.getCdDuracao() + "-" + pedido.getCdGruAva() + "-" +
					                        pedido.getCdAvalia() + "-" + pedido.getNrNotaRev() + "-" +
					                        pedido.getNrPedido();
					    
					    element.setAttribute("exportaNota", notaExport);
					    
					    // Keys are joined with '#', so two ready rows K1 and K2 give "K1#K2".
					    if (exportAll == null)
					        exportAll = notaExport;
					    else
					        exportAll = exportAll + "#" + notaExport;
					    
					    // The lookup key is nrPedido, a dash and cdLectivo (for example "7" and
					    // "X" give "7-X"), which is the key form of the session's export-error
					    // map.
					    if (this.getExportProblems().containsKey(pedido.getNrPedido() + '-' + pedido.getCdLectivo()))
					            element.setAttribute("exportProblem", this.getExportProblems().get(pedido.getNrPedido() + '-' + pedido.getCdLectivo()));
					} else {
					    element.setAttribute("exportaNota", null);
					}
					
					// Long.decode throws NumberFormatException on a non-numeric discipline code,
					// and the SQLException catch below does not handle it, so it reaches run's
					// catch and run returns false.
					getDocentesDisicp(dom, element, CSEFactoryHome.getFactory(),
							Long.decode(pedido.getCdDiscip()),pedido.getCdLectivo(),pedido.getCdDuracao() );					
					head.appendChild(element);
				}
			    element = dom.createElement("ExportAll");
			    element.setAttribute("data", exportAll);
			    root.appendChild(element);
			} 
		} catch (SQLException e) {
			e.printStackTrace();
			 throw new TaskException(e.getMessage());
		}
	}
	 
	
	/**
	 * Appends an Aluno element with the student's number and name. When the student has a course
	 * code, a second lookup adds the course name and code. An unknown student leaves Aluno empty.
	 */
	private void getAluno(Document dom, Element root, CSEFactory fact)
			throws SQLException {
		Element rootElement = dom.createElement("Aluno");
		root.appendChild(rootElement);
		AlunoData aluno = fact.getAluno(this.getCdCurso(), this.getCdAluno());
		if (aluno != null) {
			rootElement.setAttribute("nrAluno", aluno.getCdAluno() != null ? aluno
					.getCdAluno().toString() : null);
			rootElement.setAttribute("nomeAluno",
					aluno.getNmAlunoInt() != null ? aluno.getNmAlunoInt()
							.toString() : null);
			if (aluno.getCdCurso() != null) {
				CursoData curso = fact.getCurso(new Integer(aluno.getCdCurso()));
				rootElement.setAttribute("dsCurso", curso.getNmCurso() != null ? curso
						.getNmCurso().toString()
						: null);
				rootElement.setAttribute("cdCurso",
						curso.getCdCurso() != null ? curso.getCdCurso().toString()
								: null);
			}

		}
	}
	public Long getCdAluno() {
		return cdAluno;
	}

	public Integer getCdCurso() {
		return this.cdCurso;
	}

	
	public String getCodDuracao() {
        return this.codDuracao;
    }

	
	public Integer getCodEstado() {
        return this.codEstado;
    }
	
	/**
	 * Appends a Docentes element under the given row: one empty L line first, then one L per
	 * teacher found for the discipline, year and duration. Values are built with "" +, so a null
	 * name is written as the text "null".
	 */
	private void getDocentesDisicp(Document dom, Element root, CSEFactory fact, Long discip , String lectivo, String duracao)
    throws SQLException {
Element rootElement = dom.createElement("Docentes");
root.appendChild(rootElement);

Element elementLine = null;
		
elementLine = dom.createElement("L");
rootElement.appendChild(elementLine);
		
ArrayList<DocenteTurmaData> estados = fact.getAllDocenteByDiscip(lectivo, duracao , discip);
DocenteTurmaData objPer = null;
    for (int i = 0; i < estados.size(); i++) {
        objPer = (DocenteTurmaData) estados.get(i);
        elementLine = dom.createElement("L");
        elementLine.setAttribute("cdDocente", "" + objPer.getCdDocente());
        elementLine.setAttribute("nmDocente", "" + objPer.getNome());
        rootElement.appendChild(elementLine);
    }
}

	private void getEstados(Document dom, Element root, CSEFactory fact) throws SQLException {
		getEstados(dom, root, fact, "Estados", false);
	}
	
	/**
	 * Lists every revision state as an L line with code and description, under an element named
	 * nome; when whiteline is true, an empty L line comes first.
	 */
	private void getEstados(Document dom, Element root, CSEFactory fact, String nome, boolean whiteline)
		throws SQLException {
	
		Element rootElement = dom.createElement(nome);
		root.appendChild(rootElement);
		
		Element elementLine = null;
		
		if (whiteline) {			
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
		}
		
		ArrayList<EstadosPedidoRevisaoData> estados = fact.getEstadosPedidoRevisao();
		EstadosPedidoRevisaoData objPer = null;
		
		for (int i = 0; i < estados.size(); i++) {
			objPer = (EstadosPedidoRevisaoData) estados.get(i);
			elementLine = dom.createElement("L");
			elementLine.setAttribute("codEstado", "" + objPer.getCdEstado());
			elementLine.setAttribute("descEstado", "" + objPer.getDsEstado());
			rootElement.appendChild(elementLine);
		}	
	}
	
	private void getEstadosWhiteLine(Document dom, Element root, CSEFactory fact) throws SQLException {
		getEstados(dom, root, fact, "EstadosWhiteLine", true);
	}
	
    @SuppressWarnings("unchecked")
    private HashMap<String, String> getExportProblems() {
        return this.exportProblems;
    }

    
    public String getNotaAlterada() {
        return this.notaAlterada;
    }

	/**
	 * Returns false, after tracing, if any read or conversion throws. Non-numeric cdCurso, cdAluno
	 * or state codes do not throw here, because their String setters turn them into null.
	 */
	public boolean init() { // load parameters
		DIFRequest request = getContext().getDIFRequest();
		DIFSession session =  getContext().getDIFSession();
		boolean retorno = false;
		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			
			this.setCodDuracao((String)session.getValue(SigesNetSessionKeys.SER_RECLAMACAO_CD_DURACAO));
			this.setCodEstado((String)session.getValue(SigesNetSessionKeys.SER_RECLAMACAO_CD_ESTADO));
			this.setNotaAlterada((String)session.getValue(SigesNetSessionKeys.SER_RECLAMACAO_NT_ALTERADA));
			this.setCdCurso((String)(String)request
					.getAttribute("cdCurso"));
			this.setCdAluno((String)(String)request
					.getAttribute("cdAluno"));
			
			this.setExportProblems((HashMap) session.getValue(SigesNetSessionKeys.EXPORT_ERRORS));
			
			retorno = true;
		} 
		catch (Exception e) {
			e.printStackTrace();
			objTrace
					.doTrace("..." + DIFTrace.causeMessage(e), 0);
		}
		catch (Throwable e) {
			throw e;
		}
		return retorno;
	}
	
    /**
     * A request is ready when its state code equals CONCLUIDO and its revised grade parses as a
     * number of at least zero. For example "12.5" is ready, while "-1" and "abc" are not, since
     * any parse failure yields false.
     */
    private boolean isReadyToExport(PedidosRevisaoData pedido) {
        try {
            if (pedido.getCdEstado() != null &&
                new Integer(pedido.getCdEstado()).equals(EstadosPedidoRevisaoData.CONCLUIDO) &&
                pedido.getNrNotaRev() != null &&
                new Float(pedido.getNrNotaRev()) >= 0)
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }
	
	/**
	 * Returns false, after tracing the message, if any step throws; XML already appended by
	 * earlier steps stays in the document.
	 */
	public boolean run() {
		// Obter lista
		try {
			Document dom = getContext().getXMLDocument();
			Element root = dom.getDocumentElement();

			CSEFactory cseFact = CSEFactoryHome.getFactory();
			
			getEstados(dom, root, cseFact);
			getEstadosWhiteLine(dom, root, cseFact);
			getAluno(dom,root,cseFact);
		
			this.buildPedidosRevisaoAlunoTable(dom);

			
			this.WriteFilterDataToXML(dom);
						
			// Export errors are cleared only after the table has shown them, so each set of
			// problems is displayed on one run only.
			DIFSession objSession = getContext().getDIFSession();
            objSession.putValue(SigesNetSessionKeys.EXPORT_ERRORS, null);
			
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			getContext().getDIFTrace().doTrace("...." + ex.getMessage(),
					1);
			return false;
		}
	}

	public void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}

	/**
	 * Long.decode also accepts hex and octal forms, so "0x10" gives 16 and "010" gives 8; null or
	 * unparseable text gives null.
	 */
	public void setCdAluno(String cdAluno) {
        try {
        	if (cdAluno != null)
        		this.cdAluno = Long.decode(cdAluno);
        	else
        		this.cdAluno = null;
        }
        catch (NumberFormatException nfe) {
        	this.cdAluno = null;
        }        
    }
    
	public void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}
	
	/**
	 * A null or non-numeric string makes the Integer constructor throw NumberFormatException, so
	 * the course is left null.
	 */
	public void setCdCurso(String cdCurso) {
        try {
            this.cdCurso = new Integer(cdCurso);
        }
        catch (NumberFormatException nfe) {
            this.cdCurso = null;
        }
    }
	
	
	public void setCodDuracao(String codDuracao) {
        this.codDuracao = codDuracao;
    }
	
	public void setCodEstado(Integer codEstado) {
        this.codEstado = codEstado;
    }
	
	/**
	 * Null or non-numeric state text leaves codEstado null, which passes no state filter to the
	 * query.
	 */
	public void setCodEstado(String codEstado) {
        try {
            this.codEstado = new Integer(codEstado);
        }
        catch (NumberFormatException nfe) {
            this.codEstado = null;
        }
    }
    

    /**
     * Substitutes an empty map for null, so the containsKey and get calls in
     * buildPedidosRevisaoAlunoTable need no null check.
     */
    @SuppressWarnings("unchecked")
    private void setExportProblems(HashMap<String, String> exportProblems) {
        if (exportProblems == null)
            this.exportProblems = new HashMap<String, String>();
        else
            this.exportProblems = exportProblems;
    }


    public void setNotaAlterada(String notaAlterada) {
        this.notaAlterada = notaAlterada;
    }

	/**
	 * Checks only that both attributes are present; non-numeric values become null later, in the
	 * init setters.
	 */
	@Override
	public void validator() {
		DIFRequest request = getContext().getDIFRequest();
		if (request.getAttribute("cdCurso") != null 
				&& request.getAttribute("cdAluno") != null  ) {
			return;
		}
		throw new TaskException("Erro nos parametros da p\u00ef\u00bf\u00bdgina!");
	}
	
	/**
	 * Echoes the filter values into a TaskAtributes element, with null for any unset value.
	 */
	private void WriteFilterDataToXML(Document dom) {
		Element root = dom.getDocumentElement(); 
		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);
		
		rootElement.setAttribute("cdEstado", this.getCodEstado() != null?
				this.getCodEstado().toString():null);
		
		rootElement.setAttribute("cdDuracao", this.getCodDuracao() != null?
                this.getCodDuracao().toString():null);
		
		rootElement.setAttribute("ntAlterada", this.getNotaAlterada() != null?
                this.getNotaAlterada().toString():null);
				
		rootElement.setAttribute("cdAluno", this.getCdAluno() != null?
				this.getCdAluno().toString():null);
		
		rootElement.setAttribute("cdCurso", this.getCdCurso() != null?
				this.getCdCurso().toString():null);
		
	}
}
