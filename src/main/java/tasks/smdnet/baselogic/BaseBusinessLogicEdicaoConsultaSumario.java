package tasks.smdnet.baselogic;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import model.csd.dao.CSDFactoryHome;
import model.csd.dao.ConfiguracaoData;
import model.csd.dao.SumariosAulasData;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;

import util.dateutils.TimeConverter;

/**
 * Base da consulta e da edicao de um sumario: le o sumario (codSumario), o docente
 * (cd_funcionario) e a aula (campoReferencia, dtOcupacao, nrDetalhe, nrOcupacao) do pedido, e
 * escreve no documento o sumario (Sumario) e as aulas a que esta associado (AulasSumario). As
 * subclasses acrescentam atributos ao sumario em setOperacoesEsp.
 */
public abstract class BaseBusinessLogicEdicaoConsultaSumario extends BaseBusinessLogicInstituicaoSumarios {

	private ArrayList<DetalheAulaData> aulasSumario = new ArrayList<DetalheAulaData>();
	private Integer codEstadoSumario = null;
	private Integer codSumario = null;
	protected Integer codDocente = null;
	private Integer nrDetalhe = null;
	private Integer nrOcupacao = null;
	private SumariosAulasData sumario = null;

	/**
	 * Data limite para lancar o sumario de uma aula: o dia da aula (dd-MM-yyyy) mais os dias de
	 * lancamento da configuracao dos sumarios, a hora do fim da aula (em minutos).
	 * 
	 * @return a data limite, ou null se a configuracao nao tiver dias de lancamento
	 */
	public static Date calculateLimitDate(String dtOcupacao, int horaFim) throws ParseException {
		ConfiguracaoData config = null;
		try {
			config = CSDFactoryHome.getFactory().getdDiasLancamento();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		if (config == null || config.getDiasLancamento() == null || "".equals(config.getDiasLancamento())) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		format.setLenient(false);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(format.parse(dtOcupacao));
		calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(config.getDiasLancamento()));
		calendar.add(Calendar.MINUTE, horaFim);
		return calendar.getTime();
	}

	public ArrayList<DetalheAulaData> getAulasSumario() {
		return aulasSumario;
	}

	public Integer getCodDocente() {
		return codDocente;
	}

	/**
	 * @return o estado do sumario (1 lancado, 2 falta, ...), ou -1 se nao houver sumario
	 */
	public int getcodEstadoSumario() {
		return codEstadoSumario == null ? -1 : codEstadoSumario.intValue();
	}

	public Integer getCodSumario() {
		return codSumario;
	}

	public Integer getNrDetalhe() {
		return nrDetalhe;
	}

	public Integer getNrOcupacao() {
		return nrOcupacao;
	}

	public SumariosAulasData getSumario() {
		return sumario;
	}

	public void setCodSumario(Integer codSumario) {
		this.codSumario = codSumario;
	}

	public void setNrDetalhe(Integer nrDetalhe) {
		this.nrDetalhe = nrDetalhe;
	}

	public void setNrOcupacao(Integer nrOcupacao) {
		this.nrOcupacao = nrOcupacao;
	}

	/**
	 * Le o pedido. Os valores que a subclasse ja leu (dia, detalhe e ocupacao da aula) ficam.
	 */
	public boolean baseInit() {
		DIFRequest request = getContext().getDIFRequest();
		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			super.init();
			setCodSumario(request.getIntegerAttribute("codSumario"));
			codDocente = request.getIntegerAttribute("cd_funcionario");
			if (getCampoReferencia() == null) {
				setCampoReferencia(request.getStringAttribute("campoReferencia"));
			}
			if (getDtOcupacao() == null) {
				setDtOcupacao(request.getStringAttribute("dtOcupacao"));
			}
			if (getNrDetalhe() == null) {
				setNrDetalhe(request.getIntegerAttribute("nrDetalhe"));
			}
			if (getNrOcupacao() == null) {
				setNrOcupacao(request.getIntegerAttribute("nrOcupacao"));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + e.getMessage(), 0);
			return false;
		}
	}

	/**
	 * Direitos de acesso e o sumario pedido, que tem de existir.
	 */
	public void baseValidator() throws TaskException {
		super.baseValidator();
		if (getCodSumario() == null) {
			throw new TaskException("O sumario nao foi indicado.");
		}
		try {
			sumario = CSDFactoryHome.getFactory().getSumarioAula(getCodSumario());
		} catch (SQLException e) {
			throw new TaskException(e);
		}
		if (sumario == null) {
			throw new TaskException("O sumario " + getCodSumario() + " nao existe.");
		}
		codEstadoSumario = Integer.valueOf(sumario.getCdEstado());
	}

	/**
	 * Escreve o sumario e as suas aulas no documento.
	 */
	public boolean baseRun() {
		DIFTrace objTrace = getContext().getDIFTrace();
		try {
			super.run();
			// Le de novo: quem grava pode ter alterado o sumario depois da validacao
			if (getCodSumario() != null) {
				SumariosAulasData lido = CSDFactoryHome.getFactory().getSumarioAula(getCodSumario());
				if (lido != null) {
					sumario = lido;
					codEstadoSumario = Integer.valueOf(sumario.getCdEstado());
				}
				aulasSumario = CSHFactoryHome.getFactory().getAulasBySumario(getCodSumario());
			}
			if (sumario == null) {
				return true;
			}

			Document dom = getContext().getXMLDocument();
			Element module = dom.createElement("Sumario");
			dom.getDocumentElement().appendChild(module);
			Element dataElem = dom.createElement(LIST_ELEM);
			module.appendChild(dataElem);
			dataElem.setAttribute("cdSumario", sumario.getCdSumario());
			dataElem.setAttribute("numAula", nvl(sumario.getNumeroAula()));
			dataElem.setAttribute("horaInicio", horas(sumario.getHoraInicial()));
			dataElem.setAttribute("horaFim", horas(sumario.getHoraFinal()));
			dataElem.setAttribute("cdTipoAula", nvl(sumario.getCdTipoAula()));
			dataElem.setAttribute("dsTipoAula", nvl(sumario.getDsTipoAula()));
			dataElem.setAttribute("titulo", nvl(sumario.getTitulo()));
			dataElem.setAttribute("descricao", nvl(sumario.getDescricao()));
			dataElem.setAttribute("identificador", nvl(sumario.getIdentificador()));
			dataElem.setAttribute("keyword", nvl(sumario.getKeyword()));
			dataElem.setAttribute("bibliografia", nvl(sumario.getBibliografia()));
			dataElem.setAttribute("linkAula", nvl(sumario.getLinkAula()));
			dataElem.setAttribute("cdEstado", nvl(sumario.getCdEstado()));
			dataElem.setAttribute("dsEstado", nvl(sumario.getDsEstado()));
			dataElem.setAttribute("dtLimite", nvl(sumario.getDtLimiteLanc()));
			dataElem.setAttribute("numAlunos", nvl(sumario.getNumeroAlunos()));
			dataElem.setAttribute("nrPresencas", nvl(sumario.getNrPresencas()));
			setOperacoesEsp(dataElem);

			Element aulas = dom.createElement("AulasSumario");
			dom.getDocumentElement().appendChild(aulas);
			for (DetalheAulaData aula : aulasSumario) {
				Element aulaElem = dom.createElement(LIST_ELEM);
				aulaElem.setAttribute("cdDiscip", nvl(aula.getCdDiscip()));
				aulaElem.setAttribute("dsDiscip", nvl(aula.getDsDiscip()));
				aulaElem.setAttribute("cdTurma", nvl(aula.getCdTurma()));
				aulaElem.setAttribute("dtOcupacao", nvl(aula.getDtOcupacao()));
				aulaElem.setAttribute("campoReferencia", nvl(aula.getCampoReferencia()));
				aulaElem.setAttribute("nrOcupacao", nvl(aula.getNrOcupacao()));
				aulaElem.setAttribute("nrDetalhe", nvl(aula.getNrDetalhe()));
				aulaElem.setAttribute("cdDocente", nvl(aula.getCdDocente()));
				aulaElem.setAttribute("nmDocente", nvl(aula.getNmDocente()));
				aulas.appendChild(aulaElem);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + e.getMessage(), 0);
			return false;
		}
	}

	/**
	 * Atributos proprios de cada tarefa no elemento do sumario; por omissao nenhum.
	 */
	protected void setOperacoesEsp(Element dataElem) {
	}

	private static String nvl(String value) {
		return value == null ? "" : value;
	}

	/** Minutos guardados (ex: 540) como HH:MI (09:00). */
	private static String horas(String minutos) {
		if (minutos == null || "".equals(minutos)) {
			return "";
		}
		try {
			return TimeConverter.minutesToHoursString(minutos);
		} catch (Exception e) {
			return minutos;
		}
	}
}
