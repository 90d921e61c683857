/*
 * Builds one page of a branch list-of-values for one course and study plan. When a branch code is
 * given, only that branch is fetched, and it is kept only if its active flag equals "S" in any
 * letter case. Otherwise branches are searched by course, plan and name with sorting and paging,
 * and counted with the same filters. The result Datatable is published as "LovList", and the
 * course, plan, search values and pager attributes go to the config output.
 */
package config.cse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.RamoData;
import model.cse.dao.RamoHome;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class RamoLovConfig extends LOVConfig {
    public void list() throws ConfigWrapperException {
        DIFRequest request = getContext().getDIFRequest();
        String pageCounter = (String) request.getAttribute("LovList_pageCounter");
        String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");
        String formCodigo = (String) request.getAttribute("LovList_FORM_codigo");
        String formCodigoInd = (String) request.getAttribute("LovList_FORM_IND_codigo");
        String formDescricao = (String) request.getAttribute("LovList_FORM_descricao");
        String formDescricaoInd = (String) request.getAttribute("LovList_FORM_IND_descricao");

        String codCurso = (String) request.getAttribute("codCurso");
        String codPlano = (String) request.getAttribute("codPlano");
        String codRamo = (String) request.getAttribute("codigo");
        String nomeRamo = (String) request.getAttribute("descricao");

        try {
            List<RamoData> ramos = null;
            long resultCount = 0;
            OrderByClause orderBy = model.cse.dao.CSEFactoryHome.getFactory().getNewOrderByClause(1);
            // The sort field names come from RamoHome constants, and the description sort wins
            // when both indicator flags are set.
            if (formDescricaoInd != null && formDescricaoInd.length() > 0)
                orderBy.addProperty(RamoHome.FIELD_NM_RAMO, formDescricao);
            else if (formCodigoInd != null && formCodigoInd.length() > 0)
                orderBy.addProperty(RamoHome.FIELD_CD_RAMO, formCodigo);

            orderBy.setNumPages(pageCounter);
            orderBy.setRowsPerPage(numRowsPages);

            // An exact code lookup skips sort and paging and gives at most one row, so resultCount
            // is 1 or 0.
            if (codRamo != null && !codRamo.equalsIgnoreCase("") ) {
                ramos = new ArrayList<RamoData>();
                RamoData ramo = null;
                try {
                    // Course, plan and branch codes must all parse as integers; if any does not,
                    // the exception is caught below and ramo stays null.
                    ramo =  CSEFactoryHome.getFactory().getRamo(Integer.valueOf(codCurso), Integer.valueOf(codPlano), Integer.valueOf(codRamo), super.getContext().getDIFRequest().getDIF2LanguageISO());
                } catch (NumberFormatException nfe) {
                    // A non-numeric code matches no branch.
                }
                // A branch that is missing or whose active flag is not "S" leaves the list empty,
                // so zero rows are shown.
                if (ramo != null && ramo.getCdActivo().equalsIgnoreCase("S")){
                    ramos.add(ramo);
                    resultCount = 1;
                }
            } else {
                // On this path a non-numeric course or plan code throws an unchecked exception
                // that escapes list, since only SQLException is caught.
                ramos = model.cse.dao.CSEFactoryHome.getFactory().getRamos(Integer.valueOf(codCurso).intValue(), Integer.valueOf(codPlano).intValue(), nomeRamo, orderBy);
                // The count uses the same course, plan and name as the page query, so the page
                // total fits the listed rows.
                resultCount = model.cse.dao.CSEFactoryHome.getFactory().countRamosPlanoNome(Integer.valueOf(codCurso),Integer.valueOf(codPlano), nomeRamo);
            }

            if (ramos != null) {
                // The description header number is stage times 100 plus one: at stage 2 the
                // pre-increment passes 201.
                int cfg = request.getStage().shortValue() * 100;
                Datatable datatable = new Datatable();
                datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
                datatable.addHeader("codigo", new Integer(13), true);
                datatable.addHeader("descricao", new Integer(++cfg), true);
                for (Iterator<RamoData> iterator = ramos.iterator(); iterator.hasNext();) {
                    RamoData ramo = iterator.next();
                    // Each row is keyed by the branch code, and its name is attached as the
                    // "descricao" row attribute.
                    datatable.startRow(ramo.getCdRamo());

                    datatable.addAttributeToRow("descricao", ramo.getNmRamo());

                    datatable.addColumn("codigo", false, ramo.getCdRamo(), null);
                    datatable.addColumn("descricao", true, ramo.getNmRamo(), null);

                }
                getContext().putResponse("LovList", datatable);
            }

            getConfigOutput().addSearchDataList(codRamo, nomeRamo);
            // Course and plan codes are echoed back so the next page stays within the same plan.
            getConfigOutput().addParameterList("codCurso", codCurso);
            getConfigOutput().addParameterList("codPlano", codPlano);

            getConfigOutput().createModule("Pager");
            getConfigOutput().createRow("attributes");
            getConfigOutput().createAttribute("pageCounter", orderBy == null ? "0" : String.valueOf(orderBy.getNumPages()));
            getConfigOutput().createAttribute("TotalPags", orderBy == null ? "0" : String.valueOf(orderBy.getPagerQuery().getTotalPages(resultCount)));

        } catch (SQLException e) {
            e.printStackTrace();
            throw new ConfigWrapperException(e);
        }
    }
}
