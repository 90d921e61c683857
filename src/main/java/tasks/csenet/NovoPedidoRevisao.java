/*
 * Builds the XML for a grade review request task from request attributes and two data lookups.
 * init copies seven key codes and a response-days value into typed fields. validator throws when
 * any of the seven codes is missing or empty. run loads the student's assessment and the grade
 * review type, then writes everything as attributes of one new element. The String setters store
 * null instead of throwing on bad numbers, and validator only checks the raw strings, so a field
 * run reads can be null even when validation passed.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import model.cse.dao.AvaliacaoAlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.TiposRevisaoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;

import util.SimNaoData;

/**
 * Prepara, carregando dados adicionais, o XML da tarefa de análise para pedido
 * de revisão
 * 
 */
public class NovoPedidoRevisao extends DIFBusinessLogic {
	/**
	 * Together these seven codes are the key passed to getAvaliacaoAluno in run, and they are
	 * echoed back in the XML.
	 */
	String cdLectivo;
	Long cdAluno;
	Long cdDiscip;
	String cdDuracao;
	Integer cdGruAva;
	Integer cdAvalia;
	Integer cdCurso;
	
	/**
	 * Set in run from the review type and read only by WriteFilterDataToXML.
	 */
	String pagamento;
	String valorPagamento;

	Integer diasResposta;

	/**
	 * Devolve true se pode prosseguir com o handle, false caso contrário
	 */
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		DIFTrace objTrace = getContext().getDIFTrace();

		try {
			// Each attribute is cast to String, so a value of another type throws
			// ClassCastException; the catch traces it at level 0 and returns false.
			setCdLectivo((String)request.getAttribute("cdLectivo"));
			setCdAluno((String)request.getAttribute("cdAluno"));
			setCdDiscip((String)request.getAttribute("cdDiscip"));
			setCdDuracao((String)request.getAttribute("cdDuracao"));
			setCdGruAva((String)request.getAttribute("cdGruAva"));
			setCdAvalia((String)request.getAttribute("cdAvalia"));
			setCdCurso((String)request.getAttribute("cdCurso"));
			// Unlike the seven codes, validator does not check this value, so a missing or
			// non-numeric one just leaves diasResposta null.
			setDiasResposta((String)request.getAttribute("REV_NOTAS_DIASRESPOSTA"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + e.getMessage(), 0);

			return false;
		}
	}

	
	/*
	 * (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator() {
		DIFRequest request = getContext().getDIFRequest();
		
		// Only presence and length are tested, so a code such as "abc" passes here even though its
		// numeric setter stores null for it.
		if (((String)request.getAttribute("cdLectivo")) == null || ((String)request.getAttribute("cdLectivo")).length() <= 0 || ((String)request.getAttribute("cdAluno")) == null ||((String)request.getAttribute("cdAluno")).length() <= 0 || ((String)request.getAttribute("cdDiscip")) == null ||((String)request.getAttribute("cdDiscip")).length() <= 0 || ((String)request.getAttribute("cdDuracao")) == null ||((String)request.getAttribute("cdDuracao")).length() <= 0 || ((String)request.getAttribute("cdGruAva")) == null ||((String)request.getAttribute("cdGruAva")).length() <= 0 || ((String)request.getAttribute("cdAvalia")) == null ||((String)request.getAttribute("cdAvalia")).length() <= 0 || ((String)request.getAttribute("cdCurso")) == null ||((String)request.getAttribute("cdCurso")).length() <= 0){
			throw new TaskException("Parametros da p\u00ef\u00bf\u00bdgina incorrectos!");
		}
	}

	
	
	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#run()
	 */
	public boolean run() {
		try {
			Document dom = getContext().getXMLDocument();
			
			// If no assessment is found and null comes back, WriteFilterDataToXML throws on its
			// first use, and the catch below returns false.
			AvaliacaoAlunoData avaliacao = CSEFactoryHome.getFactory().getAvaliacaoAluno(getCdLectivo(), getCdCurso(), getCdAluno(), getCdDiscip(), getCdDuracao(), getCdGruAva(), getCdAvalia());
			
			TiposRevisaoData tipoRevisao = CSEFactoryHome.getFactory().getTipoRevisao(TiposRevisaoData.REVISAO_NOTA);
			// Payment is marked as required exactly when the grade review type has a non-empty
			// emolument code; pagamento holds the localized yes or no for the request's language.
			if(tipoRevisao.getCdEmolumento() == null || tipoRevisao.getCdEmolumento().length() == 0){
				pagamento= SimNaoData.getNo(getContext().getDIFRequest().getLanguage());
				valorPagamento="";
			}
			else{
				pagamento= SimNaoData.getYes(getContext().getDIFRequest().getLanguage());
				valorPagamento="";
			}			
			
			WriteFilterDataToXML(dom, avaliacao);
			
			return true;

		} catch (Exception ex) {
			ex.printStackTrace();
			getContext().getDIFTrace().doTrace("...." + ex.getMessage(), 1);
			return false;
		}

	}

	/**
	 * Escreve os atributos calculados
	 * 
	 * @param dom
	 */
	private void WriteFilterDataToXML(Document dom, AvaliacaoAlunoData avaliacao) {
		Element root = dom.getDocumentElement();

		// Each call appends a new TaskAtributes child under the existing root; existing nodes are
		// left as they are.
		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);

		// The request codes are written back as strings, with cdAvalia stored under the name
		// cdAvaliacao; a field whose parsing failed is passed as null.
		rootElement.setAttribute("cdLectivo", getCdLectivo() != null ? getCdLectivo().toString() : null);
		rootElement.setAttribute("cdDuracao", getCdDuracao() != null ? getCdDuracao().toString() : null);
		rootElement.setAttribute("cdAluno", getCdAluno() != null ? getCdAluno().toString() : null);
		rootElement.setAttribute("cdDiscip", getCdDiscip() != null ? getCdDiscip().toString() : null);
		rootElement.setAttribute("cdGruAva", getCdGruAva() != null ? getCdGruAva().toString() : null);
		rootElement.setAttribute("cdAvaliacao", getCdAvalia() != null ? getCdAvalia().toString() : null);
		rootElement.setAttribute("cdCurso", getCdCurso() != null ? getCdCurso().toString() : null);
		
		// The cod* attributes take the formatted values from the loaded assessment, while the cd*
		// ones above carry the raw keys.
		rootElement.setAttribute("codLectivo", avaliacao.getCdLectivoFmt());
		rootElement.setAttribute("codDuracao", avaliacao.getCdDuracaoFmt());
		rootElement.setAttribute("dtAvaliacao", avaliacao.getDtAvalia());
		rootElement.setAttribute("codDiscip", avaliacao.getCdDiscipFmt());
		rootElement.setAttribute("ntOriginal", avaliacao.getNrAvalia());
		
		rootElement.setAttribute("pagamento", pagamento);
		rootElement.setAttribute("valorPagamento", valorPagamento);
		rootElement.setAttribute("diasderesposta",
				getDiasResposta() != null ? getDiasResposta().toString() : null);
	}

	public Long getCdAluno() {
		return cdAluno;
	}

	public void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}

	/**
	 * Long.decode accepts decimal, 0x or # hexadecimal and leading-zero octal forms, so "0x1A"
	 * stores 26; null or an unparsable string stores null.
	 */
	public void setCdAluno(String cdAluno) {
		try {
			if (cdAluno != null) {
				this.cdAluno = Long.decode(cdAluno);
			} else {
				this.cdAluno = null;
			}
		} catch (NumberFormatException nfe) {
			this.cdAluno = 	null;
		}
	}

	public Integer getCdAvalia() {
		return cdAvalia;
	}

	public void setCdAvalia(Integer cdAvalia) {
		this.cdAvalia = cdAvalia;
	}

	public void setCdAvalia(String cdAvalia) {
		try {
			// new Integer(null) also throws NumberFormatException, so a missing attribute and a
			// malformed one both end as null.
			this.cdAvalia = new Integer(cdAvalia);
		} catch (NumberFormatException nfe) {
			this.cdAvalia = null;
		}
	}

	public Long getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(Long cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		try {
			if (cdDiscip != null) {
				this.cdDiscip = Long.decode(cdDiscip);
			} else {
				this.cdDiscip = null;
			}
		} catch (NumberFormatException nfe) {
			this.cdDiscip = 	null;
		}
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public Integer getCdGruAva() {
		return cdGruAva;
	}

	public void setCdGruAva(Integer cdGruAva) {
		this.cdGruAva = cdGruAva;
	}

	
	public void setCdGruAva(String cdGruAva) {
		try {
			this.cdGruAva = new Integer(cdGruAva);
		} catch (NumberFormatException nfe) {
			this.cdGruAva = null;
		}
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public Integer getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		try {
			this.cdCurso = new Integer(cdCurso);
		} catch (NumberFormatException nfe) {
			this.cdCurso = null;
		}
	}

	public Integer getDiasResposta() {
		return diasResposta;
	}

	public void setDiasResposta(Integer diasResposta) {
		this.diasResposta = diasResposta;
	}

	/**
	 * Same null-on-failure parsing: "5" gives 5, while "" or null gives null.
	 */
	public void setDiasResposta(String diasResposta) {
		try {
			this.diasResposta = new Integer(diasResposta);
		} catch (NumberFormatException nfe) {
			this.diasResposta = null;
		}
	}
}
