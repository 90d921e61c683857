/*
 * Maintains document groups in CXA.T_GRUPOS_DOCUMENTOS: counts, lists, single finds, delete,
 * insert and update. Reads pass through list, which nests the query ordered by description inside
 * CXAOracleQueries.list and maps rows with the inherited curListRowsData, whose curRowData turns
 * null columns into empty text. Writes reverse that: toText and toInteger turn empty text back
 * into null before binding, so a field read as empty is stored as NULL again. Insert takes the
 * next code from the current maximum while holding the instance's lock.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.GrupoDocumentoData;

import util.sql.OrderByClause;

/**
 * Oracle implementation of the document group DAO, used through the single instance returned by
 * getHome. Every method opens its own connection and closes it before returning.
 */
public class GrupoDocumentoOracleHome extends GrupoDocumentoHome {

	/**
	 * Created when the class loads; getHome returns it, and its monitor guards
	 * insertGrupoDocumento.
	 */
	private static GrupoDocumentoOracleHome instance = new GrupoDocumentoOracleHome();

	/**
	 * The aliases name the GrupoDocumentoData properties the row mapping fills; a null column such
	 * as CD_GRUPO_PAI arrives as "".
	 */
	private static final String Q_FIND_ALL = "select CD_GRUPO_DOCUMENTO as CodGrupo, DESCRICAO as Descricao, RESUMO as Resumo, "
			+ "SIGLA as Sigla, CD_GRUPO_PAI as CodGrupoPai, PUBLICO as Publico, TEMPO_EXECUCAO as TempoExecucao, "
			+ "CD_FUNCIONARIO_NOTIFICAR as CodFuncionarioNotificar, LIMITE_DIAS as LimiteDias "
			+ "from CXA.T_GRUPOS_DOCUMENTOS";
	/**
	 * The pattern is used as given and matched case-insensitively, so any wildcards must already
	 * be in it.
	 */
	private static final String Q_FIND_BY_DESCRICAO = Q_FIND_ALL + " where upper(DESCRICAO) like upper(?)";
	private static final String Q_FIND_BY_COD = Q_FIND_ALL + " where CD_GRUPO_DOCUMENTO = ?";
	/**
	 * Ordem por omissao das listas: a descricao. Uma OrderByClause com propriedades reordena por
	 * fora.
	 */
	private static final String Q_ORDER_DESCRICAO = " order by DESCRICAO";
	private static final String Q_COUNT_ALL = "select count(*) from CXA.T_GRUPOS_DOCUMENTOS";
	/**
	 * Uses the same filter as Q_FIND_BY_DESCRICAO, so a count matches the length of the unpaged
	 * list for the same pattern.
	 */
	private static final String Q_COUNT_BY_DESCRICAO = Q_COUNT_ALL + " where upper(DESCRICAO) like upper(?)";
	/**
	 * The row count is discarded by deleteGrupoDocumento, so deleting a code that does not exist
	 * changes nothing and raises no error.
	 */
	private static final String Q_DELETE = "delete from CXA.T_GRUPOS_DOCUMENTOS where CD_GRUPO_DOCUMENTO = ?";
	/**
	 * NVL gives 1 for an empty table; with groups numbered 1 to 7 the next code is 8.
	 */
	private static final String Q_FIND_NEXT_COD = "select NVL(MAX(CD_GRUPO_DOCUMENTO)+1, 1) from CXA.T_GRUPOS_DOCUMENTOS";
	/**
	 * Nine placeholders, bound in the order of the column list, starting with the new code.
	 */
	private static final String Q_INSERT = "insert into CXA.T_GRUPOS_DOCUMENTOS (CD_GRUPO_DOCUMENTO, DESCRICAO, RESUMO, SIGLA, "
			+ "CD_GRUPO_PAI, PUBLICO, TEMPO_EXECUCAO, CD_FUNCIONARIO_NOTIFICAR, LIMITE_DIAS) values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * The code comes last, for the where clause, after the eight values being set.
	 */
	private static final String Q_UPDATE = "update CXA.T_GRUPOS_DOCUMENTOS set DESCRICAO = ?, RESUMO = ?, SIGLA = ?, "
			+ "CD_GRUPO_PAI = ?, PUBLICO = ?, TEMPO_EXECUCAO = ?, CD_FUNCIONARIO_NOTIFICAR = ?, LIMITE_DIAS = ? "
			+ "where CD_GRUPO_DOCUMENTO = ?";

	public static GrupoDocumentoOracleHome getHome() {
		return instance;
	}

	/**
	 * Binds params in order and maps each row; every list keeps the description order unless
	 * orderBy reorders it.
	 */
	private ArrayList<GrupoDocumentoData> list(String query, OrderByClause orderBy, Object... params) throws SQLException {
		return CXAOracleQueries.list(query, Q_ORDER_DESCRICAO, orderBy, resSet -> curListRowsData(resSet, DATA_OBJECT_CLASS), params);
	}

	public long countAllGruposDocumento() throws SQLException {
		return CXAOracleQueries.count(Q_COUNT_ALL);
	}

	public long countGruposDocumentoByDescricao(String descricao) throws SQLException {
		return CXAOracleQueries.count(Q_COUNT_BY_DESCRICAO, descricao);
	}

	public void deleteGrupoDocumento(Integer codGrupo) throws SQLException {
		CXAOracleQueries.update(Q_DELETE, codGrupo);
	}

	public ArrayList<GrupoDocumentoData> findAllGruposDocumento(OrderByClause orderBy) throws SQLException {
		return list(Q_FIND_ALL, orderBy);
	}

	public GrupoDocumentoData findGrupoDocumento(Integer codGrupo) throws SQLException {
		// A null orderBy runs the query unwrapped; the first row is returned, or null if none.
		ArrayList<GrupoDocumentoData> res = list(Q_FIND_BY_COD, null, codGrupo);
		return res.isEmpty() ? null : res.get(0);
	}

	public ArrayList<GrupoDocumentoData> findGruposDocumentoByDescricao(String descricao, OrderByClause orderBy)
			throws SQLException {
		return list(Q_FIND_BY_DESCRICAO, orderBy, descricao);
	}

	public Integer insertGrupoDocumento(GrupoDocumentoData grupo) throws SQLException {
		// O codigo seguinte e a insercao correm sob o mesmo lock, como em DocumentoOracleHome.
		synchronized (this) {
			// count returns a long and is narrowed to int, which holds the value as long as the
			// maximum stays within int range.
			Integer codGrupo = Integer.valueOf((int) CXAOracleQueries.count(Q_FIND_NEXT_COD));
			// toText("") and toInteger("") give null, and toInteger(" 12 ") gives 12; text that is
			// not a number makes Integer.valueOf throw NumberFormatException before anything is
			// inserted. Descricao is passed unchanged.
			CXAOracleQueries.update(Q_INSERT, codGrupo, grupo.getDescricao(), CXAOracleQueries.toText(grupo.getResumo()),
					CXAOracleQueries.toText(grupo.getSigla()), CXAOracleQueries.toInteger(grupo.getCodGrupoPai()),
					CXAOracleQueries.toText(grupo.getPublico()), CXAOracleQueries.toInteger(grupo.getTempoExecucao()),
					CXAOracleQueries.toInteger(grupo.getCodFuncionarioNotificar()),
					CXAOracleQueries.toInteger(grupo.getLimiteDias()));
			return codGrupo;
		}
	}

	public void updateGrupoDocumento(GrupoDocumentoData grupo) throws SQLException {
		// Converts the fields as the insert does, then binds the group's code last to match the
		// where clause; an update that finds no row changes nothing.
		CXAOracleQueries.update(Q_UPDATE, grupo.getDescricao(), CXAOracleQueries.toText(grupo.getResumo()),
				CXAOracleQueries.toText(grupo.getSigla()), CXAOracleQueries.toInteger(grupo.getCodGrupoPai()),
				CXAOracleQueries.toText(grupo.getPublico()), CXAOracleQueries.toInteger(grupo.getTempoExecucao()),
				CXAOracleQueries.toInteger(grupo.getCodFuncionarioNotificar()), CXAOracleQueries.toInteger(grupo.getLimiteDias()),
				Integer.valueOf(grupo.getCodGrupo()));
	}
}
