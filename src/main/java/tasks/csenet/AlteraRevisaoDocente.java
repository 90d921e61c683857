/*
 * Updates a teacher's grade review request from the values of the current HTTP request. init reads
 * the request attributes into the fields, converting strings through the String setters. validator
 * checks the user and the two key parameters directly on the request. run sends the fields to the
 * CSE factory's updatePedidoRevisao and always sets redirection stage 1. run depends on init
 * having filled the fields first.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.text.SimpleDateFormat;
import java.util.Date;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EstadosPedidoRevisaoData;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;

public class AlteraRevisaoDocente extends DIFBusinessLogic {
    Long cdDocente;
    String cdLectivo;
    Integer nrPedido;  
    /**
     * Stays null when "ntRevista" is absent or blank; a non-blank value that is not a number makes
     * init fail.
     */
    Float ntNota;
    Date dtNota;
    String parecer;
    /**
     * Set to true only when the "concluido" attribute is exactly "S".
     */
    boolean concluido; 
    
    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();        
        DIFTrace objTrace = getContext().getDIFTrace();          
        try {
            this.setCdLectivo((String)request.getAttribute("cdLectivo"));   
            this.setNrPedido((String)request.getAttribute("nrPedido"));   
            this.setNtNota((String)request.getAttribute("ntRevista"));  
            this.setParecer((String)request.getAttribute("parecer"));      
            this.setCdDocente((String)request.getAttribute("cd_funcionario"));
            this.setConcluido((String)request.getAttribute("concluido"));
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
            return false;
        }
    }
    
    public void validator() {
        DIFRequest request = getContext().getDIFRequest();        
        if ((getContext().getDIFUser() ==null) || (request.getAttribute("cd_funcionario")==null) ) 
            throw new TaskException("Utilizador nï¿½o reconhecido!");

        // Only checks that both values are non-empty; a non-numeric nrPedido passes here but
        // becomes null in setNrPedido.
        if ((((String)request.getAttribute("cdLectivo")==null) || ((String)request.getAttribute("cdLectivo")).length()<=0) ||
            (((String)request.getAttribute("nrPedido")==null) || ((String)request.getAttribute("nrPedido")).length()<=0))
            throw new TaskException("Parametros da pï¿½gina incorrectos!");
    }
    
    public boolean run() {
        try {
            // When concluido is true, passes the CONCLUIDO state and the current time; otherwise
            // passes null for both.
            CSEFactoryHome.getFactory().updatePedidoRevisao(getNrPedido(), getCdLectivo(), isConcluido()?EstadosPedidoRevisaoData.CONCLUIDO:null, null, isConcluido()?new Date():null, getNtNota(), getParecer(), getCdDocente()); 
        } catch (Exception ex) {
            ex.printStackTrace();
            getContext().getDIFTrace().doTrace("...." + ex.getMessage(), 1);
            return false;
        } finally {
            DIFRequest request = getContext().getDIFRequest();
            DIFRedirection redirect = request.getDefaultRedirector();
            redirect.setStage(new Short( (short)1));
            request.setRedirection(redirect);
        }
        return true;
    }
    
    //metodos Get e Set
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
    
    public void setDtNota(String dtNota) {
        try {
            if (dtNota!=null) {
                // Expects day-month-year with dashes, for example "05-03-2010"; any parse error
                // leaves the date null.
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                this.dtNota = df.parse(dtNota);
            }
            else
                this.dtNota = null;
        } catch(Exception  nfe) {
            this.dtNota = null;
        } 
    }
    public Float getNtNota() {
        return ntNota;    
    }
    
    public void setNtNota(Float ntNota) {
        this.ntNota = ntNota;    
    }
    
    public void setNtNota(String ntNota) {
        try {
            if (ntNota!=null)
                this.ntNota = new Float(ntNota);    
            else
                this.ntNota = null;
        } catch(NumberFormatException nfe) {
            // ntNota cannot be null here, because the null branch never throws; blank text such as
            // "  " gives null, and text such as "abc" is rethrown as IllegalArgumentException.
            if (ntNota.trim().length() > 0)
                throw new IllegalArgumentException(nfe);
            this.ntNota = null;
        } 
    }
    
    public Integer getNrPedido() {
        return nrPedido;    
    }
    
    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;    
    }
    
    public void setNrPedido(String nrPedido) {
        try {
            // new Integer throws NumberFormatException on null as well as on non-numeric text, so
            // both give a null nrPedido.
            this.nrPedido = new Integer(nrPedido);    
        } catch(NumberFormatException nfe) {
            this.nrPedido = null;
        } 
    }

    public String getParecer() {
        return parecer;
    }

    public void setParecer(String parecer) {
        this.parecer = parecer;
    }

    public Long getCdDocente() {
        return cdDocente;
    }

    public void setCdDocente(Long cdDocente) {
        this.cdDocente = cdDocente;
    }

    public void setCdDocente(String cdDocente) {
        try  {
            if (cdDocente!=null)
                this.cdDocente = Long.decode(cdDocente);
            else                
                this.cdDocente = null;
        } catch (NumberFormatException nfe) {
            this.cdDocente=null;
        }
    }
    
    public boolean isConcluido() {
        return concluido;
    }

    public void setConcluido(boolean concluido) {
        this.concluido = concluido;
    }
    
    public void setConcluido(String concluido) {
        // The comparison is case-sensitive, so "s" gives false.
        if ((concluido!=null) && (concluido.equals("S")))
            this.concluido = true;
        else
            this.concluido = false;
    }
}
