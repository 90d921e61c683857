/*
 * Applies a student's changes to the status of exam registrations. init reads the academic year,
 * duration, student and course from the session. It then turns each distinct name in the
 * comma-separated "changedData" request attribute into an InscricaoExamesDiscipData record, using
 * the name's dash-separated positional codes and the value posted under that name. validator
 * rejects the task when any of the four session values is missing. run sends all records to the
 * factory in one call, gathers the per-row errors into a map kept in the session, redirects to
 * stage 2 with a saved flag and then drops the student and course from the session.
 */
package tasks.sienet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import model.sie.dao.InscricaoExamesDiscipData;
import model.sie.dao.SIEFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;

/**
 * Modificar a inscrição a exame
 */
public class ModificarInscricoesExamesAluno
    extends DIFBusinessLogic {

  /**
   * Maps each error code parsed from a failed result to its message; it is put into the session
   * only when at least one such result came back.
   */
  private HashMap<String, String>             bdErrors                = new HashMap<String, String>();

  private Long                                cdAluno                 = null;
  private Integer                             cdCurso                 = null;
  private String                              cdDuracao               = null;
  private String                              cdLectivo               = null;
  /**
   * Filled by init with one record per distinct non-empty name in changedData, then sent as a
   * whole by run.
   */
  private ArrayList<InscricaoExamesDiscipData> dadosInscricaoModificar = new ArrayList<InscricaoExamesDiscipData>();

  private Long getCdAluno() {
    return cdAluno;
  }

  /**
   * @return the cdCurso
   */
  private Integer getCdCurso() {
    return cdCurso;
  }

  /**
   * @return the cdDuracao
   */
  private String getCdDuracao() {
    return cdDuracao;
  }

  /**
   * @return the cdLectivo
   */
  private String getCdLectivo() {
    return cdLectivo;
  }

  public boolean init() {

    DIFRequest request = getContext().getDIFRequest();
    DIFSession objSession = getContext().getDIFSession();

    setCdLectivo((String) objSession
        .getValue(SigesNetSessionKeys.CD_LECTIVO));
    setCdDuracao((String) objSession
        .getValue(SigesNetSessionKeys.CD_DURACAO));
    setCdAluno((Long) objSession.getValue(SigesNetSessionKeys.CD_ALUNO));
    setCdCurso((Integer) objSession.getValue(SigesNetSessionKeys.CD_CURSO));

    HashSet<String> attributes = new HashSet<String>();
    // An absent attribute defaults to "", which splits into a single empty string; the length
    // check skips it and the list stays empty.
    String[] changedData = request.getStringAttribute("changedData", "")
        .split(
            ",");

    for (int i = 0; i < changedData.length; i++) {
      // The set keeps a name that is listed twice from producing a second record.
      if (changedData[i].length() > 0 && !attributes.contains(changedData[i])) {
        attributes.add(changedData[i]);
        String attributeValue = request.getStringAttribute(changedData[i]);
        // The justification field shares the select's name with "sel-" replaced by "textarea-",
        // e.g. "sel-x-y" is read from "textarea-x-y".
        String textAreaName = changedData[i].replace("sel-", "textarea-");
        String justificacao = request.getStringAttribute(textAreaName);
        // A justification is kept only when the selected status value is "4"; any other status
        // stores an empty string.
        if (!attributeValue.equals("4")) {
          justificacao = "";
        }

        // Positions 1 to 5 hold year, duration, subject, evaluation group and evaluation, and
        // position 8 holds the registration year, so the name needs at least 9 parts; positions 0,
        // 6 and 7 are not read. For example, a 9-part name gets empty class, config id and
        // registration duration, while a 12-part name fills all three from positions 9 to 11.
        String[] values = changedData[i].split("-");

        InscricaoExamesDiscipData inscricaoData = new InscricaoExamesDiscipData();
        inscricaoData.setCdLectivo(values[1]);
        inscricaoData.setCdDuracao(values[2]);
        // Course and student come from the session, not from the posted name.
        inscricaoData.setCdCurso(String.valueOf(getCdCurso()));
        inscricaoData.setCdAluno(String.valueOf(getCdAluno()));
        inscricaoData.setCdDiscip(values[3]);
        inscricaoData.setCdGruAva(values[4]);
        inscricaoData.setCdAvalia(values[5]);
        inscricaoData.setCdLectInsc(values[8]);
        if (values.length >= 10) {
          inscricaoData.setTurmaInscricaoExame(values[9]);
        } else {
          inscricaoData.setTurmaInscricaoExame("");
        }
        if (values.length >= 11) {
          inscricaoData.setConfigId(values[10]);
        } else {
          inscricaoData.setConfigId("");
        }
        if (values.length >= 12) {
          inscricaoData.setCdDurInsc(values[11]);
        } else {
          inscricaoData.setCdDurInsc("");
        }
        inscricaoData.setCdStaInscExame(attributeValue);
        inscricaoData.setJustificacao(justificacao);
        // String concatenation stores the staff code attribute in its text form.
        inscricaoData.setFuncRecusou(""+request.getIntegerAttribute("cd_funcionario"));

        dadosInscricaoModificar.add(inscricaoData);
      }
    }

    return true;
  }

  public boolean run() {
    DIFRequest request = getContext().getDIFRequest();
    DIFRedirection redirect = request.getDefaultRedirector();

    DIFSession objSession = getContext().getDIFSession();

    String dataSaved = "true";
    String errorMessage = "";

    // Errors from an earlier submission are cleared first, so only this call's errors can reach
    // the session.
    objSession.removeValue(SigesNetSessionKeys.SIE_CHANGE_ERRORS);
    try {

      final String ERRO_ALTERA_EPOCA = "ERROR_ALTERA_EPOCA-";

      // All records go to the factory in one call, together with the session year, course and
      // student; each returned string describes one outcome.
      String[] result = SIEFactoryHome.getFactory()
          .actualizaInscricaoExames(
              dadosInscricaoModificar, cdLectivo, cdCurso, cdAluno);

      for (String resultado : result) {
        // Only results with this prefix count as failures. For "ERROR_ALTERA_EPOCA-12-Texto", the
        // code is "12" (from after the prefix to the next dash) and the message is "Texto"
        // (everything after that dash, so the message may itself contain dashes).
        if (resultado.startsWith(ERRO_ALTERA_EPOCA)) {
          dataSaved = "false";
          String code = resultado.substring(ERRO_ALTERA_EPOCA.length(),
              resultado.indexOf(
                  '-',
                  ERRO_ALTERA_EPOCA
                      .length()));
          String mensagemErro = resultado
              .substring(resultado.indexOf('-',
                  ERRO_ALTERA_EPOCA.length()) + 1);
          bdErrors.put(code, mensagemErro);
        }
      }

      // The error map reaches the session only when at least one failure was parsed.
      if (dataSaved.equals("false")) {
        objSession.putValue(
            SigesNetSessionKeys.SIE_CHANGE_ERRORS, bdErrors);
      }

    } catch (SQLException e) {
      // On a database error the translated message goes back as a redirect parameter and the saved
      // flag becomes "false"; bdErrors is not stored in this case.
      errorMessage = SIEFactoryHome.getUtil().getErrorMessage(
          e.getMessage());
      e.printStackTrace();
      dataSaved = "false";
    }

    // getCdCurso and getCdAluno are dereferenced here, which relies on validator having rejected
    // null session values.
    redirect.setStage((short) 2);
    redirect.addParameter("cdCurso",
        getCdCurso().toString());
    redirect.addParameter("cdAluno",
        getCdAluno().toString());
    redirect.addParameter(SIETaskConstants.ERROR_MESSAGE,
        errorMessage);
    redirect.addParameter(SIETaskConstants.DATA_SAVED, dataSaved);
    request.setRedirection(redirect);

    // Student and course are removed once the redirect is built, while the year and duration stay
    // in the session.
    objSession.removeValue(SigesNetSessionKeys.CD_ALUNO);
    objSession.removeValue(SigesNetSessionKeys.CD_CURSO);
    return true;
  }

  /**
   * @param cdAluno
   *            the cdAluno to set
   */
  private void setCdAluno(Long cdAluno) {
    this.cdAluno = cdAluno;
  }

  /**
   * @param cdCurso
   *            the cdCurso to set
   */
  private void setCdCurso(Integer cdCurso) {
    this.cdCurso = cdCurso;
  }

  /**
   * @param cdDuracao
   *            the cdDuracao to set
   */
  private void setCdDuracao(String cdDuracao) {
    this.cdDuracao = cdDuracao;
  }

  /**
   * @param cdLectivo
   *            the cdLectivo to set
   */
  private void setCdLectivo(String cdLectivo) {
    this.cdLectivo = cdLectivo;
  }

  @Override
  public void validator()
      throws TaskException {
    // All four session values are required, because init and run use them to build records and
    // redirect parameters.
    if ((getCdLectivo() == null) || (getCdDuracao() == null) || (getCdCurso() == null)
        || (getCdAluno() == null)) {
      throw new TaskException(
          "N\u00ef\u00bf\u00bdo existem os par\u00ef\u00bf\u00bdmetros necess\u00ef\u00bf\u00bdrios para a execu\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo do pedido");
    }
  }
}
