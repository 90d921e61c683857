/*
 * Builds the curricular-record section of a student page as XML. validator first checks access
 * through the base class under the "dadosCurriculares" key. It then loads the student's AlunoData
 * for the course and student codes and fails when none exists. run calls the base run step and
 * writes that record as attributes of one L row, under a DadosCurricularesAluno element appended
 * to the context document. run relies on validator having loaded the record first.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.contexts.PaginaAlunoContextConsumer;
import tasks.netpa.BaseLoigc.BaseLogicAluno;
import tasks.taskexceptions.InvalidSigesUserException;

/*
* Business Logic Class: DadosCurricularesAluno
* Description: Obtem os dados curriculares do aluno
*/
public class DadosCurricularesAluno extends BaseLogicAluno implements PaginaAlunoContextConsumer   {
		
		/**
		 * Record loaded by validator and read by getDadosCurriculares; it stays null until a
		 * lookup succeeds, and validator rejects the request while it is null.
		 */
		private AlunoData dadosCur = null;
		
		/**
		 * @return Returns the dadosCur.
		 */
		private AlunoData getDadosCur() {
			return dadosCur;
		}
	
	/**
	 * Each attribute copies one AlunoData getter unchanged, so the L row mirrors the loaded record
	 * field for field; it appends to the document element, so each call adds another
	 * DadosCurricularesAluno section.
	 */
	private void getDadosCurriculares() throws java.sql.SQLException {
        // Inicializar o DOM e os elementos base do formulario
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        Element elementRoot = dom.createElement("DadosCurricularesAluno");
        root.appendChild(elementRoot);

        // Obter dados curriculares do aluno
        Element element = dom.createElement("L");
        elementRoot.appendChild(element);
        element.setAttribute("id", "1");
        // A null student code becomes an empty attribute instead of the text null; for example a
        // code of 20051234 is written as "20051234".
        element.setAttribute("codigo", getCdAluno()!=null?getCdAluno().toString():"");
        element.setAttribute("ingresso", getDadosCur().getCdIngressForm());
        element.setAttribute("dtIngresso", getDadosCur().getDtIngress());
        element.setAttribute("notaIngresso", getDadosCur().getNrMedIng());
        element.setAttribute("dtReIngresso", getDadosCur().getDtReIngress());
        element.setAttribute("escolaTransf", getDadosCur().getDsInstTrans());
        element.setAttribute("cursoTransf", getDadosCur().getCursoInst());
        element.setAttribute("paisTransf", getDadosCur().getPaisInst());
        element.setAttribute("situacao", getDadosCur().getSituacao());
        element.setAttribute("habilitacoes", getDadosCur().getCdHabilitAluForm());
        element.setAttribute("dtDiploma", getDadosCur().getDtReqDiploma());
        element.setAttribute("livroTermos", getDadosCur().getCdLivro());
        element.setAttribute("notaQualitativa", getDadosCur().getCdQualitaForm());
        element.setAttribute("observacoes", getDadosCur().getDsObserv());
        element.setAttribute("dtNotaParcial", getDadosCur().getDtNotaPar());
        element.setAttribute("notaParcial", getDadosCur().getNrNotaPar());
        element.setAttribute("dtNotaEstagio", getDadosCur().getDtNotaEst());
        element.setAttribute("notaEstagio", getDadosCur().getNrNotaEst());
        element.setAttribute("dtNotaFinal", getDadosCur().getDtNotaFin());
        element.setAttribute("notaFinal", getDadosCur().getNrNotaFin());
        element.setAttribute("dtNotaMelhoria", getDadosCur().getDtNotaMel());
        element.setAttribute("notaMelhoria", getDadosCur().getNrNotaMel());
    }
    
    
	public boolean init()  {
		return this.baseInit();
	}
	
	
	public boolean run()	 {
		super.baseRun();
        try {
            // The SQLException declared by getDadosCurriculares is rethrown as TaskException,
            // which run does not declare, so run returns true only when the XML was built.
            getDadosCurriculares();
            return true;
        } catch (java.sql.SQLException e) {
            throw new TaskException("Erro em DadosCurricularesAluno .", e);
        }
	}
	
	
	/**
	 * @param dadosCur The dadosCur to set.
	 */
	private void setDadosCur(AlunoData dadosCur) {
		this.dadosCur = dadosCur;
	}
	

	@Override
	public void validator() throws TaskException 	{
		// The base-class check is called before the database lookup below.
		super.baseValidator("dadosCurriculares");	// raw autorization		
        		
		try {
			// Looks the record up by course and student code; a database failure is printed and
			// rethrown as TaskException, leaving dadosCur null.
			setDadosCur(CSEFactoryHome.getFactory().getDadosCurricularesAluno(getCdCurso(), getCdAluno()));
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException("Erro em DadosCurricularesAluno .", e);
		} 
		
		// A lookup that finds nothing leaves null here, which is reported as an invalid or missing
		// student code before run can use the record.
		if (getDadosCur()==null)
			throw new InvalidSigesUserException("Parametro cdAluno inv\u00ef\u00bf\u00bdlido ou nulo.", null, getContext().getDIFRequest());
	}
}
