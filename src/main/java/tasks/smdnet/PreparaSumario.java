/*
 * Prepares the data for the summary entry page of one class session. init reads the request
 * parameters, and validator loads the class detail they point to. validator rejects the request
 * when that detail's summary is in state 1 or 2, or when a teacher user does not teach the class,
 * and otherwise copies year, period, teacher, class and discipline into fields. run then appends
 * DisciplinaTurma, DetalheAula, Docente, TiposAula and optional Error sections to the context's
 * XML document and puts values into the response. getDadosSumario reads the detail loaded by
 * validator and sets duration and start hour on the base class, and getDisciplinaTurma fills the
 * inherited salas map; both run before writeTaskAttributes and buildSalasDisponiveis read that
 * state.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import model.csd.dao.CSDFactory;
import model.csd.dao.CSDFactoryHome;
import model.csd.dao.SumariosAulasData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.TipoAulaData;
import model.csh.dao.TipoAulaHome;
import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.hibernate.Session;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.csd.ConfigCsd;
import pt.bratevex.siges.model.rules.csh.config.CSHSumariosConfiguration;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.smdnet.baselogic.BaseBusinessLogicEdicaoConsultaSumario;
import tasks.smdnet.baselogic.BaseBusinessLogicInstituicaoSumarios;

import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;

public class PreparaSumario extends BaseBusinessLogicInstituicaoSumarios
{
    private String anoLectivo = null;
    /**
     * True only when the request sent CALC_NUM_AULA as "S"; then getDadosSumario asks the factory
     * for the lesson number.
     */
    private boolean calcNumAula = false;
    private Integer campoReferencia = null;
    private Long cdDiscip = null;
    private String cdTurma = null;
    private Integer codDocente = null;
    private final CSHFactory CSHFact = CSHFactoryHome.getFactory();
    /**
     * Class detail loaded by validator; getDadosSumario dereferences it without a null check, so
     * it relies on validator having succeeded.
     */
    private DetalheAulaData detalheAula = null;
    /**
     * Value of ERROR_TYPE from the request; when set, getErrorData adds an Error element carrying
     * it.
     */
    private String errorType;
    private Integer nrDetalhe = null;
    private Integer nrOcupacao = null;
    private String periodo = null;


    public String getAnoLectivo()
    {
        return anoLectivo;
    }


    @Override
    public Integer getCampoReferencia()
    {
        return campoReferencia;
    }


    public Long getCdDiscip()
    {
        return cdDiscip;
    }


    public String getCdTurma()
    {
        return cdTurma;
    }


    public Integer getCodDocente()
    {
        return codDocente;
    }

    /**
     * Appends a DetalheAula section with one L element describing the session: lesson number,
     * times, weekday, lesson type, submission deadline and whether deadlines are configured. It
     * also puts duracao, cdLectivo, hrInicial, podeAlterarOcupacaoSala and obrigaPrencherPresencas
     * into the response. An SQLException is printed and leaves the section only partly filled.
     */
    private void getDadosSumario() throws ConfigurationException
    {
    	Document dom = getContext().getXMLDocument();
    	Element root = dom.getDocumentElement();
    	try
    	{     
    		Element module = dom.createElement("DetalheAula");
            root.appendChild(module);
            
    		CSHFactory fact = CSHFactoryHome.getFactory();
    		CSDFactory csdFact = CSDFactoryHome.getFactory();
    		
			ConfiguracaoHorarioData confHorarioData = fact.getConfiguracaoHorario(getCampoReferencia());
			
    		TipoAulaData tAulaData = null;
    		// Lesson type first comes from the class code; if the session already has a summary,
    		// the summary's own type replaces it below.
    		tAulaData = fact.getTipoAula(TipoAulaHome.getCdTipoAula(detalheAula.getCdTurma()));
    		// -1 means "not calculated" and is written as an empty numAula attribute.
    		int numAula =  -1;
    		if( isCalcNumAula() ){
    			numAula = fact.getNumeroAula(getCodDocente(), getAnoLectivo(), getPeriodo(), getCdTurma(), getCdDiscip(),
    					  				 getDtOcupacao(), TimeConverter.minutesToHoursString(confHorarioData.getHoraInicio()));
    		}    
    		
            Element dataElem = dom.createElement("L");
            module.appendChild(dataElem);
            dataElem.setAttribute("numAula", numAula!=-1? numAula + "" : "");		
            dataElem.setAttribute("nrDetalhe", detalheAula.getNrDetalhe());
            dataElem.setAttribute("dtOcupacao", detalheAula.getDtOcupacao());
            
            // Times are held as minutes since midnight; the end is the configured start plus the
            // lesson length from the detail.
            int horaFim = TimeConverter.addMinutes(confHorarioData.getHoraInicio(), detalheAula.getDuracaoAula());
           
            Date dtLimite = null;
            // A deadline stored on an existing summary, in yyyy-MM-dd form, takes priority; a
            // parse error leaves it null.
            if (detalheAula.getCdSumario()!=null && !detalheAula.getCdSumario().equals("")){
                SumariosAulasData sumAulas = csdFact.getSumarioAula(detalheAula.getCdSumario());
                tAulaData = fact.getTipoAula(sumAulas.getCdTipoAula());
                if(sumAulas.getDtLimiteLanc()!=null && !(sumAulas.getDtLimiteLanc().equals("")))            		
					try {
						dtLimite = DateConverter.stringToDate(sumAulas.getDtLimiteLanc(), "yyyy-MM-dd");
					} catch (ParseException e) {
						
					}
            }
            
            // Without a stored deadline, one is computed from the session date and end time; if
            // that also fails the attribute is empty.
            if(dtLimite == null)
            	try {
        			dtLimite = BaseBusinessLogicEdicaoConsultaSumario.calculateLimitDate(detalheAula.getDtOcupacao(), horaFim);
				} catch (ParseException e) {
					
				}
        		
            if(dtLimite != null){
	        	String dtLimStr = DateConverter.dateToString(dtLimite, "dd-MM-yyyy HH:mm");
	        	dataElem.setAttribute("dtLimite", dtLimStr);
            }else{
            	dataElem.setAttribute("dtLimite", "");
            }
            
            // For example, a start of 540 and an end of 630 give a duration of 90 minutes, which
            // buildSalasDisponiveis later uses through getDuracaoAulaMinutos.
            int duracao = horaFim - new Integer(confHorarioData.getHoraInicio()).intValue(); 
            
            this.getContext().putResponse("duracao", duracao + ""); 
            super.setDuracaoAulaMinutos(duracao);
            this.getContext().putResponse("cdLectivo", getAnoLectivo() + "");
            this.getContext().putResponse("hrInicial", detalheAula.getHoraInicio());
            
            Calendar today = Calendar.getInstance();
            Calendar dateOcupacao = Calendar.getInstance();
            try
            {
            	// Dashes in the session date become slashes before parsing; a date that cannot be
            	// parsed reports false.
            	dateOcupacao.setTime(DateUtils.stringToSimpleDate(getDtOcupacao().replace("-", "/")));
            	// The room may be changed only for a session dated before now, and only if the
            	// summaries configuration allows it.
            	boolean podeAlterarOcupacaoSala = dateOcupacao.before(today) && CSHSumariosConfiguration.getInstance().getPodeAltearOcupacaoSala();
                this.getContext().putResponse("podeAlterarOcupacaoSala", podeAlterarOcupacaoSala + "");
            }
            catch (ParseException e) 
            {
				this.getContext().putResponse("podeAlterarOcupacaoSala", "false");
				DIFLogger.getLogger().info(e);
			}
            super.setHoraInicio(new Integer(confHorarioData.getHoraInicio()));
            dataElem.setAttribute("horaFim", TimeConverter.minutesToHoursString(horaFim));
            dataElem.setAttribute("horaInicio", TimeConverter.minutesToHoursString(confHorarioData.getHoraInicio()));
            // Weekday "8" is written as "1"; any other value passes through unchanged.
            String diaSemana = confHorarioData.getDiaSemana().equals("8")? "1" : confHorarioData.getDiaSemana();
            dataElem.setAttribute("diaSemana", diaSemana);
            dataElem.setAttribute("tipoAula", tAulaData!=null? tAulaData.getCodTipoAula(): null);
            dataElem.setAttribute("descTipoAula", tAulaData!=null? tAulaData.getDescricao():null);
            dataElem.setAttribute("dsEstado", "Pendente");
            
            // Stays false when either lookup below throws, because the exception is only printed.
            Boolean hasDataLimite = false;
            try {
            	ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer)DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
    		
            	Session session = sigesInstance.getCSD().getConfigCsdDAO().getSession();
       			session.beginTransaction();
       			// Only the first configuration row is read, inside its own transaction on the
       			// DAO's session.
       			ConfigCsd csdConfig = (ConfigCsd) sigesInstance.getCSD().getConfigCsdDAO().findAll().get(0);
       			session.getTransaction().commit();
       			
            	super.getContext().putResponse("obrigaPrencherPresencas", csdConfig.getId().getObrigaPresencas());
            	
            	// Deadlines count as configured when either the days-to-submit setting or its
            	// initial variant is present.
            	hasDataLimite = (csdConfig.getId().getDiasLancamentoSum() != null || csdConfig.getId().getDiasLancamentoSumIni() != null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
            dataElem.setAttribute("hasDataLimite", hasDataLimite.toString());
            
    	} 
    	catch (SQLException e) 
    	{
    		e.printStackTrace();
    	}
    }


    /**
     * Appends a DisciplinaTurma section with one L element per class detail for this reference
     * slot, date and teacher, including the student count and room. Each room code is also
     * recorded in salas. An exception stops the loop, but elements already appended remain.
     */
    private void getDisciplinaTurma()
    {
    	Document dom = getContext().getXMLDocument();
    	Element root = dom.getDocumentElement();
    	try
    	{ 
    		Element module = dom.createElement("DisciplinaTurma");
    		root.appendChild(module);

    		CSHFactory fact = CSHFactoryHome.getFactory();
    		ArrayList<DetalheAulaData> disciplinaTurmas = fact.getDisciplinaTurma(getCampoReferencia(), getDtOcupacao(), 
    																		  getCodDocente(),  true);
    		ConfiguracaoHorarioData confHorarioData = fact.getConfiguracaoHorario(getCampoReferencia());
    		CSDFactory csdFact = CSDFactoryHome.getFactory();
    		// Local variable for the loop; it shadows the field set by validator.
    		DetalheAulaData detalheAula = null;
    		int totalAlunos = -1;
    		for (int i = 0; i < disciplinaTurmas.size(); i++) 
    		{
    			Element dataElem = dom.createElement("L");
    			module.appendChild(dataElem);
    			detalheAula = disciplinaTurmas.get(i);
    			totalAlunos = csdFact.getTotalAlunos(detalheAula.getCdLectivo(), 
														 detalheAula.getCdPeriodo(), 
														 Integer.valueOf(detalheAula.getCdDiscip(), 10), 
														 detalheAula.getCdTurma());
    			dataElem.setAttribute("nrDetalhe", detalheAula.getNrDetalhe());
    			dataElem.setAttribute("nrOcupacao", detalheAula.getNrOcupacao());
    			dataElem.setAttribute("cdTurma", detalheAula.getCdTurma());
    			dataElem.setAttribute("dsDiscip", detalheAula.getDsDiscip());
    			dataElem.setAttribute("cdDiscip",detalheAula.getCdDiscip());
    			dataElem.setAttribute("cdSumario",detalheAula.getCdSumario());
    			dataElem.setAttribute("totalAlunos",totalAlunos + "");
    			// A blank room is written as cdSala "-1" with an empty name; otherwise the room
    			// name is fetched by its numeric code.
    			dataElem.setAttribute("cdSala", StringUtils.isBlank(detalheAula.getCdSala()) ? "-1" : detalheAula.getCdSala());
    			dataElem.setAttribute("dsSala", StringUtils.isBlank(detalheAula.getCdSala()) ? "" : CSHFactoryHome.getFactory().getSala(new Integer(detalheAula.getCdSala())).getDsSala());
    			dataElem.setAttribute("dtOcupacao", detalheAula.getDtOcupacao());
    			dataElem.setAttribute("horaInicio",  TimeConverter.minutesToHoursString( confHorarioData.getHoraInicio()));    		
    			// The room code is used as both key and value; writeTaskAttributes then looks at
    			// how many entries there are.
    			salas.put(detalheAula.getCdSala(), detalheAula.getCdSala());
    		}
    	}
    	catch (Exception e) 
    	{
    		e.printStackTrace();
    	}
    }

    /**
     * Appends a Docente section with a single L element holding the teacher's code, name and title
     * from personal data; errors are printed and may leave the section empty.
     */
    private void getDocente()
    {
    	Document dom = getContext().getXMLDocument();
    	Element root = dom.getDocumentElement();
    	try
    	{ 
    		Element module = dom.createElement("Docente");
    		root.appendChild(module);

    		CSPFactory fact = CSPFactoryHome.getFactory();
    		FuncionarioData func = fact.getDadosPessoais(getCodDocente());    		
    		Element dataElem = dom.createElement("L");
    		module.appendChild(dataElem);
    		dataElem.setAttribute("cdDocente", func.getCodFunc());
    		dataElem.setAttribute("nome", func.getNome());
    		dataElem.setAttribute("titulo", func.getTitulo());
    	}
    	catch (Exception e) 
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * Adds an Error element only when ERROR_TYPE was sent.
     */
    private void getErrorData(){
    	if(getErrorType() != null){
	    	Document dom = getContext().getXMLDocument();
	    	Element errorElem = dom.createElement("Error");
	    	errorElem.setAttribute("errorType", getErrorType());
	    	dom.getDocumentElement().appendChild(errorElem);
    	}
    }


    public String getErrorType()
    {
        return errorType;
    }


    public Integer getNrDetalhe()
    {
        return nrDetalhe;
    }


    public Integer getNrOcupacao()
    {
        return nrOcupacao;
    }


    public String getPeriodo()
    {
        return periodo;
    }


    /**
     * Appends a TiposAula section listing every lesson type code and description, used as the
     * choices for the type field.
     */
    private void getTiposAula()
    {
    	Document dom = getContext().getXMLDocument();
    	Element root = dom.getDocumentElement();
    	try
    	{ 
    		Element module = dom.createElement("TiposAula");
    		root.appendChild(module);
    		CSHFactory fact = CSHFactoryHome.getFactory();
    		ArrayList <TipoAulaData>  tAulas = fact.getAllTipoAula();
    		TipoAulaData tAula = null;
    		for (int i = 0; i < tAulas.size(); i++) {
    			tAula = tAulas.get(i);
    			Element dataElem = dom.createElement("L");
    			module.appendChild(dataElem);

    			dataElem.setAttribute("cdTipoAula", tAula.getCodTipoAula());
    			dataElem.setAttribute("descTipoAula", tAula.getDescricao());
    		}
    	}
    	catch (Exception e) 
    	{	
    		e.printStackTrace();
    	}
    }


    /**
     * Runs the base initialisation, then copies the request attributes into fields; unparsable
     * numbers become null. Any exception is traced and makes init return false.
     */
    @Override
    public boolean init()
    {
        DIFTrace objTrace = this.getContext().getDIFTrace();
        DIFRequest request = this.getContext().getDIFRequest();
        try
        {
            super.init();
            setDtOcupacao(request.getStringAttribute("dtOcupacao"));
            setCampoReferencia(request.getStringAttribute("campoReferencia"));
            setNrDetalhe(request.getStringAttribute("nrDetalhe"));
            setNrOcupacao(request.getStringAttribute("nrOcupacao"));
            setCalcNumAula(request.getStringAttribute("CALC_NUM_AULA")); 
            setErrorType(request.getStringAttribute("ERROR_TYPE"));
            return true;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
            return false;
        }
    }


    public boolean isCalcNumAula()
    {
        return calcNumAula;
    }


    /**
     * Builds the page sections in a fixed order, because later steps read state set by earlier
     * ones. getDisciplinaTurma fills salas before writeTaskAttributes, and getDadosSumario sets
     * duration and start hour before buildSalasDisponiveis. Exceptions are printed and the method
     * still returns true.
     */
    @Override
    public boolean run()
    {
    	super.run();
        try
        {
            getDisciplinaTurma();
            getDadosSumario();
            getDocente();
            getTiposAula();
            getErrorData();
            this.writeTaskAttributes();
            // Uses the discipline and year that validator copied from the class detail.
            super.getFuc(cdDiscip, anoLectivo );
			this.buildSalasDisponiveis(this.getContext().getXMLDocument(), getDtOcupacao(), this.getDuracaoAulaMinutos() + "", new Integer(this.getInstituicao().getCdInstituic()), this.anoLectivo,
					super.getHoraInicio());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }


    public void setAnoLectivo(String _anoLectivo)
    {
        anoLectivo = _anoLectivo;
    }


    public void setCalcNumAula(boolean calcNumAula)
    {
        this.calcNumAula = calcNumAula;
    }


    /**
     * Only the exact string "S" turns the flag on; null or any other value turns it off.
     */
    public void setCalcNumAula(String _calcNumAula)
    {
        this.calcNumAula = _calcNumAula != null && _calcNumAula.equals("S");
    }


    public void setCampoReferencia(Integer campoReferencia)
    {
        this.campoReferencia = campoReferencia;
    }


    /**
     * A missing or non-numeric value leaves the field null.
     */
    @Override
    public void setCampoReferencia(String campoReferencia)
    {
        try
        {
            this.campoReferencia = Integer.valueOf(campoReferencia, 10);
        }
        catch (NumberFormatException nfe)
        {
            this.campoReferencia = null;
        }
    }


    public void setCdDiscip(Long cdDiscip)
    {
        this.cdDiscip = cdDiscip;
    }


    /**
     * Unlike the other string setters, a value that does not parse becomes -1 instead of null.
     */
    public void setCdDiscip(String _cdDiscip)
    {
        try
        {
            cdDiscip = Long.valueOf(_cdDiscip, 10);
        }
        catch (NumberFormatException nfe)
        {
            cdDiscip = new Long(-1L);
        }
    }


    public void setCdTurma(String cdTurma)
    {
        this.cdTurma = cdTurma;
    }


    public void setCodDocente(Integer codDocente)
    {
        this.codDocente = codDocente;
    }


    /**
     * A missing or non-numeric value leaves the field null.
     */
    public void setCodDocente(String codDocente)
    {
        try
        {
            this.codDocente = Integer.valueOf(codDocente, 10);
        }
        catch (NumberFormatException nfe)
        {
            this.codDocente = null;
        }
    }
    
    public void setDtOcupacao(Timestamp dtOcupacao){}


    public void setErrorType(String errorType)
    {
        this.errorType = errorType;
    }


    public void setNrDetalhe(Integer nrDetalhe)
    {
        this.nrDetalhe = nrDetalhe;
    }


    /**
     * A missing or non-numeric value leaves the field null.
     */
    public void setNrDetalhe(String nrDetalhe)
    {
        try
        {
            this.nrDetalhe = Integer.valueOf(nrDetalhe, 10);
        }
        catch (NumberFormatException nfe)
        {
            this.nrDetalhe = null;
        }
    }


    public void setNrOcupacao(Integer nrOcupacao)
    {
        this.nrOcupacao = nrOcupacao;
    }


    /**
     * A missing or non-numeric value leaves the field null.
     */
    public void setNrOcupacao(String nrOcupacao)
    {
        try
        {
            this.nrOcupacao = Integer.valueOf(nrOcupacao, 10);
        }
        catch (NumberFormatException nfe)
        {
            this.nrOcupacao = null;
        }
    }


    public void setPeriodo(String _periodo)
    {
        periodo = _periodo;
    }


    /**
     * Loads the class detail identified by reference slot, date, occupation number and detail
     * number, and throws TaskException when none is found. It also throws when the existing
     * summary has state 1 or 2. On success it fills the fields that run and its helpers depend on,
     * and stores year and period in the session.
     */
    @Override
    public void validator() throws TaskException  
    {
    	DIFSession objSession = this.getContext().getDIFSession();
    	DIFRequest request = this.getContext().getDIFRequest();
        try
        {
            detalheAula = this.CSHFact.getDetalheAula(getCampoReferencia(), getDtOcupacao(),getNrOcupacao(), getNrDetalhe() );
        }
        catch (SQLException e)
        {
        	e.printStackTrace();
            detalheAula = null;
        }
        if (detalheAula == null)
        {
            throw new TaskException("Nao foi possivel calcular a aula do sumario.");
        }
        
        try{
        	if(detalheAula.getCdSumario() != null && detalheAula.getCdSumario().length() > 0){
                SumariosAulasData sumario = CSDFactoryHome.getFactory().getSumarioAula(detalheAula.getCdSumario());
   	     	 	// A summary in state 1 or 2 cannot be prepared again, so the request is rejected.
   	     	 	if(Integer.parseInt(sumario.getCdEstado()) == 1 || Integer.parseInt(sumario.getCdEstado()) == 2){
   	     	 		throw new TaskException("Dados inconsistentes. Por favor tente novamente. ",null);
   	     	 	}
        	}
        }catch(SQLException e){
        }
        try {
			// A teacher user may only open sessions they teach: their cd_funcionario must equal
			// the teacher code on the detail.
			if(SigesNetUserPreferences.getUserPreferences(getContext()).isDocente() == true){
				if(!getContext().getDIFUser().getUserDetail("cd_funcionario").equals(detalheAula.getCdDocente())){
					throw new TaskException("O docente so pode lancar sumarios que leccione.");
				}
			}
		} catch (UserPreferencesException e) {
			throw new TaskException(e.getMessage());
		}
        setAnoLectivo(detalheAula.getCdLectivo());
        setPeriodo(detalheAula.getCdPeriodo());
        setCodDocente(detalheAula.getCdDocente());
        setCdTurma(detalheAula.getCdTurma());
        setCdDiscip(detalheAula.getCdDiscip());
        // The occupation date is replaced with the one stored on the detail, so later steps use
        // that form.
        super.setDtOcupacao(detalheAula.getDtOcupacao());
        objSession.putValue(SigesNetSessionKeys.CD_LECTIVO, getAnoLectivo());
        objSession.putValue(SigesNetSessionKeys.CD_DURACAO, getPeriodo());
    }
    
    /**
     * Sets salaSelected to "-1" when the sessions use more than one room, or to that room when
     * there is exactly one; with no rooms nothing is written.
     */
    private void writeTaskAttributes(){
    	if(salas != null && salas.size() > 1)
    		this.getContext().putResponse("salaSelected", "-1");
    	else if(salas != null && salas.size() == 1)
    		this.getContext().putResponse("salaSelected", salas.values().iterator().next());
    }
}
