package tasks.smdnet.baselogic;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.TipoAulaData;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base da edicao de um sumario: alem do sumario e das suas aulas, escreve os tipos de aula
 * (TiposAula) e as aulas do docente no mesmo dia e posicao do horario a que o sumario pode ficar
 * associado (DisciplinaTurma). Um docente so edita os sumarios das aulas que lecciona.
 */
public abstract class BaseBusinessLogicEdicaoSumario extends BaseBusinessLogicEdicaoConsultaSumario {

	@Override
	public void baseValidator() throws TaskException {
		super.baseValidator();
		try {
			if (SigesNetUserPreferences.getUserPreferences(getContext()).isDocente()) {
				boolean lecciona = false;
				for (DetalheAulaData aula : CSHFactoryHome.getFactory().getAulasBySumario(getCodSumario())) {
					lecciona = lecciona || String.valueOf(getContext().getDIFUser().getUserDetail("cd_funcionario")).equals(aula.getCdDocente());
				}
				if (!lecciona) {
					throw new TaskException("O docente so pode editar os sumarios das aulas que lecciona.");
				}
			}
		} catch (UserPreferencesException e) {
			throw new TaskException(e.getMessage());
		} catch (java.sql.SQLException e) {
			throw new TaskException(e);
		}
	}

	@Override
	public boolean baseRun() {
		boolean res = super.baseRun();
		try {
			Document dom = getContext().getXMLDocument();
			CSHFactory fact = CSHFactoryHome.getFactory();

			Element tipos = dom.createElement("TiposAula");
			dom.getDocumentElement().appendChild(tipos);
			for (TipoAulaData tAula : fact.getAllTipoAula()) {
				Element dataElem = dom.createElement(LIST_ELEM);
				dataElem.setAttribute("cdTipoAula", tAula.getCodTipoAula());
				dataElem.setAttribute("descTipoAula", tAula.getDescricao());
				tipos.appendChild(dataElem);
			}

			// A aula do pedido ou, sem ela, a primeira aula do sumario
			Integer campoRef = getCampoReferencia();
			String dia = getDtOcupacao();
			if ((campoRef == null || dia == null) && !getAulasSumario().isEmpty()) {
				campoRef = Integer.valueOf(getAulasSumario().get(0).getCampoReferencia());
				dia = getAulasSumario().get(0).getDtOcupacao();
			}
			Element disTur = dom.createElement("DisciplinaTurma");
			dom.getDocumentElement().appendChild(disTur);
			if (campoRef != null && dia != null && getCodDocente() != null) {
				ArrayList<DetalheAulaData> aulas = fact.getDisciplinaTurma(campoRef, dia, getCodDocente(), false);
				for (DetalheAulaData aula : aulas) {
					// So as aulas sem sumario ou com este sumario
					if (aula.getCdSumario() != null && !"".equals(aula.getCdSumario())
							&& !aula.getCdSumario().equals(String.valueOf(getCodSumario()))) {
						continue;
					}
					Element dataElem = dom.createElement(LIST_ELEM);
					dataElem.setAttribute("cdDiscip", aula.getCdDiscip());
					dataElem.setAttribute("dsDiscip", aula.getDsDiscip());
					dataElem.setAttribute("cdTurma", aula.getCdTurma());
					dataElem.setAttribute("nrDetalhe", aula.getNrDetalhe());
					dataElem.setAttribute("nrOcupacao", aula.getNrOcupacao());
					dataElem.setAttribute("selected", String.valueOf(getCodSumario()).equals(aula.getCdSumario()) ? "S" : "N");
					disTur.appendChild(dataElem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			getContext().getDIFTrace().doTrace("...." + e.getMessage(), 0);
			res = false;
		}
		return res;
	}
}
