/*
 * Runs the CandidatoOracleHome singleton's finders and updaters against the database with fixed
 * arguments. Most calls are keyed by the string "200809" together with the number 1L. No result is
 * checked, so a test passes whenever its call completes without throwing. The update tests first
 * read data through the same home and feed it back in. The photo and photo-state tests use the key
 * "200001" with 2002422L instead.
 */
package model.test.css;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;

import model.css.dao.CandidatoData;
import model.css.dao.CandidatoOracleHome;
import model.test.AbstractTest;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

public class CandidatoOracleTest extends AbstractTest
{
    public void testdeleteFotografiaPendente() throws SQLException
    {
        // Deletes the pending photo for "200809" and 1L; the test does not restore it afterwards.
        CandidatoOracleHome.getHome().deleteFotografiaPendente("200809", 1L);
    }

    public void testfindAllTruncatedMoradas() throws SQLException
    {
        CandidatoOracleHome.getHome().findAllTruncatedMoradas();
    }

    public void testfindContactos() throws SQLException
    {
        CandidatoOracleHome.getHome().findContactos("", 1L);
    }

    public void testfindDadosPessoais() throws SQLException
    {
        CandidatoOracleHome.getHome().findDadosPessoais("200809", 1L);
    }

    public void testfindDadosPessoaisByIdIndividuo() throws SQLException
    {
        CandidatoOracleHome.getHome().findDadosPessoaisByIdIndividuo(1L);
    }

    public void testfindDadosPessoaisByNrBI() throws SQLException
    {
        CandidatoOracleHome.getHome().findDadosPessoaisByNrBI("1");
    }

    public void testfindFotografia() throws SQLException
    {
        CandidatoOracleHome.getHome().findFotografia("200809", 1L, true);
    }

    public void testfindSituacaoCandidatura() throws SQLException
    {
        CandidatoOracleHome.getHome().findSituacaoCandidatura("200809", 1L);
    }

    public void testfindTruncatedMoradaByCandidato() throws SQLException
    {
        CandidatoOracleHome.getHome().findTruncatedMoradaByCandidato(1L, "200809");
    }

    public void testgetCandidatosByMail() throws SQLException
    {
        CandidatoOracleHome.getHome().getCandidatosByMail("eee@ddd.dd");
    }

    public void testhasPendingFotografia() throws SQLException
    {
        // The boolean answer is discarded; only the query's execution is exercised.
        CandidatoOracleHome.getHome().hasPendingFotografia("200809", 1L);
    }

    public void testprocessCandidatos() throws SQLException
    {
        // Builds two single-element sets keyed "19" and "20", because i stops before 21. Each set
        // holds a DynamicItemInfo built from i twice, "1" and "10".
        HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSets = new HashMap<String, HashSet<DynamicItemInfo>>();
        for (int i=19; i < 21; i++) {
            DynamicItemInfo object = new DynamicItemInfo(i,i,"1","10");
            HashSet<DynamicItemInfo> hs = new HashSet<DynamicItemInfo>();
            hs.add(object);
            dynamicGroupSets.put(i+"",hs);
        }

        CandidatoOracleHome.getHome().processCandidatos("200809", 1L, dynamicGroupSets);
    }

    public void testupdateContactos() throws SQLException
    {
        CandidatoData candidato = CandidatoOracleHome.getHome().findDadosPessoais("200809", 1L);
        // The candidate read for "200809" and 1L is passed straight into updateContactos.
        CandidatoOracleHome.getHome().updateContactos(candidato);
    }

    public void testupdateFotografia() throws SQLException
    {
    }

    public void testupdateFotografia2() throws SQLException
    {
        // Reads the photo for "200001" and 2002422L with the flag true, then writes that same
        // stream back under the same key and flag.
        InputStream isStream = CandidatoOracleHome.getHome().findFotografia("200001",2002422L,true);
        CandidatoOracleHome.getHome().updateFotografia("200001",2002422L, isStream, true);
    }

    public void testupdateFotografiaState() throws SQLException
    {
        // Takes the number from the record read for "200001" and 2002422L and passes it with "P"
        // to updateFotografiaState. If no record is found, getNrBi throws a NullPointerException
        // and the test fails.
        CandidatoData candidato = CandidatoOracleHome.getHome().findDadosPessoais("200001",2002422L);
        CandidatoOracleHome.getHome().updateFotografiaState(candidato.getNrBi(), "P");
    }

    public void testupdateFotografiaState2() throws SQLException
    {
    }
}
