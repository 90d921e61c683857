/*
 * Starts a background job that validates summaries in bulk under a filter built from request and
 * session data. init copies the filter fields, turning blank text into null and non-numeric codes
 * into null. validator requires the academic year and institution and builds initDate and endDate
 * from their day, month and year parts, so it must run before run reads them. run gives the same
 * criteria to a ProcessoMarcarFaltas and counts the matching lesson details to set the job's item
 * total. It then registers the job in DIFJobPool under a key derived from the session and request,
 * stores that key in the session and redirects to service "144".
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import model.csh.dao.CSHFactoryHome;
import model.csh.dao.SumariosDataFilter;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.job.DIFJobAlreadyExistException;
import tasks.job.DIFJobMandatoryProperties;
import tasks.job.DIFJobMandatoryServiceParams;
import tasks.job.DIFJobPool;

/**
* Tarefa que executa validação na marcação de faltas por filtro.
*/
public class MarcarFaltas extends DIFBusinessLogic {

    /**
* Identificador do ano lectivo.
    */
    private String anoLectivo = null;

    /**
* Código do Departamento.
    */
    private Integer cdDepart = null;

    /**
* Código da disciplina.
    */
    private Long cdDiscip = null;

    /**
* Código do docente.
    */
    private Integer cdDocente = null;

    /**
* Código de estado do sumário.
    */
    private Integer cdEstado = null;

    /**
* Código do funcionário.
    */
    private Integer cdFuncionario = null;

    /**
* Código da instituição.
    */
    private Integer cdInstituic = null;

    /**
* Código da turma.
    */
    private String cdTurma = null;

    /**
* Descrição do processo.
    */
    private String descProcesso = null;

    /**
* Data Final.
    */
    private String endDate = null;

    /**
* Ano da data final.
    */
    private String endDate_ano = null;

    /**
* Dia da data final.
    */
    private String endDate_dia = null;

    /**
* Mês da data final.
    */
    private String endDate_mes = null;

    /**
* Data inicial.
    */
    private String initDate = null;

    /**
* Ano da data inicial.
    */
    private String initDate_ano = null;

    /**
* Dia da data inicial.
    */
    private String initDate_dia = null;

    /**
* Mês da data inicial.
    */
    private String initDate_mes = null;

    /**
* Período.
    */
    private String periodo = null;

    /**
     * Free-text filter; a blank value from the request is turned into null in init.
     */
    private String texto = null;

    /**
* Tempo para expirar.
    */
    private String timeToExpire = null;

    /**
* Título do processo.
    */
    private String tituloProcesso = null;

    public String getAnoLectivo() {
        return anoLectivo;
    }

    public Integer getCdDepart() {
        return cdDepart;
    }

    public Long getCdDiscip() {
        return cdDiscip;
    }

    public Integer getCdDocente() {
        return cdDocente;
    }

    public Integer getCdEstado() {
        return cdEstado;
    }

    public Integer getCdFuncionario() {
        return cdFuncionario;
    }

    public Integer getCdInstituic() {
        return cdInstituic;
    }

    public String getCdTurma() {
        return cdTurma;
    }

    public String getDescProcesso() {
        return descProcesso;
    }

    public String getEndDate() {
        return endDate;
    }

    private String getEndDate_ano() {
        return endDate_ano;
    }

    private String getEndDate_dia() {
        return endDate_dia;
    }

    private String getEndDate_mes() {
        return endDate_mes;
    }

    public String getInitDate() {
        return initDate;
    }

    private String getInitDate_ano() {
        return initDate_ano;
    }

    private String getInitDate_dia() {
        return initDate_dia;
    }

    private String getInitDate_mes() {
        return initDate_mes;
    }

    public String getPeriodo() {
        return periodo;
    }

    public String getTexto() {
        return texto;
    }

    public String getTimeToExpire() {
        return timeToExpire;
    }

    public String getTituloProcesso() {
        return tituloProcesso;
    }

    /**
* Recolhe informação do request.
    * 
    * @return Devolve sucesso na recolha de informação.
    */
    public boolean init() {
        DIFRequest request = this.getContext().getDIFRequest();
        DIFSession objSession = this.getContext().getDIFSession();
        DIFTrace objTrace = this.getContext().getDIFTrace();
        try {
            setTituloProcesso(request.getStringAttribute("titProcesso"));
            setDescProcesso(request.getStringAttribute("descProcesso"));
            // The institution comes from the session rather than the request and is cast directly
            // to Integer.
            setCdInstituic((Integer) objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO));
            setPeriodo(request.getStringAttribute("periodo"));
            // An empty string is turned into null here and for cdTurma, anoLectivo and texto, so
            // validator treats a blank academic year as missing.
            if (getPeriodo() != null && getPeriodo().equals("")) {
                setPeriodo(null);
            }
            setCdTurma(request.getStringAttribute("cdTurma"));
            if (getCdTurma() != null && getCdTurma().equals("")) {
                setCdTurma(null);
            }
            setAnoLectivo(request.getStringAttribute("anoLectivo"));
            if (getAnoLectivo() != null && getAnoLectivo().equals("")) {
                setAnoLectivo(null);
            }
            // These String overloads parse in base 10, and a missing or non-numeric value leaves
            // the field null instead of failing init.
            setCdDepart(request.getStringAttribute("cdDepart"));
            setCdFuncionario(request.getStringAttribute("cd_funcionario"));
            setCdDocente(request.getStringAttribute("cdDocente"));
            setCdEstado(request.getStringAttribute("cdEstado"));
            setTexto(request.getStringAttribute("texto"));
            if (getTexto() != null && getTexto().equals("")) {
                setTexto(null);
            }
            // The date parts are kept raw here; validator combines them into initDate and endDate.
            setInitDate_dia(request.getStringAttribute("initDate_dia"));
            setInitDate_mes(request.getStringAttribute("initDate_mes"));
            setInitDate_ano(request.getStringAttribute("initDate_ano"));
            setEndDate_dia(request.getStringAttribute("endDate_dia"));
            setEndDate_mes(request.getStringAttribute("endDate_mes"));
            setEndDate_ano(request.getStringAttribute("endDate_ano"));
            setCdDiscip(request.getStringAttribute("cdDiscip"));
            // The expiry value stays as text until run parses it for the job's time to live.
            setTimeToExpire(request.getStringAttribute("TIME_TO_AFTER_EXPIRE"));
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
            return false;
        }

        return true;
    }

    /**
* Executa o processo.
    */
    public boolean run() {
        DIFSession objSession = this.getContext().getDIFSession();
        DIFTrace objTrace = this.getContext().getDIFTrace();
        try {

            // The job process gets the same criteria as the count filter below, including cdEstado
            // and cdFuncionario, which the filter does not use.
            ProcessoMarcarFaltas pMarcFaltas = new ProcessoMarcarFaltas();
            pMarcFaltas.setAnoLectivo(this.getAnoLectivo());
            pMarcFaltas.setPeriodo(this.getPeriodo());
            pMarcFaltas.setCdTurma(this.getCdTurma());
            pMarcFaltas.setCdDepart(this.getCdDepart());
            pMarcFaltas.setCdFuncionario(this.getCdFuncionario());
            pMarcFaltas.setCdDocente(this.getCdDocente());//Código do docente
            pMarcFaltas.setCdEstado(this.getCdEstado());//Estado
            pMarcFaltas.setTexto(this.getTexto());
            pMarcFaltas.setEndDate(this.getEndDate());
            pMarcFaltas.setInitDate(this.getInitDate());
            pMarcFaltas.setCdDiscip(this.getCdDiscip());
            pMarcFaltas.setCdInstituic(this.getCdInstituic());

            //Dados para o redirect em caso de suceso.
            DIFJobMandatoryServiceParams success = new DIFJobMandatoryServiceParams("5", "1", "143", "1");
            // The fail parameters are built with the same four values as the success parameters,
            // so both outcomes lead to the same service.
            DIFJobMandatoryServiceParams fail = new DIFJobMandatoryServiceParams("5", "1", "143", "1");

            DIFJobMandatoryProperties props = new DIFJobMandatoryProperties();
            props.setDesc(this.getDescProcesso());
            props.setTitle(this.getTituloProcesso());
            props.setFailServ(fail);
            props.setProcessJob(pMarcFaltas);
            props.setSleepTime(-1);
            props.setExecBeforeSleep(-1);
            props.setSuccessServ(success);
            // timeToLive is parsed in base 10 from the TIME_TO_AFTER_EXPIRE attribute.
            props.setTimeToLive(Long.parseLong(this.getTimeToExpire(), 10));

            SumariosDataFilter sumariosFilter = new SumariosDataFilter();
            sumariosFilter.setAnoLect(this.getAnoLectivo());
            sumariosFilter.setPeriodo(this.getPeriodo());
            sumariosFilter.setCdInstituic(this.getCdInstituic());
            sumariosFilter.setCdTurma(this.getCdTurma());
            sumariosFilter.setCdDepart(this.getCdDepart());
            // The filter's employee field gets the teacher code, not the cdFuncionario read from
            // the request.
            sumariosFilter.setCodFuncionario(this.getCdDocente());
            sumariosFilter.setInitDate(this.getInitDate());
            sumariosFilter.setEndDate(this.getEndDate());
            sumariosFilter.setCdDiscip(this.getCdDiscip());
            // The count always uses state -1, whatever cdEstado the request carried.
            sumariosFilter.setCdEstado(new Integer(-1));

            // The number of matching lesson details becomes the job's total item count.
            long totalAulas = CSHFactoryHome.getFactory().countDetalheSumValidacao(sumariosFilter);
            props.setTotalItem(totalAulas);

            DIFRequest difreq = objSession.getDIFRequest();
            // The key is plain concatenation with no separators. For example, application 2, media
            // 1, service "143" and stage 1 append "211431" after the session text.
            String key = objSession.getSession() + difreq.getApplication().toString() + difreq.getMedia().toString() + difreq.getService() + difreq.getStage().toString();
            try {
                // If a job already exists under this key, the exception is ignored and the key is
                // still stored, so the session points to the existing job.
                DIFJobPool.getInstance().createJob(key, props, true);
            } catch (DIFJobAlreadyExistException exception) {
            }
            objSession.putValue(SigesNetSessionKeys.DIF_JOB_ID, key);

            // Whatever the job's outcome, the user is sent to application 2, media 1, service
            // "144", stage 1.
            DIFRedirection difred = objSession.getDIFRequest().getDefaultRedirector();
            difred.setStage(Short.valueOf("1"));
            difred.setApplication(Short.valueOf("2"));
            difred.setService("144");
            difred.setMedia(Short.valueOf("1"));

            getContext().getDIFRequest().setRedirection(difred);

        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
            return false;
        }
        return true;
    }

    public void setAnoLectivo(String anoLectivo) {
        this.anoLectivo = anoLectivo;
    }

    public void setCdDepart(Integer cdDepart) {
        this.cdDepart = cdDepart;
    }

    /**
     * Same rule as the other String overloads: a value that is not a base-10 integer, null
     * included, stores null.
     */
    public void setCdDepart(String cdDepart) {
        try {
            this.cdDepart = Integer.valueOf(cdDepart, 10);
        } catch(NumberFormatException nfe) {
            this.cdDepart = null;
        }
    }

    public void setCdDiscip(Long cdDiscip) {
        this.cdDiscip = cdDiscip;
    }

    public void setCdDiscip(String cdDiscip) {
        try {
            this.cdDiscip = Long.valueOf(cdDiscip, 10);
        } catch(NumberFormatException nfe) {
            this.cdDiscip = null;
        }
    }

    public void setCdDocente(Integer cdDocente) {
        this.cdDocente = cdDocente;
    }

    public void setCdDocente(String cdDocente) {
        try {
            this.cdDocente = Integer.valueOf(cdDocente, 10);
        } catch(NumberFormatException nfe) {
            this.cdDocente = null;
        }
    }

    public void setCdEstado(Integer cdEstado) {
        this.cdEstado = cdEstado;
    }

    public void setCdEstado(String cdEstado) {
        try {
            this.cdEstado = Integer.valueOf(cdEstado, 10);
        } catch(NumberFormatException nfe) {
            this.cdEstado = null;
        }
    }

    public void setCdFuncionario(Integer cdFuncionario) {
        this.cdFuncionario = cdFuncionario;
    }

    public void setCdFuncionario(String cdFuncionario) {
        try {
            this.cdFuncionario = Integer.valueOf(cdFuncionario, 10);
        } catch(NumberFormatException nfe) {
            this.cdFuncionario = null;
        }
    }
    
    public void setCdInstituic(Integer cdInstituic) {
        this.cdInstituic = cdInstituic;
    }

    /**
     * Parses the institution code in base 10, and stores null on a parse failure.
     */
    public void setCdInstituic(String _cdInstituic) {
        try {
            cdInstituic = Integer.valueOf(_cdInstituic, 10);
        } catch (NumberFormatException nfe) {
            cdInstituic = null;
        }
    }

    public void setCdTurma(String cdTurma) {
        this.cdTurma = cdTurma;
    }

    public void setDescProcesso(String descProcesso) {
        this.descProcesso = descProcesso;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    private void setEndDate_ano(String endDate_ano) {
        this.endDate_ano = endDate_ano;
    }

    private void setEndDate_dia(String endDate_dia) {
        this.endDate_dia = endDate_dia;
    }

    private void setEndDate_mes(String endDate_mes) {
        this.endDate_mes = endDate_mes;
    }

    public void setInitDate(String initDate) {
        this.initDate = initDate;
    }

    private void setInitDate_ano(String initDate_ano) {
        this.initDate_ano = initDate_ano;
    }

    private void setInitDate_dia(String initDate_dia) {
        this.initDate_dia = initDate_dia;
    }

    private void setInitDate_mes(String initDate_mes) {
        this.initDate_mes = initDate_mes;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public void setTimeToExpire(String timeToExpire) {
        this.timeToExpire = timeToExpire;
    }

    public void setTituloProcesso(String tituloProcesso) {
        this.tituloProcesso = tituloProcesso;
    }

    /**
* Validação dos dados de input.
    */
    @Override
    public void validator() throws TaskException {
        // Both required values are already null when blank or unreadable, because init converted
        // them; each failure is reported as a TaskException.
        if (getAnoLectivo() == null) {
            throw new TaskException("Nï¿½o foi possivel calcular o Ano Lectivo.");
        }
        if (getCdInstituic() == null) {
            throw new TaskException("Nï¿½o foi possivel calcular o cï¿½digo da Instituiï¿½ï¿½o.");
        }
        // initDate is joined as day-month-year only when all three parts are non-empty; otherwise
        // it is set explicitly to null.
        if (!getInitDate_dia().equals("") && !getInitDate_mes().equals("") && !getInitDate_ano().equals("")) {
            setInitDate(getInitDate_dia()+"-"+getInitDate_mes()+"-"+getInitDate_ano());
        } else {
            setInitDate(null);
        }
        // Unlike initDate, there is no else branch, so an incomplete end date leaves endDate with
        // its previous value, which init never sets.
        if (!getEndDate_dia().equals("") && !getEndDate_mes().equals("") && !getEndDate_ano().equals("")) {
            setEndDate(getEndDate_dia()+"-"+getEndDate_mes()+"-"+getEndDate_ano());
        }
    }

}
