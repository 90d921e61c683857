/*
 * Lists, for one discipline, the courses whose plans and branches include it, as a Cursos element
 * in the response document, followed by a ContextRedirect element carrying a value read from the
 * session. init clears the inherited course and plan after the parent init and captures the
 * redirect value. run builds the list, writes the attributes, removes the session value and
 * appends the redirect element. validator requires a discipline code.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanDiscData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;

public class ListaCursoPlanoRamo extends ListaPlanoRamo
{
    /**
     * Redirect value read from the session in init; it is written as "none" when absent.
     */
    private String ctxRedirect = null;

    private Element buildCtxRedirectElement(Document dom, String elementName)
    {
        Element retValue = dom.createElement(elementName);
        retValue.setAttribute("ctxRedirect", ctxRedirect != null ? ctxRedirect : "none");

        return retValue;
    }

    public void getListaCursoPlanoRamo(Document dom, Element root)
    {
        Element baseElem = null;
        try
        {
            CSEFactory fact = CSEFactoryHome.getFactory();
            ArrayList<PlanDiscData> cursos = fact.getCursoPlanoRamosByDiscip(getCodDiscip());

            baseElem = dom.createElement("Cursos");
            root.appendChild(baseElem);

            // i advances only through the index returned by getListaPlanosRamos, so that call must
            // return a position past the current one for the loop to end.
            int i = 0;
            while (i < cursos.size())
            {
                PlanDiscData cursoAct = cursos.get(i);

                Element row = dom.createElement("Curso");

                // The current course is stored before this course's plans and branches are built.
                setCodCurso(new Integer(cursoAct.getCdCurso()));

                row.setAttribute("cdCurso", cursoAct.getCdCurso());
                row.setAttribute("dsCurso", cursoAct.getDsCurso());
                i = getListaPlanosRamos(dom, row, cursos, i);

                baseElem.appendChild(row);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Rethrown unchecked, so the catch in run traces it and returns false.
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean init()
    {
        boolean exec = super.init();
        setCodCurso(null);
        setCodPlano(null);

        ctxRedirect = (String) getContext().getDIFSession().getValue(SigesNetSessionKeys.PAG_DISCIP_CTX_REDIRECT);

        return exec;
    }

    @Override
    public boolean run()
    {
        super.executeInformacoes();
        Document dom = getContext().getXMLDocument();
        DIFTrace objTrace = getContext().getDIFTrace();

        try
        {
            Element root = dom.getDocumentElement();

            getListaCursoPlanoRamo(dom, root);
            createAttributesXML();

            if (ctxRedirect != null)
            {
                // The session value is removed once read, so it serves this request only.
                getContext().getDIFSession().removeValue(SigesNetSessionKeys.PAG_DISCIP_CTX_REDIRECT);
            }

            root.appendChild(buildCtxRedirectElement(dom, "ContextRedirect"));

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e));
            return false;
        }
    }

    @Override
    public void validator() throws TaskException
    {
        super.validateInformacoes();

        if (getCodDiscip() == null)
        {
            throw new TaskException("Parametro cd_discip n?o indicado ou inv?lido.");
        }
    }

}
