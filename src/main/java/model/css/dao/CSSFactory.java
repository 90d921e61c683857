/*
 * Declares the candidate data-access contract that CSSFactoryHome.getFactory() returns, so callers
 * depend on this interface rather than on CSSFactoryOracle. Lookups are keyed by a codLectivo with
 * a Long candidate code, or by idIndividuo, nrBI or e-mail. Results come back as CandidatoData
 * beans, an ObjectData, Strings or InputStreams. Every method declares SQLException for callers to
 * handle.
 */
package model.css.dao;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import model.dao.ObjectData;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

public interface CSSFactory {

	public void deleteFotografiaPendente(String codLectivo, Long codCandidato) throws SQLException;

	public ArrayList<String> findAllTruncatedMoradas() throws SQLException;

	public InputStream findFotografia(String codLectivo, Long codCandidato, boolean pending) throws SQLException;

	/**
	 * Takes the candidate code before codLectivo, the reverse of every other keyed method here;
	 * because the types differ, swapping the two arguments fails to compile.
	 */
	public String findTruncatedMoradaByCandidato(Long codCandidato, String codLectivo) throws SQLException;

	public CandidatoData getCandidato(String cdLectivo, Long codCandidato,
			HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException;

	public ArrayList<CandidatoData> getCandidatos(
			HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException;

	public ArrayList<CandidatoData> getCandidatosByMail(String dsMail) throws SQLException;

	public CandidatoData getContactosCandidato(String codLectivo, Long codCandidato) throws SQLException;

	public CandidatoData getDadosPessoaisByIdIndividuo(Long idIndividuo) throws SQLException;

	public CandidatoData getDadosPessoaisByNrBI(String nrBI) throws SQLException;

	public CandidatoData getDadosPessoaisCandidato(String codLectivo, Long codCandidato) throws SQLException;

	public ObjectData getSituacaoCandidatura(String codLectivo, Long codCandidato) throws SQLException;

	/**
	 * Returns a String rather than a boolean, so callers must interpret the value they get back.
	 */
	public String hasPendingFotografia(String codLectivo, Long codCandidato) throws SQLException;

	public void updateContactosCandidato(CandidatoData candBean) throws SQLException;

	public void updateFotografia(String codLectivo, Long codCandidato, InputStream in, boolean pending) throws SQLException;

	public void updateFotografiaState(String idIndividuo, String estado) throws SQLException;

}
