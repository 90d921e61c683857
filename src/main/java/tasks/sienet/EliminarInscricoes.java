/*
 * Removes or cancels one student's exam enrolment in a discipline for an evaluation epoch, then
 * sends the user back to stage 1 of the default redirection. init reads the discipline, period,
 * epoch, moment, enrolment date and the extra cancellation values from the request, and validator
 * rejects the request when any key value is missing or the date did not parse. run picks its
 * action from accao: "remover" deletes the enrolment row, "anular" rewrites it with status "3",
 * and any other value only redirects. Year, student and course come from the inherited
 * getCdLectivo, getCdAluno and getCdCurso.
 */
package tasks.sienet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.sie.dao.InscricaoExamesDiscipData;
import model.sie.dao.SIEFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.sienet.baselogic.BaseBusinessLogicInscricoesEpoca;

import util.dateutils.DateConverter;

public class EliminarInscricoes extends BaseBusinessLogicInscricoesEpoca {

	private String accao;
	private Integer cdAvalia;
	private Integer cdDiscip;
	private String cdDuracao;
	private String cdDurInsc;
	private Integer cdGruAva;
	private String cdLectivoIns;
	/**
	 * Read with a null default and passed unchanged into the "anular" update only, like
	 * turmaInscricaoExame and cdDurInsc.
	 */
	private String configId;
	/**
	 * Null when the request value is missing or not in dd-MM-yyyy form; validator turns that into
	 * an error.
	 */
	private Date dtInscricao;
	private String turmaInscricaoExame;

	/**
	 * <p>
	 * Contructor
	 * </p>
	 */
	public EliminarInscricoes() {
		super();
	}

	public String getAccao() {
		return accao;
	}

	private Integer getCdAvalia() {
		return cdAvalia;
	}

	private Integer getCdDiscip() {
		return cdDiscip;
	}

	private String getCdDuracao() {
		return cdDuracao;
	}

	private Integer getCdGruAva() {
		return cdGruAva;
	}

	public String getCdLectivoIns() {
		return cdLectivoIns;
	}

	private Date getDtInscricao() {
		return dtInscricao;
	}

	public boolean init() {

		DIFRequest request = this.getContext().getDIFRequest();

		setCdDuracao(request.getStringAttribute("cdDuracao"));
		setCdDiscip(request.getIntegerAttribute("cdDiscip"));
		setCdGruAva(request.getIntegerAttribute("cdGruAva"));
		setCdAvalia(request.getIntegerAttribute("cdAvalia"));
		// The string is parsed by setDtInscricao, which swallows parse failures and leaves the
		// field null.
		setDtInscricao(request.getStringAttribute("dtInscricao"));
		setCdLectivoIns(request.getStringAttribute("cdLectivoIns"));
		turmaInscricaoExame = request.getStringAttribute("turmaInscricaoExame", null);
		configId = request.getStringAttribute("configId", null);
		cdDurInsc = request.getStringAttribute("cdDurInsc", null);

		setAccao(request.getStringAttribute("accao"));

		// init reports whatever baseInit returns.
		return super.baseInit();

	}

	public boolean run() {

		// The constant is on the left so a null accao matches neither branch and only the redirect
		// runs.
		if ("remover".equals(getAccao())) {

			try {

				model.sie.dao.SIEFactoryHome.getFactory().deleteInscricaoExames(getCdLectivo(), getCdAluno(), getCdCurso(), getCdGruAva(), getCdAvalia(), getCdDiscip(), getCdDuracao(),
						getDtInscricao());

			} catch (SQLException e) {
				// The SQLException's message and its cause are carried into the TaskException.
				throw new TaskException(e.getMessage(), e.getCause());
			}

		} else if ("anular".equals(getAccao())) {

			// The update call takes a list; here it always holds one entry.
			ArrayList<InscricaoExamesDiscipData> dadosInscricaoModificar = new ArrayList<InscricaoExamesDiscipData>();

			try {

				InscricaoExamesDiscipData inscricaoData = new InscricaoExamesDiscipData();
				inscricaoData.setCdLectivo(getCdLectivo());
				inscricaoData.setCdDuracao(getCdDuracao());
				inscricaoData.setCdCurso(String.valueOf(getCdCurso()));
				inscricaoData.setCdAluno(String.valueOf(getCdAluno()));
				inscricaoData.setCdDiscip(getCdDiscip() + "");
				inscricaoData.setCdGruAva(getCdGruAva() + "");
				inscricaoData.setCdAvalia(getCdAvalia() + "");
				inscricaoData.setCdLectInsc(getCdLectivoIns());
				// Status "3" is what this cancellation writes; justification and refusing staff
				// are cleared to empty strings.
				inscricaoData.setCdStaInscExame("3");
				inscricaoData.setJustificacao("");
				inscricaoData.setFuncRecusou("");
				inscricaoData.setTurmaInscricaoExame(turmaInscricaoExame);
				inscricaoData.setConfigId(configId);
				inscricaoData.setCdDurInsc(cdDurInsc);

				dadosInscricaoModificar.add(inscricaoData);

				String result[] = model.sie.dao.SIEFactoryHome.getFactory().actualizaInscricaoExames(dadosInscricaoModificar, getCdLectivo(), getCdCurso(), getCdAluno());

				// Only the first result entry is inspected; a null or empty array counts as
				// success.
				if (result != null && result.length != 0 && result[0].contains("ERRO"))
					throw new TaskException(result[0]);

			} catch (Exception e) {
				// This also catches the TaskException thrown just above and rewraps its message.
				throw new TaskException(e.getMessage(), e.getCause());
			}

		}

		// Reached after either action succeeds or for an unknown accao; any exception above skips
		// the redirect.
		DIFRequest request = this.getContext().getDIFRequest();
		DIFRedirection redirect = request.getDefaultRedirector();
		redirect.setStage((short) 1);
		request.setRedirection(redirect);

		return true;

	}

	/**
	 * @param accao
	 *            the accao to set
	 */
	public void setAccao(String accao) {
		this.accao = accao;
	}

	/**
	 * @param cdAvalia
	 *            the cdAvalia to set
	 */
	private void setCdAvalia(Integer cdAvalia) {
		this.cdAvalia = cdAvalia;
	}

	/**
	 * @param cdDiscip
	 *            the cdDiscip to set
	 */
	private void setCdDiscip(Integer cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	/**
	 * @param cdDuracao
	 *            the cdDuracao to set
	 */
	private void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	/**
	 * @param cdGruAva
	 *            the cdGruAva to set
	 */
	private void setCdGruAva(Integer cdGruAva) {
		this.cdGruAva = cdGruAva;
	}

	/**
	 * @param cdLectivoIns
	 *            the cdLectivoIns to set
	 */
	public void setCdLectivoIns(String cdLectivoIns) {
		this.cdLectivoIns = cdLectivoIns;
	}

	/**
	 * @param dtInscricao
	 *            the dtInscricao to set
	 */
	private void setDtInscricao(String dtInscricao) {
		try {
			this.dtInscricao = DateConverter.stringToDate(dtInscricao, "dd-MM-yyyy");
		} catch (Exception e) {
			this.dtInscricao = null;
		}
	}

	@Override
	public void validator() throws TaskException {

		// Checks run in this order and the first missing value stops validation; an empty period
		// string counts as missing.
		if (getCdDuracao() == null || "".equals(getCdDuracao())) {
			throw new TaskException("N&atilde;o foi indica o periodo!");
		}

		if (getCdDiscip() == null) {

			throw new TaskException("N&atilde;o foi indica a Disciplina!");
		}

		if (getCdGruAva() == null) {

			throw new TaskException("N&atilde;o foi indica a \u00ef\u00bf\u00bdpoca de Avalia&ccedil;&atilde;o!");
		}

		if (getCdAvalia() == null) {

			throw new TaskException("N&atilde;o foi indica o Momento de Avalia&ccedil;&atilde;o!");
		}

		if (getDtInscricao() == null) {

			throw new TaskException("N&atilde;o foi indica a Data de Inscri&ccedil;&atilde;o!");
		}

		// The inherited checks run only after every local check has passed.
		super.baseValidator();
	}

}
