package tasks.netpa;

import controller.exceptions.TaskException;

import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taskexceptions.InvalidSigesUserException;

public class GravarContactosFuncionario extends DIFBusinessLogic {

    /**    
     * @serial Código do funcionário em Questão.
     */
    private String funcCod = null;
    
    /**    
     * @serial Morada nº 1 do Funcionario.
     */
    private String morada1 = null;
    
    /**    
     * @serial Código Postal morada nº 1 do Funcionario.
     */
    private String codPostal1 = null;
    
    /**    
     * @serial Sub Código Postal morada nº 1 do Funcionario.
     */
    private String codPostalSub1 = null;
    
    /**    
     * @serial Email do Funcionario.
     */
    private String email = null;
    
    /**    
     * @serial Telefone nº 1 do Funcionario.
     */
    private String telefone1 = null;
    
    /**    
     * @serial Fax do Funcionario.
     */
    private String fax = null;
    
    /**    
     * @serial Telemovel do Funcionario.
     */
    private String telemovel = null;
    
    /**    
     * @serial Morada nº 2 do Funcionario.
     */
    private String morada2 = null;
    
    /**    
     * @serial Código Postal morada nº 2 do Funcionario.
     */
    private String codPostal2 = null;
    
    /**    
     * @serial Sub Código Postal morada nº 2 do Funcionario.
     */
    private String codPostalSub2 = null;
    
    /**    
     * @serial Telefone nº 2 do Funcionario.
     */    
    private String telefone2 = null;
    
    /**
     * Construtor por omissão.
     */
    public GravarContactosFuncionario()
    {
        super();
        funcCod = null;
    }
    
    /**
     * Hook para inicialização do estado do processador.
     * Obtém do Context os dados do Funcionario.
     * @return true.
     */
    public boolean init()
    {
        DIFRequest request = getContext().getDIFRequest();
        DIFTrace objTrace = getContext().getDIFTrace();
        try{
            setFuncCod((String) request.getAttribute("cd_funcionario"));
            setCodPostal1((String) request.getAttribute("codPostal1"));
            setCodPostalSub1((String) request.getAttribute("codPostalSub1"));
            setCodPostal2((String) request.getAttribute("codPostal2"));
            setCodPostalSub2((String) request.getAttribute("codPostalSub2"));
            setEmail((String) request.getAttribute("email"));
            setFax((String) request.getAttribute("fax"));
            setMorada1((String) request.getAttribute("morada1"));
            setMorada2((String) request.getAttribute("morada2"));
            setTelefone1((String) request.getAttribute("telefone1"));
            setTelefone2((String) request.getAttribute("telefone2"));
            setTelemovel((String) request.getAttribute("telemovel"));
        }
        catch(Exception e){
            e.printStackTrace();
            objTrace.doTrace("...."+DIFTrace.causeMessage(e), 1);
            return false;
        }
        return true;
    }
    
    //Hook para efectuar as validaes aos dados recebidos
    public void validator() throws TaskException{
        if(getFuncCod() == null) 
            throw new InvalidSigesUserException("N\u00ef\u00bf\u00bdo foi possivel calular o c\u00ef\u00bf\u00bddigo do funcionario.", null, getContext().getDIFRequest());
    }
    
    /**
     * Rotina principal da elica de processamento.
     * @return true.
     */
    public boolean run()
    {
        DIFTrace objTrace = getContext().getDIFTrace();
        try
        {
            //Actualizar os dados de contacto
            updateContactos();
            //Fazer redireccionamento
            DIFRequest request = getContext().getDIFRequest();       
            DIFRedirection redir = request.getDefaultRedirector();
            redir.setStage((short) 2);
            request.setRedirection(redir); 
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
     * Actualiza os dados de Contactos do Funcionario na BD.
     */
    private void updateContactos()
    {
        try{
            FuncionarioData func = new FuncionarioData();
            func.setCodPostal1(getCodPostal1());
            func.setCodPostalSub1(getCodPostalSub1());
            func.setCodPostal2(getCodPostal2());
            func.setCodPostalSub2(getCodPostalSub2());
            func.setEmail(getEmail());
            func.setFax(getFax());
            func.setMorada1(getMorada1());
            func.setMorada2(getMorada2());
            func.setTelefone1(getTelefone1());
            func.setTelefone2(getTelefone2());
            func.setTelemovel(getTelemovel());
            func.setCodFunc(getFuncCod());
            CSPFactory fact = CSPFactoryHome.getFactory();
            fact.updateContactos(func);
        }
        catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
   
    /**
     * Getters e Setters.
     */    
    
     /**
     * Devolve o código do Funcionário.
     * @return String
     */
    
    public String getFuncCod() {
        return funcCod;
    }
    
     /**
     * Seta o Código do Funcionário.
     * @param string
     */
    public void setFuncCod(String string) {
        funcCod = string;
    }
    
    
    public String getCodPostal1()
    {
        return codPostal1;
    }
    public String getCodPostal2()
    {
        return codPostal2;
    }
    public String getCodPostalSub1()
    {
        return codPostalSub1;
    }
    public String getCodPostalSub2()
    {
        return codPostalSub2;
    }
    public String getEmail()
    {
        return email;
    }
    public String getFax()
    {
        return fax;
    }
    public String getMorada1()
    {
        return morada1;
    }
    public String getMorada2()
    {
        return morada2;
    }
    public String getTelefone1()
    {
        return telefone1;
    }
    public String getTelefone2()
    {
        return telefone2;
    }
    public String getTelemovel()
    {
        return telemovel;
    }
    public void setCodPostal1(String string)
    {
        codPostal1 = string;
    }
    public void setCodPostal2(String string)
    {
        codPostal2 = string;
    }
    public void setCodPostalSub1(String string)
    {
        codPostalSub1 = string;
    }
    public void setCodPostalSub2(String string)
    {
        codPostalSub2 = string;
    }
    public void setEmail(String string)
    {
        email = string;
    }
    public void setFax(String string)
    {
        fax = string;
    }
    public void setMorada1(String string)
    {
        morada1 = string;
    }
    public void setMorada2(String string)
    {
        morada2 = string;
    }
    public void setTelefone1(String string)
    {
        telefone1 = string;
    }
    public void setTelefone2(String string)
    {
        telefone2 = string;
    }
    public void setTelemovel(String string)
    {
        telemovel = string;
    }
}
