package pt.bratevex.siges.model.data.sia_optico;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um documento entregue numa matricula (SIA_OPTICO.T_DOCUMENTOS_MAT).
 */
@Entity
@Table(schema = "sia_optico", name = "t_documentos_mat")
public class DocumentosMat implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de DocumentosMat, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public DocumentosMatId.Relations id() {
			return new DocumentosMatId.Relations(path("id"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de DocumentosMat
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private DocumentosMatId id;

	@Column(name = "nm_ficheiro")
	private String nameFicheiro;

	public DocumentosMat() {
	}

	public DocumentosMatId getId() {
		return id;
	}

	public void setId(DocumentosMatId id) {
		this.id = id;
	}

	public String getNameFicheiro() {
		return nameFicheiro;
	}

	public void setNameFicheiro(String nameFicheiro) {
		this.nameFicheiro = nameFicheiro;
	}
}
