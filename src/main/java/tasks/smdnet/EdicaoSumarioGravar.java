/*
 * Saves an edited lesson summary from a request. init copies request attributes into fields and
 * parses every disTur_ attribute into the disTurs list, and run then acts on that list. With an
 * empty list, run deletes the summary and its lesson-detail links. Otherwise
 * processarAlteracaoDataHoraSala first applies any date, start-time or room change through stored
 * procedures, and only on success are the summary row updated and the links rebuilt. That
 * processing can rewrite disTurs, dtOcupacao, campoReferencia, nrOcupacao, nrDetalhe, the hours
 * and confHor, so the later save steps work with the values that hold after any move.
 */
package tasks.smdnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import model.csd.dao.CSDFactory;
import model.csd.dao.CSDFactoryHome;
import model.csd.dao.SumariosAulasData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.OcupacoesData;

import org.hibernate.Session;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.storedprocs.csh.CSHStoredProcedures;
import pt.bratevex.utils.common.StringUtils;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.smdnet.baselogic.BaseBusinessLogicEdicaoSumario;

import util.dateutils.TimeConverter;

/**
 * init must run before run, because run calls disTurs.size() and disTurs stays null until init
 * builds it.
 */
public class EdicaoSumarioGravar extends
		  BaseBusinessLogicEdicaoSumario
{
	private String bibliografia = null;
	/**
	 * Set to true only after an occupation move finds details at the new slot. The loop in
	 * processarAlteracaoDataHoraSala uses a local variable of the same name instead of this field.
	 */
	private Boolean changedOcupacao = false;
	private String codDiscip = null;
	private Integer codEstado = null;
	private String codTurma = null;
	/**
	 * Loaded in run from campoReferencia before processing and reloaded after a move. It supplies
	 * the institution code and reference passed to the stored procedures.
	 */
	ConfiguracaoHorarioData confHor = null;
	private String descricao = null;
	private String discipSelected = null;
	/**
	 * Holds one entry per selected discipline, class, detail and occupation. It is null until init
	 * runs, and after a move it is replaced with the details found at the new slot.
	 */
	ArrayList<DisciplinaTurma> disTurs = null;
	private String dtLimite = null;
	private String dtOcupacaoModified = null;
	private Integer hrFinal = null;
	private Integer hrInicial = null;
	private String identificador = null;
	private String keyword = null;
	private String linkAula = null;
	/**
	 * Holds the text added to the failure redirect. It is set from stored-procedure messages or
	 * from a generic processing message.
	 */
	private String motivoErro = null;
	private Integer nrDetalhe = null;
	private Integer nrOcupacao = null;
	/**
	 * When this is null, editaSumario uses the stored row's number of students as the attendance
	 * count.
	 */
	private Integer nrPresencas = null;
	private Integer numAlunos = null;
	private Integer numAula = null;
	private String temDtLimite = null;
	private String tipoAula = null;
	private String titulo = null;

	/**
	 * run calls this when no disTur_ attribute arrived. SQL failures become a TaskException, which
	 * run's catch traces and rethrows.
	 */
	private void apagaSumario()
	{

		DIFTrace objTrace = this.getContext().getDIFTrace();

		try
		{
			CSDFactory csdFact = CSDFactoryHome.getFactory();
			CSHFactory cshFact = CSHFactoryHome.getFactory();

			// Links from lesson details are cleared first, then the summary row. Errors here are
			// traced and rethrown, so run does not redirect.
			cshFact.removeAssocSumario(this.getCodSumario());

			csdFact.removeSumario(this.getCodSumario());
		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			objTrace.doTrace("....." + sqle.toString(),
			  1);
			throw new TaskException(sqle);
		}
	}

	/**
	 * Links every detail in disTurs to codSumario. Each detail is looked up by teacher,
	 * campoReferencia and dtOcupacao, and after a move these already hold the new slot's values.
	 */
	private void assocSumarioDetalheAula()
	{

		DIFTrace objTrace = this.getContext().getDIFTrace();

		try
		{

			CSHFactory cshFact = CSHFactoryHome.getFactory();

			// Clears every existing link first, so details no longer in disTurs end up unlinked
			// from this summary. Errors here are traced and rethrown.
			cshFact.removeAssocSumario(this.getCodSumario());

			for(int i = 0; i < this.disTurs.size(); i++)
			{
				DisciplinaTurma disTur = disTurs.get(i);

				// Each lookup uses all four parts of the entry. The returned detail is changed in
				// place and written back.
				DetalheAulaData detAula = cshFact.getDetalheAula(
				  this.getCodDocente(), this.getCampoReferencia(),
				  this.getDtOcupacao(), disTur.getDiscCod(),
				  disTur.getTurCod(), disTur.getNrDetalhe(),
				  disTur.getNrOcupacao());

				detAula.setCdSumario(this.getCodSumario().toString());

				cshFact.updateDetalheAula(detAula);
			}

		}
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			objTrace.doTrace("....." + sqle.toString(),
			  1);
			throw new TaskException(sqle);
		}
	}

	/**
	 * Loads the stored summary row, overwrites its editable columns from the fields and writes it
	 * back. hrFinal, hrInicial and codEstado are converted with toString, so they must be non-null
	 * by this point.
	 */
	private void editaSumario()
	{

		DIFTrace objTrace = this.getContext().getDIFTrace();

		try
		{
			CSDFactory fact = CSDFactoryHome.getFactory();

			SumariosAulasData sumarioAula = fact.getSumarioAula(this
			  .getCodSumario());

			// By this point these hours come from processarAlteracaoDataHoraSala, which sets them
			// from the lesson detail or the requested start rather than from the form's hrFinal.
			sumarioAula.setHoraFinal(this.getHrFinal().toString());

			sumarioAula.setHoraInicial(this.getHrInicial().toString());

			// getNumAula already returns a String, and "" when the number is unset.
			sumarioAula.setNumeroAula(this.getNumAula().toString());

			sumarioAula.setBibliografia(this.getBibliografia());

			sumarioAula.setCdSumario(this.getCodSumario().toString());

			sumarioAula.setCdTipoAula(this.getTipoAula());

			sumarioAula.setDescricao(this.getDescricao());

			sumarioAula.setIdentificador(this.getIdentificador());

			sumarioAula.setKeyword(this.getKeyword());

			sumarioAula.setLinkAula(this.getLinkAula());

			sumarioAula.setTitulo(this.getTitulo());

			sumarioAula.setCdEstado(this.getCodEstado().toString());

			sumarioAula.setDtLimiteLanc(this.getDtLimite());

			// A null attendance count copies the row's own number of students into attendance.
			if (this.getNrPresencas() != null
			  && !this.getNrPresencas().equals(""))
				sumarioAula.setNrPresencas(getNrPresencas().toString());
			else
				sumarioAula.setNrPresencas(sumarioAula.getNumeroAlunos());

			fact.updateSumarioAula(sumarioAula);
		}
		catch (SQLException sqle)
		{
			objTrace.doTrace("....." + sqle.toString(),
			  1);
			throw new TaskException(sqle);
		}
	}

	public String getBibliografia()
	{
		return bibliografia;
	}

	public Boolean getChangedOcupacao()
	{
		return changedOcupacao;
	}

	public String getCodDiscip()
	{
		return codDiscip;
	}

	public Integer getCodEstado()
	{
		return codEstado;
	}

	public String getCodTurma()
	{
		return codTurma;
	}

	public ConfiguracaoHorarioData getConfHor()
	{
		return confHor;
	}

	public String getDescricao()
	{
		return descricao;
	}

	public String getDiscipSelected()
	{
		return discipSelected;
	}

	public ArrayList<DisciplinaTurma> getDisTurs()
	{
		return disTurs;
	}

	public String getDtLimite()
	{
		return dtLimite;
	}

	public String getDtOcupacaoModified()
	{
		return dtOcupacaoModified;
	}

	public Integer getHrFinal()
	{
		return hrFinal;
	}

	public Integer getHrInicial()
	{
		return hrInicial;
	}

	public String getIdentificador()
	{
		return identificador;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public String getLinkAula()
	{
		return linkAula;
	}

	@Override
	public String getMotivoErro()
	{
		return motivoErro;
	}

	@Override
	public Integer getNrDetalhe()
	{
		return nrDetalhe;
	}

	@Override
	public Integer getNrOcupacao()
	{
		return nrOcupacao;
	}

	public Integer getNrPresencas()
	{
		return nrPresencas;
	}

	public Integer getNumAlunos()
	{
		return numAlunos;
	}

	/**
	 * Returns the lesson number as decimal text, or "" when it is unset; for example 12 gives
	 * "12".
	 */
	public String getNumAula()
	{
		if(numAula == null)
			return "";

		return numAula.toString();
	}

	public String getTemDtLimite()
	{
		return temDtLimite;
	}

	public String getTipoAula()
	{
		return tipoAula;
	}

	public String getTitulo()
	{
		return titulo;
	}

	/**
	 * Copies form attributes through the String-parsing setters, where unparseable numbers become
	 * null, and then builds disTurs. Any exception, such as a malformed disTur_ value, is traced
	 * and makes init return false.
	 */
	@Override
	public boolean init()
	{
		DIFRequest request = this.getContext().getDIFRequest();

		DIFTrace objTrace = this.getContext().getDIFTrace();

		try
		{
			this.setBibliografia((String) request.getAttribute("bibliografia"));

			this.setDescricao((String) request.getAttribute("descricao"));

			this.setIdentificador((String) request
			  .getAttribute("identificador"));

			this.setKeyword((String) request.getAttribute("keyword"));

			this.setLinkAula((String) request.getAttribute("linkAula"));

			this.setTipoAula((String) request.getAttribute("codTipoAula"));

			this.setTitulo((String) request.getAttribute("titulo"));

			this
			  .setNumAlunos((String) request.getAttribute("totalAlunos"));

			// The String cast selects the parsing overload of setCodEstado rather than the Integer
			// one.
			this.setCodEstado((String) request.getAttribute("codEstado"));

			// Hour strings go through TimeConverter.stringToMinutes, and only a
			// NumberFormatException is turned into null.
			this.setHrInicial((String) request.getAttribute("hrInicial"));

			this.setHrFinal((String) request.getAttribute("hrFinal"));

			this.setNumAula((String) request.getAttribute("numAula"));

			this.setNrPresencas(request.getIntegerAttribute("nrPresencas"));

			this.setTemDtLimite((String) request.getAttribute("temDtLimite"));

			this.setDiscipSelected((String) request.getAttribute("discipSel"));

			this.setDtOcupacao((String) request.getAttribute("dtOcupacao"));

			this.setNrOcupacao((String) request.getAttribute("nrOcupacao"));

			this.setNrDetalhe((String) request.getAttribute("nrDetalhe"));

			String auxDtLimite = request.parseDateFromRequest("dtLimite");

			this.setDtLimite(auxDtLimite);

			// Reset on every call, so run sees an empty list when no disTur_ attribute is present
			// and then deletes the summary.
			this.disTurs = new ArrayList<DisciplinaTurma>();

			Iterator<String> enumAux = request.getAttributeNames();

			// Each "disTur_*" attribute holds "discipline-class-detail-occupation"
			while(enumAux.hasNext())
			{
				String name = enumAux.next();
				// Matches the marker anywhere in the attribute name, not only as a prefix.
				if(name.indexOf("disTur_") != -1)
				{
					String disTur = (String) request.getAttribute(name);
					// Splits at the first three hyphens: "123-A1-2-45" gives discipline "123",
					// class "A1", detail "2" and occupation "45". With fewer than three hyphens an
					// index is -1, substring throws and init returns false.
					int indexDis = disTur.indexOf("-");
					int indexTur = disTur.indexOf("-", indexDis + 1);
					int indexNrDet = disTur.indexOf("-", indexTur + 1);

					String cdDis = disTur.substring(0, indexDis);
					String cdTur = disTur.substring((indexDis + 1),
					  indexTur);
					String nrDet = disTur.substring((indexTur + 1),
					  indexNrDet);

					// The occupation takes everything after the third hyphen, including any
					// further hyphens.
					String nrOcu = disTur.substring((indexNrDet + 1));

					DisciplinaTurma discTurm = new DisciplinaTurma(cdDis,
					  cdTur, nrDet, nrOcu);

					disTurs.add(discTurm);
				}
			}

			return super.baseInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e),
			  0);

			return false;
		}
	}

	/**
	 * Checks and applies date, start-time and room changes for every entry in disTurs, each in its
	 * own Hibernate transaction. It returns false after rolling back or committing the current
	 * transaction on a failure or rejection, and true once all entries and any occupation moves
	 * succeed. Work committed for earlier entries stays committed.
	 */
	private boolean processarAlteracaoDataHoraSala()
	  throws SQLException, SIGESException
	{
		// A session is requested from this instance at the start of each entry and of each move.
		ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry()
		  .getImplementation(ISIGESInstanceInitializer.class))
		  .getSIGESInstance(null);

		DIFRequest request = this.getContext().getDIFRequest();

		// A missing value, or the literal text "null", means the date is unchanged, so the current
		// dtOcupacao is used.
		String dateModified = request
		  .getStringAttribute("dtOcupacaoModified");
		if(dateModified == null || "null".equals(dateModified))
			dateModified = this.dtOcupacao;
		String horaInicio = request.getStringAttribute("hrInicial");

		// cdPeriodo and cdLectivo keep the values from the last detail read, and every move after
		// the loop uses them.
		String cdPeriodo = "";
		String cdLectivo = "";
		// Shadows the field of the same name, so after the loop it holds the result of the last
		// entry only.
		boolean changedOcupacao = false;

		// Keyed by occupation number. Index 0 collects comma-terminated room codes and index 1 the
		// matching detail numbers; details 1 and 2 of occupation 7 in rooms 10 and 12 give
		// "10,12," and "1,2,".
		HashMap<String, ArrayList<String>> processedOcupacoes = new HashMap<String, ArrayList<String>>();
		for(DisciplinaTurma disciplinaTurma : this.disTurs)
		{
			Session session = sigesInstance.getSession();
			session.beginTransaction();

			DetalheAulaData detAula = CSHFactoryHome.getFactory()
			  .getDetalheAula(this.codDocente, this.campoReferencia,
			    this.dtOcupacao, disciplinaTurma.getDiscCod(),
			    disciplinaTurma.getTurCod(),
			    disciplinaTurma.getNrDetalhe(),
			    disciplinaTurma.getNrOcupacao());

			cdPeriodo = detAula.getCdPeriodo();
			cdLectivo = detAula.getCdLectivo();

			// Stored on the instance so that a failure redirect carries the identifiers of the
			// entry being processed.
			this.setNrDetalhe(detAula.getNrDetalhe());
			this.setNrOcupacao(detAula.getNrOcupacao());
			this.setCodDiscip(detAula.getCdDiscip());
			this.setCodTurma(detAula.getCdTurma());

			// The room field for each entry is named CdSala_ followed by the four entry parts
			// joined by underscores.
			String cdSala = request.getStringAttribute("CdSala"
			  + "_" + disciplinaTurma.getDiscCod() + "_"
			  + disciplinaTurma.getTurCod() + "_"
			  + disciplinaTurma.getNrDetalhe() + "_"
			  + disciplinaTurma.getNrOcupacao());

			// A move is needed when the date changed (with all values present) or when the
			// detail's start differs from the requested one. A null horaInicio makes the second
			// test true.
			changedOcupacao = (this.dtOcupacao != null
			  && (dateModified != null && !"null".equals(dateModified))
			  && horaInicio != null && !this.dtOcupacao
			  .equals(dateModified))
			  || !detAula.getHoraInicio().equals(horaInicio);

			// Defaults the summary hours to the detail's own slot, where the end is the start plus
			// the duration; 540 and 90 give 630.
			this.setHrInicial(new Integer(detAula.getHoraInicio()));
			this.setHrFinal(Integer.valueOf(new Integer(detAula
			  .getHoraInicio()).intValue()
			  + new Integer(detAula.getDuracaoAula()).intValue()));

			// A missing field or "-1" means the room selection was left unchanged.
			boolean changedSala = (cdSala != null
			  && !"-1".equals(cdSala) && !detAula.getCdSala()
			  .equals(cdSala));

			try
			{
				String sala = detAula.getCdSala();

				if(changedSala)
					sala = cdSala;

				if(changedOcupacao)
				{
					// A start of "-1" keeps the hours taken from the detail.
					if(horaInicio != null && !"-1".equals(horaInicio))
					{
						this.setHrInicial(new Integer(horaInicio));
						this.setHrFinal(Integer.valueOf(new Integer(horaInicio)
						.intValue()+ new Integer(detAula.getDuracaoAula())
						.intValue()));
					}

					try
					{
						// A result of 0 means the lesson may be booked at the new date, start and
						// room. Any other value is a reason code.
						Integer resultPodeMarcarAula = CSHStoredProcedures.podeMarcarAula(
						session, new Integer(this.confHor.getCdInstituicao()),
						detAula.getCdLectivo(), dateModified, new Integer(
						horaInicio), new Long(detAula.getCdDiscip()),
						detAula.getCdTurma(),
						detAula.getCdPeriodo(),
						new Long(detAula.getCdDocente()), new Long(
						sala), new Integer(detAula.getTotalCelulas()),
						new Integer(detAula.getDuracaoAula()));

						if(resultPodeMarcarAula.intValue() != 0)
						{
							try
							{
								// Turns the reason code into text for motivoErro, then commits and
								// returns false, so no move is attempted for this entry or later
								// ones.
								String motivo = CSHStoredProcedures.devolveMotivoMarcacaoAula(session,
								resultPodeMarcarAula,
								this.getCodDocente()+ "", sala);

								this.setMotivoErro(motivo);
							}
							catch (Exception e)
							{
								session.getTransaction().rollback();

								this.setMotivoErro("Ocorreu um erro de processamento. Contacte os Servi&ccedil;os da sua institui&ccedil;&atilde;o");

								DIFLogger.getLogger().error(e);

								return false;
							}
							session.getTransaction().commit();

							return false;
						}
						else
						{
							// Only records the entry here; the moves run after the loop, once
							// every entry has passed the check.
							if(processedOcupacoes.get(
							disciplinaTurma.getNrOcupacao()+ "") == null)
							{
								ArrayList<String> ocupapacaoInfo = new ArrayList<String>();
								ocupapacaoInfo.add("");
								ocupapacaoInfo.add("");

								processedOcupacoes.put(
								disciplinaTurma.getNrOcupacao()+ "",
								ocupapacaoInfo);
							}

							String salaStr = processedOcupacoes.get(
							disciplinaTurma.getNrOcupacao()+ "").get(0)
							  + sala
							  + ",";

							processedOcupacoes.get(
							disciplinaTurma.getNrOcupacao()+ "").set(0,
							salaStr);

							String detalheStr = processedOcupacoes.get(
							disciplinaTurma.getNrOcupacao()+ "").get(1)
							  + disciplinaTurma.getNrDetalhe()
							  + ",";

							processedOcupacoes.get(
							disciplinaTurma.getNrOcupacao()+ "").set(1,
							detalheStr);
						}
					}
					catch (Exception e)
					{
						session.getTransaction().rollback();

						this.setMotivoErro("Ocorreu um erro de processamento. Contacte os Servi&ccedil;os da sua institui&ccedil;&atilde;o");

						DIFLogger.getLogger().error(e);

						return false;
					}
				}
				else if(changedSala)
				{
					try
					{
						// A room-only change is applied at once for this detail on the current
						// date.
						CSHStoredProcedures.associarSalaAula(
						session,
						this.campoReferencia,
						new Integer(detAula.getNrOcupacao()),
						new Integer(detAula.getNrDetalhe()),
						new Integer(cdSala), this.getDtOcupacao(),
						"S");
					}
					catch (Exception e)
					{
						String message = e.getMessage();

						// Keeps only the text between the Oracle ORA-20000 and ORA-06512 markers,
						// so "ORA-20000: Room busy ORA-06512: at ..." yields " Room busy ".
						if(message.contains("ORA-20000:"))
							message = message.split("ORA-20000:")[1];

						if(message.contains("ORA-06512:"))
							message = message.split("ORA-06512:")[0];

						session.getTransaction().rollback();

						DIFLogger.getLogger().error(e);

						this.setMotivoErro(message);

						return false;
					}
				}
				// Each entry's work is committed on its own, so earlier entries stay applied if a
				// later one fails.
				session.getTransaction().commit();
			}
			catch (Exception e)
			{
				// This path leaves motivoErro unset, so the failure redirect carries no reason
				// text.
				session.getTransaction().rollback();

				DIFLogger.getLogger().error(e);

				return false;
			}
		}

		// Move each changed occupation to the new date/time and rebuild the disciplines/classes list
		if(changedOcupacao)
		{
			// Cleared so that it ends up holding only the details found at the new slots. If none
			// are found it stays empty, and assocSumarioDetalheAula then only removes the
			// summary's old links.
			this.disTurs = new ArrayList<DisciplinaTurma>();

			for(Map.Entry<String, ArrayList<String>> entrie : processedOcupacoes
			  .entrySet())
			{
				Session session = sigesInstance.getSession();
				session.beginTransaction();

				String salasToChangeStr = entrie.getValue().get(0);
				String nrDetalheToChangeStr = entrie.getValue().get(1);
				try
				{
					// Drops the trailing comma from each list, so "10,12," becomes "10,12".
					salasToChangeStr = salasToChangeStr.substring(0,
					  salasToChangeStr.length() - 1);
					nrDetalheToChangeStr = nrDetalheToChangeStr
					  .substring(0,
					    nrDetalheToChangeStr.length() - 1);

					// Moves the occupation from dtOcupacao to dateModified at horaInicio and
					// returns the row id used to read back the resulting occupation.
					String ocupacaoRowId = CSHStoredProcedures.alterarAula(
					session,
					new Integer(this.confHor.getCdInstituicao()),
					cdLectivo,
					new Long(this.confHor.getCampoReferencia()),
					new Long(entrie.getKey()), this.dtOcupacao,
					dateModified, new Integer(horaInicio),
					nrDetalheToChangeStr, salasToChangeStr);

					session.getTransaction().commit();

					OcupacoesData ocupacao = CSHFactoryHome.getFactory()
					  .getByRowId(ocupacaoRowId);

					// campoReferencia and nrOcupacao now point at the moved occupation; the detail
					// lookup below and later assocSumarioDetalheAula use them.
					this.campoReferencia = new Integer(ocupacao
					  .getCampoReferencia());
					this.nrOcupacao = new Integer(ocupacao
					  .getNrOcupacao());

					ArrayList<DetalheAulaData> detalhesAula = CSHFactoryHome
					  .getFactory().getDetalhesAula(cdLectivo,
					    new Integer(this.confHor
					      .getCdInstituicao()),
					    new Integer(horaInicio),
					    dateModified, cdPeriodo,
					    new Long(this.codDocente
					      .intValue()),
					    this.nrOcupacao,
					    new Integer(ocupacao
					      .getCampoReferencia()));

					if(!detalhesAula.isEmpty())
					{
						this.setChangedOcupacao(true);

						DetalheAulaData detalheAula = detalhesAula.get(0);

						this.nrDetalhe = new Integer(detalheAula
						  .getNrDetalhe());

						for(DetalheAulaData dt : detalhesAula)
							this.disTurs.add(new DisciplinaTurma(dt
							  .getCdDiscip(), dt.getCdTurma(), dt
							  .getNrDetalhe(), dt.getNrOcupacao()));
					}

				}
				catch (Exception e)
				{
					session.getTransaction().rollback();

					this.setMotivoErro("Ocorreu um erro de processamento. Contacte os Servi&ccedil;os da sua institui&ccedil;&atilde;o");

					DIFLogger.getLogger().error(e);

					return false;
				}
			}

			// dtOcupacao and confHor switch to the new date and reference only after every move
			// has succeeded, so run's later steps look details up there.
			this.dtOcupacao = dateModified;
			this.confHor = CSHFactoryHome.getFactory()
			  .getConfiguracaoHorario(this.campoReferencia);
		}

		return true;
	}

	/**
	 * With entries, run processes the changes and on success saves the summary and its links; with
	 * none, it deletes the summary. A failed change returns true without calling baseRun. Database
	 * errors from the helpers are traced and rethrown as TaskException.
	 */
	@Override
	public boolean run()
	{
		DIFRequest request = this.getContext().getDIFRequest();

		DIFRedirection redirect = request.getDefaultRedirector();

		DIFTrace objTrace = this.getContext().getDIFTrace();

		try
		{
			boolean wasProcessedWithoutErrors = true;

			if(this.disTurs.size() != 0)
			{
				this.confHor = CSHFactoryHome.getFactory()
				  .getConfiguracaoHorario(this.getCampoReferencia());

				wasProcessedWithoutErrors = processarAlteracaoDataHoraSala();

				if(wasProcessedWithoutErrors)
				{
					this.editaSumario();

					this.assocSumarioDetalheAula();

					// Success goes to stage 6 with the summary code and the request's print flag.
					redirect.setStage((short) 6);
					redirect.addParameter("codSumario", this
					  .getCodSumario().toString());
					redirect.addParameter("print", request
					  .getStringAttribute("print"));

					request.setRedirection(redirect);
				}

				if(!wasProcessedWithoutErrors)
				{
					// Failure also targets stage 6, passing the slot and entry identifiers that
					// processarAlteracaoDataHoraSala set from the entry being processed.
					redirect.setStage(Short.valueOf("6"));
					redirect.addParameter("dtOcupacao", this
					  .getDtOcupacao());
					redirect.addParameter("campoReferencia", this
					  .getCampoReferencia()
					  + "");
					redirect.addParameter("nrDetalhe", this
					  .getNrDetalhe()
					  + "");
					redirect.addParameter("nrOcupacao", this
					  .getNrOcupacao()
					  + "");
					redirect.addParameter("codSumario", this
					  .getCodSumario()
					  + "");
					redirect.addParameter("cd_funcionario", this
					  .getCodDocente()
					  + "");
					redirect
					  .addParameter("cdDiscip", this.getCodDiscip()
						 + "");
					redirect.addParameter("cdTurma", this
					  .getCodTurma()
					  + "");
					if(StringUtils.isNotEmpty(this.getMotivoErro()))
						redirect.addParameter("motivoErro", this
						  .getMotivoErro());

					request.setRedirection(redirect);
				}

			}
			else
			{
				// An empty selection removes the summary and sends the flow to stage 1.
				this.apagaSumario();

				redirect.setStage((short) 1);

				request.setRedirection(redirect);
			}
			if(!wasProcessedWithoutErrors)
				return true;
			return super.baseRun();
		}
		catch (Exception e)
		{
			objTrace.doTrace("...." + DIFTrace.causeMessage(e),
			  0);
			throw new TaskException(e);
		}
	}

	public void setBibliografia(String bibliografia)
	{
		this.bibliografia = bibliografia;
	}

	public void setChangedOcupacao(Boolean changedOcupacao)
	{
		this.changedOcupacao = changedOcupacao;
	}

	public void setCodDiscip(String codDiscip)
	{
		this.codDiscip = codDiscip;
	}

	public void setCodEstado(Integer integer)
	{
		codEstado = integer;
	}

	/**
	 * Parses in base 10. Null or non-numeric text leaves codEstado null: "3" gives 3 and "x" gives
	 * null.
	 */
	public void setCodEstado(String codEstado)
	{
		try
		{
			this.codEstado = Integer.valueOf(codEstado, 10);
		}
		catch (NumberFormatException nfe)
		{
			this.codEstado = null;
		}
	}

	public void setCodTurma(String codTurma)
	{
		this.codTurma = codTurma;
	}

	public void setConfHor(ConfiguracaoHorarioData confHor)
	{
		this.confHor = confHor;
	}

	public void setDescricao(String descricao)
	{
		this.descricao = descricao;
	}

	public void setDiscipSelected(String string)
	{
		discipSelected = string;
	}

	public void setDisTurs(ArrayList<DisciplinaTurma> disTurs)
	{
		this.disTurs = disTurs;
	}

	public void setDtLimite(String dtLim)
	{
		dtLimite = dtLim;
	}

	public void setDtOcupacaoModified(String dtOcupacaoModified)
	{
		this.dtOcupacaoModified = dtOcupacaoModified;
	}

	public void setHrFinal(Integer integer)
	{
		hrFinal = integer;
	}

	/**
	 * Converts clock text with TimeConverter.stringToMinutes. Only a NumberFormatException sets
	 * null; any other exception reaches init's catch.
	 */
	public void setHrFinal(String hrFinal)
	{
		try
		{
			this.hrFinal = new Integer(TimeConverter
			  .stringToMinutes(hrFinal));
		}
		catch (NumberFormatException nfe)
		{
			this.hrFinal = null;
		}
	}

	public void setHrInicial(Integer integer)
	{
		hrInicial = integer;
	}

	public void setHrInicial(String hrInicial)
	{
		try
		{
			this.hrInicial = new Integer(TimeConverter
			  .stringToMinutes(hrInicial));
		}
		catch (NumberFormatException nfe)
		{
			this.hrInicial = null;
		}
	}

	public void setIdentificador(String identificador)
	{
		this.identificador = identificador;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public void setLinkAula(String linkAula)
	{
		this.linkAula = linkAula;
	}

	@Override
	public void setMotivoErro(String motivoErro)
	{
		this.motivoErro = motivoErro;
	}

	@Override
	public void setNrDetalhe(Integer nrDetalhe)
	{
		this.nrDetalhe = nrDetalhe;
	}

	/**
	 * Null or non-numeric text gives null rather than throwing.
	 */
	public void setNrDetalhe(String nrDetalhe)
	{
		try
		{
			this.nrDetalhe = Integer.valueOf(nrDetalhe);
		}
		catch (NumberFormatException nfe)
		{
			this.nrDetalhe = null;
		}
	}

	@Override
	public void setNrOcupacao(Integer nrOcupacao)
	{
		this.nrOcupacao = nrOcupacao;
	}

	public void setNrOcupacao(String nrOcupacao)
	{
		try
		{
			this.nrOcupacao = Integer.valueOf(nrOcupacao);
		}
		catch (NumberFormatException nfe)
		{
			this.nrOcupacao = null;
		}
	}

	public void setNrPresencas(Integer nrPresencas)
	{
		this.nrPresencas = nrPresencas;
	}

	public void setNumAlunos(Integer numAlunos)
	{
		this.numAlunos = numAlunos;
	}

	public void setNumAlunos(String numAlunos)
	{
		try
		{
			this.numAlunos = Integer.valueOf(numAlunos, 10);
		}
		catch (NumberFormatException nfe)
		{
			this.numAlunos = null;
		}
	}

	public void setNumAula(Integer integer)
	{
		numAula = integer;
	}

	/**
	 * Parses in base 10, and a failed parse leaves numAula null, so getNumAula returns "".
	 */
	public void setNumAula(String numAula)
	{
		try
		{
			this.numAula = Integer.valueOf(numAula, 10);
		}
		catch (NumberFormatException nfe)
		{
			this.numAula = null;
		}
	}

	public void setTemDtLimite(String temDtLimite)
	{
		this.temDtLimite = temDtLimite;
	}

	public void setTipoAula(String tipoAula)
	{
		this.tipoAula = tipoAula;
	}

	public void setTitulo(String titulo)
	{
		this.titulo = titulo;
	}

	/**
	 * All validation is delegated to the base class.
	 */
	@Override
	public void validator()
	  throws TaskException
	{
		super.baseValidator();
	}
}
