/*
 * Builds the multas of the current conta as XML. validator resolves the conta, init reads an
 * optional item filter, and run loads the multa rows, groups them first by itemPropina and then by
 * itemMulta, and appends a Multas element with one Item child per group. run relies on conta
 * having been set by validator before it is called.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import model.cxa.ContaCorrenteData;
import model.cxa.MultaItemData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;

/**
 * Consultar Descri√ßoes das Multas
 *
 */

public class DescricaoMultas extends DIFBusinessLogic {


	/**
	 * Conta resolved in validator; its code keys both multa queries in run.
	 */
	private ContaCorrenteData conta;
	
	/**
	 * Optional item filter from the request: null means every multa of the conta, otherwise it
	 * must parse as a long or Long.valueOf throws NumberFormatException, which run does not catch.
	 */
	private String item;
	
	/**
	 * Rows grouped as itemPropina to (itemMulta to row); being a Hashtable, a null key or row
	 * would throw NullPointerException, and the enumeration order of both levels is unspecified.
	 */
	private Hashtable<String,Hashtable<String,MultaItemData>> multasOrderedByItem = new Hashtable<String,Hashtable<String,MultaItemData>>();
	
 
	/*********************************************************************/
	public boolean init() {

		DIFRequest	request = getContext().getDIFRequest();
		
		item = request.getStringAttribute("item");
		
		return true;
	}

	
	/*********************************************************************/
	public boolean run() {
		
		
		Document dom = getContext().getXMLDocument();
		

		try {
				
			ArrayList<MultaItemData> multas;
			if(item==null){
				multas = CXAFactoryHome.getFactory().getMultasItemByConta(Long.valueOf(conta.getCodConta()));
			}else{
				multas = CXAFactoryHome.getFactory().getMultasItemByContaAndItem(Long.valueOf(conta.getCodConta()), Long.valueOf(item));
			}
			
			// Grouping pass: for each itemPropina and itemMulta pair the first row seen is kept
			// and later rows with the same pair are dropped.
			for(MultaItemData multaItem : multas){
				if(this.multasOrderedByItem.containsKey(multaItem.getItemPropina())){
					Hashtable<String,MultaItemData> temp = new Hashtable<String,MultaItemData>();
					temp = multasOrderedByItem.get(multaItem.getItemPropina());
					if(!temp.containsKey(multaItem.getItemMulta())){//Evitar duplicados
						multasOrderedByItem.get(multaItem.getItemPropina()).put(multaItem.getItemMulta(), multaItem);
					}
				}else{
					Hashtable<String,MultaItemData> temp = new Hashtable<String,MultaItemData>();
					temp.put(multaItem.getItemMulta(), multaItem);
					multasOrderedByItem.put(multaItem.getItemPropina(), temp);
				}
			}
			
			String cSiglaMoedaRef = CXAFactoryHome.getFactory().getSiglaMoedaRef();
			Element multasElement = dom.createElement("Multas");
			multasElement.setAttribute("cSiglaMoedaRef", cSiglaMoedaRef);
			
			Enumeration<String> itemKeys = this.multasOrderedByItem.keys();
			
			while(itemKeys.hasMoreElements()){
				String keyItem = itemKeys.nextElement();
				Enumeration<String> multaKeys = this.multasOrderedByItem.get(keyItem).keys();
				
				
				//First item is where the meta data is located
				Element itemElement = dom.createElement("Item");
				// Any entry of the group can supply the item attribute because each entry was
				// filed under the same itemPropina; descricao comes from whichever row the
				// enumeration yields first.
				if(multaKeys.hasMoreElements()){
					String keyTemp = multaKeys.nextElement();
					itemElement.setAttribute("item", this.multasOrderedByItem.get(keyItem).get(keyTemp).getItemPropina());
					itemElement.setAttribute("descricao", this.multasOrderedByItem.get(keyItem).get(keyTemp).getDescricaoPropina());
					
				}
				// The enumeration is fetched again because the first one has already consumed a
				// key; reusing it would leave that row out of the MultaItem list.
				multaKeys = this.multasOrderedByItem.get(keyItem).keys();
				
				
				while(multaKeys.hasMoreElements()){
					String keyMulta = multaKeys.nextElement();
					
					MultaItemData mItem = multasOrderedByItem.get(keyItem).get(keyMulta);
					Element multaItem = dom.createElement("MultaItem");
					multaItem.setAttribute("valorTotal", mItem.getValorTotal());
					multaItem.setAttribute("valortotalEmFalta", mItem.getValorTotalFalta());
					multaItem.setAttribute("descricaoMulta", mItem.getDescricaoMulta());
					multaItem.setAttribute("descricaoValorMulta", mItem.getDsValorMulta());
					itemElement.appendChild(multaItem);
				}
				multasElement.appendChild(itemElement);
			}
			// Multas is appended even when no rows were found, so the page still receives the
			// cSiglaMoedaRef attribute.
			dom.getDocumentElement().appendChild(multasElement);
			return true;
			
		}
		catch (SQLException e) {
			// Only SQL failures are wrapped in TaskException; runtime errors such as a bad item
			// number propagate unchanged.
			throw new TaskException("Erro ao pesquisar multas!" , e);
		}
	}

	@Override
	public void validator() throws TaskException {

		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser =  getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();

		conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
	}
	
}
