/*
 * Writes the documents that findAllDocumentosOrderByGrupo returns for the account's course as
 * grouped XML. validator stores the course code of the current account in codCurso, and run needs
 * it. run writes a Grupos element with one L per group, and each group's Documentos child holds
 * one L per document. Grouping depends on the query returning documents ordered by group
 * description, because a new group starts whenever the description changes. init only reads
 * CALC_ENTREGA.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.DocumentoData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;

public class SeleccionarDocumento extends DIFBusinessLogic {

	private String             calcularTempoMedio;
	private String					codCurso;

  /**
   * @return Returns the calcularTempoMedio.
   */
  public String getCalcularTempoMedio() {
    return calcularTempoMedio;
  }

	public String getCodCurso() {
		return codCurso;
	}

  public boolean init() {
    DIFRequest difReq = getContext().getDIFRequest();
    setCalcularTempoMedio(difReq.getStringAttribute("CALC_ENTREGA"));
    return true;
  }

	public boolean run() {
		Document dom = getContext().getXMLDocument();
    DIFTrace objTrace = getContext().getDIFTrace();

		ArrayList<DocumentoData> documentos;

    try {
      // Only SQLException is caught. A null or non-numeric codCurso throws NumberFormatException
      // out of run.
      documentos = CXAFactoryHome.getFactory().findAllDocumentosOrderByGrupo( Integer.valueOf( codCurso ) );
    }
    catch (SQLException e) {
      e.printStackTrace();
      objTrace.doTrace(e.getLocalizedMessage(), 0);
      return false;
    }

    Element rootElement = dom.getDocumentElement();
    // Starting from "" means the first document with a non-empty group description opens a group.
    // A document whose description is "" before any group exists has no Documentos element and is
    // skipped below.
    String lastGroup = "";
		Element grupoElement = null;
		Element documentoElement = null;

		grupoElement = dom.createElement("Grupos");
		rootElement.appendChild(grupoElement);

    for (int i = 0; i < documentos.size(); i++) {
			DocumentoData documento = documentos.get(i);

      // Novo grupo: criar elemento de grupo
			if (!documento.getDescricaoGrupo().equals(lastGroup)) {
        Element grupoLElement = dom.createElement("L");
				grupoLElement.setAttribute("descricao", documento.getDescricaoGrupo());

				grupoElement.appendChild(grupoLElement);

        // Later documents go into this element until the description changes. A group description
        // that reappears after another group gets a second L.
        documentoElement = dom.createElement("Documentos");
				grupoLElement.appendChild(documentoElement);

        lastGroup = documento.getDescricaoGrupo();
			}

      // A null or empty price is shown as "N/A". The same applies to valorIVA below.
      String valor = documento.getDescValor();
      if( valor == null || valor.length() == 0 )
        valor = "N/A";

			String valorIVA = documento.getDescValorIVA();

      if( valorIVA == null || valorIVA.length() == 0 )
				valorIVA = "N/A";

      Element documentoLElement = dom.createElement("L");
			documentoLElement.setAttribute("codDocumento", documento.getCodDocumento());
			documentoLElement.setAttribute("descricao", documento.getDescricaoDocumento());
			documentoLElement.setAttribute("valor", valor);
			documentoLElement.setAttribute("valorIVA", valorIVA);
			documentoLElement.setAttribute("tempoEntrega", documento.getTempoExecucao());

      if (calcularTempoMedio != null) {
        if (calcularTempoMedio.equals("S")) {
        }
      }
      
      // documentoElement is null only while no group has been opened; those documents are left
      // out.
      if(documentoElement != null)
			documentoElement.appendChild(documentoLElement);
		}

		return true;
	}

	/**
	 * @param calcularTempoMedio
	 *            The calcularTempoMedio to set.
	 */
	public void setCalcularTempoMedio(String calcularTempoMedio) {
		this.calcularTempoMedio = calcularTempoMedio;
	}

  public void setCodCurso(String codCurso) {
    this.codCurso = codCurso;
  }
  

	@Override
	public void validator() throws TaskException {
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();

		ContaCorrenteData contaCorrente = null;
		contaCorrente = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));

		// run reads codCurso, so this lookup must happen before run.
		this.setCodCurso(contaCorrente.getCodCurso());
	}

}
