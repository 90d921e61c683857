/*
 * Records a grade review request from request attributes. `init` copies the attributes into typed
 * fields; the String setters turn missing or unparseable values into null instead of failing.
 * `validator` checks only that seven key attributes are present and non-empty. `run` inserts the
 * request through the CSE factory, with a state chosen from the validation flag. `run` always sets
 * the redirect stage to 1 and returns false if the insert throws.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.text.SimpleDateFormat;
import java.util.Date;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EstadosPedidoRevisaoData;
import model.cse.dao.TiposRevisaoData;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;

public class InserePedidoRevisao extends DIFBusinessLogic {
    String cdLectivo;
    Long cdAluno;
    Long cdDiscip;
    String cdDuracao;
    Integer cdGruAva;
    Integer cdAvalia;
    Integer cdCurso;
    Float ntNota;
    Date dtNota;
    String justificacao;
    /**
     * True unless the request attribute is exactly "N".
     */
    boolean validaPedido;
    String pagamento;
    String valorPagamento;
    Integer diasResposta;

    /**
     * A non-String attribute throws `ClassCastException` on the casts below, which is traced and
     * makes `init` return false; parse errors alone never do.
     */
    public boolean init()  {
        DIFRequest request=getContext().getDIFRequest();
        DIFTrace objTrace = getContext().getDIFTrace();    
        try{        
            setCdLectivo((String)request.getAttribute("cdLectivo"));
            setCdAluno((String)request.getAttribute("cdAluno"));
            setCdDiscip((String)request.getAttribute("cdDiscip"));
            setCdDuracao((String)request.getAttribute("cdDuracao"));
            setCdGruAva((String)request.getAttribute("cdGruAva"));
            setCdAvalia((String)request.getAttribute("cdAvalia"));
            setCdCurso((String)request.getAttribute("cdCurso"));
            setNtNota((String)request.getAttribute("ntNota"));
            setDtNota((String)request.getAttribute("dtNota"));
            setJustificacao((String)request.getAttribute("justificacao"));
            // Despite the setter name, this reads a request attribute named like a configuration
            // key.
            setValidaPedido((String)request.getAttribute("REV_NOTAS_VALIDARPEDIDOS"));            
        }catch (Exception e){
            e.printStackTrace();
            objTrace.doTrace("..."+DIFTrace.causeMessage(e),0);
            return false;
        }
        return true;       
    }
    
    public void validator(){
        DIFRequest request=getContext().getDIFRequest();
        // Tests the raw request strings, not the parsed fields. So a present but non-numeric
        // `cdAluno` passes here while the field stays null. Grade, date and justification are not
        // required.
        if (((String)request.getAttribute("cdLectivo"))==null ||
            ((String)request.getAttribute("cdLectivo")).length()<=0 ||
            ((String)request.getAttribute("cdAluno"))==null ||
            ((String)request.getAttribute("cdAluno")).length()<=0 ||
            ((String)request.getAttribute("cdDiscip"))==null ||
            ((String)request.getAttribute("cdDiscip")).length()<=0 ||
            ((String)request.getAttribute("cdDuracao"))==null ||
            ((String)request.getAttribute("cdDuracao")).length()<=0 ||
            ((String)request.getAttribute("cdGruAva"))==null ||
            ((String)request.getAttribute("cdGruAva")).length()<=0 ||
            ((String)request.getAttribute("cdAvalia"))==null ||
            ((String)request.getAttribute("cdAvalia")).length()<=0 ||
            ((String)request.getAttribute("cdCurso"))==null ||
            ((String)request.getAttribute("cdCurso")).length()<=0
            ) throw new TaskException("Parametros da p\u00ef\u00bf\u00bdgina incorrectos!");
    }


    public boolean run() {
   
        try {
        
            // `EM_AVALIACAO` is the default; only an explicit "N" flag puts the request in
            // `EM_APRECIACAO` instead.
            int estado = EstadosPedidoRevisaoData.EM_AVALIACAO;
            if ( !isValidaPedido() )
                estado = EstadosPedidoRevisaoData.EM_APRECIACAO;
            
            // Always inserted as a grade review (`REVISAO_NOTA`), with null for both trailing
            // arguments.
            CSEFactoryHome.getFactory().insertPedidoRevisao(
                                           getCdLectivo(), 
                                           getCdAluno(), 
                                           getCdCurso(), 
                                           getCdDuracao(), 
                                           getCdGruAva(), 
                                           getCdAvalia(), 
                                           getCdDiscip(), 
                                           getNtNota(), 
                                           getDtNota(), 
                                           getJustificacao(), 
                                           estado, 
                                           TiposRevisaoData.REVISAO_NOTA,
                                           null,
                                           null
                                          );    
        }
        catch (Exception ex){
        ex.printStackTrace();
        getContext().getDIFTrace().doTrace("...."+ex.getMessage(),1);
        return false;
        }
        finally{
            // Runs on success and after the `return false` above, so the redirect is stage 1
            // either way.
            DIFRequest request = getContext().getDIFRequest();
            DIFRedirection redirect = request.getDefaultRedirector();
            redirect.setStage(new Short((short)1));
            request.setRedirection(redirect);
        }
        
        return true;
    }

    public Long getCdAluno() {
        return cdAluno;
    }

    public void setCdAluno(Long cdAluno) {
        this.cdAluno = cdAluno;
    }
    /**
     * `Long.decode` also accepts hex and octal prefixes; for example "0123" is read as octal and
     * stores 83, and "0x1F" stores 31.
     */
    public void setCdAluno(String cdAluno) {
        try {
            if (cdAluno != null)
                this.cdAluno = Long.decode(cdAluno);
            else
                this.cdAluno = null;
        }
        catch (NumberFormatException nfe){
            this.cdAluno = null;
        }

    }    
    
    public Integer getCdAvalia() {
        return cdAvalia;
    }

    public void setCdAvalia(Integer cdAvalia) {
        this.cdAvalia = cdAvalia;
    }
    public void setCdAvalia(String cdAvalia) {
        try {
            // Plain decimal parsing; a null argument also throws `NumberFormatException`, so a
            // missing attribute ends as null.
            this.cdAvalia = new Integer(cdAvalia);
        }
        catch (NumberFormatException nfe){
            this.cdAvalia = null;
        }

    }

    public Integer getCdCurso() {
        return cdCurso;
    }

    public void setCdCurso(Integer cdCurso) {
        this.cdCurso = cdCurso;
    }
    public void setCdCurso(String cdCurso) {
        try {
            this.cdCurso = new Integer(cdCurso);
        }
        catch (NumberFormatException nfe){
            this.cdCurso = null;
        }

    }
    
    public Long getCdDiscip() {
        return cdDiscip;
    }

    public void setCdDiscip(Long cdDiscip) {
        this.cdDiscip = cdDiscip;
    }
    /**
     * Same decode rules as `setCdAluno`, so a leading zero makes the value octal.
     */
    public void setCdDiscip(String cdDiscip) {
        try {
            if (cdDiscip != null)
                this.cdDiscip = Long.decode(cdDiscip);
            else
                this.cdDiscip = null;
        }
        catch (NumberFormatException nfe){
            this.cdDiscip = null;
        }

    }

    public String getCdDuracao() {
        return cdDuracao;
    }

    public void setCdDuracao(String cdDuracao) {
        this.cdDuracao = cdDuracao;
    }

    public Integer getCdGruAva() {
        return cdGruAva;
    }

    public void setCdGruAva(Integer cdGruAva) {
        this.cdGruAva = cdGruAva;
    }
    public void setCdGruAva(String cdGruAva) {
        try {
            this.cdGruAva = new Integer(cdGruAva);
        }
        catch (NumberFormatException nfe){
            this.cdGruAva = null;
        }

    }
    
    public String getCdLectivo() {
        return cdLectivo;
    }

    public void setCdLectivo(String cdLectivo) {
        this.cdLectivo = cdLectivo;
    }

    public Date getDtNota() {
        return dtNota;
    }

    public void setDtNota(Date dtNota) {
        this.dtNota = dtNota;
    }
    /**
     * Expects day-month-year with dashes. The parser is lenient by default, so an out-of-range day
     * or month rolls over instead of failing; any parse error stores null.
     */
    public void setDtNota(String dtNota) {
        try {
            if (dtNota != null) {
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                this.dtNota = df.parse(dtNota);
            }
            else
                this.dtNota = null;
        }
        catch (Exception nfe){
            this.dtNota = null;
        }

    }    
    public String getJustificacao() {
        return justificacao;
    }

    public void setJustificacao(String justificacao) {
        this.justificacao = justificacao;
    }

    public Float getNtNota() {
        return ntNota;
    }

    public void setNtNota(Float ntNota) {
        this.ntNota = ntNota;
    }
    
    /**
     * Needs a dot decimal: "12.5" stores 12.5, while "12,5" throws and stores null.
     */
    public void setNtNota(String ntNota) {
        try {
            if (ntNota != null)
                this.ntNota = Float.valueOf(ntNota);
            else
                this.ntNota = null;
        }
        catch (NumberFormatException nfe){
            this.ntNota = null;
        }

    }    
    
    public boolean isValidaPedido() {
        return validaPedido;
    }

    public void setValidaPedido(boolean validaPedido) {
        this.validaPedido = validaPedido;
    }
    
    /**
     * Only the exact uppercase "N" disables validation; null, "n" or any other value enables it.
     */
    public void setValidaPedido(String validaPedido) {
            if (validaPedido != null && validaPedido.equals("N"))
                this.validaPedido = false;
            else
                this.validaPedido = true;

    }    
}
