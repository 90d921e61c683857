/*
 * Reads the employee code from the cd_funcionario request attribute in init, lets validator reject
 * the request with InvalidSigesUserException when that code is null, and in run calls the five
 * private get steps in a fixed order. Both init and run report failure by tracing the cause at
 * level 1 and returning false instead of throwing.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taskexceptions.InvalidSigesUserException;

public class InformacoesFuncionario extends DIFBusinessLogic
{
    private String funcCod = null;

	public InformacoesFuncionario()
	{
	}

	private void getExperienciasProfissionais()
	{
	}

	private void getFormacoes()
	{
	}

	public String getFuncCod()
	{
		return funcCod;
	}

	private void getHabilitacoesLiterarias()
	{
	}

	private void getInformacoesAdicionais()
	{
	}

	private void getSindicatos()
	{
	}

	public boolean init()
	{
        boolean ret = false;
		DIFRequest request = this.getContext().getDIFRequest();
		DIFTrace objTrace = this.getContext().getDIFTrace();
		try
		{
			// The cast expects a String, so any other attribute type throws ClassCastException,
			// which is caught below and makes init return false. A missing attribute is not an
			// error here: funcCod stays null and validator rejects it.
			setFuncCod((String) request.getAttribute("cd_funcionario"));
		    ret = true;
		} catch (Exception e)
		{
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e), 1);
			ret = false;
		}
		return ret;
	}

	public boolean run()
    {
		boolean ret = false;
		DIFTrace objTrace = this.getContext().getDIFTrace();
		try
		{
			getInformacoesAdicionais();
			getFormacoes();
			getSindicatos();
			getHabilitacoesLiterarias();
			getExperienciasProfissionais();
			ret = true;
		} catch (Exception e)
		{
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e), 1);
			ret = false;
		}
		return ret;
	}

	public void setFuncCod(String funcCod)
	{
		this.funcCod = funcCod;
	}

	@Override
	public void validator() throws TaskException
	{
		if (getFuncCod() == null)
			throw new InvalidSigesUserException("N\u00ef\u00bf\u00bdo foi possivel calular o c\u00ef\u00bf\u00bddigo do funcionario.", null, this.getContext().getDIFRequest());
	}

}
