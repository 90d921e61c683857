package config.csp;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.csd.dao.CSDFactoryHome;
import model.csd.dao.DocenteTurmaData;
import model.csp.dao.CSPFactoryHome;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * List-of-values provider for teachers. It is filtered by school year, period, department, code
 * and name, and fills "LovList" and "Pager".
 */
public class DocenteSumariosLovConfig extends LOVConfig
{

	/* (non-Javadoc)
	 * @see tasks.config.LOVConfig#list()
	 */
	@SuppressWarnings("unchecked")
	public void list() throws ConfigWrapperException
	{
		
		DIFRequest request = this.getContext().getDIFRequest();	
		DIFSession difSession = this.getContext().getDIFSession();

		//Parametros provenientes do request
		String pageCounter = (String)request.getAttribute("LovList_pageCounter");
		String numRowsPages = (String)request.getAttribute("MAX_NUM_ROWS");
		String formCodigo = (String)request.getAttribute("LovList_FORM_codigo");
		String formCodigoInd = (String)request.getAttribute("LovList_FORM_IND_codigo");
		String formDescricao = (String)request.getAttribute("LovList_FORM_descricao");
		String formDescricaoInd = (String)request.getAttribute("LovList_FORM_IND_descricao");
		
		String codFuncionario = (String)request.getAttribute("codigo");
		String nomeFuncionario = (String)request.getAttribute("descricao");	
		
		String auxCodDepart = (String)request.getAttribute("cd_depart");
		// An empty cd_depart is treated as absent.
		auxCodDepart = (auxCodDepart!=null&&!auxCodDepart.equals(""))?auxCodDepart:null;
		Integer codDepart = null;
		// A null or non-numeric department leaves codDepart null, which drops that filter instead
		// of failing.
		try{codDepart = new Integer(auxCodDepart);}catch(Exception e){}

		String anoLectivo = (String)request.getAttribute("anoLectivo");
        // A year in the request overrides the session one.
        anoLectivo = (anoLectivo!=null)?anoLectivo:(String)difSession.getValue(SigesNetSessionKeys.CD_LECTIVO);//sem ano no request usa o da sessao
        // The year is stored only when the request sent one, so later lists preselect it.
        if(request.getAttribute("anoLectivo")!=null)//colocar ano na sessao p q seja selecionado a seguir
        	difSession.putValue(SigesNetSessionKeys.CD_LECTIVO,anoLectivo);
				
		// DURACAO
		
		String periodo = (String)request.getAttribute("periodo");

		// Period follows the same rule as the year. The request value wins and is kept in the
		// session for later selection.
		periodo = (periodo!=null)?periodo:(String)difSession.getValue(SigesNetSessionKeys.CD_DURACAO);
		if(request.getAttribute("periodo")!=null)//colocar duracao na sessao p q seja selecionado a seguir
        	difSession.putValue(SigesNetSessionKeys.CD_DURACAO,periodo);

		List docentes = null;
		long resultCount = 0;
		OrderByClause orderBy = null;
		try
		{

			//Aplicar ordenação à query
			orderBy = CSPFactoryHome.getFactory().getNewOrderByClause(1);
			if (formDescricaoInd!=null && formDescricaoInd.length()>0)
			{
				orderBy.addProperty("Nome",formDescricao);
			}
			else
			{
				if (formCodigoInd!=null && formCodigoInd.length()>0)
				{
					orderBy.addProperty("CdDocente",formCodigo);
				}
			}
			//Gerar a paginacao
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);
			
			//Obter a informacao
			Integer codDocente = null;
			try
			{
				// A missing or non-numeric code leaves codDocente null. The query still runs on
				// the other filters, so unlike the other lists a null codigo does not skip the
				// search.
				codDocente = new Integer(codFuncionario);
			}
			catch(Exception e){}
			docentes = CSDFactoryHome.getFactory().getDocentes(anoLectivo,periodo,codDepart,codDocente,nomeFuncionario,orderBy);
			// Same filters as the list query, so the page total matches the rows returned.
			resultCount = CSDFactoryHome.getFactory().getNumDocentes(anoLectivo,periodo,codDepart,codDocente,nomeFuncionario);

			//Preparar a resposta
			if ( docentes != null)
			{
				Iterator iterator = null;
				DocenteTurmaData docente = null;
				// Stage 3 gives cfg 300, so the description header uses 301.
				int cfg = request.getStage().shortValue()*100;

				Datatable datatable = new Datatable();
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("codigo",new Integer(13),true); 
				datatable.addHeader("descricao",new Integer(cfg+1),true); 
				
				iterator = docentes.iterator();
				while (iterator.hasNext())
				{
					docente = (DocenteTurmaData)iterator.next();
					datatable.startRow(docente.getCdDocente());
					datatable.addAttributeToRow("descricao", docente.getNome());
					//adiciona o Nº do docente ao Transport Object
					datatable.addColumn("codigo",false, docente.getCdDocente(),null);
					//adiciona o nome ao Transport Object
					datatable.addColumn("descricao",true,docente.getNome(),null);
				}
				
				this.getContext().putResponse("LovList", datatable);
			}
			
			//Adiciona Last Values usados na pesquisa
			getConfigOutput().addSearchDataList(codFuncionario, nomeFuncionario);
			//Adiciona informacao da paginacao
			getConfigOutput().createModule("Pager");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("pageCounter", orderBy==null?"0":String.valueOf(orderBy.getNumPages()));
			getConfigOutput().createAttribute("TotalPags", orderBy==null?"0":String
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
