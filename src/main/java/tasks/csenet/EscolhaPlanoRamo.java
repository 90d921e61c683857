package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.SigesNetSessionKeys;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;

/**
 * Lists the course's plans and, per plan, its branches, restricted to the student's own plans and
 * branches when the student is enrolled in this course.
 */
public class EscolhaPlanoRamo extends BaseBusinessLogicCurso {
	// vari?veis para onde se vai, ou estou, ou voltar
	private String ctxRedirect = null;

	/**
	 * Cria elemento com atributo contexto da secao para onde se vai, ou para
	 * onde se volta
	 */
	private Element buildCtxRedirectElement(Document dom, String elementName) {
		// create the root element
		Element retValue = dom.createElement(elementName);
		// "none" when the session held no redirect context.
		retValue.setAttribute("ctxRedirect",
				(ctxRedirect != null) ? ctxRedirect : "none");
		return retValue;
	}

	/**
	 * Verifica se tem acesso a esta task
	 * 
	 * @param fact
	 * @return true - activar processamento
	 * @throws SQLException
	 */
	@Override
	protected boolean checkIFValidateAccess(CSEFactory fact)
			throws SQLException {
		// se codcurso com auth entao verificar se e o mesmo do path
		// caso seja deixar entrar
		if (getCodCursoAluno() != null && getCodCursoAluno().equals(getCodCurso())) {
			Integer codCurso = new Integer(getCodCurso().intValue());
			Long codAluno = new Long(getCodAluno().longValue());
			AlunoData aluno = fact.getSituacaoAluno(codCurso, codAluno);
			// encontrou aluno
			if (aluno != null) {
				return true;
			}
		}

		return false;
	}

	private void getListaPlanos(Document dom, Element root, Integer _codCurso) {
		try {
			Element element = dom.createElement("Planos");
			root.appendChild(element);

			CSEFactory fact = CSEFactoryHome.getFactory();
			ArrayList<PlanoData> planos = null;
			// consultar planos pelo aluno
			boolean searchByALuno = (getCodAluno() != null && checkIFValidateAccess(fact));
			
			// getCodAluno is checked first because checkIFValidateAccess dereferences it. The
			// student query passes no language, while the course query passes the request
			// language.
			if (searchByALuno) {
				planos = fact.getPlanosCurso(_codCurso.intValue(),
						new Long(getCodAluno().longValue()).longValue(), null);
			} else {
				planos = fact.getPlanosCurso(_codCurso, null, super.getContext()
					.getDIFRequest().getDIF2LanguageISO());
			}
			
			if (planos != null) {
				for (int i = 0; i < planos.size(); i++) {
					// cdPlano must parse as an integer for the branch lookup. A
					// NumberFormatException ends the loop through the outer catch, keeping the
					// plans already appended.
					PlanoData plano = planos.get(i);
					Element row = dom.createElement("Plano");
					element.appendChild(row);
					row.setAttribute("cdPlano", plano.getCdPlano());
					row.setAttribute("dsPlano", plano.getNmPlano());

					// processar ramos se for necessario
					Element curRamos = processRamosPlano(dom, _codCurso,
							new Integer(plano.getCdPlano()), fact, searchByALuno);
					// Null when the plan has fewer than two branches or the lookup failed; the
					// plan then gets no Ramos child.
					if (curRamos != null) {
						row.appendChild(curRamos);
					}
				}
			}
		} catch (Exception e) {
			// The Planos element is already attached, so on failure it stays empty or partly
			// filled.
			e.printStackTrace();

		}
	}

	public boolean init() {
		
		// passado do contexto anterior
		this.ctxRedirect = (String) this.getContext().getDIFSession().getValue(
				SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT);

		return baseInit();
	}

	/**
	 * processa objectos especificos desta task
	 * 
	 * @param dom
	 * @param root
	 * @throws Exception
	 */
	@Override
	protected void processEspeficTaskRun(Document dom, Element root)
			throws Exception {
		// vari?veis para onde se vai, ou estou, ou voltar
		root.appendChild(this.buildCtxRedirectElement(dom, "ContextRedirect"));
		// processar lista de planos do curso
		getListaPlanos(dom, root, new Integer(getCodCurso().intValue()));
		// processar dados de curso
		ListaRamo.getCursoData(dom, root, new Integer(getCodCurso().intValue()));
	}

	/**
	 * Processa os varios ramos existentes no plano
	 * 
	 * @param dom
	 * @param _codCurso
	 * @param cdPlano
	 * @param fact
	 * @return
	 */
	private Element processRamosPlano(Document dom, Integer _codCurso,
			Integer cdPlano, CSEFactory fact, boolean searchByALuno) {
		Element baseElem = null;
		try {
			ArrayList<RamoData> ramos = null;
			// se for aluno consultar todos os ramos activos
			if (searchByALuno) {
				ramos = fact.getAllRamoActivosAluno(_codCurso, cdPlano, new Long(
						getCodAluno().longValue()), super.getContext().getDIFRequest()
						.getDIF2LanguageISO());
			} else {
				ramos = fact.getRamos(_codCurso, cdPlano, super.getContext()
					.getDIFRequest().getDIF2LanguageISO());
			}
			
			// A single branch is not listed. Branch "0" is always skipped, so branches "0" and "1"
			// give a Ramos element holding only "1".
			if (ramos != null && ramos.size() > 1) {
				// criar parent para ramo
				baseElem = dom.createElement("Ramos");
				for (int i = 0; i < ramos.size(); i++) {
					RamoData ramo = ramos.get(i);
					if (!ramo.getCdRamo().equals("0")) {
						Element row = dom.createElement("Ramo");
						baseElem.appendChild(row);
						row.setAttribute("cdRamo", ramo.getCdRamo());
						row.setAttribute("dsRamo", ramo.getNmRamo());
						row.setAttribute("cdPlano", cdPlano.toString());
					}
				}
			}
		} catch (Exception e) {
			// baseElem is created before the loop, so a failure mid-loop returns the branches
			// added so far.
			e.printStackTrace();
		}

		return baseElem;
	}

	public boolean run() {
		return baseRun();
	}

	@Override
	public void validator() throws TaskException {
		baseValidator();
	}
}
