/*
 * Collects a student's course, plan, branch and page header from the session, then writes them and
 * the course's cycle information into the context's XML document. init reads the session values
 * and an optional cd_ciclo request parameter. validator requires course and plan codes and
 * defaults a missing branch to 0. run adds a TaskAttributes element and a Ciclos element under the
 * root, then stores a redirect marker in the session.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.ControloFCursoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.contexts.ContextConsumer;
import tasks.csenet.baselogic.BaseInformacoesLogic;

public class ListaRegrasTerminarCurso extends BaseInformacoesLogic implements ContextConsumer
{

   /**
    * Stays null when the session holds no student, and is then written as an empty attribute.
    */
   private Long codAluno = null;
   /**
    * Taken from the request, not the session; when set it overrides the cycle chosen in
    * getCountCiclos.
    */
   private String codCicloAluno;
   private Integer codCurso = null;
   private Integer codPlano = null;
   private Integer codRamo = null;

   private String topoPagina;

   private void createAttributesXML()
   {
      Document dom = getContext().getXMLDocument();
      Element rootElement = dom.createElement("TaskAttributes");
      rootElement.setAttribute("codAluno", getCodAluno() == null ? "" : getCodAluno().toString());
      rootElement.setAttribute("codCurso", getCodCurso() == null ? "" : getCodCurso().toString());
      rootElement.setAttribute("codPlano", getCodPlano() == null ? "" : getCodPlano().toString());
      rootElement.setAttribute("codRamo", getCodRamo() == null ? "" : getCodRamo().toString());
      rootElement.setAttribute("topoPagina", getTopoPagina());
      dom.getDocumentElement().appendChild(rootElement);
   }

   public Long getCodAluno()
   {
      return codAluno;
   }

   public String getCodCicloAluno()
   {
      return codCicloAluno;
   }

   public Integer getCodCurso()
   {
      return codCurso;
   }

   public Integer getCodPlano()
   {
      return codPlano;
   }

   public Integer getCodRamo()
   {
      return codRamo;
   }

   /**
    * Chooses the reported cycle code: the request's cd_ciclo if given; otherwise the sole cycle's
    * code when the course has exactly one; otherwise "1". For example, with three cycles and no
    * cd_ciclo, count is "3" and codigoCiclo is "1".
    */
   private void getCountCiclos()
   {
      Document dom = getContext().getXMLDocument();
      Element root = dom.getDocumentElement();
      try
      {
         Element element = dom.createElement("Ciclos");
         CSEFactory fact = CSEFactoryHome.getFactory();
         long totalCiclos = 0;
         ControloFCursoData ciclo;
         String codCiclo;

         totalCiclos = fact.getTotalCiclos(getCodCurso(), getCodPlano(), getCodRamo());

         if(this.getCodCicloAluno() != null)
         {
            codCiclo = this.getCodCicloAluno();
         }
         else
         {
            if(totalCiclos == 1)
            {
               // Safe to take element 0 only because the total reported exactly one cycle.
               ciclo = (ControloFCursoData)fact.getListaCiclos(getCodCurso(), getCodPlano(), getCodRamo()).get(0);
               codCiclo = ciclo.getCdCiclo();
            }
            else
            {
               codCiclo = "1";
            }
         }

         Element listElem = dom.createElement("L");
         element.appendChild(listElem);
         listElem.setAttribute("id", "1");
         listElem.setAttribute("count", "" + totalCiclos);
         listElem.setAttribute("codigoCiclo", codCiclo);
         // Ciclos is attached last, so a failure anywhere above adds nothing to the document and
         // is only printed.
         root.appendChild(element);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public String getTopoPagina()
   {
      return topoPagina;
   }

   public boolean init()
   {
      boolean result = true;
      DIFRequest request = getContext().getDIFRequest();
      DIFTrace objTrace = getContext().getDIFTrace();
      DIFSession objSession = getContext().getDIFSession();
      try
      {
         // Base information is initialised before the session values are read; any exception here
         // makes init return false.
         super.initInformacoes(false);
         this.setCodCurso((Integer)objSession.getValue(SigesNetSessionKeys.CD_CURSO));
         this.setCodAluno((Long)objSession.getValue(SigesNetSessionKeys.CD_ALUNO));
         this.setCodPlano((Integer)objSession.getValue(SigesNetSessionKeys.CD_PLANO));
         this.setCodRamo((Integer)objSession.getValue(SigesNetSessionKeys.CD_RAMO));
         this.setTopoPagina((String)objSession.getValue(SigesNetSessionKeys.TOPO_PAGINA));
         this.setCodCicloAluno(request.getStringAttribute("cd_ciclo"));
      }
      catch(Exception e)
      {
         e.printStackTrace();
         objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
         result = false;
      }
      return result;
   }

   public boolean run()
   {
      boolean result = true;
      DIFTrace objTrace = getContext().getDIFTrace();
      // Called outside the try, so its exceptions leave run instead of being traced.
      super.executeInformacoes();
      try
      {
         // Regista os atributos no DOM para se ter acesso via XML.
         this.createAttributesXML();
         this.getCountCiclos();
         // The redirect marker is stored only after both XML steps complete without throwing.
         this.getContext().getDIFSession().putValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT, "regraTerminCurso");
      }
      catch(Exception e)
      {
         e.printStackTrace();
         objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
         result = false;
      }
      return result;
   }

   public void setCodAluno(Long codAluno)
   {
      this.codAluno = codAluno;
   }

   public void setCodCicloAluno(String codCicloAluno)
   {
      this.codCicloAluno = codCicloAluno;
   }

   public void setCodCurso(Integer codCurso)
   {
      this.codCurso = codCurso;
   }

   public void setCodPlano(Integer codPlano)
   {
      this.codPlano = codPlano;
   }

   public void setCodRamo(Integer codRamo)
   {
      this.codRamo = codRamo;
   }

   public void setTopoPagina(String topoPagina)
   {
      this.topoPagina = topoPagina;
   }

   @Override
   public void validator()
   {
      // Base validation runs before the course and plan checks.
      super.validateInformacoes();

      if(this.getCodCurso() == null)
      {
         throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular o c\u00ef\u00bf\u00bddigo do curso.", null);
      }

      if(this.getCodPlano() == null)
      {
         throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular o c\u00ef\u00bf\u00bddigo do plano.", null);
      }

      if(this.getCodRamo() == null)
      {
         // Defaulting the branch to 0 gives the cycle queries and the codRamo attribute a value
         // when the session has none.
         this.setCodRamo(0);
      }
   }
}
