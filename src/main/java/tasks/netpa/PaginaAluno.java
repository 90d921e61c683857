/*
 * Decides which student and course the session works on and redirects to one student page. init
 * takes the codes by user group: a teacher reads "cdAluno"/"cod_curso" and impersonates, while a
 * student reads "cd_aluno"/"cd_curso" only when a code is still missing. validator refuses missing
 * codes. run stores both codes and the impersonation flag in the session, then redirects to the
 * target named by ctx_redirect, or to the default one.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.util.HashMap;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetGroupConstants;
import tasks.SigesNetSessionKeys;
import tasks.contexts.ContextRedirect;
import tasks.contexts.PaginaAlunoContextInicializer;
import tasks.taskexceptions.InvalidSigesUserException;

public class PaginaAluno extends DIFBusinessLogic implements PaginaAlunoContextInicializer
{
	private Long cdAluno = null;
	private Integer cdCurso  = null;
	/**
	 * True only when the teacher branch of init set the codes last.
	 */
	private boolean impersonate ;
	private String ctxRedirect;
	public static final String REDIRECT_DEFAULT = "default";
	public static final String REDIRECT_DADOS_PESSOAIS = "dadosPessoais";
	public static final String REDIRECT_CONTACTOS = "contactos";
	public static final String REDIRECT_DADOS_CURRICULARES = "dadosCurriculares";
	public static final String REDIRECT_INFORMACOES = "informacoes";
	public static final String REDIRECT_NOTAS_ALUNO = "notasAluno";
	
	/**
	 * Maps redirect keys to application, service and stage strings; REDIRECT_NOTAS_ALUNO has no
	 * entry, so asking for it falls back to the default.
	 */
	private HashMap<String, ContextRedirect> redirects;
	
	
	public PaginaAluno()
	{
		cdAluno = null;
		cdCurso = null;
		redirects = new HashMap<String, ContextRedirect>();
		// The default and personal-data keys point to the same target, application "3", service
		// "102", stage "1".
		redirects.put(REDIRECT_DEFAULT, new ContextRedirect("3", "102", "1"));
		redirects.put(REDIRECT_DADOS_PESSOAIS, new ContextRedirect("3", "102", "1"));
		redirects.put(REDIRECT_CONTACTOS, new ContextRedirect("3", "102", "2"));
		redirects.put(REDIRECT_DADOS_CURRICULARES, new ContextRedirect("3", "102", "4"));
		redirects.put(REDIRECT_INFORMACOES, new ContextRedirect("3", "102", "5"));
		
	}
	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#init()
	 */
	public boolean init()
    {
		DIFRequest difRequest = this.getContext().getDIFRequest();
		DIFUser objUser = (DIFUser)getContext().getDIFUser();
	
		if( objUser.hasGroup( SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID )  )
		{
			setCdAluno(difRequest.getLongAttribute("cdAluno"));
			setCdCurso(difRequest.getIntegerAttribute("cod_curso"));
			setImpersonate(true);
		}		
		
		// A user in both groups keeps the teacher values unless either is null; then the student
		// attributes replace both and impersonate becomes false.
		if( objUser.hasGroup( SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID)  )
		{
			if(getCdAluno() == null || getCdCurso() == null )
			{
				setCdAluno(difRequest.getLongAttribute("cd_aluno"));
				setCdCurso(difRequest.getIntegerAttribute("cd_curso"));
				setImpersonate(false);
			}
		}	
		// May be null; run then uses the default target.
		ctxRedirect = difRequest.getStringAttribute("ctx_redirect");
		return true;
	}


	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator()throws TaskException
	{
		if( getCdCurso() == null || getCdAluno() == null )
			throw new InvalidSigesUserException("Erro interno",null, this.getContext().getDIFRequest());				
	}	

	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#run()
	 */
	public boolean run()
    {
		boolean result = true;
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFRequest difRequest = this.getContext().getDIFRequest();
		DIFSession objSession = (DIFSession)getContext().getDIFSession();

		try
		{
			// Session values are stored before the redirect is built, so they stay set even if the
			// redirect fails.
			objSession.putValue(SigesNetSessionKeys.CD_CURSO, getCdCurso());
			objSession.putValue(SigesNetSessionKeys.CD_ALUNO, getCdAluno());
			objSession.putValue(SigesNetSessionKeys.IMPERSONATE, Boolean.valueOf(isImpersonate()));
			// A null or unknown key selects REDIRECT_DEFAULT, so the map lookup always finds an
			// entry.
			String redirectKey = (ctxRedirect != null && redirects.containsKey(ctxRedirect)) ? ctxRedirect : REDIRECT_DEFAULT;
			doContextRedirect(difRequest, redirects.get(redirectKey));
		}
		catch(Exception e )
		{
			// Every failure is printed and traced, and run returns false instead of throwing.
			e.printStackTrace();
			objTrace.doTrace( "...."+DIFTrace.causeMessage(e)   );
			result = false; 
		}
		return result;
	}
	
	private void doContextRedirect(DIFRequest difRequest, ContextRedirect ctxRedirect) throws Exception
    {
		DIFRedirection difRedirect = difRequest.getDefaultRedirector();
		// Application and stage strings are parsed with Short.valueOf; a non-numeric value throws
		// NumberFormatException, which run catches.
		difRedirect.setApplication(Short.valueOf(ctxRedirect.getApplication()));
		difRedirect.setService(ctxRedirect.getService());
		difRedirect.setStage(Short.valueOf(ctxRedirect.getStage()));
		difRequest.setRedirection(difRedirect);
	}

	
	private Long getCdAluno()
    {
		return cdAluno;
	}

	private void setCdAluno(Long cdAluno)
    {
		this.cdAluno = cdAluno;
	}

	private Integer getCdCurso()
    {
		return cdCurso;
	}

	private void setCdCurso(Integer cdCurso)
    {
		this.cdCurso = cdCurso;
	}
	private boolean isImpersonate() {
		return impersonate;
	}
	
	private void setImpersonate(boolean readonly) {
		this.impersonate = readonly;
	}
}
