/*
 * Reads and writes the sebenta rows of CXA.T_SEBENTAS in Oracle by passing fixed SQL texts and
 * their parameters to CXAOracleQueries. Reads go through the private list helper, whose row mapper
 * reaches the curRowData override in SebentaHome, so null columns come back as empty text. Writes
 * bind the codes in the order of each statement's placeholders.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.SebentaData;

import util.sql.OrderByClause;

/**
 * Oracle implementation of the sebenta DAO, used through the single instance returned by getHome.
 * Every method opens its own connection and closes it before returning.
 */
public class SebentaOracleHome extends SebentaHome {

	/**
	 * Created when the class loads and shared by every caller of getHome.
	 */
	private static SebentaOracleHome instance = new SebentaOracleHome();

	/**
	 * As descricoes vem de subconsultas, por isso uma sebenta sem curso, plano, ramo ou disciplina
	 * (ou com um codigo que nao existe) tem essa descricao vazia.
	 */
	private static final String Q_FIND_ALL = "select SEB.CD_DOCUMENTO as CodDocumento, DOC.DESCRICAO as Documento, "
			+ "SEB.CD_CURSO as CodCurso, (select C.NM_CURSO from CSE.T_CURSOS C where C.CD_CURSO = SEB.CD_CURSO) as Curso, "
			+ "SEB.CD_PLANO as CodPlano, (select P.NM_PLANO from CSE.T_PLANOS P where P.CD_CURSO = SEB.CD_CURSO "
			+ "and P.CD_PLANO = SEB.CD_PLANO) as Plano, "
			+ "SEB.CD_RAMO as CodRamo, (select R.NM_RAMO from CSE.T_RAMOS R where R.CD_CURSO = SEB.CD_CURSO "
			+ "and R.CD_PLANO = SEB.CD_PLANO and R.CD_RAMO = SEB.CD_RAMO) as Ramo, "
			+ "SEB.CD_DISCIP as CodDisciplina, (select D.DS_DISCIP from CSE.T_TBDISCIP D where D.CD_DISCIP = SEB.CD_DISCIP) "
			+ "as Disciplina from CXA.T_SEBENTAS SEB, CXA.T_DOCUMENTOS_CXA DOC where DOC.CD_DOCUMENTO = SEB.CD_DOCUMENTO";
	/**
	 * Starts with " and " because Q_FIND_ALL already ends in the join condition of its where
	 * clause; the document code fills the only placeholder.
	 */
	private static final String Q_FIND_BY_DOC = Q_FIND_ALL + " and SEB.CD_DOCUMENTO = ?";
	private static final String Q_ORDER = " order by DOC.DESCRICAO";
	/**
	 * Counts every row of CXA.T_SEBENTAS, whereas Q_FIND_ALL returns only rows with a matching
	 * CXA.T_DOCUMENTOS_CXA row, so the count can exceed the size of the list.
	 */
	private static final String Q_COUNT_ALL = "select count(*) from CXA.T_SEBENTAS";
	private static final String Q_DELETE = "delete from CXA.T_SEBENTAS where CD_DOCUMENTO = ?";
	private static final String Q_INSERT = "insert into CXA.T_SEBENTAS (CD_DOCUMENTO, CD_CURSO, CD_PLANO, CD_RAMO, CD_DISCIP) "
			+ "values (?, ?, ?, ?, ?)";
	private static final String Q_UPDATE = "update CXA.T_SEBENTAS set CD_CURSO = ?, CD_PLANO = ?, CD_RAMO = ?, CD_DISCIP = ? "
			+ "where CD_DOCUMENTO = ?";

	public static SebentaOracleHome getHome() {
		return instance;
	}

	private ArrayList<SebentaData> list(String query, OrderByClause orderBy, Object... params) throws SQLException {
		// curListRowsData calls the overridden curRowData for each row; Q_ORDER and the caller's
		// orderBy are both handed to CXAOracleQueries.list.
		return CXAOracleQueries.list(query, Q_ORDER, orderBy, resSet -> curListRowsData(resSet, DATA_OBJECT_CLASS), params);
	}

	public long countAllSebentas() throws SQLException {
		return CXAOracleQueries.count(Q_COUNT_ALL);
	}

	public void deleteSebenta(Integer codDocumento) throws SQLException {
		CXAOracleQueries.update(Q_DELETE, codDocumento);
	}

	public ArrayList<SebentaData> findAllSebentasDescricoes(OrderByClause orderBy) throws SQLException {
		return list(Q_FIND_ALL, orderBy);
	}

	public SebentaData findSebenta(Integer codDocumento) throws SQLException {
		// Passes no orderBy and keeps the first row, giving null when the document has no sebenta
		// or no matching document row.
		ArrayList<SebentaData> res = list(Q_FIND_BY_DOC, null, codDocumento);
		return res.isEmpty() ? null : res.get(0);
	}

	public void insertSebenta(SebentaData sebenta) throws SQLException {
		CXAOracleQueries.update(Q_INSERT, Integer.valueOf(sebenta.getCodDocumento()),
				CXAOracleQueries.toInteger(sebenta.getCodCurso()), CXAOracleQueries.toInteger(sebenta.getCodPlano()),
				CXAOracleQueries.toInteger(sebenta.getCodRamo()), CXAOracleQueries.toInteger(sebenta.getCodDisciplina()));
	}

	public void updateSebenta(SebentaData sebenta) throws SQLException {
		// The document code goes last because it fills the where placeholder, after the four codes
		// of the set clause.
		CXAOracleQueries.update(Q_UPDATE, CXAOracleQueries.toInteger(sebenta.getCodCurso()),
				CXAOracleQueries.toInteger(sebenta.getCodPlano()), CXAOracleQueries.toInteger(sebenta.getCodRamo()),
				CXAOracleQueries.toInteger(sebenta.getCodDisciplina()), Integer.valueOf(sebenta.getCodDocumento()));
	}
}
