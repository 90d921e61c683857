/*
 * Serves as the shared base for pages that list a course unit's grade sheets. init copies the
 * request attributes into fields: the year, course unit, period, class, course and evaluation
 * season. It also parses the season into group and evaluation codes and fixes the sort order, and
 * its result is false unless a year and a course unit are present. run relies on those fields. It
 * resolves readable labels through the CSE factory, checks whether a unit sheet (FUC) is
 * published, writes a FilterData element into the XML document and then calls the subclass's
 * getPautas. Both methods report failure by returning false rather than throwing.
 */
package tasks.netpa.BaseLoigc;

import java.sql.SQLException;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.cse.dao.EpocaAvaliacaoData;
import model.cse.dao.PeriodoData;

import modules.userpreferences.SigesNetUserPreferences;

import org.apache.commons.lang.math.NumberUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.rules.fuc.FichaRules;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetGroupConstants;
import tasks.SigesNetSessionKeys;

import util.sql.OrderByClause;

/**
 * Subclasses supply only getPautas and read the request-derived state through the public getters.
 */
public abstract class ListaPautasLogic extends DIFBusinessLogic {

	private Boolean                 assiduidade    = false;
	private String                  cdCurso;
	private Integer                 codAvalia;
	private String                  codDiscip;
	private String                  codDiscipDesig;
	private Integer                 codDocente;
	private String                  codDuracao;
	private String                  codDuracaoDesig;
	private Integer                 codGruAva;
	private String                  codLectivo;
	private String                  codLectivoDesig;
	/**
	 * Either built fresh from the request's sort fields or taken from the session, so the chosen
	 * order persists across requests that do not resend it.
	 */
	public OrderByClause            discOrderBy;
	private String                  dsCurso;
	private String                  epoavaliacao;
	private String                  epoavaliacaoDesig;
	private FichaRules              fichaRules;
	private Boolean                 funcionario    = false;
	private String                  photo;
	private String                  service;
	/**
	 * True when init parsed no evaluation group or code from epoavaliacao.
	 */
	private Boolean                 showEpoca;
	private String                  turma;
	private String                  turmaDesig;
	private String                  turmaUnica;
	private String                  turmaUnicaDesig;


	/**
	 * A null year fails but an empty year passes, whereas the course unit must be both non-null
	 * and non-empty; each failure is traced at level 1.
	 */
	private boolean checkParams (DIFTrace objTrace) {
		
		if (this.getCodLectivo () == null) {
			objTrace.doTrace ("....Undetermined 'anolectivo'", 1);
			return false;
		}
		if ((this.getCodDiscip () == null) || this.getCodDiscip ().equals ("")) {
			objTrace.doTrace ("....Undetermined 'codDisciplina'", 1);
			return false;
		}
		return true;
	}

	public Boolean getAssiduidade() {
	
		return assiduidade;
	}

	private String getCdCurso() {
	
		return cdCurso;
	}

	public Integer getCodAvalia() {
	
		return codAvalia;
	}

	public String getCodDiscip() {
	
		return codDiscip;
	}

	public String getCodDiscipDesig() {
	
		return codDiscipDesig;
	}

	public Integer getCodDocente() {
	
		return codDocente;
	}

	public String getCodDuracao() {
	
		return codDuracao;
	}

	public String getCodDuracaoDesig() {
	
		return codDuracaoDesig;
	}

	public Integer getCodGruAva() {
	
		return codGruAva;
	}

	public String getCodLectivo() {
	
		return codLectivo;
	}

	public String getCodLectivoDesig() {
	
		return codLectivoDesig;
	}

	private String getDsCurso() {
		return dsCurso;
	}

	public String getEpoavaliacao() {
	
		return epoavaliacao;
	}

	public String getEpoavaliacaoDesig() {
	
		return epoavaliacaoDesig;
	}

	/**
	 * Built on first use and then reused by this instance, for the "docentes" context of the
	 * instance obtained from the IoC registry.
	 */
	protected FichaRules getFichaRules() throws Exception {

		if (fichaRules == null) {
			ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer)DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
			fichaRules = FichaRules.getInstance(sigesInstance, "docentes");
		}
		return fichaRules;
	}
	
	/**
	 * Verifica se e publicada uma FUC para a disciplina/ano lectivo especificado
	 * @param cdDiscip
	 * @param instituicao
	 * @param cdLectivo
	 * @return "S" se a FUC estiver publicada, "N" caso contrario
	 */
	public String getFuc(Long cdDiscip, String instituicao, String cdLectivo) {

		// When the "fuc" application is not registered, no lookup is made and the answer is "N".
		boolean fucRegistered = DEMRegistryImpl.getRegistry().getApplication("fuc").isRegistered();
		if (fucRegistered) {
			try {
				// A null or empty institution is passed as null; a non-numeric one throws
				// NumberFormatException, which is caught below.
				boolean isFUCPublicada = getFichaRules().isFUCPublicada(cdDiscip,
						instituicao != null && !"".equals(instituicao) ? new Long(instituicao) : null,
						cdLectivo,
						null,
						null,
						null);
				if (isFUCPublicada) {
					// Only a published FUC puts the year, unit and institution into the response
					// alongside the flag.
					super.getContext().putResponse("fucAvailable", "S");
					super.getContext().putResponse("cdLectivo", cdLectivo);
					super.getContext().putResponse("cdDiscip", cdDiscip.toString());
					super.getContext().putResponse("cdInstituicao", instituicao);
					
					return "S";
				} else {
					super.getContext().putResponse("fucAvailable", "N");
					return "N";
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After a caught exception the method answers "N" but sets no fucAvailable response
			// value.
			return "N";
		} else {
			super.getContext().putResponse("fucAvailable", "N");
			return "N";
		}
	}
	
	public Boolean getFuncionario() {
	
		return funcionario;
	}

	/**
	 * Called by run after the labels are resolved and FilterData is written.
	 */
	public abstract void getPautas();

	public String getPhoto() {
	
		return photo;
	}

	public String getService() {
	
		return service;
	}

	public String getTurma() {
	
		return turma;
	}

	public String getTurmaDesig() {
	
		return turmaDesig;
	}

	public String getTurmaUnica() {
	
		return turmaUnica;
	}

	public String getTurmaUnicaDesig() {
	
		return turmaUnicaDesig;
	}

	/**
	 * Any exception, including a non-numeric course or evaluation code, is traced with its root
	 * cause message and makes init return false.
	 */
	public boolean init() {

		Boolean result;
		DIFTrace  objTrace    = this.getContext().getDIFTrace ();
		DIFUser   duser       = super.getContext().getDIFUser();
		try {
			// Set only when the user is both in the staff group and marked as staff in the
			// preferences.
			this.setFuncionario (new Boolean (
					duser.hasGroup(SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER) 
					&& SigesNetUserPreferences.getUserPreferences(getContext()).isFuncionario()));
			DIFRequest request = this.getContext().getDIFRequest ();
			this.setService (request.getService ());
			this.setPhoto ((String)request.getAttribute ("photo"));
			this.setAssiduidade (request.getBooleanAttribute ("assiduidade"));
			try {
				if (SigesNetUserPreferences.getUserPreferences(getContext()).isDocente() || SigesNetUserPreferences.getUserPreferences(getContext()).isFuncionario()) {
					// A missing or non-numeric cd_funcionario makes new Integer throw
					// NumberFormatException, leaving codDocente null instead of failing init.
					this.setCodDocente (new Integer ((String)request.getAttribute ("cd_funcionario")));
				}
			}
			catch (NumberFormatException nfe) {
				this.setCodDocente (null);
			}
			this.setCodDiscip ((String) (String)request.getAttribute ("cdDiscip"));
			this.setCodDiscipDesig ((String) (String)request.getAttribute ("cdDiscipDesig"));
			this.setCodLectivo ((String) (String)request.getAttribute ("cdLectivo"));
			this.setCodLectivoDesig ((String) (String)request.getAttribute ("cdLectivoDesig"));
			this.setCodDuracao ((String) (String)request.getAttribute ("cdDuracao"));
			this.setCodDuracaoDesig ((String) (String)request.getAttribute ("cdDuracaoDesig"));
			this.setTurma ((String)request.getAttribute ("cdTurma"));
			// The class label is just the class code itself.
			this.setTurmaDesig (this.getTurma ());
			this.setTurmaUnica ((String)request.getAttribute ("turmaUnica"));
			this.setTurmaUnicaDesig ((String)request.getAttribute ("turmaUnicaDesig"));
			this.setCdCurso ((String)request.getAttribute ("cdCurso"));
			this.setDsCurso ((String)request.getAttribute ("cdCursoDesig"));
			// A numeric course code keeps its request label, or has its name looked up when no
			// label came in; any other value, null included, clears the code.
			if (NumberUtils.isNumber (this.getCdCurso ())) {
				if (this.getDsCurso () == null) {
					this.setDsCurso (CSEFactoryHome.getFactory ().getCurso (new Integer (this.getCdCurso ())).getNmCurso ());
				}
			}
			else {
				this.setCdCurso (null);
			}
			this.setEpoavaliacao ((String)request.getAttribute ("epoavaliacao"));
			this.setEpoavaliacaoDesig ((String)request.getAttribute ("epoavaliacaoDesig"));
			if ((this.getEpoavaliacao () != null) && !this.getEpoavaliacao ().equals ("")) {
				// epoavaliacao vem como "grupo-avaliacao" ou "grupo:avaliacao"
				String[] epoAva;
				// A dash is tried first; for example "3-1" and "3:1" both give group 3 and
				// evaluation 1.
				if (this.getEpoavaliacao ().contains ("-")) {
					epoAva = this.getEpoavaliacao ().split ("-");
				}
				else {
					epoAva = this.getEpoavaliacao ().split (":");
				}
				// A value with no separator, such as "3", leaves both codes null, so showEpoca
				// becomes true.
				if ((epoAva != null) && (epoAva.length > 1)) {
					this.setCodGruAva (new Integer (epoAva[0]));
					this.setCodAvalia (new Integer (epoAva[1]));
				}
			}
			this.setShowEpoca (new Boolean (this.getCodGruAva () == null && this.getCodAvalia () == null));
			// Must run before the method returns, because it sets discOrderBy for the subclass.
			this.prepareOrderByDisciplinas ();
			// Reached only if nothing above threw, so the result is just the parameter check.
			result = this.checkParams (objTrace);
			
		}
		catch (Exception e) {
			e.printStackTrace ();
			Throwable cause = (e.getCause () != null) ? e.getCause () : e;
			objTrace.doTrace ("...." + cause.getMessage (), 1);
			result = false;
		}
		return result;
	}

	/**
	 * Labels resolved here overwrite the ones sent in the request; each lookup that returns null
	 * leaves its label as it was.
	 */
	private void prepareDescriptionsAndFuc() throws SQLException {
		CSEFactory cseFactory = CSEFactoryHome.getFactory();
		

		// A null or non-numeric course unit code throws here, and run turns that into a false
		// result.
		DisciplinaData discip = cseFactory.getDisciplina(Long.valueOf(getCodDiscip()));
		AnoLectivoData anoLectivo = cseFactory.getAnoLectivo(getCodLectivo());
		PeriodoData periodoDuracao = cseFactory.getPeriodo(getCodLectivo(), getCodDuracao());
		EpocaAvaliacaoData epocaAvaliacao = null;
		
		// The season is looked up only when both parts were parsed in init.
		if (getCodGruAva() != null && getCodAvalia() != null) {
			epocaAvaliacao = cseFactory.getEpocaAvaliacao(getCodGruAva(), getCodAvalia());
		}
		
		if(anoLectivo != null) {
			setCodLectivoDesig(anoLectivo.getCdLectivoForm());
		}
		
		if(discip != null) {
			setCodDiscipDesig(discip.getCdDiscipForm());
		}
		
		if(periodoDuracao != null) {
			setCodDuracaoDesig(periodoDuracao.getCdDuracaoCalc());
		}
		
		if(epocaAvaliacao != null) {
			setEpoavaliacaoDesig(epocaAvaliacao.getCdGruAvaForm());
		}
		
		// The FUC check uses the institution stored on the course unit, not a request value.
		if(discip != null && anoLectivo != null) {
			getFuc(new Long(discip.getCdDiscip()), discip.getCdInstituic(), anoLectivo.getCdLectivo());
		}
	}
	
	/**
	 * Reads the course, code, name, grade and date sort fields, each with its mode and indicator,
	 * plus the page counter and rows per page.
	 */
	private void prepareOrderByDisciplinas()
	{
		DIFRequest req = getContext().getDIFRequest();
		DIFSession session = getContext().getDIFSession();
		
		//Ordenacao
		String cursoMode = req.getStringAttribute("Pautas_FORM_curso",null);
		String cursoInd = req.getStringAttribute("Pautas_FORM_IND_curso",null);
		String codMode = req.getStringAttribute("Pautas_FORM_cod",null);
		String codInd = req.getStringAttribute("Pautas_FORM_IND_cod",null);
		String nomeMode = req.getStringAttribute("Pautas_FORM_nome",null);
		String nomeInd = req.getStringAttribute("Pautas_FORM_IND_nome",null);
		String notaMode = req.getStringAttribute("Pautas_FORM_nota",null);
		String notaInd = req.getStringAttribute("Pautas_FORM_IND_nota",null);
		String dataMode = req.getStringAttribute("Pautas_FORM_data",null);
		String dataInd = req.getStringAttribute("Pautas_FORM_IND_data",null);
		String pageCounter = req.getStringAttribute("Pautas_pageCounter",null);
		String numRowsPages = req.getStringAttribute("NUM_PAGS",null);
		
		// A new clause is built when the session holds none, even if some of these values are
		// null, or when all twelve request values are present; otherwise the session's clause is
		// reused.
		if (session.getValue(SigesNetSessionKeys.ORDENACAO_PAUTAS) == null || (cursoMode != null && cursoInd != null && codMode != null && codInd != null && nomeMode != null && nomeInd != null && notaMode != null && notaInd != null && dataMode != null && dataInd != null && pageCounter != null && numRowsPages != null))
		{
			// Sized for the five properties added below.
			discOrderBy = CSEFactoryHome.getFactory().getNewOrderByClause(5);
			discOrderBy.setNumPages(pageCounter);
			discOrderBy.setRowsPerPage(numRowsPages);
			
			discOrderBy.addProperty("CdCurso", cursoMode,cursoInd);
			discOrderBy.addProperty("CdAluno", codMode,codInd);
			discOrderBy.addProperty("CdAlunoForm", nomeMode,nomeInd);
			discOrderBy.addProperty("CdNrAvalia", notaMode,notaInd);
			discOrderBy.addProperty("CdDtAvalia", dataMode,dataInd);
			
			// Stored so later requests without the full set of sort fields keep this order.
			session.putValue(SigesNetSessionKeys.ORDENACAO_PAUTAS,discOrderBy);
		}
		else if (session.getValue(SigesNetSessionKeys.ORDENACAO_PAUTAS) != null)
		{
			discOrderBy = (OrderByClause)session.getValue(SigesNetSessionKeys.ORDENACAO_PAUTAS);
		}
	}
	
	/**
	 * Returns false if any step throws, including a failing getPautas; the exit trace is written
	 * either way.
	 */
	public boolean run () {
	
		boolean   result;
		DIFTrace  objTrace  = this.getContext().getDIFTrace ();

		try {
			Document dom = this.getContext().getXMLDocument ();

			objTrace.doTrace ("....Entering ListaDisciplinasAlunos.Run", 3);
			// Must precede the XML write so FilterData carries the resolved labels rather than the
			// request's.
			prepareDescriptionsAndFuc();
			this.WriteFilterDataToXML (dom);
			this.getPautas();
			
			boolean pautasFotograficasRegistered = DEMRegistryImpl.getRegistry().getService("PautasService").isRegistered();
			// The response holds the flag as the text "true" or "false".
			super.getContext().putResponse("pautasFotograficasRegistered", pautasFotograficasRegistered + "");
			result = true;
		}
		catch (Exception e) {
			e.printStackTrace ();
			result = false;
		}
		finally {
			objTrace.doTrace ("....Exiting ListaDisciplinasAlunos.Run", 3);
		}
	
		return result;
	}

	public void setAssiduidade(Boolean assiduidade) {
	
		this.assiduidade = assiduidade;
	}

	private void setCdCurso(String cdCurso) {
	
		this.cdCurso = cdCurso;
	}

	public void setCodAvalia(Integer codAvalia) {
	
		this.codAvalia = codAvalia;
	}

	public void setCodDiscip(String codDiscip) {
	
		this.codDiscip = codDiscip;
	}

	public void setCodDiscipDesig(String codDiscipDesig) {
	
		this.codDiscipDesig = codDiscipDesig;
	}

	public void setCodDocente(Integer codDocente) {
	
		this.codDocente = codDocente;
	}

	public void setCodDuracao(String codDuracao) {
	
		this.codDuracao = codDuracao;
	}

	public void setCodDuracaoDesig(String codDuracaoDesig) {
	
		this.codDuracaoDesig = codDuracaoDesig;
	}

	public void setCodGruAva(Integer codGruAva) {
	
		this.codGruAva = codGruAva;
	}

	public void setCodLectivo(String codLectivo) {
	
		this.codLectivo = codLectivo;
	}

	public void setCodLectivoDesig(String codLectivoDesig) {
	
		this.codLectivoDesig = codLectivoDesig;
	}

	private void setDsCurso(String dsCurso) {
	
		this.dsCurso = dsCurso;
	}

	public void setEpoavaliacao(String epoavaliacao) {
	
		this.epoavaliacao = epoavaliacao;
	}

	public void setEpoavaliacaoDesig(String epoavaliacaoDesig) {
	
		this.epoavaliacaoDesig = epoavaliacaoDesig;
	}

	public void setFuncionario(Boolean funcionario) {
	
		this.funcionario = funcionario;
	}

	public void setPhoto(String photo) {
	
		this.photo = photo;
	}

	public void setService(String service) {
	
		this.service = service;
	}

	public void setShowEpoca(Boolean showEpoca) {
	
		this.showEpoca = showEpoca;
	}

	public void setTurma(String turma) {
	
		this.turma = turma;
	}

	public void setTurmaDesig(String turmaDesig) {
	
		this.turmaDesig = turmaDesig;
	}

	public void setTurmaUnica(String turmaUnica) {
	
		this.turmaUnica = turmaUnica;
	}

	public void setTurmaUnicaDesig(String turmaUnicaDesig) {
	
		this.turmaUnicaDesig = turmaUnicaDesig;
	}

	public Boolean showEpoca() {
	
		return showEpoca;
		}
	
	/**
	 * Appends one FilterData child to the document root per call. Null fields become empty
	 * strings, except photo, which defaults to "false", and assiduidade, which is "true" only for
	 * Boolean true.
	 */
	private void WriteFilterDataToXML (Document dom) {
	
		Element root        = dom.getDocumentElement ();
		Element rootElement = dom.createElement ("FilterData");

		root.appendChild (rootElement);
		rootElement.setAttribute ("photo", (this.getPhoto () != null) ? this.getPhoto () : "false");
		rootElement.setAttribute ("assiduidade", ((this.getAssiduidade () != null) && this.getAssiduidade ()) ? "true" : "false");
		rootElement.setAttribute ("cdDiscip", (this.getCodDiscip () != null) ? this.getCodDiscip () : "");
		rootElement.setAttribute ("cdDiscipDesig", (this.getCodDiscipDesig () != null) ? this.getCodDiscipDesig () : "");
		rootElement.setAttribute ("cdDuracao", (this.getCodDuracao () != null) ? this.getCodDuracao () : "");
		rootElement.setAttribute ("cdDuracaoDesig", (this.getCodDuracaoDesig () != null) ? this.getCodDuracaoDesig () : "");
		rootElement.setAttribute ("cdLectivo", (this.getCodLectivo () != null) ? this.getCodLectivo () : "");
		rootElement.setAttribute ("cdLectivoDesig", (this.getCodLectivoDesig () != null) ? this.getCodLectivoDesig () : "");
		rootElement.setAttribute ("epoavaliacao", (this.getEpoavaliacao () != null) ? this.getEpoavaliacao () : "");
		rootElement.setAttribute ("epoavaliacaoDesig", (this.getEpoavaliacaoDesig () != null) ? this.getEpoavaliacaoDesig () : "");
		rootElement.setAttribute ("cdTurma", (this.getTurma () != null) ? this.getTurma () : "");
		rootElement.setAttribute ("cdTurmaDesig", (this.getTurmaDesig () != null) ? this.getTurmaDesig () : "");
		rootElement.setAttribute ("turmaUnica", (this.getTurmaUnica () != null) ? this.getTurmaUnica () : "");
		rootElement.setAttribute ("turmaUnicaDesig", (this.getTurmaUnicaDesig () != null) ? this.getTurmaUnicaDesig () : "");
		rootElement.setAttribute ("codGruAva", (this.getCodGruAva () != null) ? this.getCodGruAva ()+"" : "");
		rootElement.setAttribute ("codAvalia", (this.getCodAvalia () != null) ? this.getCodAvalia ()+"" : "");
		rootElement.setAttribute ("codDocente", (this.getCodDocente () != null) ? this.getCodDocente ()+"" : "");
		// Course code and name go to the response, not the XML, and may be null.
		this.getContext ().putResponse ("cdCurso", this.getCdCurso ());
		this.getContext ().putResponse ("cdCursoDesig", this.getDsCurso ());
	}
}
