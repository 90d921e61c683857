/*
 * Builds an XML export of a student's academic record for a Socrates/Erasmus request,
 * authenticated by the request parameters socer_us and socer_pw. init reads the credentials and
 * resolves the identity-manager user, the student and course codes, the student record and the
 * last lective year. validator turns the first missing piece into an error message. run then loads
 * the active history, the course, the ID type, the grouped enrolments and the final average into
 * an XmlData, and writes its sections through XMLBuilder. Any failure replaces the builder with
 * one that carries only the error message, and run then just terminates it.
 */
package tasks.exportacao;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.HistAlunoData;
import model.cse.dao.InscricaoData;
import model.cse.dao.PlanDiscData;
import model.cse.dao.QualitativaData;
import model.siges.dao.SIGESFactoryHome;
import model.siges.dao.TiposIdData;
import model.transferobjects.IMUser;
import model.transferobjects.IMUserDetail;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFBusinessLogic;
import tasks.exportacao.data.XmlData;
import tasks.modules.DIFModules;

import util.ASCIIConstants;

/**
 * Holds per-request state in instance fields, filled in the order init, then validator, then run.
 * Lookup tables shared by all instances are built once in the static block.
 */
public class SocratesErasmus extends DIFBusinessLogic {

    /**
     * Codes that discipline plan entries use for their structure; the enum names are compared as
     * strings against getEstruturaDisciplina().
     */
    public static enum estruturas {
        M, N, O;
    }
    /**
     * Maps each structure code to the label used in a discipline's comment, for example "N" to
     * "Normal", giving the comment "Disciplina Normal".
     */
    public static HashMap<String, String> dsEstruturas = new HashMap<String, String>();
    /**
     * The "-" separator joins a discipline code and a group code into the keys of inscricoes, for
     * example "101-2".
     */
    public static final String SEPARADOR_ID_DISCIPLINAS = "-";
    public static final String SEPARADOR_QUALITATIVAS = " / ";
    /**
     * Scale label written for disciplines that are graded numerically rather than qualitatively.
     */
    public static final String TIPO_20 = "TIPO-20";
    /**
     * All qualitative grade descriptions joined with " / ", filled once at class load and used as
     * the scale of qualitatively graded disciplines.
     */
    public static String tiposQualitativas = "";

    static {

        ArrayList<QualitativaData> tempQualitativas;
        try {
            // If this query throws SQLException, the trace is printed and the class still loads
            // with whatever scale text was gathered so far.
            tempQualitativas = CSEFactoryHome.getFactory().getAllQualitativa();
            for (QualitativaData obj : tempQualitativas) {
                tiposQualitativas += obj.getDsQualitativa() + " / ";
            }
            // The end of the joined text is trimmed by two characters only when at least one
            // description was appended, so an empty table leaves the string empty.
            if (!"".equals(tiposQualitativas)) {
                tiposQualitativas = tiposQualitativas.substring(0, tiposQualitativas.length() - 2);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // These entries sit outside the try block, so the structure labels are registered even
        // when the qualitative query fails.
        dsEstruturas.put(estruturas.N.toString(), "Normal");
        dsEstruturas.put(estruturas.O.toString(), "Opcao");
        dsEstruturas.put(estruturas.M.toString(), "Modular");
    }

    /**
     * Turns the student's plan disciplines into XmlData.Disciplina entries. It matches each plan
     * entry against inscricoes, so configInscricoesAluno must already have run and xmlData and
     * historico must already be set.
     */
    public void configDisciplinasXmlData() throws NumberFormatException, SQLException {
        // Plan, branch, course and student codes are parsed from strings, so a non-numeric value
        // throws NumberFormatException to the caller.
        ArrayList<PlanDiscData> disciplinasPlano = CSEFactoryHome.getFactory().getAgrupaListaDisciplinas("S", new Long(getCdAluno()), new Integer(getCdCurso()), new Integer(historico.getCdPlano()), new Integer(historico.getCdRamo()), null);

        for (PlanDiscData obj : disciplinasPlano) {
            // A null group is looked up as an empty group, so plan entry 101 with no group uses
            // the key "101-".
            ArrayList<InscricaoData> lstInscriObj = inscricoes.get(obj.getCdDiscip() + "-" + (obj.getCdGrupo() == null ? "" : obj.getCdGrupo()));

            // Normal and modular disciplines, and option disciplines with no enrolment under their
            // key, each produce exactly one entry built from the plan data. Any other entry is
            // expanded into one entry per grouped enrolment.
            if (estruturas.N.toString().equals(obj.getEstruturaDisciplina()) || estruturas.M.toString().equals(obj.getEstruturaDisciplina()) || (estruturas.O.toString().equals(obj.getEstruturaDisciplina()) && lstInscriObj == null)) {

                XmlData.Disciplina disciplina = xmlData.new Disciplina();
                disciplina.setCodigo(obj.getCdDiscip());
                disciplina.setNome(obj.getDsDiscip());
                disciplina.setCicloPeriodo(obj.getCdDiscip());
                disciplina.setAnoPeriodo(obj.getCdASCur());
                disciplina.setCicloPeriodo(obj.getCiclo());
                disciplina.setCreditos(obj.getNrCredito());
                disciplina.setEcts(obj.getNrCreEur());
                disciplina.setPeso(obj.getNrCoefici());
                disciplina.setComentario("Disciplina " + dsEstruturas.get(obj.getEstruturaDisciplina()));
                // Without an enrolment the entry is written with no grade and no scale. Otherwise
                // only the first enrolment in the list supplies the grade.
                if (lstInscriObj != null) {
                    // Discipline type "3" takes the formatted qualitative grade and the
                    // qualitative scale; every other type takes the numeric final grade on
                    // TIPO_20.
                    if ("3".equals(lstInscriObj.get(0).getCdTipDis())) {

                        disciplina.setNota(lstInscriObj.get(0).getCdQualitaFmt());
                        disciplina.setEscala(tiposQualitativas);

                    } else {

                        // Spaces are stripped from the final grade, so " 14" becomes "14".
                        disciplina.setNota(new String(lstInscriObj.get(0).getNrNotaFim().replace(" ", "")));
                        disciplina.setEscala(TIPO_20);
                    }
                }
                xmlData.addDiciplina(disciplina);

            } else {

                // Each enrolment grouped under this plan entry's key, such as the children of an
                // option mother discipline, becomes its own entry with its own code, name and
                // year.
                for (InscricaoData inscri : lstInscriObj) {

                    XmlData.Disciplina disciplina = xmlData.new Disciplina();
                    disciplina.setCodigo(inscri.getCdDiscip());
                    disciplina.setNome(inscri.getDsDiscip());
                    disciplina.setCicloPeriodo(inscri.getCdDiscip());
                    disciplina.setAnoPeriodo(inscri.getCdASCur());
                    disciplina.setCicloPeriodo(obj.getCiclo());
                    // Credits, ECTS and weight fall back to the plan entry when the enrolment
                    // value is null or empty; for example credit "" with plan credit "6" gives
                    // "6".
                    disciplina.setCreditos(inscri.getNrCredito() != null && !"".equals(inscri.getNrCredito()) ? inscri.getNrCredito() : obj.getNrCredito());
                    disciplina.setEcts(inscri.getNrCreEur() != null && !"".equals(inscri.getNrCreEur()) ? inscri.getNrCreEur() : obj.getNrCreEur());
                    disciplina.setPeso(inscri.getNrCoefici() != null && !"".equals(inscri.getNrCoefici()) ? inscri.getNrCoefici() : obj.getNrCoefici());
                    if (lstInscriObj != null) {

                        if ("3".equals(inscri.getCdTipDis())) {
                            disciplina.setNota(inscri.getCdQualitaFmt());
                            disciplina.setEscala(tiposQualitativas);
                        } else {
                            disciplina.setNota(new String(inscri.getNrNotaFim().replace(" ", "")));
                            disciplina.setEscala(TIPO_20);
                        }
                    }
                    // The comment records the mother discipline's code, name and group so the
                    // child entry can be traced back to its plan entry.
                    disciplina.setComentario("Disciplina Opcao [Aprovada] com Mae [" + obj.getCdDiscip() + "] " + obj.getDsDiscip() + " e Grupo [" + obj.getCdGrupo() + "]");

                    xmlData.addDiciplina(disciplina);
                }
            }
        }
    }
    //Objecto temp que guarda a informacao sobre o aluno
    private AlunoData aluno = null;
    //Codigo do aluno
    private String cdAluno = null;
    //Codigo do curso
    private String cdCurso = null;
    /**
     * Guarda a informacao relativa ao historico activo do aluno
     */
    private HistAlunoData historico = null;
    //Objecto user para autenticacao no portal
    private IMUser imUser = null;
    //Inscricoes do aluno agrupadas por disciplina e grupo
    HashMap<String, ArrayList<InscricaoData>> inscricoes = new HashMap<String, ArrayList<InscricaoData>>();
    /**
     * Boolean para sabermos se houve alguma problema a executar o servico
     */
    private boolean ocorreuErro = false;
    //Password do aluno
    private String soccerPW = null;
    //Username do aluno
    private String soccerUS = null;
    //Ultimo ano lectivo do aluno em string
    private String ultimoAnoLectivo = null;
    /**
     * Replaced by setOcorreuErro(String) with a builder that carries the error message, so it
     * always holds the builder for the current outcome.
     */
    private XMLBuilder xmlBuilder = null;
    /**
     * Created in run once the student, history, course and ID type are loaded;
     * configDisciplinasXmlData adds to it.
     */
    private XmlData xmlData = null;

    /**
     * Fills inscricoes from the student's enrolments, keeping only those with status "2" or "7".
     * Enrolments that have a mother discipline are appended to a shared list under the mother's
     * key, so several children collect under one "mother-group" key. Enrolments without one get a
     * new single-element list under their own key, which replaces any list already stored there.
     */
    public void configInscricoesAluno() throws NumberFormatException, SQLException {
        ArrayList<InscricaoData> inscricoesAluno = CSEFactoryHome.getFactory().getInscricoesAluno(new Integer(getCdCurso()), new Long(getCdAluno()));

        for (InscricaoData obj : inscricoesAluno) {
            if ("2".equals(obj.getCdStatus()) || "7".equals(obj.getCdStatus())) {
                if (obj.getCdDisMae() != null && !"".equals(obj.getCdDisMae())) {
                    if (inscricoes.containsKey(obj.getCdDisMae() + "-" + obj.getCdGrupo())) {
                        inscricoes.get(obj.getCdDisMae() + "-" + obj.getCdGrupo()).add(obj);
                    } else {
                        ArrayList<InscricaoData> filhas = new ArrayList<InscricaoData>();
                        filhas.add(obj);
                        inscricoes.put(obj.getCdDisMae() + "-" + obj.getCdGrupo(), filhas);
                    }
                } else {
                    ArrayList<InscricaoData> disciplina = new ArrayList<InscricaoData>();
                    disciplina.add(obj);
                    inscricoes.put(obj.getCdDiscip() + "-" + obj.getCdGrupo(), disciplina);
                }

            }

        }
    }

    /**
     * @return the aluno
     */
    public AlunoData getAluno() {
        return aluno;
    }

    public String getCdAluno() {
        return cdAluno;
    }

    public String getCdCurso() {
        return cdCurso;
    }

    /**
     * @return the historico
     */
    public HistAlunoData getHistorico() {
        return historico;
    }

    /**
     * @return the imUser
     */
    public IMUser getImUser() {
        return imUser;
    }

    /**
     * @return the soccerPW
     */
    public String getSoccerPW() {
        return soccerPW;
    }

    /**
     * @return the soccerUS
     */
    public String getSoccerUS() {
        return soccerUS;
    }

    /**
     * @return the ultimoAnoLectivo
     */
    public String getUltimoAnoLectivo() {
        return ultimoAnoLectivo;
    }

    public XMLBuilder getXmlBuilder() {
        return xmlBuilder;
    }

    public boolean init() {
        // The builder is created before the user is resolved, so any error raised in
        // initializeUser can replace it with a message-carrying builder.
        this.xmlBuilder = new XMLBuilder(this.getContext().getXMLDocument());
        this.setSoccerUS(super.getContext().getDIFRequest().getStringAttribute("socer_us"));
        this.setSoccerPW(super.getContext().getDIFRequest().getStringAttribute("socer_pw"));
        this.initializeUser(getSoccerUS(), getSoccerPW());
        return true;
    }

    /**
     * Resolves the user only when both credentials are present, then reads the cd_aluno and
     * cd_curso details; if a key appears more than once, the last value wins. The student and last
     * lective year are looked up only when both codes were found. LDAP, SQL and number-parsing
     * failures are turned into an error message rather than thrown.
     */
    private void initializeUser(String socerUS, String socerPW) {
        try {
            if (this.getSoccerUS() != null && this.getSoccerPW() != null) {
                this.imUser = DIFModules.identityManager().user().getByLoginnameAndPassword(this.getSoccerUS(), this.getSoccerPW());
            }
            if (imUser != null) {
                ArrayList<IMUserDetail> userDetails = DIFModules.identityManager().user().getDetails(imUser.getUserId());
                for (IMUserDetail detail : userDetails) {
                    if ("cd_aluno".equals(detail.getKey())) {
                        this.cdAluno = detail.getValue();
                    }
                    if ("cd_curso".equals(detail.getKey())) {
                        this.cdCurso = detail.getValue();
                    }
                }
            }
            if (this.getCdAluno() != null && this.getCdCurso() != null) {
                // A non-numeric course or student code throws NumberFormatException here and is
                // reported through the catch below.
                this.aluno = CSEFactoryHome.getFactory().getAlunoWithDistrConcFreg(new Integer(this.getCdCurso()), new Long(this.getCdAluno()));
                if (aluno != null) {
                    this.ultimoAnoLectivo = CSEFactoryHome.getFactory().getLastLectivo(new Integer(aluno.getCdCurso()), new Long(aluno.getCdAluno()));
                }
            }
        } catch (LDAPOperationException ex) {
            this.setOcorreuErro("Ocorreu um erro a inicializar o utilizador!");
        } catch (NumberFormatException ex) {
            this.setOcorreuErro("Ocorreu um erro a inicializar o utilizador!");
        } catch (SQLException ex) {
            this.setOcorreuErro("Ocorreu um erro de SQL ao inicializar o utilizador!");
        }
    }

    /**
     * @return the ocorreuErro
     */
    public boolean isOcorreuErro() {
        // True once any error message has been set; validator and run both skip their normal work
        // when it is set.
        return ocorreuErro;
    }

    /**
     * Always returns true; errors are reported inside the XML document rather than through the
     * return value.
     */
    public boolean run() {

        // On an earlier error the builder already holds the message, so it is only terminated.
        if (this.isOcorreuErro()) {
            xmlBuilder.terminate();
            return true;
        }

        try {
            // The history must be loaded before the average query and configDisciplinasXmlData,
            // since both read its plan code.
            historico = CSEFactoryHome.getFactory().getHistAluno(this.getUltimoAnoLectivo(), new Integer(getCdCurso()), new Long(getCdAluno()));
            CursoData curso = CSEFactoryHome.getFactory().getCurso(new Integer(getCdCurso()));
            // Requires aluno to be non-null, which validator enforces by raising an error when it
            // is missing.
            TiposIdData tipoId = SIGESFactoryHome.getFactory().getTiposIdById(new Integer(this.aluno.getCdTipoId()));
            //Carrega as inscricoes do aluno agrupadas por disciplina

            configInscricoesAluno();

            // When an average is found it overrides the student's final grade as a decimal string,
            // for example 14.5f giving "14.5". The grade is set on aluno before aluno is handed to
            // XmlData.
            Float mediaAluno = CSEFactoryHome.getFactory().getMediaFinalAluno(new Integer(curso.getCdCurso()), new Integer(this.historico.getCdPlano()), new Long(this.getCdAluno()));
            if (mediaAluno != null) {
                this.aluno.setNrNotaFin(mediaAluno + "");
            }

            xmlData = new XmlData(aluno, historico, this.getSoccerUS(), curso, tipoId);
            configDisciplinasXmlData();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Sections are appended in a fixed order: student number, academic year, course average,
        // course, personal data, NIF, disciplines, and finally terminate.
        this.xmlBuilder.addNumeroAluno(xmlData.getNumeroAluno());
        this.xmlBuilder.addAnoAcademico(xmlData.getCicloAnoAcademico(), xmlData.getAnoAnoAcademico());
        this.xmlBuilder.addMediaCurso(xmlData.getMediaCurso());
        this.xmlBuilder.addCurso(xmlData.getCodigoCurso(), xmlData.getNomeCurso(), xmlData.getRamoCurso());

        this.xmlBuilder.addDadosPessoais(xmlData);
        this.xmlBuilder.addNIF(xmlData.getNif());

        this.xmlBuilder.addDisciplinas(xmlData);

        this.xmlBuilder.terminate();
        return true;
    }

    /**
     * @param aluno the aluno to set
     */
    public void setAluno(AlunoData aluno) {
        this.aluno = aluno;
    }

    /**
     * @param cdAluno the cdAluno to set
     */
    public void setCdAluno(String cdAluno) {
        this.cdAluno = cdAluno;
    }

    /**
     * @param cdCurso the cdCurso to set
     */
    public void setCdCurso(String cdCurso) {
        this.cdCurso = cdCurso;
    }

    /**
     * @param historico the historico to set
     */
    public void setHistorico(HistAlunoData historico) {
        this.historico = historico;
    }

    /**
     * @param imUser the imUser to set
     */
    public void setImUser(IMUser imUser) {
        this.imUser = imUser;
    }

    /**
     * @param ocorreuErro the ocorreuErro to set
     */
    public void setOcorreuErro(boolean ocorreuErro) {
        this.ocorreuErro = ocorreuErro;
    }

    /**
     * Besides setting the flag, replaces the builder with one built around the message, which the
     * boolean setter does not do.
     */
    public void setOcorreuErro(String message) {
        this.xmlBuilder = new XMLBuilder(this.getContext().getXMLDocument(), message);
        this.ocorreuErro = true;
    }

    /**
     * @param soccerPW the soccerPW to set
     */
    public void setSoccerPW(String soccerPW) {
        this.soccerPW = soccerPW;
    }

    /**
     * @param soccerUS the soccerUS to set
     */
    public void setSoccerUS(String soccerUS) {
        this.soccerUS = soccerUS;
    }

    /**
     * @param ultimoAnoLectivo the ultimoAnoLectivo to set
     */
    public void setUltimoAnoLectivo(String ultimoAnoLectivo) {
        this.ultimoAnoLectivo = ultimoAnoLectivo;
    }

    public void setXmlBuilder(XMLBuilder xmlBuilder) {
        this.xmlBuilder = xmlBuilder;
    }

    /**
     * Reports only the first unmet condition, checked in order: credentials, identity-manager
     * user, student record, then history. It sets nothing when an error was already raised during
     * init.
     */
    @Override
    public void validator() throws TaskException {

        if (!this.isOcorreuErro()) {
            if (this.getSoccerUS() == null || this.getSoccerPW() == null) {
                this.setOcorreuErro("Tem de fornecer os parametros socer_us e socer_pw");
            } else if (imUser == null) {
                this.setOcorreuErro("O utilizador n" + ASCIIConstants.atilde + "o existe no netp@!");
            } else if (aluno == null) {
                this.setOcorreuErro("O aluno n" + ASCIIConstants.atilde + "o existe no Siges!");
            } else if (ultimoAnoLectivo == null) {
                this.setOcorreuErro("O aluno n" + ASCIIConstants.atilde + "o tem hist" + ASCIIConstants.oacute + "rico!");
            }
        }
    }
}
