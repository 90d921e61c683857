package model.sia.dao;

import java.io.InputStream;

import model.dao.ObjectData;

/**
 * Documento a imprimir de uma matrícula (sia_optico.t_documentos_imprimir): o PDF gravado para o
 * lectivo, número de matrícula e modelo (id) indicados.
 */
public class DocumentosImprimirData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdLectivo = null;
	private String cdMatricula = null;
	private InputStream documento = null;
	private String id = null;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public String getCdMatricula() {
		return cdMatricula;
	}

	public InputStream getDocumento() {
		return documento;
	}

	public String getId() {
		return id;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public void setCdMatricula(String cdMatricula) {
		this.cdMatricula = cdMatricula;
	}

	public void setDocumento(InputStream documento) {
		this.documento = documento;
	}

	public void setId(String id) {
		this.id = id;
	}
}
