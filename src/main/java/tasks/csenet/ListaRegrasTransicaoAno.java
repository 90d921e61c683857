/*
 * Builds the year-transition rules view for a course, using a service type read from the TIPO_APP
 * request attribute. init stores that type and delegates to baseInit. run delegates to baseRun,
 * and processEspeficTaskRun is the overriding hook that stores a redirect marker and calls
 * getCountAnos. getCountAnos writes a FirstAno element holding the number of curricular years, the
 * first year and its duration. When a student is known and passes the access check, it also holds
 * that student's latest academic year and curricular year.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.ControloItemsData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;

public class ListaRegrasTransicaoAno extends BaseBusinessLogicCurso
{

   private static final String TIP_APP = "TIPO_APP";

   private String tipoServico = null;

   /**
    * The FirstAno element is attached before any lookups, so an exception leaves it empty, and the
    * error is only printed.
    */
   private void getCountAnos(Document dom, Element root)
   {
      try
      {
         Element element = dom.createElement("FirstAno");
         root.appendChild(element);
         CSEFactory fact = CSEFactoryHome.getFactory();
         ArrayList<ControloItemsData> lisAnosPer;
         ControloItemsData paresAnosPeriodos;
         ControloItemsData paresAnosPeriodosAluno;

         Long codAlunoAux;
         long totalAnosPeriodos = 0;
         int ano = 0;
         String periodo = null;
         String lastAnoLectAluno = null;// Ano lectivo do
         // ultimo registo do aluno
         int anoAluno = 0;// Ano curricular do ultimo
         // registo do aluno
         String duracaoAluno = null;
         boolean found = false;// Quando houver aluno
         // associado ao curso
         Integer codCurso = new Integer(this.getCodCurso().intValue());
         Integer codPlano = new Integer(this.getCodPlano().intValue());
         Integer codRamo = new Integer(this.getCodRamo().intValue());

         // Student-specific values are filled only when a student code exists and
         // checkIFValidateAccess approves it.
         if(this.getCodAluno() != null && this.checkIFValidateAccess(fact))
         {
            // temos informacao suficiente
            // para poder mostrar o ano
            // curricular
            codAlunoAux = new Long(this.getCodAluno().longValue());
            lastAnoLectAluno = fact.getLastLectivo(codCurso, codAlunoAux);
            if(lastAnoLectAluno != null)
            {
               // The student's curricular year is parsed in base 10 from the history record of
               // their last academic year.
               anoAluno = Integer.parseInt(fact.getHistAluno(lastAnoLectAluno, codCurso, codAlunoAux).getCdASCur(), 10);
               try
               {

                  // An empty period list makes get(0) throw, which is caught, so the student's
                  // year and duration are simply not reported.
                  paresAnosPeriodosAluno = (ControloItemsData)fact.getPeriodosByAno(codCurso, codPlano, codRamo, this.getTipoServico(), new Integer(anoAluno)).get(0);
                  if(paresAnosPeriodosAluno != null)
                  {
                     duracaoAluno = paresAnosPeriodosAluno.getCdDuracao();
                     found = true;
                  }
               }
               catch(Exception e)
               {
                  found = false;
               }
            }
         }
         totalAnosPeriodos = fact.totalAnosCurr(codCurso, codPlano, codRamo, this.getTipoServico());
         lisAnosPer = fact.getListaAnosCurr(codCurso, codPlano, codRamo, this.getTipoServico());
         // Busca o primeiro ano e a sua duracao.
         if(totalAnosPeriodos > 0)
         {
            // The first entry of the list is taken as the first curricular year.
            paresAnosPeriodos = lisAnosPer.get(0);
            ano = Integer.parseInt(paresAnosPeriodos.getCdASCur());
            periodo = paresAnosPeriodos.getCdDuracao();
         }

         Element listElem = dom.createElement("L");
         element.appendChild(listElem);
         listElem.setAttribute("id", "1");
         listElem.setAttribute("count", "" + totalAnosPeriodos);

         // Without a known student year, the course's first year is used instead. For example,
         // with no student and a first year of 1, anoAluno becomes 1.
         anoAluno = (anoAluno == 0 && ano != 0) ? ano : anoAluno;
         // The year is written as text only while anoAluno − 1 does not exceed the year count. For
         // example, a count of 3 and anoAluno 4 gives "4", but anoAluno 5 passes null.
         listElem.setAttribute("ano", anoAluno - 1 > totalAnosPeriodos ? null : String.valueOf(anoAluno));
         if(lastAnoLectAluno != null)
         {
            // The stored academic year needs at least six characters and is reformatted as its
            // first four, a slash, and the next two, so "123456" becomes "1234/56".
            listElem.setAttribute("anoLect", lastAnoLectAluno.substring(0, 4) + "/" + lastAnoLectAluno.substring(4, 6));
            listElem.setAttribute("anoCur", anoAluno + "");
         }
         else
         {
            listElem.setAttribute("anoLect", "0");
            listElem.setAttribute("anoCur", "");
         }
         listElem.setAttribute("duracao", periodo);
         // anoAluno and duracaoAluno appear only when the student's period lookup succeeded.
         if(found)
         {
            listElem.setAttribute("anoAluno", "" + anoAluno);
            listElem.setAttribute("duracaoAluno", duracaoAluno);
         }

      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public String getTipoServico()
   {
      return tipoServico;
   }

   public boolean init()
   {
      DIFRequest request = getContext().getDIFRequest();
      DIFTrace objTrace = getContext().getDIFTrace();
      try
      {
         this.setTipoServico((String)request.getAttribute(ListaRegrasTransicaoAno.TIP_APP));
         return baseInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
         objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
         return false;
      }
   }

   @Override
   protected void processEspeficTaskRun(Document dom, Element root) throws Exception
   {
      // The redirect marker is stored before the years are computed, so it is set even if
      // getCountAnos fails.
      this.getContext().getDIFSession().putValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT, "regraTransAnoCurso");
      this.getCountAnos(dom, root);
   }

   public boolean run()
   {
      return super.baseRun();
   }

   public void setTipoServico(String tipoServico)
   {
      this.tipoServico = tipoServico;
   }

   @Override
   public void validator() throws TaskException
   {
      // Base validation runs first, then the plan code, then the service type taken from the
      // request.
      super.baseValidator();
      if(this.getCodPlano() == null)
      {
         throw new TaskException(" N&atilde;o foi possivel calcular o C&oacute;digo do Plano.");
      }
      if(this.getTipoServico() == null)
      {
         throw new TaskException(" N&atilde;o foi possivel calcular o C&oacute;digo do Tipo de Servi&ccedil;o.");
      }
   }
}
