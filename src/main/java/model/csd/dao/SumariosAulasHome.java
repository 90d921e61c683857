/*
 * Declares the data-access contract for SumariosAulasData records: finders, insert, update, state
 * change, removal, next-code lookup, preparation of a new record, extension of the limit date and
 * a count, all able to throw SQLException. It also holds the column alias names, whose values
 * equal SumariosAulasData property names.
 */
package model.csd.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class SumariosAulasHome  extends DaoHome<SumariosAulasData> {

	public abstract ArrayList<SumariosAulasData> findAllSumariosAula() throws SQLException;
	public abstract SumariosAulasData findSumariosAulaById(Integer cdSumario) throws SQLException;
	public abstract void update(SumariosAulasData sumariosAulasData) throws SQLException;
	public abstract Integer insert(SumariosAulasData sumariosAulasData) throws SQLException;
	public abstract void updateEstado(Integer cdSumario, Integer cdEstado) throws SQLException;
	public abstract void removeSumario(Integer cdSumario) throws SQLException;
	public abstract Integer getNextSumarioCod() throws SQLException;
	/**
	 * Returns a SumariosAulasData built from mixed-type inputs (String codes, Integer counts and a
	 * Long nrAula), while the returned object holds every value as a String.
	 */
	public abstract SumariosAulasData preparaSumario(String cdTermo, String cd_discip, Integer numeroAlunos,
			String horaInicial, Long nrAula, Integer numeroAulas, String titulo, String descricao) throws SQLException;
	public abstract void extenderDataLimiteSumario(
			Integer cdSumario, 
			Integer cdFuncExtendDataLim, 
			Timestamp dtLimiteLanc,	
			String observacoesExtendDataLim) throws SQLException;
	/**
	 * Returns a primitive int, so an implementation cannot signal a missing value with null.
	 */
	public abstract int findTotalAlunos(String cdDiscip, String cdTermo, Integer numeroAlunos, String cdTipoAula) throws SQLException;
	
	/**
	 * StatusSumariosOracleHome shows how such a class constant is used: its DATA_OBJECT_CLASS goes
	 * to curRowData and curListRowsData.
	 */
	public static final Class<SumariosAulasData> DATA_OBJECT_CLASS = SumariosAulasData.class;
	
	// Fields name	

	public static final String FIELD_CD_SUMARIO = "CdSumario";
	public static final String FIELD_HORA_INICIAL = "HoraInicial";
	public static final String FIELD_HORA_FINAL = "HoraFinal";
	public static final String FIELD_NUMERO_ALUNOS = "NumeroAlunos";
	public static final String FIELD_NUMERO_AULA = "NumeroAula";
	public static final String FIELD_CD_TIPO_AULA = "CdTipoAula";
	public static final String FIELD_TITULO = "Titulo";
	public static final String FIELD_DESCRICAO = "Descricao";
	public static final String FIELD_IDENTIFICADOR = "Identificador";
	public static final String FIELD_KEYWORD = "Keyword";
	public static final String FIELD_BIBLIOGRAFIA = "Bibliografia";
	public static final String FIELD_LINK_AULA = "LinkAula";
	public static final String FIELD_CD_ESTADO = "CdEstado";
	public static final String FIELD_DT_LIMITE_LANC = "DtLimiteLanc";
	public static final String FIELD_CD_DOCENTE = "CdDocente";
	public static final String FIELD_CD_DISCIP = "CdDiscip";
	/**
	 * The constant names are abbreviated, but their values spell the full property names
	 * CdFuncExtendDataLim and ObservacoesExtendDataLim.
	 */
	public static final String FIELD_CD_FUNC_EXT_DT_LIM = "CdFuncExtendDataLim";
	public static final String FIELD_OBS_EXT_DT_LIM = "ObservacoesExtendDataLim";
	public static final String FIELD_DS_ESTADO = "DsEstado";
	public static final String FIELD_NR_PRESENCAS = "NrPresencas";
	public static final String FIELD_NM_DOCENTE = "NmDocente";
	public static final String FIELD_DS_DISCIP = "DsDiscip";
	public static final String FIELD_DS_TIPO_AULA = "DsTipoAula";
	
}
