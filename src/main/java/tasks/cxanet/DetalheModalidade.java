/*
 * Builds the detail view of one modalidade of a propina for the current conta's curso. It produces
 * a paged Items table, a paged Prestacoes table, a Modalidade element carrying the summed
 * prestacao value, and the itemPago request value echoed back. run loads the curso and calls
 * buildItems, buildPrestacoes and buildModalidade in that order. buildModalidade must follow
 * buildPrestacoes because convertTotal reads the valorTotal and moeda that buildPrestacoes
 * accumulates, and validator must set conta before run.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cxa.ContaCorrenteData;
import model.cxa.ItemData;
import model.cxa.ModalidadeData;
import model.cxa.PrestacaoData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

/** 
* Visualizar Modalidade
* 
*/ 

public class DetalheModalidade extends DIFBusinessLogic {

	private String anoLectivo;
	private String codPropina;
	private String codModalidade;
	private String numItem;
	/**
	 * Page number for the Items table, passed as text to its order-by clause; Prestacoes has its
	 * own counter, while both tables share numRowsPages as the page size.
	 */
	private String itemsPageCounter;
	private String numRowsPages;
	private String prestacoesPageCounter;
	private ContaCorrenteData conta;
	/**
	 * Token after the space in the last non-empty prestacao descValor; it starts empty so
	 * convertTotal appends nothing rather than null when no prestacao has a value.
	 */
	private String moeda = "";
	private String itemPago;
	
	/**
	 * Running sum of every prestacao value, added to by buildPrestacoes and read by convertTotal;
	 * run does not reset it before adding.
	 */
	private BigDecimal valorTotal = new BigDecimal(0);
	
	/**
	 * Fills the Items datatable with one page of items; the separate count query gives the total
	 * number of pages for the pager.
	 */
	private void buildItems(Document dom, Integer preco) throws SQLException {
		Datatable datatable;
		OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);
		orderBy.setNumPages(this.itemsPageCounter);
		orderBy.setRowsPerPage(this.numRowsPages);
		
		ArrayList<ItemData> items = CXAFactoryHome.getFactory().getItems(anoLectivo, preco, Integer.valueOf(this.codPropina), Integer.valueOf(this.codModalidade), Integer.valueOf(this.numItem), orderBy);

		long resultCount = CXAFactoryHome.getFactory().countItems(anoLectivo, preco, Integer.valueOf(this.codPropina), Integer.valueOf(this.codModalidade), Integer.valueOf(this.numItem));
		  
		datatable = new Datatable();
		datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

		datatable.addHeader("descricao", "DESCITEM", false);
		datatable.addHeader("valor", "VALITEM", false);
		datatable.addHeader("tipoDisciplina", "TDISITEM", false);
		datatable.addHeader("tipoInscricao", "TIPINSITEM", false);
		datatable.addHeader("tipoAluno", "TIPALITEM", false);
		

		for(int i=0; i<items.size(); i++) {
			ItemData item = (ItemData)items.get(i);
			// Each row is keyed by codItem, and the column names match the headers declared above.
			datatable.startRow(item.getCodItem());
			datatable.addColumn("descricao", false, item.getDescricao(), null);
			datatable.addColumn("valor", false, item.getDescValor(), null);
			datatable.addColumn("tipoDisciplina", false, item.getDescTipoDisciplina(), null);
			datatable.addColumn("tipoInscricao", false, item.getDescTipoInscricao(), null);
			datatable.addColumn("tipoAluno", false, item.getDescTipoAluno(), null);
		}
		
		this.getContext().putResponse("Items", datatable);
	}
	
	/**
	 * Adds the Modalidade element, or nothing when no modalidade matches the year, preco, propina,
	 * modalidade and item. permiteAlterar is S when the conta has more than one valid modalidade
	 * for the propina: a count of 2 gives S and a count of 1 gives N.
	 */
	private void buildModalidade(Document dom) throws SQLException {
		CursoData curso = CSEFactoryHome.getFactory().getCurso(Integer.valueOf(this.conta.getCodCurso()));
		ModalidadeData modalidade = CXAFactoryHome.getFactory().getModalidade(this.anoLectivo, Integer.valueOf(curso.getCdTabPre()), Integer.valueOf(this.codPropina), Integer.valueOf(this.codModalidade), Integer.valueOf(this.numItem));
		long countModalidadeValidas = CXAFactoryHome.getFactory().countModalidadesValidas(Long.valueOf(this.conta.getCodConta()), anoLectivo, Integer.valueOf(curso.getCdTabPre()), Integer.valueOf(this.codPropina));
		if(modalidade==null)
			return;
			
		Element root = dom.createElement("Modalidade");
		
		root.setAttribute("descricao", modalidade.getDescricao());
		root.setAttribute("protegida", modalidade.getProtegida());
		// valor is the formatted prestacao total, so this element depends on buildPrestacoes
		// having run first.
		root.setAttribute("valor", convertTotal());
		root.setAttribute("usaItems", modalidade.getUsaItems());
		root.setAttribute("prestacoes", modalidade.getPrestacoes());
		root.setAttribute("tipoAluno", modalidade.getDescTipoAluno());
		root.setAttribute("anoMin", modalidade.getAnoMin());
		root.setAttribute("anoMax", modalidade.getAnoMax());
		root.setAttribute("permiteAlterar", countModalidadeValidas > 1 ? "S" : "N");
		
		dom.getDocumentElement().appendChild(root);
	}
	
	/**
	 * Fills the Prestacoes datatable with one page, then queries every prestacao again to build
	 * the total, because the visible page may hold only some of them.
	 */
	private void buildPrestacoes(Document dom, Integer preco) throws SQLException {
		Datatable datatable;
		OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);
		orderBy.setNumPages(this.prestacoesPageCounter);
		orderBy.setRowsPerPage(this.numRowsPages);
		
		ArrayList<PrestacaoData> prestacoes = CXAFactoryHome.getFactory().getPrestacoes(anoLectivo, preco, Integer.valueOf(this.codPropina), Integer.valueOf(this.codModalidade), Integer.valueOf(this.numItem), orderBy);

		long resultCount = CXAFactoryHome.getFactory().countPrestacoes(anoLectivo, preco, Integer.valueOf(this.codPropina), Integer.valueOf(this.codModalidade), Integer.valueOf(this.numItem));

		datatable = new Datatable();
		datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

		datatable.addHeader("prestacao", "PRESTACAO", false);
		datatable.addHeader("dataVencimento", "DATAVENC", false);
		datatable.addHeader("valor", "VALITEM", false);
		datatable.addHeader("multaAcumula", "MULTAACUM", false);

		for(int i=0; i<prestacoes.size(); i++) {
			PrestacaoData prestacao = (PrestacaoData)prestacoes.get(i);
			
			datatable.startRow(prestacao.getNumPrestacao());
			datatable.addColumn("prestacao", false, prestacao.getNumPrestacao(), null);
			try {
				// Parsing and formatting with the same pattern keeps valid dates as they are and
				// turns text that does not parse into N/A.
				datatable.addColumn("dataVencimento", false,  DateConverter.dateToString(
						DateConverter.stringToDate(prestacao.getDataVencimento(),  "dd-MM-yyyy"),"dd-MM-yyyy"), null);
			} catch (ParseException e) {
				datatable.addColumn("dataVencimento", false,  "N/A", null);   
			}
			datatable.addColumn("valor", false, prestacao.getDescValor(), null);
			datatable.addColumn("multaAcumula", false, prestacao.getMultaAcumula().equals("S") ? "${SIM}" : "${NAO}", null);
		}
		
		ArrayList<PrestacaoData> todasPrestacoes = new ArrayList<PrestacaoData>();
		// The second query asks for a page as large as the full count, so one call returns every
		// prestacao; it is skipped when there are none, which leaves the total at zero.
		if(resultCount > 0){
			OrderByClause totalOrderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);
			totalOrderBy.setRowsPerPage(String.valueOf(resultCount));
			todasPrestacoes = CXAFactoryHome.getFactory().getPrestacoes(anoLectivo, preco, Integer.valueOf(this.codPropina), Integer.valueOf(this.codModalidade), Integer.valueOf(this.numItem), totalOrderBy);
		}
		for(int i=0; i<todasPrestacoes.size(); i++) {
			PrestacaoData prestacao = (PrestacaoData)todasPrestacoes.get(i);
			// Rows with a null or empty descValor are left out of the sum. descValor needs a
			// space, since split(" ")[1] is taken as moeda, and valorNumerico uses a comma
			// separator, so 100,5 becomes 100.5 before BigDecimal parses it.
			if(!"".equals(prestacao.getDescValor()) && prestacao.getDescValor() != null){
				String[] splitTotal = prestacao.getDescValor().split(" ");
				this.moeda = splitTotal[1];
				String valor = prestacao.getValorNumerico().replace(",", ".");
				this.valorTotal = this.valorTotal.add(new BigDecimal(valor));
			}
		}
		
		this.getContext().putResponse("Prestacoes", datatable);
	}
	
	/**
	 * Renders valorTotal with a comma separator plus moeda. For 150.5 the fraction is 5, which is
	 * padded to 50, giving 150,50 followed by a space and moeda. A whole value such as 150 gets
	 * ,00 appended. With no prestacoes the result is 0,00 followed by a space.
	 */
	private String convertTotal() {
		String totalFinal = "";
		totalFinal = this.valorTotal+"";
		String []tempValorSplited = totalFinal.split("\\.");
		if(tempValorSplited.length >1){
			if(tempValorSplited[1].length() != 2){
				tempValorSplited[1] += "0";
			}
			totalFinal = tempValorSplited[0]+","+tempValorSplited[1]+" "+this.getMoeda();
		}
		else{
			totalFinal = tempValorSplited[0]+",00 "+this.getMoeda();
		}
		return totalFinal;
}

/********************************************************************/
public String getMoeda() {
	return moeda;
}

public BigDecimal getValorTotal() {
	return valorTotal;
}

public boolean init() {
		
		DIFRequest	request = getContext().getDIFRequest();
		
		this.codPropina = request.getStringAttribute("propina");
		this.anoLectivo = request.getStringAttribute("anoLectivo");
		this.codModalidade = request.getStringAttribute("modalidade");
		this.numItem = request.getStringAttribute("numItem");
		this.itemsPageCounter = (String)request.getAttribute("Items_pageCounter");
		this.numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");
		this.prestacoesPageCounter = (String)request.getAttribute("Prestacoes_pageCounter");
		this.itemPago = request.getStringAttribute("itemPago");
		
		return true;
	}

/**
 * SQL failures are printed, traced and turned into a false result instead of a TaskException;
 * NumberFormatException from Integer.valueOf is not caught.
 */
public boolean run() {
	Document dom = getContext().getXMLDocument();
	DIFTrace objTrace = getContext().getDIFTrace();
	
	try {
		
		// curso.getCdTabPre() becomes the preco argument of both table queries.
		CursoData curso = CSEFactoryHome.getFactory().getCurso(Integer.valueOf(this.conta.getCodCurso()));
		
		this.buildItems(dom, Integer.valueOf(curso.getCdTabPre()));
		
		this.buildPrestacoes(dom, Integer.valueOf(curso.getCdTabPre()));
		
		this.buildModalidade(dom);
		
		this.writeAtributes();
		   
		return true;
	}
	catch (SQLException e) {
    	e.printStackTrace();
    	objTrace.doTrace(e.getLocalizedMessage(), 0);
    	return false;
	}
}
public void setMoeda(String moeda) {
	this.moeda = moeda;
}

public void setValorTotal(BigDecimal valorTotal) {
	this.valorTotal = valorTotal;
}

@Override
public void validator() throws TaskException {

	DIFTrace objTrace = getContext().getDIFTrace();
	DIFUser objUser =  getContext().getDIFUser();
	DIFSession objSession = getContext().getDIFSession();

	this.conta = CXANetTaskCommon.getContaCorrente(
	  getContext(), objSession, objTrace, 
	  objUser.hasGroup(Short.valueOf("14"))
	);

}

/**
 * Copies the itemPago request value unchanged into the response.
 */
public void writeAtributes(){

	this.getContext().putResponse("itemPago", itemPago);
}
}
