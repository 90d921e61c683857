/*
 * Lists a student's bursary applications for one course, newest academic year first, as a
 * single-page Datatable stored in the response under "Bolsas". init reads the course and student
 * codes, validator refuses the request unless both are set, and run queries the records and fills
 * one row per record. A database error still publishes the table, but run then returns false.
 */
package tasks.sasnet;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.BolsasData;
import model.cse.dao.CSEFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.InvalidSigesUserException;

import util.sql.OrderByClause;

public class ConsultaDadosBolsa extends DIFBusinessLogic
{
	private Integer cdCurso = null;
	private Long cdAluno = null;
	
	public boolean init()
	{
		DIFRequest request = getContext().getDIFRequest();
		
		try
		{
			setCdCurso(request.getIntegerAttribute("cd_curso"));
			setCdAluno(request.getLongAttribute("cd_aluno"));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			
			// A failure reading either attribute clears both codes, so validator rejects the
			// request instead of querying with a partial identity.
			setCdCurso(null);
			setCdAluno(null);
		}
		
		return true;
	}
	
	public void validator()
	{
		// Both codes are required; a null in either one, including one left by a failed read in
		// init, raises InvalidSigesUserException.
		if(getCdCurso()!=null && getCdAluno()!=null)
			return;
		else
			throw new InvalidSigesUserException("Aluno inv\u00ef\u00bf\u00bdlido", null, this.getContext().getDIFRequest());
	}
	
	public boolean run()
	{
		boolean result=true;
		ArrayList<BolsasData> dadosBolsas = new ArrayList<BolsasData>();
		Datatable datatableBolsas = new Datatable();
		
		// Each first argument is the column key that addColumn below must repeat exactly, or the
		// cell is not matched to its header.
		datatableBolsas.addHeader("anoLectivo", "ANOLECTIVO", false);
		datatableBolsas.addHeader("situacao", "SITUACAO", false);
		datatableBolsas.addHeader("nrMecanografico", "NR_MECANO", false);
		datatableBolsas.addHeader("dtRequisicao","DT_REQUISICAO", false);
		datatableBolsas.addHeader("dtResposta", "DT_RESPOSTA", false);
		
		try
		{
			OrderByClause orderBy = CSEFactoryHome.getFactory().getNewOrderByClause(2);
			// Descending CdLectivo puts the most recent academic year in the first row.
			orderBy.addProperty("CdLectivo", "DESC");

			dadosBolsas = CSEFactoryHome.getFactory().getBolsasAlunoId(getCdCurso(), getCdAluno(), orderBy);
			
			// Adds one row per record, with cells in header order; an empty result leaves a table
			// with headers and no rows.
			for (int i = 0; i < dadosBolsas.size() ; i++)
			{
				datatableBolsas.startRow("");
				datatableBolsas.addColumn("anoLectivo", false, dadosBolsas.get(i).getCdLectivoFmt(), null);
				datatableBolsas.addColumn("situacao", false, dadosBolsas.get(i).getDsSituacao(), null);
				datatableBolsas.addColumn("nrMecanografico", false, dadosBolsas.get(i).getNrMecanografico(), null);
				datatableBolsas.addColumn("dtRequisicao", false, dadosBolsas.get(i).getDtRequisicao(), null);
				datatableBolsas.addColumn("dtResposta", false, dadosBolsas.get(i).getDtResposta(), null);
			}
		}
		catch (SQLException e)
		{
			// The table is still put into the response after this error, holding only the rows
			// added before the failure, and run reports false.
			e.printStackTrace();
			result = false;
		}
		
		// All records are shown on one page, with no paging applied.
		datatableBolsas.setTotalPages(1);	
		getContext().putResponse("Bolsas", datatableBolsas);
		
		return result;
	}

	private Long getCdAluno() {
		return cdAluno;
	}

	private void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}

	private Integer getCdCurso() {
		return cdCurso;
	}

	private void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}
}
