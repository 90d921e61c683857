package config.csh;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.csh.dao.CSHFactoryHome;
import model.csh.dao.SalaData;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * List-of-values provider for rooms. It fills the "LovList" datatable and the "Pager" attributes
 * from the request's search and paging parameters.
 */
public class SalaLovConfig extends LOVConfig
{

	/* (non-Javadoc)
	 * @see tasks.config.LOVConfig#list()
	 */
	@SuppressWarnings("unchecked")
	public void list() throws ConfigWrapperException
	{
		
		DIFRequest request = this.getContext().getDIFRequest();		

		//Parametros provenientes do request
		String pageCounter = (String)request.getAttribute("LovList_pageCounter");
		String numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");
		String formCodigo = (String)request.getAttribute("LovList_FORM_codigo");
		String formCodigoInd = (String)request.getAttribute("LovList_FORM_IND_codigo");
		String formDescricao = (String)request.getAttribute("LovList_FORM_descricao");
		String formDescricaoInd = (String)request.getAttribute("LovList_FORM_IND_descricao");
		
		String codigo = (String)request.getAttribute("codigo");
		String descricao = (String)request.getAttribute("descricao");		

		List salas = null;
		long resultCount = 0;
		OrderByClause orderBy = null;
		try
		{

			//Aplicar ordenação à query
			orderBy = CSHFactoryHome.getFactory().getNewOrderByClause(1);
			// Description ordering takes precedence over code ordering. If neither indicator is
			// set, no sort property is added.
			if (formDescricaoInd!=null&&formDescricaoInd.length()>0)
			{
				orderBy.addProperty("DsSala",formDescricao);
			}
			else
			{
				if (formCodigoInd!=null&&formCodigoInd.length()>0)
				{
					orderBy.addProperty("CdSala",formCodigo);
				}
			}
			//Gerar a paginacao
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);
			
			//Obter a informacao
			if (codigo!=null)				
			{
				// A null codigo runs no query, so no "LovList" is returned, though the search
				// values and Pager are still written.
				if (codigo.length()>0)
				{
					salas = new ArrayList();
					// A code that does not parse as an integer matches no room. A code lookup yields
					// at most one row.
					SalaData funcionario = null;
					try {
						funcionario = CSHFactoryHome.getFactory().getSala(new Integer(codigo));
					} catch (NumberFormatException e) {
						funcionario = null;
					}
					if (funcionario != null )
					{
						salas.add(funcionario);
						resultCount = 1;
					}
				}
				else
				{
					// An empty description lists every room, with the same arguments passed to the
					// count so the page total matches the rows.
					if (descricao != null && descricao.length() > 0 )
					{
						salas = CSHFactoryHome.getFactory().getSalas(descricao,orderBy);
						resultCount = CSHFactoryHome.getFactory().countSalas(descricao);
					}
					else
					{
						salas = CSHFactoryHome.getFactory().getSalas(null,orderBy);
						resultCount = CSHFactoryHome.getFactory().countSalas((String)null);
					}
				}
				
			}

			//Preparar a resposta
			
			if ( salas != null)
			{
				Iterator iterator = null;
				SalaData sala = null;
				// Stage 2 gives cfg 200, so the description header uses 201.
				int cfg = request.getStage().shortValue()*100;

				Datatable datatable = new Datatable();
				// resultCount is the total number of matches, not the size of this page.
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("codigo",new Integer(13),true); 
				datatable.addHeader("descricao",new Integer(cfg+1),true); 
				
				iterator = salas.iterator();
				while (iterator.hasNext())
				{
					sala = (SalaData)iterator.next();
					datatable.startRow(sala.getCdSala());
					datatable.addAttributeToRow("descricao", sala.getDsSala());
					//adiciona o código da sala ao Transport Object
					datatable.addColumn("codigo",false, sala.getCdSala(),null);
					//adiciona a descrição ao Transport Object
					datatable.addColumn("descricao",true,sala.getDsSala(),null);
				}
				
				this.getContext().putResponse("LovList", datatable);
			}
			
			//Adiciona Last Values usados na pesquisa
			getConfigOutput().addSearchDataList(codigo, descricao);
			//Adiciona informacao da paginacao
			getConfigOutput().createModule("Pager");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("pageCounter", String.valueOf(orderBy.getNumPages()));
			getConfigOutput().createAttribute("TotalPags", String
					.valueOf(orderBy.getPagerQuery().getTotalPages(resultCount)));
						
		}
		catch (SQLException e)
		{
			// On SQLException no "LovList" is returned, the Pager output may be partly written and
			// the error is passed on as the task's error.
			e.printStackTrace();
			throw new ConfigWrapperException(e);
		}

	}
}
