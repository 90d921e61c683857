package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Documentos guardados para os alunos (CSE.T_DOCUMENTOS_ALUNO).
 */
public abstract class DocumentosAlunoHome extends DaoHome<DocumentosAlunoData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<DocumentosAlunoData> DATA_OBJECT_CLASS = DocumentosAlunoData.class;

	public abstract DocumentosAlunoData findById(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdDocumento) throws SQLException;

}
