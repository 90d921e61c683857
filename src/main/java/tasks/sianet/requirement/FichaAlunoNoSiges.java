/*
 * Prepares the student page for the UC form. run first puts the student's name and number into the
 * response. It then looks up the stored document for the session's lective and matricula under the
 * MODELO id. When that document has content, eight fields are read back out of the PDF into the
 * response. These keys match the request attributes GravarFichaAlunoNoSiges reads when saving, so
 * a saved form comes back pre-filled.
 */
package tasks.sianet.requirement;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.sia.dao.DocumentosImprimirData;
import model.sia.dao.FichaAlunoNoSigesData;
import model.sia.dao.FichaAlunoNoSigesPDFHome;
import model.sia.dao.SIAFactoryHome;

import tasks.contexts.PaginaAlunoContextConsumer;
import tasks.sianet.baselogic.MatriculasBaseLogic;

public class FichaAlunoNoSiges extends MatriculasBaseLogic implements PaginaAlunoContextConsumer {

	/**
	 * Document id under which the form PDF is stored and looked up; GravarFichaAlunoNoSiges uses
	 * the same key.
	 */
	public static String MODELO = "MODELO_FICHA_ALUNO_UC" ;
	
	private void getDadosAluno() throws SQLException {

		getContext().putResponse("nome", super.getSessionMatricula().getNmAluno().toString());

		getContext().putResponse("numaluno", super.getSessionMatricula().getCdAluno().toString());

	}
	
	public void getDadosAlunoNoSiges() throws Exception
	{
		FichaAlunoNoSigesData fichaAluNoSiges = new FichaAlunoNoSigesData();
		DocumentosImprimirData newDocImp = new DocumentosImprimirData();
		try
		{
			newDocImp = SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(super.getSessionMatricula().getCdLectivo(),
					 new Long(super.getSessionMatricula().getCdMatricula().longValue()), MODELO);
		}catch (SQLException e)
		{
			// A database error during lookup is handled as if no document existed, so only the
			// name and number are published.
			newDocImp = null;
		}
		
		// A missing row or a row with a null documento both skip the PDF parsing.
		if (newDocImp != null && newDocImp.getDocumento() != null) 
		{
			fichaAluNoSiges = FichaAlunoNoSigesPDFHome.getHome().getDadosFromPDF(newDocImp.getDocumento(), super.getSessionMatricula().getCdMatricula(), super.getSessionMatricula().getCdLectivo());
			
			getContext().putResponse("apoiolingport", fichaAluNoSiges.getApoioLingPort());
			getContext().putResponse("apoiolingportdesc", fichaAluNoSiges.getApoioLingPortDesc());
			getContext().putResponse("paloptimor", fichaAluNoSiges.getPalopTimor());
			getContext().putResponse("bolseiro", fichaAluNoSiges.getBolseiro());
			getContext().putResponse("acordo", fichaAluNoSiges.getAcordo());
			getContext().putResponse("acordodesc", fichaAluNoSiges.getAcordoDesc());
			getContext().putResponse("acordopais", fichaAluNoSiges.getAcordoPais());
			getContext().putResponse("acordopaisdesc", fichaAluNoSiges.getAcordoPaisDesc());
		} 
	}
	
	public FichaAlunoNoSiges() {
	  super();
	}

	public boolean init() {

	  return super.init();
	}

	public boolean run() {
		super.run();
		
		try 
		{			
			getDadosAluno();
			
			getDadosAlunoNoSiges();
			
			return true;
			
		} catch (Exception e) {
		  // Any failure in either step, including a PDF read error, is rethrown as a
		  // TaskException.
		  throw new TaskException("Erro em DadosPessoaisAluno .", e);
		}
	}

	  public void validator() throws TaskException {
	    super.validator();
	  }
	
}
