package tasks.netpa;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.HistAlunoData;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFUser;
import tasks.SigesNetGroupConstants;
import tasks.taskexceptions.InvalidSigesUserException;

/**
 * Tarefa que obtem os dados públicos do Alunos
 * 
 * @metier Dados públicos de um aluno (Nome, número, course, etc ...)
 * @dgv Ficha Pessoal de Aluno
*/
public class DadosPublicosAluno extends DIFBusinessLogic {

	private Long cdAluno = null;	
	private Long cdAlunoLogado = null;	// dados do utilizador atual
	private Integer cdCurso = null;
	private Integer cdCursoLogado = null;	// dados do utilizador atual
	private String cdLectivo = null;
	private Integer cdDocente = null;
	private static final short IDDOCENTE = 7;
	
	/**
	 * @return Returns the cdAluno.
	 */
	private Long getCdAluno() {
		return cdAluno;
	}
	/**
	 * @return Returns the cdAlunoLogado.
	 */
	public Long getCdAlunoLogado() {
		return cdAlunoLogado;
	}
	/**
	 * @return Returns the cdCurso.
	 */
	private Integer getCdCurso() {
		return cdCurso;
	}
	/**
	 * @return Returns the cdCursoLogado.
	 */
	public Integer getCdCursoLogado() {
		return cdCursoLogado;
	}
	/**
	 * @return Returns the cdDocente.
	 */
	public Integer getCdDocente() {
		return cdDocente;
	}
	/**
	 * @return Returns the cdLectivo.
	 */
	public String getCdLectivo() {
		return cdLectivo;
	}



	/**
	 * Obter dados publicas do Aluno (tabela AlunoData - nome, 
	 * situacao atual, num de aluno, etc ...
	 */
	private void getDadosPublicosAluno() throws java.sql.SQLException {
		
		// recuperar o factory
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		CSEFactory fact = CSEFactoryHome.getFactory();
		
		// obter os dados
		AlunoData objAluno = fact.getInformacoesSituacaoAluno(getCdCurso(), getCdAluno());
		DIFUser du = getContext().getDIFUser();
		// create the element for the actual logic
		Element rootElement = dom.createElement("Aluno");
		root.appendChild(rootElement);
		
		// carregar a informacao
		if (objAluno!=null) {
			rootElement.setAttribute("idLogged", Boolean.toString(du.isUserLogged()));
			
			// definir o atributo podeVerPhoto - qualquer aluno pode ser visualizado por docentes, funcionarios,
			// SAS ou administradores
			
			boolean podeVerPhoto = du.hasGroup(SigesNetGroupConstants.DOCENTES_IDENTIFIER) || 
								   du.hasGroup(SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER) ||
								   du.hasGroup(SigesNetGroupConstants.SAS_IDENTIFIER ) ||
								   du.hasGroup(SigesNetGroupConstants.ADMIN_IDENTIFIER);
			rootElement.setAttribute("PodeVerPhoto", Boolean.toString(podeVerPhoto));
				
			rootElement.setAttribute("nome"				, objAluno.getNmAlunoInt());
			rootElement.setAttribute("situacaoAluno"	, objAluno.getCdSituacaoForm());
			rootElement.setAttribute("autoriz", objAluno.getCdAutoriz());
			rootElement.setAttribute("cdAluno", getCdAluno().toString());
			rootElement.setAttribute("cdCurso", getCdCurso().toString());
			boolean podeVisualizarPhoto = "S".equals(objAluno.getCdAutoriz()) || podeVerPhoto;
			super.getContext().getHTTPRequest().getSession().setAttribute("podeVisualizarPhoto", podeVisualizarPhoto);

			HistAlunoData histAluno = fact.getHistAluno(getCdLectivo(), getCdCurso(), getCdAluno());
			
			if (histAluno!=null) {
				Integer cdPlano = new Integer ( histAluno.getCdPlano());
				String cdRamoAux = ((histAluno.getCdRamo()==null) || histAluno.getCdRamo().equals(""))?"0":histAluno.getCdRamo();
				Integer cdRamo = new Integer(cdRamoAux);
				
				// obter a descricao do curso
				CursoData curso = fact.getCurso(getCdCurso());
				if (curso!=null) 
					rootElement.setAttribute("dsCurso" , curso.getNmCurso());
				
				PlanoData plano = fact.getPlano(getCdCurso().intValue(), cdPlano.intValue(), super.getContext().getDIFRequest().getDIF2LanguageISO());
				if (plano!= null)
					rootElement.setAttribute("dsPlano" , plano.getNmPlano());
				
				RamoData ramo = fact.getRamo(getCdCurso(),	cdPlano, cdRamo, super.getContext().getDIFRequest().getDIF2LanguageISO());
				if (ramo!=null)
					rootElement.setAttribute("dsRamo" , ramo.getNmRamo());
			
			}
			
		}	// if
	}


    /**
     * Inicializar as variaveis de trabalho em memoria
     */
	public boolean init()   { 
		DIFRequest difReq = getContext().getDIFRequest();
		
		setCdAluno(difReq.getLongAttribute("cdAluno"));
		setCdCurso(difReq.getIntegerAttribute("cod_curso"));
		setCdLectivo(difReq.getStringAttribute("cdLectivo"));
		setCdDocente(difReq.getIntegerAttribute("cdDocente"));
		setCdAlunoLogado(difReq.getLongAttribute("cd_aluno"));
		setCdCursoLogado(difReq.getIntegerAttribute("cd_curso"));
		return true;
	}
	
	private boolean isDocenteofAluno() throws SQLException {
		// obter a nivel de factory
		CSEFactory fact = CSEFactoryHome.getFactory();
		boolean result = false;
		
		// se tem o grupo docente associado ao cdDocente, fazer o count
		// numero de alunos
		if (getContext().getDIFUser()!=null && 
			getContext().getDIFUser().hasGroup(IDDOCENTE) &&
			getCdDocente()!=null) {
		// fazer o count segundo os alunos do docente
		long numAlunos = fact.countAllInscricoesAluno(getCdCurso(), getCdAluno(), getCdDocente());
		result = numAlunos>0;
			
		}
		
		return result;
		
	}
	
	private boolean isSameAluno() {
		boolean result = 
			getCdAlunoLogado()!=null  && 
			getCdCursoLogado()!=null && 
			getCdAlunoLogado().longValue() == getCdAluno().longValue() &&
			getCdCurso().intValue() == getCdCursoLogado().intValue();
			
		return result;
		
	}
	
	/**
	 * Obter os dados publicos do aluno
	 */
	public boolean run() {
		try {
			// ver se o utilizador e docente do aluno
			boolean isDocenteAluno = isDocenteofAluno();
			if (isSameAluno() || isDocenteAluno) {
				// redireccionar para um pagina especial
				
				// setup url redirection
				DIFRedirection difRed = getContext().getDIFRequest().getDefaultRedirector();
				difRed.setStage((short) 1);
				difRed.setService("102");
				// parameters
				if (isDocenteAluno) {
					difRed.addParameter("isDocente", "true");
					difRed.addParameter("cdAluno", getCdAluno().toString()); 
					difRed.addParameter("cod_curso", getCdCurso().toString());
				}
				getContext().getDIFRequest().setRedirection(difRed);
				
			}
			
			else
				getDadosPublicosAluno();
			
			return true;
		} 	catch (SQLException e) {
			throw new TaskException("Erro na Dados de Funcionario.", e);
		}
	}
	
	
	/**
	 * @param cdAluno The cdAluno to set.
	 */
	private void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}
	/**
	 * @param cdAlunoLogado The cdAlunoLogado to set.
	 */
	public void setCdAlunoLogado(Long cdAlunoLogado) {
		this.cdAlunoLogado = cdAlunoLogado;
	}
	/**
	 * @param cdCurso The cdCurso to set.
	 */
	private void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}
	/**
	 * @param cdCursoLogado The cdCursoLogado to set.
	 */
	public void setCdCursoLogado(Integer cdCursoLogado) {
		this.cdCursoLogado = cdCursoLogado;
	}
	/**
	 * @param cdDocente The cdDocente to set.
	 */
	public void setCdDocente(Integer cdDocente) {
		this.cdDocente = cdDocente;
	}
	/**
	 * @param cdLectivo The cdLectivo to set.
	 */
	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}
	

	@Override
	public void validator() throws TaskException {
		if (getCdCurso()==null || getCdAluno()==null)
			throw new InvalidSigesUserException("Parametro cdAluno invlido ou nulo.", null, getContext().getDIFRequest());
	
		else
		if (getCdLectivo()==null)
			throw new TaskException("Parametro cdLectivo invlido ou nulo.", new NullPointerException());
	}
	
}	// </CLASS>
