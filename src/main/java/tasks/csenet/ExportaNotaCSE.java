/*
 * Reads a list of grade records from the request and turns each one into a record object. It then
 * writes every record through the CSE factory's classification update and redirects to stage 2
 * with the student and course codes. init parses the notasExport attribute into ntsExports and
 * also fills the cdAluno and cdCurso fields. run consumes that list, so it relies on init having
 * filled it. A failure on one record is stored in a map in the session and does not stop the loop.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;

/**
 * Exporta notas de revistas apreciadas para o SIGES
 *
 */
public class ExportaNotaCSE extends DIFBusinessLogic {

	/**
	 * Student and course codes taken from the request and passed back as redirect parameters in
	 * run; each is null when its attribute is absent or not numeric.
	 */
	private Long cdAluno;
	private Integer cdCurso;
	
	//VERIFICAR SE NECESSÁRIO CLASSE INTERNA
	private class NotaExport {

		/**
		 * Fields of one export record, which run reads directly when calling updateClassification;
		 * any numeric field may be null if its text failed to parse.
		 */
		private Long cdAluno;
		private Integer cdAvalia;
		private Integer cdCurso;
		private Long cdDiscip;
		private final String cdDuracao;
		private Integer cdGruAva;
		private final String cdLectivo;
		private Float nrNota;
		
		private Integer nrPedido;
		
		public NotaExport(String lectivo, Integer curso, Long aluno, Long discip, String duracao, Integer gruAva,
				Integer avaliacao, Float ntRevista, Integer nrPedido) {
			
			cdLectivo = lectivo;
			cdAluno = aluno;
			cdCurso = curso;
			cdDiscip = discip;
			cdDuracao = duracao;
			cdGruAva = gruAva;
			cdAvalia = avaliacao;
			this.nrNota = ntRevista;
			this.nrPedido = nrPedido;
		}
		
		/**
		 * Builds a record from the nine text fields of one request entry; each numeric field goes
		 * through a setter that yields null instead of throwing on bad text, while lectivo and
		 * duracao are kept as given.
		 */
		public NotaExport(String lectivo, String curso, String aluno, String discip, String duracao, String gruAva,
				String avaliacao, String ntRevista, String nrPedido)
		{
			cdLectivo = lectivo;
			setCdAluno(aluno);
			setCdDiscip(discip);
			cdDuracao = duracao;
			setCdGruAva(gruAva);
			setCdAvalia(avaliacao);
			setNrNota(ntRevista);
			setCdCurso(curso);
			setNrPedido(nrPedido);
		}

		private void setCdAluno(String aluno)
		{
			try
			{
				// Long.decode accepts decimal, hex with a 0x prefix and octal with a leading zero,
				// so "010" becomes 8 rather than 10; the discipline code below follows the same
				// rules.
				if(aluno != null)
					cdAluno = Long.decode(aluno);
				else 
					cdAluno = null;
			}
			catch(NumberFormatException nfe)
			{
				cdAluno = null;
			}
		}
		
		private void setCdAvalia(String avalia)
		{
			try
			{
				if(avalia != null)
					cdAvalia  = new Integer(avalia);
				else 
					cdAvalia = null;
			}
			catch(NumberFormatException nfe)
			{
				cdAvalia = null;
			}
		}
		
		private void setCdCurso(String curso)
		{
			try
			{
				if(curso != null)
					cdCurso = new Integer(curso);
				else 
					cdCurso = null;
			}
			catch(NumberFormatException nfe)
			{
				cdCurso = null;
			}
		}
		
		private void setCdDiscip(String discip)
		{
			try
			{
				if(discip != null)
					cdDiscip = Long.decode(discip);
				else 
					cdDiscip = null;
			}
			catch(NumberFormatException nfe)
			{
				cdDiscip = null;
			}
		}
		
		private void setCdGruAva(String gruAva)
		{
			try
			{
				if(gruAva != null)
					cdGruAva = new Integer(gruAva);
				else 
					cdGruAva = null;
			}
			catch(NumberFormatException nfe)
			{
				cdGruAva = null;
			}
		}
		
		private void setNrNota(String nrNota)
		{
			try
			{
				if(nrNota != null)
					this.nrNota = new Float(nrNota);
				else 
					this.nrNota = null;
			}
			catch(NumberFormatException nfe)
			{
				this.nrNota = null;
			}
		}
		
		private void setNrPedido(String ped)
		{
			try
			{
				if(ped != null)
					nrPedido = new Integer(ped);
				else 
					nrPedido = null;	
			}
			catch(NumberFormatException nfe)
			{
				nrPedido = null;
			}
		}
	}

	/**
	 * Parsed records, null until init finds the notasExport attribute; run treats null and empty
	 * alike and skips the update loop.
	 */
	private ArrayList<NotaExport> ntsExports = null;

	
	public Long getCdAluno() {
		return cdAluno;
	}

	public Integer getCdCurso() {
		return cdCurso;
	}

	/**
	 * inicializa parametros
	 * 
	 * @return boolean
	 */
	public boolean init() {

		try {
			// RECUPERACAO DO PEDIDO
			DIFRequest difReq = getContext().getDIFRequest();

			setCdCurso((String)(String) difReq.getAttribute("cdCurso"));
			setCdAluno((String)(String) difReq.getAttribute("cdAluno"));
			
			// Entries are separated by #, and each entry holds nine fields separated by -.
			String notasExport = (String)(String) difReq.getAttribute("notasExport");

			if (notasExport != null) {
				String[] pedidos=null;
				if( notasExport.indexOf("#") >= 0 ){
					pedidos =notasExport.split("#");
				}
				else{
					pedidos =new String[]{notasExport};
				}
				
				
				ntsExports = new ArrayList<NotaExport>();
				
				for (int i = 0; i < pedidos.length; i++) {
					
					NotaExport dados = null;
					
					// An entry without exactly nine parts is dropped without error, for example
					// eight parts when the last field is empty (split drops trailing empty
					// strings) or ten when a field itself contains -.
					String[] primaryKeys = pedidos[i].split("-");
					
					if(primaryKeys.length == 9)
						dados = new NotaExport(primaryKeys[0], primaryKeys[1], primaryKeys[2], primaryKeys[3], primaryKeys[4], primaryKeys[5], 
												primaryKeys[6], primaryKeys[7], primaryKeys[8]);
					
					if(dados != null)
						ntsExports.add(dados);
				}
			}
			// Returns true even when notasExport is absent, which leaves ntsExports null.
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			getContext().getDIFTrace()
					.doTrace("...." + DIFTrace.causeMessage(ex), 1); 
			return false;
		} 
	}

	/**
	 * Exporta as notas definidas
	 * 
	 * @return boolean
	 */
	public boolean run() {
		
		// Maps nrPedido-cdLectivo to the exception message; two failed records with the same pair
		// keep only the later message.
		HashMap<String, String> problems = new HashMap<String, String>();
		
		if (ntsExports != null && ntsExports.size() > 0) {
			
			//escreve provas no siges
			CSEFactory fact = CSEFactoryHome.getFactory();
				for(int i = 0 ; i < ntsExports.size() ; i++){
					
					NotaExport ntExport = ntsExports.get(i);
					
					try {
						// One call per record; an exception is recorded and the loop moves on to
						// the next record, so earlier successful updates stay in place.
						fact.updateClassification(ntExport.nrPedido, ntExport.cdLectivo, ntExport.cdAluno, ntExport.cdCurso, ntExport.cdGruAva, ntExport.cdAvalia,
									ntExport.cdDiscip, ntExport.cdDuracao, ntExport.nrNota);
					} catch (Exception ex) {
						ex.printStackTrace();
						problems.put(ntExport.nrPedido + "-" + ntExport.cdLectivo, ex.getMessage());
					}
				}
		}
		
		DIFRequest request = this.getContext().getDIFRequest();
        DIFRedirection redirect = request.getDefaultRedirector(); 
        
        //Redireciona para o stage 2
        redirect.setStage(new Short((short) 2));
        // A null code is passed to the redirect as a null parameter value.
        redirect.addParameter("cdAluno", getCdAluno() != null ? getCdAluno().toString(): null);
        redirect.addParameter("cdCurso", getCdCurso() != null ? getCdCurso().toString(): null);
        
        request.setRedirection(redirect);
		
		DIFSession objSession = this.getContext().getDIFSession();
		// The error map is stored even when it is empty, and run returns true no matter how many
		// updates failed.
		objSession.putValue(SigesNetSessionKeys.EXPORT_ERRORS, problems);
		
		return true;
	}

	/**
	 * @param cdAluno
	 *            The cdAluno to set.
	 */
	public void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}

	/**
	 * Parses like the record's student-code setter: null or unparseable text clears the field
	 * instead of throwing.
	 */
	public void setCdAluno(String cdAluno) {
		try {
			if(cdAluno != null)
				this.cdAluno = Long.decode(cdAluno);
			else 
				this.cdAluno = null;
		} catch (NumberFormatException nfe) {
			this.cdAluno = null;
		}
	}

	public void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}

	/**
	 * new Integer parses decimal only, so "0x1A" clears the course code here, while the student
	 * setter would accept it.
	 */
	public void setCdCurso(String cdCurso) {
		try {
			if(cdCurso != null)
				this.cdCurso = new Integer(cdCurso);
			else 
				this.cdCurso = null;
		} catch (NumberFormatException nfe) {
			this.cdCurso = null;
		}
	}

	/**
	 * valida parametros
	 */
	@Override
	public void validator() throws TaskException {
		
		DIFRequest difReq = getContext().getDIFRequest();

		String notasExport = (String)(String) difReq.getAttribute("notasExport");
		
		// Only the presence of notasExport is checked; malformed entries are filtered out later in
		// init.
		if(notasExport == null)
			throw new TaskException("Erro nos parametros da p\u00ef\u00bf\u00bdgina!");
	}
}
