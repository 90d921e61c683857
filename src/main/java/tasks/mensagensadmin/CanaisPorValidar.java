package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.msg.UsersData;
import model.msg.dao.UsersChannelFactory;
import model.msg.dao.UsersChannelFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUserInterface;
import tasks.TaskContext;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.RegistoCanaisException;

/**
 * @task messageschannels.List Channels Not Validated List 
 */
public class CanaisPorValidar extends DIFBusinessLogic {

    private TaskContext context = null;
    
    private DIFRequest request = null;

    private DIFTrace objTrace = null;

    private DIFUserInterface objUser = null;
    
    private UsersChannelFactory usersChannelFactory = null; 
    
    /**
     * Method to build channels web table
     * @param dom
     * @param rootElement
     * @param userChannels
     * @throws Exception 
     */
    private void buildChannelTable(Document dom, Element rootElement, ArrayList<UsersData> userChannels) throws Exception {
        Datatable table = new Datatable();
        // All channels go on a single page; the table is not paged.
        table.setTotalPages(1);

        table.addHeader("nome", new Integer(3), false);
        table.addHeader("validate", new Integer(6), false);

        int listSize = userChannels.size();
        for(int cIndex = 0; cIndex < listSize; cIndex++) {
            UsersData userChannel = userChannels.get(cIndex);

            // Each row is keyed by the channel id, and the description is shown as the name
            // column.
            table.startRow(userChannel.getChannelId());
            table.addColumn("nome", false, userChannel.getChannelDescription(), null);            
            table.addColumn("validate", true, "Concluir Registo", null);
        }

        getContext().putResponse("ListaCanais", table);
    }

    public boolean init() {
        boolean retValue = true;

        this.context = getContext();
        this.objTrace = this.context.getDIFTrace();

        try {
            this.objTrace.doTrace("....Entering " + this.getClass().getName() + ".Init", 3);
            this.objUser = this.context.getDIFUser();
            this.request = this.context.getDIFRequest();
            
            this.usersChannelFactory = UsersChannelFactoryHome.getFactory();

            this.objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Init", 3);
        } catch (Exception e) {
            e.printStackTrace();
            this.objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
            retValue = false;
        }

        return retValue;
    }

    public boolean run() {
        boolean retValue = true;

        try {
            this.objTrace.doTrace("....Entering " + this.getClass().getName() + ".Run", 3);

            // Templates
            Document dom = this.context.getXMLDocument();
            Element rootElement = dom.getDocumentElement();
            
            // list of channels that is not validated yet
            ArrayList<UsersData> channels = usersChannelFactory.getInvalidChannelsByUser(this.objUser.getId().toString(), this.request.getLanguage());
            
            int listSize = channels.size();
            // Two or more unvalidated channels show a table so the user can pick one. Zero or one
            // skips the table and redirects, so in those cases no ListaCanais response is set.
            if(listSize > 1) {
                // The user has more than one unvalidated channel so must be shown to him the channels to choose
                this.buildChannelTable(dom, rootElement, channels);
            }
            else {
                // Redirect according to list size.
                DIFRedirection redirect = request.getDefaultRedirector();
                // The redirect keeps the current provider, media, application and service, so only
                // the stage changes.
                redirect.setProvider(request.getProvider());
                redirect.setMedia(request.getMedia());
                redirect.setApplication(request.getApplication());
                redirect.setService(request.getService());
                if(listSize == 0) {
                    // If list does not have channels, redirects right away to step 3
                    redirect.setStage(new Short("3"));
                }
                else if (listSize == 1) {
                    // If list has exactly one unvalidated channel, redirects to step 2 and passes channel by parameter
                    redirect.setStage(new Short("2"));
                    // The only channel's id is passed as idCanal, so stage 2 receives it without
                    // the user picking it.
                    redirect.addParameter("idCanal", channels.get(0).getChannelId());
                }
                // set the new redirection
                request.setRedirection(redirect);
            }

            this.objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Run", 3);
        } catch (Exception e) {
            e.printStackTrace();
            this.objTrace.doTrace("...." + DIFTrace.causeMessage(e));
            retValue = false;
        }
        return retValue;
    }

    /**
     * 
     * @task Post task validation. To correct validation add exception to TaskException sequence.
     * @throws TaskException
     */
    @Override
    public void validator() throws TaskException {
        // If getFactory throws, init catches it and leaves the factory null. This check reports
        // that as a RegistoCanaisException.
        if(usersChannelFactory == null) {
            throw new RegistoCanaisException("Erro de inicializacao da factory: model.msg.dao.UsersChannelFactory", new Exception("Erro de inicializacao da factory: model.msg.dao.UsersChannelFactory"), this.request);
        }
    }
}
