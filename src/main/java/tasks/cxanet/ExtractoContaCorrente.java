/*
 * Lists the movements of the user's current account as a paged, sortable table with optional
 * filters. init reads the filters, sort form fields and paging values from the request, turning
 * empty strings into null, and validator resolves the account. run then builds the sort clause and
 * queries one page of movements and their total with the same filters. It fills the Datatable put
 * in the response under "Movimentos" and echoes the filters back as a DadosPesquisa element.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.MovimentoData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.taglibs.transferobjects.datatable.DataTableStyle;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

/**
 * Extracto com os movimentos na conta corrente online
 */
public class ExtractoContaCorrente extends DIFBusinessLogic
{
  /**
   * Set in validator; run takes the account code from it for both queries.
   */
  private ContaCorrenteData conta;

  /**
   * Filter values, where null means the filter is not applied; after init, valor is a number
   * string with a dot as decimal separator.
   */
  private String nrCheque;
  private String dataMax;
  private String descricao;
  private String numRowsPages;
  private String pageCounter;
  /**
   * Sort form fields: each IND field marks whether its column was chosen, and the paired field
   * holds the value passed to the clause for that column.
   */
  private String formValorInd;
  private String formValor;
  private String formTipoInd;
  private String formDataInd;
  private String formData;
  private String formDescricao;
  private String formDescricaoInd;
  private String valor;
  private String dataMin;
  private String formTipo;

  public boolean init()
  {
    DIFRequest  difReq = getContext().getDIFRequest();

    pageCounter = (String)difReq.getAttribute("Movimentos_pageCounter");
    numRowsPages = (String)difReq.getAttribute("MAX_NUM_ROWS");
    descricao = (String)difReq.getAttribute("descricao");
    // Empty strings become null so that run can pass them straight on as absent filters.
    descricao = ((descricao != null && descricao.length() != 0) ? descricao : null);
    nrCheque = (String)difReq.getAttribute("nrCheque");
    nrCheque = ((nrCheque != null && nrCheque.length() != 0) ? nrCheque : null);
    valor = (String)difReq.getAttribute("valor");
    // A comma separator is turned into a dot before the number check, so "12,50" becomes "12.50".
    // A value that still does not parse, such as "12,5,0" becoming "12.5.0", is dropped, and the
    // filter is ignored.
    valor = ((valor != null && valor.length() != 0) ? valor.replaceAll(",", ".") : null);
    if(valor != null)
    {
      try
      {
        Double.valueOf(valor);
      }
      catch (NumberFormatException e)
      {
        valor = null;
      }
    }
    dataMin = (String)difReq.getAttribute("initdate");
    // Dates are kept as entered; run parses them with the dd-MM-yyyy pattern.
    dataMin = ((dataMin != null && dataMin.length() != 0) ? dataMin : null);
    dataMax = (String)difReq.getAttribute("enddate");
    dataMax = ((dataMax != null && dataMax.length() != 0) ? dataMax : null);

    formDescricao = (String)difReq.getAttribute("Movimentos_FORM_descricao");
    formDescricaoInd = (String)difReq.getAttribute("Movimentos_FORM_IND_descricao");
    formTipo = (String)difReq.getAttribute("Movimentos_FORM_tipo");
    formTipoInd = (String)difReq.getAttribute("Movimentos_FORM_IND_tipo");
    formData = (String)difReq.getAttribute("Movimentos_FORM_data");
    formDataInd = (String)difReq.getAttribute("Movimentos_FORM_IND_data");
    formValor = (String)difReq.getAttribute("Movimentos_FORM_valor");
    formValorInd = (String)difReq.getAttribute("Movimentos_FORM_IND_valor");

    return true;
  }

  @Override
  public void validator() throws TaskException
  {
    DIFTrace    objTrace = getContext().getDIFTrace();
    DIFUser     objUser = getContext().getDIFUser();
    DIFSession  objSession = getContext().getDIFSession();

    // ficou definida a Conta Corrente
    conta = CXANetTaskCommon.getContaCorrente(getContext(),
                                              objSession,
                                              objTrace,
                                              objUser.hasGroup(Short.valueOf("14")));
  }

  public boolean run()
  {
   	Document dom = getContext().getXMLDocument();

    ArrayList<MovimentoData> movimentos = null;
    long resultCount = 0;
    String tipoStr = null;

    OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(1);

    /* ordenação pela coluna indicada no formulário */
    if(formDescricao != null)
    {
      // Sorting is read only when the descricao form field is present. The first non-empty
      // indicator, checked in the order descricao, tipo, data, valor, then picks the one column.
      // Otherwise the clause is left as created.
      if(formDescricaoInd != null && formDescricaoInd.length() != 0)
      {
        orderBy.addProperty("Descricao", formDescricao);
      }
      else if(formTipoInd != null && formTipoInd.length() != 0)
      {
        orderBy.addProperty("Tipo", formTipo);
      }
      else if(formDataInd != null && formDataInd.length() != 0)
      {
        orderBy.addProperty("DataEfectiva", formData);
      }
      else if(formValorInd != null && formValorInd.length() != 0)
      {
        orderBy.addProperty("Valor", formValor);
        orderBy.addProperty("Valor", formValor);
      }
    }

    // Paging goes on the same clause as the sort, and after the queries the clause also yields the
    // page total.
    orderBy.setNumPages(pageCounter);
    orderBy.setRowsPerPage(numRowsPages);

    try
    {
      try
      {
        // getMovimentos and countMovimentos get the same filters, so the page total agrees with
        // the listed rows. A date not in dd-MM-yyyy ends the task with a TaskException.
        movimentos = CXAFactoryHome.getFactory().getMovimentos(
                                    new Long(conta.getCodConta()),
                                    descricao,
                                    (dataMin != null ? DateConverter.stringToDate(dataMin,"dd-MM-yyyy") : null),
                                    (dataMax != null ? DateConverter.stringToDate(dataMax,"dd-MM-yyyy") : null),
                                    (valor != null ? new Double(valor) : null),
                                    nrCheque,
                                    orderBy);

        resultCount = CXAFactoryHome.getFactory().countMovimentos(
                                     new Long(conta.getCodConta()),
                                     descricao,
                                     (dataMin != null ? DateConverter.stringToDate(dataMin,"dd-MM-yyyy") : null),
                                     (dataMax != null ? DateConverter.stringToDate(dataMax,"dd-MM-yyyy") : null),
                                     (valor != null ? new Double(valor) : null),
                                     nrCheque);

      }
      catch (ParseException e)
      {
        throw new TaskException("Data deveria de ter formato \"dd-MM-yyyy\"", e);
      }
      catch(NumberFormatException e)
      {
        throw new TaskException("Valor com formato incorrecto", e);
      }

    }
    catch (SQLException e)
    {
      // Database errors are wrapped in a TaskException, and no table is produced.
      throw new TaskException("Erro ao pesquisar movimentos!", e);
    }

    Datatable datatable = new Datatable();

    datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

    datatable.addHeader("data", new Integer(11),true);
    datatable.addHeader("descricao", new Integer(10),true);
    datatable.addHeader("tipo", new Integer(13),true);
    datatable.addHeader("valor", new Integer(12),true);

    DataTableStyle style = new DataTableStyle();
    style.setCssClass("valoriscado");

    for(int i=0; i < movimentos.size(); i++)
    {
      MovimentoData movimento = (MovimentoData)movimentos.get(i);
      // A movement counts as a credit when its credit text is non-empty. The valor cell then shows
      // the credit prefixed with a non-breaking space, and otherwise the debit.
      boolean credito = (movimento.getCredito() != null && movimento.getCredito().length() > 0);

      // The type code C, D or A selects the key that goes into the ${...} placeholder of the tipo
      // cell.
      if (movimento.getTipo().equals("C"))
        tipoStr = "14";
      else if (movimento.getTipo().equals("D"))
        tipoStr = "15";
      else if (movimento.getTipo().equals("A"))
        tipoStr = "ANUL";

      // Rows are keyed by their position on the page, not by a movement id.
      datatable.startRow(String.valueOf(i));

      // Any type other than C, including A, is flagged as debito in the row attribute.
      datatable.addAttributeToRow("tipo", ("C".equals(movimento.getTipo())?"credito":"debito"));
      datatable.addAttributeToRow("item", movimento.getItem());

      try
      {
        // Movement dates arrive as yyyy-MM-dd and are shown as dd-MM-yyyy; a date that does not
        // parse shows N/A, and the row is still built.
        datatable.addColumn(
          "data",
          false,
          DateConverter.dateToString(DateConverter.stringToDate(movimento.getDataEfectiva(),"yyyy-MM-dd"),"dd-MM-yyyy"),
          null);
      }
      catch (ParseException e)
      {
        datatable.addColumn("data", false, "N/A", null);
      }

      datatable.addColumn("descricao", true, movimento.getDescricao(), null);

      // Cancelled movements, whose cdAnulado is S, get the ${ANULADO} placeholder appended after
      // the type key.
      datatable.addColumn("tipo", false, "${"+tipoStr + "} "+("S".equals(movimento.getCdAnulado())?"${ANULADO} ":""), null);

      // Cancelled movements also get the valoriscado style on the value cell; one style object is
      // shared by all rows.
      if("S".equals(movimento.getCdAnulado()))
        datatable.addColumn("valor", false, (credito ? "&nbsp;"+movimento.getCredito() : movimento.getDebito()), null, style);
      else
        datatable.addColumn("valor", false, (credito ? "&nbsp;"+movimento.getCredito() : movimento.getDebito()), null);
    }

    getContext().putResponse("Movimentos", datatable);

    addDadosPesquisa(dom);
    return true;
  }

  /**
   * Writes the active filters under a DadosPesquisa element on the document root. valor is turned
   * back to a comma decimal, so "12.50" becomes "12,50", and null filters are passed as null
   * attribute values.
   */
  private void addDadosPesquisa(Document dom)
  {
    Element dados = dom.createElement("DadosPesquisa");
    dados.setAttribute("descricao", descricao);
    dados.setAttribute("nrCheque", nrCheque);
    dados.setAttribute("valor", (valor != null ? valor.replace('.', ',') : null));
    dados.setAttribute("initdate", dataMin);
    dados.setAttribute("enddate", dataMax);

    dom.getDocumentElement().appendChild(dados);
  }
}
