/*
 * Lists the headline configurations as a paged datatable. init builds the paging clause from the
 * request, and run fetches one page of rows plus the total count and puts the table in the
 * response under ConfigDestaques. init must run first, since the clause field stays null until
 * prepareOrderBy sets it.
 */
package tasks.news;

import java.util.ArrayList;

import model.news.dao.HeadlineConfigData;
import model.news.dao.RepositoryFactory;
import model.news.dao.RepositoryFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ConfigListDestaques extends DIFBusinessLogic {

  /**
   * Paging clause shared between init and run; holds the page number and rows per page taken from
   * the request.
   */
  private OrderByClause disOrderBy;



  public boolean init() {
    // Trace object
    DIFTrace objTrace = getContext().getDIFTrace();
    try {
      //Prepara OrderBy
      prepareOrderBy();
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      objTrace.doTrace("...." + DIFTrace.causeMessage(e),
                       0);
      return false;
    }
  }

  public boolean run() {
    // Trace object
    DIFTrace objTrace = getContext().getDIFTrace();

    try {
      performeListOperation();
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      objTrace.doTrace("...." + DIFTrace.causeMessage(e));
      return false;
    }
  }

  /**
   * Define parametros para o OrderBy
   */
  private void prepareOrderBy(){
    // Variaveis
	  DIFRequest request = this.getContext().getDIFRequest();
    // Page number and page size arrive as raw strings and are handed to the clause without parsing
    // here.
    String pageCounter = (String) request.getAttribute("ConfigDestaques_pageCounter");
    String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");
    // Paginacao
    disOrderBy = RepositoryFactoryHome.getFactory().getNewOrderByClause(0);
    disOrderBy.setNumPages(pageCounter);
    disOrderBy.setRowsPerPage(numRowsPages);
    return;
  }

  /**
   * Prepara a tabela de configuracoes de destaques e coloca-a na resposta.
   */
  private void performeListOperation() throws Exception {
    // Variaveis
    RepositoryFactory fact = RepositoryFactoryHome.getFactory();
    HeadlineConfigData headlineData = null;
    // Obter dados
    ArrayList<HeadlineConfigData> newsList = fact.getNewsHeadlineConfig(new HeadlineConfigData(),
    		disOrderBy);
    // The count covers every configuration, not just the fetched page, so the page total reflects
    // the whole table.
    long resultCount = fact.countAllHeadlineConfig();
    // Prepara as novas propriedades
    Datatable datatable = new Datatable();
    datatable.setTotalPages(disOrderBy.getPagerQuery().getTotalPages(resultCount));
    datatable.addHeader("remover", false);
    datatable.addHeader("description", new Integer(2), true);
    datatable.addHeader("layoutType", new Integer(3), true);
    datatable.addHeader("newsLimit", new Integer(4), true);
    datatable.addHeader("active", new Integer(5), false);
    // Adiciona as linhas
    for (int i = 0; i < newsList.size(); i++) {
    	headlineData = newsList.get(i);
      // Each row is keyed by the configuration id and starts with a delete column, followed by
      // description, layout type, news limit and active flag in header order.
      datatable.startRow(headlineData.getHeadlineConfigID());
      datatable.addDeleteColumn("remover");
      datatable.addColumn("description",true,headlineData.getDescription(), null);
      datatable.addColumn("layoutType", false, headlineData.getLayoutType(), null);
      datatable.addColumn("newsLimit", false, headlineData.getNewsLimit(), null);
      datatable.addColumn("active",false,headlineData.getActive(),null);
    }
    // Coloca os valores na resposta
    this.getContext().putResponse("ConfigDestaques", datatable);
    return;
  }




}
