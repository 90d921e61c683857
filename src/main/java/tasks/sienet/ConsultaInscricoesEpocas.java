/*
 * Lists a student's exam-period enrolments for a course and academic year as a one-page table
 * under "InscricoesExames", and can also produce a PDF proof of enrolment. init reads the
 * "mostraComprovativo" and "print" request flags and then defers to baseInit. run puts the number
 * of periods still open to enrolment, builds the table, builds the PDF only when print is set, and
 * finally echoes the success-notice flag. Rows are grouped under a separator for each academic
 * year and for each run of validated rows. Validated rows are enriched with the assessment record,
 * coincidence-reason footnotes and payment references. Coincidence reasons are cached per code in
 * motivosCoincidencia.
 */
package tasks.sienet;

import controller.exceptions.TaskException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.cse.dao.AvaliacaoAlunoData;
import model.cse.dao.AvaliacaoTurmaData;
import model.cse.dao.CSEFactoryHome;
import model.cxa.ItemContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;
import model.sie.dao.InscricaoExamesDiscipData;
import model.sie.dao.SIEFactoryHome;
import model.sie.dao.StatusInscricaoExameData;

import org.hibernate.Session;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.presentation.documents.DocumentResponseReportImpl;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.TableMotivosCoincide;
import pt.bratevex.siges.model.rules.sie.SIEConfiguration;
import pt.bratevex.utils.reporting.ReportExportFormat;

import tasks.sienet.baselogic.BaseBusinessLogicInscricoesEpoca;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ConsultaInscricoesEpocas extends BaseBusinessLogicInscricoesEpoca {

	private boolean mostraComprovativo = false;
	/**
	 * Whatever the dataset lookup returns for a code, null included, is stored, so containsKey
	 * finds it next time and each code is fetched once.
	 */
	private Map<String, TableMotivosCoincide> motivosCoincidencia = new HashMap<String, TableMotivosCoincide>();
	private boolean print;
	private ISIGESInstanceInitializer sigesInstanceInit;

	public ConsultaInscricoesEpocas() {
		super();
		// Resolved once here through the IoC registry and used by getMotivoCoincidencia.
		this.sigesInstanceInit = (ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(
				ISIGESInstanceInitializer.class);
	}

	/**
	 * Returns the generated PDF as an in-memory stream, or null after printing the error and
	 * rolling back any transaction that was opened.
	 */
	public InputStream buildComprovativoSIE() {
		DocumentResponseReportImpl documentResponse = new DocumentResponseReportImpl("ComprovativoSIE",
				ReportExportFormat.PDF);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		Session session = null;

		try {

			// Keys of getPeriodos are joined with a trailing comma, so keys A and B give "A,B,";
			// "listaDuracoes" is passed only when there is at least one period.
			String periodosFormated = "";
			for (Map.Entry<String, String> entry : getPeriodos().entrySet()) {
				periodosFormated += entry.getKey() + ",";
			}

			ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry()
					.getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
			Map<String, Object> props = new HashMap<String, Object>();
			props.put("cdLectivo", getCdLectivo());
			props.put("cdCurso", getCdCurso().toString());
			props.put("cdAluno", getCdAluno().toString());
			if (!"".equals(periodosFormated)) {
				props.put("listaDuracoes", periodosFormated);
			}

			documentResponse.getReport().setTemplatePath(SIEConfiguration.getInstance().getComprovativoSIETemplate());
			documentResponse.getReport().setParameters(props);

			// The transaction is opened before the report is compiled, filled and generated, and
			// committed afterwards; rollback happens only if the session was obtained.
			session = sigesInstance.getSession();
			session.beginTransaction();

			documentResponse.getReport().compileReport();
			documentResponse.getReport().fillReportFromConnection(sigesInstance.getSession().connection());
			documentResponse.getReport().generateReport(sigesInstance.getSession().connection(), outputStream);

			session.getTransaction().commit();

			// Copies the finished bytes into a fresh input stream for the caller.
			return new ByteArrayInputStream(outputStream.toByteArray());

		} catch (Exception e) {
			e.printStackTrace();

			if (session != null) {
				session.getTransaction().rollback();
			}
			return null;
		}
	}

	/**
	 * Fill Datatable with data
	 * @throws DataSetException 
	 * @throws SIGESException 
	 */
	private void buildEpocasInscricaoTable() throws SIGESException, DataSetException {
		boolean adicionouJustificacao = false;
		Datatable datatableEpocas = new Datatable();

		datatableEpocas.addHeader("discip", "DISCIPLINA", false);
		datatableEpocas.addHeader("lectivo", "LECTIVOS", false);
		datatableEpocas.addHeader("epoca", "EPOCA", false);
		datatableEpocas.addHeader("turma", "TURMA", false);
		datatableEpocas.addHeader("data", "DATA", false);
		datatableEpocas.addHeader("status", "STATUS", false);
		datatableEpocas.addHeader("referencias", "REFERENCIAS", false);
		datatableEpocas.addHeader("accao", "ACCAO", false);
		datatableEpocas.addHeader("coincidencia", false);

		try {
			// Pending ("P") and validated ("V") status records; each row's status code is compared
			// with their codes.
			StatusInscricaoExameData statusPendente = SIEFactoryHome.getFactory().getStatusInscricaoExames("P");
			StatusInscricaoExameData statusValidado = SIEFactoryHome.getFactory().getStatusInscricaoExames("V");

			// Sorts by year ascending and then by status descending, so each year's rows are
			// contiguous and rows of the same status sit together within a year.
			OrderByClause orderBy = CSEFactoryHome.getFactory().getNewOrderByClause(2);
			orderBy.addProperty("CdLectivo", "ASC");
			orderBy.addProperty("CdStaInscExame", "DESC");

			ArrayList<InscricaoExamesDiscipData> inscricoesExames = SIEFactoryHome.getFactory().getInscricaoExames(
					getCdLectivo(), getPeriodos(), getCdAluno(), getCdCurso(), orderBy);

			// "S" when the student has at least one enrolment, otherwise "N".
			getContext().putResponse("podeImprimirComprovativo", inscricoesExames.size() != 0 ? "S" : "N");

			boolean inStatusValidado = false;

			List<String> footNotes = new ArrayList<String>();
			// Every later entry is either a reason code or the "${NOTE_1}" marker, and its
			// position in the list is the number of the note shown.
			footNotes.add("NUNCA \u00e9 utilizado. Existe para que o indice da lista comece no valor 1"); // Como
			// esta
			// nota
			// nunca
			// é
			// utilizada
			// não
			// existe
			// conflito
			// nenhum.

			String cdLectivo = "";

			for (int i = 0; i < inscricoesExames.size(); i++) {

				String discplinaFootNoteIndex = null;
				boolean linkAvaliacao = false;

				InscricaoExamesDiscipData inscricao = inscricoesExames.get(i);

				// The loop index serves as the id both for the row and for any separator placed
				// before it.
				String rowId = String.valueOf(i);

				// cdLectivo starts empty, so the first row always gets a year separator; a change
				// of year also ends the current validated run.
				if (cdLectivo.equals("") || !cdLectivo.equals(inscricao.getCdLectivo())) {
					datatableEpocas.addSeparator2(rowId, inscricao.getCdLectivoFmt());
					inStatusValidado = false;
				}

				// The flag holds whether this row is validated; the validated separator opens each
				// run of validated rows, and a change of year starts a new run.
				boolean validado = inscricao.getCdStaInscExame().equals(statusValidado.getCdStaInscExame());
				if (validado && !inStatusValidado) {
					datatableEpocas.addSeparator2(rowId, "&nbsp;&nbsp;" + statusValidado.getDsStaInscExame());
				}
				inStatusValidado = validado;

				datatableEpocas.startRow(rowId);

				datatableEpocas.addAttributeToRow("cdDuracao", inscricao.getCdDuracao());
				datatableEpocas.addAttributeToRow("cdLectivo", inscricao.getCdLectivo());
				datatableEpocas.addAttributeToRow("cdDiscip", inscricao.getCdDiscip());
				datatableEpocas.addAttributeToRow("cdGruAva", inscricao.getCdGruAva());
				datatableEpocas.addAttributeToRow("cdAvalia", inscricao.getCdAvalia());
				datatableEpocas.addAttributeToRow("cdStatusInscExame", inscricao.getCdStaInscExame());
				datatableEpocas.addAttributeToRow("podeAnularEpoca", inscricao.getPodeAnularEpoca());
				datatableEpocas.addAttributeToRow("cdLectInsc", inscricao.getCdLectInsc());
				datatableEpocas.addAttributeToRow("turmaInscricaoExame", inscricao.getTurmaInscricaoExame());
				datatableEpocas.addAttributeToRow("configId", inscricao.getConfigId());
				datatableEpocas.addAttributeToRow("cdDurInsc", inscricao.getCdDurInsc());

				// Stays "-" unless a validated row has an assessment record with a non-empty date.
				String dataAvaliacao = "-";

				// Defaults to "-"; rows with an MB reference add the column again as a "Consultar"
				// link further down.
				datatableEpocas.addColumn("referencias", false, "-", null);

				if (inStatusValidado) {
					// The assessment is found by enrolment year, course, student, subject,
					// enrolment duration, group and assessment code, with the string fields parsed
					// into numbers.
					AvaliacaoAlunoData avaliacao = CSEFactoryHome.getFactory().getAvaliacao(inscricao.getCdLectInsc(),
							Integer.valueOf(inscricao.getCdCurso()), Long.valueOf(inscricao.getCdAluno()),
							Long.valueOf(inscricao.getCdDiscip()), inscricao.getCdDurInsc(),
							Integer.valueOf(inscricao.getCdGruAva()), Integer.valueOf(inscricao.getCdAvalia()));

					boolean statusHaveLink = false;

					if (avaliacao != null) {

						datatableEpocas.addAttributeToRow("nia", avaliacao.getNia());

						if (avaliacao.getDtAvalia() != null && !"".equals(avaliacao.getDtAvalia())) {
							dataAvaliacao = avaliacao.getDtAvalia();
						}

						if (avaliacao.getIdMotivoCoincide() != null && !"".equals(avaliacao.getIdMotivoCoincide())) {

							TableMotivosCoincide motivoCoincidencia = getMotivoCoincidencia(avaliacao
									.getIdMotivoCoincide());

							// A reason gets a footnote only if its public flag is "S", and only
							// once per code; the first such reason becomes note 1, the next
							// distinct one note 2, and so on.
							if (motivoCoincidencia != null && "S".equals(motivoCoincidencia.getCodePublico())
									&& !footNotes.contains(avaliacao.getIdMotivoCoincide())) {
								footNotes.add(avaliacao.getIdMotivoCoincide());

								datatableEpocas.addNote(String.valueOf(footNotes.indexOf(avaliacao.getIdMotivoCoincide())),
										motivoCoincidencia.getDescMotivo());
							}

							// Non-public reasons never enter the list, so their rows carry no
							// marker.
							if (footNotes.contains(avaliacao.getIdMotivoCoincide())) {
								discplinaFootNoteIndex = String.valueOf(footNotes.indexOf(avaliacao.getIdMotivoCoincide()));
							}

							// The period cell becomes a link only when the reason's show-detail
							// flag is "S".
							linkAvaliacao = motivoCoincidencia != null && "S".equals(motivoCoincidencia.getCodeMostraDet());

						}

						if (avaliacao.getSqAvalia() != null && !avaliacao.getSqAvalia().equals("")) {

							// The payment item is looked up by the assessment sequence; an item
							// with an item number makes the status a link, and an MB reference
							// also adds "refMB" and the reference link.
							ItemContaCorrenteData itemConta = CXAFactoryHome.getFactory().getItemByIdOrigem(
									Long.valueOf(avaliacao.getSqAvalia()));

							if (itemConta != null && !itemConta.getItemConta().equals("")) {
								datatableEpocas.addAttributeToRow("item", itemConta.getItemConta());

								if (itemConta.getRefMB() != null && !"".equals(itemConta.getRefMB())) {
									datatableEpocas.addAttributeToRow("refMB", itemConta.getRefMB());
									datatableEpocas.addColumn("referencias", true, "Consultar", null);
								}

								statusHaveLink = true;
							}

						}

					}

					// With no assessment record the status shows "/ *" and points at the
					// "${NOTE_1}" note, which is added the first time it is needed; statusHaveLink
					// is still false in this case.
					if (avaliacao == null) {
						if (!footNotes.contains("${NOTE_1}")) {
							footNotes.add("${NOTE_1}");
							datatableEpocas.addNote(String.valueOf(footNotes.indexOf("${NOTE_1}")), " ${NOTE_1}");
						}

						datatableEpocas.addColumn("status", statusHaveLink, inscricao.getDsStaInscExame() + " / *",
								String.valueOf(footNotes.indexOf("${NOTE_1}")));
					} else {
						datatableEpocas.addColumn("status", statusHaveLink, inscricao.getDsStaInscExame() + " / "
								+ avaliacao.getCdStaEpoFmt(), null);
					}

					// For validated rows, a cancel link is shown only when podeAnularEpoca is "S",
					// and "-" is shown otherwise.
					if ("S".equals(inscricao.getPodeAnularEpoca())) {
						datatableEpocas.addColumn("accao", true, "${ANULAR}", null);
					} else {
						datatableEpocas.addColumn("accao", false, "-", null);
					}

				} else {

					if (inscricao.getCdStaInscExame().equals("4")) {

						// The justification header is added lazily at the first status-"4" row
						// with a non-empty justification, so the column exists only when some row
						// needs it.
						if (!adicionouJustificacao && !"".equals(inscricao.getJustificacao())) {
							datatableEpocas.addHeader("justificacao", "JUSTIFICACAO", false);
							adicionouJustificacao = true;
						}

						if (!"".equals(inscricao.getJustificacao())) {
							datatableEpocas.addColumn("justificacao", true, "${JUSTIFICACAO}", null);
							datatableEpocas.addAttributeToRow("dsjustificacao", inscricao.getJustificacao(), true);
						}

					}

					datatableEpocas.addColumn("status", false, inscricao.getDsStaInscExame(), null);

				}

				// Pending enrolments in the selected year get a delete action, added after the
				// status branch.
				if (inscricao.getCdStaInscExame().equals(statusPendente.getCdStaInscExame())
						&& inscricao.getCdLectivo().equals(getCdLectivo())) {
					datatableEpocas.addColumn("accao", true, "${APAGAR}", null);
				}

				datatableEpocas.addColumn("epoca", linkAvaliacao, "[" + inscricao.getCdGruAva() + "-"
						+ inscricao.getCdAvalia() + "] " + inscricao.getCdGruAvaFmt(), discplinaFootNoteIndex);

				datatableEpocas.addColumn(
						"turma",
						false,
						inscricao.getTurmaInscricaoExame() != null && !"".equals(inscricao.getTurmaInscricaoExame()) ? inscricao
								.getTurmaInscricaoExame() : "-", null);

				datatableEpocas.addColumn("data", false, dataAvaliacao, null);
				// When the row's year differs from the selected year, the formatted year is
				// prefixed in parentheses, giving " (Y) [D] Name" instead of "[D] Name".
				datatableEpocas
						.addColumn(
								"discip",
								false,
								(!getCdLectivo().equals(inscricao.getCdLectivo()) ? " (" + inscricao.getCdLectivoFmt()
										+ ") " : "") + "[" + inscricao.getCdDiscip() + "] " + inscricao.getCdDiscipFmt(),
								null);

				datatableEpocas.addAttributeToRow("descEpoca", "[" + inscricao.getCdGruAva() + "-" + inscricao.getCdAvalia()
						+ "] " + inscricao.getCdGruAvaFmt());
				datatableEpocas.addAttributeToRow("dataAvaliacao", dataAvaliacao);
				datatableEpocas.addAttributeToRow("dtInscricao", inscricao.getDtInscricao());
				datatableEpocas.addAttributeToRow("descDiscip", (!getCdLectivo().equals(inscricao.getCdLectivo()) ? " ("
						+ inscricao.getCdLectivoFmt() + ") " : "")
						+ "[" + inscricao.getCdDiscip() + "] " + inscricao.getCdDiscipFmt());

				// Remembered for the year-change test on the next row.
				cdLectivo = inscricao.getCdLectivo();
			}

			datatableEpocas.setTotalPages(1);

			getContext().putResponse("InscricoesExames", datatableEpocas);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage());
		}
	}

	private TableMotivosCoincide getMotivoCoincidencia(String codeMotivo) throws DataSetException, SIGESException {
		if (!motivosCoincidencia.containsKey(codeMotivo)) {
			motivosCoincidencia.put(
					codeMotivo,
					sigesInstanceInit.getSIGESInstance(null).getCSE().getTableMotivosCoincideDataSet().get(codeMotivo));
		}

		return motivosCoincidencia.get(codeMotivo);
	}

	@Override
	public boolean init() {
		// Both flags are read before the base initialisation, whose result decides init.
		setMostraComprovativo(getContext().getDIFRequest().getBooleanAttribute("mostraComprovativo"));
		setPrint(getContext().getDIFRequest().getBooleanAttribute("print"));

		return super.baseInit();
	}

	/**
	 * @return the mostraComprovativo
	 */
	public boolean isMostraComprovativo() {
		return mostraComprovativo;
	}

	public boolean isPrint() {
		return print;
	}

	public boolean run() {

		try {
			// Counts the periods still open to enrolment for this year, course and student; an
			// SQLException is rethrown as a TaskException.
			ArrayList<AvaliacaoTurmaData> epocas = CSEFactoryHome.getFactory().getEpocasAvaliacaoAvailable(
					getCdLectivo(), getCdCurso() + "", getCdAluno() + "");

			getContext().putResponse("totalEpocasInscrever", epocas.size() + "");
		} catch (SQLException e) {
			throw new TaskException(e);
		}

		try {
			buildEpocasInscricaoTable();
		} catch (SIGESException e) {
			throw new TaskException(e);
		} catch (DataSetException e) {
			throw new TaskException(e);
		}

		// The PDF is built only on request; if it fails, the null stream is still put in the
		// response.
		if (print) {
			InputStream in = buildComprovativoSIE();
			getContext().putResponse(in);
		}

		// "S" or "N" from the request flag read in init.
		getContext().putResponse("mostraAvisoSucesso", isMostraComprovativo() ? "S" : "N");

		return super.baseRun();
	}

	/**
	 * @param mostraComprovativo
	 *            the mostraComprovativo to set
	 */
	public void setMostraComprovativo(boolean mostraComprovativo) {
		this.mostraComprovativo = mostraComprovativo;
	}

	public void setPrint(boolean print) {
		this.print = print;
	}

	/**
	 * Validators
	 */
	@Override
	public void validator() throws TaskException {
		super.baseValidator();
	}
}
