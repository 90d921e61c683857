/*
 * Adds a candidate's personal data for an academic-year code to the XML output. The work is done
 * in getDadosPessoaisCandidato, reached through the processEspeficTask override that receives the
 * document and its root. run, init and validator each hand straight to the base-class methods.
 * When the lookup finds the candidate, one L row with identity, parent, birth, document, tax and
 * nationality fields is placed under a DadosPessoaisCandidato element.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import javax.xml.transform.TransformerException;

import model.css.dao.CSSFactory;
import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import tasks.netpa.BaseLoigc.BaseLogicCandidato;

/*
 * Business Logic Class: DadosPessoaisCandidato
 * Description: Obtem os dados pessoais do candidato
 */
public class DadosPessoaisCandidato extends BaseLogicCandidato {

	private void getDadosPessoaisCandidato(Document dom, Element root)
			throws SQLException, TransformerException {

		// Inicializar o DOM e os elementos base do formulario
		CSSFactory fact = CSSFactoryHome.getFactory();
		// The candidate code is parsed from its string form into a Long, so a non-numeric code
		// throws NumberFormatException before any query is made.
		CandidatoData candidatoData = fact.getDadosPessoaisCandidato(
				getCodLectivo(), new Long(getCodCandidato()));

		// When no candidate is found, nothing is appended, not even the empty section element.
		if (candidatoData != null) {
		    Element element = dom.createElement("DadosPessoaisCandidato");
		    root.appendChild(element);
			// Obter dados pessoais do candidato
			Node node = XPathAPI.selectSingleNode(dom,
					"Output/DadosPessoaisCandidato");
			// getOwnerDocument returns the document that owns node, so the row is created in the
			// same DOM it is appended to.
			Document d = node.getOwnerDocument();

			element = d.createElement("L");
			node.appendChild(element);
			element.setAttribute("id", "1");
			// The codes are written as the strings the getters return, not as the parsed Long.
			element.setAttribute("codigo", getCodCandidato());
			element.setAttribute("lectivo", getCodLectivo());
			element.setAttribute("nome", candidatoData.getNmCandidato());
			element.setAttribute("nomePai", candidatoData.getNmPai());
			element.setAttribute("nomeMae", candidatoData.getNmMae());
			element.setAttribute("dtNascimento", candidatoData.getDtNascimento());
			element.setAttribute("sexo", candidatoData.getCdSexoForm());
			element.setAttribute("nrBi", candidatoData.getNrBi());
			element.setAttribute("dtEmissaoBi", candidatoData.getDtEmissaoBi());
			element.setAttribute("nrContrib", candidatoData.getNrContrib());
			element.setAttribute("arqBi", candidatoData.getCdArqBiForm());
			element.setAttribute("naciona", candidatoData.getCdNacionaForm());
			
		}
	}

	public boolean init() {
		return this.baseInit();
	}

	/**
	 * Override that only forwards its document and root to the builder above; SQLException and
	 * TransformerException propagate out through its throws clause.
	 */
	@Override
	protected void processEspeficTask(Document dom, Element root)
			throws Exception {
		// processa a clase filha
		getDadosPessoaisCandidato(dom, root);

	}

	public boolean run() {
		// run da classe base
		return this.baseRun();
	}



	@Override
	public void validator() throws TaskException {
		baseValidator();
	}
}
