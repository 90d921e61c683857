/*
 * Adds a Funcionario element under the root of the context XML document and fills one L child with
 * institution data fetched through CSPFactory for the employee code. init copies the code from the
 * cd_funcionario request attribute, validator rejects a null code, and run calls getInstituicao,
 * turning any exception into a level 1 trace and a false result. The code must be set before run,
 * since getInstituicao parses it as an int.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taskexceptions.InvalidSigesUserException;

public class InstituicaoFuncionario extends DIFBusinessLogic
{
    private String funcCod = null;

	public InstituicaoFuncionario()
	{
	}
	public String getFuncCod()
	{
		return funcCod;
	}
	
	/**
	 * Any exception here is passed on to the caller. The Funcionario element appended first then stays in the
	 * document with no L child.
	 */
	private void getInstituicao()
	{
		Document dom = this.getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		try
		{
			Element element = dom.createElement("Funcionario");
			root.appendChild(element);
			CSPFactory fact = CSPFactoryHome.getFactory();
			// Integer.parseInt throws NumberFormatException for a null or non-numeric code such as
			// "12a"; the exception is wrapped below and reaches run.
			FuncionarioData func  = fact.getInstituicao(Integer.parseInt(getFuncCod()));

			// The lookup assumes the root element is named Output; with another root name node is
			// null and the NullPointerException is wrapped. If the root already holds an earlier
			// Funcionario element, the first one is returned, so the L line lands there instead of
			// in the element just appended.
			Node node = XPathAPI.selectSingleNode(dom, "/Output/Funcionario");
			Document d = node.getOwnerDocument();
			Element elementLine = d.createElement("L");
			node.appendChild(elementLine);
			elementLine.setAttribute("id", getFuncCod() );
			elementLine.setAttribute("docente", func.getDocente());
			elementLine.setAttribute("activo", func.getActivo());
			elementLine.setAttribute("dtInitFuncPublica", func.getDtInitFuncPublica());
			elementLine.setAttribute("dtInitCarreira", func.getDtInitCarreira());
			elementLine.setAttribute("numDiasFerias", func.getNumDiasFerias());
			elementLine.setAttribute("dtProcessFerias", func.getDtProcessFerias());
			elementLine.setAttribute("codIngresso", func.getCodIngresso());
			elementLine.setAttribute("descIngresso", func.getDsIngresso());
			elementLine.setAttribute("dtIngresso", func.getDtIngresso());
			elementLine.setAttribute("codSaida", func.getCodSaida());
			elementLine.setAttribute("dtSaida", func.getDtSaida());
			elementLine.setAttribute("descSaida", func.getDsSaida());
			elementLine.setAttribute("unidadeOrganica", func.getUnidadeOrganica());
			elementLine.setAttribute("grupoFunc", func.getGrupoFunc());
			elementLine.setAttribute("departamento", func.getDepartamento());
		}
		catch (Exception e)
		{
			// Wrapping in an unchecked exception lets the checked XPath exceptions leave without a
			// throws clause; run catches it.
			throw new RuntimeException(e);
		}
	}

	public boolean init() {
        boolean ret = false;
        DIFRequest request = this.getContext().getDIFRequest();
        DIFTrace objTrace = this.getContext().getDIFTrace();
        try {
            setFuncCod((String) request.getAttribute("cd_funcionario"));
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e), 1);
            ret = false;
        } finally {
            // Runs whether or not reading the attribute failed, so the level 3 exit trace always
            // follows init.
            objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Init", 3);
        }
        return ret;
    }

	public boolean run()
	{
		boolean ret = false;
		DIFTrace objTrace = this.getContext().getDIFTrace();
		try
		{
			getInstituicao();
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
