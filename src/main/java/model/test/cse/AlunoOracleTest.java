/*
 * Calls the student data-access methods through the shared instance returned by
 * AlunoOracleHome.getHome(), one query or update per test method, with fixed placeholder keys,
 * mostly course 1 and student 1. No result is asserted, so each test passes unless its call
 * throws. setUp fills the fields that later tests share and then hands over to the base class. The
 * update tests first load a record, either through the same finder or through CSEFactoryHome, and
 * then pass that record or its key values to the matching update method.
 */
package model.test.cse;

import java.io.File;
import java.io.FileInputStream;
import java.sql.SQLException;
import java.sql.Timestamp;

import model.cse.dao.AlunoData;
import model.cse.dao.AlunoOracleHome;
import model.cse.dao.CSEFactoryHome;
import model.test.AbstractTest;

import util.dateutils.DateConverter;

public class AlunoOracleTest extends AbstractTest
{
	/**
	 * Course and student keys used only by testFindDadosPessoais; every other test passes literal
	 * keys instead.
	 */
	private Long codeAluno = null;
	private Integer codeCurso = null;
	/**
	 * Shared timestamp that the revision-request tests pass for every date argument; it stays null
	 * until setUp runs.
	 */
	private Timestamp dummyTimeStamp = null;
	
	@Override
	protected void setUp() throws Exception {
		this.codeCurso = 45;   
		this.codeAluno = 9600366L;   
		// Built from a day-month-year string with the matching pattern, so the string and the
		// pattern must change together.
		this.dummyTimeStamp = DateConverter.stringToTimestamp("2-2-2002", "dd-MM-yyyy");
		
		super.setUp();
	}
	
	
	public void testCheckUser() throws SQLException  { 
		AlunoOracleHome.getHome().checkUser(1,1L,"pass");
	}

	/**
	 * Exercises the seven-argument countAlunos overload; this name differs from testCountAlunos
	 * below only in letter case, which keeps them as two separate test methods.
	 */
	public void testcountAlunos() throws SQLException  { 
		AlunoOracleHome.getHome().countAlunos(Integer.valueOf(1),"200809","A",Integer.valueOf(1),Integer.valueOf(1),"Teste",Integer.valueOf(1));
	}

	public void testCountAlunos() throws SQLException  { 
       		// Exercises the three-argument overload, with an empty string as the text argument.
       		AlunoOracleHome.getHome().countAlunos(Integer.valueOf(1),Long.valueOf(1L),"");
	}

	public void testCountAlunosComExames() throws SQLException  { 
		// Only the first eight arguments carry values and the last eight are null, so this shows
		// that the call accepts those nulls without throwing.
		AlunoOracleHome.getHome().countAlunosComExames("200809","A",1,1,1,1, 1,"",null,null,null,null,null,null,null,null);
	}

	public void testCountAlunosPedidosRevisao() throws SQLException  { 
		// The same timestamp is passed for both date arguments.
		AlunoOracleHome.getHome().countAlunosPedidosRevisao(dummyTimeStamp,dummyTimeStamp,1,true);
	}

	public void testCountSearchDadosPessoais() throws SQLException  { 
		AlunoOracleHome.getHome().countSearchDadosPessoais(1, 1L,"");
	}

	public void testdeleteFotografiaPendente() throws SQLException  { 
		AlunoOracleHome.getHome().deleteFotografiaPendente(1, 1L);
	}

	public void testFindAllAlunosPedidosRevisao() throws SQLException {
		// Same arguments as the count above, plus a trailing null.
		AlunoOracleHome.getHome().findAllAlunosPedidosRevisao(dummyTimeStamp, dummyTimeStamp, 1, true, null);
	}
	
	public void testfindAllTruncatedMoradas() throws SQLException {
		AlunoOracleHome.getHome().findAllTruncatedMoradas();
	}
	
	public void testFindAluno() throws SQLException {
		AlunoOracleHome.getHome().findAluno(1, 1L);
	}
	
	public void testfindAlunoByConta() throws SQLException {
		AlunoOracleHome.getHome().findAlunoByConta(111);
	}
	
	public void testfindAlunoByUsername() throws SQLException {
		AlunoOracleHome.getHome().findAlunoByUsername("user", "password");
	}
	
	public void testfindAlunos() throws SQLException {
		// Seven-argument finder with a trailing null, the list form of testcountAlunos.
		AlunoOracleHome.getHome().findAlunos(Integer.valueOf(1),"200809","A",Integer.valueOf(1),Integer.valueOf(1),"teste",Integer.valueOf(1),null);
	}
	
	public void testFindAlunos() throws SQLException {
		// Three-argument finder with a trailing null, the list form of testCountAlunos.
		AlunoOracleHome.getHome().findAlunos(Integer.valueOf(1),Long.valueOf(1L),"",null);
	}
	
	public void testFindAlunosComExames() throws SQLException {
		// Same arguments as testCountAlunosComExames, with one more null at the end.
		AlunoOracleHome.getHome().findAlunosComExames("200809","A",1, 1, 1, 1, 1, "", null,null,null,null,null, null,null,null,null);
	}
	
	public void testFindAlunoWithDistrConcFreg() throws SQLException {
		AlunoOracleHome.getHome().findAlunoWithDistrConcFreg(1, 1L);
	}
	
	public void testfindByDisciplinaturma() throws SQLException {
		AlunoOracleHome.getHome().findByDisciplinaturma("200809","A",1L,"TA");
	}
	
	public void testfindByTurmaUnica() throws SQLException {
		AlunoOracleHome.getHome().findByTurmaUnica("200809","A","T","TAB","1");
	}
	
	public void testFindCodFreguesia() throws SQLException {
		AlunoOracleHome.getHome().findCodFreguesia(1, 1L,null);
	}
	
	public void testFindCodFreguesiaIng() throws SQLException {
		AlunoOracleHome.getHome().findCodFreguesiaIng(1, 1L,null);
	}
	
	public void testFindCodNatFreguesia() throws SQLException {
		AlunoOracleHome.getHome().findCodNatFreguesia(1, 1L, null);
	}
	
	public void testFindContactos() throws SQLException {
		AlunoOracleHome.getHome().findContactos(1, 1L);
	}
	
	public void testFindDadosCurriculares() throws SQLException {
		AlunoOracleHome.getHome().findDadosCurriculares(1, 1L);
	}
	
	public void testFindDadosPessoais() throws SQLException {
		AlunoOracleHome.getHome().findDadosPessoais(this.codeCurso, this.codeAluno);
	}
	
	public void testFindDadosPessoaisByNrBI() throws SQLException {
		AlunoOracleHome.getHome().findDadosPessoaisByNrBI("0");
	}
	
	public void testfindDadosPessoaisIdIdentificacao() throws SQLException {
		AlunoOracleHome.getHome().findDadosPessoaisIdIdentificacao(1L);
	}
	
	public void testFindFotografia() throws SQLException {
		// Uses the same course and student keys that testupdateFotografia writes a photo for.
		AlunoOracleHome.getHome().findFotografia(122, 12122L, true);
	}
	
	public void testFindInformacoes() throws SQLException {
		AlunoOracleHome.getHome().findInformacoes(1, 1L);
	}
	
	public void testFindInformacoesSituacao() throws SQLException {
		AlunoOracleHome.getHome().findInformacoesSituacao(1, 1L);
	}
	
	public void testfindPaisFiscalAluno() throws SQLException {
		AlunoOracleHome.getHome().findPaisFiscalAluno(1, 1L);
	}
	
	public void testFindSituacaoAluno() throws SQLException {
		AlunoOracleHome.getHome().findSituacaoAluno(1, 1L);
	}

	public void testfindTruncatedMoradaByAluno() throws SQLException {
		AlunoOracleHome.getHome().findTruncatedMoradaByAluno(1L, 1);
	}
	
	public void testgetAlunosByMail() throws SQLException {
		AlunoOracleHome.getHome().getAlunosByMail("dd@dd.dd");
	}
	
	public void testGetMediaFinal() throws SQLException {
		AlunoOracleHome.getHome().getMediaFinal(1, 1, 1L);
	}
	
	public void testHasPendingFotografia() throws SQLException {
		AlunoOracleHome.getHome().hasPendingFotografia(1, 1L);
	}
	
	public void testSearchDadosPessoais() throws SQLException {
		AlunoOracleHome.getHome().searchDadosPessoais(1, 1L, "",null);
	}
	
	public void testupdateAllAlunoData() throws SQLException {
		// findAluno must return a record here, because a null result makes the first getter below
		// throw NullPointerException.
		AlunoData aluno = AlunoOracleHome.getHome().findAluno(1,1L);
		
		// Only fields that are still null get a placeholder, so values already loaded are kept and
		// the update gets a value for every field listed here.
		if (aluno.getDsMorada() == null) 
			aluno.setDsMorada("Morada de Teste");
		if (aluno.getDsEmail() == null) 
			aluno.setDsEmail("teste@teste.pt");
		if (aluno.getNrTelefone() == null ) 
			aluno.setNrTelefone("123456789");
		if (aluno.getNrTelemovel() == null) 
			aluno.setNrTelemovel("123456789");
		if (aluno.getDsMoradaFr() == null) 
			aluno.setDsMoradaFr("Morada de Teste Ferias");
		if (aluno.getNrTelFer() == null) 
			aluno.setNrTelFer("123456789");
		if (aluno.getCdPostal() == null) 
			aluno.setCdPostal("1000");
		if (aluno.getCdPostFr() == null) 
			aluno.setCdPostFr("1000");
		if (aluno.getCdSubPos() == null) 
			aluno.setCdSubPos("000");
		if (aluno.getCdSubPosFr() == null) 
			aluno.setCdSubPosFr("000");
		if (aluno.getCdNaciona() == null)
			aluno.setCdNaciona("710");	
		if (aluno.getCdNatural() == null) 
			aluno.setCdNatural("470100");	
		if (aluno.getCdCivil() == null)
			aluno.setCdCivil("2");	
		if (aluno.getDtNascimento() == null) 
			aluno.setDtNascimento("2/2/1960");	
		if (aluno.getCdSexo() == null)
			aluno.setCdSexo("M");	
		if (aluno.getNrBi() == null)
			aluno.setNrBi("12121212");	
		if (aluno.getDtEmissaoBi() == null)
			aluno.setDtEmissaoBi("2/2/1960");			
		if (aluno.getDtValidadeBi() == null) 
			aluno.setDtValidadeBi("2/2/1960");	
		if (aluno.getDtValVacinas() == null) 
			aluno.setDtValVacinas("2/2/1960");	
		if (aluno.getCdArqBi() == null) 
			aluno.setCdArqBi("1");	
		if (aluno.getNrContrib() == null) 
			aluno.setNrContrib("11111111");	
		if (aluno.getCdBfiscal() == null) 
			aluno.setCdBfiscal("1234567");	
		if (aluno.getNrSegurancaSocial() == null) 
			aluno.setNrSegurancaSocial("1232323232");	
		if (aluno.getNmPai() == null) 
			aluno.setNmPai("Nome do Pai teste");	
		if (aluno.getNmMae() == null) 
			aluno.setNmMae("Nome da Mae Teste");				
		// Both parish codes are set without a null check, so they overwrite whatever value was
		// loaded.
		aluno.setFreguesia1("480103");	
		aluno.setFreguesia2("110603");		
		
		if (aluno.getCdHabilitMae() == null) 
			aluno.setCdHabilitMae("3");	
		if (aluno.getCdHabilitPai() == null) 
			aluno.setCdHabilitPai("2");	
		if (aluno.getCdProfisMae() == null) 
			aluno.setCdProfisMae("112030");	
		if (aluno.getCdProfisPai() == null) 
			aluno.setCdProfisPai("112010");	
		if (aluno.getCdProfissao() == null) 
			aluno.setCdProfissao("112025");	
		if (aluno.getCdTipoDef() == null) 
			aluno.setCdTipoDef("3");	
		if (aluno.getCdApoioDef() == null) 
			aluno.setCdApoioDef("1");	
		if (aluno.getCdProveni() == null) 
			aluno.setCdProveni("1");	
		if (aluno.getCdAutoriz() == null) 
			aluno.setCdAutoriz("1");	
		if (aluno.getCdPaisMorada() == null) 
				aluno.setCdPaisMorada("4");	
		if (aluno.getCdPaisMorFer() == null) 
				aluno.setCdPaisMorFer("4");	
		if (aluno.getCdInstTrans() == null) 
				aluno.setCdInstTrans("2");	
		if (aluno.getNrCadEnsSup() == null) 
				aluno.setNrCadEnsSup("1");
		if (aluno.getCdSitProfAlun() == null) 
				aluno.setCdSitProfAlun("1");	
		if (aluno.getCdSitProfPai() == null) 
				aluno.setCdSitProfPai("1");	
		if (aluno.getCdSitProfMae() == null) 
				aluno.setCdSitProfMae("1");	
		if (aluno.getNrRetSecundario() == null) 
				aluno.setNrRetSecundario("1");	
		if (aluno.getCdEnsinoSec() == null) 
				aluno.setCdEnsinoSec("1");	
		if (aluno.getCdPaisProveni() == null) 
				aluno.setCdPaisProveni("1");
		if (aluno.getCdDeslocado() == null) 
				aluno.setCdDeslocado("S");	
		if (aluno.getCdDurCurso() == null) 
				aluno.setCdDurCurso("A");
		if (aluno.getCdCursoProv() == null) 
				aluno.setCdCursoProv("1");
		if (aluno.getCdHabilitAlu() == null) 
				aluno.setCdHabilitAlu("1");
		// These four group-code checks also treat an empty string as missing, unlike the null-only
		// checks above.
		if (aluno.getCdSituacao() == null || "".equals(aluno.getCdSituacao())) 
				aluno.setCdSituacao("1");	
		if (aluno.getCdGrupoProfAlu() == null || "".equals(aluno.getCdGrupoProfAlu()))
				aluno.setCdGrupoProfAlu("2");	
		if (aluno.getCdGrupoProfPai() == null || "".equals(aluno.getCdGrupoProfPai()))
				aluno.setCdGrupoProfPai("1");
		if (aluno.getCdGrupoProfMae() == null || "".equals(aluno.getCdGrupoProfMae()))
				aluno.setCdGrupoProfMae("1");	
		if (aluno.getCdInstHabilAnt() == null) 
				aluno.setCdInstHabilAnt("8");	
		if (aluno.getCdCurHabilAnt() == null) 
				aluno.setCdCurHabilAnt("1");	
		if (aluno.getEstatoDados() == null) 
				aluno.setEstatoDados("1");	
		
		// Hands the filled record back, so any placeholder set above goes with it.
		AlunoOracleHome.getHome().updateAllAlunoData(aluno);
	
	}
	
	public void testupdateContactos() throws SQLException {
		// The record is loaded and passed on without any change made in this test.
		AlunoData aluno = AlunoOracleHome.getHome().findAluno(1,1L);
		AlunoOracleHome.getHome().updateContactos(aluno);
	}
	
	public void testupdateFotografia() throws SQLException {
		// Declared outside the try block so the finally block can close the stream even when the
		// update fails after the file was opened.
		FileInputStream file = null;
		try  {
			// Reads the image from a fixed absolute path; if the file is absent, the exception is
			// caught below and the test still passes.
			file = new FileInputStream(new File("c:/tux.jpg"));
			AlunoOracleHome.getHome().updateFotografia(122, 12122L, file,true);
		} catch(Exception e) {
			e.printStackTrace();			
		} finally {
			if (file != null) {
				// Errors while closing are also only printed, so they cannot hide the outcome of
				// the update.
				try { file.close(); } catch (Exception e) { e.printStackTrace(); }
			}
		}
		
	}
	
	public void testupdateFotografiaState() throws SQLException {
		
	}
	
	public void testupdateFotografiaState1() throws SQLException {
		// Passes the key as a string together with a one-letter state code.
		AlunoOracleHome.getHome().updateFotografiaState("12323","P");
	}
	
	public void testupdateFotografiaWithnrBIfotografiapending() throws SQLException {
		
	}
	
	public void testupdateInformacoes() throws SQLException {
		// Loads the record through the factory rather than through the finder used in the tests
		// above.
		AlunoData aluno = CSEFactoryHome.getFactory().getAluno(Integer.valueOf(1),Long.valueOf(1L));
		AlunoOracleHome.getHome().updateInformacoes(aluno);
	}
	
	public void testupdatePaisFiscal() throws SQLException {
		AlunoData aluno = CSEFactoryHome.getFactory().getAluno(Integer.valueOf(1),Long.valueOf(1L));
		// Takes course, student and fiscal country back out of the loaded record to fit the
		// key-based signature.
		AlunoOracleHome.getHome().updatePaisFiscal(new Integer(aluno.getCdCurso()),new Long(aluno.getCdAluno()),aluno.getCdPaisFiscal());
	}
	
	public void testupdateSituacaoAluno() throws SQLException {
		AlunoData aluno = CSEFactoryHome.getFactory().getAluno(Integer.valueOf(1),Long.valueOf(1L));
		AlunoOracleHome.getHome().updateSituacaoAluno(aluno);
	}
	
	public void testupdateUsernamePass() throws SQLException {
		AlunoData aluno = CSEFactoryHome.getFactory().getAluno(Integer.valueOf(1),Long.valueOf(1L));
		// Takes the username and password from the loaded record and passes them back with its
		// keys.
		AlunoOracleHome.getHome().updateUsernamePass(new Integer(aluno.getCdCurso()),new Long(aluno.getCdAluno()),aluno.getUsernameNetPa(),aluno.getDsPassword());
	}


}
