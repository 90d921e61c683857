/*
 * Reads, inserts and updates the stored document of an enrolment, keyed by lectivo, matrícula
 * number and document id, on the Siges connection. getHome creates the single instance on first
 * use under the class lock. Each method opens its own connection and hands it to DaoHome's close
 * once the statement is done, which is why the read copies the bytes into memory before returning.
 */
package model.sia.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;
import model.dao.DaoHome;

/**
 * Implementação Oracle do acesso aos documentos a imprimir das matrículas
 * (sia_optico.t_documentos_imprimir).
 */
public class DocumentosImprimirOracleHome extends DaoHome<DocumentosImprimirData> {

	private static DocumentosImprimirOracleHome instance = null;

	private static final String Q_FIND = " select documento from sia_optico.t_documentos_imprimir "
			+ " where cd_lectivo = ? and nr_matricula = ? and id_documento = ? ";

	private static final String Q_INSERT = " insert into sia_optico.t_documentos_imprimir "
			+ " (cd_lectivo, nr_matricula, id_documento, documento) values (?, ?, ?, ?) ";

	private static final String Q_UPDATE = " update sia_optico.t_documentos_imprimir set documento = ? "
			+ " where cd_lectivo = ? and nr_matricula = ? and id_documento = ? ";

	public static synchronized DocumentosImprimirOracleHome getHome() {
		if (instance == null) {
			instance = new DocumentosImprimirOracleHome();
		}
		return instance;
	}

	/**
	 * Devolve o documento do lectivo, matrícula e modelo indicados, ou null se não existir. O
	 * documento é lido para memória, pelo que não depende da ligação.
	 */
	public DocumentosImprimirData findDocumento(String cdLectivo, Long cdMatricula, String id) throws SQLException {
		DocumentosImprimirData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND);
			prepStat.setString(1, cdLectivo);
			// cdMatricula is unboxed here, so a null value throws NullPointerException before the
			// query runs.
			prepStat.setLong(2, cdMatricula);
			prepStat.setString(3, id);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = new DocumentosImprimirData();
				res.setCdLectivo(cdLectivo);
				// The key is copied from the arguments, not read from the row; the matrícula is
				// kept as decimal text, so 12345L becomes "12345".
				res.setCdMatricula(cdMatricula.toString());
				res.setId(id);
				byte[] documento = resSet.getBytes(1);
				// A row whose document is null gives a data object with a null documento; no row
				// at all returns null instead.
				if (documento != null) {
					res.setDocumento(new java.io.ByteArrayInputStream(documento));
				}
			}
		} finally {
			close(prepStat, conn);
		}
		return res;
	}

	public void insertDocumento(DocumentosImprimirData data) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_INSERT);
			prepStat.setString(1, data.getCdLectivo());
			// The matrícula text must parse as a long, such as "12345"; otherwise
			// NumberFormatException is thrown after the connection is opened, and the finally
			// block still calls close.
			prepStat.setLong(2, Long.parseLong(data.getCdMatricula()));
			prepStat.setString(3, data.getId());
			// The driver reads the stream during executeUpdate, so it must stay open until this
			// call returns; no length is passed.
			prepStat.setBinaryStream(4, data.getDocumento());
			prepStat.executeUpdate();
		} finally {
			close(prepStat, conn);
		}
	}

	public void updateDocumento(DocumentosImprimirData data) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_UPDATE);
			// Parameters follow Q_UPDATE: the new document first, then the three key columns of
			// the where clause.
			prepStat.setBinaryStream(1, data.getDocumento());
			prepStat.setString(2, data.getCdLectivo());
			prepStat.setLong(3, Long.parseLong(data.getCdMatricula()));
			prepStat.setString(4, data.getId());
			prepStat.executeUpdate();
		} finally {
			close(prepStat, conn);
		}
	}
}
