/*
 * Implements CSSFactory by forwarding each call to the CandidatoHome from
 * CandidatoOracleHome.getHome(), which it asks for again on every call. Arguments and results pass
 * through unchanged, with two exceptions. getCandidato calls processCandidatos with real keys and
 * keeps only one row. getCandidatos makes the same call with null keys and returns the whole list.
 */
package model.css.dao;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import model.dao.ObjectData;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

public class CSSFactoryOracle implements CSSFactory {

	@Override
	public void deleteFotografiaPendente(String codLectivo, Long codCandidato) throws SQLException {
		CandidatoOracleHome.getHome().deleteFotografiaPendente(codLectivo, codCandidato);
	}

	@Override
	public ArrayList<String> findAllTruncatedMoradas() throws SQLException {
		return CandidatoOracleHome.getHome().findAllTruncatedMoradas();
	}

	@Override
	public InputStream findFotografia(String codLectivo, Long codCandidato, boolean pending) throws SQLException {
		return CandidatoOracleHome.getHome().findFotografia(codLectivo,codCandidato,pending);
	}

	@Override
	public String findTruncatedMoradaByCandidato(Long cdCandidato, String cdLectivo) throws SQLException {
		return CandidatoOracleHome.getHome().findTruncatedMoradaByCandidato(cdCandidato,cdLectivo);
	}

	@Override
	public CandidatoData getCandidato(String cdLectivo, Long codCandidato,
			HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet)
			throws SQLException {
		// Even with both keys given, the lookup comes back as a list although only one candidate
		// is wanted.
		ArrayList<CandidatoData> candidatos=CandidatoOracleHome.getHome().processCandidatos(cdLectivo,codCandidato,dynamicGroupSet);
		// Returns the first row and ignores any further rows; an empty list yields null, so
		// callers must check for null.
		if(candidatos.size() != 0){return candidatos.get(0);}
		return null;
	}

	@Override
	public ArrayList<CandidatoData> getCandidatos(HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException {
		// Passes null for both keys; getCandidato makes the same call with real keys and keeps
		// only the first row.
		return CandidatoOracleHome.getHome().processCandidatos(null, null,dynamicGroupSet);
	}

	@Override
	public ArrayList<CandidatoData> getCandidatosByMail(String dsMail) throws SQLException {
		return CandidatoOracleHome.getHome().getCandidatosByMail(dsMail);
	}

	@Override
	public CandidatoData getContactosCandidato(String codLectivo, Long codCandidato) throws SQLException {
		// Stored in a local only for readability; other methods call getHome() inline to the same
		// effect.
		CandidatoHome home=CandidatoOracleHome.getHome();
		return home.findContactos(codLectivo,codCandidato);
	}

	@Override
	public CandidatoData getDadosPessoaisByIdIndividuo(Long idIndividuo) throws SQLException {
		return CandidatoOracleHome.getHome().findDadosPessoaisByIdIndividuo(idIndividuo);
	}

	@Override
	public CandidatoData getDadosPessoaisByNrBI(String nrBI) throws SQLException {
		CandidatoHome home=CandidatoOracleHome.getHome();
		return home.findDadosPessoaisByNrBI(nrBI);
	}

	@Override
	public CandidatoData getDadosPessoaisCandidato(String codLectivo, Long codCandidato) throws SQLException {
		CandidatoHome home=CandidatoOracleHome.getHome();
		return home.findDadosPessoais(codLectivo,codCandidato);
	}

	@Override
	public ObjectData getSituacaoCandidatura(String codLectivo, Long codCandidato) throws SQLException {
		CandidatoHome home=CandidatoOracleHome.getHome();
		// CandidatoHome returns CandidatoData here, widened to ObjectData because CandidatoData
		// extends it.
		return home.findSituacaoCandidatura(codLectivo,codCandidato);
	}

	@Override
	public String hasPendingFotografia(String codLectivo, Long codCandidato) throws SQLException {
		return CandidatoOracleHome.getHome().hasPendingFotografia(codLectivo,codCandidato);
	}

	@Override
	public void updateContactosCandidato(CandidatoData candBean) throws SQLException {
		CandidatoHome home=CandidatoOracleHome.getHome();
		home.updateContactos(candBean);
	}

	@Override
	public void updateFotografia(String codLectivo, Long codCandidato,InputStream fotografia, boolean pending) throws SQLException {
		// The stream is handed on as is; this method neither reads nor closes it.
		CandidatoOracleHome.getHome().updateFotografia(codLectivo,codCandidato,fotografia,pending);
	}

	@Override
	public void updateFotografiaState(String idIndividuo, String estado) throws SQLException {
		CandidatoOracleHome.getHome().updateFotografiaState(idIndividuo, estado);
	}

}
