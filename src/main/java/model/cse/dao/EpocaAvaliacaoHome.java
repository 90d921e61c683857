package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Classe responsável pelas seleccoes e/ou actualizações da tabela <code>cse.t_tbepoava</code>.
 * 
 */
public abstract class EpocaAvaliacaoHome extends DaoHome<EpocaAvaliacaoData> {
	
	// class of the data object related to the home
	protected static final Class<EpocaAvaliacaoData> DATA_OBJECT_CLASS = EpocaAvaliacaoData.class; 
	
	
	/**
	 * These values are the column aliases used in the SQL of EpocaAvaliacaoOracleHome, so a
	 * constant and its alias must stay spelled alike. CdGruAvaForm carries a description text, not
	 * a code.
	 */
	public static final String FIELD_CD_GRU_AVA = "CdGruAva";
	public static final String FIELD_CD_AVALIA = "CdAvalia";
	public static final String FIELD_CD_EMOLUMENTO = "CdEmolumento";
	public static final String FIELD_DS_EMOLUMENTO = "DsEmolumento";
	public static final String FIELD_CD_GRU_AVA_FORM = "CdGruAvaForm";
	/**
	 * CdEmolumento and CdEmolEst each get a matching description, DsEmolumento and DsEmolEst, read
	 * through the same database function.
	 */
	public static final String FIELD_CD_EMOL_EST = "CdEmolEst";
	public static final String FIELD_DS_EMOL_EST = "DsEmolEst";
	public static final String FIELD_CD_PUBLICA = "CdPublica"; 
	
	/**
	 * Campo referente ao campo cd_melhoria.
	 */
	public static final String FIELD_CD_MELHORIA = "CodMelhoria"; 
	
	/**
	 * Campo referente ao campo cd_revisao_nota.
	 */
	public static final String FIELD_CD_REVISAO_NOTA = "CdRevisaoNota"; 
	
	/**
	 * Campo referente ao campo cd_validacao_web.
	 */
	public static final String FIELD_CD_VALIDACAO_WEB = "CdValidacaoWeb"; 
	
	/**
	 * Campo referente ao campo anula_web.
	 */
	public static final String FIELD_ANULA_WEB = "AnulaWeb"; 
	
	/**
	 * Only findById selects EMOL_UNICO under this alias. Objects from findAll or
	 * findByCursoAndAluno leave it unset.
	 */
	public static final String FIELD_EMOLUMENTO_UNICO_ANO_LECTIVO = "EmolumentoUnicoAnoLectivo";
	

	/**
	 * Realiza a query de todas as Epocas na tabela <code>cse.t_tbepoava</code>. 
	 * @return Array com os dados.
	 * @throws SQLException
	 */
	public abstract ArrayList<EpocaAvaliacaoData> findAll() throws SQLException;
	/**
	 * Realiza a query para as Epocas de um aluno atraves da tabela <code>avaluno</code>. 
	 * @param codCurso codigo do curso.
	 * @param codAluno codido do aluno.
	 * @param codAnoLectivo ano lectivo.
	 * @param codPeriodo periodo.
	 * @return Array
	 * @throws SQLException
	 */
	public abstract ArrayList<EpocaAvaliacaoData> findByCursoAndAluno(Integer codCurso, Long codAluno, String codAnoLectivo,String codPeriodo) throws SQLException;
	
	/**
	 * Realiza a query de uma Epoca a partir do seu id. 
	 * @param cdGruAva Primeiro identificador
	 * @param cdAvalia Segundo identificador
	 * @return <code>EpocaAvaliacaoData</code> Representa a Epoca.
	 * @throws SQLException
	 */
	public abstract EpocaAvaliacaoData findById(Integer cdGruAva, Integer cdAvalia) throws SQLException;
	
	/**
	 * Permite actualizar EpocaAvaliacaoData
	 * @param epoca
	 * @throws SQLException
	 */
	public abstract void updateEpocaById(EpocaAvaliacaoData epoca) throws SQLException;

}
