package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Abstract access layer for HistAlunoData rows, and the concrete subclass supplies the queries.
 * The look-ups take typed keys (Integer course, Long student, String access), while HistAlunoData
 * returns every value as a String, so callers convert between the two.
 */
public abstract class HistAlunoHome extends DaoHome<HistAlunoData> {
	
	//ALUNO REGULAR
	public static final String FIELD_CD_ACESSO = "CdAcesso";
	/**
	 * Each constant's value is a HistAlunoData property name with its first letter in upper case,
	 * which matches the getter and setter suffix. For example, "CdAluno" pairs with getCdAluno. If
	 * a property is renamed and its constant is not, the two no longer match.
	 */
	public static final String FIELD_CD_ALUNO = "CdAluno";
	public static final String FIELD_CD_ASCUR = "CdASCur";
	public static final String FIELD_CD_CICLO = "CdCiclo";
	public static final String FIELD_CD_CURSO = "CdCurso";
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_CD_LECTIVO_FMT = "CdLectivoFmt";
	public static final String FIELD_CD_PESPECIAL = "CdPespecial";
	public static final String FIELD_CD_PLANO = "CdPlano";
	public static final String FIELD_CD_RAMO = "CdRamo";
	public static final String FIELD_CD_REGIME = "CdRegime";
	public static final String FIELD_DS_INSTITUIC = "DsInstituic";
	public static final String FIELD_DS_PLANO = "DsPlano";
	public static final String FIELD_DS_RAMO = "DsRamo";
	public static final String FIELD_DT_MATRICULA = "DtMatricula";
	public static final String FIELD_NR_ANOS_FREQ = "NrAnosFreq";
	public static final String FIELD_NR_CRE_APR = "NrCreApr";
	public static final String FIELD_NR_CRE_EUR = "NrCreEur";
	public static final String FIELD_NR_CRE_EUR_APR = "NrCreEurApr";
	public static final String FIELD_NR_CRE_EUR_INS = "NrCreEurIns";
	public static final String FIELD_NR_CRE_EUR_REP = "NrCreEurRep";
	public static final String FIELD_NR_CRE_INS = "NrCreIns";
	public static final String FIELD_NR_CRE_REP = "NrCreRep";
	public static final String FIELD_NR_CREDITO = "NrCredito";
	public static final String FIELD_NR_DIS_APR = "NrDisApr";
	public static final String FIELD_NR_DIS_INS = "NrDisIns";
	public static final String FIELD_NR_DIS_REP = "NrDisRep";	
	public static final String FIELD_NR_DISCIP = "NrDiscip";
	/**
	 * The constant name drops the Cd prefix, but its value keeps it, matching getCdProtegido.
	 */
	public static final String FIELD_PROTEGIDO = "CdProtegido";
	public static final String FIELD_TURMA_UNICA = "TurmaUnica";
	
	/**
	 * This is an instance field rather than a static one, so every home object carries its own
	 * reference to the data class it returns.
	 */
	protected final Class<HistAlunoData> DATA_OBJECT_CLASS = HistAlunoData.class;
	
	/**
	* Obtem o histórico do aluno através do acesso
	* @param cdAcesso Identificador do acesso
	* @param cdCurso Identificador do curso
	* @param cdAluno Identificador do aluno
	* @return A linha da tabela com histórico do aluno de acordo com o critério de pesquisa.
	*/	
	public abstract HistAlunoData findHistAlunoById(String cdAcesso, Integer cdCurso, Long cdAluno) throws SQLException;
	
	/**
	* Devolve um resultado formatado da query com todos os hitóricos do aluno
	* @param cdCurso Identificador do curso
	* @param cdAluno Identificador do aluno
	* @return ArrayList formatado de acordo com a query
	*/
	public abstract ArrayList<HistAlunoData> findAllByCursoAluno(Integer cdCurso, Long cdAluno) throws SQLException;
	
	/**
	* Devolve o ArrayList de todos os acessos(Matriculas, Provas especiais, exames de acesso)
	* @param pCdCurso Identificador do curso
	* @param pCdAluno Identificador do  aluno
	* @param pCdLectivo Identificador do ano lectivo
	* @param pCdCiclo Identificador do ano
	* @return ArrayList 
	*/
	public abstract ArrayList<HistAlunoData> findAllMatriculas(Integer pCdCurso, Long pCdAluno, Integer pCdLectivo, Integer pCdCiclo) throws SQLException;
	
	/**
	* Devolve o ArrayList de todos os acessos(Matriculas, Provas especiais, exames de acesso)
	* @param cdCurso Identificador do curso
	* @param cdAluno Identificador do  aluno
	* @param cdLectivo Identificador do ano lectivo
	* @param cdCiclo Identificador do ano
	* @param cdRamo Identificador do ramo
	* @return ArrayList 
	*/
	public abstract ArrayList<HistAlunoData> findAllMatriculas(Integer cdCurso, Long cdAluno, Integer cdLectivo, Integer cdCiclo,Integer cdRamo) throws SQLException;
		
	/**
	* Encontra o acesso anterior ao acesso pedido.
	* @param pCdAcesso Identificador do acesso
	* @param pCdCurso Identificador do curso
	* @param pCdAluno Identificador do aluno
	* @return Retorna o acesso anterior
	*/
	public abstract HistAlunoData findPreviousHistorico(String pCdAcesso, Integer pCdCurso, Long pCdAluno) throws SQLException;
	
	/**
	* Devolve todos os arrays dos acessos do curso
	* @return the all asCur
	*/		
	public abstract ArrayList<HistAlunoData> findAllAsCur() throws SQLException;
	
	/**
	* Calcula o número de anos frequentados pelo aluno.
	* @param cdCurso Identificador do curso
	* @param cdAluno Identificador do aluno
	* @return Número de anos frequentados 
	*/
	public abstract int calcAnosFrequentados(Integer cdCurso, Long cdAluno) throws SQLException;

	/**
	* Calcula a diferença de anos frequentados pelo aluno.
	* @param cdCurso Identificador do curso
	* @param cdAluno Identificador do aluno
	* @return Número de anos frequentados 
	*/
	public abstract int calcDifAnosFrequentados(Integer cdCurso, Long cdAluno) throws SQLException;

	/**
	 * Calcular os totais do curso e actualiza esses valores no histórico
	 * @param cdCurso Identificador do curso
	 * @param cdAluno Identificador do aluno
	 * @throws SQLException 
	 * 
	 */
	public abstract void actualizaTotais(Integer cdCurso,Long cdAluno) throws SQLException;

	/**
	 * Obtem os totais do histórico do aluno
	 * @param cdCurso Identificador do curso
	 * @param cdAluno Identificador do aluno
	 * @throws SQLException 
	 * 
	 */
	public abstract HistAlunoData getTotalsHistAluno(Integer cdCurso,Long cdAluno) throws SQLException;
	

}
