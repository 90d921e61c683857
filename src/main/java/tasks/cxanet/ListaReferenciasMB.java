/*
 * Builds the payment-reference list for the current account, filtered by item type, description
 * and a date range from the request. It puts the list in the response as a datatable with one row
 * per reference plus year separator rows. validator resolves the account and turns empty filters
 * into null, and init reads the filters. run then loads the payment plan, queries the items,
 * writes the table, and echoes the filter values and the item-type options back. Items covered by
 * an instalment of the payment plan are left out of the table.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.dao.CXAFactory;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.TooManyContextParamsException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.rules.cxa.PlanoPagamentos;
import pt.bratevex.siges.model.rules.cxa.PlanoPagamentosRules;

import tasks.DIFBusinessLogic;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.NumberUtil;

public class ListaReferenciasMB extends DIFBusinessLogic {

	String codeLectivo;
	private ContaCorrenteData conta;
	String descricao;
	private String dtEnd=null;
	private String dtInit=null;
	/**
	 * planoPagamentoRules and sigesInstance are filled lazily by getPlanoPagamentosRulesRules and
	 * reused by later calls on this instance.
	 */
	PlanoPagamentosRules planoPagamentoRules;
	PlanoPagamentos planoPagamentos=null;
	ISIGESInstance 		sigesInstance=null;
	String tipoItem;

	/**
	 * Creates the rules object on the first call. Any failure is only logged at info level and
	 * null is returned, so the next call tries again; processPlanoPagamentos then fails on the
	 * null, and run turns that into a TaskException.
	 */
	public PlanoPagamentosRules getPlanoPagamentosRulesRules() throws RuleGroupException, TooManyContextParamsException, MissingContextException{
		if(planoPagamentoRules==null){
			try{
				sigesInstance = ((ISIGESInstanceInitializer)DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);	
				planoPagamentoRules = PlanoPagamentosRules.getInstance(sigesInstance);
			}catch(Exception e){
				DIFLogger.getLogger().info(e);
			}
		}
		return planoPagamentoRules;
	}
	
	
	private void getTipoItems() {
		SelectInputValues inputValues = new SelectInputValues();

		// The empty key stands for no type filter; validator turns an empty tipoItem into null
		// before the query runs.
		inputValues.add("", "Todos");
		inputValues.add("E", "Emolumentos");
		inputValues.add("P", "Propinas");

		getContext().putResponse("TiposItems", inputValues);

	}

	public boolean init() {
		tipoItem = getContext().getDIFRequest().getStringAttribute("tipoItem",null);
		descricao = getContext().getDIFRequest().getStringAttribute("descricao",null);
		dtInit=getContext().getDIFRequest().parseDateFromRequest("initDate", null);
		dtEnd=getContext().getDIFRequest().parseDateFromRequest("endDate", null);
		return true;
	}

	/**
	 * Looks up the framework session for this HTTP session and loads the payment plan of the
	 * account that validator set. writeListaReferenciasMB checks planoPagamentos to hide items
	 * that already fall under an instalment.
	 */
	private void processPlanoPagamentos() throws DataSetException, RuleGroupException, TooManyContextParamsException, MissingContextException{
		ISessionManager 	sessionManager;
		IDIFSession 		session;

		sessionManager = ((ISessionManager)DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class));
		session        = sessionManager.getSession(HttpUtils.buildSessionId(getContext().getDIFRequest().getHTTPRequest().getSession()));
		planoPagamentos = getPlanoPagamentosRulesRules().getPlanoPagamentosInformationObject(new Long(conta.getCodConta()), session);
}
	
	protected void putDadosPesquisa(){
	
		Element root;
		Element module;
		Document dom;
		
		dom=getContext().getXMLDocument();
		root=dom.getDocumentElement();

		module=dom.createElement("DadosPesquisa");

		root.appendChild(module);

		// Null dates are written as empty attributes, so the search form always gets both
		// attributes.
		module.setAttribute("initDate", dtInit==null?"":dtInit);
		module.setAttribute("endDate", 	dtEnd==null?"":dtEnd);	
	}
	
	public boolean run() {

		Document dom 					= getContext().getXMLDocument();
		ArrayList<ItemContaCorrenteData> itensConta;

		try {
			// This must run before writeListaReferenciasMB, which reads planoPagamentos.
			processPlanoPagamentos();

			CXAFactory  fact      = CXAFactoryHome.getFactory();
			// Passes the account code from validator together with the filters. A null account
			// makes this line throw, and the catch below wraps that error.
			itensConta      =  fact.findItemsByRefMB(new Long(conta.getCodConta()),null,codeLectivo, descricao, tipoItem, dtInit, dtEnd, null);
			writeListaReferenciasMB(dom, itensConta);
			getTipoItems();
			getContext().putResponse("tipoItem", tipoItem);
			getContext().putResponse("descricao", descricao);
			putDadosPesquisa();
			return true;

		}catch (Exception e) {
			// Every failure, including a missing account or rules object, ends the task with this
			// exception instead of a false return.
			throw new TaskException("Erro ao listar as referncias MB.",e);
		}

	}

	@Override
	public void validator() throws TaskException {

		DIFTrace objTrace         = (DIFTrace)    getContext().getDIFTrace();
		DIFUser objUser           = (DIFUser)     getContext().getDIFUser();
		DIFSession objSession     = (DIFSession)	  getContext().getDIFSession();
		// Empty filter strings become null, so the query treats them as absent.
		if("".equals(codeLectivo)) codeLectivo=null;
		if("".equals(descricao)) descricao=null;
		if("".equals(tipoItem)) tipoItem=null;
		conta=CXANetTaskCommon.getContaCorrente(getContext(),objSession,objTrace,objUser.hasGroup(Short.valueOf("14")));
	}



	private void writeListaReferenciasMB(Document dom,ArrayList<ItemContaCorrenteData> itensConta){

		Datatable datatable = new Datatable();
		// All rows go on a single page.
		datatable.setTotalPages(1);
		datatable.addHeader("dataLimite"	,new Integer(5) ,   false);
		datatable.addHeader("nrEntidade", 	"numeroEntidade", false);
		datatable.addHeader("refMB",		new Integer(6), 	false);
		datatable.addHeader("descricao", 	new Integer(7), 	false);
		datatable.addHeader("valor",		new Integer(8), 	false);
		
	
			
	ItemContaCorrenteData item=null;
	ItemContaCorrenteData itemOld=null;
	String moeda="";
	int countItensEquals=0;
	String anoCivil="";
	int row=0;
	
	// Consecutive kept items that share a refMB merge into one row. A group's row is written when
	// the next item with a different refMB arrives, and the last group is written after the loop.
	// For example, A(2020), A(2020), B(2021) gives a separator for 2020, then A's row with the
	// placeholder description because two items matched, then a separator for 2021, then B's row.
	for(int i=0;i<itensConta.size();i++){
		item=itensConta.get(i);
		
		// Items found as keys in the plan's instalment map are skipped entirely, so they neither
		// open nor close a group.
		boolean temPagamento=planoPagamentos!=null && planoPagamentos.getPrestacoesItemCC().containsKey(item.getItemConta());
		
		if(!temPagamento){
			
			// The currency is taken once, from the first item whose debt text is not empty, as
			// everything from the first space onward. For 12,50 EUR that is the text " EUR",
			// leading space included. Text with no space makes indexOf return -1, so substring
			// throws and the catch leaves moeda empty.
			if(!item.getDescTotalDivida().equals("") && moeda.equals("")){
				try {
					moeda = item.getDescTotalDivida().substring(item.getDescTotalDivida().indexOf(" "));
				} catch (Exception e) {
				e.printStackTrace();
				}
			}
			if( itemOld!=null && !itemOld.getRefMB().equals(item.getRefMB())){
				String itemRefMBOLD = itemOld.getRefMB();
				datatable.startRow(itemRefMBOLD);
				datatable.addColumn("dataLimite",false, itemOld.getDataLimite(),null);
				datatable.addColumn("nrEntidade",false, itemOld.getNrEntidade(),null);
				datatable.addColumn("refMB",false,  itemOld.getRefMB(),null);
				// A group of more than one item shows a fixed placeholder text instead of one
				// item's description.
				datatable.addColumn("descricao",true, countItensEquals>0?"${11}":itemOld.getDescricao(),null);
				datatable.addColumn("valor",false, NumberUtil.formatCurrency(itemOld.getValorRefMB())+" "+moeda,null);
				// Resets the counter for the group that starts with the current item.
				countItensEquals=0;
			}else{
				if(itemOld!=null){
					// Counts the extra items in the current group; the first item of a group
					// leaves the counter at 0.
					countItensEquals++;
				}
			}
			itemOld=item;

			// A separator row holding getAnoCivil's value is added whenever that value differs
			// from the previous kept item's; row numbers the separators from 0.
			if(!anoCivil.equals(itemOld.getAnoCivil())){
				datatable.addSeparator2(""+row,itemOld.getAnoCivil());
				anoCivil=itemOld.getAnoCivil();
				row++;
			}
			
		}
			
	}
	
	// Writes the last pending group, which the loop itself never flushes; when no items were kept,
	// no row is written.
	if(itemOld!=null){
		datatable.startRow(itemOld.getRefMB());
		// Only this final row falls back to EUR when no currency text was found.
		if("".equals(moeda)){
			moeda="EUR";
		}
		datatable.addColumn("dataLimite",false, itemOld.getDataLimite(),null);
		datatable.addColumn("nrEntidade",false, itemOld.getNrEntidade(),null);
		datatable.addColumn("refMB",false,  itemOld.getRefMB(),null);
		datatable.addColumn("descricao",true, countItensEquals>0?"${11}":itemOld.getDescricao(),null);
		datatable.addColumn("valor",false, NumberUtil.formatCurrency(itemOld.getValorRefMB())+" "+moeda,null);
	}
	getContext().putResponse("ListaReferenciasMB", datatable);
		
	}	
}
