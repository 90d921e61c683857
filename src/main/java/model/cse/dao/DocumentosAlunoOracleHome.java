/*
 * Reads one stored student document by its four-part key of year, student, course and document
 * codes. It opens its own connection and statement rather than using the list helpers, so the
 * content column can be read from the same row as the key fields. The content is copied into
 * memory as a byte-array stream, which stays readable after the statement and connection are
 * closed in the finally block.
 */
package model.cse.dao;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SigesNetDataUtil;

/**
 * Documentos dos alunos sobre netpaDS.
 */
public class DocumentosAlunoOracleHome extends DocumentosAlunoHome {

	private static DocumentosAlunoOracleHome instance = new DocumentosAlunoOracleHome();

	public static synchronized DocumentosAlunoOracleHome getHome() {
		return instance;
	}


	/** O documento, com o conteudo lido para memoria. */
	public DocumentosAlunoData findById(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdDocumento) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement("select cd_lectivo as CdLectivo, cd_aluno as CdAluno, cd_curso as CdCurso, cd_documento as CdDocumento"
					+ ", documento from cse.t_documentos_aluno where cd_lectivo = ? and cd_aluno = ? and cd_curso = ? and cd_documento = ?");
			// These four bindings must follow the placeholder order, year, student, course,
			// document, and setObject passes each boxed value as given.
			prepStat.setObject(1, cdLectivo);
			prepStat.setObject(2, cdAluno);
			prepStat.setObject(3, cdCurso);
			prepStat.setObject(4, cdDocumento);
			ResultSet resSet = prepStat.executeQuery();
			// No matching row returns null here, and the finally block still closes the statement
			// and connection.
			if (!resSet.next()) {
				return null;
			}
			DocumentosAlunoData res = curRowData(resSet, DATA_OBJECT_CLASS);
			// The bytes are read before anything is closed, because a result set cannot be read
			// once its statement is closed.
			byte[] documento = resSet.getBytes("documento");
			// A null column leaves the document null rather than giving an empty stream, so
			// callers must check for null.
			res.setDocumento(documento == null ? null : new ByteArrayInputStream(documento));
			return res;
		} finally {
			// The statement is closed before the connection. Errors on close are swallowed so that
			// they don't replace the method's result or its SQLException.
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<DocumentosAlunoData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<DocumentosAlunoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private DocumentosAlunoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<DocumentosAlunoData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
