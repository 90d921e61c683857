/*
 * Handles the terms-and-conditions step of an enrolment. init reads whether the request accepted
 * the terms. If it did, run records the acceptance in the database for the session enrolment's
 * codes, marks that enrolment as validated and redirects to stage 2. Otherwise run renders the
 * configured terms template in the user's language into the response under "termsConditionsText",
 * so the terms can be shown.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.io.IOException;
import java.sql.SQLException;

import model.sia.dao.SIAFactoryHome;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.startup.DIFGeneralConfigurationParameters;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.dif.utils.templates.TemplateUtils;
import pt.bratevex.siges.model.rules.sia.config.SIAConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.sianet.baselogic.MatriculasBaseLogic;

public class TermosCondicoes extends MatriculasBaseLogic{

	/**
	 * Defaults to false, so the terms are shown until init reads an acceptance flag.
	 */
	private Boolean aceitaTermos = false;
	
	private Boolean getAceitaTermos()
	{
		return aceitaTermos;
	}

	@Override
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		setAceitaTermos(request.getBooleanAttribute("aceitaTermosCondicoes"));
		return super.init();
	}

	@Override
	public boolean run() {
		
		if(getAceitaTermos())
		{
			try
			{
				SIAFactoryHome.getFactory().aceitarTermosCondicoes(this.getSessionMatricula().getCdLectivo(),this.getSessionMatricula().getCdMatricula());
				// The session flag is set only after the database call returns, so a failed insert
				// leaves the enrolment unvalidated.
				this.getSessionMatricula().setTermosValidados(true);
			}
			catch (SQLException e)
			{
				// A database error stops the task before any redirection is set.
				throw new TaskException(e);
			}
			DIFRedirection redirect = getContext().getDIFRequest().getDefaultRedirector();
			redirect.setStage((short)2);
			getContext().getDIFRequest().setRedirection(redirect);
		}
		else
		{
			ISessionManager sessionManager = (ISessionManager) DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
			// The language comes from the framework session found by the HTTP session id. When no
			// such session exists, the configured default language is used instead.
			IDIFSession dif2Session = sessionManager.getSession(HttpUtils.buildSessionId(getContext().getHTTPRequest().getSession()));
			String language = "";
			if (dif2Session == null)
					language = DIFGeneralConfigurationParameters.getInstance().getDefaultLanguage();
			else
				language = dif2Session.getLanguage();
			
			try
			{
				// Template or configuration failures surface as TaskException.
				getContext().putResponse("termsConditionsText", TemplateUtils.getTemplateContent(SIAConfiguration.getInstance().getMatriculaInscricaoTermsAndConditionsTemplate(),language,null).toString());
			}
			catch (IOException e)
			{
				throw new TaskException(e);
			}
			catch (ConfigurationException e)
			{
				throw new TaskException(e);
			}
		}
		// Both branches end by delegating to the inherited run.
		return super.run();
	}

	private void setAceitaTermos(Boolean aceitaTermos)
	{
		this.aceitaTermos = aceitaTermos;
	}
	
	@Override
	public void validator() throws TaskException {
		super.validator();
	}


}
