/*
 * Candidate task whose init, run and validator all delegate to BaseLogicCandidato. Its only own
 * work is the processEspeficTask hook, which adds the candidate's application status for the
 * current school year to the XML. The status comes from one CSS query, and nothing is added when
 * that query returns null.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import model.css.dao.CSSFactory;
import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tasks.netpa.BaseLoigc.BaseLogicCandidato;

public class SituacaoCandidatura extends BaseLogicCandidato
{
	private void getSituacaoCandidatura(Document dom, Element root)
    {
		/*
		 * Metodo que carrega para o xml a situaçao a candidatura 
		 * do individuo.
		 */
		try
		{
			CSSFactory fact = CSSFactoryHome.getFactory();
			Element element = null;
			// Long.valueOf fails on a non-numeric candidate code; the catch below rethrows that
			// failure.
			CandidatoData candidatoData = (CandidatoData) fact.getSituacaoCandidatura(this.getCodLectivo(), Long.valueOf(this.getCodCandidato()));
			if(candidatoData != null)
			{
				element = dom.createElement("SituacaoCandidatura");
				root.appendChild(element);
				// Selects the first SituacaoCandidatura under an Output root, which is the element
				// just appended when the root is Output and no earlier one exists.
				Node node = XPathAPI.selectSingleNode(dom, "Output/SituacaoCandidatura");
				Document ownerDoc = node.getOwnerDocument();
				element = ownerDoc.createElement("L");
				node.appendChild(element);
				// Always a single row with id "1", holding the formatted fields of that one
				// candidate.
				element.setAttribute("id", "1");
				element.setAttribute("codigo", this.getCodCandidato());
				element.setAttribute("dtCandidatura", candidatoData.getDtCandidatura());
				element.setAttribute("cdAcesso", candidatoData.getCdAcessoForm());
				element.setAttribute("cdSituacao", candidatoData.getCdSituacaoForm());
				element.setAttribute("cdTrabalho", candidatoData.getCdTrabalhoForm());
				element.setAttribute("nrEntrevista", candidatoData.getNrEntrevista());
				element.setAttribute("nrDesempate", candidatoData.getNrDesempate());
				element.setAttribute("dsObservacoes", candidatoData.getDsObservacoes());
				element.setAttribute("cdAptoCondicional", candidatoData.getCdAptoCondicionalFrom());
				element.setAttribute("cdFlagIns", candidatoData.getCdFlagInsFrom());
			}
		}
		catch (Exception e)
		{
			// Every failure, including a parse or XPath error, is printed and rethrown unchecked.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		finally
		{
		}
	}
	
	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#init()
	 */
	public boolean init()
    {
		return baseInit();
	}
	
	@Override
	protected void processEspeficTask(Document dom, Element root) throws Exception
	{
		getSituacaoCandidatura(dom,root);
	}


	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#run()
	 */
	public boolean run()
    {
		return baseRun();
	}

	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator()throws TaskException
	{
		baseValidator();
	}	
}
