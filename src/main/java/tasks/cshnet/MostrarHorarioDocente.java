/*
 * Builds a teacher's timetable as XML for a web task. init() takes the teacher code from the
 * request attribute cd_funcionario and calls inicializarTipoHorario to set the timetable type. It
 * then restores year and start date from the session, writes the resulting parameters back to the
 * session and resolves the schedule period. run() puts teacher code, name and dates in the
 * response and loads the institution's timetable structure from HorarioCacheManager. It fetches
 * the classes by date range for type "S" or by period otherwise, turns each class into a cell and
 * appends the generated XML to the root of the context document.
 */
package tasks.cshnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.csh.dao.AbstractDetalheAulaData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.PeriodoHorarioData;
import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import pt.bratevex.siges.model.rules.csh.config.CSHSumariosConfiguration;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.cshnet.baselogic.BaseBusinessMostrarHorario;
import tasks.cshnet.baselogic.EstruturaHorarioInstituicao;
import tasks.cshnet.baselogic.HorarioCacheManager;
import tasks.taglibs.transferobjects.InformationHeader;
import tasks.taglibs.transferobjects.timetable.TimeTableBuilder;
import tasks.taglibs.transferobjects.timetable.TimeTableCellInterface;
import tasks.taskexceptions.InvalidSigesUserException;

import viewhelper.timetable.CSHTimeTableConfig;

/**
 * Tarefa que disponibiliza funcionalidades de um horario para o
 * cdigo-do-docente definido.
 */
public abstract class MostrarHorarioDocente extends
		BaseBusinessMostrarHorario
{

	/**
	 * Filled by inicializarPeriodoHorario; stays null when institution or year is unknown, and is
	 * set to "" when the teacher has no periods.
	 */
	private String				descricaoPeriodoHorario	= null;
	/**
	 * Published as "InformationHeader" by buildHeaderInformation at the end of run.
	 */
	public InformationHeader	informationHeader		= new InformationHeader();

	/**
	 * @return devolve os anos letivos existentes para o docente corrente.
	 */
	@Override
	public ArrayList<AnoLectivoData> AnosLectivos()
	{
		// Returns null when there is no teacher code, or when the query or the Integer conversion
		// of a non-numeric code throws; the exception is only printed.
		CSEFactory CSEfact = CSEFactoryHome.getFactory();
		ArrayList<AnoLectivoData> result = null;

		try
		{
			if (getCodDocente() != null)
			{
				result = CSEfact.getByInstituicaoDocente(null,
					new Integer(getCodDocente()), getTipoHorario());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public void buildHeaderInformation()
	{
		this.getContext().putResponse("InformationHeader",
			this.getInformationHeader());

		// Without an "expanded" request attribute the response gets "false"; otherwise it gets the
		// request's boolean value as text.
		if (this.getContext().getDIFRequest().getAttribute("expanded") == null)
		{
			this.getContext().putResponse("expanded", "false");
		}
		else
		{
			this.getContext().putResponse(
				"expanded",
				this.getContext().getDIFRequest()
					.getBooleanAttribute("expanded").toString());
		}
	}

	public void ColocarParametrosEmSessao()
	{
		// Runs in init after initCommunAttributes, so the session holds the settled year and start
		// date that the next init reads back.
		DIFSession objSession = getContext().getDIFSession();
		objSession
			.putValue(SigesNetSessionKeys.CD_INSTITUICAO, getCodInstituicao());
		objSession.putValue(SigesNetSessionKeys.CD_LECTIVO_DOCENTE,
			getAnoLectivo());
		objSession.putValue(SigesNetSessionKeys.TIPO_HORARIO_DOCENTE,
			getTipoHorario());
		objSession.putValue(SigesNetSessionKeys.DT_INICIAL_DOCENTE,
			getDtInicial());
		objSession.putValue(SigesNetSessionKeys.CD_DOCENTE, getCodDocente());
	}

	public void ConstruirXMLContexto()
	{
		getContext().putResponse("stage_origem",
			getContext().getDIFRequest().getStage().toString());

		// Dates are published only for the weekly type "S", with each '-' replaced by '/'.
		if ("S".equals(this.getTipoHorario()))
		{
			getContext().putResponse("dtInicial",
				this.getDtInicial().replace("-", "/"));
			getContext()
				.putResponse("dtFinal", this.getDtFinal().replace("-", "/"));
		}

	}

	/**
	 * Coloca o codigo do docente na resposta.
	 */
	public void ConstruirXMLDocente()
	{
		this.getContext().putResponse("docente", getCodDocente());
	}

	public void ConstruirXMLNomeDocente()
	{
		CSPFactory CSPfact = CSPFactoryHome.getFactory();
		FuncionarioData docente = null;

		try
		{
			if (getCodDocente() != null)
			{
				// A non-numeric code throws here and is caught below, so "nomeDocente" is then
				// never put in the response.
				docente = CSPfact.getDadosPessoais(Integer
					.parseInt(getCodDocente()));
			}

			// Prefers the abbreviated name; an empty abbreviation falls back to the full name, and
			// a missing record gives "".
			if (docente != null && !docente.getAbreviaturaNome().equals(""))
			{
				getContext()
					.putResponse("nomeDocente", docente.getAbreviaturaNome());
			}
			else
			{
				getContext().putResponse("nomeDocente",
					docente != null ? docente.getNome() : "");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * @return descricao do periodo de horario
	 */
	public String getDescricaoPeriodoHorario()
	{
		return this.descricaoPeriodoHorario;
	}

	public InformationHeader getInformationHeader()
	{
		return informationHeader;
	}

	public void inicializarDocente()
	{
		DIFRequest request = this.getContext().getDIFRequest();

		// When the request carries no cd_funcionario, the teacher code already held is kept.
		if (request.getAttribute("cd_funcionario") != null)
		{
			this.setCodDocente(request.getAttribute(
				"cd_funcionario").toString());
		}
	}

	private void inicializarPeriodoHorario()
	{
		// Skipped when institution or year is unknown, leaving period and description unchanged.
		if (this.getCodInstituicao() != null && this.getAnoLectivo() != null)
		{
			DIFSession objSession = getContext().getDIFSession();
			PeriodoHorarioData periodo;

			// A period not already set is taken from the session key PERIODO_HORARIO.
			if (this.getPeriodoHorario() == null)
			{
				this.setPeriodoHorario((String) objSession
					.getValue(SigesNetSessionKeys.PERIODO_HORARIO));
			}

			try
			{
				// With no period known, getAllByInstituicaoAnoDocenteDate is tried first. Its flag
				// is true only when configCSH exists and its VldSobHorInst is "S"; a null
				// configCSH gives false.
				if (this.getPeriodoHorario() == null)
				{

					periodo = CSHFactoryHome.getFactory()
						.getAllByInstituicaoAnoDocenteDate(
							this.getCodInstituicao(), this.getAnoLectivo(),
							this.getCodDocente(),
							"S".equals(this.configCSH != null ? this
								.configCSH.getId().getVldSobHorInst() : "N"),
							instituicoes);

					if (periodo == null)
					{

						// Fallback when no single period was found: the same filter returns every
						// period of the teacher.
						ArrayList<PeriodoHorarioData> periodos = CSHFactoryHome
							.getFactory().getAllByInstituicaoAnoDocente(
								this.getCodInstituicao(), this.getAnoLectivo(),
								this.getCodDocente(),
								"S".equals(this.configCSH != null ? this
									.configCSH.getId().getVldSobHorInst() : "N"),
								instituicoes);

						// The first listed period is chosen, and its description is built as
						// "description - start | end".
						if (periodos.size() != 0) // Verificar se o user tem
							// horario
						{
							this.setPeriodoHorario(periodos.get(0)
								.getIdPeriodo());
							this.setDescricaoPeriodoHorario(periodos.get(0)
								.getDescricao()
								+ " - "
								+ periodos.get(0).getDtInicio()
								+ " | "
								+ periodos.get(0).getDtFim());
						}
						else
						{
							// An empty list leaves both values as "" rather than null.
							this.setPeriodoHorario("");
							this.setDescricaoPeriodoHorario("");
						}
					}
					else
					{
						// On this path the description is stored without the start and end dates
						// that the other branches append.
						this.setPeriodoHorario(periodo.getIdPeriodo());
						this.setDescricaoPeriodoHorario(periodo.getDescricao());
					}
				}
				else
				{
					// With a period already chosen, only its description is rebuilt from the
					// stored record.
					PeriodoHorarioData periodoObj = CSHFactoryHome.getFactory()
						.getPeriodo(this.getCodInstituicao(),
							this.getAnoLectivo(), this.getPeriodoHorario());
					this.setDescricaoPeriodoHorario(periodoObj.getDescricao()
						+ " - " + periodoObj.getDtInicio() + " | "
						+ periodoObj.getDtFim());

				}
			}
			catch (SQLException e)
			{
				// Wrapping the SQLException as unchecked lets it reach init's catch, which then
				// returns false.
				throw new RuntimeException(e);
			}

		}
	}

	/**
	 * Inicializando as variveis da classe.
	 */
	public boolean init()
	{
		// The "D" schedule kind is set before the state is reset and before any initialisation.
		super.setHorario("D");

		DIFTrace objTrace = (DIFTrace) getContext().getDIFTrace();

		// definir logo a True.
		boolean result = true;
		DIFSession objSession = getContext().getDIFSession();

		reset(this.getClass().getSimpleName());
		try
		{
			// The teacher code and the type must be set before the session values are restored and
			// written back; inicializarPeriodoHorario runs last because it needs institution and
			// year.
			inicializarDocente();
			inicializarTipoHorario();

			super
				.initCommunAttributes(
					(String) objSession
						.getValue(SigesNetSessionKeys.CD_LECTIVO_DOCENTE),
					(String) objSession
						.getValue(SigesNetSessionKeys.DT_INICIAL_DOCENTE));

			ColocarParametrosEmSessao();
			inicializarPeriodoHorario();
			// Any exception in the steps above is printed and traced at level 1, and init returns
			// false.
			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			objTrace.doTrace("..." + e.getMessage(), 1);
			result = false;
		}
		return result;

	}

	/**
	 * @return devolve as instituces onde o docente est a leccionar.
	 */
	@Override
	public ArrayList<InstituicaoData> Instituicoes(boolean predefinido)
	{
		// Returns null when there is no teacher code or the query fails; the predefinido argument
		// is not used.
		ArrayList<InstituicaoData> result = null;
		SIGESFactory sigesFact = SIGESFactoryHome.getFactory();

		try
		{
			if (getCodDocente() != null)
			{
				result = sigesFact.getAllInstituicaoByHorarioDocente(
					new Integer(getCodDocente()), getTipoHorario(),
					getAnoLectivo());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * devolve os periodos de horario existentes. Por defeito pesquisa na
	 * configurao da Instituio (CSH_CONFIGURACOES.SOB_HOR_INST)
	 */
	@Override
	public ArrayList<PeriodoHorarioData> PeriodosHorario()
	{
		// Returns null if the query throws; it uses the same VldSobHorInst flag rule as
		// inicializarPeriodoHorario.
		ArrayList<PeriodoHorarioData> result = null;
		try
		{
			result = CSHFactoryHome.getFactory()
				.getAllByInstituicaoAnoDocente(getCodInstituicao(),
					getAnoLectivo(),
					getCodDocente(),
					"S".equals(this.configCSH != null ? this.configCSH.getId()
						.getVldSobHorInst() : "N"),
					instituicoes);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Cria um Horario para um cdigo-do-docente definido. <BR>
	 */
	public boolean run()
	{
		boolean result = true;
		CSHFactory CSHfact = CSHFactoryHome.getFactory();

		org.w3c.dom.Document dom = (org.w3c.dom.Document) getContext()
			.getXMLDocument();
		org.w3c.dom.Element rootElement = dom.getDocumentElement();

		DIFTrace objTrace = (DIFTrace) getContext().getDIFTrace();

		try
		{

			/*
			 * Criar Nodo para identificar o docente no ficheiro XSL
			 */
			ConstruirXMLDocente();
			ConstruirXMLNomeDocente();
			ConstruirXMLContexto();

			// When the user has no timetables, ConstruirXMLHorario("N") is used instead of
			// building the grid.
			if (this.UtilizadorTemHorarios())
			{
				// The default institution is used only for the structure lookup; the class queries
				// below still receive the possibly null chosen institution.
				Integer codeInstituicao = this.getCodInstituicao() == null ? this
					.getDefaultCodInsituicao() : this.getCodInstituicao();

				EstruturaHorarioInstituicao estruturaHorarioInstituicao = HorarioCacheManager
					.getEstruturaHorario(
						codeInstituicao,
						this.getAnoLectivo(),
						"S".equals(this.configCSH != null ? this.configCSH
							.getId().getVldSobHorInst() : "N"), instituicoes);

				CSHTimeTableConfig timeTableConfig = new CSHTimeTableConfig(
					estruturaHorarioInstituicao.listConfiguracoes,
					estruturaHorarioInstituicao.listHorasInicio,
					estruturaHorarioInstituicao.listDiasSemana,
					estruturaHorarioInstituicao.listConfInstituicao);

				// For the weekly type the grid is anchored to the start date.
				if (this.getTipoHorario().equals("S"))
				{
					timeTableConfig.setDateInit(this.getDtInicial());
				}

				TimeTableBuilder<ConfiguracaoHorarioData> timeTable = new TimeTableBuilder<ConfiguracaoHorarioData>(
					dom, timeTableConfig, "HorarioDocente");

				String cdFuncionario = this.getCodDocente();

				ArrayList<? extends AbstractDetalheAulaData> detalhesAula;

				// Starts empty so that contains() below has a defined list to test even before any
				// summary query has run.
				ArrayList<DetalheAulaData> aulasDocenteComSumarios = new ArrayList<DetalheAulaData>();

				// Verifica se pedido de um Horario Padra / Referncia
				if (this.getTipoHorario().equals("S"))
				{
					// Tratamento do link para "Mudar " a semana, em alternativa
					// aos links ja existentes na estrutura do horario
					this.TratamentoLinksMudancaSemana(timeTable);

					// The "lancSum" template's ${...} placeholders match the cell attributes added
					// in the loop. Its target page depends on the summaries configuration's legacy
					// mode.
					timeTable
						.addLink(
							"lancSum",
							(!CSHSumariosConfiguration.getInstance()
								.getLegacyMode() ? "page?stage=ListarAulas"
								: "DIFTasks?_AP_=5&_MD_=1&_SR_=140&_ST_=4") +
							"&dtOcupacao=${dtOcupacao}&campoReferencia=${campoReferencia}&nrDetalhe=" +
							"${nrDetalhe}&nrOcupacao=${nrOcupacao}&cdDiscip=${cdDiscip}&cdTurma=" +
							"${cdTurma}&anoLectivo=${anoLectivo}");

					// Pesquisa em base de dados o horario correspondente ao
					// docente
					detalhesAula = CSHfact.getAulasByDocente(this
						.getCodInstituicao() != null ? Integer.valueOf(this
						.getCodInstituicao()) : null, this.getAnoLectivo(),
						this.getCodDocente() != null ? Integer
							.valueOf(cdFuncionario) : null, this.getDtInicial(),
						this.getDtFinal(), Boolean.valueOf(false),
						this.ctx.getDIFRequest().getDIF2LanguageISO()
							.toUpperCase(),
						Boolean.valueOf("S".equals(this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : "N")),
						instituicoes, this.configCSH);

					// A second query with the flag true gives the classes checked with contains()
					// further down, so the match relies on DetalheAulaData equality. This call
					// converts cdFuncionario without the null check used in the first query.
					aulasDocenteComSumarios = CSHfact
						.getAulasByDocente(this.getCodInstituicao() != null ? Integer
							.valueOf(this.getCodInstituicao()) : null, this
							.getAnoLectivo(), Integer.valueOf(cdFuncionario), this
							.getDtInicial(), this.getDtFinal(), Boolean
							.valueOf(true), this.ctx.getDIFRequest()
							.getDIF2LanguageISO().toUpperCase(),
							Boolean.valueOf("S".equals(this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : "N")),
						instituicoes, this.configCSH);
				}
				else
				{
					// Types other than "S" are fetched by schedule period instead of a date range.
					detalhesAula = CSHfact.getAulasByDocente(this
						.getCodInstituicao() != null ? Integer.valueOf(this
						.getCodInstituicao()) : null, this.getAnoLectivo(),
						Integer.valueOf(cdFuncionario), this.getPeriodoHorario(),
						this.ctx.getDIFRequest().getDIF2LanguageISO()
							.toUpperCase(), Boolean.valueOf("S".equals(this.configCSH != null ? this.configCSH.getId().getVldSobHorInst() : false)),
						instituicoes);
				}

				// criar os diferentes "nodos" do horario do docente
				HashMap<String, TimeTableCellInterface> listCelulas = new HashMap<String, TimeTableCellInterface>();
				// The same listCelulas map is passed to every desenhaCelula call, so later classes
				// can see cells built by earlier ones.
				for (AbstractDetalheAulaData aula : detalhesAula)
				{
					TimeTableCellInterface cell = HorarioCacheManager
						.desenhaCelula(
							aula,
							listCelulas,
							timeTable,
							this.getContext().getDIFRequest()
								.getBooleanAttribute("expanded"));

					// Adicionar os detalhes correspondentes ao horario (Visvel
					// quando a clula for expandida)
					cell.addNewDetail("7", aula.getDsDiscip());
					cell.addNewDetail("8", aula.getCdTurma());
					// The room detail is added only when the room description is non-empty.
					if (!aula.getDescSala().equals(""))
					{
						cell.addNewDetail("9", aula.getDescSala());
					}
					cell.addNewDetail("10", aula.getDescPeriodo());
					// The occupation type description is preferred; the class type is used only
					// when it is null.
					if (aula.getDescTipoOcupacao() == null)
					{
						cell.addNewDetail("TIPO_OCU", aula.getDescTipoAula());
					}
					else
					{
						cell.addNewDetail("TIPO_OCU", aula.getDescTipoOcupacao());
					}

					// adicionar campos para ligao do sumario quando em modo
					// "Horario da Semana"
					if (this.getTipoHorario().equals("S"))
					{
						// The cast assumes the weekly query returns DetalheAulaData items.
						DetalheAulaData detAula = (DetalheAulaData) aula;

						// Summary link attributes are added only for classes without a summary
						// code. The "lancSum" link also needs the class in the summary list and
						// podeGerarSumarios equal to "S".
						if (detAula.getCdSumario().equals(""))
						{
							cell.addAttribute("dtOcupacao",
								detAula.getDtOcupacao());
							cell.addAttribute("campoReferencia",
								detAula.getCampoReferencia());
							cell.addAttribute("nrDetalhe",
								detAula.getNrDetalhe());
							cell.addAttribute("nrOcupacao",
								detAula.getNrOcupacao());
							cell.addAttribute("cdDiscip", detAula.getCdDiscip());
							cell.addAttribute("cdTurma", detAula.getCdTurma());
							cell.addAttribute("anoLectivo",
								detAula.getCdLectivo());

							if (aulasDocenteComSumarios.contains(aula)
								&& detAula.getPodeGerarSumarios().equals("S"))
							{
								cell.addNewDetailLink("11", "lancSum");
							}
						}
					}
				}

				// Cria as configuracoes comuns a todos os horarios
				construirXMLCommun(detalhesAula.size(), "S");

				// The grid XML is generated only after every cell has been filled.
				rootElement.appendChild(timeTable.generateXML());
			}
			else
			{
				ConstruirXMLHorario("N");
			}

			// Gerar informacao "superior"
			this.buildHeaderInformation();
		}
		catch (Exception e)
		{
			// Any failure while building is printed and traced with its cause, and run returns
			// false.
			e.printStackTrace();
			objTrace.doTrace("..."
				+ DIFTrace.causeMessage(e), 1);
			result = false;

		}

		return result;
	}

	/**
	 * Define a descricao do periodo de horario.
	 * 
	 * @param descricaoPeriodoHorario
	 */
	public void setDescricaoPeriodoHorario(String descricaoPeriodoHorario)
	{
		this.descricaoPeriodoHorario = descricaoPeriodoHorario;
	}

	public void setInformationHeader(InformationHeader informationHeader)
	{
		this.informationHeader = informationHeader;
	}

	/**
	 * Validates validator() from baselogic.BaseBusinessMostrarHorario
	 */
	@Override
	public void validator() throws TaskException
	{
		// A null or empty teacher code is rejected with InvalidSigesUserException.
		if (this.getCodDocente() == null || this.getCodDocente().equals(""))
		{
			throw new InvalidSigesUserException(
				"No foi possivel calular o cdigo do docente", null, this
					.getContext().getDIFRequest());
		}
	}
}
