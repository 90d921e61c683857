package tasks.csenet;

import controller.exceptions.TaskException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.HistAlunoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.SigesNetSessionKeys;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;

/**
 * Adds a MediaDados element with a single L row holding the student's final average data and the
 * formula description for the course and plan.
 */
public class CalculoMediaFinal extends BaseBusinessLogicCurso {

	private void getFormulaMediaDados(Document dom, Element root) {
		try {
			Element element = dom.createElement("MediaDados");
			root.appendChild(element);
			CSEFactory fact = CSEFactoryHome.getFactory();
			Integer codCurso = new Integer(getCodCurso().intValue());
			// getCodPlano is non-null here because validator rejects a missing plan code.
			Integer codPlano = new Integer(getCodPlano().intValue());

			Element rowData = dom.createElement("L");
			element.appendChild(rowData);
			if (getCodAluno() != null && checkIFValidateAccess(fact)) {
				Long codAlunoAux = new Long (getCodAluno().longValue()); 
				AlunoData aluno = fact.getSituacaoAluno(codCurso, codAlunoAux);
				// For situation codes "3" and "4", the stored final and improvement grades are
				// used instead of computing an average.
				if (aluno != null && (aluno.getCdSituacao().equals("3") || aluno.getCdSituacao().equals("4"))) {
					// Just get the final result
					rowData.setAttribute("notaFinal", aluno.getNrNotaFin());
					rowData.setAttribute("notaMelhoria", aluno.getNrNotaMel());
				} else {
					String anoLectivo = fact.getLastLectivo(codCurso, codAlunoAux);
					if (anoLectivo != null) {
						HistAlunoData histAluno = fact.getHistAluno(anoLectivo, codCurso, codAlunoAux);
						// An average is computed only when the student's last-year history matches
						// the requested plan, and also the branch when one is given. Otherwise the
						// row gets no media attribute.
						if (histAluno != null && getCodPlano() != null && getCodPlano().toString().equals(histAluno.getCdPlano())) {
							Float media = null;  
							if ((getCodRamo() != null && getCodRamo().toString().equals(histAluno.getCdRamo())) || getCodRamo() == null) {
								media = fact.getMediaFinalAluno(codCurso, codPlano, codAlunoAux);
							} 
							if (media != null) {
								rowData.setAttribute("media", media.toString());
							}
						}
					}
				}
			}
			// descFormula is set even without a student, but an exception earlier in the method
			// skips it and is passed on to the caller.
			String descFormula = fact.getFormulaDesc(codCurso, codPlano);
			rowData.setAttribute("descFormula", descFormula);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * init method
	 */
	public boolean init() {
		return baseInit();
	}

	/**
	 * 
	 * Process the espefic task
	 * 
	 * @param dom
	 * @param root
	 * @throws Exception
	 */
	@Override
	protected void processEspeficTaskRun(Document dom, Element root) throws Exception {

		getFormulaMediaDados(dom, root);
		// Stores "mediaFinalCurso" in the session under PAG_CURSO_CTX_REDIRECT after the data is
		// built.
		getContext().getDIFSession().putValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT, "mediaFinalCurso");
	}

	/** main method */
	public boolean run() {
		return baseRun();
	}

	/**
	 * 
	 * Código do validator, acrescenta a validação do código do plano.
	 *
	 * @throws TaskException excepção
	 */
	@Override
	public void validator() throws TaskException {
		// Calls the super validator
		baseValidator();
		if (getCodPlano() == null) {
			throw new TaskException(" Nï¿½o foi possivel calcular o Cï¿½digo do Plano.");		
			}
	} // end validator
} // end class
