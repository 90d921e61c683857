/*
 * Searches for students for this task: init copies the request attributes into fields, and run
 * reads those fields, so init must be called first. When both an imported student code and an
 * imported course code are present, run stores them in the session, sets up a redirect and returns
 * without searching. Otherwise it loads the active courses and one page of matching students, plus
 * their total count. It then writes the search criteria and a course list into the XML document,
 * and puts a Datatable of students into the response under "Alunos".
 */
package tasks.cxanet;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.NumberUtil;
import util.sql.OrderByClause;

/**
 * Classe que efectua a pesquisa dos alunos para serem povoados
 */
public class PesquisaAluno extends DIFBusinessLogic {

    // DECLARACAO DE VARIAVEIS
    String formCodCursoInd;
    /**
     * The Ind fields decide which column sorts the results, and the matching value field is passed
     * along with it; run uses only the first non-empty indicator, in the order name, code, course.
     */
    String formCodCurso;
    String formNomeAlunoInd;
    String formNomeAluno;
    String formCodAlunoInd;
    String formCodAluno;
    String nomeAluno;
    String codAluno;
    String codCurso;
    String numRowsPages;
    String pageCounter;
    Long cd_aluno_imp;
    Integer cd_curso_imp;

    /**
     * Metodo que inicializa as variaveis recebidas do Request.
     */
    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();

        // Obtem parametros do Request
        this.pageCounter = (String) request.getAttribute("Alunos_pageCounter");
        this.numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");

        // Text that NumberUtil.isNumber rejects becomes an empty string, and run treats an empty
        // string as no course filter, so Integer.valueOf in run never gets that text.
        codCurso = (String) request.getAttribute("codCurso");
        if (!NumberUtil.isNumber(codCurso))
            codCurso = "";

        codAluno = (String) request.getAttribute("codAluno");
        if (!NumberUtil.isNumber(codAluno))
            codAluno = "";

        // The name is not validated; null or empty means no name filter, and the value is also
        // what goes into the session when an import redirect happens.
        nomeAluno = (String) request.getAttribute("nomeAluno");


        // Obtem valores do formulario (caso exista)
        formCodAluno = (String) request.getAttribute("Alunos_FORM_codAluno");
        formCodAlunoInd = (String) request.getAttribute("Alunos_FORM_IND_codAluno");
        formNomeAluno = (String) request.getAttribute("Alunos_FORM_nomeAluno");
        formNomeAlunoInd = (String) request.getAttribute("Alunos_FORM_IND_nomeAluno");
        formCodCurso = (String) request.getAttribute("Alunos_FORM_codCurso");
        formCodCursoInd = (String) request.getAttribute("Alunos_FORM_IND_codCurso");

        // Obtem aluno e curso importados de outro sistema
        cd_aluno_imp = request.getLongAttribute("cd_aluno_imp");
        // Both imported values must be non-null for run to take the redirect branch; if only one
        // is present, the normal search runs.
        cd_curso_imp = request.getIntegerAttribute("cd_curso_imp");

        return true;
    }

    /**
     * Metodo que efetua a pesquisa do aluno
     * Pesquisa pelo curso, codigo e nome do aluno
     */
    public boolean run() {
        // VARIAVEIS
        Document dom = this.getContext().getXMLDocument();
        DIFTrace objTrace = this.getContext().getDIFTrace();
        DIFSession objSession = this.getContext().getDIFSession();
        ArrayList<AlunoData> alunos = new ArrayList<AlunoData>();
        ArrayList<CursoData> cursos = new ArrayList<CursoData>();
        OrderByClause alunoOrderBy = null;
        long resultCount = 0;

        // IMPORTACAO DE OUTROS SISTEMAS
        if ( cd_aluno_imp != null && cd_curso_imp != null ) {
            // The imported student and course codes, together with the request's name, are stored
            // in the session, and no search or XML output is produced on this path.
            objSession.putValue(SigesNetSessionKeys.CD_ALUNO,cd_aluno_imp);
            objSession.putValue(SigesNetSessionKeys.CD_CURSO, cd_curso_imp);
            objSession.putValue(SigesNetSessionKeys.NM_ALUNO, nomeAluno);
            //RESOLUCAO DO PEDIDO DE REDIRECCAO
            DIFRedirection difred = objSession.getDIFRequest().getDefaultRedirector();
            //DEFINIR O STAGE E A APLICACAO
            difred.setStage(Short.valueOf("1"));
            // The stage, application and service set here select where the default redirector
            // sends the user, and setRedirection confirms the redirect before run returns true.
            difred.setApplication(Short.valueOf("9"));
            //DEFINIR O SERVICE
            difred.setService("158");
            //FAZER CONFIRMAR O REDIRECCIONAMENTO
            objSession.getDIFRequest().setRedirection(difred);
            return true;
        }

        try {
            //PREENCHE LISTA COM OS CURSOS ACTIVOS
            OrderByClause cursoOrderBy = CSEFactoryHome.getFactory().getNewOrderByClause(1);
            cursoOrderBy.addProperty("NmCurAbr", "ASC");
            // Active courses are sorted by abbreviated name ascending; the list feeds both the
            // Cursos dropdown and the per-row course lookup below.
            cursos = CSEFactoryHome.getFactory().getListaCursosActivos(null, (String) null, null, null, cursoOrderBy);

            alunoOrderBy = CSEFactoryHome.getFactory().getNewOrderByClause(1);

            // A sort column is added only when the form was submitted, meaning formCodAluno is
            // non-null; if both the name and code indicators are set, only NmAlunoInt is used.
            if (formCodAluno != null) {
                if (formNomeAlunoInd != null && !formNomeAlunoInd.equals(""))
                    alunoOrderBy.addProperty("NmAlunoInt", formNomeAluno);
                else if (formCodAlunoInd != null && !formCodAlunoInd.equals(""))
                    alunoOrderBy.addProperty("CdAluno", formCodAluno);
                else if (formCodCursoInd != null && !formCodCursoInd.equals(""))
                    alunoOrderBy.addProperty("CdCurso", formCodCurso);
            }

            // The search receives this clause and returns one page, while the count repeats the
            // same three filters without paging so the pager can work out the total pages; empty
            // strings are turned into null so they do not filter.
            alunoOrderBy.setNumPages(pageCounter);
            alunoOrderBy.setRowsPerPage(numRowsPages);

            // Obtem a lista de alunos seguindo os criterios de pesquisa
            alunos = CSEFactoryHome.getFactory().searchDadosPessoais(codCurso != null && !codCurso.equals("") ? Integer.valueOf(codCurso) : null,
                                                                        codAluno != null && !codAluno.equals("") ? Long.valueOf(codAluno) : null,
                                                                        nomeAluno != null && !nomeAluno.equals("") ? nomeAluno : null,
                                                                        alunoOrderBy);

            // Calcula o numero de tuplos retornado pela query (executa novamente a query) - Usado no calculo das paginas
            resultCount = CSEFactoryHome.getFactory().countSearchDadosPessoais(codCurso != null && !codCurso.equals("") ? Integer.valueOf(codCurso) : null,
                                                                                codAluno != null && !codAluno.equals("") ? Long.valueOf(codAluno) : null,
                                                                                nomeAluno != null && !nomeAluno.equals("") ? nomeAluno : null);

        }
        catch (SQLException e) {
            // On a database failure, nothing is written to the XML or the response, and run
            // reports false.
            e.printStackTrace();
            objTrace.doTrace(e.getLocalizedMessage(), 0);
            return false;
        }

        // CRIA XML
        Element rootElement = dom.getDocumentElement();
        // The cleaned criteria are echoed back, so a non-numeric code comes back as an empty
        // attribute and the form can be shown again.
        Element dadosPesquisaElement = dom.createElement("DadosPesquisa");
        dadosPesquisaElement.setAttribute("codAluno", codAluno);
        dadosPesquisaElement.setAttribute("nomeAluno", nomeAluno);
        dadosPesquisaElement.setAttribute("codCurso", codCurso);

        rootElement.appendChild(dadosPesquisaElement);

        // CRIA XML E PREENCHE COM OS CURSOS RETORNADOS
        Element cursosElement = dom.createElement("Cursos");
        rootElement.appendChild(cursosElement);

        // A blank first entry with an empty id and description lets the dropdown offer no course
        // as a choice.
        Element vazioCursoElement = dom.createElement("Curso");
        vazioCursoElement.setAttribute("id", "");
        vazioCursoElement.setAttribute("descricao", "");
        cursosElement.appendChild(vazioCursoElement);

        for(int i=0; i < cursos.size(); i++) {
            CursoData curso = cursos.get(i);

            Element cursoElement = dom.createElement("Curso");
            cursoElement.setAttribute("id", curso.getCdCurso());
            // For example, course code 12 with abbreviation ABC gives the description "12-ABC".
            cursoElement.setAttribute("descricao", curso.getCdCurso() + "-" + curso.getNmCurAbr());
            cursosElement.appendChild(cursoElement);
        }

        // PREENCHE A TABELA COM OS ALUNOS
        Datatable alunosTable = new Datatable();
        // The total page count comes from resultCount through the pager of the same clause that
        // limited the search.
        alunosTable.setTotalPages(alunoOrderBy == null ? 1 : alunoOrderBy.getPagerQuery().getTotalPages(resultCount));
        alunosTable.addHeader("codAluno", new Integer(5), true);
        alunosTable.addHeader("codCurso", new Integer(12), true);
        alunosTable.addHeader("nomeAluno", new Integer(6), true);

        AlunoData aluno;
        // One probe object is reused for every row; only its course code is changed before each
        // indexOf lookup.
        CursoData cursoData = new CursoData();

        for (int i = 0; i < alunos.size(); i++) {
            aluno = alunos.get(i);

            //in the next step, we populate the row's keys. In this case,
            //we use aluno.getCdAluno().
            alunosTable.startRow(aluno.getCdAluno());
            // The row key is the student code, and the row attributes carry the raw course code
            // and name alongside the visible columns.
            alunosTable.addAttributeToRow("codCurso", aluno.getCdCurso());
            alunosTable.addAttributeToRow("nomeAluno", aluno.getNmAlunoInt());
            //cols 0 - codigo do aluno
            alunosTable.addColumn("codAluno", false, aluno.getCdAluno(), null);
            //col 1 - codigo do curso
            // Obtem a descricao do curso
            try {
                cursoData.setCdCurso(aluno.getCdCurso());
                // If the student's course is not among the active courses, indexOf returns -1 and
                // get throws; the catch then fills the cell with an empty string.
                alunosTable.addColumn("codCurso", false, cursos.get(cursos.indexOf(cursoData)).getNmCurAbr(), null);
            }
            catch (Exception ex) {
                alunosTable.addColumn("codCurso", false, "", null);
            }
            //col 2 - nome do aluno
            alunosTable.addColumn("nomeAluno", true, aluno.getNmAlunoInt(), null);
        }
        // The paging and form attributes read in init carry the same Alunos_ prefix as this
        // response key.
        this.getContext().putResponse("Alunos", alunosTable);

        return true;
    }
}
