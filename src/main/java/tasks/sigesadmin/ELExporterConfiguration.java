/*
 * Shows and saves the filters for the eLearning export: lectivo year, duration, class type, single
 * class, class regime and password export. init copies the form values present in the request, and
 * validator fills an empty cdLectivo with a default year. run saves the values when "gravar" was
 * sent, then writes the year list, the periods of the chosen year and the current values into the
 * response XML. The periods query uses cdLectivo, so it sees whatever value validator put there.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.Date;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PeriodoData;
import model.ejb.session.ParameterSessionLocal;
import model.ejb.session.ParameterSessionUtil;
import model.ejb.session.ServiceSessionUtil;
import model.interfaces.ServiceConfigurationData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.modules.DIFModules;
import tasks.sigesadmin.baselogic.BaseBusinessLogicELearningExporter;
import tasks.taglibs.tagacess.ParameterDataUtil;

import util.dateutils.DateConverter;

/**
   Tarefa de gestão da exportação para o eLearning através de ficheiros XML
 */
public class ELExporterConfiguration extends BaseBusinessLogicELearningExporter
{
	/**
	 * Non-null only when the request carries "gravar"; its content is not inspected, so any value
	 * triggers saveDados.
	 */
	private String gravar;

	/**
	   Colocar por defeito o lectivo corrente
	*/
	private String getDefaultAnoLectivo()
	{
		String result = null;
		try
		{
		    // Takes the cdLectivo of the first current period when it appears among the listed
		    // years; otherwise it takes the last year in the list. For example, a current period
		    // "X" that is missing from the list gives the last entry. Returns null when no years
		    // or no current period are found, or on any exception.
		    ArrayList<AnoLectivoData> anosLectivos = CSEFactoryHome.getFactory().getAnoLectivos();
		    String inicioAnoLectCorrente = "" + (DateConverter.getYear(new Date()) - 1);

		    if (anosLectivos != null && anosLectivos.size() > 0)
		    {
				CSEFactory cseFactory = CSEFactoryHome.getFactory();
				ArrayList<PeriodoData> periodosLectivos = cseFactory.findCurrentPeriodoLectivo();

				if (periodosLectivos.size() > 0)
				{
				    inicioAnoLectCorrente = periodosLectivos.get(0).getCdLectivo();

				    for (int i = 0; i < anosLectivos.size(); i++)
				    {
						if (inicioAnoLectCorrente.equals(anosLectivos.get(i).getCdLectivo()))
						{
						    result = inicioAnoLectCorrente;
						    break;
						}
					}

				    // Fallback for a current period whose year is not among the listed years.
				    if (result == null) result = anosLectivos.get(anosLectivos.size() - 1).getCdLectivo();
				    return result;
				}
		    }
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		    result = null;
		}
		return result;
	}

	public String getGravar()
	{
		return gravar;
	}

	private void getPeriodos()
	{
		try
		{
			Document dom = getContext().getXMLDocument();
			Element rootElement, elementLine = null;
			rootElement = dom.createElement("Periodos");
			// An L element with no attributes goes in before the period rows, so the list always
			// starts with one extra entry.
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			// Periods are read for the selected cdLectivo; any exception is only printed, and the
			// Periodos element is then not appended.
			ArrayList<PeriodoData> list = CSEFactoryHome.getFactory().getPeriodo(getCdLectivo());
			PeriodoData objPer = null;
	  		for(int i = 0;i < list.size(); i++)
	  		{
				objPer = (PeriodoData)list.get(i);
				elementLine = dom.createElement("L");
				elementLine.setAttribute("cdDuracao",""+objPer.getCdDuracao());
				// dsDuracao holds the calculated duration code, not a separate description.
				elementLine.setAttribute("dsDuracao",""+objPer.getCdDuracaoCalc());
				rootElement.appendChild(elementLine);
			}
			dom.getDocumentElement().appendChild(rootElement);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

  	/**
	   Carregar valores insseridos no form
	*/
	public boolean init()
	{
		// Base initialisation runs first; the fields below are overwritten only when the request
		// has the matching attribute, so absent ones keep their current value.
		boolean res = super.baseInit();
		
		DIFRequest request = (DIFRequest)getContext().getDIFRequest();
		if(request.getAttribute("cdLectivo")!=null)setCdLectivo(request.getStringAttribute("cdLectivo"));
		if(request.getAttribute("cdDuracao")!=null)setCdDuracao(request.getStringAttribute("cdDuracao"));
		if(request.getAttribute("tipoTurma")!=null)setTipoTurma(request.getStringAttribute("tipoTurma"));
		if(request.getAttribute("turmaUnica")!=null)setTurmaUnica(request.getStringAttribute("turmaUnica"));
		if(request.getAttribute("regimeTurma")!=null)setRegimeTurma(request.getStringAttribute("regimeTurma"));
		// Unlike the fields above, exportarPwd falls back to an empty string when it is absent.
		setExportarPwd(request.getStringAttribute("exportarPwd", ""));
		setGravar(request.getStringAttribute("gravar"));
		return res;
	}

	/**
	   Preencher o forumulário com os valores introduzidos
	*/
	public boolean run()
	{
		// Saving happens before any XML is written; a save failure throws TaskException and
		// nothing is added to the document.
		if (getGravar() != null) saveDados();
		setAnosLectivos();
		getPeriodos();
		setContextValues();
		return true;
	}

	/**
	   Gravar os parâmetros definidos
	*/
	public void saveDados()
	{
		try
		{
			// Looks up the ELMIG service configuration only to get its parameter group, into which
			// the six values below are written.
			ServiceConfigurationData servData = ServiceSessionUtil.getLocalHome().create().getServiceConfiguration(Short.valueOf((short)1), Short.valueOf((short)3), Short.valueOf((short)1), "ELMIG");
			ParameterSessionLocal paramSes = ParameterSessionUtil.getLocalHome().create();
			paramSes.udpateParameter((short)1,servData.getParameterGroupId(), "EL_LECTIVO",getCdLectivo());
			paramSes.udpateParameter((short)1,servData.getParameterGroupId(), "EL_DURACAO",getCdDuracao());
			paramSes.udpateParameter((short)1,servData.getParameterGroupId(), "EL_TIPOTURMA",getTipoTurma());
			paramSes.udpateParameter((short)1,servData.getParameterGroupId(), "EL_TURMAUNICA",getTurmaUnica());
			paramSes.udpateParameter((short)1,servData.getParameterGroupId(), "EL_REGIMETURMA",getRegimeTurma());
			paramSes.udpateParameter((short)1,servData.getParameterGroupId(), "EL_EXPORTARPWD",getExportarPwd());

		    // Resets the parameter cache for the same service key once for each last-argument
		    // value from 1 to 4 after the update.
		    ParameterDataUtil.resetParameterCache((short)1, (short)3, (short)1, "ELMIG", (short)1);
		    ParameterDataUtil.resetParameterCache((short)1, (short)3, (short)1, "ELMIG", (short)2);
		    ParameterDataUtil.resetParameterCache((short)1, (short)3, (short)1, "ELMIG", (short)3);
		    ParameterDataUtil.resetParameterCache((short)1, (short)3, (short)1, "ELMIG", (short)4);
		}
	  	catch(Exception e)
    	{
			e.printStackTrace();
			throw new TaskException("Erro ao gravar os parametros da exportacao.", e);
		}
	}

	private void setAnosLectivos()
	{
		try
		{
			Document dom = getContext().getXMLDocument();
			Element rootElement, elementLine = null;
			rootElement = dom.createElement("AnoLectivo");
			// Each year becomes an L row with its code and formatted description; on an exception
			// the AnoLectivo element is not appended.
			ArrayList<AnoLectivoData> list = CSEFactoryHome.getFactory().getAnoLectivos();
			AnoLectivoData objAL = null;
	  		for(int i = 0;i < list.size(); i++)
	  		{
				objAL = (AnoLectivoData)list.get(i);
				elementLine = dom.createElement("L");
				elementLine.setAttribute("cdLectivo",""+objAL.getCdLectivo());
				elementLine.setAttribute("dsLectivo",""+objAL.getCdLectivoForm());
				rootElement.appendChild(elementLine);
			}
			dom.getDocumentElement().appendChild(rootElement);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setContextValues()
	{
		try
		{
			Document dom = getContext().getXMLDocument();
			Element valoresElem = dom.createElement("Valores");
			valoresElem.setAttribute("cdLectivo", getCdLectivo());
			valoresElem.setAttribute("cdDuracao", getCdDuracao());
			valoresElem.setAttribute("tipoTurma", getTipoTurma());
			valoresElem.setAttribute("turmaUnica", getTurmaUnica());
			valoresElem.setAttribute("regimeTurma", getRegimeTurma());
			valoresElem.setAttribute("exportarPwd", getExportarPwd());
			// allowPassword is "S" when the identity manager reports passwords as available and
			// "N" otherwise.
			valoresElem.setAttribute("allowPassword", (DIFModules.identityManager().isPasswordAvailable().booleanValue()) ? "S" : "N");
			dom.getDocumentElement().appendChild(valoresElem);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setGravar(String gravar)
	{
		this.gravar = gravar;
	}

	/**
	   Colocar o ano lectivo definido a correspondente ao último ano
	*/
	public void validator() throws TaskException
	{
		// A null or empty cdLectivo is replaced by getDefaultAnoLectivo, which may itself return
		// null.
		if (getCdLectivo() == null || getCdLectivo().equals(""))
		{
		    setCdLectivo(getDefaultAnoLectivo());
		}
	}
}
