/*
 * Saves a student's turma choices for the latest lectivo of a course, then picks where the request
 * goes next. init reads cd_aluno and cd_curso from the request and looks up cdLectivo from them.
 * validator rejects a missing aluno or curso. run passes the turmas held by BaseGravaTurmas to
 * processarTurmasInscricao. A database error becomes a short message that run stores in the
 * session before redirecting to stage 20.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.CSEFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.taskexceptions.sianet.SIANetException;

public class GravaTurmasInscri extends BaseGravaTurmas {
	
	private Long cdAluno;
	private Integer cdCurso;
	private String cdLectivo;
	
	public Long getCdAluno() {
		return this.cdAluno;
	}

	public Integer getCdCurso() {
		return this.cdCurso;
	}

	public String getCdLectivo() {
		return this.cdLectivo;
	}

	@Override
	public boolean init() {

		DIFRequest request = getContext().getDIFRequest();
		
		super.init();
		
		this.setCdAluno(request.getLongAttribute("cd_aluno"));
		this.setCdCurso(request.getIntegerAttribute("cd_curso"));
		
		try {
			// Must follow the two setters above, because getLastLectivo is called with getCdCurso
			// and getCdAluno and so reads whatever they just stored.
			this.setCdLectivo();			
		} catch (SQLException e) {
			e.printStackTrace();
			// A failed lookup aborts init with a SIANetException; the SQL detail only goes to the
			// printed stack trace.
			throw new SIANetException("Erro a obter os dados da base de dados",null,this.getContext().getDIFRequest());
		}
		
		return true;
	}

	@Override
	public boolean run() {
		
		super.run();
		
		String errorMessageToSend = null;

		errorMessageToSend = this.saveTurmas();

		DIFRequest request = getContext().getDIFRequest();
		
		DIFRedirection redirection = request.getDefaultRedirector();
		// When actualizar is not S and saveTurmas returned an empty string, run does not call
		// setRedirection, so the stage 23 redirection set in saveTurmas is the last one set.
		redirection.setStage(Short.valueOf("20"));

		if("S".equals(this.getActualizar())) {
			request.setRedirection(redirection);
			
		} else if(!errorMessageToSend.equals("")) {
			DIFSession session = getContext().getDIFSession();
			session.putValue(SigesNetSessionKeys.ERROR_MSG, errorMessageToSend);
			super.cleanSession();
			request.setRedirection(redirection);
		}

		return true;
		
	}
	
	private String saveTurmas() {
		
		String errorMessageToSend="";
		
		try {
			
			CSEFactoryHome.getFactory().processarTurmasInscricao(this.getCdLectivo(), this.getCdCurso(), this.getCdAluno(), this.getTurmasTransformedToBd());
			
			DIFRequest request = getContext().getDIFRequest();
			DIFRedirection redirection = request.getDefaultRedirector();
			redirection.setStage(Short.valueOf("23"));		
			request.setRedirection(redirection);

 		}catch(SQLException e){
			String message = e.getMessage();
			 String[] errorMessage = e.getMessage().split("-");
			 
			 if(message.contains("ERROR_ESCTURMAS")){			 
				 // Keeps only the last two dash-separated pieces: A-ERROR_ESCTURMAS-B-C splits
				 // into A, ERROR_ESCTURMAS, B, C and becomes "B - C". Any other message is
				 // returned whole, and a successful save returns an empty string.
				 errorMessageToSend = errorMessage[errorMessage.length-2] +" - "+ errorMessage[errorMessage.length-1];								
			 }else{				
				 errorMessageToSend = message;
			}		
		}
		
		return errorMessageToSend;
	}

	public void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}

	public void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}

	public void setCdLectivo() throws SQLException {
		this.cdLectivo=CSEFactoryHome.getFactory().getLastLectivo(this.getCdCurso(), this.getCdAluno());
	}

	@Override
	public void validator() throws TaskException {

		super.validator();

		if(this.getCdAluno() == null || this.getCdCurso() == null) {
			throw new SIANetException("Dados do aluno e curso",null,this.getContext().getDIFRequest());
		}
	}
}
