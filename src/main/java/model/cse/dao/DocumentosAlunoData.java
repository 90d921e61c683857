package model.cse.dao;

import java.io.InputStream;

import model.dao.ObjectData;

/**
 * Documento guardado para um aluno num ano lectivo (tabela CSE.T_DOCUMENTOS_ALUNO), por exemplo o
 * comprovativo das turmas em que se inscreveu. O conteudo do documento le-se de um InputStream.
 */
public class DocumentosAlunoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdLectivo;
	private String cdAluno;
	private String cdCurso;
	private String cdDocumento;
	private transient InputStream documento;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdAluno() {
		return cdAluno;
	}

	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdDocumento() {
		return cdDocumento;
	}

	public void setCdDocumento(String cdDocumento) {
		this.cdDocumento = cdDocumento;
	}

	public InputStream getDocumento() {
		return documento;
	}

	public void setDocumento(InputStream documento) {
		this.documento = documento;
	}
}
