/*
 * Implements LNDFactory for Oracle by passing each data call to a DAO home. Pauta operations go to
 * PautaOracleHome, student-grade operations go to AlunoPautaOracleHome and configuration goes to
 * ConfiguracaoOracleHome. Sort clauses are created as OracleOrderByClause. No state is kept here:
 * arguments are forwarded in the order received, and results and SQLExceptions come back from the
 * home unchanged.
 */
package model.lnd.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.lnd.AlunoPautasData;
import model.lnd.ConfiguracaoData;
import model.lnd.PautaData;

import util.sql.OracleOrderByClause;
import util.sql.OrderByClause;

/**
 * Concrete factory implementation for an Oracle DBMS.
 *  
 */
public class LNDFactoryOracle implements LNDFactory 
{
	/**
	 * The clause returned here is the kind of object getAlunosOfPauta and getAlunosForPrintOfPauta
	 * accept as orderBy, with maxProps passed straight to OracleOrderByClause.
	 */
	public OrderByClause getNewOrderByClause(int maxProps)
	{
		return new OracleOrderByClause(maxProps);
	}
	
	/**(non-Javadoc)
	 * 
	 * @see model.lnd.dao.LNDFactory#getPauta(java.lang.String)
	 */
	public PautaData getPauta(String codPauta)
	throws SQLException
	{
        // A home is fetched on every call rather than held in a field, and the result of
        // findPautaByID is returned as is, including null.
        PautaHome home = PautaOracleHome.getHome();
        return home.findPautaByID(codPauta);
	}

	/** 
     * @see model.lnd.dao.LNDFactory#getDisciplinasPauta(java.lang.String, java.lang.String,java.lang.String,java.lang.String,java.lang.String)
     */
    public ArrayList<PautaData> getDisciplinasPauta(String codDocente,String codLectivo,String codDuracao,String codDepartamento,String cdPautaLancada)
    throws SQLException
    {
           PautaHome home = PautaOracleHome.getHome();
           // Filters by docente, year, duration, department and launched flag, in the same
           // argument order that findPautaByDocente declares.
           return home.findPautaByDocente(codDocente, codLectivo,codDuracao,codDepartamento,cdPautaLancada);
    }
    
    /** 
     * @see model.lnd.dao.LNDFactory#getTurmasDisciplinasPauta(java.lang.String, java.lang.String,java.lang.String,java.lang.String,java.lang.String)
     */
    public ArrayList<PautaData> getTurmasDisciplinasPauta(String codDocente,String codLectivo,String codDuracao,String codDiscip, String cdPautaLancada)
    throws SQLException
    {
   PautaHome home = PautaOracleHome.getHome();
           // Adds the discipline code to the getDisciplinasPauta filter, minus department, to list
           // that discipline's turmas.
           return home.findPautaByDocenteDiscip(codDocente, codLectivo,codDuracao,codDiscip,cdPautaLancada);
    }
    
    /** 
     * @see model.lnd.dao.LNDFactory#getEpocaTurmaDiscp(java.lang.String, java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String)
     */
    public ArrayList<PautaData> getEpocaTurmaDiscp(String codDocente,String codLectivo,String codDuracao,String codDiscip,String codTurma,String codCursoPauta, String cdPautaLancada)
    throws SQLException
    {
   PautaHome home = PautaOracleHome.getHome();
           // Narrows the getTurmasDisciplinasPauta filter further by turma and pauta course.
           return home.findPautaByDocenteDiscipTurma(codDocente, codLectivo,codDuracao,codDiscip,codTurma,codCursoPauta,cdPautaLancada);
    }

    /* (non-Javadoc)
     * @see model.lnd.dao.LNDFactory#lancarPauta(java.lang.String)
     */
    public void lancarPauta(String codPauta)
    throws SQLException
    {
           PautaHome home = PautaOracleHome.getHome();
           // No podeLancarPauta check is made first; a caller that needs it must call it before
           // this.
           home.updateLancarPauta(codPauta);
    }
    
	
    /* (non-Javadoc)
	 * @see model.lnd.dao.LNDFactory#podeLancarPauta(Integer)
	 */
	public boolean podeLancarPauta(Integer codPauta) throws SQLException {
		// The pauta code is an Integer here, while the other pauta methods take it as a String.
		return PautaOracleHome.getHome().podeLancarPauta(codPauta);
	}
    
	/* (non-Javadoc)
	 * @see model.lnd.dao.LNDFactory#getDescLocalExame(Integer)
	 */
	public String getDescLocalExame(Integer codLocalExame) throws SQLException {
		// Looks up the exam location description by its numeric code.
		return PautaOracleHome.getHome().findDescLocalExame(codLocalExame);
	}

	/** (non-Javadoc)
	 * @see model.lnd.dao.LNDFactory#getAlunosOfPauta(String, String, util.sql.OrderByClause)
	 */
	public ArrayList<AlunoPautasData> getAlunosOfPauta(String codPauta,String resumirNomeAluno, OrderByClause orderBy)
	throws SQLException
	{
        AlunoPautaHome home = AlunoPautaOracleHome.getHome();
        // resumirNomeAluno picks the name form for each student, and orderBy, such as one from
        // getNewOrderByClause, sets the row order.
        return home.findAlunoPauta(codPauta, resumirNomeAluno,orderBy);
	}

	/** (non-Javadoc)
	 * @see model.lnd.dao.LNDFactory#getAlunosForPrintOfPauta(String, String, String, util.sql.OrderByClause)
	 */
	public ArrayList<AlunoPautasData> getAlunosForPrintOfPauta(String codPauta,String resumirNomeAluno, String notaMinimaImpressao, OrderByClause orderBy)
	throws SQLException
	{
        AlunoPautaHome home = AlunoPautaOracleHome.getHome();
        // notaMinimaImpressao is forwarded as a string, together with the same name form and sort
        // order as getAlunosOfPauta.
        return home.findAlunoPautaImpressao(codPauta, resumirNomeAluno, notaMinimaImpressao ,orderBy);
	}

	
    /**
     * @see model.lnd.dao.LNDFactory#updateAlunoPauta(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public void updateAlunoPauta(String codPauta,String codLectivo,String codDuracao,String codDiscip,String codGruAva,String codAvalia, 
        		String codCurso, String codAluno, String numNota, String dtNota, String codStaEpo,String codStatus)
    throws SQLException
    {
        AlunoPautaHome home = AlunoPautaOracleHome.getHome();
        // The first eight arguments identify the student's evaluation, and the last four carry the
        // new grade, date, época status and status code.
        home.updateAvaliacao(codPauta,codLectivo,codDuracao,codDiscip,codGruAva,codAvalia, 
        		codCurso, codAluno, numNota, dtNota, codStaEpo,codStatus);
    }
    
    /**
     * @see model.lnd.dao.LNDFactory#updateAlunoPautaLancada(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public void updateAlunoPautaLancada(String codPauta,String codLectivo,String codDuracao,String codDiscip,String codGruAva,String codAvalia, 
    		String codCurso, String codAluno)
    throws SQLException
    {
        AlunoPautaHome home = AlunoPautaOracleHome.getHome();
        // Unlike updateAlunoPauta, only the eight identifying keys are passed, and the call goes
        // to updateInicializarAvaliacao with no grade values.
        home.updateInicializarAvaliacao(codPauta,codLectivo,codDuracao,codDiscip,codGruAva,codAvalia, 
        		codCurso, codAluno);
    }

    /**
     * @see model.lnd.dao.LNDFactory#getAlunoPautaByID(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String,java.lang.String,java.lang.String)
     */
    public AlunoPautasData getAlunoPautaByID(String codPauta,String codLectivo,String codDuracao,String codDiscip,String codGruAva,String codAvalia, 
    		String codCurso, String codAluno, String resumirNomeAluno)
    throws SQLException
    {
        AlunoPautaHome home = AlunoPautaOracleHome.getHome();
        // Uses the same eight keys as the two update methods plus resumirNomeAluno for the name
        // form.
        return home.findAlunoByID(codPauta,codLectivo,codDuracao,codDiscip,codGruAva,codAvalia, 
        		codCurso, codAluno,resumirNomeAluno);
    }
	
	/**(non-Javadoc)
	 * 
	 * @see model.lnd.dao.LNDFactory#getLNDConfiguracao()
	 */
	public ConfiguracaoData getLNDConfiguracao()
	throws SQLException
	{
        // Configuration is read from the database on every call; nothing is cached in this
        // factory.
        ConfiguracaoHome home = ConfiguracaoOracleHome.getHome();
        return home.findConfiguracao();
	}

}
