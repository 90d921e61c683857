/*
 * Builds one page of a list-of-values for single classes, each shown with its course. The query
 * runs only when both academic year and institution are present; otherwise no list is published.
 * An empty teacher code counts as absent. The Datatable is keyed by class and also carries the
 * class description, course name and course code as row attributes. The filters and pager
 * attributes are written to the config output so paging keeps the same search.
 */
package config.cse;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.TurmaUnicaData;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class TurmaUnicaCursoLovConfig extends LOVConfig {

    public void list() throws ConfigWrapperException {
        DIFRequest request = getContext().getDIFRequest();
        String pageCounter = (String) request
                .getAttribute("LovList_pageCounter");
        String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");
        String formDescTurma = (String) request
                .getAttribute("LovList_FORM_descTurma");
        String formDescTurmaInd = (String) request
                .getAttribute("LovList_FORM_IND_descTurma");
        String formDescCurso = (String) request
                .getAttribute("LovList_FORM_descCurso");
        String formDescCursoInd = (String) request
                .getAttribute("LovList_FORM_IND_descCurso");

        // The "codigo" attribute is used as the course description filter and "descricao" as the
        // class description filter.
        String descCurso = (String) request.getAttribute("codigo");
        String descTurma = (String) request.getAttribute("descricao");
        String anoLectivo = (String) request.getAttribute("cdLectivo");
        String codInstituicao = (String) request.getAttribute("cdInstituic");

        String codDocente = (String) request.getAttribute("cdDocente");
        // An empty teacher code is turned into null, the same as a missing one.
        codDocente = (codDocente != null && !codDocente.equals("")) ? codDocente
                : null;
        try {
            List<TurmaUnicaData> turmas = null;
            long resultCount = 0;
            OrderByClause orderBy = model.cse.dao.CSEFactoryHome.getFactory()
                    .getNewOrderByClause(1);
            // When both indicator flags are set, sorting by course name wins over sorting by class
            // description.
            if (formDescCursoInd != null && formDescCursoInd.length() > 0)
                orderBy.addProperty("NmCurso", formDescCurso);
            else if (formDescTurmaInd != null && formDescTurmaInd.length() > 0)
                orderBy.addProperty("DescTurmaUnica", formDescTurma);

            orderBy.setNumPages(pageCounter);
            orderBy.setRowsPerPage(numRowsPages);

            // Without a year or an institution, turmas stays null and resultCount stays 0, so no
            // "LovList" response is put below.
            if (anoLectivo != null && codInstituicao != null) {
                turmas = CSEFactoryHome.getFactory().getTurmasUnicas(
                        anoLectivo, codInstituicao, codDocente, descCurso,
                        descTurma, orderBy);
                // The count takes the same five filters as the page query, so the total page count
                // matches the listed rows.
                resultCount = CSEFactoryHome.getFactory()
                        .countNumOfTurmasUnicas(anoLectivo, codInstituicao,
                                codDocente, descCurso, descTurma);

            }

            // Header numbers are offsets from stage times 100: at stage 2 the class code gets 200,
            // the class description 202 and the course name 201.
            int cfg = request.getStage().shortValue() * 100;
            Datatable datatable = new Datatable();
            datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(
                    resultCount));
            // Headers are built even when no query ran, but the Datatable is only published when
            // turmas is not null.
            datatable.addHeader("codTurmaUnica", new Integer(cfg), true);
            datatable.addHeader("descTurma", new Integer(cfg+2), true);
            datatable.addHeader("descCurso", new Integer(cfg + 1), true);

            if (turmas != null) {

                for (Iterator<TurmaUnicaData> iterator = turmas.iterator(); iterator
                        .hasNext();) {
                    TurmaUnicaData data = iterator.next();
                    // Each row is keyed by the class code, and the course code travels only as the
                    // "cdCursoTurma" row attribute, not as a column.
                    datatable.startRow(data.getTurmaUnica());

                    datatable.addColumn("codTurmaUnica", true, data
                            .getTurmaUnica(), null);
                    datatable.addColumn("descTurma", false, data
                            .getDescTurmaUnica(), null);
                    datatable.addColumn("descCurso", false, data.getNmCurso(),
                            null);
                    
                    datatable.addAttributeToRow("descTurma", data
                            .getDescTurmaUnica());
                    datatable.addAttributeToRow("descCurso", data.getNmCurso());
                    datatable.addAttributeToRow("cdCursoTurma", data.getCodCurso());

                    
                }
                getContext().putResponse("LovList", datatable);
            }
            // The year, institution and teacher filters are echoed back, with the teacher code
            // null when it was empty.
            getConfigOutput().addParameterList("cdLectivo", anoLectivo);
            getConfigOutput().addParameterList("cdInstituic", codInstituicao);
            getConfigOutput().addParameterList("cdDocente", codDocente);
         
            getConfigOutput().addSearchDataList(descCurso, descTurma);
            getConfigOutput().createModule("Pager");
            getConfigOutput().createRow("attributes");
            // Unlike the sibling lists, these pager attributes are computed without a null check
            // on orderBy, which is always assigned above.
            getConfigOutput().createAttribute("pageCounter",
                    String.valueOf(orderBy.getNumPages()));
            getConfigOutput()
                    .createAttribute(
                            "TotalPags",
                            String.valueOf(orderBy.getPagerQuery()
                                    .getTotalPages(resultCount)));

        } catch (SQLException e) {
            e.printStackTrace();
            // A database failure is rethrown as an unchecked RuntimeException instead of
            // ConfigWrapperException, after printing the stack trace.
            throw new RuntimeException(e);
        }
    }
}
