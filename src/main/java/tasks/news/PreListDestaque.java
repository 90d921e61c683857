/*
 * Chooses the layout for the news highlights and redirects to it. init takes the CFGDEST
 * configuration id from the HTTP parameter, falling back to the request's string attribute, and
 * validator rejects an empty id. run loads that headline configuration, or the first stored one
 * when no id is available. It then stores the configured item limit under MAXRES and redirects to
 * the stage matching the layout type.
 */
package tasks.news;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.news.dao.HeadlineConfigData;
import model.news.dao.RepositoryFactory;
import model.news.dao.RepositoryFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;

public class PreListDestaque extends DIFBusinessLogic {
	private String tipoCfg = null;
	private String nextStage = null;
	public PreListDestaque() {
		super();
	}

	public boolean init() {
		// The HTTP parameter takes precedence, and the request attribute is used only when the
		// parameter is absent or empty.
		tipoCfg = super.getContext().getDIFRequest().getHTTPRequest().getParameter("CFGDEST");
		if( tipoCfg==null || tipoCfg.equals("")) {
			tipoCfg = (String) super.getContext().getDIFRequest().getStringAttribute("CFGDEST");
		}
		return true;
	}
	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator() throws TaskException {
		if(tipoCfg == null || "".equals(tipoCfg)) {
			throw new TaskException("Error getting tipo de configuração");
		}
		super.validator();
	}
	public boolean run(){
	    RepositoryFactory fact = RepositoryFactoryHome.getFactory();
        HeadlineConfigData configDest = null;
        try {
            // With no id, the first configuration from an unfiltered search is used; if none
            // exist, configDest stays null.
            if(tipoCfg != null && !tipoCfg.equals("") ){
                configDest =fact.getNewsHeadlineConfig(new Integer(tipoCfg));
            }else {
                ArrayList<HeadlineConfigData> list =fact.getNewsHeadlineConfig(new HeadlineConfigData(),null);
                if(list!=null && list.size()>0) {
                    configDest = list.get(0);
                }
            }
            // When no configuration is found, the defaults are 4 items and layout 0.
            String maxResult = "4";
            String layoutType = "0";
            if(configDest != null) {
                maxResult = configDest.getNewsLimit();
                layoutType = configDest.getLayoutType();
            }
            
            super.getContext().getHTTPRequest().setAttribute("MAXRES",maxResult);
            // The layout type must parse as an integer, because only SQLException is caught below.
            int tipo = Integer.parseInt(layoutType);
            String stage = "";
            
            // Layout 0 maps to stage 2, 1 to 3 and 2 to 4; any other number also falls back to
            // stage 2.
            switch (tipo) {
            case 0:
                stage = "2";
                break;
            case 1:
                stage = "3";
                break;
            case 2:
                stage = "4";
                break;
            default:
                stage = "2";
                break;
            }
        
            DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
            				
            redirection.setApplication(new Short("12"));
			redirection.setProvider(new Short("1"));
			redirection.setMedia(new Short("1"));
			redirection.setStage(new Short(stage));
			redirection.addParameter("DIFINCLUDE","true");
							
			getContext().getDIFRequest().setRedirection(redirection);
        }catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
	    
		return true;
	}
    
    /**
     * @return Returns the tipoCfg.
     */
    public String getTipoCfg() {
        return tipoCfg;
    }
    
    /**
     * @param tipoCfg The tipoCfg to set.
     */
    public void setTipoCfg(String tipoCfg) {
        this.tipoCfg = tipoCfg;
    }
    /**
     * @return Returns the nextStage.
     */
    public String getNextStage() {
        return nextStage;
    }
    /**
     * @param nextStage The nextStage to set.
     */
    public void setNextStage(String nextStage) {
        this.nextStage = nextStage;
    }
}
