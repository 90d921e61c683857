package model.lnd.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.lnd.AlunoPautasData;
import model.lnd.ConfiguracaoData;
import model.lnd.PautaData;

import util.sql.OrderByClause;

/**
 * Interface para uma fábrica de camadas de interacção c/ BD de dados do LND.
 *  
 */
public interface LNDFactory 
{
	//----------------------------------------------
	//		Métodos para manipulação de estruturas base de dados
	//----------------------------------------------
	public OrderByClause getNewOrderByClause(int maxProps);
	
	//----------------------------------------------
	//		Métodos para manipulação de objectos Pauta
	//----------------------------------------------
	/**
	 * Devolve os dados da pauta dada
	 * 
	 * @param codPauta id da pauta a procurar 
	 * @return os dados da pauta ou <code>null</code> caso não tenha sido encontrada
	 * @throws SQLException
	 */
	public PautaData getPauta(String codPauta)
	throws SQLException;
	
	/**
     * Devolve os dados do docente dado
     * 
     * @param codDocente bi docente
     * @param codLectivo ano lectivo da procura
     * @param codDuracao duracao da disciplina
     * @return os dados da disciplinas lecionadas por um docente num ano lectivo ou <code>null</code> caso não tenha sido encontrada
     * @throws SQLException
     */
    public ArrayList<PautaData> getDisciplinasPauta(String codDocente,String codLectivo,String codDuracao,String codDepartamento,String cdPautaLancada)
    throws SQLException;
    

    /**
     * Devolve as turmas disciplinas de um docente num ano lectivo dado
     * 
     * 
     * @param codDocente bi docente
     * @param codLectivo ano lectivo da procura
     * @param codDuracao semestre  da disciplina
     * @param codDiscip cod da disciplinas lecionada
     *  
     * @return as turmas que lecionada a disciplina referida ou <code>null</code> caso não tenha sido encontrada
     * @throws SQLException
     */
    public ArrayList<PautaData> getTurmasDisciplinasPauta(String codDocente,String codLectivo,String codDuracao,String codDiscip,String cdPautaLancada)
    throws SQLException;
    
	
    /**
     * Devolve a epoca , turma e os cursos onde a disciplina é leccionada em  um ano lectivo dado
     * 
     * 
     * @param codDocente bi docente
     * @param codLectivo ano lectivo da procura
     * @param codDuracao semestre  da disciplina
     * @param codDiscip cod da disciplinas lecionada
     * @param codTurma turma onde se lecciona a disciplina referida
     *  
     * @return as turmas que lecionada a disciplina referida ou <code>null</code> caso não tenha sido encontrada
     * @throws SQLException
     */
    public ArrayList<PautaData> getEpocaTurmaDiscp(String codDocente,String codLectivo,String codDuracao,String codDiscip,String codTurma,String codCursoPauta,String cdPautaLancada)
    throws SQLException;
    
    /**
     * Marca  a pauta referida como lancada
     * 
     * 
     * @param codPauta pauta a marcar
     * 
     * @throws SQLException
     */
    public void lancarPauta(String codPauta)
    throws SQLException;
    
    /**
     * Devolve os dados dos alunos na pauta dada
     * 
     *  
     * @param codPauta pauta a procurar
     * @param resumirNomeAluno tipo de nome pretendido para os alunos 
     * 
     * @return os dados da pauta ou <code>null</code> caso não tenha sido encontrada
     * @throws SQLException
     */
    public ArrayList<AlunoPautasData> getAlunosOfPauta(String codPauta, String resumirNomeAluno, OrderByClause orderBy)
    throws SQLException;

    /**
     * Devolve os dados dos alunos na pauta dada para impressao
     * 
     *  
     * @param codPauta pauta a procurar
     * @param resumirNomeAluno tipo de nome pretendido para os alunos 
     * @param notaMinimaImpressao nota minima requerida para os alunos estarem na impressao
     * 
     * @return os dados da pauta ou <code>null</code> caso não tenha sido encontrada
     * @throws SQLException
     */
    public ArrayList<AlunoPautasData> getAlunosForPrintOfPauta(String codPauta, String resumirNomeAluno, String notaMinimaImpressao, OrderByClause orderBy)
    throws SQLException;
    
    /**
     * Altera a nota do aluno na BD.
     *  
     * @param numNota numéricas
     * @param dtNota data da avaliação.
     * @param codStatus código do status do alnuo na avaliação (enrolar, somente avaliar,  ...).
     * @param codAluno id do aluno. 
     * @throws SQLException
     */
    public void updateAlunoPauta(String codPauta,String codLectivo,String codDuracao,String codDiscip,String codGruAva,String codAvalia, 
    		String codCurso, String codAluno, String numNota, String dtNota,String codStaEpo,String codStatus)
    throws SQLException;
    
    /**
     * Altera a nota do aluno na BD.
     *  
     * @param codAluno id do aluno. 
     * @throws SQLException
     */
    public void updateAlunoPautaLancada(String codPauta,String codLectivo,String codDuracao,String codDiscip,String codGruAva,String codAvalia, 
    		String codCurso, String codAluno)
    throws SQLException;
    
    /**
     * Devolve o aluno dado
     * 
     *  
     * @param codLectivo ano lectivo da pauta.
     * @param codDuracao duração da disciplina.
     * @param codDiscip código da disciplina da pauta.
     * @param codCurso código do curso acedido pelo aluno.
     * @param codAluno identificador do aluno. 
     * @param resumirNomeAluno tipo de nome a considerar para o aluno.
     * @return os dados do alunoe ou <code>null</code> caso não tenha sido encontrada
     * @throws SQLException
     */
    public AlunoPautasData getAlunoPautaByID(String codPauta,String codLectivo,String codDuracao,String codDiscip,String codGruAva,String codAvalia, 
    		String codCurso, String codAluno, String resumirNomeAluno)
    throws SQLException;

    //----------------------------------------------
	//		Métodos para manipulação dos Dados de Configuração
	//----------------------------------------------
    /**
     * Devolve os dados de configuração do LND.
     *  
     * @return os dados da configuração ou <code>null</code> caso não tenha sido encontrada
     * @throws SQLException
     */
    public ConfiguracaoData getLNDConfiguracao()
    throws SQLException;
    
    /**
     * Verifica se a pauta (dada através do código da pauta) pode ser lançada.
     * 
     *  
     * @return <code>true</code> caso todos os estudantes tenham nota de avaliação;
     * <code>false</code> contrário. 
     * @throws SQLException
     */
    public boolean podeLancarPauta(Integer codPauta)
    throws SQLException;
    
    /**
     * Devolve a descrição de um local do exame a partir do respectivo código.
     * 
     * @param codLocalExame identificador do local do exame.
     * @return descrição do local.
     * @throws SQLException
     */
    public String getDescLocalExame(Integer codLocalExame)
    throws SQLException;
}
