/*
 * Builds one page of a discipline list-of-values, reading filters, sort choice and paging from
 * request attributes. The academic year and period fall back on session values when the request
 * lacks them, and are stored in the session when it has them. A student user with a numeric
 * cd_aluno gets the student query; every other case gets the teacher query keyed by a staff code
 * attribute. Matching rows go into a Datatable under "LovList", and the filters and pager
 * attributes are written to the config output so the next page request can resend them.
 */
package config.cse;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;

import modules.userpreferences.SigesNetUserPreferences;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class DisciplinaSumariosLovConfig extends LOVConfig {

	public void list() throws ConfigWrapperException {
		DIFRequest request = getContext().getDIFRequest();
		DIFSession difSession = getContext().getDIFSession();
		
		
		// The LovList_FORM_* values are the sort values, and a non-empty LovList_FORM_IND_* value
		// chooses which column sorts.
		String pageCounter = (String) request.getAttribute("LovList_pageCounter");
		String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");
		String formCodigo = (String) request.getAttribute("LovList_FORM_codigo");
		String formCodigoInd = (String) request.getAttribute("LovList_FORM_IND_codigo");
		String formDescricao = (String) request.getAttribute("LovList_FORM_descricao");
		String formDescricaoInd = (String) request.getAttribute("LovList_FORM_IND_descricao");
		
		String codCurso = null;
		Long cdAluno = null;			
		String turma = (String) request.getAttribute("cdTurma");
		// An empty class code is passed on as null, the same as a missing one.
		turma = (turma != null && ! turma.equals("")) ? turma : null;
		String codDisciplina = (String) request.getAttribute("codigo");
		String nomeDisciplina = (String) request.getAttribute("descricao");
		String anoLectivo = (String) request.getAttribute("anoLectivo");
		// A year sent in the request overrides the session value and is remembered there, so a
		// later request without it reuses the same year.
		if (anoLectivo == null)
		    anoLectivo = (String) difSession.getValue(SigesNetSessionKeys.CD_LECTIVO);
		else
		    difSession.putValue(SigesNetSessionKeys.CD_LECTIVO, anoLectivo);
		
		String periodo = (String) request.getAttribute("periodo");
		if (periodo == null)
		    periodo = (String) difSession.getValue(SigesNetSessionKeys.CD_DURACAO);
		else
		    difSession.putValue(SigesNetSessionKeys.CD_DURACAO, periodo);		
		
		
		String codInst = request.getStringAttribute("cdInstituic");
			
		// This default attribute name holds for students and teachers; only other users read the
		// staff code from "cdDocente".
		String codFuncPes = "cd_funcionario";
		
		try {
			// Any exception from the preferences lookup is swallowed, which leaves cdAluno null
			// and codFuncPes at its default, so the teacher query runs.
			if (SigesNetUserPreferences.getUserPreferences(getContext()).isAluno())	{
			    try {
                    codCurso = (String) request.getAttribute("cd_curso");
                    // A missing or non-numeric cd_aluno makes the Long constructor throw, so
                    // cdAluno stays null and even a student falls through to the teacher query.
                    cdAluno = new Long((String) request.getAttribute("cd_aluno"));
                } catch (Exception e) {
                    cdAluno = null;
                }				
			} else if (SigesNetUserPreferences.getUserPreferences(getContext()).isDocente()) {
				codFuncPes = "cd_funcionario";
			} else {
				codFuncPes = "cdDocente";
			}
		} catch (Exception e) {	}
		
		String codFunc = (String) request.getAttribute(codFuncPes);			
		
		try {
			List<DisciplinaData> disciplinas = null;
			long resultCount = 0;
			
			OrderByClause orderBy = model.cse.dao.CSEFactoryHome.getFactory().getNewOrderByClause(1);
			// When both indicator flags are set, sorting by description wins over sorting by code.
			if(formDescricaoInd != null && formDescricaoInd.length()>0)
				orderBy.addProperty("CdDiscipForm", formDescricao);
			else if(formCodigoInd != null && formCodigoInd.length()>0)
				orderBy.addProperty("CdDiscip", formCodigo);

			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			CSEFactory fact = model.cse.dao.CSEFactoryHome.getFactory();
			// The count and the page query get the same filters, so resultCount matches the rows
			// being paged and gives the total page count.
			if (cdAluno == null) {
			    resultCount = fact.countDisciplinasHorarioDocente(
			            toInteger(codFunc), anoLectivo, periodo, toInteger(codInst),
			            turma, toInteger(codDisciplina), nomeDisciplina);
			    
			    disciplinas = fact.getDisciplinasHorarioDocente(
			            toInteger(codFunc), anoLectivo, periodo, toInteger(codInst),
			            turma, toInteger(codDisciplina), nomeDisciplina, orderBy);			    
			} else {
                resultCount = fact.countDisciplinasHorarioAluno(
                        toInteger(codCurso), cdAluno, anoLectivo, periodo,
                        toInteger(codInst), toInteger(codDisciplina),
                        nomeDisciplina);

                disciplinas = fact.getDisciplinasHorarioAluno(
                        toInteger(codCurso), cdAluno, anoLectivo, periodo,
                        toInteger(codInst), toInteger(codDisciplina),
                        nomeDisciplina, orderBy);			    
			}
			if (disciplinas != null) {
				// The description header number is derived from the stage: at stage 3, cfg is 300
				// and the pre-increment passes 301.
				int cfg = request.getStage().shortValue() * 100;
				Datatable datatable = new Datatable();
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("codigo", new Integer(13), true);
				datatable.addHeader("descricao", new Integer(++cfg), true);
				for (Iterator<DisciplinaData> iterator = disciplinas.iterator(); iterator.hasNext();) {
					DisciplinaData disciplina = (DisciplinaData) iterator.next();
					// Each row is keyed by the discipline code, and the formatted name is also
					// attached as the row's "descricao" attribute.
					datatable.startRow(disciplina.getCdDiscip());
					
					datatable.addAttributeToRow("descricao",disciplina.getCdDiscipForm());
					
					datatable.addColumn("codigo",false,disciplina.getCdDiscip(),null);
					datatable.addColumn("descricao",true,disciplina.getCdDiscipForm(),null);					
				}
				getContext().putResponse("LovList", datatable);
			}
			
			// The search values and filter parameters are echoed back so paging keeps the same
			// filters.
			getConfigOutput().addSearchDataList(codDisciplina, nomeDisciplina);
			getConfigOutput().addParameterList("cd_curso", codCurso);
			// A null student code is written as an empty string rather than null.
			getConfigOutput().addParameterList("cd_aluno", (cdAluno != null) ? cdAluno.toString() : "");
			// The staff code is written under the same attribute name it was read from.
			getConfigOutput().addParameterList(codFuncPes, codFunc);
			getConfigOutput().addParameterList("cdTurma", turma);
			getConfigOutput().createModule("Pager");
			getConfigOutput().createRow("attributes");
			// The page counter and total pages are taken from the same order clause and
			// resultCount that filled the Datatable.
			getConfigOutput().createAttribute("pageCounter", orderBy == null?"0":String.valueOf(orderBy.getNumPages()));
			getConfigOutput().createAttribute("TotalPags", orderBy == null?"0":String.valueOf(orderBy.getPagerQuery().getTotalPages(resultCount)));
				
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ConfigWrapperException(e);
		}
	}

    /**
     * Returns null for a null or non-numeric value instead of throwing, so absent filters reach
     * the factory as null.
     */
    private Integer toInteger(String value) {
        try {
            return new Integer(value);
        } catch (Exception e) {
            return null;
        }
    }
}
