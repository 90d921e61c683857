package tasks.netpa;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.siges.dao.EntidadeBancoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taskexceptions.InvalidSigesUserException;

public class GravarVencimentoFuncionario extends DIFBusinessLogic {

    /**    
     * @serial Código do banco do Funcionario.
     */
    private String bancoCod = null;
    
    /**    
     * @serial Código do funcionário em Questão.
     */
    private String funcCod = null;
    
    /**    
     * @serial NIB do funcionário em questão.
     */
    private String nib = null;
    
    /**    
     * @serial Número de conta do funcionário em questão.
     */
    private String numConta = null;
    
    /**
     * Construtor por défeito.
     */
    public GravarVencimentoFuncionario()
    {
        super();
        funcCod = null;
    }
    
     /**
     * Devolve o código do Banco.
     * @return String.
     */
    public String getBancoCod()
    {
        return bancoCod;
    }
    /**
     * Obtém do DataBase todos os Bancos existentes.
     */
    private void getBancos()
    {
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        Element element = null;
        try{
            element = dom.createElement("Bancos");
            root.appendChild(element);
            
            SIGESFactory fact = SIGESFactoryHome.getFactory();
            ArrayList<EntidadeBancoData> bancos = fact.getBancos();
            Node node = XPathAPI.selectSingleNode(dom, "/Output/Bancos");
            Document d = node.getOwnerDocument();
            
            for(int i = 0; i < bancos.size(); i++)
            {
                EntidadeBancoData banco = bancos.get(i);
                element = d.createElement("L");
                node.appendChild(element);
                element.setAttribute("id", banco.getCodBanco());
                element.setAttribute("nome",banco.getNome());
                element.setAttribute("nomeAbrev",banco.getNomeAbrev());
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Devolve o código do Funcionário.
     * @return String.
     */
    public String getFuncCod()
    {
        return funcCod;
    }
    /**
     * Devolve o NIB do Funcionário.
     * @return String.
     */
    public String getNib()
    {
        return nib;
    }
    /**
     * Devolve o número de conta do Funcionário.
     * @return String.
     */
    public String getNumConta()
    {
        return numConta;
    }
    /**
     * Obtem do DataBase os valores dos vencimentos do Funcionário.
     */
    private void getVencimento()
    {
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        Element element = null;
        try{
            element = dom.createElement("Funcionario");
            root.appendChild(element);
            
            CSPFactory fact = CSPFactoryHome.getFactory();
            FuncionarioData func = fact.getVencimento(Integer.parseInt(getFuncCod()));
            Node node = XPathAPI.selectSingleNode(dom, "/Output/Funcionario");
            Document d = node.getOwnerDocument();
            element = d.createElement("L");
            node.appendChild(element);
            element.setAttribute("id", getFuncCod());
            element.setAttribute("bancoNome", func.getBancoNome());
            element.setAttribute("bancoCod", func.getBancoCod());
            element.setAttribute("numConta", func.getNumConta());
            element.setAttribute("nib", func.getNib());
            element.setAttribute("cga", func.getCga());
            element.setAttribute("segSocial", func.getSegSocial());
            element.setAttribute("cpme", func.getCpme());
            element.setAttribute("montEst", func.getMontEst());
            element.setAttribute("adse", func.getAdse());
            element.setAttribute("dtValidadeAdse", func.getDtValidadeAdse());
            element.setAttribute("numCofreProv", func.getNumCofreProv());
            element.setAttribute("numSeguro", func.getNumSeguro());
            element.setAttribute("descIrs", func.getDescIrs());
            element.setAttribute("descSitIrs", func.getDescSitIrs());
            element.setAttribute("subsidioRefei", func.getSubsidioRefei());
            element.setAttribute("descAposentacao", func.getDescAposentacao());
            element.setAttribute("ordem", func.getOrdem());
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Método para inicializar estado do processador.
     * Obtém do Context os dados do Funcionário.
     * @return true.
     */
    public boolean init()
    {
        DIFRequest request = getContext().getDIFRequest();
        DIFTrace objTrace = getContext().getDIFTrace();
        try{
            //Get param value from the declarative infrastructure
            setFuncCod((String) request.getAttribute("cd_funcionario"));
            setBancoCod((String) request.getAttribute("cd_banco"));
            setNib((String) request.getAttribute("nib"));
            setNumConta((String) request.getAttribute("numConta"));
        }
        catch(Exception e){
            e.printStackTrace();
            objTrace.doTrace("...."+DIFTrace.causeMessage(e), 1);
            return false;
        }
        return true;
    }
    
    /**
     * Rotina principal de processamento.
     * @return true.
     */
    public boolean run()
    {
        DIFTrace objTrace = getContext().getDIFTrace();
        try
        {
            updateVencimento();
            getVencimento();
            getBancos();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            objTrace.doTrace("...."+DIFTrace.causeMessage(e), 1);
            return false;
        }
        return true;
    }
    
    /**
     * Seta o código do Banco onde é recebido o vencimento do Funcionário.
     * @param string
     */
    public void setBancoCod(String string)
    {
        bancoCod = string;
    }
    
    /**
     * Seta o código do Funcionário em questão.
     * @param string
     */
    public void setFuncCod(String string)
    {
        funcCod = string;
    }
    
    /**
     * Seta o NIB do funcionário em questão.
     * @param string
     */
    public void setNib(String string)
    {
        nib = string;
    }
    /**
     * Seta o número de conta do funcionário em questão.
     * @param string
     */
    public void setNumConta(String string)
    {
        numConta = string;
    }
    
    /**
     * Actualiza na BD os dados do vencimento do Funcionário.
     */
    private void updateVencimento()
    {
        try{
            FuncionarioData func = new FuncionarioData();
            func.setBancoCod(getBancoCod());
            func.setNib(getNib());
            func.setNumConta(getNumConta());
            func.setCodFunc(getFuncCod());
            CSPFactory fact = CSPFactoryHome.getFactory();
            fact.updateVencimento(func);
        }
        catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    //Hook para efectuar as validações aos dados recebidos
    public void validator() throws TaskException{
        if(getFuncCod() == null) 
            throw new InvalidSigesUserException("N\u00ef\u00bf\u00bdo foi possivel calular o c\u00ef\u00bf\u00bddigo do funcionario.",null,getContext().getDIFRequest());
    }
}
