/*
 * Answers a message query for a student's final grades in the current lecturing year. init caches
 * the request, the student and course codes, and the message text. run takes the first current
 * period, then branches on the text: text starting with a letter or space searches enrolments by
 * subject name, digits alone look up one subject by id, and anything else gets the usage hint. The
 * result, or an explanatory message, goes to the output body; failures are traced and rethrown.
 */
package tasks.consultas.cse;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.InscricaoData;
import model.cse.dao.PeriodoData;

import tasks.DIFTrace;
import tasks.message.MessageBusinessLogic;
import tasks.message.MessageDIFRequest;
import tasks.message.MessageTaskContext;
import tasks.output.TaskOutputHandler;

import util.sql.OrderByClause;

public class MostraNotasAluno extends MessageBusinessLogic {

	/**
	 * Caps how many graded subjects a name search lists; any beyond the cap are only counted.
	 */
	private static final int MAX_INSCRICOES_BY_NAME_SEARCH = 4;
	public static final String MSG_INFO = "Esta consulta devolve a nota da disciplina cujo nome contem as palavras chave que indicar. Ex.: @query_code mat";
	public static final String MSG_SEARCH_BY_NAME_EMPTY = "Nao foram encontradas inscricoes a disciplinas, correspondentes ao(s) termo(s) de pesquisa indicado(s).";
	public static final String MSG_SEARCH_BY_NAME_NO_GRADE = "Nao foram encontradas notas finais a disciplinas, correspondentes ao(s) termo(s) de pesquisa indicado(s).";
	public static final String MSG_SEARCH_BY_ID_EMPTY = "Nao foi encontrada nenhuma inscricao, para a disciplina indicada.";
	public static final String MSG_SEARCH_BY_ID_NO_GRADE = "A disciplina indicada, nao tem nota final atribuida.";

	private String codAluno = null;

	private String codCurso = null;

	private MessageTaskContext context = null;

	private DIFTrace objTrace = null;

	private MessageDIFRequest request = null;

	private String requestContent = null;

	public boolean init() {
		boolean retValue = true;
		context = getContext();
		request = (MessageDIFRequest) context.getDIFRequest();
		objTrace = context.getDIFTrace();
		codAluno = (String) request.getAttribute("cd_aluno");
		codCurso = (String) request.getAttribute("cd_curso");
		requestContent = request.getContent();
		// Both codes must be non-empty or init throws; the message text may be null, and run
		// answers that case with the usage hint.
		if (codAluno.length() > 0 && codCurso.length() > 0) {
			return retValue;
		}// end if
		throw new TaskException("Missing mandatory attribute.", null);
	}// end init

	public boolean run() {
		boolean retValue = true;
		try {
			TaskOutputHandler out = context.getOutputHandler();
			StringBuffer retContent = new StringBuffer();
			CSEFactory cseFactory = CSEFactoryHome.getFactory();
			String cdAnoLectivo = null;

			ArrayList<PeriodoData> periods = cseFactory.findCurrentPeriodoLectivo();

			if (periods.size() <= 0) {
				throw new Exception("Ano Lectivo nao encontrado. Codigo Aluno - " + codAluno);
			}

			// Only the first current period is used, and its year code scopes both searches.
			PeriodoData period = periods.get(0);

			cdAnoLectivo = period.getCdLectivo();

			// The pattern needs at least one letter or space before any digit, so "mat1" takes the
			// name branch while "123" falls through to the id branch.
			if (requestContent != null && requestContent.matches("[a-zA-Z ]+[a-zA-Z0-9 ]*")) {
				StringBuffer searchString = new StringBuffer(37);
				searchString.append(requestContent);
				searchString.append('%');

				OrderByClause orderBy = cseFactory.getNewOrderByClause(1);
				orderBy.disablePager();
				// Paging is off, so every match comes back, ordered by enrolment date ascending;
				// that order decides which grades are listed first.
				orderBy.addProperty("DtInscri", "ASC");

				ArrayList<InscricaoData> inscricoes = cseFactory.getInscricoesAluno(Integer.valueOf(Integer.parseInt(codCurso)), Long.valueOf(Long.parseLong(codAluno)), cdAnoLectivo, null, null, null, searchString.toString(), Boolean.valueOf(false), orderBy);
				int totalInscricoes = inscricoes.size();

				retContent.append('\n');
				if (inscricoes != null && totalInscricoes > 0) {
					int inscricoesToShow = totalInscricoes <= MAX_INSCRICOES_BY_NAME_SEARCH ? totalInscricoes : MAX_INSCRICOES_BY_NAME_SEARCH;
					int countNotasFinais = 0;
					for (int index = 0; index < totalInscricoes; index++) {
						InscricaoData inscricao = (InscricaoData) inscricoes.get(index);
						String nota = inscricao.getNrNotaFim();
						// A grade counts only if it is non-empty and not the literal text "null".
						if (nota != null && nota.length() > 0 && !nota.equalsIgnoreCase("null")) {
							// only the first grades are listed, the rest are counted
							if (countNotasFinais < inscricoesToShow) {
								// Only the first graded subject shows its grade; the header goes
								// before the second, and later entries are codes only. With 6
								// graded subjects and a cap of 4, the reply lists one code with
								// its grade, the header, three more codes, then "... mais 2".
								if (countNotasFinais == 1) {
									retContent.append('\n');
									retContent.append("Outras disciplinas:\n");
								}
								retContent.append(inscricao.getCdDiscipFmt());
								retContent.append('\n');
								if (countNotasFinais == 0) {
									retContent.append(" Nota:");
									retContent.append(nota);
								}
							}
							countNotasFinais++;
						}
					}
					if (countNotasFinais > 0) { // if there are any final grades
						// to
						// display
						if (countNotasFinais > inscricoesToShow) {
							retContent.append("... mais ");
							retContent.append(countNotasFinais - inscricoesToShow);
						}
					} else { // informs the student that no final grade has
						// been found in any of the
						// inscricoes found
						retContent.append(MSG_SEARCH_BY_NAME_NO_GRADE);
					}
				} else { // no inscricoes found
					retContent.append(MSG_SEARCH_BY_NAME_EMPTY);
				}
			} else if (requestContent != null && requestContent.matches("[0-9]+")) {
				// The digits are parsed as a long subject id; a value too large for a long throws
				// and reaches the catch.
				ArrayList<InscricaoData> inscricoes = cseFactory.getInscricoesById(cdAnoLectivo, Long.parseLong(requestContent), Integer.parseInt(codCurso), Long.parseLong(codAluno));
				int totalInscricoes = inscricoes.size();
				boolean finalGradeFound = false;

				retContent.append('\n');
				if (inscricoes != null && totalInscricoes > 0) {
					for (int index = 0; index < totalInscricoes; index++) {
						InscricaoData inscricao = (InscricaoData) inscricoes.get(index);
						String nota = inscricao.getNrNotaFim();
						if (nota != null && nota.length() > 0 && !nota.equalsIgnoreCase("null")) {
							retContent.append(inscricao.getCdDiscipFmt());
							retContent.append(" Nota:");
							retContent.append(nota);
							finalGradeFound = true;
							// Moving the index past the end stops the loop at the first graded
							// enrolment, so this branch shows at most one grade.
							index = totalInscricoes + 1;
						}
					}
					if (!finalGradeFound) { // informs the student that no
						// final grade has been found in the
						// inscricoes found
						retContent.append(MSG_SEARCH_BY_ID_NO_GRADE);
					}
				} else { // no inscricoes found
					retContent.append(MSG_SEARCH_BY_ID_EMPTY);
				}
			} else {
				retContent.append(
						MSG_INFO.replaceAll("@query_code", request.getMessageRequestCode()));
			}
			out.addAttribute("body", retContent.toString());
		} catch (Exception e) {
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);

			throw new TaskException("Error in run method.", e);
		}// end try-catch
		return retValue;
	}// end run
}
