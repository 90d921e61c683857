/*
 * Saves turma choices made during a pre-inscription held in the session and routes the request
 * afterwards. init loads the SessionMatricula from the DIF session and reads modificar,
 * forwardStage and sair from the request, and validator refuses to go on without that
 * SessionMatricula. run first uses verificaTurmas to find a non-definitive entry with no usable
 * turma code. If one is found, and topology inscription is off and neither modificar nor sair was
 * sent, run sends the user back to stage 17 without saving. Otherwise saveTurmas calls
 * processarInscricao, and only when it reports no errors are the turma codes copied into the
 * SessionMatricula and the next stage chosen from modificar, forwardStage and sair.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.Iterator;

import model.sia.dao.ProcessarInscricaoData;
import model.sia.dao.SIAFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.sianet.data.SessionConfigurations;
import tasks.sianet.data.SessionInscricao;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.data.SessionTurma;
import tasks.taskexceptions.sianet.SIANetInvalidAccessException;

public class GravaTurmasPreInscri extends BaseGravaTurmas {

	/**
	 * Placeholder turma codes; verificaTurmas treats an entry whose eight codes each equal one of
	 * these three values as having no turma.
	 */
	public final static String ESCOLHA_TURMA = "_TD";
    public final static String SEM_VAGAS = "_VI";
    public final static String TURMAS_INDISPONIVEIS = "_TI";
    /**
     * forwardStage, modificar and sair come straight from request attributes and stay null when
     * absent; forwardStage is later parsed with Short.valueOf, so a non-numeric value throws
     * NumberFormatException.
     */
    private String forwardStage = null;
    private String modificar = null;
    private String sair = null;
    /**
     * Within this class it is loaded only by setSessionConfigurations, which only verificaTurmas
     * calls, so it stays null until verificaTurmas has run.
     */
    private SessionConfigurations sessionConfigurations;
    private SessionMatricula sessionMatricula;

	public String getForwardStage() {
		return forwardStage;
	}

	public String getModificar() {
		return modificar;
	}

	public String getSair() {
		return sair;
	}

	public SessionConfigurations getSessionConfigurations() {
		return sessionConfigurations;
	}

	public SessionMatricula getSessionMatricula() {
		return sessionMatricula;
	}

	@Override
	public boolean init() {

		DIFRequest request = getContext().getDIFRequest();
		super.init();

		// validator checks this field, so a missing SIA_SESSION_MATRICULA session value stops the
		// task there.
		this.setSessionMatricula();
		this.setModificar(request.getStringAttribute("modificar"));
		this.setForwardStage(request.getStringAttribute("forwardStage"));
		this.setSair(request.getStringAttribute("sair"));
		return true;

	}

	/**
	 * Passos
	 * 1 - Obter o codigo da disciplina com EscolhaTurmas.getDiscipCode
	 * 2 - Usar o codigo da disciplina no mapa das turmas
	 * 3 - Atribuir os cods turma da turma a inscricao
	 */
	private void mergeTurmasWithInscricao() {

		String discip;
		String[] split;
		SessionTurma sessionT;

		// Each key has at least three dot-separated parts, and parts 2 and 1 build the lookup
		// code; for example, key a.b.c gives getDiscipCode("c", "b"). Every key must have a
		// matching entry in getTurmas, whose eight codes are copied onto the SessionInscricao
		// stored under the same key.
		Iterator<String> keys = this.getSessionMatricula().getDisciplinas().keySet().iterator();
		while (keys.hasNext()) {

			discip = keys.next();

			split = discip.split("\\.");

			sessionT = (SessionTurma) this.getTurmas().get(EscolhaTurmas.getDiscipCode(split[2], split[1]));

			((SessionInscricao) this.getSessionMatricula().getDisciplinas().get(discip)).setCdTurmaT(sessionT.getCdTurmaT());
			((SessionInscricao) this.getSessionMatricula().getDisciplinas().get(discip)).setCdTurmaP(sessionT.getCdTurmaP());
			((SessionInscricao) this.getSessionMatricula().getDisciplinas().get(discip)).setCdTurmaTP(sessionT.getCdTurmaTP());
			((SessionInscricao) this.getSessionMatricula().getDisciplinas().get(discip)).setCdTurmaL(sessionT.getCdTurmaL());
			((SessionInscricao) this.getSessionMatricula().getDisciplinas().get(discip)).setCdTurmaE(sessionT.getCdTurmaE());
			((SessionInscricao) this.getSessionMatricula().getDisciplinas().get(discip)).setCdTurmaO(sessionT.getCdTurmaO());
			((SessionInscricao) this.getSessionMatricula().getDisciplinas().get(discip)).setCdTurmaC(sessionT.getCdTurmaC());
			((SessionInscricao) this.getSessionMatricula().getDisciplinas().get(discip)).setCdTurmaS(sessionT.getCdTurmaS());

		}

		// The same copy for the melhorias map, with the same key format and lookup.
		keys = this.getSessionMatricula().getMelhorias().keySet().iterator();
		while (keys.hasNext()) {

			discip = keys.next();

			split = discip.split("\\.");

			sessionT = (SessionTurma) this.getTurmas().get(EscolhaTurmas.getDiscipCode(split[2], split[1]));

			((SessionInscricao) this.getSessionMatricula().getMelhorias().get(discip)).setCdTurmaT(sessionT.getCdTurmaT());
			((SessionInscricao) this.getSessionMatricula().getMelhorias().get(discip)).setCdTurmaP(sessionT.getCdTurmaP());
			((SessionInscricao) this.getSessionMatricula().getMelhorias().get(discip)).setCdTurmaTP(sessionT.getCdTurmaTP());
			((SessionInscricao) this.getSessionMatricula().getMelhorias().get(discip)).setCdTurmaL(sessionT.getCdTurmaL());
			((SessionInscricao) this.getSessionMatricula().getMelhorias().get(discip)).setCdTurmaE(sessionT.getCdTurmaE());
			((SessionInscricao) this.getSessionMatricula().getMelhorias().get(discip)).setCdTurmaO(sessionT.getCdTurmaO());
			((SessionInscricao) this.getSessionMatricula().getMelhorias().get(discip)).setCdTurmaC(sessionT.getCdTurmaC());
			((SessionInscricao) this.getSessionMatricula().getMelhorias().get(discip)).setCdTurmaS(sessionT.getCdTurmaS());

		}

		// The same copy again for the extra-curricular map, so all three maps of the
		// SessionMatricula carry the chosen codes.
		keys = this.getSessionMatricula().getExtraCurriculares().keySet().iterator();
		while (keys.hasNext()) {

			discip = keys.next();

			split = discip.split("\\.");

			sessionT = (SessionTurma) this.getTurmas().get(EscolhaTurmas.getDiscipCode(split[2], split[1]));

			((SessionInscricao) this.getSessionMatricula().getExtraCurriculares().get(discip)).setCdTurmaT(sessionT.getCdTurmaT());
			((SessionInscricao) this.getSessionMatricula().getExtraCurriculares().get(discip)).setCdTurmaP(sessionT.getCdTurmaP());
			((SessionInscricao) this.getSessionMatricula().getExtraCurriculares().get(discip)).setCdTurmaTP(sessionT.getCdTurmaTP());
			((SessionInscricao) this.getSessionMatricula().getExtraCurriculares().get(discip)).setCdTurmaL(sessionT.getCdTurmaL());
			((SessionInscricao) this.getSessionMatricula().getExtraCurriculares().get(discip)).setCdTurmaE(sessionT.getCdTurmaE());
			((SessionInscricao) this.getSessionMatricula().getExtraCurriculares().get(discip)).setCdTurmaO(sessionT.getCdTurmaO());
			((SessionInscricao) this.getSessionMatricula().getExtraCurriculares().get(discip)).setCdTurmaC(sessionT.getCdTurmaC());
			((SessionInscricao) this.getSessionMatricula().getExtraCurriculares().get(discip)).setCdTurmaS(sessionT.getCdTurmaS());

		}

	}

	@Override
	public boolean run() {

		super.run();

		// verificaTurmas is evaluated first and loads sessionConfigurations as a side effect, so
		// isInscricaoTopologia is only reached after that field is set; reordering these operands
		// would read it while it is still null. Its return text is only tested for null, and the
		// message stored below is a separate literal.
		if((this.verificaTurmas() != null) && !this.getSessionConfigurations().isInscricaoTopologia() && modificar==null&&sair==null){
			DIFSession session = getContext().getDIFSession();
			session.putValue(SigesNetSessionKeys.ERROR_MSG,"DISCIPLINA_SEM_TURMA");
			
			DIFRequest request = getContext().getDIFRequest();
			DIFRedirection redirection = request.getDefaultRedirector();
			// Returns to stage 17 with carregaDados=S and saves nothing.
			redirection.setStage(Short.valueOf("17"));
			redirection.addParameter("carregaDados","S");		
			request.setRedirection(redirection);
			
		}else{		
			
			String errorMessageToSend = null;
			try{
				// After a save with no error, saveTurmas has already set its own redirection; the
				// branches below call setRedirection again only when actualizar is S or an error
				// message came back.
				errorMessageToSend = this.saveTurmas();
				
				DIFRequest request = getContext().getDIFRequest();			
				DIFRedirection redirection = request.getDefaultRedirector();
				redirection.setStage(Short.valueOf("17"));
				if("S".equals(this.getActualizar())) {
					request.setRedirection(redirection);
					
				} else if(!errorMessageToSend.equals("")) {
					DIFSession session = getContext().getDIFSession();
					session.putValue(SigesNetSessionKeys.ERROR_MSG, errorMessageToSend);
					redirection.addParameter("carregaDados","S");
					request.setRedirection(redirection);
				}
				
				return true;
			}catch(SQLException e){
				// Database failures from processarInscricao leave run as a TaskException that
				// wraps the SQLException.
				throw new TaskException(e);
			}		
		}
		
		return true;
		
	}
	
	private String saveTurmas()throws SQLException{

		String errorMessageToSend="";
			
		String remoteAddress = super.getContext().getHTTPRequest().getRemoteAddr();
		String[] octet = remoteAddress.split("\\.");

		boolean validIP = (octet.length == 4) ? true : false;

		// cdLectivo is made a string by concatenation, and matricula and tentativa are unboxed to
		// int, so they must not be null. The last argument is true only when no modificar
		// attribute was sent.
		ProcessarInscricaoData processarInscricaoData = SIAFactoryHome.getFactory()
				.processarInscricao("" + this.getSessionMatricula().getCdLectivo(), this.getSessionMatricula().getCdMatricula().intValue(), this.getSessionMatricula().getTentativa().intValue(), null,
						null, null, null, null, null, null, null, null,
						this.getSessionMatricula().getPreHistoricoData(), this.getTurmasTransformedToBd(),
						MatriculasBaseLogic.isToCreateTentativa(this.getContext().getDIFSession()), validIP ? remoteAddress : "N/A", this.getModificar() == null);

		// Records in the session that processarInscricao created a tentativa.
		if (processarInscricaoData.getTentativaCriada()) {
			this.getContext().getDIFSession().putValue(SigesNetSessionKeys.TENTATIVA_CRIADA, true);
		}
		
		// A null or empty errors string means success. Otherwise the message is parsed by the
		// first code it contains, checked in the order ERROR_HISTALUN, ERROR_ESCTURMAS,
		// ERROR_VALDINSC.
		if(processarInscricaoData.getErrors() != null && !"".equals(processarInscricaoData.getErrors())) {
			
			String message = processarInscricaoData.getErrors();
			 String[] errorMessage = processarInscricaoData.getErrors().split("-");
			 
			 if(message.contains("ERROR_HISTALUN")){							 
				 // Keeps only the last dash-separated piece: A-ERROR_HISTALUN-B gives B.
				 errorMessageToSend = errorMessage[errorMessage.length-1];
			 }else if(message.contains("ERROR_ESCTURMAS")){			 
				 // Keeps the last two pieces joined by " - ": A-ERROR_ESCTURMAS-B-C gives "B - C".
				 errorMessageToSend = errorMessage[errorMessage.length-2] +" - "+ errorMessage[errorMessage.length-1];				
			 }else if(message.contains("ERROR_VALDINSC")){
				 
				 // Drops the first piece and rejoins the rest with "-": ERROR_VALDINSC-a-b becomes
				 // a-b. A message with no dash is kept whole.
				 if(errorMessage.length > 1){
					 String newMassage="";					 
					 for(int i=1; i<errorMessage.length; i++){
						 newMassage+=((i!=1)?"-":"")+errorMessage[i];
					 };
					 errorMessageToSend = newMassage;
				 }else{
					 errorMessageToSend = message;
				 }			 				 
			 }else{				
				 errorMessageToSend = message;
			}

		} else {
			
			// The chosen turma codes are copied into the session inscriptions only after the
			// database accepted the save.
			this.mergeTurmasWithInscricao();
			
			DIFRequest request = getContext().getDIFRequest();
			 
			DIFRedirection redirection = request.getDefaultRedirector();
			
			// With sair absent, modificar=S goes to forwardStage or, if that is absent, to stage
			// 5, and anything else goes to stage 12. sair=S sends the request to service 123,
			// application 2, provider 1, stage 1. Any other sair value sets the default redirector
			// unchanged.
			if(this.sair == null){			 
				if(this.getModificar() != null && "S".equals(this.getModificar())) {
					if(this.forwardStage == null){
						redirection.setStage(Short.valueOf("5"));
					} else {
						redirection.setStage(Short.valueOf(forwardStage));
					}				 
				} else {
					redirection.setStage(Short.valueOf("12"));
				} 			 
			} else if("S".equals(this.sair)) {
				 
				 redirection.setService("123");
				 redirection.setApplication(Short.valueOf("2"));
				 redirection.setProvider(Short.valueOf("1"));
				 redirection.setStage(Short.valueOf("1"));
				 
			}  			
			 request.setRedirection(redirection);			
		}
		
		return errorMessageToSend;
		
	}

	public void setForwardStage(String forwardStage) {
		this.forwardStage = forwardStage;
	}

	public void setModificar(String modificar) {
		this.modificar = modificar;
	}

	public void setSair(String sair) {
		this.sair = sair;
	}

	public void setSessionConfigurations() {
		this.sessionConfigurations = (SessionConfigurations) this.getContext().getDIFSession()
				.getValue(SigesNetSessionKeys.SIA_SESSION_CONFIGURATION);
	}

	public void setSessionMatricula() {
		this.sessionMatricula = (SessionMatricula) this.getContext().getDIFSession()
				.getValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA);
	}

	@Override
	public void validator() throws TaskException {

		// Checked before super.validator, so a missing SessionMatricula is reported as invalid
		// access before any base-class check runs.
		if (this.getSessionMatricula() == null) {
			throw new SIANetInvalidAccessException("Nao foi possivel obter os dados da matricula!", null,
					this.getContext().getDIFRequest());
		}

		super.validator();
	}

	private String verificaTurmas() {
		
		SessionTurma turmaObj = null;

		this.setSessionConfigurations();

		Iterator<SessionTurma> turmasItr = this.getTurmas().values().iterator();

		while (turmasItr.hasNext()) {

			turmaObj = turmasItr.next();

			// if nao e definitivo
			if (!turmaObj.isDefinitiva()) { 

				// Reports the entry only when all eight codes are placeholders. For example,
				// T=_TD, TP=_VI and the other six set to _TI match, while one real code in any
				// slot lets the entry pass. Each code must be non-null, since equals is called on
				// it.
				if (// if tem turmas todas indisponiveis
						(turmaObj.getCdTurmaT().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaT().equals(SEM_VAGAS) || turmaObj.getCdTurmaT().equals(TURMAS_INDISPONIVEIS)) &&
						(turmaObj.getCdTurmaTP().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaTP().equals(SEM_VAGAS) || turmaObj.getCdTurmaTP().equals(TURMAS_INDISPONIVEIS)) &&
						(turmaObj.getCdTurmaP().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaP().equals(SEM_VAGAS) || turmaObj.getCdTurmaP().equals(TURMAS_INDISPONIVEIS)) &&
						(turmaObj.getCdTurmaL().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaL().equals(SEM_VAGAS) || turmaObj.getCdTurmaL().equals(TURMAS_INDISPONIVEIS)) &&
						(turmaObj.getCdTurmaE().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaE().equals(SEM_VAGAS) || turmaObj.getCdTurmaE().equals(TURMAS_INDISPONIVEIS)) &&
						(turmaObj.getCdTurmaO().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaO().equals(SEM_VAGAS) || turmaObj.getCdTurmaO().equals(TURMAS_INDISPONIVEIS)) &&
						(turmaObj.getCdTurmaC().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaC().equals(SEM_VAGAS) || turmaObj.getCdTurmaC().equals(TURMAS_INDISPONIVEIS)) &&
						(turmaObj.getCdTurmaS().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaS().equals(SEM_VAGAS) || turmaObj.getCdTurmaS().equals(TURMAS_INDISPONIVEIS))				
					) {

					// Stops at the first such entry; the iteration order of the turmas map decides
					// which one, though run only checks for non-null.
					return "ERROR_DISCIPLINA_SEM_TURMA";

				}			

			}

		}

		return null; //Se chegar ao fim do ciclo é porque nenhuma disciplina ficou com as turmas todas indisponiveis.

	}
	
}
