/*
 * Builds the scientific-area table for a course page from one of two data sources. run() first
 * sets checkAluno, which is true only when a student code is present and checkIFValidateAccess
 * confirms that the requested course, plan and branch are the student's own. When it is true,
 * run() calls a stored procedure for that course and student before delegating to baseRun. baseRun
 * calls back processEspeficTaskRun, which fills a Datatable from the T_TOT_ECTS_AREAS query in the
 * student view or from the factory's plan-area list otherwise, with rows grouped under one
 * separator per cycle. init() must run first, because the plan view reads the filter mode that it
 * stores.
 */
package tasks.csenet.baselogic;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanAreaData;
import model.exceptions.DIFModelException;

import org.hibernate.Session;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.dif.model.sql.SQLDataSet;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.storedprocs.cse.CSEStoredProcedures;
import pt.bratevex.utils.common.StringUtils;

import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

/**
 * Subclasses supply only getModo(); code loading, validation and the run order come from
 * BaseBusinessLogicCurso.
 */
public abstract class BaseBusinessAreasCientificas extends BaseBusinessLogicCurso {

    /**
     * Mode values from getModo(), compared ignoring case, that limit the plan view to credit
     * columns or to discipline columns; any other non-empty mode hides both groups.
     */
    protected static final String CREDITOS = "CREDITOS";
    protected static final String DISCIP = "DISCIPLINAS";

    /**
     * Set by run() before baseRun is called; true selects the student view with ECTS columns and
     * false the plan view, and when false the factory calls receive a null student code.
     */
    private boolean checkAluno = false;

    /**
     * Filter mode from getModo(); init() stores null as the empty string, and empty means both
     * credits and disciplines are shown.
     */
    private String filtraInformacao = "";

    /**
     * Obter informação referente às áreas cientificas
     *
     * @return
     */
    private List<GenericBeanAttributes> getInformacaoAreas() {
        // Returned as it stands when the query fails, so callers get an empty list rather than an
        // exception.
        List<GenericBeanAttributes> listaIformacaoAreas = new ArrayList<GenericBeanAttributes>();

        Session session = null;

        try {
            try {
                // Takes a Hibernate session from the SIGES instance in the IoC registry; the query
                // runs in its own transaction, which is committed or rolled back here.
                ISIGESInstance sigesInstance = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class).getSIGESInstance(null);

                session = sigesInstance.getSession();
                session.beginTransaction();

                // Cycle is NVL'd to 'T' so that areas without a cycle get their own group, and
                // TotalDiscip is computed for each row by a database function given course, plan,
                // branch and student. Ordering by cycle and then area is what lets
                // processaXmlAreas add a separator only when the cycle label changes.
                String sql = "\n" +
                        "select TEA.cd_curso as CdCurso,\n" +
                        "       TEA.Cd_Aluno as CdAluno,\n" +
                        "       TEA.cd_area as CdArea,\n" +
                        "       TB.Ds_Area AS DsArea,\n" +
                        "       NVL(TEA.ciclo, 'T') as CdCiclo,\n" +
                        "       DECODE(TEA.ciclo, null, 'T', siges.p_calc.ciclo(TEA.ciclo)) as CdCicloForm,\n" +
                        "       TEA.TOTAL as Total,\n" +
                        "       TEA.AUTOMATICO AS Automatico,\n" +
                        "       TO_CHAR(TEA.DT_ACTUALIZACAO, 'DD-MM-YYYY') AS DtActualizacao,\n" +
                        "       TEA.USERNAME AS Username,\n" +
                        "       CSE.P_FIM_CURSO.TOTAL_DISCIP_AREA(" + getCodCurso() + "," + getCodPlano() + ", " + getCodRamo() + " ,TEA.cd_area, 'S'," + getCodCurso() + ", " + getCodAluno() + " ) AS TotalDiscip ,\n" +
                        "       NVL(TEA.PERC_COMPLETO, '0') AS PercentagemCompleto,\n" +
                        "       TEA.ECTS_OBRIG AS EctsObrigatorios,\n" +
                        "       TEA.ECTS_OPCAO AS EctsOpcao,\n" +
                        "       TEA.NUM_UC as NumeroUnidadesCurriculares,\n" +
                        "       TEA.ECTS_MIN as EctsMin,\n" +
                        "       TEA.ECTS_MAX as EctsMax\n" +
                        "  from CSE.T_TOT_ECTS_AREAS TEA, cse.t_tbareas tb\n" +
                        "\n" +
                        " where TEA.cd_area = tb.cd_area\n" +
                        "   AND TEA.cd_curso = " + getCodCurso() + "\n" +
                        "   AND TEA.cd_aluno = " + getCodAluno() + "\n" +
                        " order by TEA.CICLO, TEA.Cd_Area";

                // Rows come back as GenericBeanAttributes, read later by the column aliases above,
                // such as CdCiclo and TotalDiscip.
                SQLDataSet ds = new SQLDataSet(session, sql, SQLDialect.ORACLE);

                listaIformacaoAreas = ds.query().asList();

                session.getTransaction().commit();
            } catch (Exception e) {
                // Rollback and logging sit inside the outer try, so an exception raised by either
                // of them only reaches printStackTrace and the method still returns normally.
                session.getTransaction().rollback();

                // The failure is logged as a warning with the application, service and stage ids
                // and is not rethrown, so the page renders with whatever rows were read.
                DIFLogger.getLogger().warn(new BusinessException("Erro a obter as areas cientificas.", e).addToExceptionContext("Application ", getContext().getStage().getApplicationId()).
                        addToExceptionContext("Service ", getContext().getStage().getServiceId()).
                        addToExceptionContext("Stage ", getContext().getStage().getStageData().getStage()).
                        getRenderedExceptionContext()
                );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return listaIformacaoAreas;
    }

    /**
     * Obter uma lista das áreas cientificas para ciclos de estudo
     *
     * @param dom
     * @param root
     */
    private void getListaAreasCiclo(Document dom, Element root) {

        // Any failure here, including factory or DOM errors, is rethrown unchecked, so baseRun's
        // catch traces it and returns false.
        try {
            CSEFactory fact = null;
            fact = CSEFactoryHome.getFactory();

            Integer codCurso = null;
            Integer codPlano = null;
            Integer codRamo = null;
            Long codAluno = null;

            // Course, plan and branch codes must all be set; a null one throws here and ends in
            // the catch below.
            codCurso = new Integer(getCodCurso().intValue());
            codPlano = new Integer(getCodPlano().intValue());
            codRamo = new Integer(getCodRamo().intValue());

            // Example: mode "creditos" gives viewCreditos true and viewDiscip false; mode "" gives
            // both true.
            boolean viewCreditos = (filtraInformacao.equals("") || filtraInformacao.equalsIgnoreCase(CREDITOS));
            boolean viewDiscip = (filtraInformacao.equals("") || filtraInformacao.equalsIgnoreCase(DISCIP));


            // The student code is passed on only when access was confirmed; otherwise it stays
            // null.
            if (checkAluno)
                codAluno = new Long(getCodAluno().longValue());

            Datatable areaCientificasTable = new Datatable();

            // Header order fixes column order, and areaCientifica is the first column in both
            // views.
            areaCientificasTable.addHeader("areaCientifica", new Integer(1), false);
            if (checkAluno) {
                areaCientificasTable.addHeader("totalECTS", "totalECTS", false);
                areaCientificasTable.addHeader("numeroUC", "numeroUC", false);
                areaCientificasTable.addHeader("ectsMin", "ectsMin", false);
                areaCientificasTable.addHeader("ectsMax", "ectsMax", false);
                areaCientificasTable.addHeader("percentagemConclusao", "percentagemConclusao", false);

                // Student view: rows come from the T_TOT_ECTS_AREAS query, and the mode filter is
                // not applied.
                processaXmlAreas(areaCientificasTable);
            } else {

                // Plan view: columns hidden by the mode get a null second argument, matching the
                // empty cell values written for them in processaXmlAreasPorCiclo.
                areaCientificasTable.addHeader("discip", (viewDiscip && checkAluno ? new Integer(15) : null), false);

                areaCientificasTable.addHeader("totalDisc", (viewDiscip ? new Integer(6) : null), false);

                areaCientificasTable.addHeader("creditos", (viewCreditos && checkAluno ? new Integer(16) : null), false);

                areaCientificasTable.addHeader("max", (viewCreditos ? new Integer(3) : null), false);

                areaCientificasTable.addHeader("min", (viewCreditos ? new Integer(2) : null), false);

                areaCientificasTable.addHeader("totalCred", (viewCreditos ? new Integer(7) : null), false);

                // Plan areas for the course, plan and branch; codAluno is null on this branch
                // because checkAluno is false.
                ArrayList<PlanAreaData> areas = fact.getListaPlanArea(codAluno, codCurso, codPlano, codRamo);

                processaXmlAreas(areas, areaCientificasTable, viewCreditos, viewDiscip);
            }

            // Published in the response under AreaCientificas for the view to render.
            getContext().putResponse("AreaCientificas", areaCientificasTable);

            // A TaskData element carries the plan and branch codes into the XML document; toString
            // needs both to be non-null.
            Element element = dom.createElement("TaskData");
            root.appendChild(element);

            element.setAttribute("cdPlano", getCodPlano().toString());
            element.setAttribute("cdRamo", getCodRamo().toString());

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ver qual foi o modo indicado para filtrar os informações
     *
     * @return
     */
    protected abstract String getModo();

    /**
     * Reads the filter mode before baseInit loads the course codes; a null mode becomes "" so the
     * later equals calls never receive null.
     */
    public boolean init() {
        filtraInformacao = getModo();
        filtraInformacao = (filtraInformacao == null) ? "" : filtraInformacao;
        return baseInit();
    }

    public boolean isCheckAluno() {
        return checkAluno;
    }

    /**
     * Walks the plan areas one cycle at a time. For the first area of each cycle it adds a
     * separator keyed by that index, and processaXmlAreasPorCiclo then writes every row of the
     * cycle and returns the index of the last one, which the loop's i++ steps past. Example:
     * cycles T, T, 1 give separators at 0 and 2. The list must be grouped by cycle, or a cycle
     * appears under more than one separator.
     */
    private void processaXmlAreas(ArrayList<PlanAreaData> areasCiclo, Datatable areaCientificasTable, boolean viewCreditos, boolean viewDiscip) {
        PlanAreaData planArea = null;
        for (int i = 0; i < areasCiclo.size(); i++) {
            planArea = (PlanAreaData) areasCiclo.get(i);

            String msgSeparator = planArea.getCdCiclo().equals("T") ? "${todos}" : planArea.getCdCicloForm();

            areaCientificasTable.addSeparator2("" + i, msgSeparator);

            // Avança até à última área do ciclo actual
            i = processaXmlAreasPorCiclo(areasCiclo, areaCientificasTable, viewCreditos, viewDiscip, i);
        }

        // All rows go on a single page.
        areaCientificasTable.setTotalPages(1);
    }

    /**
     * Obter a informação das areas cientificas.
     *
     * @param areaCientificasTable
     */
    private void processaXmlAreas(Datatable areaCientificasTable) {
        // Unlike the plan view, rows are written inline, and a separator is added only when the
        // label differs from the previous row's. Example: labels T, T, X give separators before
        // rows 0 and 2.
        List<GenericBeanAttributes> listaInformacaoAreas = getInformacaoAreas();
        String msgSeparatorAntigo = "";

        for (int i = 0; i < listaInformacaoAreas.size(); i++) {
            GenericBeanAttributes infoArea = listaInformacaoAreas.get(i);

            String msgSeparator = infoArea.getAttributeAsString("CdCiclo").equals("T") ? "${todos}" : infoArea.getAttributeAsString("CdCicloForm");

            if (!msgSeparatorAntigo.equals(msgSeparator))
                areaCientificasTable.addSeparator2("" + i, msgSeparator);


            areaCientificasTable.startRow("" + i);

            // A blank TotalDiscip counts as 0; text that is not numeric throws
            // NumberFormatException, which reaches getListaAreasCiclo's catch.
            Integer totalDiscip = new Integer((StringUtils.isNotBlank(infoArea.getAttributeAsString("TotalDiscip")) ? (String) infoArea.getAttributeAsString("TotalDiscip") : "0"));
            // Only areas that have disciplines become links, and only those rows carry the cdCiclo
            // and cdArea attributes identifying the area.
            boolean hasLink = totalDiscip > 0;

            areaCientificasTable.addColumn("areaCientifica", hasLink, infoArea.getAttributeAsString("DsArea") + " (" + infoArea.getAttributeAsString("CdArea") + ")", null);
            if (hasLink) {
                areaCientificasTable.addAttributeToRow("cdCiclo", infoArea.getAttributeAsString("CdCiclo"));
                areaCientificasTable.addAttributeToRow("cdArea", infoArea.getAttributeAsString("CdArea"));
            }
            areaCientificasTable.addColumn("totalECTS", false, infoArea.getAttributeAsString("Total"), null);

            areaCientificasTable.addColumn("numeroUC", false, infoArea.getAttributeAsString("NumeroUnidadesCurriculares"), null);

            // A blank minimum or maximum ECTS shows as "-", and a blank completion percentage as
            // "0%".
            areaCientificasTable.addColumn("ectsMin", false, (StringUtils.isNotBlank(infoArea.getAttributeAsString("EctsMin")) ? (String) infoArea.getAttributeAsString("EctsMin") : "-"), null);

            areaCientificasTable.addColumn("ectsMax", false, (StringUtils.isNotBlank(infoArea.getAttributeAsString("EctsMax")) ? (String) infoArea.getAttributeAsString("EctsMax") : "-"), null);

            areaCientificasTable.addColumn("percentagemConclusao", false, (StringUtils.isNotBlank(infoArea.getAttributeAsString("PercentagemCompleto")) ? (String) infoArea.getAttributeAsString("PercentagemCompleto") : "0%"), null);

            msgSeparatorAntigo = msgSeparator;
        }

        areaCientificasTable.setTotalPages(1);
    }

    /**
     * Writes consecutive rows from posActual onward while their cycle equals that of posActual,
     * and returns the index of the last such row. In the student case it also queries the approved
     * discipline and credit totals for each area. On any exception it prints the trace and returns
     * posActual, so the caller resumes at the next index.
     */
    private int processaXmlAreasPorCiclo(ArrayList<PlanAreaData> _areasCiclo, Datatable areaCientificasTable, boolean viewCreditos, boolean viewDiscip, int posActual) {
        int indexFinal = posActual;
        try {
            CSEFactory fact = CSEFactoryHome.getFactory();
            // The first area's cycle fixes the group, and the rows are compared with equals, so
            // the areas' cycle codes must be non-null.
            String codCicloActual = _areasCiclo.get(posActual).getCdCiclo();
            Integer codCurso = new Integer(getCodCurso().intValue());

            Long codAluno = null;
            if (checkAluno)
                codAluno = new Long(getCodAluno().longValue());

            PlanAreaData planArea = null;

            // These stay 0 when checkAluno is false; the cells that would show them are empty in
            // that case.
            long totDisAprov = 0;
            long totCredAprov = 0;
            int i = posActual;
            for (; i < _areasCiclo.size(); i++) {
                // The first area of another cycle ends the group, leaving i pointing at that area.
                if (!codCicloActual.equals(_areasCiclo.get(i).getCdCiclo())) break;

                planArea = (PlanAreaData) _areasCiclo.get(i);

                if (checkAluno) {
                    totDisAprov = fact.getTotalDiscipAprovadas(codCurso, codAluno, new Integer(planArea.getCdArea()));
                    totCredAprov = fact.getTotalCreditosAprovados(codCurso, codAluno, new Integer(planArea.getCdArea()));
                }

                areaCientificasTable.startRow("" + i);

                // An area is a link only when its TotalDiscip is a non-empty string that parses to
                // more than 0; null or empty gives no link, and non-numeric text throws.
                boolean hasLink = ((planArea.getTotalDiscip() != null && !planArea.getTotalDiscip().equals("")) ? (Integer.parseInt(planArea.getTotalDiscip()) > 0) : false);

                areaCientificasTable.addColumn("areaCientifica", hasLink, planArea.getCdAreaForm(), null);

                if (hasLink) {
                    areaCientificasTable.addAttributeToRow("cdCiclo", planArea.getCdCiclo());
                    areaCientificasTable.addAttributeToRow("cdArea", planArea.getCdArea());
                }

                // Each cell that the mode hides, or that needs a confirmed student, gets an empty
                // string, so every row has one value for each header.
                areaCientificasTable.addColumn("discip", false, (viewDiscip && checkAluno) ? "" + totDisAprov : "", null);

                areaCientificasTable.addColumn("totalDisc", false, (viewDiscip) ? planArea.getTotalDiscip() : "", null);

                areaCientificasTable.addColumn("creditos", false, (viewCreditos && checkAluno) ? "" + totCredAprov : "", null);

                areaCientificasTable.addColumn("max", false, (viewCreditos) ? planArea.getNrMaxCre() : "", null);

                areaCientificasTable.addColumn("min", false, (viewCreditos) ? planArea.getNrMinCre() : "", null);

                areaCientificasTable.addColumn("totalCred", false, (viewCreditos) ? planArea.getTotalCreditos() : "", null);
            }

            // i is the first index past the group, so i - 1 is its last row. Example: starting at
            // 2 with cycles 1, 1, 2 at indexes 2 to 4, the loop stops at 4 and 3 is returned.
            indexFinal = (i - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return indexFinal;
    }

    private int processaXmlAreasPorCiclo(List<GenericBeanAttributes> listaInformacaoAreas, Datatable areaCientificasTable, int posActual) {
        int indexFinal = posActual;
        try {
            String codCicloActual = listaInformacaoAreas.get(posActual).getAttributeAsString("CdCiclo");


            int i = posActual;
            for (; i < listaInformacaoAreas.size(); i++) {
                if (!codCicloActual.equals(listaInformacaoAreas.get(i).getAttributeAsString("CdCiclo"))) break;

                GenericBeanAttributes infoArea = listaInformacaoAreas.get(i);

                areaCientificasTable.startRow("" + i);

                areaCientificasTable.addColumn("areaCientifica", false, infoArea.getAttributeAsString("DsArea"), null);

                indexFinal = (i - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return indexFinal;
    }

    /**
     * Hook called by baseRun; after building the table it stores "areasCientificasCurso" in the
     * session under the redirect key.
     */
    @Override
    protected void processEspeficTaskRun(Document dom, Element root) throws Exception {
        getListaAreasCiclo(dom, root);

        getContext().getDIFSession().putValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT, "areasCientificasCurso");
    }

    /**
     * Sets checkAluno and, when it is true, runs the stored procedure before delegating to
     * baseRun, so the procedure runs before the query in getInformacaoAreas. An SQLException
     * during the access check is only printed and leaves checkAluno unchanged.
     */
    public boolean run() {

        try {
            // Short-circuit: without a student code the access check is not run.
            checkAluno = (getCodAluno() != null && checkIFValidateAccess(CSEFactoryHome.getFactory()));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (checkAluno) {

            Integer codCurso = new Integer(getCodCurso().intValue());
            Long codAluno = new Long(getCodAluno().longValue());
            Session session = null;

            try {
                ISIGESInstance sigesInstance = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class).getSIGESInstance(null);

                session = sigesInstance.getSession();

            } catch (SIGESException e1) {
                e1.printStackTrace();
            }

            // If no session could be obtained, the stored procedure is skipped and the page still
            // renders from the data already stored.
            if (session != null) {
                try {
                    session.beginTransaction();
                    // Runs the CSE stored procedure for this course and student in its own
                    // transaction, committed before getInformacaoAreas opens another.
                    CSEStoredProcedures.actualizarInfoArea(session, codCurso, codAluno);

                    session.getTransaction().commit();


                } catch (Exception e) {

                    try {
                        DIFLogger.getLogger().warn(new BusinessException("Erro a atualizar informacao area cientifica", e).
                                addToExceptionContext("Application ", getContext().getStage().getApplicationId()).
                                addToExceptionContext("Service ", getContext().getStage().getServiceId()).
                                addToExceptionContext("Stage ", getContext().getStage().getStageData().getStage()).
                                getRenderedExceptionContext()
                        );
                    } catch (DIFException e1) {
                        e1.printStackTrace();
                    } catch (DIFModelException e1) {
                        e1.printStackTrace();
                    }
                    // The transaction is rolled back after logging, and the method then goes on to
                    // baseRun.
                    session.getTransaction().rollback();
                }
            }
        }

        return baseRun();
    }

    public void setCheckAluno(boolean checkAluno) {
        this.checkAluno = checkAluno;
    }

    /**
     * On top of the base checks, requires that a plan code was resolved, since the plan view and
     * the TaskData element both use it.
     */
    @Override
    public void validator()
            throws TaskException {
        baseValidator();

        if (getCodPlano() == null) {
            throw new TaskException(" N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Plano.");
        }
    }
}
