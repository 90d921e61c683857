/*
 * Supplies the shared institution context for summary pages and answers their AJAX calls for free
 * rooms and formatted dates. init resolves the current institution and stores its code in the
 * session under CD_INSTITUICAO, so later requests can fall back to it. run then publishes the
 * institution list, the selected institution and the start hours, and raises any error message.
 * The start hours need both the institution from init and a dtOcupacao set beforehand through its
 * setter. buildSalasDisponiveis and getInitDateFormated write into the caller's DOM, while getFuc
 * checks whether a discipline's FUC is published.
 */
package tasks.smdnet.baselogic;

import annotations.AjaxMethod;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoHorarioData;
import model.csh.dao.SalaData;
import model.exceptions.DIFModelException;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.rules.csh.config.CSHHorariosConfiguration;
import pt.bratevex.siges.model.rules.fuc.FichaRules;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

import tasks.DIFBusinessLogic;
import tasks.DIFSession;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.SelectInputValues;

import util.dateutils.DateConverter;
import util.dateutils.TimeConverter;

/**
 * Holds per-request state filled by init and the setters. The institution list is cached in the
 * session rather than on the object.
 */
public class BaseBusinessLogicInstituicaoSumarios extends DIFBusinessLogic {

  /**
   * The two attribute names and the element names below are the names the page reads from the
   * "Horas" list built by getHorasInicio.
   */
  protected static final String CD_HORA_ATTR = "codHora";
  protected static final String DS_HORA_ATTR = "descHora";
  protected static final String HORAS_ELEM = "Horas";
  private SelectInputValues instituicoes = null;
  protected  static final String LIST_ELEM = "L";
  protected Integer campoReferencia = null;
  protected String dtOcupacao = null;
  private String duracao = null;
  private Integer duracaoAulaMinutos;
  private FichaRules fichaRules;
  private Integer horaInicio;
  private InstituicaoData instituicao;
  private String motivoErro = null;
  boolean podeAlterarOcupacao = false;
  protected HashMap<String, String> salas = new HashMap<String, String>();

  /**
   * Allows students and teachers in. Staff get in only if they also belong to group 12 or 15. Any
   * other user gets a TaskException, and a failure to read preferences is rethrown wrapped in one.
   */
  protected void baseValidator() throws TaskException {
    DIFUser objUser = this.getContext().getDIFUser();
    boolean isGestaoSumarioORAdmin = (objUser.hasGroup(Short.valueOf("12")) || objUser.hasGroup(Short.valueOf("15")));
    
    try {
      if (!SigesNetUserPreferences.getUserPreferences(this.getContext()).isAluno()
          && !SigesNetUserPreferences.getUserPreferences(this.getContext()).isDocente()
          // funcionarios tambem tem acesso se pertencerem ao grupo 12 ou 15
           && (!(SigesNetUserPreferences.getUserPreferences(this.getContext()).isFuncionario()
           && isGestaoSumarioORAdmin))) {
          throw new TaskException("N\u00e3o tem direitos de acesso!");
      }
    } catch (UserPreferencesException e) {
      throw new TaskException(e);
    }
  }

  /**
   * Appends a "SalasList" element to the document root, listing the rooms free on that date from
   * horaInicio for duracao. The value of duracao must be numeric, or a NumberFormatException is
   * thrown.
   */
  public void buildSalasDisponiveis(Document dom, String dtOcupacao, String duracao, Integer cdInstituicao,
      String cdLectivo, Integer horaInicio) throws DOMException, ParseException, DIFModelException, DIFException,
      NumberFormatException, SQLException {
    CSHFactory factory = CSHFactoryHome.getFactory();
    Calendar calendar = Calendar.getInstance();
    // Dashes are swapped for slashes before parsing, so "2-3-2020"-style input reaches
    // stringToSimpleDate as "2/3/2020".
    dtOcupacao = dtOcupacao.replace("-", "/");
    calendar.setTime(DateUtils.stringToSimpleDate(dtOcupacao));
    Timestamp timeStampDtOcupacao = new Timestamp(calendar.getTimeInMillis());

    List<SalaData> salas = factory.getSalasDisponiveis(cdInstituicao, cdLectivo, horaInicio, timeStampDtOcupacao,
        new Integer(duracao), null);
    Element salaElem = dom.createElement("SalasList");

    // A placeholder entry with code -1 always comes first, so the select starts with a non-room
    // choice.
    Element listElemEmpty = dom.createElement("L");
    listElemEmpty.setAttribute("CdSala", "-1");
    listElemEmpty.setAttribute("DsSala", "Seleccione");
    salaElem.appendChild(listElemEmpty);

    for (SalaData salaData : salas) {
      Element listElem = dom.createElement("L");
      listElem.setAttribute("CdSala", salaData.getCdSala());
      listElem.setAttribute("DsSala", salaData.getDsSala());
      salaElem.appendChild(listElem);
    }

    // The count includes the placeholder, e.g. 4 free rooms give count "5".
    salaElem.setAttribute("count", "" + (salas.size() + 1));

    dom.getDocumentElement().appendChild(salaElem);
  }

  public Integer getCampoReferencia() {
    return this.campoReferencia;
  }

  /**
   * Tries each source in turn and stops at the first one that yields a code. The configured
   * institution is used only when the request carries no cdInstituic. Next come the student's
   * course institution (for students) or the request value (for others), then the session value.
   * Failing all of these, the first institution with timetables is used. Any exception, including
   * an empty list, gives null.
   */
  protected InstituicaoData getDefaultInstituicao() {

    try {
      Integer instituicao = null;

      if (getContext().getDIFRequest().getIntegerAttribute("cdInstituic", null) == null) {
        instituicao = StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao()) ? new Integer(
            CSHHorariosConfiguration.getInstance().getInstituicao()) : null;
      }

      if (instituicao == null) {
        if (SigesNetUserPreferences.getUserPreferences(this.getContext()).isAluno()) {
          instituicao = getInstituicaoAluno();
        } else {
          instituicao = getContext().getDIFRequest().getIntegerAttribute("cdInstituic", null);
        }
      }

      if (instituicao == null) {
        instituicao = (Integer) getContext().getDIFSession().getValue(SigesNetSessionKeys.CD_INSTITUICAO);
      }

      SIGESFactory sigesFact = SIGESFactoryHome.getFactory();
      if (instituicao == null) {
        ArrayList<InstituicaoData> insts = sigesFact.getAllInstituicWithHorarios();

        // Devolve a primeira instituicao com horarios
        return (InstituicaoData) insts.get(0);
      } else {
        return sigesFact.getInstituicao(new Integer(instituicao.toString()));
      }
    } catch (Exception e) {
      return null;
    }
  }

  public String getDtOcupacao() {
    return this.dtOcupacao;
  }

  public String getDuracao() {
    return this.duracao;
  }

  public Integer getDuracaoAulaMinutos() {
    return this.duracaoAulaMinutos;
  }

  /**
   * Created lazily on first use and then reused for the life of this object.
   */
  protected FichaRules getFichaRules() throws Exception {
    if (this.fichaRules == null) {
      ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(
          ISIGESInstanceInitializer.class)).getSIGESInstance(null);
      this.fichaRules = FichaRules.getInstance(sigesInstance, "docentes");
    }

    return this.fichaRules;
  }

  /**
   * Checks whether the FUC of a given discipline is published.
   * 
   * @param cdDiscip
   * @param cdLectivo
   * @return "S" if the FUC is published, "N" otherwise
   */
  public String getFuc(Long cdDiscip, String cdLectivo) {
    //verifica se o modulo fuc esta registado.
    boolean fucRegistered = DEMRegistryImpl.getRegistry().getApplication("fuc").isRegistered();
    
    // If the check throws, "N" is returned without setting fucAvailable.
    if(fucRegistered){
      try {
        Boolean isFUCPublicada = getFichaRules().isFUCPublicada(
            cdDiscip,
            (this.getInstituicao().getCdInstituic() != null ? new Long(this.getInstituicao().getCdInstituic()) : null),
            cdLectivo, null, null, null);

        // Only a published FUC also exposes the lectivo, discipline and institution codes the page
        // needs to link to it.
        if (isFUCPublicada) {
          super.getContext().putResponse("fucAvailable", "S");
          super.getContext().putResponse("cdLectivo", cdLectivo);
          super.getContext().putResponse("cdDiscip", cdDiscip.toString());
          super.getContext().putResponse("cdInstituicao", this.getInstituicao().getCdInstituic());
          
          return "S";
        }else {
          super.getContext().putResponse("fucAvailable", "N");
          return "N";
        }
      } catch (NumberFormatException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
      
      return "N";
    }else{
      super.getContext().putResponse("fucAvailable", "N");
      return "N";
    }    
  }

  public Integer getHoraInicio() {
    return this.horaInicio;
  }

  /**
   * Does nothing unless dtOcupacao was set. It finds the academic year containing that date for
   * the current institution and lists that year's configured start hours. Each hour goes in an "L"
   * child of "Horas", holding the raw minute value and its hours-string form. Errors are only
   * printed.
   */
  private void getHorasInicio() {
    Document dom = this.getContext().getXMLDocument();
    Element root = dom.getDocumentElement();

    if (this.getDtOcupacao() != null) {

      try {

        try {

          Calendar dtOcup = Calendar.getInstance();
          String date = this.getDtOcupacao().replace("-", "/");
          dtOcup.setTime(DateUtils.stringToSimpleDate(date));
          Timestamp time = new Timestamp(dtOcup.getTimeInMillis());

          AnoLectivoData anoLectivo = CSEFactoryHome.getFactory().getAnoLectivo(
              new Integer(this.getInstituicao().getCdInstituic()), time);

          // The element is attached before the hours are fetched, so a failure from getHoras still
          // leaves an empty "Horas" element.
          Element module = dom.createElement(HORAS_ELEM);
          root.appendChild(module);

          ArrayList<ConfiguracaoHorarioData> horas = CSHFactoryHome.getFactory().getHoras(
              new Integer(this.getInstituicao().getCdInstituic()), anoLectivo.getCdLectivo());

          for (ConfiguracaoHorarioData configuracaoHorario : horas) {
            Element dataElem = dom.createElement(LIST_ELEM);
            module.appendChild(dataElem);

            dataElem.setAttribute(CD_HORA_ATTR, configuracaoHorario.getHoraInicio());
            dataElem.setAttribute(DS_HORA_ATTR,
                TimeConverter.minutesToHoursString(configuracaoHorario.getHoraInicio()));
          }

        } catch (Exception e) {
          e.printStackTrace();
        }

      } finally {
      }
    }
  }

  /**
   * Builds a long-form date such as "weekday, DIA 5 DE month DE year". The "DIA" and "DE" words
   * are taken from the stage messages, so they follow the page's language.
   */
  @AjaxMethod(resultType = "XML")
  public void getInitDateFormated(HttpServletRequest request, Document dom) throws DOMException,
      ParseException, DIFModelException, DIFException {
    String date = request.getAttribute("iniDateValue").toString();
    @SuppressWarnings("unchecked")
    CaseInsensitiveHashMap<String> msgs = this.getContext().getStageMessages();

    Element root = dom.getDocumentElement();
    Element element = dom.createElement("InitDate");
    root.appendChild(element);
    Element elementLine = null;

    elementLine = dom.createElement(LIST_ELEM);
    elementLine.setAttribute("date", DateConverter.getDayOfWeekLongName(date) + ", " + msgs.get("DIA")
        + " " + DateConverter.getDay(date) + " " + msgs.get("DE") + " "
        + DateConverter.getMonthName(date) + " " + msgs.get("DE") + " "
        + DateConverter.getYear(date));
    element.appendChild(elementLine);
    // Re-appending a node that already has this parent just moves it to the end; the document
    // keeps one "InitDate".
    dom.getDocumentElement().appendChild(element);
  }

  public InstituicaoData getInstituicao() {
    return this.instituicao;
  }

  /**
   * Reads the student's cd_curso user detail and returns that course's institution. It returns
   * null on a lookup failure or a non-numeric code.
   */
  private Integer getInstituicaoAluno() {
    try {
      Integer curso = new Integer(getContext().getDIFUser().getUserDetail("cd_curso"));
      
      CursoData cursoData = CSEFactoryHome.getFactory().getCurso(curso);
      Integer instituicao = new Integer(cursoData.getCdInstituic());

      return instituicao;
    } catch (SQLException e) {
      e.printStackTrace();
      return null;
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return null;
    } catch (DIFException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * The list of institutions with timetables is built once per session and cached under
   * SMD_INSTITUICOES. On failure nothing is cached, so the next request retries, and a null list
   * is published for this one.
   */
  private void getInstituicoes() {

    instituicoes = (SelectInputValues) this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SMD_INSTITUICOES);

    if (instituicoes == null) {
      instituicoes = new SelectInputValues();
      SIGESFactory sigesFact = SIGESFactoryHome.getFactory();

      try {
        ArrayList<InstituicaoData> insts = sigesFact.getAllInstituicWithHorarios();

        for (InstituicaoData instituicObj : insts) {
          instituicoes.add(instituicObj.getCdInstituic(), instituicObj.getDsInstituic());
        }

        this.getContext().getDIFSession().putValue(SigesNetSessionKeys.SMD_INSTITUICOES, instituicoes);
      } catch (Exception e) {
        instituicoes = null;
        e.printStackTrace();
      }
    }
    this.getContext().putResponse("ListaInstituicoes", instituicoes);
  }

  public String getMotivoErro() {
    return this.motivoErro;
  }
  
  public HashMap<String, String> getSalas() {
    return this.salas;
  }

  /**
   * Stores the institution code in the session only when one was resolved, leaving any earlier
   * session value in place otherwise.
   */
  public boolean init() {
    this.setInstituicao(getDefaultInstituicao());

    if (this.getInstituicao() != null) {
      DIFSession session;
      session = this.getContext().getDIFSession();

      session.putValue(SigesNetSessionKeys.CD_INSTITUICAO, new Integer(this.getInstituicao().getCdInstituic()));
    }

    setMotivoErro(super.getContext().getDIFRequest().getStringAttribute("motivoErro", null));

    return true;
  }

  /**
   * Reads the request attributes as strings and hands them to buildSalasDisponiveis. A non-numeric
   * institution or hour, or a database error, is printed and adds no room list.
   */
  @AjaxMethod(resultType = "XML")
  public void loadSalasDisponives(HttpServletRequest request, Document dom) throws DOMException,
      ParseException, DIFModelException, DIFException {
    String duracao = request.getAttribute("duracao").toString();
    String dtOcupacao = request.getAttribute("dtOcupacao").toString().replace("-", "/");
    String cdInstituicao = request.getAttribute("cdInstituicao").toString();
    String cdLectivo = request.getAttribute("cdLectivo").toString();
    String horaInicio = request.getAttribute("horaInicio").toString();

    try {
      this.buildSalasDisponiveis(dom, dtOcupacao, duracao, new Integer(cdInstituicao), cdLectivo, new Integer(
          horaInicio));
    } catch (NumberFormatException e) {
      e.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Publishes nothing when the institution is null, because init may have set it to null.
   */
  private void putInstituicoes() {
    if (this.getInstituicao() == null) {
      return;
    }
    this.getContext().putResponse("instituicaoSel", this.getInstituicao().getCdInstituic());
    this.getContext().putResponse("instituicaoDesc", this.getInstituicao().getDsInstituic());
  }

  /**
   * This order matters: putInstituicoes and getHorasInicio both rely on the institution set by
   * init.
   */
  public boolean run() {
    getInstituicoes();
    putInstituicoes();
    getHorasInicio();

    if (!StringUtils.isBlank(getMotivoErro())) {
      this.getContext().putAlert(getMotivoErro());
    }
    return true;
  }

  /**
   * A null or non-numeric value clears the field instead of throwing.
   */
  public void setCampoReferencia(String campoReferencia) {
    try {
      this.campoReferencia = Integer.valueOf(campoReferencia, 10);
    } catch (Exception nfe) {
      this.campoReferencia = null;
    }
  }
  public void setDtOcupacao(String dtOcupacao) {
    this.dtOcupacao = dtOcupacao;
  }

  public void setDuracao(String duracao) {
    this.duracao = duracao;
  }

  public void setDuracaoAulaMinutos(Integer duracaoAulaMinutos) {
    this.duracaoAulaMinutos = duracaoAulaMinutos;
  }

  public void setHoraInicio(Integer horaInicio) {
    this.horaInicio = horaInicio;
  }

  public void setInstituicao(InstituicaoData instituicao) {
    this.instituicao = instituicao;
  }

  public void setMotivoErro(String motivoErro) {
    this.motivoErro = motivoErro;
  }

  public void setSalas(HashMap<String, String> salas) {
    this.salas = salas;
  }

}
