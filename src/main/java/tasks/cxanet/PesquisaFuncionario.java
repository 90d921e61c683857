package tasks.cxanet;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Classe que efectua a pesquisa dos funcionarios.
 */
public class PesquisaFuncionario extends DIFBusinessLogic {
    
    /* Identificador do Funcionario */
    private Integer codFuncionario = null;
    
    /* Nome do Funcionario */
    private String nomeFuncionario = null;

    private OrderByClause orderBy = null;
    
    /**
     * Metodo que inicializa as variaveis recebidas do Request.
     */
    public boolean init() {
        DIFRequest difReq = getContext().getDIFRequest();

        this.setCodFuncionario(difReq.getIntegerAttribute("codFuncionario"));
        this.setNomeFuncionario(difReq.getStringAttribute("nomeFuncionario"));
        // Nome vazio equivale a nao filtrar pelo nome
        if (getNomeFuncionario() != null && getNomeFuncionario().equals("")) {
            setNomeFuncionario(null);
        }

        initOrderBy();
        return true;
    }

    private void initOrderBy() {
        DIFRequest difReq = getContext().getDIFRequest();
        // parametros referentes aos resultados da pesquisa
        String pageCounter = difReq.getStringAttribute("pageCounter");
        String numRowsPages = difReq.getStringAttribute("MAX_NUM_ROWS");

        // Obtem valores do formulario (caso exista)
        String formCodFuncionario = difReq.getStringAttribute("FORM_codFuncionario");
        String formCodFuncionarioInd = difReq.getStringAttribute("FORM_IND_codFuncionario");
        String formNomeFuncionario = difReq.getStringAttribute("FORM_nomeFuncionario");
        String formNomeFuncionarioInd = difReq.getStringAttribute("FORM_IND_nomeFuncionario");

        orderBy = CSPFactoryHome.getFactory().getNewOrderByClause(2);

        orderBy.addProperty("Nome", formNomeFuncionario, formNomeFuncionarioInd);
        orderBy.addProperty("CodFunc", formCodFuncionario, formCodFuncionarioInd);
        orderBy.setNumPages(pageCounter);
        orderBy.setRowsPerPage(numRowsPages);
    }
    
    /**
     * Metodo que efetua a pesquisa do funcionario
     * Pesquisa nos dados pessoais do funcionario pelo seu codigo ou nome.
     */
    public boolean run() {
        
        // VARIAVEIS
        Document dom = this.getContext().getXMLDocument();
        
        try {           

            // PREENCHE A TABELA COM OS FUNCIONARIOS
            performPesquisaFuncionario(dom);
            
            // ESCREVE DADOS DA PESQUISA
            setDadosPesquisa(dom);

            return true;
        }
        catch (SQLException sqlex) {
            sqlex.printStackTrace();
            this.getContext().getDIFTrace().doTrace("...." + DIFTrace.causeMessage(sqlex));
            return false;
        }
    }

    /**
     * Escreve no XML de output os dados da pesquisa.
     * @param dom
     */
    private void setDadosPesquisa(Document dom) {
        Element rootElement = dom.getDocumentElement();
        Element dadosPesquisaElement = dom.createElement("DadosPesquisa");
        dadosPesquisaElement.setAttribute("codFuncionario", getCodFuncionario() != null ? getCodFuncionario().toString() : "");
        dadosPesquisaElement.setAttribute("nomeFuncionario", getNomeFuncionario());
        
        rootElement.appendChild(dadosPesquisaElement);
    }

    /**
     * Preenche a tabela com os resultados da pesquisa
     * @param dom
     * @throws SQLException
     */
    private void performPesquisaFuncionario(Document dom) throws SQLException {
        CSPFactory fact = CSPFactoryHome.getFactory();

        //Obtem a lista de func seguindo os criterios de pesquisa
        ArrayList<FuncionarioData> funcionarios = 
        	fact.searchDadosPessoais(getCodFuncionario(), getNomeFuncionario(), orderBy);

        //calcula o numero de tuplos retornado pela query (executa novamente a query).
        //O resultado e  usado no calculo das paginas
        long resultCount = CSPFactoryHome.getFactory().
            countSearchDadosPessoais(getCodFuncionario(), getNomeFuncionario());

        Datatable funcionariosTable = new Datatable();
        funcionariosTable.setTotalPages(orderBy == null ? 1 : orderBy.getPagerQuery().getTotalPages(resultCount));
        funcionariosTable.addHeader("codFuncionario", new Integer(3), false);
        funcionariosTable.addHeader("nomeFuncionario", new Integer(2), false);

        FuncionarioData func = null;
        for (int i=0; i < funcionarios.size(); i++) {
            func = funcionarios.get(i);

            //in the next step, we populate the row's keys. In this case,
            //we use func.getCodFunc().
            funcionariosTable.startRow(func.getCodFunc());

            funcionariosTable.addColumn("codFuncionario", false, func.getCodFunc(), null);

            funcionariosTable.addAttributeToRow("nomeFuncionario", func.getNome());
            funcionariosTable.addColumn("nomeFuncionario",true,func.getNome(), null);
        }
        getContext().putResponse("Funcionarios", funcionariosTable);
    }

    public String getNomeFuncionario() {
        return nomeFuncionario;
    }

    public void setNomeFuncionario(String nomeFuncionario) {
        this.nomeFuncionario = nomeFuncionario;
    }

    /**
     * @return Returns the orderBy.
     */
    public OrderByClause getOrderBy() {
        return orderBy;
    }
    /**
     * @param orderBy The orderBy to set.
     */
    public void setOrderBy(OrderByClause orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * @return Returns the codFuncionario.
     */
    public Integer getCodFuncionario() {
        return codFuncionario;
    }

    /**
     * @param codFuncionario The codFuncionario to set.
     */
    public void setCodFuncionario(Integer codFuncionario) {
        this.codFuncionario = codFuncionario;
    }

}
