/*
 * Builds the personal-data section of a student page as XML. validator checks access under the
 * "dadosPessoais" key, then loads the student's AlunoData and the CursoData of the course. It
 * rejects the request when no student record is found. run calls the base run step, then writes
 * the student's identity, document, tax and origin fields, plus the course code and name, as one L
 * row under a DadosPessoaisAluno element appended to the document element. Both loaded objects are
 * fields that run reads, so validator must have run first.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.contexts.PaginaAlunoContextConsumer;
import tasks.netpa.BaseLoigc.BaseLogicAluno;
import tasks.taskexceptions.InvalidSigesUserException;

/*
* Business Logic Class: DadosPessoaisAluno
* Description: Obtem os dados pessoais do aluno
*/
public class DadosPessoaisAluno extends BaseLogicAluno implements PaginaAlunoContextConsumer 	{

		/**
		 * Filled by validator from the personal-data lookup for the current course and student
		 * codes; null means no such student was found.
		 */
		private AlunoData alunoData = null;
		/**
		 * Course for the current course code, loaded in validator right after alunoData and read
		 * for the two course attributes of the row.
		 */
		private CursoData cursoAluno = null;
		
		/**
		 * @return Returns the alunoData.
		 */
		private AlunoData getAlunoData() {
			return alunoData;
		}
		
		/**
		 * @return Returns the cursoAluno.
		 */
		private CursoData getCursoAluno() {
			return cursoAluno;
		}

	
	/**
	 * Unlike the curricular page, the codigo attribute here comes from the loaded record rather
	 * than from the request code, so it shows what the database returned.
	 */
	private void getDadosPessoais(Document dom, Element root) throws java.sql.SQLException {
        // Inicializar o DOM e os elementos base do formulario
        Element elementRoot = dom.createElement("DadosPessoaisAluno");
        root.appendChild(elementRoot);

        // Obter dados pessoais do aluno
        Element element = dom.createElement("L");
        elementRoot.appendChild(element);
        element.setAttribute("id", "1");
        element.setAttribute("codigo", getAlunoData().getCdAluno());
        element.setAttribute("nome", getAlunoData().getNmAlunoInt());
        element.setAttribute("nomePai", getAlunoData().getNmPai());
        element.setAttribute("nomeMae", getAlunoData().getNmMae());
        element.setAttribute("dtNascimento", getAlunoData().getDtNascimento());
        element.setAttribute("sexo", getAlunoData().getCdSexoForm());
        element.setAttribute("estCivil", getAlunoData().getCdCivilForm());
        element.setAttribute("nrBi", getAlunoData().getNrBi());
        element.setAttribute("dtEmissaoBi", getAlunoData().getDtEmissaoBi());
        element.setAttribute("nrContrib", getAlunoData().getNrContrib());
        element.setAttribute("BairroFiscal", getAlunoData().getCdBfiscal());
        element.setAttribute("nrCartao", getAlunoData().getNrCartao());
        element.setAttribute("arqBi", getAlunoData().getCdArqBiForm());
        element.setAttribute("natural", getAlunoData().getCdNaturalForm());
        element.setAttribute("proveni", getAlunoData().getCdProveniForm());
        element.setAttribute("naciona", getAlunoData().getCdNacionaForm());
        element.setAttribute("dadosPub", getAlunoData().getCdAutorizForm());
        // These two attributes come from cursoAluno, not alunoData, so they depend on the lookup
        // done in setCursoAluno.
        element.setAttribute("codigoCurso", getCursoAluno().getCdCurso());
        element.setAttribute("nomeCurso", getCursoAluno().getNmCurso());
    }

    
	public boolean init() {
		return this.baseInit();
	}
	
	public boolean run() {
		super.baseRun();	// classe base
        try {
            Document dom = getContext().getXMLDocument();
            Element root = dom.getDocumentElement();
            
            // The section is built after the base run step; a SQLException is rethrown as
            // TaskException, so true means the section was written.
            getDadosPessoais(dom, root);	// classe filho
            return true;
        } catch (java.sql.SQLException e) {
            throw new TaskException("Erro em DadosPessoaisAluno .", e);
        }
	}
	
	
	/**
	 * @param alunoData The alunoData to set.
	 */
	private void setAlunoData(AlunoData alunoData) {
		this.alunoData = alunoData;
	}
	
	
	/**
	 * Carrega o curso do aluno.
	 * @throws SQLException 
	 */
	private void setCursoAluno() throws SQLException {
		// Uses the same course code as the student lookup, so the course shown is the one the
		// student record was fetched for.
		this.cursoAluno = CSEFactoryHome.getFactory().getCurso(super.getCdCurso());
	}
	

	@Override
	public void validator() throws TaskException {
		super.baseValidator("dadosPessoais");	// raw autorization
        
		try {
            // The student is loaded before the course; if either query fails, the exception is
            // printed and wrapped, and the null check below is not reached.
            setAlunoData(CSEFactoryHome.getFactory().getDadosPessoaisAluno(getCdCurso(), getCdAluno()));
            setCursoAluno();
		} 
        catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException("Erro em DadosPessoaisAluno .", e);
		}
		
		// An empty student lookup is reported as an invalid or missing cdAluno.
		if (getAlunoData()==null)
			throw new InvalidSigesUserException("Parametro cdAluno invalido ou nulo.", null, getContext().getDIFRequest());
	}	// validator
}
