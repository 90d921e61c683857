/*
 * Saves the UC student form as a PDF in the database. init loads the student, the course and any
 * stored document for the session matricula, and copies eight submitted request attributes into a
 * BoletimMatriculaUCData. run deletes the pre-requisite through BaseGravar, renders that data to a
 * temporary PDF file, inserts or updates the stored document from the file, then deletes the file.
 * The stored row uses the FichaAlunoNoSiges.MODELO id, which is where FichaAlunoNoSiges reads the
 * fields back. init must precede run, because run relies on the docImp and fichaAluno that init
 * sets.
 */
package tasks.sianet.requirement;

import controller.exceptions.TaskException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import javax.servlet.http.HttpServletResponse;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.sia.dao.BoletimMatriculaUCData;
import model.sia.dao.BoletimMatriculaUCHome;
import model.sia.dao.BoletimMatriculaUCPDFHome;
import model.sia.dao.DocumentosImprimirData;
import model.sia.dao.SIAFactoryHome;

import modules.requirements.implementation.sianet.fichaalunouc.RequirementImpl;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.sianet.data.SessionMatricula;

import util.io.FileUtil;
import util.io.StreamUtil;
import util.pdf.PDFDocument;

public class GravarFichaAlunoNoSiges extends BaseGravar {

	private AlunoData dadosAluno = null;
	private CursoData cursoData  = null;
	public  DIFRequest req  = null;
	public  HttpServletResponse res = null;
	/**
	 * Stored document found in init. When it is null, setPDFIntoBD builds and inserts a new one
	 * instead of updating.
	 */
	public  DocumentosImprimirData docImp = null;
	public static final String FANS_NAME_PDF = "fichaAluno.pdf";
	public  SessionMatricula matricula = null;
	private BoletimMatriculaUCData fichaAluno = null;
	
	public GravarFichaAlunoNoSiges() {
	  super();
	}
	
	public boolean init() 
	{	  
		super.init();
		// req must be assigned before initFichaCGDData, which reads every field from it.
		req = getContext().getDIFRequest();
		AlunoData aluno = new AlunoData();
		CursoData curso = new CursoData();
		DocumentosImprimirData newDocImp = new DocumentosImprimirData();
		
		try {
			// The session codes are stored as strings through the base class and parsed back for
			// the CSE lookups. A non-numeric value ends in a TaskException.
			setCodigoAluno(super.getSessionMatricula().getCdAluno().toString());
			setCodigoCurso(super.getSessionMatricula().getCdCurso().toString());
			

			aluno = CSEFactoryHome.getFactory().getAluno(new Integer(getCodigoCurso()), new Long(getCodigoAluno()));
			setDadosAluno(aluno);

			curso = CSEFactoryHome.getFactory().getCurso(new Integer(getCodigoCurso()));
			setCursoData(curso);
			
			// The lookup result is kept even when null, because it later decides between insert
			// and update.
			newDocImp = SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(super.getSessionMatricula().getCdLectivo(),
					 super.getSessionMatricula().getCdMatricula(), FichaAlunoNoSiges.MODELO);
			setDocImp(newDocImp);
			 
			initFichaCGDData();
			
			return true;
		
		}catch (NumberFormatException e) {
		  throw new TaskException("Erro em DadosPessoaisAluno .", e);
		}catch (SQLException e) {
		  throw new TaskException("Erro em DadosPessoaisAluno .", e);
		}
	}

	private void initFichaCGDData()
	{
		BoletimMatriculaUCData boletimData = new BoletimMatriculaUCData();
		
		// These eight attribute names match the response keys FichaAlunoNoSiges fills, so the same
		// fields travel out to the page and back.
		boletimData.setApoioLingPort(req.getStringAttribute("apoiolingport"));
		boletimData.setApoioLingPortDesc(req.getStringAttribute("apoiolingportdesc"));
		boletimData.setPalopTimor(req.getStringAttribute("paloptimor"));
		boletimData.setBolseiro(req.getStringAttribute("bolseiro"));
		boletimData.setAcordo(req.getStringAttribute("acordo"));
		boletimData.setAcordoDesc(req.getStringAttribute("acordodesc"));
		boletimData.setAcordoPais(req.getStringAttribute("acordopais"));
		boletimData.setAcordoPaisDesc(req.getStringAttribute("acordopaisdesc"));
		setFichaAluno(boletimData);
		
	}
	
	  public void validator() throws TaskException {
	    super.validator();
	  }
	
	  public boolean run() 
	  {
		  try {	
			// BaseGravar.run deletes the pre-requisite before the PDF is produced.
			super.run();
			
			String fileName = "";

			BoletimMatriculaUCData ficha = getFichaAluno();
			fileName = createPDF(ficha);
			try {
				setPDFIntoBD(fileName);
			} finally {
				// The temporary file is deleted whether or not storing succeeded.
				FileUtil.deleteFile(fileName);
			}
			
		  } catch (IOException e) {
			  // Only IOException is wrapped here; a TaskException from storing passes through
			  // unchanged. In both cases the redirect below is skipped.
			  throw new TaskException("Erro em DadosPessoaisAluno .", e);
		  }
		  

	    // After a successful save the user is sent to service INDSP stage 4.
	    DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();		    
	    redirection.setService("INDSP");
	    redirection.setStage(new Short("4"));		    
	    getContext().getDIFRequest().setRedirection(redirection);
	    
	    return true;
	  }

	  @Deprecated
	  private void showPDF() throws IOException {
			InputStream tempIs = null;
			try {
				
				DocumentosImprimirData tmpDocImp = SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(matricula.getCdLectivo(),
									 new Long(matricula.getCdMatricula().longValue()), FichaAlunoNoSiges.MODELO);
		 						
				tempIs = tmpDocImp.getDocumento();
				StreamUtil.copy(tempIs, res.getOutputStream(), true);
			
			} catch (NumberFormatException e) {
			  throw new TaskException("Erro em DadosPessoaisAluno .", e);
			}catch (SQLException e) {
			  throw new TaskException("Erro em DadosPessoaisAluno .", e);
			}	
		}
		
		private void setPDFIntoBD(String fileName) throws IOException {
			
			FileInputStream tempIs;
			// The stream is opened before the branch and closed in the finally block, after the
			// insert or update has used it.
			tempIs = new FileInputStream(fileName);
			try {
	 		
	 		if (docImp == null)
	 		{
	 			// A new row takes its key from the session: the lective, the matricula as text,
	 			// and the MODELO id.
	 			initNewDocImp();
	 			
	 			docImp.setDocumento(tempIs);
				try {
					SIAFactoryHome.getFactory().insertDocumentosImprimir(docImp);
				} catch (SQLException e) {
					throw new TaskException("Erro em DadosPessoaisAluno .", e);
				}
	 		}
	 		else 
	 		{
	 			docImp.setDocumento(tempIs);
				try {
					SIAFactoryHome.getFactory().updateDocumentosImprimir(docImp);
				} catch (SQLException e) {
					throw new TaskException("Erro em DadosPessoaisAluno .", e);
				}
	 		}
			} finally {
				tempIs.close();
			}
		}
		
		private void initNewDocImp()
		{
			docImp = new DocumentosImprimirData();
			docImp.setCdLectivo(super.getSessionMatricula().getCdLectivo());	 			
			docImp.setCdMatricula(super.getSessionMatricula().getCdMatricula().toString());
			docImp.setId(FichaAlunoNoSiges.MODELO);
		}
		
		private String createPDF(BoletimMatriculaUCData ficha) throws IOException {			
			
			// The matricula and lective codes are joined as text; for example, cdMatricula 42 with
			// cdLectivo "7" gives "427". This identifier goes to createPDF together with
			// FANS_NAME_PDF.
			String identifier = super.getSessionMatricula().getCdMatricula()+super.getSessionMatricula().getCdLectivo();
			
			PDFDocument<BoletimMatriculaUCHome, BoletimMatriculaUCData> manager = new PDFDocument<BoletimMatriculaUCHome, BoletimMatriculaUCData>();
			
			// The returned file name is the path that run stores and then deletes.
			return manager.createPDF(BoletimMatriculaUCPDFHome.getHome(), ficha, identifier,FANS_NAME_PDF,false,false);		
		}
		
	

	public AlunoData getDadosAluno() {
		return dadosAluno;
	}
	
	public void setDadosAluno(AlunoData dadosContacto) {
		this.dadosAluno = dadosContacto;
	}

	public CursoData getCursoData() {
		return cursoData;
	}

	public void setCursoData(CursoData cursoData) {
		this.cursoData = cursoData;
	}

	public SessionMatricula getMatricula() {
		return matricula;
	}

	public void setMatricula(SessionMatricula matricula) {
		this.matricula = matricula;
	}

	public DocumentosImprimirData getDocImp() {
		return docImp;
	}

	public void setDocImp(DocumentosImprimirData docImp) {
		this.docImp = docImp;
	}

	@Override
	public String getRequirementId() {
		return requirementId;
	}

	public void setFichaAluno(BoletimMatriculaUCData fichaAluno) {
		this.fichaAluno = fichaAluno;
	}

	public BoletimMatriculaUCData getFichaAluno() {
		return fichaAluno;
	}  
	
	@Override
	public void setRequirementId() {
		// The requirement id is the name of the fichaalunouc requirement implementation, not the
		// fichaaluno one used by GravarFichaAluno.
		RequirementImpl requirement = new RequirementImpl();
		requirementId = requirement.getName();
	}
}
