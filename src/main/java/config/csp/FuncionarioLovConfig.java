/*
 * Builds a paged list of employees, each with a code and a name, for a lookup. It reads the
 * paging, sort and search attributes from the request and queries the CSP factory. It then answers
 * with a Datatable under "LovList" and a Pager module that holds the page counter and the total
 * pages. One OrderByClause carries both the sort column and the paging settings into the search,
 * and its pager turns the separate count result into a page total. When the request has no
 * "codigo" attribute, no list is built, but the Pager is still written.
 */
package config.csp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class FuncionarioLovConfig extends LOVConfig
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
		
		String codFuncionario = (String)request.getAttribute("codigo");
		String nomeFuncionario = (String)request.getAttribute("descricao");		

		List funcionarios = null;
		long resultCount = 0;
		OrderByClause orderBy = null;
		try
		{

			//Aplicar ordenação à query
			orderBy = CSPFactoryHome.getFactory().getNewOrderByClause(1);
			// The name sort indicator takes precedence; the code sort applies only when the name
			// indicator is empty. With neither set, the clause keeps whatever
			// getNewOrderByClause(1) set up.
			if (formDescricaoInd!=null&&formDescricaoInd.length()>0)
			{
				orderBy.addProperty("Nome",formDescricao);
			}
			else
			{
				if (formCodigoInd!=null&&formCodigoInd.length()>0)
				{
					orderBy.addProperty("CodFunc",formCodigo);
				}
			}
			//Gerar a paginacao
			orderBy.setNumPages(pageCounter);
			// Paging has to be set before either search runs, because this same clause is passed
			// into searchDadosPessoais.
			orderBy.setRowsPerPage(numRowsPages);
			
			//Obter a informacao
			if (codFuncionario!=null)				
			{
				// A non-empty code means an exact lookup. An empty code means a name search, or a
				// search over all employees when the name is also empty.
				if (codFuncionario.length()>0)
				{
					funcionarios = new ArrayList();
					// A codigo that does not parse as an integer matches no employee. At most one row
					// results.
					FuncionarioData funcionario = null;
					try {
						funcionario = CSPFactoryHome.getFactory().getDadosPessoais(Integer.valueOf(codFuncionario));
					} catch (NumberFormatException e) {
						funcionario = null;
					}
					if (funcionario != null )
					{
						funcionarios.add(funcionario);
						resultCount = 1;
					}
				}
				else
				{
					if (nomeFuncionario != null && nomeFuncionario.length() > 0 )
					{
						// The name is wrapped in % on both sides, so "Silva" becomes "%Silva%".
						// The same pattern goes to the count so that the total pages match the
						// listed rows.
						funcionarios = CSPFactoryHome.getFactory().searchDadosPessoais(null,"%"+nomeFuncionario+"%",orderBy);
						resultCount = CSPFactoryHome.getFactory().countSearchDadosPessoais(null,"%"+nomeFuncionario+"%");
					}
					else
					{
						funcionarios = CSPFactoryHome.getFactory().searchDadosPessoais(null,null,orderBy);
						resultCount = CSPFactoryHome.getFactory().countSearchDadosPessoais(null,null);
					}
				}
				
			}

			//Preparar a resposta
			
			if ( funcionarios != null)
			{
				Iterator iterator = null;
				FuncionarioData funcionario = null;
				// For example, stage 2 gives cfg 200, so the "descricao" header gets 201 while
				// "codigo" always gets 13.
				int cfg = request.getStage().shortValue()*100;

				Datatable datatable = new Datatable();
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("codigo",new Integer(13),true); 
				datatable.addHeader("descricao",new Integer(cfg+1),true); 
				
				iterator = funcionarios.iterator();
				while (iterator.hasNext())
				{
					funcionario = (FuncionarioData)iterator.next();
					// Each row is keyed by the employee code, and the name is also attached as a
					// row attribute.
					datatable.startRow(funcionario.getCodFunc());
					datatable.addAttributeToRow("descricao", funcionario.getNome());
					//adiciona o Nº do Func ao Transport Object
					datatable.addColumn("codigo",false, funcionario.getCodFunc(),null);
					//adiciona o nome ao Transport Object
					datatable.addColumn("descricao",true,funcionario.getNome(),null);
				}
				
				this.getContext().putResponse("LovList", datatable);
			}
			
			//Adiciona Last Values usados na pesquisa
			getConfigOutput().addSearchDataList(codFuncionario, nomeFuncionario);
			//Adiciona informacao da paginacao
			getConfigOutput().createModule("Pager");
			// Reached even when no list was built, in which case resultCount is still 0.
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("pageCounter", orderBy==null?"0":String.valueOf(orderBy.getNumPages()));
			getConfigOutput().createAttribute("TotalPags", orderBy==null?"0":String
					.valueOf(orderBy.getPagerQuery().getTotalPages(resultCount)));
						
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			// No "LovList" is returned, and the Pager output may already be partly written.
			throw new ConfigWrapperException(e);
		}

	}
}
