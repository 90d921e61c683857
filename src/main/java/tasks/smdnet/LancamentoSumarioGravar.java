/*
 * Saves the summary of a scheduled lesson from a submitted form, and can first move the lesson to
 * another date, start hour or room. init copies request attributes into fields and parses every
 * "disTur_" attribute into a DisciplinaTurma entry. validator checks the title and description,
 * then loads the lesson detail to get the existing summary code, year, period and teacher. run
 * loads the schedule configuration, calls processarAlteracaoDataHoraSala, then creates or updates
 * the summary and chooses the redirection. All steps share the instance fields, and the
 * date-change step can replace disTurs, dtOcupacao, campoReferencia, nrOcupacao, nrDetalhe and
 * confHor before the summary is written.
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.storedprocs.csh.CSHStoredProcedures;
import pt.bratevex.utils.common.StringUtils;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;

import util.dateutils.TimeConverter;

public class LancamentoSumarioGravar extends DIFBusinessLogic {


  /**
   * Alert keys passed to putAlert by validator when the description or the title is blank.
   */
  private static final String PREENCHER_DESCRICAO_SUMARIO = "PREENCHER_DESCRICAO_SUMARIO";
  private static final String PREENCHER_TITULO_SUMARIO    = "PREENCHER_TITULO_SUMARIO";


  /**
   * These fields carry request values and lookup results between init, validator, run and the
   * private helpers; several are overwritten while processing, so their values depend on how far
   * the request has got.
   */
  private String              anoLectivo                  = null;
  private String             bibliografia                = null;
  private Integer             campoReferencia             = null;
  private Integer             cdEstado                    = null;
  private String              codDiscip                   = null;
  /**
   * Not read from the request: validator parses it from the lesson detail, and it is then used for
   * the detail lookups and the summary insert.
   */
  private Integer             codDocente                  = null;
  /**
   * A null value makes run create a new summary; otherwise run edits the summary with this code,
   * which validator takes from the lesson detail.
   */
  private Integer             codSumario                  = null;
  private String              codTurma                    = null;
  /**
   * Schedule configuration for campoReferencia, loaded at the start of run and reloaded after a
   * date change; supplies the start hour, cell duration, institution code and reference used
   * elsewhere.
   */
  ConfiguracaoHorarioData     confHor	                    = null;
  private String             descricao                   = null;
  /**
   * Discipline/class pairs built by init from the "disTur_" attributes; rebuilt from the moved
   * lesson details when the occupation date or hour changes.
   */
  ArrayList<DisciplinaTurma>  disTurs						= null;
  private String             dtOcupacao                  = null;
  private String             dtOcupacaoModified          = null;
  /**
   * Set by redirectOnError during validation so that run keeps the error redirection instead of
   * installing its own.
   */
  private boolean             errorRequest                = false;
  private String             identificador               = null;
  private String             keyword                     = null;
  private String             linkAula                    = null;
  /**
   * Message shown on the error page; filled from the stored procedures' reason, a database error
   * text or a generic processing message.
   */
  private String              motivoErro                  = null;
  private Integer             nrDetalhe                   = null;
  private Integer             nrOcupacao                  = null;
  private Integer             nrPresencas                 = null;
  private Integer             numAlunos                   = null;
  private Integer             numAula                     = null;
  private String             periodo                     = null;
  private String             print                       = null;
  private String             tipoAula                    = null;
  private String             titulo                      = null;

  /**
   * Builds a new summary record from the form fields and inserts it for every pair in disTurs,
   * then stores the returned code in codSumario; any failure, including a null numAula, numAlunos
   * or cdEstado reaching toString, returns false.
   */
  private boolean criaSumario() {
    DIFTrace objTrace = getContext().getDIFTrace();
    Document dom = getContext().getXMLDocument();
    Element root = dom.getDocumentElement();

    try {

      // An empty DisciplinaTurma element is appended to the response XML root before the insert.
      Element module = dom.createElement("DisciplinaTurma");

      root.appendChild(module);

      CSDFactory csdFact = CSDFactoryHome.getFactory();
      CSHFactory cshFact = CSHFactoryHome.getFactory();

      // The lesson detail may be null; the duration then comes from the cell duration in confHor
      // instead.
      DetalheAulaData detalhe = cshFact.getDetalheAula(getCampoReferencia(), getDtOcupacao(), getNrOcupacao(),
              getNrDetalhe());

      Integer codSumario = null;

  	try {
        SumariosAulasData sumarioAula = new SumariosAulasData();
        sumarioAula.setBibliografia(getBibliografia());
        sumarioAula.setNumeroAula(getNumAula().toString());
        sumarioAula.setCdTipoAula(getTipoAula());
        sumarioAula.setDescricao(getDescricao());
        sumarioAula.setIdentificador(getIdentificador());
        sumarioAula.setKeyword(getKeyword());
        sumarioAula.setLinkAula(getLinkAula());
        sumarioAula.setTitulo(getTitulo());
        sumarioAula.setNumeroAlunos(getNumAlunos().toString());
        sumarioAula.setCdEstado(getCdEstado().toString());
        if (getNrPresencas() != null)
          sumarioAula.setNrPresencas(getNrPresencas().toString());
        else
          sumarioAula.setNrPresencas(null);
        // The start hour comes from confHor, which after a date change has been reloaded for the
        // new campoReferencia.
        sumarioAula.setHoraInicial(confHor.getHoraInicio());
        String duracao;
        if (detalhe != null)
            duracao = detalhe.getDuracaoAula();
        else
        	duracao = confHor.getDuracaoCelula();
        // The end hour is the start hour plus the duration as computed by
        // TimeConverter.addMinutes; the int result is stored as a string.
        int horaFinal = TimeConverter.addMinutes(confHor.getHoraInicio(), duracao);
        sumarioAula.setHoraFinal(horaFinal + "");
        
        // Passing disTurs links the one summary to every discipline/class pair of the lesson; the
        // call returns the new summary code.
        codSumario = csdFact.insertSumarioAula(sumarioAula, disTurs, 
        		getCodDocente(), getCampoReferencia(), getDtOcupacao());

      } catch (SQLException sqle) {
        sqle.printStackTrace();
        objTrace.doTrace("....." + sqle.toString(), 1);
        // On an SQL failure codSumario stays unchanged and run takes its error redirection.
        return false;
      }


      // run needs this code for the print redirection parameter.
      setCodSumario(codSumario);
      return true;
    } catch (Exception e) {
      e.printStackTrace();

      return false;
    }
  }

  /**
   * Loads the stored summary by codSumario, overwrites only the text fields, lesson type and
   * attendance, and saves it; lesson number, student count, state and hours keep their stored
   * values. Only SQLException is caught here, so other exceptions reach run's catch.
   */
  private boolean editaSumario() {

    DIFTrace objTrace = getContext().getDIFTrace();

    try {
      CSDFactory fact = CSDFactoryHome.getFactory();

      SumariosAulasData sumarioAula = fact.getSumarioAula(getCodSumario());

      sumarioAula.setBibliografia(getBibliografia());
      // Keeps the code on the record equal to the one it was loaded by, so the update targets the
      // same row.
      sumarioAula.setCdSumario(getCodSumario().toString());
      sumarioAula.setCdTipoAula(getTipoAula());
      sumarioAula.setDescricao(getDescricao());
      sumarioAula.setIdentificador(getIdentificador());
      sumarioAula.setKeyword(getKeyword());
      sumarioAula.setLinkAula(getLinkAula());
      sumarioAula.setTitulo(getTitulo());
      // A missing attendance count clears the stored value instead of keeping the old one.
      if (getNrPresencas() != null)
        sumarioAula.setNrPresencas(getNrPresencas().toString());
      else
        sumarioAula.setNrPresencas(null);

      fact.updateSumarioAula(sumarioAula);
      return true;

    } catch (SQLException sqle) {
      objTrace.doTrace("....." + sqle.toString(), 1);
      return false;
    }

  }

  /**
   * @return the anoLectivo
   */
  public String getAnoLectivo() {
    return anoLectivo;
  }

  /**
   * @return the bibliografia
   */
  public String getBibliografia() {
    return bibliografia;
  }

  /**
   * @return the campoReferencia
   */
  public Integer getCampoReferencia() {
    return campoReferencia;
  }

  /**
   * @return the cdEstado
   */
  public Integer getCdEstado() {
    return cdEstado;
  }

  /**
   * @return the codDiscip
   */
  public String getCodDiscip() {
    return codDiscip;
  }

  /**
   * @return the codDocente
   */
  public Integer getCodDocente() {
    return codDocente;
  }

  /**
   * @return the codSumario
   */
  public Integer getCodSumario() {
    return codSumario;
  }

  /**
   * @return the codTurma
   */
  public String getCodTurma() {
    return codTurma;
  }

  /**
   * @return the descricao
   */
  public String getDescricao() {
    return descricao;
  }

  /**
   * @return the dtOcupacao
   */
  public String getDtOcupacao() {
    return dtOcupacao;
  }

  /**
   * @return the dtOcupacaoModified
   */
  public String getDtOcupacaoModified() {
    return dtOcupacaoModified;
  }

  /**
   * @return the identificador
   */
  public String getIdentificador() {
    return identificador;
  }

  /**
   * @return the keyword
   */
  public String getKeyword() {
    return keyword;
  }

  /**
   * @return the linkAula
   */
  public String getLinkAula() {
    return linkAula;
  }

  /**
   * @return the motivoErro
   */
  public String getMotivoErro() {
    return motivoErro;
  }

  /**
   * @return the nrDetalhe
   */
  public Integer getNrDetalhe() {
    return nrDetalhe;
  }

  /**
   * @return the nrOcupacao
   */
  public Integer getNrOcupacao() {
    return nrOcupacao;
  }

  /**
   * @return the nrPresencas
   */
  public Integer getNrPresencas() {
    return nrPresencas;
  }

  /**
   * @return the numAlunos
   */
  public Integer getNumAlunos() {
    return numAlunos;
  }

  /**
   * @return the numAula
   */
  public Integer getNumAula() {
    return numAula;
  }

  /**
   * @return the periodo
   */
  public String getPeriodo() {
    return periodo;
  }

  /**
   * @return the print
   */
  private String getPrint() {
    return print;
  }

  /**
   * @return the tipoAula
   */
  public String getTipoAula() {
    return tipoAula;
  }

  /**
   * @return the titulo
   */
  public String getTitulo() {
    return titulo;
  }

  /**
   * Copies the form attributes into fields; the String setters turn unparsable numbers into null
   * instead of failing. Returns false only when an exception escapes, such as a malformed
   * "disTur_" value.
   */
  public boolean init() {
    DIFRequest request = getContext().getDIFRequest();
    DIFTrace objTrace = getContext().getDIFTrace();

    try {

      setPrint(request.getStringAttribute("printOpt"));
    	setBibliografia(request.getStringAttribute("bibliografia"));
      setDescricao(request.getStringAttribute("descricao"));
      setIdentificador(request.getStringAttribute("identificador"));
      setKeyword(request.getStringAttribute("keyword"));
      setLinkAula(request.getStringAttribute("linkAula"));
      setTipoAula(request.getStringAttribute("codTipoAula"));
      setTitulo(request.getStringAttribute("titulo"));
      setNumAlunos(request.getStringAttribute("totalAlunos"));
      setCdEstado(request.getStringAttribute("estado"));
      setNumAula(request.getStringAttribute("numAula"));
      setCampoReferencia(request.getStringAttribute("campoReferencia"));
      setDtOcupacao(request.getStringAttribute("dtOcupacao"));
      setNrOcupacao(request.getStringAttribute("nrOcupacao"));
      setNrDetalhe(request.getStringAttribute("nrDetalhe"));
      // Unlike the other numbers, the attendance count is read with getIntegerAttribute rather
      // than parsed by a String setter.
      setNrPresencas(request.getIntegerAttribute("nrPresencas"));
      
      // Any attribute whose name contains "disTur_" holds "discipline-class-detail-occupation".
      // Example "A1-T2-3-4": the hyphens are at 2, 5 and 7, giving "A1", "T2", "3" and "4". With
      // fewer than three hyphens, indexOf returns -1, substring throws, and init returns false; a
      // hyphen inside a code shifts every part.
      disTurs = new ArrayList<DisciplinaTurma>();
      Iterator<String> enumAux = request.getAttributeNames();
      while (enumAux.hasNext()) {
    	  String name = enumAux.next();
    	  if (name.indexOf("disTur_") != -1) {
    		String disTur = request.getStringAttribute(name);
    		int indexDis = disTur.indexOf("-");
    		int indexTur = disTur.indexOf("-", indexDis+1);
    		int indexNrDet = disTur.indexOf("-", indexTur + 1);
    		String cdDis = disTur.substring(0, indexDis);
    		String cdTur = disTur.substring(indexDis+1, indexTur); 
    		String nrDet = disTur.substring(indexTur+1, indexNrDet);
    		String nrOcu = disTur.substring(indexNrDet+1);
    		
    		DisciplinaTurma discTurm = new DisciplinaTurma(cdDis, cdTur, nrDet, nrOcu);
    		disTurs.add(discTurm);
    	  }
      }
      return true;

    } catch (Exception e) {
      e.printStackTrace();
      objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
      return false;
    }
  }

  /**
   * @return the errorRequest
   */
  public boolean isErrorRequest() {
    return errorRequest;
  }

  /**
   * Checks and applies date, hour and room changes for each pair in disTurs, each pair in its own
   * transaction. Room-only changes are applied at once, while date or hour changes are only
   * validated and grouped by occupation, then applied after the loop. Returns false with
   * motivoErro set on a refusal or an error, and true otherwise.
   */
  private boolean processarAlteracaoDataHoraSala() throws SQLException, SIGESException {
	  String cdLectivo, cdPeriodo;

	  ISIGESInstance sigesInstance = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)
		        .getSIGESInstance(null);
	
	  DIFRequest request = getContext().getDIFRequest();
	  String dateModified = request.getStringAttribute("dtOcupacaoModified");
	  String horaInicio = request.getStringAttribute("hrInicial");
	  cdPeriodo = "";
	  cdLectivo = "";
	  boolean changedOcupacao = false;
	  // Key is the occupation number as a string. Slot 0 collects rooms and slot 1 collects detail
	  // numbers, each comma-terminated; for example, pairs in occupation 7 with rooms 12 and 15
	  // and details 1 and 2 give "12,15," and "1,2,".
	  HashMap<String, ArrayList<String>> processedOcupacoes = new HashMap<String, ArrayList<String>>();
	  for (DisciplinaTurma disciplinaTurma: disTurs) {
		  // Every pair begins a transaction on the session that is committed or rolled back before
		  // the next pair, except when an exception comes from the lookup below, which is outside
		  // the try.
		  Session session = sigesInstance.getSession();
		  session.beginTransaction();
		  // Uses codDocente set by validator; a null result throws on the next line and the
		  // exception propagates to run.
		  DetalheAulaData detAula = CSHFactoryHome.getFactory().getDetalheAula(codDocente, campoReferencia, dtOcupacao, disciplinaTurma.getDiscCod(), disciplinaTurma.getTurCod(), disciplinaTurma.getNrDetalhe(), disciplinaTurma.getNrOcupacao());
		  cdPeriodo = detAula.getCdPeriodo();
		  cdLectivo = detAula.getCdLectivo();
		  // These fields are overwritten on each pass, so after the loop they describe the last
		  // pair; the failure redirection in run sends them back.
		  setNrDetalhe(detAula.getNrDetalhe());
		  setNrOcupacao(detAula.getNrOcupacao());
		  setCodDiscip(detAula.getCdDiscip());
		  setCodTurma(detAula.getCdTurma());

		  // The room selector for a pair is named from its four keys, for example
		  // "CdSala_A1_T2_3_4" for the pair parsed above.
		  String cdSala = request.getStringAttribute("CdSala_"+disciplinaTurma.getDiscCod()+"_"+disciplinaTurma.getTurCod()+"_"+disciplinaTurma.getNrDetalhe()+"_"+disciplinaTurma.getNrOcupacao());

		  // Counts as a change only when both dates and the hour are present, the new date is not
		  // the literal text "null", and either the date or the start hour differs. The variable
		  // is reassigned on each pass, so the check after the loop sees the last pair's result.
		  changedOcupacao = (dtOcupacao != null && dateModified != null && !"null".equals(dateModified) && horaInicio != null && ((!dtOcupacao.equals(dateModified)) || !(detAula.getHoraInicio().equals(horaInicio))))?
					true:false;
		  
		  // The value "-1" is treated as no room chosen, and choosing the current room is not a
		  // change.
		  boolean changedSala = (cdSala != null && !"-1".equals(cdSala) && !detAula.getCdSala().equals(cdSala)) ?
				true : false;
		  try {
			  // The availability check uses the chosen room when it changed, otherwise the current
			  // one.
			  String sala = detAula.getCdSala();
			  if (changedSala) {
				  sala = cdSala;
			  }
			  if (changedOcupacao) {
				  try {
					  // Asks the database whether the lesson can be booked at the new date, hour
					  // and room with its cell count and duration; 0 allows it, and any other
					  // value is a code passed to devolveMotivoMarcacaoAula.
					  Integer resultPodeMarcarAula = CSHStoredProcedures.podeMarcarAula(session, new Integer(confHor.getCdInstituicao()), detAula.getCdLectivo(), dateModified, new Integer(horaInicio), new Long(detAula.getCdDiscip()), detAula.getCdTurma(), detAula.getCdPeriodo(), new Long(detAula.getCdDocente()), new Long(sala), new Integer(detAula.getTotalCelulas()), new Integer(detAula.getDuracaoAula()));

					  // Nothing is moved yet; the room and detail number are only recorded under
					  // this occupation for the single alterarAula call after the loop.
					  if (resultPodeMarcarAula == 0) {
						  if (processedOcupacoes.get(disciplinaTurma.getNrOcupacao() + "") == null) {
							  ArrayList<String> ocupapacaoInfo = new ArrayList<String>();
							  ocupapacaoInfo.add("");
							  ocupapacaoInfo.add("");
							  processedOcupacoes.put(disciplinaTurma.getNrOcupacao() + "", ocupapacaoInfo);
						  }
						  String salaStr = processedOcupacoes.get(disciplinaTurma.getNrOcupacao() + "" ).get(0) + sala + ",";
						  processedOcupacoes.get(disciplinaTurma.getNrOcupacao() + "" ).set(0, salaStr);
						  String detalheStr = processedOcupacoes.get(disciplinaTurma.getNrOcupacao() + "" ).get(1) + disciplinaTurma.getNrDetalhe() + ",";
						  processedOcupacoes.get(disciplinaTurma.getNrOcupacao() + "" ).set(1, detalheStr);

					  } else {
						  try {
							  // The refusal code is turned into the reason text shown to the user;
							  // the transaction is committed and false returned so run redirects
							  // with that reason.
							  String motivo = CSHStoredProcedures.devolveMotivoMarcacaoAula(session, resultPodeMarcarAula,
									  getCodDocente() + "", sala);
							  setMotivoErro(motivo);
						  } catch (Exception e){
							  session.getTransaction().rollback();
							  setMotivoErro("Ocorreu um erro de processamento. Contacte os Servi&ccedil;os da sua institui&ccedil;&atilde;o");
							  DIFLogger.getLogger().error(e);
							  return false;
						  }
						  session.getTransaction().commit();
						  return false;
					  }
				  } catch (Exception e) {
					  session.getTransaction().rollback();
					  setMotivoErro("Ocorreu um erro de processamento. Contacte os Servi&ccedil;os da sua institui&ccedil;&atilde;o");
					  DIFLogger.getLogger().error(e);
					  return false;
				  }
			  } else if (changedSala) {
				  try {
					  CSHStoredProcedures.associarSalaAula(session, campoReferencia, 
							  new Integer(detAula.getNrOcupacao()), new Integer(detAula.getNrDetalhe()), new Integer(cdSala), getDtOcupacao(), "S"); 
				  } catch (Exception e) {
					  // Keeps only the text after the "ORA-20000:" marker and before the
					  // "ORA-06512:" marker, so the page shows the procedure's own message without
					  // the database prefix and stack lines.
					  String message = e.getMessage();
					  if (message.contains("ORA-20000:")) {
						  message = message.split("ORA-20000:")[1];
					  }
					  if (message.contains("ORA-06512:")) {
						  message = message.split("ORA-06512:")[0];
					  }
					  session.getTransaction().rollback();
					  DIFLogger.getLogger().error(e);
					  setMotivoErro(message);
					  return false;
				  }
			  }
			  // Commits this pair's room change, or the empty transaction after a successful
			  // availability check.
			  session.getTransaction().commit();
		  }
		  catch (Exception e) {
			  session.getTransaction().rollback();
			  DIFLogger.getLogger().error(e);
			  return false;
		  }
	  }

	  // Moves each recorded occupation in one call with its comma-joined details and rooms, then
	  // rebuilds disTurs from the moved lesson details so the summary is linked to the lessons at
	  // their new slot.
	  if (changedOcupacao) {
		  // Altera a data da ocupação
		  disTurs = new ArrayList<DisciplinaTurma>();
		  for(Map.Entry<String, ArrayList<String>> entrie : processedOcupacoes.entrySet()) {
			  Session session = sigesInstance.getSession();
			  session.beginTransaction();
			  String salasToChangeStr = entrie.getValue().get(0);
			  String nrDetalheToChangeStr = entrie.getValue().get(1);
			  try {
				  // Strips the trailing comma, so "12,15," becomes "12,15".
				  salasToChangeStr = salasToChangeStr.substring(0, salasToChangeStr.length()-1);
				  nrDetalheToChangeStr = nrDetalheToChangeStr.substring(0, nrDetalheToChangeStr.length()-1);
				  // The procedure returns the row id of the resulting occupation, which is used to
				  // reload its reference and number.
				  String ocupacaoRowId = CSHStoredProcedures.alterarAula(session, new Integer(confHor.getCdInstituicao()), cdLectivo, new Long(confHor.getCampoReferencia()), new Long(entrie.getKey()), dtOcupacao, dateModified, new Integer(horaInicio), nrDetalheToChangeStr, salasToChangeStr);
				  // Commits before reading by row id.
				  session.getTransaction().commit();
				  OcupacoesData ocupacao = CSHFactoryHome.getFactory().getByRowId(ocupacaoRowId);
				  // From here on, campoReferencia and nrOcupacao point at the moved occupation,
				  // which the summary insert and redirects use.
				  campoReferencia = new Integer(ocupacao.getCampoReferencia());
				  nrOcupacao = new Integer(ocupacao.getNrOcupacao());
				  // Reads the lesson details at the new date and hour for this teacher and
				  // occupation; if none are found, disTurs gets no pairs from this occupation.
				  ArrayList<DetalheAulaData> detalhesAula = CSHFactoryHome.getFactory().getDetalhesAula(cdLectivo, new Integer(confHor.getCdInstituicao()), new Integer(horaInicio), dateModified, cdPeriodo, new Long(codDocente), nrOcupacao, new Integer(ocupacao.getCampoReferencia()));
				  if (!detalhesAula.isEmpty()) {
					  DetalheAulaData detalheAula = detalhesAula.get(0); // actualiza a lista de disciplinas turmas pois só vão entrar nas alterações as disciplinas com a ocupação mudada
					  // The first detail's number becomes the current nrDetalhe.
					  nrDetalhe = new Integer(detalheAula.getNrDetalhe());
					  for (DetalheAulaData dt : detalhesAula) {
						  disTurs.add(new DisciplinaTurma(dt.getCdDiscip(), dt.getCdTurma(), dt.getNrDetalhe(), dt.getNrOcupacao()));
					  }
				  }
			  } catch (Exception e) {
				  session.getTransaction().rollback();
				  setMotivoErro("Ocorreu um erro de processamento. Contacte os Servi&ccedil;os da sua institui&ccedil;&atilde;o");
				  DIFLogger.getLogger().error(e);
				  return false;
			  }
		  }
 		  // The current date switches to the new one only after all occupations are moved, and
 		  // confHor is reloaded for the new reference so criaSumario takes the new start hour.
 		  dtOcupacao = dateModified;
		  confHor = CSHFactoryHome.getFactory().getConfiguracaoHorario(campoReferencia);
	  }
      return true;
  }

  /**
   * Points the request back to service 140, stage 4, with the lesson keys, and sets errorRequest
   * so run does not replace this redirection; validator may call it more than once, each time with
   * the same parameters.
   */
  private void redirectOnError() {
    DIFRequest request = getContext().getDIFRequest();
    DIFRedirection redirection = request.getDefaultRedirector();
    redirection.addParameter("dtOcupacao", getDtOcupacao());
    redirection.addParameter("campoReferencia", getCampoReferencia() + "");
    redirection.addParameter("nrDetalhe", getNrDetalhe() + "");
    redirection.addParameter("nrOcupacao", getNrOcupacao() + "");
    redirection.addParameter("CALC_NUM_AULA", getNumAula() + "");

  	redirection.setService("140");
    redirection.setStage(Short.valueOf("4"));
    request.setRedirection(redirection);
    this.errorRequest = true;
  }

  /**
   * Runs the date/room step, then create or edit, and picks the redirection: print (service 129)
   * or stage 1 on success, and stage 4 with the lesson keys and reason on failure. Returns true
   * even when saving failed; false only when an exception escapes.
   */
  public boolean run() {
    DIFRequest request = getContext().getDIFRequest();

    DIFRedirection redirection = request.getDefaultRedirector();
    DIFTrace objTrace = getContext().getDIFTrace();

    try {
      
      // Loaded first because the date/room step and criaSumario both read confHor.
      confHor = CSHFactoryHome.getFactory().getConfiguracaoHorario(this.getCampoReferencia());
      boolean execOk = processarAlteracaoDataHoraSala();
      if (execOk) {
    	 // codSumario is set by validator from the lesson detail, so a lesson that already has a
    	 // summary is edited instead of duplicated.
    	 if( getCodSumario() == null) {
    	    execOk = criaSumario();
    	 } else {
    	    execOk = editaSumario();
    	 }
      }
      if (execOk) {
        // The print option forwards the saved summary code, including one just created by
        // criaSumario.
        if (getPrint() != null && getPrint().equalsIgnoreCase("true")) {
          redirection.setStage(Short.valueOf("4"));
          redirection.setService("129");
          redirection.addParameter("codSumario", String.valueOf(getCodSumario()));
          redirection.addParameter("printOpt", "true");

        } else {
          redirection.setStage(Short.valueOf("1"));
        }
      } else {
        redirection.setStage(Short.valueOf("4"));
        // Unset fields are concatenated with "", so they are sent as the text "null".
        redirection.addParameter("dtOcupacao", getDtOcupacao());
        redirection.addParameter("campoReferencia", getCampoReferencia() + "");
        redirection.addParameter("nrDetalhe", getNrDetalhe() + "");
        redirection.addParameter("nrOcupacao", getNrOcupacao() + "");
        redirection.addParameter("cd_funcionario", getCodDocente() + "");
        redirection.addParameter("cdDiscip", getCodDiscip() + "");
        redirection.addParameter("cdTurma", getCodTurma() + "");
        // The reason is passed only when one of the steps set it.
        if (StringUtils.isNotEmpty(getMotivoErro())) {
          redirection.addParameter("motivoErro", getMotivoErro());
        }
        redirection.addParameter("CALC_NUM_AULA", "S");
      }
      // After a validation error the redirection from redirectOnError is kept.
      if (!errorRequest) {
        request.setRedirection(redirection);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
      return false;
    }

  }

  /**
   * @param anoLectivo the anoLectivo to set
   */
  public void setAnoLectivo(String anoLectivo) {
    this.anoLectivo = anoLectivo;
  }

  /**
   * @param bibliografia the bibliografia to set
   */
  public void setBibliografia(String bibliografia) {
    this.bibliografia = bibliografia;
  }

  /**
   * @param campoReferencia the campoReferencia to set
   */
  public void setCampoReferencia(Integer campoReferencia) {
    this.campoReferencia = campoReferencia;
  }

  /**
   * @param campoReferencia the campoReferencia to set
   */
  public void setCampoReferencia(String campoReferencia) {
    // A null or non-numeric value such as "abc" makes Integer.valueOf throw NumberFormatException,
    // which leaves the field null; the other String setters follow the same rule.
    try {
      this.campoReferencia = Integer.valueOf(campoReferencia);
    } catch (NumberFormatException nfe) {
      this.campoReferencia = null;
    }
  }

  /**
   * @param cdEstado the cdEstado to set
   */
  public void setCdEstado(Integer cdEstado) {
    this.cdEstado = cdEstado;
  }

  /**
   * @param cdEstado the cdEstado to set
   */
  public void setCdEstado(String cdEstado) {
    try {
      this.cdEstado = Integer.valueOf(cdEstado, 10);
    } catch (NumberFormatException nfe) {
      this.cdEstado = null;
    }
  }

  /**
   * @param codDiscip the codDiscip to set
   */
  public void setCodDiscip(String codDiscip) {
    this.codDiscip = codDiscip;
  }

  /**
   * @param codDocente the codDocente to set
   */
  public void setCodDocente(Integer codDocente) {
    this.codDocente = codDocente;
  }

  /**
   * @param codDocente the codDocente to set
   */
  public void setCodDocente(String codDocente) {
    try {
      this.codDocente = Integer.valueOf(codDocente, 10);
    } catch (NumberFormatException nfe) {
      this.codDocente = null;
    }
  }

  /**
   * @param codSumario the codSumario to set
   */
  public void setCodSumario(Integer codSumario) {
    this.codSumario = codSumario;
  }

  /**
   * @param _codSumario the codSumario to set
   */
  public void setCodSumario(String _codSumario) {
    try {
      this.codSumario = Integer.valueOf(_codSumario, 10);
    } catch (NumberFormatException nfe) {
      this.codSumario = null;
    }
  }

  /**
   * @param codTurma the codTurma to set
   */
  public void setCodTurma(String codTurma) {
    this.codTurma = codTurma;
  }

  /**
   * @param descricao the descricao to set
   */
  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  /**
   * @param dtOcupacao the dtOcupacao to set
   */
  public void setDtOcupacao(String dtOcupacao) {
    this.dtOcupacao = dtOcupacao;
  }

  /**
   * @param dtOcupacaoModified the dtOcupacaoModified to set
   */
  public void setDtOcupacaoModified(String dtOcupacaoModified) {
    this.dtOcupacaoModified = dtOcupacaoModified;
  }

  /**
   * @param errorRequest the errorRequest to set
   */
  public void setErrorRequest(boolean errorRequest) {
    this.errorRequest = errorRequest;
  }

  /**
   * @param identificador the identificador to set
   */
  public void setIdentificador(String identificador) {
    this.identificador = identificador;
  }

  /**
   * @param keyword the keyword to set
   */
  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  /**
   * @param linkAula the linkAula to set
   */
  public void setLinkAula(String linkAula) {
    this.linkAula = linkAula;
  }

  /**
   * @param motivoErro the motivoErro to set
   */
  public void setMotivoErro(String motivoErro) {
    this.motivoErro = motivoErro;
  }

  /**
   * @param nrDetalhe the nrDetalhe to set
   */
  public void setNrDetalhe(Integer nrDetalhe) {
    this.nrDetalhe = nrDetalhe;
  }

  /**
   * @param nrDetalhe the nrDetalhe to set
   */
  public void setNrDetalhe(String nrDetalhe) {
    try {
      this.nrDetalhe = Integer.valueOf(nrDetalhe);
    } catch (NumberFormatException nfe) {
      this.nrDetalhe = null;
    }
  }

  /**
   * @param nrOcupacao the nrOcupacao to set
   */
  public void setNrOcupacao(Integer nrOcupacao) {
    this.nrOcupacao = nrOcupacao;
  }

  /**
   * @param nrOcupacao the nrOcupacao to set
   */
  public void setNrOcupacao(String nrOcupacao) {
    try {
      this.nrOcupacao = Integer.valueOf(nrOcupacao);
    } catch (NumberFormatException nfe) {
      this.nrOcupacao = null;
    }
  }

  /**
   * @param nrPresencas the nrPresencas to set
   */
  public void setNrPresencas(Integer nrPresencas) {
    this.nrPresencas = nrPresencas;
  }

  /**
   * @param numAlunos the numAlunos to set
   */
  public void setNumAlunos(Integer numAlunos) {
    this.numAlunos = numAlunos;
  }

  /**
   * @param numAlunos the numAlunos to set
   */
  public void setNumAlunos(String numAlunos) {
    try {
      this.numAlunos = Integer.valueOf(numAlunos, 10);
    } catch (NumberFormatException nfe) {
      this.numAlunos = null;
    }

  }

  /**
   * @param numAula the numAula to set
   */
  public void setNumAula(Integer numAula) {
    this.numAula = numAula;
  }

  /**
   * @param _numAula the numAula to set
   */
  public void setNumAula(String _numAula) {
    try {
      this.numAula = Integer.valueOf(_numAula, 10);
    } catch (NumberFormatException nfe) {
      this.numAula = null;
    }
  }

  /**
   * @param periodo the periodo to set
   */
  public void setPeriodo(String periodo) {
    this.periodo = periodo;
  }

  /**
   * @param print the print to set
   */
  private void setPrint(String print) {
    this.print = print;
  }

  /**
   * @param tipoAula the tipoAula to set
   */
  public void setTipoAula(String tipoAula) {
    this.tipoAula = tipoAula;
  }

  /**
   * @param titulo the titulo to set
   */
  public void setTitulo(String titulo) {
    this.titulo = titulo;
  }

  /**
   * Checks the title and description unless the state is 3; a blank one adds an alert and an error
   * redirection but does not stop validation. It then requires a lesson detail, a lesson type and
   * a state, throwing TaskException otherwise, and copies the summary code, year, period and
   * teacher from the detail. Year and period are also stored in the session.
   */
  @Override
  public void validator() throws TaskException {
	// State 3 skips the title and description checks; a null state also skips them but fails
	// further down.
	if (getCdEstado() != null && 3 != getCdEstado()) {
		// validar titulo
		if (getTitulo() != null) {
			// A title of only spaces counts as blank after trim.
			String titulo = getTitulo().trim();
			if ("".equals(titulo)) {
				super.getContext().putAlert(PREENCHER_TITULO_SUMARIO);
				redirectOnError();
			}
		} else {
			super.getContext().putAlert(PREENCHER_TITULO_SUMARIO);
			redirectOnError();
		}

		// validar descricao
		if (getDescricao() != null) {
			String descricao = getDescricao().trim();
			if ("".equals(descricao)) {
				super.getContext().putAlert(PREENCHER_DESCRICAO_SUMARIO);
				redirectOnError();
			}
		} else {
			super.getContext().putAlert(PREENCHER_DESCRICAO_SUMARIO);
			redirectOnError();
		}
	}
	DIFSession objSession = getContext().getDIFSession();	

    CSHFactory CSHFact = CSHFactoryHome.getFactory();
    DetalheAulaData detalheAula;
    try {
      // An SQL failure is treated like a missing detail and ends in the TaskException below.
      detalheAula = CSHFact.getDetalheAula(getCampoReferencia(), 
                                  getDtOcupacao(), getNrOcupacao(), getNrDetalhe());
    } catch (SQLException e) {
      e.printStackTrace();
      detalheAula = null;
    }

    if (detalheAula == null) {
      throw new TaskException("N\u00e3o foi possivel calcular a aula do sum\u00ef\u00bf\u00bdrio."); //$NON-NLS-1$
    }
    if (getTipoAula() == null) {
      throw new TaskException("N\u00e3o foi possivel calcular o tipo da aula."); //$NON-NLS-1$
    }
    if (getCdEstado() == null) {
      throw new TaskException("N\u00e3o foi possivel calcular o estado."); //$NON-NLS-1$
    }
    // Any existing summary code comes from the lesson detail, not from the form; run uses it to
    // choose between edit and create.
    setCodSumario(detalheAula.getCdSumario());
    setAnoLectivo(detalheAula.getCdLectivo());
    setPeriodo(detalheAula.getCdPeriodo());
    // The teacher code is parsed here; an unparsable value leaves it null.
    setCodDocente(detalheAula.getCdDocente());

    // Year and period are kept in the session under the SigesNetSessionKeys entries for later
    // requests.
    objSession.putValue(SigesNetSessionKeys.CD_LECTIVO,getAnoLectivo()); 
    objSession.putValue(SigesNetSessionKeys.CD_DURACAO,getPeriodo());
  }

}
