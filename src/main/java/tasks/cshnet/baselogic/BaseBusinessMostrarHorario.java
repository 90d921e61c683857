/*
 * Works out and publishes the shared state for timetable display pages: the academic year,
 * institution, timetable type, week date range and timetable period. Each is taken from the
 * request, then the session, then a computed default, and the results go into the response and the
 * XML document. initCommunAttributes drives the sequence: CSH configuration, then year,
 * institution, same-base institutions and dates. For the DOCENTE ("D") and ALUNO ("A") horario
 * values it also loads the subclass-supplied year, institution and period lists and writes them
 * out. Session keys carry year and institution between requests, and reset clears them when the
 * stage changes.
 */
package tasks.cshnet.baselogic;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PeriodoData;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.PeriodoHorarioData;
import model.siges.dao.InstituicaoData;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.csh.ConfigCsh;
import pt.bratevex.siges.model.rules.CSHRules;
import pt.bratevex.siges.model.rules.csh.config.CSHHorariosConfiguration;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.csenet.baselogic.BaseInformacoesLogic;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.timetable.TimeTableBuilder;
import tasks.taglibs.transferobjects.timetable.TimeTableCellInterface;

import util.dateutils.DateConverter;

/**
 * Concrete pages supply the year, institution and period lists through the abstract AnosLectivos,
 * Instituicoes and PeriodosHorario methods, and also implement inicializarTipoHorario.
 */
public abstract class BaseBusinessMostrarHorario extends BaseInformacoesLogic
{

    /**
     * Key under which AdicionarLinkPaginaDisciplina registers the subject-page link on a timetable
     * builder.
     */
    public static String  LINK_DISCIPLINA  = "paginaDiscip";
    public static final String OBSERVACOES = "OBSERVACOES";
    /**
     * Compared with horario in initCommunAttributes; other methods compare against the same
     * literal "A" and "D" values directly.
     */
    protected static final String ALUNO = "A";
    protected static final String DOCENTE = "D";
    /**
     * Only this value and TIPO_HORARIO_SEMANAL are accepted by setTipoHorario; the semanal type is
     * the one that gets a week date range.
     */
    public static final String TIPO_HORARIO_REFERENCIA = "R";
    public static final String TIPO_HORARIO_SEMANAL    = "S";
    

    /**
     * Funo que adiciona os atributs bsicos para chamar a pgina de disciplina a uma celula de tabela de horrio
     * cdAluno, cdCurso, cdPlano, cdDiscip, cdRamo.
     */

    public static void AdicionarAtribuitosPaginaDisciplina(TimeTableCellInterface cell, Long cdAluno, Integer cdCurso, String cdPlano, String cdDiscip,
                                                           String cdRamo)
    {
        // cdAluno and cdCurso must be non-null because toString is called on them; the attribute
        // names match the ${...} placeholders in the URL registered by
        // AdicionarLinkPaginaDisciplina.
        cell.addAttribute("cdAluno", cdAluno.toString());
        cell.addAttribute("cdCurso", cdCurso.toString());
        cell.addAttribute("cdPlano", cdPlano);
        cell.addAttribute("cdDiscip", cdDiscip);
        cell.addAttribute("cdRamo", cdRamo);
    }

    /**
     * Funo que adiciona os atributs completos para chamar a pgina de disciplina a uma celula de tabela de horrio
     * cdAluno, cdCurso, cdPlano, cdDiscip, cdRamo, cdTurma, cdSala, cdDoc.
     */

    public static void AdicionarAtribuitosPaginaDisciplina(TimeTableCellInterface cell, Long cdAluno, Integer cdCurso, String cdPlano, String cdDiscip,
                                                           String cdRamo, String cdTurma, String cdSala, String cdDocente)
    {
        // Sets the five base attributes through the short overload, then adds class, room and
        // teacher codes, which the registered URL template does not reference.
        BaseBusinessMostrarHorario.AdicionarAtribuitosPaginaDisciplina(cell, cdAluno, cdCurso, cdPlano, cdDiscip, cdRamo);
        cell.addAttribute("cdTurma", cdTurma);
        cell.addAttribute("cdSala", cdSala);
        cell.addAttribute("cdDocente", cdDocente);
    }

    /**
     * Set to true only by inicializarAnoLectivo, when the request year differs from the session
     * year for a D or A horario; inicializarInstituicao then ignores the request and session
     * institution.
     */
    private Boolean         anoLectivoChanged    = false;
    /**
     * Loaded by ConstruirXMLDescAnoLectivo; keeps its previous value when the year is null.
     */
    public AnoLectivoData   anoLectivoObj        = null;
    /**
     * Starts empty and is filled by loadInstituicoesAnosLectivos; ConstruirXMLAnosLectivos and
     * writeTaskValues read it.
     */
    ArrayList<AnoLectivoData>
                            anosLectivosCombo    = new ArrayList<AnoLectivoData>();
    private Long            codAluno;



    private Integer         codCurso;
    private String          codCursoturmaUnica;
    private Long            codDiscip;
    private String          codDocente;
    private Integer         codInstituicao;
    ArrayList<InstituicaoData>
                            instituicoesCombo    = new ArrayList<InstituicaoData>();
    /**
     * Filled by initConfigCSH and null if that fails; most readers treat a null configuration as
     * VldSobHorInst "N".
     */
    protected ConfigCsh		  configCSH			     = null;
    /**
     * Week end date in dd-MM-yyyy, always six days after dtInicial when computed here.
     */
    private String          dtFinal;
    private String          dtInicial;
    private String          tipoHorario;
    /**
     * Taken from the request "periodoHorario" parameter; construirPeriodosHorario replaces it with
     * the first listed period when it is not in the list.
     */
    private String          periodoHorario       = null;
    private String          anoLectivo;
    /**
     * Compared against "D" and "A" to choose the teacher/student code paths.
     */
    private String          horario              = null;
    /**
     * Occupancy bounds as dd-MM-yyyy strings, or "" when no institution or year is known or the
     * lookup fails.
     */
    private String          maiorDataOcupacao;
    private String          menorDataOcupacao;
    ArrayList<PeriodoHorarioData> periodosHorarioCombo = new ArrayList<PeriodoHorarioData>();
	/**
	 * Set by initInstituicoesWithSameBaseConfig only when VldSobHorInst is "S", otherwise null;
	 * passed on to HorarioCacheManager.getEstruturaHorario.
	 */
	protected String						              instituicoes		= null;
	private String turmaUnica;

    public void AdicionarLinkPaginaDisciplina(TimeTableBuilder<ConfiguracaoHorarioData> timeTable)
    {
        // The ${...} placeholders are meant to be filled from cell attributes set by
        // AdicionarAtribuitosPaginaDisciplina.
        timeTable.addLink(LINK_DISCIPLINA, "DIFTasks?_AP_=3&_MD_=1&_SR_=117&_ST_=1"
                + "&cd_aluno=${cdAluno}&cod_curso=${cdCurso}&cd_plano=${cdPlano}&cd_discip=${cdDiscip}&cd_ramo=${cdRamo}");
    }

    public abstract ArrayList<AnoLectivoData> AnosLectivos();

    /**
     * Builds the period select list with one entry per distinct period id, keeping the first
     * occurrence and labelled "descricao - inicio | fim". If the current periodoHorario is null,
     * empty or not among the ids and the list is non-empty, it is replaced by the first period's
     * id. Example: periods [P1, P2, P1] with current "P3" give the options P1 and P2, and
     * periodoHorario becomes P1.
     */
    private void construirPeriodosHorario()
    {

    	boolean periodoValido = false;
    	SelectInputValues lista = new SelectInputValues();
    	List<String> periodosAdiocionados = new ArrayList<String>();

		for(PeriodoHorarioData periodoObj : periodosHorarioCombo)
		{

			if(!periodosAdiocionados.contains(periodoObj.getIdPeriodo()))
			{

				lista.add(periodoObj.getIdPeriodo(), periodoObj.getDescricao()+ " - "+ periodoObj.getDtInicio() + " | "+ periodoObj.getDtFim());
				periodosAdiocionados.add(periodoObj.getIdPeriodo());

				if(periodoHorario != null && !"".equals(periodoHorario) && getPeriodoHorario().equals(periodoObj.getIdPeriodo()) )
				{
					periodoValido = true;
				}

			}

		}

		// An empty list leaves periodoHorario as it was, even when it matched nothing.
		if(!periodoValido && periodosHorarioCombo.size() != 0 )
		{
			this.setPeriodoHorario(periodosHorarioCombo.get(0).getIdPeriodo());
		}
		// Published under "PeriodoHorario"; writeTaskValues later publishes the resolved id under
		// "periodoHorario".
		getContext().putResponse("PeriodoHorario", lista);
    }

    public void ConstruirXMLAnoLectivo()
    {
        getContext().putResponse("anoLectivo", getAnoLectivo());
    }

    /**
     * Appends an AnosLectivos element with one A child per year. V carries the selected year; if
     * the current year is not in the list, it is replaced by the first year in the list. If the
     * list is empty, V is not set and anoLectivo is not changed.
     */
    private void ConstruirXMLAnosLectivos()
    {
        Document dom = getContext().getXMLDocument();
        Element rootElement = dom.getDocumentElement();
        Element elements = null;
        Element element = null;
        AnoLectivoData anoLectivo = null;
        boolean anoLectivoValido = false;

        elements = dom.createElement("AnosLectivos");

        for (int i = 0; i < anosLectivosCombo.size(); i++)
        {

            anoLectivo = (AnoLectivoData) anosLectivosCombo.get(i);

            element = dom.createElement("A");
            element.setAttribute("CodLectivo", anoLectivo.getCdLectivo().toString());
            element.setAttribute("DescLectivo", anoLectivo.getCdLectivoForm().toString());
            elements.appendChild(element);

            // The local variable shadows the field here, so this.anoLectivo is the selected year
            // and anoLectivo is the list item.
            if(this.anoLectivo != null && !"".equals(this.anoLectivo)&&
               anoLectivo.getCdLectivo().equals(this.anoLectivo))
            {
            	anoLectivoValido = true;
            }

        }

        if(anoLectivoValido)
        	elements.setAttribute("V", getAnoLectivo());
        else if(anosLectivosCombo.size()!= 0)
        {
        	setAnoLectivo(anosLectivosCombo.get(0).getCdLectivo());
        	elements.setAttribute("V", getAnoLectivo());
        }

        rootElement.appendChild(elements);
    }

    /**
     * Publishes the common response values in sequence; ConstruirXMLDescAnoLectivo also refreshes
     * anoLectivoObj as a side effect.
     */
    public void construirXMLCommun(int totalAulas, String temHorario)
    {
        ConstruirXMLInstituicao();
        ConstruirXMLAnoLectivo();
        ConstruirXMLDescAnoLectivo();
        ConstruirXMLTipoHorario();
        ConstruirXMLTotalAulas(totalAulas);
        ConstruirXMLHorario(temHorario);
    }

    public void ConstruirXMLDescAnoLectivo()
    {
        CSEFactory CSEfact = CSEFactoryHome.getFactory();

        try
        {
            // setAnoLectivo never stores null, so this is null only if no year has been set yet;
            // anoLectivoObj then keeps its previous value.
            if (getAnoLectivo() != null)
                anoLectivoObj = CSEfact.getAnoLectivo(getAnoLectivo());

            getContext().putResponse("descAnoLectivo", anoLectivoObj != null ? anoLectivoObj.getCdLectivoForm() : "");

        }
        catch (SQLException e)
        {
            // On a database error no "descAnoLectivo" entry is put into the response.
            e.printStackTrace();
        }
    }

    public void ConstruirXMLHorario(String temHorario)
    {
        getContext().putResponse("temHorario", temHorario);
    }

    public void ConstruirXMLInstituicao()
    {
        getContext().putResponse("instituicao", getCodInstituicao());
    }

    private void ConstruirXMLInstituicoes() throws DOMException, ConfigurationException
    {
        Document dom = getContext().getXMLDocument();
        Element rootElement = dom.getDocumentElement();
        Element elements = null;
        Element element = null;
        InstituicaoData instituicao = null;

        elements = dom.createElement("Instituicoes");
        boolean encontrouInstituicao = false;
        
        // Both conditions must hold for "Todas": VldSobHorInst is "S" and CSHHorariosConfiguration
        // has a blank institution.
        if (configCSH != null && "S".equals(configCSH.getId().getVldSobHorInst()) && !StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao()))
        {
        	element = dom.createElement("I");
        	element.setAttribute("CodInstituicao", "-1");
        	element.setAttribute("DescInstituicao", "Todas");
        	elements.appendChild(element);
        }        

        for (int i = 0; i < instituicoesCombo.size(); i++)
        {
        	
            instituicao = (InstituicaoData) instituicoesCombo.get(i);
            element = dom.createElement("I");
            element.setAttribute("CodInstituicao", instituicao.getCdInstituic().toString());
            element.setAttribute("DescInstituicao", instituicao.getDsInstituic().toString());
            elements.appendChild(element);

            // The institution code is a string parsed to Integer for the comparison; a non-numeric
            // code throws NumberFormatException out of this method.
            if (new Integer(instituicao.getCdInstituic()).equals(getCodInstituicao()))
            {
                elements.setAttribute("V", instituicao.getCdInstituic());
                elements.setAttribute("D", instituicao.getDsInstituic());
                encontrouInstituicao = true;
            }
            
        }
        
        // The first institution is selected in three cases: the held code matched nothing; a fixed
        // institution is configured; or the list has one entry equal to the default code. In the
        // last two cases this overwrites any V/D set by a match in the loop.
        if((!encontrouInstituicao && instituicoesCombo.size() != 0 && getCodInstituicao() != null)||
        		(StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao())  && instituicoesCombo.size() != 0)||
        			(instituicoesCombo.size() == 1 && this.getDefaultCodInsituicao() != null && instituicoesCombo.get(0).getCdInstituic().equals(this.getDefaultCodInsituicao().toString())))
        {
	        elements.setAttribute("V", instituicoesCombo.get(0).getCdInstituic());
	        elements.setAttribute("D", instituicoesCombo.get(0).getDsInstituic());
        }
        else if (configCSH != null && "S".equals(configCSH.getId().getVldSobHorInst()) && !StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao()) && (codInstituicao == null || "-1".equals(codInstituicao)))
        {
          elements.setAttribute("V", "");
          elements.setAttribute("D", "Todas");
        }        
        elements.setAttribute("T", Integer.toString(instituicoesCombo.size()));
        rootElement.appendChild(elements);
    }


    public void ConstruirXMLTipoHorario()
    {
        getContext().putResponse("tipoHorario", getTipoHorario());
    }

    public void ConstruirXMLTotalAulas(int totalAulas)
    {
        getContext().putResponse("totalAulas", String.valueOf(totalAulas));
    }

    public String getAnoLectivo()
    {
        return anoLectivo;
    }

    public Boolean getAnoLectivoChanged()
    {
        return anoLectivoChanged;
    }

    public Long getCodAluno()
    {
        return codAluno;
    }

    public Integer getCodCurso()
    {
        return codCurso;
    }

    public String getCodCursoturmaUnica()
    {
        return codCursoturmaUnica;
    }

    public Long getCodDiscip()
    {
        return codDiscip;
    }

    public String getCodDocente()
    {
        return codDocente;
    }

    public Integer getCodInstituicao()
    {
        return codInstituicao;
    }

    /**
     * Returns the current lective period's year if it appears in the subclass year list, else the
     * first year in that list. Returns null when the list is null or empty, when no current period
     * exists, or on any exception. Example: current period year "X" not in ["Y", "Z"] gives "Y".
     */
    private String getDefaultAnoLectivo()
    {
        String result = null;
        try
        {
            ArrayList<AnoLectivoData> anosLectivos = this.AnosLectivos();
            String inicioAnoLectCorrente = "" + (DateConverter.getYear(new Date()) - 1);

            if (anosLectivos != null && anosLectivos.size() > 0)
            {
                CSEFactory cseFactory = CSEFactoryHome.getFactory();
                ArrayList<PeriodoData> periodosLectivos = cseFactory.findCurrentPeriodoLectivo();
                if (periodosLectivos.size() > 0)
                {
                    inicioAnoLectCorrente = ((PeriodoData) periodosLectivos.get(0)).getCdLectivo();
                    for (int i = 0; i < anosLectivos.size(); i++)
                    {
                        if (inicioAnoLectCorrente.equals(((AnoLectivoData) anosLectivos.get(i)).getCdLectivo()))
                        {
                            result = inicioAnoLectCorrente;
                            break;
                        }
                    }
                    if (result == null)
                    {
                        result = ((AnoLectivoData) anosLectivos.get(0)).getCdLectivo();
                    }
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

    /**
     * Resolution order: a configured institution code, parsed with NumberFormatException
     * propagating; then, unless horario is D or A, the session default; then the first of
     * Instituicoes. When that first institution is found it is cached in the session default key.
     * Exceptions from Instituicoes are printed and give null.
     */
    protected Integer getDefaultCodInsituicao() throws NumberFormatException, ConfigurationException
    {
        Integer codeInstituicao = StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao()) ? new Integer(CSHHorariosConfiguration.getInstance().getInstituicao()) : null;
        if(codeInstituicao != null)
        	return codeInstituicao;

        DIFSession objSession = getContext().getDIFSession();

        if ((this.getHorario() == null) || (!this.getHorario().equals("D") && !this.getHorario().equals("A")))
        {
            Integer instituicaoFromSession = (Integer) objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO_DEFAULT);
            if (instituicaoFromSession != null)
                return instituicaoFromSession;
        }

        Integer result = null;
        try
        {

        	// The flag is true exactly when horario is D or A, matching the branch that skipped
        	// the session value.
        	ArrayList<InstituicaoData> instituicoes = this.Instituicoes((this.getHorario() != null && (this.getHorario().equals("D") || this.getHorario().equals("A"))));
            if (instituicoes != null && instituicoes.size() > 0)
            {
                InstituicaoData instituicao = (InstituicaoData) instituicoes.get(0);
                result = new Integer(instituicao.getCdInstituic());

              	objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO_DEFAULT, result);
            }
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Adds six days to a dd-MM-yyyy date, so a Monday start yields the following Sunday, with
     * Calendar handling month and year rollover. "" gives "", an unparseable date gives null, and
     * a null argument throws.
     */
    protected String getDefaultDataFinal(String dataInicial)
    {
        String result = null;
        Calendar dateActual = Calendar.getInstance();

        if (!dataInicial.equals(""))
        {
            try
            {
                dateActual.setTime(DateConverter.stringToDate(dataInicial, "dd-MM-yyyy"));
                dateActual.add(Calendar.DATE, 6);
                result = DateConverter.dateToString(dateActual.getTime(), "dd-MM-yyyy");
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            result = "";
        }

        return result;
    }


    /**
     * Clamps today's date into the occupancy range [menor, maior], passes it through
     * DateConverter.getMonday and formats it as dd-MM-yyyy. The bounds must be non-null, so
     * InicializarLimitesDataOcupacao has to run first. If either bound is "" the result is "", and
     * a parse error gives null.
     */
    public String getDefaultDataInicial()

    {
        String result = null;
        Calendar dataActual = Calendar.getInstance();
        Calendar maiorData = Calendar.getInstance();
        Calendar menorData = Calendar.getInstance();

        if (!this.getMaiorDataOcupacao().equals("") && !this.getMenorDataOcupacao().equals(""))

        {

            try
            {
                dataActual.setTime(dataActual.getTime());
                maiorData.setTime(DateConverter.stringToDate(this.getMaiorDataOcupacao(),"dd-MM-yyyy"));
                menorData.setTime(DateConverter.stringToDate(this.getMenorDataOcupacao(),"dd-MM-yyyy"));

                // Today before the range moves to its first day; today after the range moves to
                // its last day; otherwise today is kept.
                if (dataActual.before(menorData))
                {
                    dataActual.setTime(menorData.getTime());
                }
                else if (dataActual.after(maiorData))
                {
                    dataActual.setTime(maiorData.getTime());
                }

                result = DateConverter.dateToString(DateConverter.getMonday(dataActual.getTime()), "dd-MM-yyyy");
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            result = "";
        }

        return result;
    }



    public String getDefaultTipoHorario()
    {
        return TIPO_HORARIO_SEMANAL;
    }


    public String getDtFinal()
    {
        return dtFinal;
    }


    public String getDtInicial()
    {
        return dtInicial;
    }


    public String getHorario()
    {
        return horario;
    }

    public String getMaiorDataOcupacao()
    {
        return maiorDataOcupacao;
    }

    public String getMenorDataOcupacao()
    {
        return menorDataOcupacao;
    }

    public String getPeriodoHorario()
    {
        return periodoHorario;
    }

    public String getTipoHorario()
    {
        return tipoHorario;
    }
    
	public String getTurmaUnica()
	{
		return turmaUnica;
	}

    /**
     * The year comes from the request "cdLectivo" first, then the session value passed in, then
     * getDefaultAnoLectivo. Because setAnoLectivo turns null into "", anoLectivo is never null
     * afterwards.
     */
    public void inicializarAnoLectivo(String anoLectivoFromSession)
    {
        DIFRequest request = this.getContext().getDIFRequest();
        DIFSession objSession = this.getContext().getDIFSession();
        String anoLectivoAnterior = (String) objSession.getValue(SigesNetSessionKeys.CD_LECTIVO);

        this.setAnoLectivo((String) request.getAttribute("cdLectivo"));
        // Counts as a change only when the request year is non-empty, the session had a previous
        // year, and the two differ. For D and A it also drops the held institution so
        // inicializarInstituicao resolves it again.
        if (this.anoLectivo != null && !"".equals(this.anoLectivo) && anoLectivoAnterior != null && !anoLectivo.equals(anoLectivoAnterior))
        {
            if (this.getHorario() != null && (this.getHorario().equals("D") || this.getHorario().equals("A")))
            {
                anoLectivoChanged = true;
                this.codInstituicao = null;
            }
        }

        if (this.getAnoLectivo() == null || this.getAnoLectivo().equals(""))
        {
            this.setAnoLectivo(anoLectivoFromSession);

            if (this.getAnoLectivo() == null || this.getAnoLectivo().equals(""))
                this.setAnoLectivo(this.getDefaultAnoLectivo());
        }

        // Stores the resolved year, possibly "", so it becomes the previous year on the next
        // request.
        objSession.putValue(SigesNetSessionKeys.CD_LECTIVO, anoLectivo);
    }

    /**
     * Requires tipoHorario to be set, since getTipoHorario is dereferenced outside the try. Only
     * the semanal type gets dates. The start date comes from the request "dtInicial", then the
     * session date passed in, then getDefaultDataInicial; the first two are accepted only if
     * inside the occupancy range. The end date is start plus six days.
     */
    public void inicializarDatasHorario(String dataInicialFromSession)
    {
        DIFRequest request = this.getContext().getDIFRequest();

        if (this.getTipoHorario().equals(TIPO_HORARIO_SEMANAL))
        {
            try
            {
                // Must run before VerificacaoDataParametro and getDefaultDataInicial, which both
                // read the occupancy bounds it sets.
                this.InicializarLimitesDataOcupacao();
                this.setDtInicial((String) request.getAttribute("dtInicial"));
                this.setDtInicial(this.VerificacaoDataParametro(this.getDtInicial()));

                if (this.getDtInicial() == null)
                {
                    if (dataInicialFromSession != null)
                        this.setDtInicial(this.VerificacaoDataParametro(dataInicialFromSession));

                    if (this.getDtInicial() == null)
                        this.setDtInicial(this.getDefaultDataInicial());
                }
                this.setDtFinal(this.getDefaultDataFinal(this.getDtInicial()));
            }
            catch (Exception e)
            {

                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the request "cdInstituic" unless the year just changed for D/A; "-1" clears both the
     * code and the session value. A still-missing code falls back to the session, then either to a
     * subclass list (for D/A) or to getDefaultCodInsituicao. getHorario() is dereferenced at the
     * first check only when anoLectivoChanged is true, which inicializarAnoLectivo sets only for a
     * non-null D or A horario.
     */
    public void inicializarInstituicao() throws NumberFormatException, ConfigurationException
    {
        DIFRequest request = this.getContext().getDIFRequest();
        DIFSession objSession = this.getContext().getDIFSession();

        if (!anoLectivoChanged || (!this.getHorario().equals("D") && !this.getHorario().equals("A")))
        {
            this.setCodInstituicao(request.getIntegerAttribute("cdInstituic"));
        }

        if("-1".equals(request.getStringAttribute("cdInstituic")))
        {
        	this.setCodInstituicao(null);
            objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO, null);        	
        }

        if (this.getCodInstituicao() == null || this.getCodInstituicao().equals(""))
        {
            if (!anoLectivoChanged || (!this.getHorario().equals("D") && !this.getHorario().equals("A")))
            {
                this.setCodInstituicao((Integer) objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO));
            }

            // For D/A this branch runs when a code is held, or when the configuration exists and
            // VldSobHorInst is not "N". Example: no code, "S" config, three institutions leaves
            // the code null; with one institution, that one is taken.
            if (((this.getCodInstituicao() != null && !this.getCodInstituicao().equals("")) ||
            	!"N".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : "N")) && this.getHorario() != null && (this.getHorario().equals("D") || this.getHorario().equals("A")))
            {
                if (this.getHorario().equals("D") || this.getHorario().equals("A"))
                {
                    // Passes true when VldSobHorInst is "N" or the configuration is missing;
                    // loadInstituicoesAnosLectivos later reloads this list with the same argument.
                    instituicoesCombo = Instituicoes("N".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : "N" ));
                    if (instituicoesCombo.size() == 1)
                        codInstituicao = new Integer(((InstituicaoData) instituicoesCombo.get(0)).getCdInstituic());
                }
            }
            else
                 this.setCodInstituicao(this.getDefaultCodInsituicao());

        }
    }

    /**
     * With a known institution (held or default) and a non-empty year, both bounds come from the
     * timetable structure returned by HorarioCacheManager. Otherwise both are set to "". A
     * SQLException also clears them, while number-format and configuration errors leave the
     * previous values in place.
     */
    private void InicializarLimitesDataOcupacao()
    {
        try
        {
            Integer codeInstituicao = this.getCodInstituicao() == null ? this.getDefaultCodInsituicao() : this.getCodInstituicao();
            if ((codeInstituicao != null) && (!codeInstituicao.equals("")) && (this.getAnoLectivo() != null) && (!this.getAnoLectivo().equals("")))
            {
                EstruturaHorarioInstituicao estruturaHorarioInstituicao = HorarioCacheManager
                                                                                       .getEstruturaHorario(codeInstituicao,
                                                                                                            getAnoLectivo(),
                                                                                                            "S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : Boolean.FALSE),
                                                                                                            instituicoes);

                this.setMaiorDataOcupacao(estruturaHorarioInstituicao.datasOcupacao.getDtOcupacaoMax());
                this.setMenorDataOcupacao(estruturaHorarioInstituicao.datasOcupacao.getDtOcupacaoMin());
            }
            else
            {
                this.setMaiorDataOcupacao("");
                this.setMenorDataOcupacao("");
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            this.setMaiorDataOcupacao("");
            this.setMenorDataOcupacao("");
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
		catch (ConfigurationException e)
		{
			e.printStackTrace();
		}
    }

    public abstract void inicializarTipoHorario();


    /**
     * The order matters. The period is read before construirPeriodosHorario validates it, and
     * configCSH is loaded before anything reads VldSobHorInst. The year is resolved before the
     * institution because it may set anoLectivoChanged. Institution and year come before the
     * same-base list and before the dates, whose bounds depend on both.
     */
    public void initCommunAttributes(String anoLectivoFromSession, String dataInicialFromSession) throws NumberFormatException, ConfigurationException
    {
    	// Null when the request has no "periodoHorario" parameter.
    	setPeriodoHorario(getContext().getDIFRequest().getStringAttribute("periodoHorario", null));
    	this.initConfigCSH();
        this.inicializarAnoLectivo(anoLectivoFromSession);
        this.inicializarInstituicao();
        initInstituicoesWithSameBaseConfig();
        this.inicializarDatasHorario(dataInicialFromSession);


        if(this.getHorario() != null && (this.getHorario().equals(DOCENTE) || this.getHorario().equals(ALUNO)))
        {
        	loadInstituicoesAnosLectivos();
        	writeTaskValues();
        }
    }

  /**
   * Loads ConfigCsh from CSHRules once per DIF session and reuses the copy stored under
   * "CSHCONFIG_SESSION" afterwards. Any exception is logged at info level and leaves configCSH
   * unchanged.
   */
  public void initConfigCSH()
  {
      try
      {
          ISessionManager sessionManager = DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
          IDIFSession session = sessionManager.getSession(HttpUtils.buildSessionId(getContext().getDIFRequest().getHTTPRequest().getSession()));
          ISIGESInstance sigesInstance = null;
          sigesInstance = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class).getSIGESInstance(null);

          if (session.getAttribute("CSHCONFIG_SESSION") == null)
          {
              configCSH = CSHRules.getInstance(sigesInstance).getConfigCSH();
              session.addAttribute("CSHCONFIG_SESSION", configCSH);
          }
          else
          {
              configCSH = (ConfigCsh) session.getAttribute("CSHCONFIG_SESSION");
          }

      }
      catch (Exception e)
      {
          DIFLogger.getLogger().info(e);
      }

  }
  
  
	/**
	 * Only when VldSobHorInst is "S" does this fill instituicoes, using the held or default
	 * institution and the current year; otherwise the field is left as is. Any exception,
	 * including one raised when configCSH is null, is logged at info level.
	 */
	protected void initInstituicoesWithSameBaseConfig()
	{
		try
		{
			ISessionManager sessionManager = DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
			IDIFSession session = sessionManager.getSession(HttpUtils.buildSessionId(getContext().getDIFRequest().getHTTPRequest().getSession()));
			ISIGESInstance sigesInstance = null;
			sigesInstance = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class).getSIGESInstance(null);
	
			if("S".equals(configCSH.getId().getVldSobHorInst()))
				instituicoes = CSHRules.getInstance(sigesInstance).getInstituicoesConfigBaseSeparatedByComma(session, this.getCodInstituicao() == null ? this.getDefaultCodInsituicao() : this.getCodInstituicao(), this.getAnoLectivo());

		}
		catch (Exception e)
		{
			DIFLogger.getLogger().info(e);
		}

	}    

    public abstract ArrayList<InstituicaoData> Instituicoes(boolean sobHorInst);

    /**
     * Loads the three subclass lists before building their XML, because the builders read the list
     * fields. ConstruirXMLAnosLectivos and construirPeriodosHorario may replace anoLectivo and
     * periodoHorario before writeTaskValues publishes them. On any exception it prints the stack
     * trace, traces a message and returns false.
     */
    private boolean loadInstituicoesAnosLectivos()
    {

        boolean result = true;
        DIFTrace objTrace = this.getContext().getDIFTrace();

        try
        {
            anosLectivosCombo = this.AnosLectivos();
            instituicoesCombo = this.Instituicoes("N".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : "N" ));
            periodosHorarioCombo = this.PeriodosHorario();
            this.ConstruirXMLAnosLectivos();
            this.ConstruirXMLInstituicoes();
            this.construirPeriodosHorario();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // exceptions without a cause are traced with their own message
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);

            result = false;
        }

        return result;
    }

    public abstract ArrayList<PeriodoHorarioData> PeriodosHorario();

    /**
     * Clears the cached institution, year, period, default institution and teacher year/date
     * session values whenever the stage differs from the last recorded one, including the first
     * visit when none is stored. It then records the current stage; repeated calls for the same
     * stage change nothing. currentStage must be non-null.
     */
    public void reset(String currentStage)
    {
        DIFSession objSession = this.getContext().getDIFSession();
        String lastAcessedCSH = (String) objSession.getValue(SigesNetSessionKeys.LAST_CSH_STAGE);

        if (!currentStage.equals(lastAcessedCSH))
        {
            objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO, null);
            objSession.putValue(SigesNetSessionKeys.CD_LECTIVO, null);
            objSession.putValue(SigesNetSessionKeys.PERIODO_HORARIO, null);
            objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO_DEFAULT, null);

            objSession.putValue(SigesNetSessionKeys.CD_LECTIVO_DOCENTE, null);
            objSession.putValue(SigesNetSessionKeys.DT_INICIAL_DOCENTE, null);

            objSession.putValue(SigesNetSessionKeys.LAST_CSH_STAGE, currentStage);
        }
    }

    public void resetSessionAttributes()
    {

    }


    /**
     * Null is stored as "", so later checks can rely on comparing against "".
     */
    public void setAnoLectivo(String anoLectivo)
    {
        if (anoLectivo == null)
            this.anoLectivo = "";
        else
            this.anoLectivo = anoLectivo;
    }

    public void setAnoLectivoChanged(Boolean anoLectivoChanged)
    {
        this.anoLectivoChanged = anoLectivoChanged;
    }
    public void setCodAluno(Long codAluno)
    {
        this.codAluno = codAluno;
    }



    public void setCodCurso(Integer codCurso)
    {
        this.codCurso = codCurso;
    }

    public void setCodCursoturmaUnica(String codCursoturmaUnica)
    {
        this.codCursoturmaUnica = codCursoturmaUnica;
    }

    public void setCodDiscip(Long codDiscip)
    {
        this.codDiscip = codDiscip;
    }

    public void setCodDocente(String codDocente)
    {
        this.codDocente = codDocente;
    }

    public void setCodInstituicao(Integer codInstituicao)
    {
        if (codInstituicao == null)
            this.codInstituicao = null;
        else
            this.codInstituicao = codInstituicao;
    }

    public void setDtFinal(String dtFinal)
    {

        this.dtFinal = dtFinal;
    }

    public void setDtInicial(String dtInicial)
    {

        this.dtInicial = dtInicial;
    }

    public void setHorario(String horario)
    {
        this.horario = horario;
    }

    public void setMaiorDataOcupacao(String maiorDataOcupacao)
    {
        this.maiorDataOcupacao = maiorDataOcupacao;
    }

    public void setMenorDataOcupacao(String menorDataOcupacao)
    {
        this.menorDataOcupacao = menorDataOcupacao;
    }

    public void setPeriodoHorario(String periodoHorario)
    {
        this.periodoHorario = periodoHorario;
    }

    /**
     * Null or values other than R/S are ignored and the previous type is kept; accepted values are
     * stored upper-cased, so "s" becomes "S".
     */
    public void setTipoHorario(String tipoHorario)
    {
        if (tipoHorario != null && (tipoHorario.equalsIgnoreCase(TIPO_HORARIO_REFERENCIA) || tipoHorario.equalsIgnoreCase(TIPO_HORARIO_SEMANAL)))
        {
            this.tipoHorario = tipoHorario.toUpperCase();
        }
    }
    
	public void setTurmaUnica(String turmaUnica)
	{
		this.turmaUnica = turmaUnica;
	}

    /**
     * Shortens each weekday description in the structure's listDiasSemana to its first three
     * characters, modifying the returned ConfiguracaoHorarioData objects in place. A description
     * shorter than three characters throws StringIndexOutOfBoundsException. The institution is the
     * held one or, if none, the default.
     */
    public void summarizeDiasSemana() throws SQLException, NumberFormatException, ConfigurationException
    {
        Integer codeInstituicao = this.getCodInstituicao() == null ? this.getDefaultCodInsituicao() : this.getCodInstituicao();
        EstruturaHorarioInstituicao estruturaHorarioInstituicao = HorarioCacheManager.getEstruturaHorario(codeInstituicao,
                                                                                                          getAnoLectivo(),
                                                                                                          "S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : Boolean.FALSE),
                                                                                                          instituicoes);

        for (int i = 0; i < estruturaHorarioInstituicao.listDiasSemana.size(); i++)
        {
            ConfiguracaoHorarioData config = estruturaHorarioInstituicao.listDiasSemana.get(i);
            config.setDescDiaSemana(config.getDescDiaSemana().substring(0, 3));
        }
    }

    /**
     * Shows the previous-week link only when the day before dtInicial is after the lower occupancy
     * bound. Shows the next-week link only when the day after dtFinal is before the upper bound.
     * Example: if dtInicial equals the lower bound, the day before is earlier and the previous
     * link is hidden.
     */
    public void TratamentoLinksMudancaSemana(TimeTableBuilder<ConfiguracaoHorarioData> timeTable)
    {
        Calendar dataInicial = Calendar.getInstance();
        Calendar dataFinal = Calendar.getInstance();
        Calendar maiorData = Calendar.getInstance();
        Calendar menorData = Calendar.getInstance();

        try
        {
            dataInicial.setTime(DateConverter.stringToDate(this.getDtInicial(), "dd-MM-yyyy"));
            dataInicial.add(Calendar.DATE, -1);
            dataFinal.setTime(DateConverter.stringToDate(this.getDtFinal(), "dd-MM-yyyy"));
            dataFinal.add(Calendar.DATE, 1);
            maiorData.setTime(DateConverter.stringToDate(this.getMaiorDataOcupacao(), "dd-MM-yyyy"));
            menorData.setTime(DateConverter.stringToDate(this.getMenorDataOcupacao(), "dd-MM-yyyy"));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        timeTable.setShowPrev(dataInicial.after(menorData));
        timeTable.setShowNext(dataFinal.before(maiorData));
    }

    /**
     * Checks in order that an institution (held or default) exists, that the year is non-empty,
     * and that the type is R, or S with both dates set. The first failure traces a message at
     * level 0 and returns false. Resolving the default institution may write the session default
     * key.
     */
    public boolean UtilizadorTemHorarios() throws  NumberFormatException, ConfigurationException
    {

        DIFTrace trace = this.getContext().getDIFTrace();
        Integer codeInstituicao = this.getCodInstituicao() == null ? this.getDefaultCodInsituicao() : this.getCodInstituicao();
        if(codeInstituicao == null)
        {
        	trace.doTrace("Tem de indicar o codigo da instituio.", 0);
        	return false;
        }
        if(this.getAnoLectivo() == null || this.getAnoLectivo().equals(""))
        {
        	trace.doTrace("Tem de indicar o ano lectivo.", 0);
        	return false;
        }
        else if(this.getTipoHorario() == null || !(this.getTipoHorario().equals(BaseBusinessMostrarHorario.TIPO_HORARIO_REFERENCIA) ||
     		   (this.getTipoHorario().equals(BaseBusinessMostrarHorario.TIPO_HORARIO_SEMANAL) && this.getDtInicial() != null && this.getDtFinal() != null)))
     	{
     	 trace.doTrace("Tipo de horario invlido.",0);
     	 return false;
     	}
        return true;
    }

    /**
     * Returns the date unchanged only when it lies in [menor, maior), with the upper bound
     * excluded. Example: a date equal to the upper bound gives null. Null, empty or unparseable
     * input gives null, and so does an empty bound, which fails to parse.
     */
    private String VerificacaoDataParametro(String data)
    {
        String result = null;
        Calendar dataParametro = Calendar.getInstance();
        Calendar dataMaior = Calendar.getInstance();
        Calendar dataMenor = Calendar.getInstance();

        if (data != null && !data.equals(""))
        {
            try
            {
                dataParametro.setTime(DateConverter.stringToDate(data, "dd-MM-yyyy"));
                dataMaior.setTime(DateConverter.stringToDate(this.getMaiorDataOcupacao(), "dd-MM-yyyy"));
                dataMenor.setTime(DateConverter.stringToDate(this.getMenorDataOcupacao(), "dd-MM-yyyy"));

                if ((dataParametro.after(dataMenor) || dataParametro.equals(dataMenor)) && dataParametro.before(dataMaior))
                {
                    result = data;
                }
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }
    /**
     * Runs after the lists are loaded and validated, so it publishes the final type, the corrected
     * period and the list sizes as strings.
     */
    private void writeTaskValues()
    {

    	super.getContext().putResponse("tipoHorario", this.getTipoHorario());
    	super.getContext().putResponse("periodoHorario", this.getPeriodoHorario());
    	super.getContext().putResponse("totalAnosLectivos", anosLectivosCombo.size()+"");
    	super.getContext().putResponse("totalPeriodoHorario", periodosHorarioCombo.size()+"");
    }
}
