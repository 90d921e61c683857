package tasks.businessobjects;

import org.w3c.dom.Document;

import tasks.DIFBusinessLogic;

/**
 * Base da pesquisa de grupos: run escreve os grupos encontrados (setGruposToXML, que cada pesquisa
 * define).
 */
public abstract class DIFBOConsultaGrupos extends DIFBusinessLogic {

	public boolean init() {
		return true;
	}

	public boolean run() {
		setGruposToXML(getContext().getXMLDocument());
		return true;
	}

	/**
	 * Escreve os grupos da pesquisa.
	 */
	protected abstract void setGruposToXML(Document dom);
}
