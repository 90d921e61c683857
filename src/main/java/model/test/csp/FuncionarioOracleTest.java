/*
 * Runs each finder, counter and updater of the FuncionarioOracleHome singleton against the
 * database with fixed arguments and never checks what comes back. A test therefore passes whenever
 * the call completes without throwing. The update tests first read a record through the same home
 * and then pass that result straight into the update. Setup is inherited from AbstractTest, so
 * every test runs in whatever environment it prepares.
 */
package model.test.csp;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;

import model.csp.dao.FuncionarioData;
import model.csp.dao.FuncionarioOracleHome;
import model.test.AbstractTest;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

public class FuncionarioOracleTest extends AbstractTest {

    /**
     * Only delegates to AbstractTest, so each test here gets the same preparation as that base
     * class gives.
     */
    @Override
    protected void setUp() throws Exception {
	super.setUp();
    }

    public void testFotografiasPendentes() throws SQLException {
	// The first argument is an empty string, the date is given as text and the third argument is
	// null, so the finder must accept a null there.
	FuncionarioOracleHome.getHome().findFotografiasPendentes("", "02-02-2009", null);
    }

    public void testcountFotografiasPendentes() throws SQLException {
	FuncionarioOracleHome.getHome().countFotografiasPendentes("", "02-02-2009");
    }

    public void testcountFuncionariosByFilters() throws SQLException {
	// Every numeric filter is 1, the sixth argument is "1" and the last is empty, so only the
	// returned count's computation is exercised, not its value.
	FuncionarioOracleHome.getHome().countFuncionariosByFilters(1, 1, 1, 1, 1, "1", "");
    }

    public void testcountSearchDadosPessoais() throws SQLException {
	FuncionarioOracleHome.getHome().countSearchDadosPessoais(1, "");
    }

    public void testfindAllDocentesActivos() throws SQLException {
	FuncionarioOracleHome.getHome().findAllDocentesActivos();
    }

    public void testfindAllFuncionariosActivos() throws SQLException {
	FuncionarioOracleHome.getHome().findAllFuncionariosActivos();
    }

    public void testfindAllTruncatedMoradas() throws SQLException {
	FuncionarioOracleHome.getHome().findAllTruncatedMoradas();
    }

    public void testfindContactos() throws SQLException {
	FuncionarioOracleHome.getHome().findContactos(1);
    }

    public void testfindContactosAndDadosPessoais() throws SQLException {
	FuncionarioOracleHome.getHome().findContactosAndDadosPessoais(1);
    }

    public void testfindContactosByNome() throws SQLException {
	FuncionarioOracleHome.getHome().findContactosByNome("");
    }

    public void testfindDadosPessoais() throws SQLException {
	FuncionarioOracleHome.getHome().findDadosPessoais(1);
    }

    public void testfindInstituicao() throws SQLException {
	FuncionarioOracleHome.getHome().findInstituicao(1);
    }

    public void testfindPersonalInfo() throws SQLException {
	FuncionarioOracleHome.getHome().findPersonalInfo(1);
    }

    public void testfindTruncatedMoradaByFuncionario() throws SQLException {
	FuncionarioOracleHome.getHome().findTruncatedMoradaByFuncionario(1L);
    }

    public void testfindVencimento() throws SQLException {
	FuncionarioOracleHome.getHome().findVencimento(1);
    }

    public void testgetFuncionariosByMail() throws SQLException {
	FuncionarioOracleHome.getHome().getFuncionariosByMail("ddd@ddd.dd");
    }

    public void testprocessFuncionarios() throws SQLException {
	// Builds a map of six single-element sets keyed "10" to "15", since i runs from 10 up to 15.
	// Each set holds one DynamicItemInfo built from i twice, "1" and "10".
	HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSets = new HashMap<String, HashSet<DynamicItemInfo>>();
	for (int i = 10; i < 16; i++) {
	    DynamicItemInfo object = new DynamicItemInfo(i, i, "1", "10");
	    HashSet<DynamicItemInfo> hs = new HashSet<DynamicItemInfo>();
	    hs.add(object);
	    dynamicGroupSets.put(i + "", hs);
	}
	FuncionarioOracleHome.getHome().processFuncionarios(1, dynamicGroupSets);
    }

    public void testsearchDadosPessoais() throws SQLException {
	FuncionarioOracleHome.getHome().searchDadosPessoais(1, "sdfsdfs", null);
    }

    public void testupdateContactos() throws SQLException {
	// The record read for id 1 is passed unchanged into updateContactos; if the finder yields null
	// for that id, the update receives null.
	FuncionarioData funcionario = FuncionarioOracleHome.getHome().findDadosPessoais(1);
	FuncionarioOracleHome.getHome().updateContactos(funcionario);
    }

    public void testupdateFotografia() throws SQLException {
	// The photo stream read for id 1 is written back to the same id, so the update consumes the
	// stream the finder produced.
	java.io.InputStream iStream = FuncionarioOracleHome.getHome().findFotografia(1);
	FuncionarioOracleHome.getHome().updateFotografia(1, iStream);
    }

    public void testupdateFuncionarioUsernamePassword() throws SQLException {
	// Passes fixed username and password strings for id 1.
	FuncionarioOracleHome.getHome().updateFuncionarioUsernamePassword(1, "username1", "password");
    }

    public void testupdateVencimento() throws SQLException {
	FuncionarioData funcionario = FuncionarioOracleHome.getHome().findDadosPessoais(1);
	FuncionarioOracleHome.getHome().updateVencimento(funcionario);
    }

}
