/*
 * Records an absence or a deadline extension against a single lesson summary. init reads the
 * lesson, occupation and summary fields from the request, plus the employee code from the user
 * details. validator rejects the call unless the data is enough to find or create a summary and to
 * locate the lesson detail row. run reuses the given summary code or inserts a new summary,
 * applies the action chosen by accao, and writes the summary code onto the lesson detail row. It
 * then redirects to stage 1, so run depends on the fields that init filled and validator checked.
 */
package tasks.smdnet;

import controller.exceptions.DIFException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;

import model.csd.dao.CSDFactory;
import model.csd.dao.CSDFactoryHome;
import model.csd.dao.SumariosAulasData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.taskexceptions.smdnet.ProcessarSumarioException;

import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;

public class MarcarFalta extends DIFBusinessLogic {

    private String accao = null;
    private Integer campoReferencia = null;
    private Integer cdFuncionario = null;
    private Integer cdSumario = null;
    private Timestamp dtLimite = null;
    private String dtOcupacao = null;
    /**
     * The accao value "P" makes a new summary start in state "4" and calls
     * extenderDataLimiteSumario; validator then also requires cdFuncionario and dtLimite.
     */
    private final String EXTENDER_DATA_LIMITE = "P";
    private String hrFinal = null;
    private String hrInicial = null;
    /**
     * The accao value "F" sets the summary state to 2; with any other accao value neither state
     * call runs, but the detail row is still linked.
     */
    private final String MARCAR_FALTA = "F";
    private Integer nrDetalhe = null;
    private Integer nrOcupacao = null;
    private Integer numAlunos = null;
    private Integer numAula = null;
    private String observacoes = null;
    private String tipoAula = null;

    /**
* Cria um informação de Sumario.
    * 
    * @return Código de sumário.
    */
    private Integer createSumario() {
        // The insert keeps the new code in a local variable, and processarSumario stores the
        // returned value in the cdSumario field.
        Integer cdSumario = null;
        try {
            CSDFactory csdFact = CSDFactoryHome.getFactory();
            SumariosAulasData sumarioAula = new SumariosAulasData();
            // The initial state depends only on accao: "4" for deadline extension, "2" otherwise.
            if ( getAccao().equals(EXTENDER_DATA_LIMITE)) {
                sumarioAula.setCdEstado("4");
            } else {
                sumarioAula.setCdEstado("2");
            }
            // A missing or blank lesson type falls back to "1", and the field itself is
            // overwritten, so later reads also see "1".
            if (getTipoAula() == null || "".equals(getTipoAula())) {
                setTipoAula("1");
            }
            sumarioAula.setNumeroAlunos(getNumAlunos().toString());
            sumarioAula.setNumeroAula(getNumAula().toString());
            // Start and end times are converted to minutes by TimeConverter and stored as their
            // decimal text.
            sumarioAula.setHoraInicial(TimeConverter.stringToMinutes(getHrInicial())+"");
            sumarioAula.setHoraFinal(TimeConverter.stringToMinutes(getHrFinal())+"");
            sumarioAula.setCdTipoAula(getTipoAula());
            // The descriptive text columns are filled with empty strings rather than left unset.
            sumarioAula.setBibliografia("");
            sumarioAula.setDescricao("");
            sumarioAula.setIdentificador("");
            sumarioAula.setKeyword("");
            sumarioAula.setLinkAula("");
            sumarioAula.setTitulo("");
            cdSumario = csdFact.insertSumarioAula(sumarioAula);
            return cdSumario;
        } catch (SQLException sqle) {
            // Any SQL failure during the insert becomes a ProcessarSumarioException that carries
            // the current request.
            throw new ProcessarSumarioException("Erro a preparar marcaï¿½ï¿½o de falta.", sqle, getContext().getDIFRequest());
        }
    }

    public String getAccao() {
        return accao;
    }

    public Integer getCampoReferencia() {
        return campoReferencia;
    }

    public Integer getCdFuncionario() {
        return cdFuncionario;
    }

    public Integer getCdSumario() {
        return cdSumario;
    }

    public Timestamp getDtLimite() {
        return dtLimite;
    }

    public String getDtOcupacao() {
        return dtOcupacao;
    }

    public String getHrFinal() {
        return hrFinal;
    }

    public String getHrInicial() {
        return hrInicial;
    }

    public Integer getNrDetalhe() {
        return nrDetalhe;
    }

    public Integer getNrOcupacao() {
        return nrOcupacao;
    }

    public Integer getNumAlunos() {
        return numAlunos;
    }

    public Integer getNumAula() {
        return numAula;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public String getTipoAula() {
        return tipoAula;
    }

    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();

        setTipoAula(request.getStringAttribute("codTipoAula"));
        setNumAlunos(request.getIntegerAttribute("totalAlunos"));
        setNumAula(request.getIntegerAttribute("numAula"));
        setCampoReferencia(request.getIntegerAttribute("campoReferencia"));
        setDtOcupacao(request.getStringAttribute("dtOcupacao"));
        setNrOcupacao(request.getIntegerAttribute("nrOcupacao"));
        setNrDetalhe(request.getIntegerAttribute("nrDetalhe"));
        setHrInicial(request.getStringAttribute("horaInicio"));
        setHrFinal(request.getStringAttribute("horaFim"));
        setCdSumario(request.getIntegerAttribute("cdSumario"));
        setAccao(request.getStringAttribute("accao"));

        // The null default makes a missing date part come back as null, which keeps dtLimite
        // unset.
        String dateAuxDia = request.getStringAttribute("limiteDate_dia",null);
        String dateAuxMes = request.getStringAttribute("limiteDate_mes",null);
        String dateAuxAno = request.getStringAttribute("limiteDate_ano",null);
        if (dateAuxDia!=null && dateAuxMes!=null && dateAuxAno!=null){
            try {
                // The three parts are joined with dashes and parsed with the day-month-year
                // pattern; if parsing fails, dtLimite stays null and validator rejects a "P"
                // request.
                setDtLimite(DateConverter.stringToTimestamp(dateAuxDia+"-"+dateAuxMes+"-"+dateAuxAno, "dd-MM-yyyy"));
            } catch (ParseException e) {
                //Nï¿½ï¿½o define o timestap
            }
        }
        setObservacoes(request.getStringAttribute("observacoes"));

        try {
            // The employee code comes from the user details, not the request; if it cannot be
            // parsed or read, the field stays null, which only the "P" check in validator refuses.
            setCdFuncionario(new Integer(this.getContext().getDIFUser().getUserDetail("cd_funcionario")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (DIFException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void processarSumario() {
        try {
            CSHFactory cshFact = CSHFactoryHome.getFactory();
            CSDFactory csdFact = CSDFactoryHome.getFactory();
            // A summary is created only when the request gave no cdSumario, which is why validator
            // accepts either a code or the full set of lesson data.
            if (getCdSumario() == null) {
                setCdSumario(createSumario());
            }
            if ( getAccao().equals(EXTENDER_DATA_LIMITE)) {
                csdFact.extenderDataLimiteSumario(getCdSumario(), getCdFuncionario(),getDtLimite(), getObservacoes());
            } else if (getAccao().equals(MARCAR_FALTA)){
                // For "F" the state is set to 2 even when createSumario has just inserted the
                // summary with that same state.
                csdFact.updateEstadoSumario(getCdSumario(), 2);
            }

            // The detail row is located by the four keys validator requires, and gets the summary
            // code as text before it is written back.
            DetalheAulaData detalheAula = cshFact.getDetalheAula(getCampoReferencia(), getDtOcupacao(), getNrOcupacao(), getNrDetalhe());
            detalheAula.setCdSumario(getCdSumario().toString());
            cshFact.updateDetalheAula(detalheAula);
        } catch (SQLException sqle) {
            throw new ProcessarSumarioException("Erro a preparar marcaï¿½ï¿½o de falta.", sqle, getContext().getDIFRequest());
        }
    }

    public boolean run() {
        // Processing runs before the redirection is set, so a thrown ProcessarSumarioException
        // leaves no redirection in place.
        processarSumario();
        DIFRequest request = this.getContext().getDIFRequest();
        DIFRedirection difred = request.getDefaultRedirector();

        difred.setStage(Short.valueOf("1"));

        request.setRedirection(difred);

        return true;
    }

    public void setAccao(String accao) {
        this.accao = accao;
    }

    public void setCampoReferencia(Integer campoReferencia) {
        this.campoReferencia = campoReferencia;
    }

    public void setCdFuncionario(Integer cdFuncionario) {
        this.cdFuncionario = cdFuncionario;
    }

    public void setCdSumario(Integer cdSumario) {
        this.cdSumario = cdSumario;
    }

    public void setDtLimite(Timestamp dtLimite) {
        this.dtLimite = dtLimite;
    }

    public void setDtOcupacao(String dtOcupacao) {
        this.dtOcupacao = dtOcupacao;
    }

    public void setHrFinal(String hrFinal) {
        this.hrFinal = hrFinal;
    }

    public void setHrInicial(String hrInicial) {
        this.hrInicial = hrInicial;
    }

    public void setNrDetalhe(Integer nrDetalhe) {
        this.nrDetalhe = nrDetalhe;
    }

    public void setNrOcupacao(Integer nrOcupacao) {
        this.nrOcupacao = nrOcupacao;
    }

    public void setNumAlunos(Integer numAlunos) {
        this.numAlunos = numAlunos;
    }

    public void setNumAula(Integer numAula) {
        this.numAula = numAula;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public void setTipoAula(String tipoAula) {
        this.tipoAula = tipoAula;
    }

    @Override
    public void validator() {
        // A request passes this check when it gives a summary code, or when it gives every one of
        // the five lesson fields createSumario reads.
        boolean codSumarioInd = getCdSumario() != null;
        boolean sumarioDataSpecified = (getNumAlunos() != null && getNumAula() != null && getHrInicial() != null && getHrFinal() != null && getTipoAula() != null);
        DIFRequest request = getContext().getDIFRequest();
        if ( !codSumarioInd && !sumarioDataSpecified) {
            throw new ProcessarSumarioException("Erro a processar a falta. Dados indicados nï¿½o sï¿½o suficientes para marcar falta. (Identificaï¿½ï¿½o do sumï¿½rio)",null,request);
        }
        if ( getCampoReferencia() == null) {
            throw new ProcessarSumarioException("Erro a processar a falta. Dados indicados nï¿½o sï¿½o suficientes para marcar falta. (campoReferencia)",null,request);
        }
        if ( getDtOcupacao() == null) {
            throw new ProcessarSumarioException("Erro a processar a falta. Dados indicados nï¿½o sï¿½o suficientes para marcar falta. (dtOcupacao)",null,request);
        }
        if (getNrOcupacao() == null) {
            throw new ProcessarSumarioException("Erro a processar a falta. Dados indicados nï¿½o sï¿½o suficientes para marcar falta. (nrOcupacao)",null,request);
        }
        if (getNrDetalhe() == null) {
            throw new ProcessarSumarioException("Erro a processar a falta. Dados indicados nï¿½o sï¿½o suficientes para marcar falta. (nrDetalhe)",null,request);
        }
        // Only a "P" request needs an employee code and a parsed limit date; "F" requests skip
        // both checks.
        if (getAccao().equals(EXTENDER_DATA_LIMITE) && getCdFuncionario() == null) {
            throw new ProcessarSumarioException("Erro a processar a falta. Dados indicados nao sao suficientes para extender data limite. (cdFuncionario)",null,request);
        }
        if (getAccao().equals(EXTENDER_DATA_LIMITE) && getDtLimite() == null) {
            throw new ProcessarSumarioException("Data limite nï¿½o foi indicada correctamente.",null,request);
        }

    }

}
