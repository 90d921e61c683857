/*
 * Builds a one-page table of assessment periods for display and puts it in the response under
 * "Epocas", with one row per period read from the CSE factory. Each period whose fee code has no
 * price-table entry in CXA gets note marker "1", and the note text is added once after the loop.
 * Price-table checks are cached per fee code in emolumentosTabelaPrecos, so each distinct code is
 * queried at most once per instance. run calls buildEpocasDataTable and returns false when an
 * SQLException escapes it.
 */
package tasks.sienet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EpocaAvaliacaoData;
import model.cxa.dao.CXAFactory;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.taglibs.transferobjects.datatable.Datatable;

@Deprecated
public class AdministracaoEpocaAvaliacao extends DIFBusinessLogic {

	/**
	 * Set when any row is given note "1", so the note text is added once after the loop; nothing
	 * in the class resets it.
	 */
	private boolean adicionouNota = false;

	/**
	 * Maps a fee code to the result of its price-table check, so repeated codes across periods
	 * cost one CXA query in total.
	 */
	private Hashtable<String, Boolean> emolumentosTabelaPrecos = new Hashtable<String, Boolean>();

	/**
	 * Fill Datatable with data
	 * @throws SQLException 
	 */
	private void buildEpocasDataTable() throws SQLException {
		Datatable datatableEpocas = new Datatable();

		datatableEpocas.addHeader("epoca", "EPOCA", false);
		datatableEpocas.addHeader("emolumento", "EMOLU", false);
		datatableEpocas.addHeader("cdInsWeb", "INS_WEB", false);
		datatableEpocas.addHeader("anulaWeb", "ANULA_WEB", false);
		datatableEpocas.addHeader("cdValidacaoWeb", "VALID", false);
		datatableEpocas.addHeader("cdRevisaoNota", "RECLAMACAO_NOTA", false);
		datatableEpocas.addHeader("lectInscri", "LECT_INSCRI", false);

		CSEFactory CSEFact = CSEFactoryHome.getFactory();

		ArrayList<EpocaAvaliacaoData> epocas = CSEFact.getEpocasAvaliacao();

		for (int i = 0; i < epocas.size(); i++) {
			EpocaAvaliacaoData epoca = epocas.get(i);
			// The row id joins the group and assessment codes, so group 2 with code 1 gives "2-1";
			// the same two values are also kept as separate row attributes.
			datatableEpocas.startRow(epoca.getCdGruAva() + "-" + epoca.getCdAvalia());

			datatableEpocas.addColumn("epoca", true, epoca.getCdGruAvaForm() + " (" + epoca.getCdGruAva() + "-"
					+ epoca.getCdAvalia() + ")", null);
			datatableEpocas.addAttributeToRow("cdGruAva", epoca.getCdGruAva());
			datatableEpocas.addAttributeToRow("cdAvalia", epoca.getCdAvalia());

			if (emolumentoSemTabelaPrecos(epoca.getCdEmolumento())) {
				// The fourth argument "1" ties this cell to the note added after the loop.
				datatableEpocas.addColumn("emolumento", false, epoca.getDsEmolumento(), "1");
				adicionouNota = true;
			} else {
				datatableEpocas.addColumn("emolumento", false, epoca.getDsEmolumento(), null);
			}

			String descricaoLectInscri = "";
			datatableEpocas.addColumn("lectInscri", false, descricaoLectInscri, null);

		}

		if (adicionouNota) {
			datatableEpocas.addNote("1", " ${NOTA}");
		}

		datatableEpocas.setTotalPages(1);

		getContext().putResponse("Epocas", datatableEpocas);
	}

	/**
	 * Verifica se o emolumento nao tem tabela precos associada
	 * 
	 * @param cdEmolumento
	 * @return
	 * @throws SQLException
	 */
	private Boolean emolumentoSemTabelaPrecos(String cdEmolumento) throws SQLException {
		// An empty or null code (a period without a fee) returns false with no lookup.
		if (!isEmptyEmolumento(cdEmolumento)) {
			if (emolumentosTabelaPrecos.containsKey(cdEmolumento)) {
				return emolumentosTabelaPrecos.get(cdEmolumento);
			}

			CXAFactory CXAFact = CXAFactoryHome.getFactory();

			// True when the count is zero; Long.parseLong throws NumberFormatException for a
			// non-numeric code, and nothing here catches it.
			Boolean valor = CXAFact.countEmolumentoByTabelaPreco(Long.parseLong(cdEmolumento)) == 0;
			emolumentosTabelaPrecos.put(cdEmolumento, valor);
			return valor;
		}
		return false;
	}

	@Override
	public boolean init() {
		return true;
	}

	private boolean isEmptyEmolumento(String cd_emolumento) {
		return cd_emolumento == null || cd_emolumento.equals("");
	}

	/**
	 * Execute the Business Logic
	 * 
	 * @return boolean indicating if the task was ok
	 */
	public boolean run() {
		boolean ret = false;

		try {
			// ret becomes true only if the table was built; on an SQLException nothing is put
			// under "Epocas" and run returns false.
			buildEpocasDataTable();
			ret = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void validator() throws TaskException {
	}
}
