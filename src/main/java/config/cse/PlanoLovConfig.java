/*
 * Builds one page of a study-plan list-of-values for one course. When a plan code is given, only
 * that plan is looked up, and it is kept only if its active flag equals "S" in any letter case.
 * Otherwise plans are searched by course and name with sorting and paging, and counted with the
 * same filters. Rows go into a Datatable under "LovList", and the course, search values and pager
 * attributes are written to the config output.
 */
package config.cse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanoData;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class PlanoLovConfig extends LOVConfig {

	public void list() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		String pageCounter = (String) request.getAttribute("LovList_pageCounter");
		String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");
		String formCodigo = (String) request.getAttribute("LovList_FORM_codigo");
		String formCodigoInd = (String) request.getAttribute("LovList_FORM_IND_codigo");
		String formDescricao = (String) request.getAttribute("LovList_FORM_descricao");
		String formDescricaoInd = (String) request.getAttribute("LovList_FORM_IND_descricao");
		
		// The course code must be numeric: on the name-search path a bad value makes
		// Integer.valueOf throw an unchecked exception that the SQLException handler does not
		// catch.
		String codCurso = (String)request.getAttribute("codCurso");
		String codPlano = (String) request.getAttribute("codigo");
		String nomePlano = (String) request.getAttribute("descricao");
		
		try {
			List<PlanoData> planos = null;
			long resultCount = 0;
			OrderByClause orderBy = model.cse.dao.CSEFactoryHome.getFactory().getNewOrderByClause(1);
			if(formDescricaoInd != null && formDescricaoInd.length()>0)
				orderBy.addProperty("NmPlano", formDescricao);
			else if(formCodigoInd != null && formCodigoInd.length()>0)
				orderBy.addProperty("CdPlano", formCodigo);

			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);
	
						
			// An exact code lookup ignores sort and paging and yields at most one row, so
			// resultCount is either 1 or 0.
			if (codPlano != null && !codPlano.equals("")){
				planos = new ArrayList<PlanoData>();
				PlanoData plano = null;
				try {
					// A non-numeric course or plan code is caught below and leaves plano null,
					// which produces an empty list.
					plano =  CSEFactoryHome.getFactory().getPlano(Integer.valueOf(codCurso).intValue(), Integer.valueOf(codPlano).intValue(), super.getContext().getDIFRequest().getDIF2LanguageISO());
				} catch (NumberFormatException nfe) {
					// A non-numeric code matches no plan.
				}
				// A missing or inactive plan still yields an empty list, so a Datatable with zero
				// rows is returned.
				if (plano != null && plano.getCdActivo().equalsIgnoreCase("S")){
					planos.add(plano);
					resultCount = 1;
				}
			}else{
				// The page query and the total count use the same course and name, so the total
				// page count matches the listed rows.
				planos = model.cse.dao.CSEFactoryHome.getFactory().getPlanos(Integer.valueOf(codCurso), nomePlano, orderBy);	
				resultCount = model.cse.dao.CSEFactoryHome.getFactory().totalPlanos(Integer.valueOf(codCurso), nomePlano);
			}
			
			if (planos != null) {
				int cfg = request.getStage().shortValue() * 100;
				Datatable datatable = new Datatable();
				// Total pages are derived from resultCount through the order clause's pager.
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("codigo", new Integer(13), true);
				datatable.addHeader("descricao", new Integer(++cfg), true);
				for (Iterator<PlanoData> iterator = planos.iterator(); iterator.hasNext();) {
					PlanoData plano = (PlanoData) iterator.next();
					datatable.startRow(plano.getCdPlano());
					
					// The plan name is attached to the row as its "descricao" attribute, besides
					// being shown as a column.
					datatable.addAttributeToRow("descricao",plano.getNmPlano());
					
					datatable.addColumn("codigo",false,plano.getCdPlano(),null);
					datatable.addColumn("descricao",true,plano.getNmPlano(),null);
					
				}
				getContext().putResponse("LovList", datatable);
			}
			
			getConfigOutput().addSearchDataList(codPlano, nomePlano);
			// The course code is echoed back so the next page request lists plans of the same
			// course.
			getConfigOutput().addParameterList("codCurso", codCurso);
		
			getConfigOutput().createModule("Pager");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("pageCounter", orderBy == null?"0":String.valueOf(orderBy.getNumPages()));
			getConfigOutput().createAttribute("TotalPags", orderBy == null?"0":String.valueOf(orderBy.getPagerQuery().getTotalPages(resultCount)));
				
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ConfigWrapperException(e);
		}
	}
}
