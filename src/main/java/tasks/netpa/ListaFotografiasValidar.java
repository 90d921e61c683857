/*
 * Lists photographs awaiting validation, optionally filtered by name and date, ten rows per page.
 * init reads the page number and both filters from the request, turning empty strings into null.
 * run first writes the filters back into a FilterData element and then builds the table. The page
 * rows and the total count come from two separate queries using the same filters.
 */
package tasks.netpa;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csp.dao.CSPFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ListaFotografiasValidar extends DIFBusinessLogic {

    private String data = null;

    private String nome = null;
    
    /**
     * Current page of the photo table, taken from the Fotografias_pageCounter request field.
     */
    String pageCounter = null;

    public String getData() {
        return this.data;
    }

    /**
     * Each result array holds the row key at index 0, the name at 1, the date at 2 and a schema
     * value at 3. The name and schema also become row attributes, while only the name and date are
     * shown as columns.
     */
    private void getListaFotografias(Document dom) throws SQLException {
    	String numRowsPages = "10";
    	
    	OrderByClause orderBy = null;
    	orderBy = CSPFactoryHome.getFactory().getNewOrderByClause(0);
    	orderBy.setNumPages(pageCounter);
    	orderBy.setRowsPerPage(numRowsPages);
    	
    	ArrayList<String[]> fotografias = CSPFactoryHome.getFactory().findFotografiasPendentes(this.getNome(), this.getData(), orderBy);
    	long countFotografias = CSPFactoryHome.getFactory().countFotografiasPendentes(this.getNome(), this.getData());
    	
        Datatable datatable= new Datatable();
        datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(countFotografias));
        
        datatable.addHeader("nome",new Integer(3), false);
        datatable.addHeader("data",new Integer(4), false);

        for(int i =0;i<fotografias.size();i++) {
        	String[] dados= fotografias.get(i);
        	datatable.startRow(dados[0]);
            datatable.addAttributeToRow("schema", dados[3]);
            datatable.addAttributeToRow("nome", dados[1]);
            datatable.addColumn("nome",true, dados[1],null);
            datatable.addColumn("data", false, dados[2], null);
        }

        this.getContext().putResponse("Fotografias", datatable);

    }

    public String getNome() {
        return this.nome;
    }
   
    public String getPageCounter () {
		return pageCounter;
	}

	/**
	 * Empty strings are turned into null so that a blank field is handled like an absent one.
	 */
	public boolean init() {
		DIFRequest difReq = this.getContext().getDIFRequest();
		this.setPageCounter ((String) difReq.getAttribute("Fotografias_pageCounter"));
        this.setNome((String) difReq.getAttribute("nome"));
        if (this.getNome() != null && getNome().equals("")) {
            this.setNome(null);
        }
        this.setData(difReq.parseDateFromRequest("data"));
        if (this.getData() != null && getData().equals("")) {
            this.setData(null);
        }
        return true;
    }

    /**
     * An SQLException from either query makes the task return false, after the filter data has
     * already been written.
     */
    public boolean run() {

        try {

            Document dom = this.getContext().getXMLDocument();
            this.writeFilterData(dom);
            this.getListaFotografias(dom);

            return true;

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

    }

    public void setData(String data) {
        this.data = data;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
    
    public void setPageCounter (String pageCounter) {
    	this.pageCounter = pageCounter;
    }

    /**
     * Writes one "L" line under "FilterData" with the name and date, using empty strings for null
     * so the form fields come back blank.
     */
    private void writeFilterData(Document dom) {
        Element root = dom.getDocumentElement();
        Element rootElement = dom.createElement("FilterData");
        root.appendChild(rootElement);
        Element elementLine = null;
        elementLine = dom.createElement("L");
        rootElement.appendChild(elementLine);
        elementLine.setAttribute("nome", this.getNome() != null ? this.getNome() : "");
        elementLine.setAttribute("data", this.getData() != null ? this.getData() : "");
    }

}
