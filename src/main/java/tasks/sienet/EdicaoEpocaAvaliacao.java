package tasks.sienet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EpocaAvaliacaoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;

@Deprecated
public class EdicaoEpocaAvaliacao extends DIFBusinessLogic
{
	private String	anulaWeb					= null;
	private Integer	cdAvalia					= null;
	private Integer	cdGruAva					= null;
	private String	cdRevisaoNota				= null;
	private String	diaFinal					= null;
	private String	diaInicio					= null;
	private String	epocaInsWeb					= null;
	private String	epocaValWeb					= null;
	private String	lectivoInscri				= null;
	private String	mesFinal					= null;
	private String	mesInicio					= null;
	private String	operation					= null;

	/**
	 * <p>
	 * Contructor
	 * </p>
	 */
	public EdicaoEpocaAvaliacao()
	{
		super();
	}

	/**
	 * Appends one "Epoca" element to the document root. The "epoca" attribute joins the form
	 * description with the code pair; for example, form "X", group 2 and evaluation 1 give "X
	 * (2-1)".
	 */
	private void buildEpocaToXML() throws SQLException
	{

		Document dom = getContext().getXMLDocument();

		// Obtém o elemento raiz da estrutura XML.
		Element root = dom.getDocumentElement();
		Element elementData = dom.createElement("Epoca");

		EpocaAvaliacaoData epoca = CSEFactoryHome.getFactory().getEpocaAvaliacao(getCdGruAva(), getCdAvalia());

		elementData.setAttribute("epoca", epoca.getCdGruAvaForm() + " (" + epoca.getCdGruAva() + "-" + epoca.getCdAvalia() + ")");
		elementData.setAttribute("cdGruAva", epoca.getCdGruAva());
		elementData.setAttribute("cdAvalia", epoca.getCdAvalia());
		// The optional fields are written as "" when null, so these attributes are always present.
		elementData.setAttribute("codMelhoria", epoca.getCodMelhoria() == null ? "" : epoca.getCodMelhoria());
		elementData.setAttribute("cdPublica", epoca.getCdPublica());
		elementData.setAttribute("emolumento", epoca.getDsEmolumento() == null ? "" : epoca.getDsEmolumento());
		elementData.setAttribute("emolEst", epoca.getDsEmolEst() == null ? "" : epoca.getDsEmolEst());

		root.appendChild(elementData);

	}

	/**
	 * @return the anulaWeb
	 */
	public String getAnulaWeb()
	{
		return anulaWeb;
	}

	/**
	 * @return the cdAvalia
	 */
	private Integer getCdAvalia()
	{
		return cdAvalia;
	}

	/**
	 * @return the cdGruAva
	 */
	private Integer getCdGruAva()
	{
		return cdGruAva;
	}

	/**
	 * @return the cdRevisaoNota
	 */
	public String getCdRevisaoNota()
	{
		return cdRevisaoNota;
	}

	/**
	 * @return the diaFinal
	 */
	public String getDiaFinal()
	{
		return diaFinal;
	}

	/**
	 * @return the diaInicio
	 */
	public String getDiaInicio()
	{
		return diaInicio;
	}

	/**
	 * @return the epocaInsWeb
	 */
	public String getEpocaInsWeb()
	{
		return epocaInsWeb;
	}

	/**
	 * @return the epocaValWeb
	 */
	public String getEpocaValWeb()
	{
		return epocaValWeb;
	}

	/**
	 * @return the lectivoInscri
	 */
	public String getLectivoInscri()
	{
		return lectivoInscri;
	}

	/**
	 * @return the mesFinal
	 */
	public String getMesFinal()
	{
		return mesFinal;
	}

	/**
	 * @return the mesInicio
	 */
	public String getMesInicio()
	{
		return mesInicio;
	}

	/**
	 * @return the operation
	 */
	private String getOperation()
	{
		// An absent operation becomes "", so callers can use equals directly, and it matches
		// neither branch in run.
		if (operation == null)
		{
			return "";
		}
		return operation;
	}

	public boolean init()
	{

		DIFRequest request = this.getContext().getDIFRequest();

		setCdGruAva(request.getIntegerAttribute("cdGruAva"));
		setCdAvalia(request.getIntegerAttribute("cdAvalia"));

		setOperation(request.getStringAttribute("operation", null));

		// The form fields are read only for an update; for any other operation they stay null.
		if (getOperation().equals("operUpdate"))
		{

			setEpocaInsWeb(request.getStringAttribute("epocaInsWeb", null));
			setAnulaWeb(request.getStringAttribute("anulaWeb", null));
			setEpocaValWeb(request.getStringAttribute("epocaValWeb", null));
			setDiaInicio(request.getStringAttribute("diaInicio", null));
			setMesInicio(request.getStringAttribute("mesInicio", null));
			setDiaFinal(request.getStringAttribute("diaFinal", null));
			setMesFinal(request.getStringAttribute("mesFinal", null));
			setCdRevisaoNota(request.getStringAttribute("cdRevisaoNota", null));
			// The request attribute name "lectInscri" differs from the field name.
			setLectivoInscri(request.getStringAttribute("lectInscri", null));

		}

		return true;

	}

	public boolean run()
	{

		if (getOperation().equals("operUpdate"))
		{

			EpocaAvaliacaoData epoca = new EpocaAvaliacaoData();

			// toString here relies on validator having rejected a request missing either code.
			epoca.setCdGruAva(getCdGruAva().toString());
			epoca.setCdAvalia(getCdAvalia().toString());
			epoca.setAnulaWeb(getAnulaWeb());
			epoca.setCdValidacaoWeb(getEpocaValWeb());
			epoca.setCdRevisaoNota(getCdRevisaoNota());

			try
			{
				CSEFactoryHome.getFactory().updateEpocaById(epoca);

				// Success and failure are reported as alerts, not exceptions, so a failed save
				// still falls through to rebuild the XML below.
				this.getContext().putAlert("SAVED");
			}
			catch (SQLException e)
			{
				e.printStackTrace();
				this.getContext().putAlert("ERROR_ON_SAVE");
			}

		}
		else
			if (getOperation().equals("operExit"))
			{
				DIFRequest request = this.getContext().getDIFRequest();
				DIFRedirection redirection = request.getDefaultRedirector();

				// Short.valueOf("1") is the short value 1; exit goes to stage 1 of the default
				// redirector.
				redirection.setStage(Short.valueOf("1"));

				request.setRedirection(redirection);

			}

		try
		{
			// Runs for every operation and after any update, so the page shows what is stored. An
			// SQLException is printed and thrown as a TaskException, since the page would have no
			// "Epoca" element.
			buildEpocaToXML();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new TaskException(e);
		}

		return true;
	}

	/**
	 * @param anulaWeb
	 *            the anulaWeb to set
	 */
	public void setAnulaWeb(String anulaWeb)
	{
		this.anulaWeb = anulaWeb;
	}

	/**
	 * @param cdAvalia
	 *            the cdAvalia to set
	 */
	private void setCdAvalia(Integer cdAvalia)
	{
		this.cdAvalia = cdAvalia;
	}

	/**
	 * @param cdGruAva
	 *            the cdGruAva to set
	 */
	private void setCdGruAva(Integer cdGruAva)
	{
		this.cdGruAva = cdGruAva;
	}

	/**
	 * @param cdRevisaoNota
	 *            the cdRevisaoNota to set
	 */
	public void setCdRevisaoNota(String cdRevisaoNota)
	{
		this.cdRevisaoNota = cdRevisaoNota;
	}

	/**
	 * @param diaFinal
	 *            the diaFinal to set
	 */
	private void setDiaFinal(String diaFinal)
	{
		this.diaFinal = diaFinal;
	}

	/**
	 * @param diaInicio
	 *            the diaInicio to set
	 */
	private void setDiaInicio(String diaInicio)
	{
		this.diaInicio = diaInicio;
	}

	/**
	 * @param epocaInsWeb
	 *            the epocaInsWeb to set
	 */
	private void setEpocaInsWeb(String epocaInsWeb)
	{
		this.epocaInsWeb = epocaInsWeb;
	}

	/**
	 * @param epocaValWeb
	 *            the epocaValWeb to set
	 */
	private void setEpocaValWeb(String epocaValWeb)
	{
		this.epocaValWeb = epocaValWeb;
	}

	/**
	 * @param lectivoInscri
	 *            the lectivoInscri to set
	 */
	private void setLectivoInscri(String lectivoInscri)
	{
		this.lectivoInscri = lectivoInscri;
	}

	/**
	 * @param mesFinal
	 *            the mesFinal to set
	 */
	private void setMesFinal(String mesFinal)
	{
		this.mesFinal = mesFinal;
	}

	/**
	 * @param mesInicio
	 *            the mesInicio to set
	 */
	private void setMesInicio(String mesInicio)
	{
		this.mesInicio = mesInicio;
	}

	/**
	 * @param operation
	 *            the operation to set
	 */
	private void setOperation(String operation)
	{
		this.operation = operation;
	}

	@Override
	public void validator() throws TaskException
	{
		// Both codes are required; either one missing ends the request with a TaskException.
		if (!(getCdGruAva() != null && getCdAvalia() != null))
			throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular o c\u00ef\u00bf\u00bddigo da \u00ef\u00bf\u00bdpoca de avalia\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo.");
	}

}
