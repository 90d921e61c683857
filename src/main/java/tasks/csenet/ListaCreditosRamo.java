/*
 * Task whose init, validation and run all delegate to the inherited situacao base logic, with an
 * empty specific-run hook.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.contexts.ContextConsumer;
import tasks.csenet.baselogic.BaseBusinessLogicSituacao;

public class ListaCreditosRamo extends BaseBusinessLogicSituacao implements ContextConsumer
{
    public boolean init()
    {
        return baseInit();
    }

    @Override
    public void validator() throws TaskException
    {
        baseValidator();
    }

    public boolean run()
    {
        return baseRun();
    }

    /**
     * Left empty, so this task appends no elements of its own to the document.
     */
    @Override
    protected void processEspeficTaskRun(Document dom, Element root) throws Exception
    {

    }

}
