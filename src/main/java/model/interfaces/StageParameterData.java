package model.interfaces;

import java.io.Serializable;

/**
 * Um parametro da aplicacao, do media, do servico ou de um stage de um servico, com a secao onde se
 * mostra: o tipo (A aplicacao, M media, SE servico, S stage) e o nome da aplicacao, do media ou do
 * servico.
 */
public class StageParameterData extends ParameterData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short stage;
	private String appMed;
	private String tipo;

	public Short getStage() {
		return stage;
	}

	public void setStage(Short stage) {
		this.stage = stage;
	}

	/**
	 * @return o nome da secao de um parametro de stage: o numero do stage
	 */
	public Short getName() {
		return stage;
	}

	public String getAppMed() {
		return appMed;
	}

	public void setAppMed(String appMed) {
		this.appMed = appMed;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public Long getDescriptionID() {
		return getDescriptionMessageId();
	}

	public void setDescriptionID(Long descriptionID) {
		setDescriptionMessageId(descriptionID);
	}
}
