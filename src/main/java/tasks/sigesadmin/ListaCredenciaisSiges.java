/*
 * Builds the credential list for the SiGESnet program. getListaAppValid supplies the program's
 * applications. setListToXML collapses an ordered list of service credentials into datatable rows,
 * published under "ListaCredenciais". Consecutive credentials that share a service configuration
 * and config id form one row, whose operations column joins their operation names with commas;
 * init and run only delegate to the inherited task.
 */
package tasks.sigesadmin;

import java.util.ArrayList;
import java.util.Iterator;

import model.ejb.session.ProgramApplicationSessionLocal;
import model.ejb.session.ProgramApplicationSessionUtil;
import model.interfaces.ApplicationData;
import model.interfaces.ServiceCredentialData;

import org.w3c.dom.Document;

import tasks.difadmin.ListaCredenciais;
import tasks.taglibs.transferobjects.datatable.Datatable;

public class ListaCredenciaisSiges extends ListaCredenciais{
	
	@Override
	public boolean init() {
		return super.init();
	}

	@Override
	public boolean run() {
		return super.run();
	}
	
	/**
	 * Asks the program-application session for the applications of "SiGESnet"; any failure,
	 * including creating the session, is swallowed and yields null.
	 */
	protected ArrayList<ApplicationData> getListaAppValid() {
		ArrayList<ApplicationData> appsToFilter = null;
		try{
			ProgramApplicationSessionLocal progAppSes =
				ProgramApplicationSessionUtil.getLocalHome().create();
			appsToFilter = progAppSes.getApplicationsOfProgram("SiGESnet");
		}catch(Exception e){
			// em caso de erro devolve null
		}
		return appsToFilter;
	}
	
	protected void setListToXML(Document dom, ArrayList<ServiceCredentialData> listaServicos) {
		// The page count is 0 for a null list and 1 otherwise, even for an empty list.
		int totalSize = (listaServicos == null ? 0 : 1);
		Datatable listaCredenciaisTable = new Datatable();
		listaCredenciaisTable.setTotalPages(totalSize);
		listaCredenciaisTable.addHeader("remove", false);
		listaCredenciaisTable.addHeader("descServico", new Integer(4), false);
		listaCredenciaisTable.addHeader("appMedia", new Integer(5), false);
		listaCredenciaisTable.addHeader("operacoes", new Integer(6), false);
		boolean isParentCredencial=true;
		// The counter holds the number of credentials received, not the number of rows; a null
		// list gives "0".
		super.setCredencialCounter(Integer.toString(listaServicos == null ? 0 : listaServicos.size()));
		if(listaServicos != null && listaServicos.size() > 0) {
			Iterator<ServiceCredentialData> iter = listaServicos.iterator();
			ServiceCredentialData credData = null;
			ServiceCredentialData credDataOld = null;
			StringBuffer operations = new StringBuffer();
			boolean differentRow = false;
			Short configIdOld=null;
			// Rows are written one step late: a credential that starts a new group triggers the
			// row for the previous group, so the last group is written after the loop. Example:
			// operations read (configuration 1, id 7), write (1, 7) and list (2, 7) give row "1"
			// with "read,write" inside the loop and row "2" with "list" afterwards.
			while (iter.hasNext()) {
				credData = iter.next();
				// nova linha quando muda a configuracao de servico ou o configId
				differentRow = (
					credDataOld != null && 
					(credDataOld.getServiceConfigurationId().intValue()!=credData.getServiceConfigurationId().intValue()));
					// The config id only splits rows once the previous credential had one; a
					// previous null id never splits, while a current null id after a non-null one
					// does.
					if(configIdOld!=null){
						differentRow= differentRow || 
						credData.getConfigId()==null ||
						(configIdOld.intValue()!=credData.getConfigId().intValue());
					}
				if (differentRow) {
					listaCredenciaisTable.startRow("" + credDataOld.getServiceConfigurationId());
					// A row gets a delete column, and its description is flagged, only when at
					// least one credential in the group is not a parent credential.
					if (!isParentCredencial) {
						listaCredenciaisTable.addDeleteColumn("remove");
					}
					listaCredenciaisTable.addColumn("descServico", (!isParentCredencial), credDataOld.getServiceName(), null);
					listaCredenciaisTable.addAttributeToRow("configID", ((configIdOld!=null) ? configIdOld.toString() : ""));

					listaCredenciaisTable.addColumn("appMedia", false,
							credDataOld.getApplicationName() + "/" + credDataOld.getMediaName(), null);

					// Drops the trailing comma left by the append below.
					operations.deleteCharAt(operations.length() - 1);
					listaCredenciaisTable.addColumn("operacoes", false, operations.toString(), null);
					operations.delete(0, operations.length());
					isParentCredencial = true;
				}
				// Stays true only while every credential so far in the group is a parent; once
				// false, it stays false until a row is written.
				if (isParentCredencial){
					isParentCredencial = credData.isParentCredential();
				}
				operations.append(credData.getOperationName() + ",");
				credDataOld = credData;
				configIdOld = credDataOld.getConfigId();
			}
			// A non-empty list always leaves one pending group here, since each credential appends
			// at least a comma.
			if (!operations.toString().equals("")) {
				listaCredenciaisTable.startRow("" + credDataOld.getServiceConfigurationId());
				if(!isParentCredencial)
				{
					listaCredenciaisTable.addDeleteColumn("remove");
				}
				listaCredenciaisTable.addColumn("descServico",(!isParentCredencial), credDataOld.getServiceName(), null);
				listaCredenciaisTable.addAttributeToRow("configID", ((configIdOld!=null) ? configIdOld.toString() : ""));
				
				listaCredenciaisTable.addColumn("appMedia", false,
						credDataOld.getApplicationName() + "/" + credDataOld.getMediaName(), null);

				operations.deleteCharAt(operations.length() - 1);
				listaCredenciaisTable.addColumn("operacoes", false, operations.toString(), null);
			}
		}
		getContext().putResponse("ListaCredenciais", listaCredenciaisTable);
	}
	
}
