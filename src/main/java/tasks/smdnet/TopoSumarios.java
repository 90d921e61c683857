package tasks.smdnet;

import controller.exceptions.TaskException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.taskexceptions.InvalidSigesUserException;

public class TopoSumarios extends DIFBusinessLogic {

	  /**
	   * Instancia para guardar o nome e numero de identificação do aluno e docente 
	   *
	   */
	private class UserPersonalData {
		
		private String codigo1;
		private String codigo2;
		private String nome;
		private String titulo;
		
		private String getCodigo1() {
			return codigo1;
		}
        
		private String getCodigo2() {
			return codigo2;
		}
        
		private String getNome() {
			return nome;
		}
        
		private String getTitulo() {
			return titulo;
		}
        
		private void setCodigo1(String codigo1) {
			this.codigo1 = codigo1;
		}
        
		private void setCodigo2(String codigo2) {
			this.codigo2 = codigo2;
		}
        
		private void setNome(String nome) {
			this.nome = nome;
		}
        
		private void setTitulo(String titulo) {
			this.titulo = titulo;
		}
        
	}
	  
	/**
	 * Código da instituição seleccionada.
	 */
	private Integer cdInstituic    = null;
    
	/**
	 * Codigo do aluno.
	 */
	private Long codAluno = null;
    
	/**
	 * Código do curso do aluno.
	 */
	private Integer codCurso = null;
	
	/**
	 * Código de funcionário. Aplica-se a docentes e não docentes.
	 */
	private Integer codFuncionario = null;
    
    /**
     * Nome, codigo e titulo do utilizador autenticado. 
     */
    private UserPersonalData userPersonalData;

	/**
	 * 	 *Costrutor por defeito. Inicializa o codigo, nome e titulo do utilizador
	 */
	public TopoSumarios() {
		setUserPersonalData(new UserPersonalData());
	}
    
	/**
	 * Devolve informacao pessoal sobre o aluno
	 * @return true, caso encontre o aluno; false, caso contrário
	 */
	protected boolean getAluno() {
		boolean result = true;
		try {
			CSEFactory fact = CSEFactoryHome.getFactory();
			AlunoData aluno = fact.getDadosPessoaisAluno(this.getCodCurso(), this.getCodAluno());
			
			this.getUserPersonalData().setCodigo1(aluno.getCdCurso());
			this.getUserPersonalData().setCodigo2(aluno.getCdAluno());
			this.getUserPersonalData().setNome(aluno.getNmAlunoInt());
			this.getUserPersonalData().setTitulo("");
			result = true;
			
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
    
	/**
	 * @return código da instituição
	 */
	public Integer getCdInstituic() {
		return cdInstituic;
	}
    
	/**
	 * @return código Aluno.
	 */
	public Long getCodAluno() {
		return codAluno;
	}
    
	/**
	 * Devolve o código do Curso.
	 * @return
	 */
	public Integer getCodCurso() {
		return codCurso;
	}
	
	/**
	 * Codigo do funcionario. Aplica-se a docente e nao docente.
	 * @return
	 */
	public Integer getCodFuncionario() {
		return this.codFuncionario;
	}
    
	/**
	 * Devolve informacao pessoal sobre o docente
	 * @return true, caso encontre o docente; false, caso contrário
	 */
	protected boolean getFuncionario() {
		boolean result = true;
		try {
			CSPFactory fact = CSPFactoryHome.getFactory();
			FuncionarioData func = fact.getDadosPessoais(this.getCodFuncionario());
			this.getUserPersonalData().setCodigo1(func.getCodFunc());
			this.getUserPersonalData().setCodigo2("");
			this.getUserPersonalData().setNome(func.getNome());
			this.getUserPersonalData().setTitulo(func.getTitulo());
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	
	/**
	 * Obtem informações genéricas sobre a instituição corrente.
	 */
	private void getInstituicao() {
		Document dom = getContext().getXMLDocument(); 
		Element root = dom.getDocumentElement();
		
		try{
			Element element = dom.createElement("Instituicao");
			root.appendChild(element);
			Element node1 = dom.createElement("L");
			element.appendChild(node1);
			SIGESFactory sigesFact = SIGESFactoryHome.getFactory();
			InstituicaoData inst = null;
			if (this.getCdInstituic() == null){
				inst = sigesFact.getDefaultInstituicaoByHorarios();
				if (inst == null)
					return;
				this.setCdInstituic(inst.getCdInstituic());
			}else inst = sigesFact.getInstituicao(this.getCdInstituic());
			
			int numInsts = sigesFact.countInstituicaoWithHorarios();
			node1.setAttribute("dsInstAbr",inst.getDsInstAbr());
			node1.setAttribute("dsInst",inst.getDsInstituic());
			node1.setAttribute("cdInst", inst.getCdInstituic());
			node1.setAttribute("numInst", numInsts+"");
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}
    
	/**
	 * Devolve nome, codigo e titulo do utilziador autenticado
	 * @return
	 */
	private UserPersonalData getUserPersonalData() {
		return userPersonalData;
	}
    
	/**
	 * Prepara os parametros de input necessarios para a execucao da logica de negocio.
	 * @return
	 */
	public boolean init() {
		DIFRequest request = this.getContext().getDIFRequest();
		DIFSession objSession = this.getContext().getDIFSession();
		DIFTrace objTrace = this.getContext().getDIFTrace();
		
		try {
			this.setCdInstituic((Integer)objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO));
			this.setCodAluno(request.getStringAttribute("cd_aluno"));
			this.setCodCurso(request.getStringAttribute("cd_curso"));
			this.setCodFuncionario(request.getStringAttribute("cd_funcionario"));
				
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + e.getMessage());
			return false;
		}
	}
    
	/**
	 * Coloca nome e codigo do aluno no XML
	 */
	protected void putAlunoOnXML() {
		Document dom = this.getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
    	
		try {
			
			// Informacao geral
			Element module = dom.createElement("Aluno");
			root.appendChild(module);
			Element dataElem = dom.createElement("L");
			module.appendChild(dataElem);
			dataElem.setAttribute("cdCurso", this.getUserPersonalData().getCodigo1());
			dataElem.setAttribute("cdAluno", this.getUserPersonalData().getCodigo2());
			dataElem.setAttribute("nome", this.getUserPersonalData().getNome());
			dataElem.setAttribute("cdAlunoFmt", "[" + this.getUserPersonalData().getCodigo2() + "] " + this.getUserPersonalData().getNome() );
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
	}
    
	/**
	 * Coloca nome, codigo e titulo do docente no XML
	 */
    protected void putDocenteOnXML() {
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
    							
        try {
            // Informacao geral
            Element module = dom.createElement("Docente");
            root.appendChild(module);
            Element dataElem = dom.createElement("L");
            module.appendChild(dataElem);
            dataElem.setAttribute("cdDocente", this.getUserPersonalData().getCodigo1());
            dataElem.setAttribute("nome", this.getUserPersonalData().getNome());
            dataElem.setAttribute("titulo", this.getUserPersonalData().getTitulo());
            dataElem.setAttribute("cdDocenteFmt", "[" + this.getUserPersonalData().getCodigo1() + "] " + this.getUserPersonalData().getTitulo() + " " + this.getUserPersonalData().getNome() );
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
    }

	/**
	 * Coloca nome e codigo do funcionario no XML
	 */
	protected void putFuncionarioOnXML() {
		Document dom = this.getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
    	
		try {
			
			// Informacao geral
			Element module = dom.createElement("Funcionario");
			root.appendChild(module);
			Element dataElem = dom.createElement("L");
			module.appendChild(dataElem);
			dataElem.setAttribute("cdFuncionario", this.getUserPersonalData().getCodigo1());
			dataElem.setAttribute("nome", this.getUserPersonalData().getNome());
			dataElem.setAttribute("titulo", this.getUserPersonalData().getTitulo());
			dataElem.setAttribute("cdFuncionarioFmt", "[" + this.getUserPersonalData().getCodigo1() + "] " + this.getUserPersonalData().getTitulo() + " " + this.getUserPersonalData().getNome() );
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
	}
    
    public boolean run() {
		DIFSession objSession = this.getContext().getDIFSession();
		
		try {
			this.getInstituicao();
			if (SigesNetUserPreferences.getUserPreferences(this.getContext()).isAluno())
				this.putAlunoOnXML();//alunos
			else if (SigesNetUserPreferences.getUserPreferences(this.getContext()).isDocente())
                this.putDocenteOnXML();
            else
				this.putFuncionarioOnXML();//funcionarios
			objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO, this.getCdInstituic());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
    
	/**
	 * Define o código da instituição seleccionada. 
	 * @param _cdInstituic
	 */
	public void setCdInstituic(int _cdInstituic) {
		this.cdInstituic = new Integer(_cdInstituic);
	}
    
	public void setCdInstituic(Integer _cdInstituic) {
		this.cdInstituic = _cdInstituic;
	}
    
	public void setCdInstituic(String _cdInstituic) {
		try {
			this.cdInstituic = Integer.valueOf(_cdInstituic, 10);
		} catch (NumberFormatException nfe) {
			this.cdInstituic = null;
		}
	}
    
	/**
	 * Define o código do alunos. 
	 * @param _codCurso
	 */
    
	public void setCodAluno(Long _codCurso) {
		this.codAluno = _codCurso;
	}
    
	public void setCodAluno(String _codAluno) {
		try {
			this.codAluno = Long.valueOf(_codAluno,10);
		} catch (Exception nfe) {
			this.codAluno = null;
		}
	}
    
    
	/**
	 * Define o codigo do curso.
	 * @param _codCurso
	 */
	public void setCodCurso(Integer _codCurso) {
		this.codCurso = _codCurso;
	}
    
    
    
	/**
	 * Define o codigo do curso.
	 * @param _codCurso
	 */
	public void setCodCurso(String _codCurso) {
		try {
			this.codCurso = Integer.valueOf(_codCurso, 10);
		} catch(Exception nfe) {
			this.codCurso = null;
		}
	}
	
	/**
	 * Define o codigo do funcionario. Aplica se a docente nao docente.
	 * @param codFuncionario
	 */
	public void setCodFuncionario(Integer codFuncionario) {
		this.codFuncionario = codFuncionario;
	}
	
    
	/**
	 * Define o codigo do funcionario. Aplica se a docente nao docente.
	 * @param codFuncionario
	 */
	public void setCodFuncionario(String codFuncionario) {
		try{
			this.codFuncionario = Integer.valueOf(codFuncionario, 10);
		}catch(Exception nfe){
			this.codFuncionario = null;
		}
	}
	
	/**
	 * Define o nome, codigo e titulo do utilziador autenticado
	 * @param userPersonalData
	 */
	private void setUserPersonalData(UserPersonalData userPersonalData) {
		this.userPersonalData = userPersonalData;
	}
    
	@Override
	public void validator() throws TaskException {
		try {
			if (SigesNetUserPreferences.getUserPreferences(this.getContext()).isAluno()) {
				if (!this.getAluno())
					throw new InvalidSigesUserException("Aluno invï¿½lido", null, getContext().getDIFRequest());
			}else if(!this.getFuncionario()){
				if (SigesNetUserPreferences.getUserPreferences(this.getContext()).isDocente()) {
					throw new InvalidSigesUserException("Docente invï¿½lido", null, getContext().getDIFRequest());
				}else{
					throw new InvalidSigesUserException("Funcionario invï¿½lido", null, getContext().getDIFRequest());
				}
			}
		} catch (UserPreferencesException e) {
			throw new TaskException(e.getMessage());
		}
	}
    
}
