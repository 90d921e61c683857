/*
 * Declares the operations on csh.t_ocupacoes rows: two lookups that return OcupacoesData and three
 * write operations, all implemented against the database by a subclass. The FIELD_ constants are
 * the column aliases that the subclass's selects use, so the row helpers in DaoHome see the same
 * names as this declaration.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.sql.Timestamp;

import model.dao.DaoHome;

public abstract class OcupacoesHome extends DaoHome<OcupacoesData> {

	protected static final Class<OcupacoesData> DATA_OBJECT_CLASS = OcupacoesData.class;

	/** fields found in csh.t_ocupacoes table from DB as constants */
	public static final String FIELD_AULA_MARCADA = "AulaMarcada";
	public static final String FIELD_CAMPO_REFERENCIA = "CampoReferencia";
	public static final String FIELD_CD_TIPO_OCUPACAO = "CdTipoOcupacao";
	public static final String FIELD_DT_OCUPACAO = "DtOcupacao";
	public static final String FIELD_DURACAO = "Duracao";
	public static final String FIELD_GERACAO_AUTOMATICA = "GeracaoAutomatica";
	public static final String FIELD_NR_AULA = "NrAula";
	public static final String FIELD_NR_MARCACAO = "NrMarcacao";
	public static final String FIELD_NR_OCUPACAO = "NrOcupacao";
	public static final String FIELD_OBSERVACOES = "Observacoes";
	public static final String FIELD_TOTAL_CELULAS = "TotalCelulas";
	public static final String FIELD_UTILIZADOR = "Utilizador";
	
	public abstract void associarSituacaoMarcacao(Long campoReferencia, String dtOcupacao, Long nrOcupacaoaula, String estado) throws SQLException;
	
	public abstract void desMarcarAlocacao(Long campoReferencia, String dtOcupacao, Long NrOcupacao)
			throws SQLException;
	
	/**
	 * A row is identified by campo_referencia, dt_ocupacao and nr_ocupacao together; the Oracle
	 * subclass returns null when nothing matches.
	 */
	public abstract OcupacoesData findById(Long campoReferencia, Timestamp dtMarcacao, Integer nrOcupacacao)
			throws SQLException;

	/**
	 * rowId is matched against the table's ROWID pseudo-column rather than the three-column key.
	 */
	public abstract OcupacoesData findByRowId(String rowId) throws SQLException;
	
	/**
	 * Returns the number the database produces for the new allocation. The first date arrives as a
	 * Timestamp here, while the other two write methods take their date as a string in DD-MM-YYYY
	 * form.
	 */
	public abstract Long marcarAlocacao(Integer cdInstituicao, String cdLectivo, Integer diaSemana, Integer horaInicio, Timestamp dtPrimeiraMarcacao,
			Integer totalCelulas, Integer duracaoAula, Integer cdFuncResponsavel, Integer cdEspaco,
			Integer cdTipoMarcacao) throws SQLException;
	
	
}
