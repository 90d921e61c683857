/*
 * Lists the news list configurations as a paged datatable stored in the response under ConfigNews.
 * init builds the paging clause from the ConfigNews_pageCounter and MAX_NUM_ROWS attributes, and
 * run must come after it because it queries one page with that clause, counts all rows for the
 * page total and fills one table row per configuration.
 */
package tasks.news;

import java.util.ArrayList;

import model.news.dao.ImportanceData;
import model.news.dao.NewsListConfigData;
import model.news.dao.RepositoryFactory;
import model.news.dao.RepositoryFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ConfigListNews extends DIFBusinessLogic {

  /**
   * Null until init calls prepareOrderBy; performeListOperation reads it for both the query and
   * the page total.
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
    String pageCounter = (String) request.getAttribute("ConfigNews_pageCounter");
    String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");
    // Paginacao
    disOrderBy = RepositoryFactoryHome.getFactory().getNewOrderByClause(0);
    disOrderBy.setNumPages(pageCounter);
    disOrderBy.setRowsPerPage(numRowsPages);
    return;
  }

  /**
   * Prepara a tabela de configuracoes de listas de noticias e coloca-a na resposta.
   */
  private void performeListOperation() throws Exception {
    // Variaveis
    RepositoryFactory fact = RepositoryFactoryHome.getFactory();
    NewsListConfigData newsListData = null;
    // Obter dados
    ArrayList<NewsListConfigData> newsList = fact.getNewsListConfig(new NewsListConfigData(),
    		disOrderBy);
    // Total of all configurations, combined with the clause's pager to compute the page count.
    long resultCount = fact.countAllNewsListConfig();
    // Prepara as novas propriedades
    Datatable datatable = new Datatable();
    datatable.setTotalPages(disOrderBy.getPagerQuery().getTotalPages(resultCount));
    datatable.addHeader("remover", false);
    datatable.addHeader("description", new Integer(2), true);
    datatable.addHeader("newsLimite", new Integer(4), true);
    datatable.addHeader("importance", new Integer(5), false);
    // Adiciona as linhas
    for (int i = 0; i < newsList.size(); i++) {
      newsListData = (NewsListConfigData) newsList.get(i);
      // Rows are keyed by the configuration id, with the delete column first.
      datatable.startRow(newsListData.getNewsListConfigID());
      datatable.addDeleteColumn("remover");
      datatable.addColumn("description",true,newsListData.getDescription(), null);
      datatable.addColumn("newsLimite", false, newsListData.getNewsLimit(), null);
      // The importance column is empty when the row has no importanceID. Otherwise the importance
      // is loaded by id, one repository call per row, and its description is shown; when none is
      // found, the row's institution description is shown instead. A non-numeric importanceID
      // throws, making run return false.
      String descImp = "";
      if (newsListData.getImportanceID()!=null && !newsListData.getImportanceID().equals("")){
	      ImportanceData  impData = fact.getImportance(new Integer(newsListData.getImportanceID()));
	      descImp = impData!=null?impData.getDescription():newsListData.getInstitutionDesc();
      }
      datatable.addColumn("importance",false,descImp,null);
    }
    // Coloca os valores na resposta
    this.getContext().putResponse("ConfigNews", datatable);
    return;
  }


}
