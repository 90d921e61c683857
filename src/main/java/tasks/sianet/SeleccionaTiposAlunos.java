/*
 * Reads a duration code, a function name and a colon-separated list of selected student-type ids
 * from the request in init. In run it loads every enrolment student type for the request language
 * and splits them between two lists on the document root: "TipoAlunoList" for types not selected
 * and "MyTiposAlunoList" for selected ones, each with a count attribute. run then adds a
 * "TaskAtributes" element with the duration, its description looked up by id, and the function.
 * init must run first, because the instance fields it fills feed both steps.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.TipoAlunoData;
import model.sia.dao.SIAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.taskexceptions.sianet.SIANetException;

public class SeleccionaTiposAlunos extends MatriculasBaseLogic{

	public static final String ACTION_REDIRECT = "REDIRECT";
	public static final String ITEM_SEPARATOR = ":";
	
	private String duracao = "";
	private String function = "";
	private String tiposalunos = "";
	
	/**
	 * Every type lands in exactly one of the two lists, so the two counts always add up to the
	 * number of types loaded.
	 */
	private void buildMyTiposAlunos(Document dom, String tiposAlunos) throws SQLException
	{
		String[] tiposId = null;
		// For example, "A:B" gives ids A and B. An empty string gives one empty id, which matches
		// only a type whose code is empty. A lone ":" gives an empty array, which sends every type
		// to the unselected list.
		tiposId = tiposAlunos.split(ITEM_SEPARATOR);

		ArrayList<TipoAlunoData> listaAllTiposAluno = CSEFactoryHome.getFactory().getTiposAlunoInscricao(super.getContext().getDIFRequest().getDIF2LanguageISO());
		
		Element root = dom.getDocumentElement();
		
				
		Element tiposElement = dom.createElement("TipoAlunoList");
		root.appendChild(tiposElement);
		Element tiposElementLine = null;
		
		
		Element myTiposElement = dom.createElement("MyTiposAlunoList");
		root.appendChild(myTiposElement);
		Element myTiposElementLine = null;
		
		int tiposAlunosCounter = 0;
		int myTiposAlunosCounter = 0;
		
		// Fresh "L" elements are built on each pass, and only the one for the chosen list is
		// filled and attached.
		for (TipoAlunoData tipoAlunoObj : listaAllTiposAluno) {
			
			tiposElementLine = dom.createElement("L");	
			myTiposElementLine = dom.createElement("L");
			
			// split never returns null, so only an empty array reaches the else branch.
			if(tiposId != null && tiposId.length > 0)
			{
				// A type is selected when it matches any of the selected ids
				boolean seleccionado = false;
				for(String idTipo : tiposId)	
				{
					if(tipoAlunoObj.getCdTipAlu().equals(idTipo))
					{
						seleccionado = true;
						break;
					}
				}
				if(seleccionado)
				{
					myTiposAlunosCounter ++;
					// String concatenation writes a null code or description as the text "null"
					// rather than failing.
					myTiposElementLine.setAttribute("tipoAlunoId", "" + tipoAlunoObj.getCdTipAlu());
					myTiposElementLine.setAttribute("descricao", "" + tipoAlunoObj.getDsTipAlu());
					myTiposElement.appendChild(myTiposElementLine);
				}
				else
				{
					tiposAlunosCounter ++;
					tiposElementLine.setAttribute("tipoAlunoId", "" + tipoAlunoObj.getCdTipAlu());
					tiposElementLine.setAttribute("descricao", "" + tipoAlunoObj.getDsTipAlu());
					tiposElement.appendChild(tiposElementLine);
				}
			}
			else
			{
				tiposAlunosCounter ++;
				tiposElementLine.setAttribute("tipoAlunoId", "" + tipoAlunoObj.getCdTipAlu());
				tiposElementLine.setAttribute("descricao", "" + tipoAlunoObj.getDsTipAlu());
				tiposElement.appendChild(tiposElementLine);
			}
			
			
		}
		
		tiposElement.setAttribute("count",String.valueOf(tiposAlunosCounter));
		myTiposElement.setAttribute("count",String.valueOf(myTiposAlunosCounter));
		
		// Both elements are already children of the root, so appending them again only moves them
		// to the end, keeping their relative order.
		dom.getDocumentElement().appendChild(tiposElement);
		dom.getDocumentElement().appendChild(myTiposElement);
		

		
	}

	public String getDuracao() {
		return duracao;
	}

	public String getFunction() {
		return function;
	}
	@Override
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		
		// These fields keep whatever the request gives, including null, and the getters and
		// setters work on the same values.
		duracao = request.getStringAttribute("duracao");
		function = request.getStringAttribute("function");
		tiposalunos = request.getStringAttribute("tiposSeleccionados");
		
		
		return super.init();
	}

	@Override
	public boolean run() {
		Document dom = getContext().getXMLDocument();
		
		try{
			// The lists are written before the task attributes, so in the document the lists come
			// before TaskAtributes.
			buildMyTiposAlunos(dom, tiposalunos);
			writeTaskAttributes(dom);
		}catch (SQLException e) {
			e.printStackTrace();
			// Any database failure in either step aborts the task and is reported as a
			// SIANetException with the request attached.
			throw new SIANetException("Erro a obter os dados da base de dados",e,getContext().getDIFRequest());
		}
		
		return super.run();
	}

	/**
	 * Builds the same two lists into a caller-supplied document, running validator only when init
	 * succeeds. The request must carry a cdDuracao attribute, because toString is called on it.
	 * Database errors are printed and swallowed, so the document may be left partly built.
	 */
	public void saveAndGetTiposAluno(HttpServletRequest request, Document dom){
		
		
		if(init())
		{
			validator();
		}
		String duracao = request.getAttribute("cdDuracao").toString();
		
		try
		{
			buildMyTiposAlunos(dom,tiposalunos);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public void setDuracao(String duracao) {
		this.duracao = duracao;
	}

	public void setFunction(String function) {
		this.function = function;
	}
	
	
	@Override
	public void validator() throws TaskException {
		super.validator();
	}
	
	/**
	 * The description comes from a lookup keyed by the duration code read in init, and it is set
	 * as duracaoDesc next to the raw code and the function.
	 */
	private void writeTaskAttributes(Document dom) throws SQLException{

		Element root = dom.getDocumentElement();
		
		Element rootElement = dom.createElement("TaskAtributes");
		
		String descDuracao = SIAFactoryHome.getFactory().getDuracaoById(getDuracao());			
		
		root.appendChild(rootElement);
		
		rootElement.setAttribute("duracaoDesc", descDuracao);
		
		rootElement.setAttribute("duracao", getDuracao());
		rootElement.setAttribute("function", getFunction());


	}

}
