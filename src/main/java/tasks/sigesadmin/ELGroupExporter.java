/*
 * Builds the IMS group XML for the eLearning export from the institutions, courses and classes
 * selected by five export filters. run starts from the builder's default groups and appends one
 * group per institution, then per course, then per class. It then hands the list to IMSXMLBuilder,
 * and the resulting element is appended to the response document. Each converter checks field
 * lengths and throws TaskException on the first value out of bounds, which stops the whole export.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.TurmaData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.sigesadmin.baselogic.BaseBusinessLogicELearningExporter;

import util.xml.IMSGroup;
import util.xml.IMSRelation;
import util.xml.IMSXMLBuilder;

/**
   Tarefa para exportação dos dados correspondentes a turmas, cursos e instituições
*/
public class ELGroupExporter extends BaseBusinessLogicELearningExporter
{
  	public boolean init()
	{
		return super.baseInit();
	}

  	public void validator() throws TaskException
	{
		super.baseValidator();
	}

	/**
	   Construir um IMSGroup a partir de uma Turma
	*/
	public IMSGroup turmaData2IMSGroup(TurmaData turDt)
	{
		// A class group gets the id cdDiscip-cdTurma and links to its course through one relation
		// with source Siges; the 256-character id check applies to cdTurma alone.
		IMSGroup grp = new IMSGroup();
		grp.setDatasource("Siges");
		if( turDt.getCdTurma().length() <= 256)
		{
			grp.setId(turDt.getCdDiscip() + "-" + turDt.getCdTurma());
			String pequena = turDt.getDsDiscipAbrev();
			String grande = turDt.getDsDiscip();
			String suffix = " ["+turDt.getCdDiscip() + "-" + turDt.getCdTurma() + "]";
			// When the short name is empty, the long name is cut so that it fits with the suffix.
			// For example, a 70-character name with a 12-character suffix keeps 47 characters,
			// which gives 59 once the suffix is added.
			if((pequena==null||pequena.length()<=0) && grande!=null)
			{
				pequena = (grande.length()+suffix.length()>60) ? grande.substring(0, 59-suffix.length()) : grande;
			}
			// Both names get the suffix " [cdDiscip-cdTurma]" before the limits of 60 and 256
			// characters are checked.
			pequena += suffix;
			grande += suffix;
			if( pequena.length() <= 60 && grande.length() <= 256)
			{
				grp.setShortName(pequena);
				grp.setLongName(grande);
				grp.setType(IMSGroup.GroupType.DISCIPLINA);
				IMSRelation rel = new IMSRelation();
				if( turDt.getCdCurso().length() <= 256)
				{
					rel.setId(turDt.getCdCurso());
					rel.setSource("Siges");
					ArrayList <IMSRelation> rels = new ArrayList <IMSRelation> ();
					rels.add(rel);
					grp.setRelations(rels);
				}
				else
				{
					throw new TaskException("Turma Curso id - " + turDt.getCdCurso() +" is out of bounds");
				}
			}
			else
			{
				throw new TaskException("Turma short name - " + pequena + " or  long name - " + grande +" is out of bounds");
			}
		}
		else
		{
			throw new TaskException("Turma ID  - " + turDt.getCdTurma() +" is out of bounds");
		}
		return grp;
	}

	/**
	   Construir um IMSGroup a partir de um Curso
	*/
	public IMSGroup cursoData2IMSGroup(CursoData curDt)
	{
		// A course group uses cdCurso as its id and links to its institution through one relation
		// labelled Category.
		IMSGroup grp = new IMSGroup();
		grp.setDatasource("Siges");
		if( curDt.getCdCurso().length() <= 256)
		{
			grp.setId(curDt.getCdCurso());
			String pequena = curDt.getNmCurAbr();
			String grande = curDt.getNmCurso();
			if((pequena==null||pequena.length()<=0) && grande!=null)
			{
				// A 75-character course name with no abbreviation becomes a 59-character short
				// name; names of 60 characters or fewer are used whole.
				pequena = (grande.length()>60) ? grande.substring(0, 59) : grande;
			}
			if( pequena.length() <= 60 && grande.length() <= 256)
			{
				grp.setShortName(pequena);
				grp.setLongName(grande);
				grp.setType(IMSGroup.GroupType.CURSO);
				IMSRelation rel = new IMSRelation();
				String inst = new String(curDt.getCdInstituic());
				if( inst.length() <= 256)
				{
					rel.setId(inst);
					rel.setLabel("Category");
					rel.setSource("Siges");
					ArrayList <IMSRelation> rels = new ArrayList <IMSRelation> ();
					rels.add(rel);
					grp.setRelations(rels);
				}
				else
				{
					throw new TaskException("Curso Instituicao ID - " + inst +" is out of bounds");
				}
			}
			else
			{
				throw new TaskException("Curso short name - " + pequena + " or  long name - " + grande +" is out of bounds");
			}
		}
		else
		{
			throw new TaskException("Curso ID  - " + curDt.getCdCurso() +" is out of bounds");
		}
		return grp;
	}
	
	
	/**
	   Construir um IMSGroup a partir de uma Instituicao
	*/
	public IMSGroup instituicaoData2IMSGroup(InstituicaoData inst)
	{
		// An institution group gets no relation; only its id and names are checked, against the
		// same limits of 256 and 60 characters.
		IMSGroup grp = new IMSGroup();
		grp.setDatasource("Siges");
		if( inst.getCdInstituic().length() <= 256)
		{
			grp.setId(inst.getCdInstituic());
			String pequena = inst.getDsInstAbr();
			String grande = inst.getDsInstituic();
			if((pequena==null||pequena.length()<=0) && grande!=null)
			{
				pequena = (grande.length()>60) ? grande.substring(0, 59) : grande;
			}
			if( pequena.length() <= 60 && grande.length() <= 256)
			{
				grp.setShortName(pequena);
				grp.setLongName(grande);
				grp.setType(IMSGroup.GroupType.INSTITUICAO);
			}
			else
			{
				throw new TaskException("Institui\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo short name - " + pequena + " or  long name - " + grande +" is out of bounds");
			}
		}
		else
		{
			throw new TaskException("Institui\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo ID  - " + inst.getCdInstituic() +" is out of bounds");
		}
		return grp;
	}

	/**
	   Correr a tarefa
	*/
	public boolean run()
	{
		Document dom = getContext().getXMLDocument();
		try
		{
			// The default groups come first, followed by institutions, courses and classes in that
			// order.
			ArrayList<IMSGroup> groups = IMSXMLBuilder.getDefaultGroups();
			// All three queries take the same five filter values from the base class.
			ArrayList<InstituicaoData> cInstituicao = SIGESFactoryHome.getFactory().getInstituicaoByTurma(getCdLectivo(),getCdDuracao(),getTipoTurma(),getTurmaUnica(),getRegimeTurma());
			if( cInstituicao!=null)
			{
				for( int i=0; i<cInstituicao.size(); i++)
				{
					InstituicaoData inst = (InstituicaoData)cInstituicao.get(i);
					IMSGroup grp = instituicaoData2IMSGroup(inst);
					if( grp!=null)
					{
						groups.add(grp);
					}
				}
			}
			
			ArrayList<CursoData> cCursos = CSEFactoryHome.getFactory().getCursoByTurmaUnica(getCdLectivo(),getCdDuracao(),getTipoTurma(),getTurmaUnica(),getRegimeTurma());
			if( cCursos!=null)
			{
				for( int i=0; i<cCursos.size(); i++)
				{
					CursoData cur = (CursoData)cCursos.get(i);
					IMSGroup grp = cursoData2IMSGroup(cur);
					if( grp!=null)
					{
						groups.add(grp);
					}
				}
			}
			ArrayList<TurmaData> cTurmas = CSEFactoryHome.getFactory().getTurmasByTurmaUnica(getCdLectivo(),getCdDuracao(),getTipoTurma(),getTurmaUnica(),getRegimeTurma());
			if( cTurmas!=null)
			{
				for( int i=0; i<cTurmas.size(); i++)
				{
					TurmaData tur = (TurmaData)cTurmas.get(i);
					IMSGroup grp = turmaData2IMSGroup(tur);
					if( grp!=null)
					{
						groups.add(grp);
					}
				}
			}
			IMSXMLBuilder builder = new IMSXMLBuilder();
			// Wraps every collected group into one element under the source Siges and appends it
			// to the root of the response document.
			Element elem = builder.buildAllGroups(dom,"Siges",groups);
			dom.getDocumentElement().appendChild(elem);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw new TaskException("Erro ao ler os grupos da exportacao para o eLearning.", e);
		}
		return true;
	}
}
