/*
 * Reads a course code, a plan code and a discipline code, then writes that plan's branch list and
 * the course name into the context's XML document. init takes the course code from the request,
 * trying cod_curso before cd_curso. It takes the discipline code from the request's cd_discip, or
 * from the session when that is absent. validator rejects any code left null. run then appends the
 * Ramos and RamoComum elements, a Curso element and a TaskAttributes element under the document
 * root. run needs non-null course and plan codes, because getListaRamos calls toString on both.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.PlanDiscData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.csenet.baselogic.BaseInformacoesLogic;

public class ListaRamo extends BaseInformacoesLogic
{

   private Integer codCurso = null;
   private Long codDiscip = null;
   private Integer codPlano = null;

   public ListaRamo()
   {
      this.reset();
   }

   protected void createAttributesXML()
   {
      Document dom = getContext().getXMLDocument();
      Element rootElement = dom.createElement("TaskAttributes");
      // A null discipline code is written as an empty attribute rather than omitted.
      rootElement.setAttribute("codDiscip", getCodDiscip() == null ? "" : getCodDiscip().toString());
      dom.getDocumentElement().appendChild(rootElement);
   }

   public Integer getCodCurso()
   {
      return codCurso;
   }

   public Long getCodDiscip()
   {
      return codDiscip;
   }

   public Integer getCodPlano()
   {
      return codPlano;
   }

   /**
    * The Curso element is appended before the lookup, so a failed lookup leaves an empty Curso
    * element, and the error is only printed.
    */
   public static void getCursoData(Document dom, Element root, Integer codCurso)
   {
      try
      {
         Element element = dom.createElement("Curso");
         root.appendChild(element);

         CSEFactory fact = CSEFactoryHome.getFactory();
         CursoData curso = fact.getCurso(codCurso);
         Element row = dom.createElement("L");
         element.appendChild(row);
         row.setAttribute("dsCurso", curso.getNmCurso());
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Walks the branch list from listStart and returns the index where it stopped, so a caller
    * holding a list grouped by plan and course can resume at the next group.
    */
   public int getListaRamos(Document dom, Element root, ArrayList<PlanDiscData> list, int listStart)
   {
      Element baseElem = null;
      int count = listStart;
      PlanDiscData ramoAct;
      try
      {
         CSEFactory fact = CSEFactoryHome.getFactory();
         ArrayList<PlanDiscData> ramos = null;
         // With no list supplied, the branches are queried for this task's discipline, course and
         // plan.
         if(list == null)
         {
            ramos = fact.getCursoPlanoRamos(getCodDiscip(), getCodCurso(), getCodPlano());
         }
         else
         {
            ramos = list;
         }

         baseElem = dom.createElement("Ramos");
         // The walk stops at the first entry whose plan or course code, compared as strings,
         // differs from this task's. For example, with course 10, plan 1, start 0 and entries for
         // courses 10, 10, 11, it handles entries 0 and 1 and returns 2.
         for(; count < ramos.size() && ramos.get(count).getCdPlano().equals(getCodPlano().toString()) && ramos.get(count).getCdCurso().equals(
               getCodCurso().toString()); count++)
         {
            ramoAct = ramos.get(count);
            // Branch code "0" is the common branch: each such entry gets its own RamoComum element
            // placed directly under the root, not inside Ramos.
            if(!ramoAct.getCdRamo().equals("0"))
            {

               Element row = dom.createElement("Ramo");
               baseElem.appendChild(row);
               row.setAttribute("cdRamo", ramoAct.getCdRamo());
               row.setAttribute("dsRamo", ramoAct.getDsRamo());
               row.setAttribute("cdPlano", ramoAct.getCdPlano());
            }
            else
            {
               Element ramoComum = dom.createElement("RamoComum");
               Element row = dom.createElement("Ramo");
               ramoComum.appendChild(row);
               row.setAttribute("cdRamo", ramoAct.getCdRamo());
               row.setAttribute("dsRamo", ramoAct.getDsRamo());
               row.setAttribute("cdPlano", ramoAct.getCdPlano());
               root.appendChild(ramoComum);
            }

         }
         // Ramos is attached only after the loop, so it follows any RamoComum elements, and it is
         // not attached at all if the loop throws.
         root.appendChild(baseElem);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      // After an exception this is the index reached when the failure happened.
      return count;
   }

   public boolean init()
   {
      DIFTrace objTrace = getContext().getDIFTrace();
      DIFRequest request = getContext().getDIFRequest();
      DIFSession session = getContext().getDIFSession();
      try
      {
         objTrace.doTrace("....Ok", 4);

         try
         {
            String cd_curso = request.getStringAttribute("cod_curso");
            cd_curso = cd_curso != null ? cd_curso : request.getStringAttribute("cd_curso");
            // When neither parameter is present, the null string makes the Integer constructor
            // throw NumberFormatException, so the course code stays null for validator to reject.
            this.setCodCurso(new Integer(cd_curso));
         }
         catch(NumberFormatException ex)
         {
            this.setCodCurso(null);
         }

         // An explicit request value wins; a malformed one leaves the code null instead of falling
         // back to the session.
         if(request.getStringAttribute("cd_discip", null) != null)
         {
            try
            {
               this.setCodDiscip(request.getLongAttribute("cd_discip"));
            }
            catch(NumberFormatException ex)
            {
               this.setCodDiscip(null);
            }
         }
         else
         {
            this.setCodDiscip((Long)session.getValue(SigesNetSessionKeys.CD_DISCIP_CTX_DISCIP));
         }

         try
         {
            this.setCodPlano(request.getIntegerAttribute("cd_plano"));
         }
         catch(NumberFormatException ex)
         {
            this.setCodPlano(null);
         }
      }
      catch(Exception e)
      {
         e.printStackTrace();
         objTrace.doTrace("...." + DIFTrace.causeMessage(e));

         return false;
      }
      return true;
   }

   public void reset()
   {
      this.codDiscip = null;
      this.codCurso = null;
      this.codPlano = null;
   }

   public boolean run()
   {
      DIFTrace objTrace = getContext().getDIFTrace();
      Document dom = getContext().getXMLDocument();
      Element root = dom.getDocumentElement();
      try
      {
         // A null list forces the factory query, and the returned index is not needed for a single
         // group.
         this.getListaRamos(dom, root, null, 0);
         getCursoData(dom, root, this.getCodCurso());
         this.createAttributesXML();
      }
      catch(Exception e)
      {
         e.printStackTrace();
         objTrace.doTrace("...." + DIFTrace.causeMessage(e));
         return false;
      }
      finally
      {
         objTrace.doTrace("....Exiting " + getClass().getName() + ".Run");
      }

      return true;
   }

   public void setCodCurso(Integer codCurso)
   {
      this.codCurso = codCurso;
   }

   public void setCodDiscip(Long codDiscip)
   {
      this.codDiscip = codDiscip;
   }

   public void setCodPlano(Integer codPlano)
   {
      this.codPlano = codPlano;
   }

   @Override
   public void validator() throws TaskException
   {
      // The checks run in order course, plan, discipline, so only the first missing code is
      // reported.
      if(this.getCodCurso() == null)
      {
         throw new TaskException("Parametro cod_curso n?o indicado ou inv?lido.");
      }
      if(this.getCodPlano() == null)
      {
         throw new TaskException("Parametro cd_plano n?o indicado ou inv?lido.");
      }
      if(this.getCodDiscip() == null)
      {
         throw new TaskException("Parametro cd_discip n?o indicado ou inv?lido.");
      }

   }
}
