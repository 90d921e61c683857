/*
 * Implements SIEFactory by handing each call, unchanged, to the single instance of
 * InscricaoExamesDiscipOracleHome or StatusInscricaoExameOracleHome, so it keeps no state of its
 * own. Results and any SQLException come back from those homes as they are.
 * getStatusInscricaoExames gives null for an unknown code.
 */
package model.sie.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import util.sql.OrderByClause;

/**
 * Factory for Oracle DAO objects of SIE
 */
public class SIEFactoryOracle implements SIEFactory {

	public StatusInscricaoExameData getStatusInscricaoExames(String cdStaInscExame) throws SQLException {
		return StatusInscricaoExameOracleHome.getHome().findById(cdStaInscExame);
	}

	public ArrayList<InscricaoExamesDiscipData> getInscricaoExames(String cdLectivo, HashMap<String, String> periodos, Long cdAluno,
			Integer cdCurso, OrderByClause orderBy) throws SQLException {
		// The year argument is matched against cd_lect_insc, the year the inscription was made,
		// rather than the exam's year.
		return InscricaoExamesDiscipOracleHome.getHome().findInscricoes(cdLectivo, periodos, cdAluno, cdCurso, orderBy);
	}

	public boolean getDisciplinaInscritaExame(String cdLectivo, String cdDuracao, Long cdAluno, Integer cdCurso, Integer cdGruAva,
			Integer cdAvalia, Integer cdDiscip) throws SQLException {
		return InscricaoExamesDiscipOracleHome.getHome().isInscrito(cdLectivo, cdDuracao, cdAluno, cdCurso, cdGruAva, cdAvalia, cdDiscip);
	}

	public void deleteInscricaoExames(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip,
			String cdDuracao, Date dtInscricao) throws SQLException {
		// Deletes every row with these keys made on the day of dtInscricao, whatever its time.
		InscricaoExamesDiscipOracleHome.getHome().delete(cdLectivo, cdAluno, cdCurso, cdGruAva, cdAvalia, cdDiscip, cdDuracao, dtInscricao);
	}

	/**
	 * As inscricoes trazem o ano lectivo, o curso e o aluno de cada uma; os do pedido nao sao precisos.
	 */
	public String[] actualizaInscricaoExames(ArrayList<InscricaoExamesDiscipData> inscricoes, String cdLectivo, Integer cdCurso, Long cdAluno)
			throws SQLException {
		return InscricaoExamesDiscipOracleHome.getHome().updateStatus(inscricoes);
	}
}
