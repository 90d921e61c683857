/*
 * Decides, for a requested employee code, whether to redirect the caller to another service or to
 * write that employee's public data into the response XML. init copies the request attributes
 * cdFunc and cd_funcionario into the two code fields, which validator and run then read. In run,
 * if the viewer is the employee being viewed, or is in group IDFUNC_DEPART and shares that
 * employee's department, the request is redirected to service "103" at stage 1 with a readOnly
 * flag. Otherwise a Funcionario element built from the factory record is appended under the
 * document root. Any exception in run is wrapped in a TaskException.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.taskexceptions.InvalidSigesUserException;

public class DadosPublicosFuncionario extends DIFBusinessLogic
{
    /**
     * Group identifier tested with hasGroup; only members of this group can get the read-only
     * redirect.
     */
    private static final short IDFUNC_DEPART=13;
	/**
	 * Code of the employee being viewed, taken from the cdFunc request attribute; validator
	 * rejects the request when it is null.
	 */
	private Integer codFuncionario = null;
	/**
	 * Code of the logged-in employee, taken from the cd_funcionario request attribute; may be
	 * null, which makes both access checks false.
	 */
	private Integer codFuncLogado = null;

	public Integer getCodFuncionario()
	{
		return codFuncionario;
	}

	public Integer getCodFuncLogado()
	{
	    return codFuncLogado;
	}

	/**
	 * The Funcionario element is appended even when the lookup returns null, so the page always
	 * gets the element, with no attributes when there is no record.
	 */
	private void getDadosPublicosFunc(Document dom, Element root, CSPFactory fact) throws SQLException
	{
		FuncionarioData objFunc = fact.getInstituicao(getCodFuncionario());
		DIFUser du = this.getContext().getDIFUser();

		Element rootElement = dom.createElement("Funcionario");
		root.appendChild(rootElement);
		if (objFunc != null){
		    rootElement.setAttribute("idLogged", Boolean.toString(du.isUserLogged()));
			rootElement.setAttribute("codFuncionario", this.getCodFuncionario().toString());
			rootElement.setAttribute("nome", objFunc.getNome());
			rootElement.setAttribute("dsCarreira", objFunc.getDsCarreira());
			// Only the category falls back to an empty string when null; the other values are
			// passed to setAttribute as they come.
			rootElement.setAttribute("dsCategoria", objFunc.getDsCategoria()!=null?
				objFunc.getDsCategoria():"");
			rootElement.setAttribute("descInst", objFunc.getDsInstituicao());
			rootElement.setAttribute("unidadeOrganica",objFunc.getUnidadeOrganica());
			rootElement.setAttribute("departamento", objFunc.getDepartamento());
			rootElement.setAttribute("grupoFunc", objFunc.getGrupoFunc());
			
			// Set only when a record was found, and it stays in the HTTP session after this
			// request.
			super.getContext().getHTTPRequest().getSession().setAttribute("podeVisualizarPhoto", true);
		}
	}
	/**
	 * Any failure while reading the attributes is printed, traced and turned into a false return
	 * instead of an exception.
	 */
	public boolean init()
	{
	try{
		DIFRequest difReq = this.getContext().getDIFRequest();
	    this.setCodFuncionario(difReq.getIntegerAttribute("cdFunc"));
	    this.setCodFuncLogado(difReq.getIntegerAttribute("cd_funcionario"));
	    return true;
		} catch(Exception e){
		e.printStackTrace();
		this.getContext().getDIFTrace().doTrace("...."+DIFTrace.causeMessage(e),1);
		return false;
	}
	}
	/**
	 * True only when there is a user, that user is in group IDFUNC_DEPART, both employee records
	 * exist and their department codes are equal by equals; two lookups are made per call.
	 */
	private boolean isFuncionarioDepart(CSPFactory fact)throws SQLException
	{
    	if(this.getContext().getDIFUser() != null && this.getContext().getDIFUser().hasGroup(IDFUNC_DEPART)){
    	    FuncionarioData objFunc = fact.getInstituicao(getCodFuncionario());
    	    FuncionarioData objFuncLogado = fact.getInstituicao(getCodFuncLogado());
    	    //se o user logado e do mesmo departamento que o do funcionario
    	    if(objFunc != null && objFuncLogado != null && 
    	    objFunc.getCdDepart().equals(objFuncLogado.getCdDepart())){
    	        return true;
    	    }
	    }
	    return false;
	}

	/**
	 * Compares int values, so two distinct Integer objects holding 42 still match; a null on
	 * either side gives false.
	 */
	private boolean isSameFuncionario() {
	    return this.getCodFuncionario()!=null && this.getCodFuncLogado()!=null &&
	        this.getCodFuncionario().intValue() == this.getCodFuncLogado().intValue();
	}

    public boolean run()
    {
        Document dom = this.getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        try
        {
            boolean redirect=false;
            String readOnly="false";
            CSPFactory fact = CSPFactoryHome.getFactory();
            //verifica se o utilizador logado e o que esta ser consultado
            if(isSameFuncionario()) {
                redirect=true;
            }
            //Se o utilizador logado pertence ao grupo Funcionario Depart
            //e este funcionario pertence ao departamento do funcionario logado
            else if(this.isFuncionarioDepart(fact)){
                redirect=true;
                readOnly="true";
            }
            //Verifica se o redirect esta activo
            if(redirect){
                DIFRedirection difRed = this.getContext().getDIFRequest().getDefaultRedirector();
                difRed.setStage((short) 1);
                difRed.setService("103");
                difRed.addParameter("readOnly",readOnly);
                this.getContext().getDIFRequest().setRedirection(difRed);
            }
            //se ele (o utilizador logado nao pertence ao grupo Funcionario Depart)
            //pode continuar a consultar os dados do funcionario em questao.
            else{
                this.getDadosPublicosFunc(dom, root, fact);
            }
            return true;
        }
        catch (Exception e)
        {
            throw new TaskException("Erro na Dados de Funcionario.", e);
        }
    }

    /**
	 * @param codFuncionario
	 *            The codFuncionario to set.
	 */
	public void setCodFuncionario(Integer codFuncionario)
	{
		this.codFuncionario = codFuncionario;
	}
    /**
     * @param codFuncLogado The codFuncLogado to set.
     */
    public void setCodFuncLogado(Integer codFuncLogado){
        this.codFuncLogado = codFuncLogado;
    }
	/**
	 * Runs the inherited checks first, then refuses a request with no cdFunc, because the lookup
	 * and the XML attributes need that code.
	 */
	public void validator() throws TaskException
	{
		super.validator();
		if (this.getCodFuncionario() == null)
			throw new InvalidSigesUserException(
					"No foi possivel calcular o cdigo do funcionario.", null, this.getContext()
							.getDIFRequest());
	}
}
