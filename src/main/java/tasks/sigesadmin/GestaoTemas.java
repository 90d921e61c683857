/*
 * Lets an administrator assign a theme to each application/media pair, then shows the current
 * assignments and the available themes. init collects request attributes whose names start with
 * theme_, but only when a signal attribute is present. run saves each of them through the
 * application session bean, evicting the cached entry first, and afterwards appends an AppMedias
 * list and a Themes list to the XML document. When no signal was sent, values stays null and run
 * only builds the XML.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import model.ejb.session.ProgramApplicationSessionLocal;
import model.ejb.session.ProgramApplicationSessionUtil;
import model.interfaces.ApplicationMediaData;
import model.interfaces.ThemeData;

import modules.cache.DIFCacheInterface;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFCache;
import tasks.DIFRequest;

public class GestaoTemas extends DIFBusinessLogic {

	private static final String PREFIX = "theme_";
	private static final String SEPARATOR = "_";
	
    /**
     * Maps attribute name to submitted theme value. It stays null until init sees a signal, so run
     * relies on init having been called first.
     */
    private HashMap<String, Object> values;

    /**
	 * @see tasks.DIFBusinessLogic#init()
	 */
	public boolean init() {

		DIFRequest request = (DIFRequest) getContext().getDIFRequest();
				
		// Without a signal the request is a plain display, so nothing is collected.
		if (request.getAttribute("signal") == null)
			return true;
		
		values = new HashMap<String, Object>();
		
		String key;
		
		for (Iterator<String> attributes = request.getAttributeNames(); attributes.hasNext();) {
			
			key = attributes.next().toString();
			
			if (key.startsWith(PREFIX))
				values.put(key, request.getAttribute(key));
		}
		
		return true;
	}
	
	/**
	 * @see tasks.DIFBusinessLogic#run()
	 */
	public boolean run() {
		
		DIFRequest request = getContext().getDIFRequest();
		Short provider = request.getProvider();
		
		try {
									
			DIFCacheInterface cache = DIFCache.getInstance();
			
			if (values != null) {			
							
				ProgramApplicationSessionLocal appLocal = ProgramApplicationSessionUtil.getLocalHome().create();						
				Iterator<String> valuesIterator = values.keySet().iterator();
				String keyName;
				String attName;
				String appId;
				String mediaId;
				String key;
				
				while (valuesIterator.hasNext()) {
					
					keyName = valuesIterator.next();
					// strip the prefix, leaving application + separator + media
					attName = keyName.substring(PREFIX.length());
					
					// The first underscore splits the application id from the media id: theme_3_7
					// gives application 3, media 7 and cache key THapp3md7. A name with no
					// underscore makes substring throw, and the outer catch turns that into a
					// TaskException.
					appId = attName.substring(0, attName.indexOf(SEPARATOR));
					mediaId = attName.substring(attName.indexOf(SEPARATOR) + 1, attName.length());
					
					key = "THapp" + appId + "md" + mediaId;
					
					// Cache eviction errors are ignored, so the database update below still runs.
					try {
						cache.remove(DIFCache.OTHER_CACHE_NAME, key);						
					}
	                catch(Exception e) {
	                }
					
					// Both ids must parse as shorts; a non-numeric or out-of-range id throws and
					// ends the remaining updates through the outer catch.
					appLocal.updateApplicationMediaTheme(provider, Short.valueOf(appId), Short.valueOf(mediaId), values.get(keyName).toString());			
				}
			}
			
		}
		catch(Exception e) {
			// Any failure while saving is rethrown as TaskException, so the XML below is not
			// built.
			throw new TaskException("Error updating application media information", e);
		}
		
		//XML Building
		Document dom = (Document) getContext().getXMLDocument();	
		
		createAppMedias(dom, provider);		
		createThemes(dom);		
		
		return true;
	}
	
	/**
	 * Method used to create the application medias XML document.
	 */
	private void createAppMedias(Document dom, Short provider) {
		
		try {
						
			ProgramApplicationSessionLocal appLocal = ProgramApplicationSessionUtil.getLocalHome().create();
			
			ArrayList<ApplicationMediaData> appMedias = appLocal.getAllApplicationMedias(provider);
			Element rootElement = dom.createElement("AppMedias");
			Element appMediaElement;				
			ApplicationMediaData appMedia;
			
			dom.getDocumentElement().appendChild(rootElement);
			
			for (int i = 0; i < appMedias.size(); i++) {
							
				appMedia = appMedias.get(i);
				appMediaElement = dom.createElement("L");
				appMediaElement.setAttribute("application", appLocal.getApplication(provider, appMedia.getApplicationId()).getName());
				appMediaElement.setAttribute("applicationId", appMedia.getApplicationId().toString());
				appMediaElement.setAttribute("media", appLocal.getMedia(appMedia.getMediaId()).getName());					
				appMediaElement.setAttribute("mediaId", appMedia.getMediaId().toString());
				appMediaElement.setAttribute("theme", appMedia.getThemeName());								
				rootElement.appendChild(appMediaElement);				
			}
		}
		catch(Exception e) {		
			throw new TaskException("Error getting application media information", e);
		}
	}
	
	/**
	 * Method used to create the themes XML document.
	 */
	private void createThemes(Document dom) {
		
		try {
			
			ProgramApplicationSessionLocal appLocal = ProgramApplicationSessionUtil.getLocalHome().create();
					
			ArrayList<ThemeData> themes = appLocal.getAllThemes();
				
			Element rootElement = dom.createElement("Themes");
			Element themeElement = dom.createElement("L");
			ThemeData theme;
			rootElement.appendChild(themeElement);
			dom.getDocumentElement().appendChild(rootElement);
			
			for (int i = 0; i < themes.size(); i++) {
				
				theme = themes.get(i);
				themeElement = dom.createElement("L");					
				themeElement.setAttribute("name", theme.getName());				
				themeElement.setAttribute("internal", String.valueOf(theme.getInternal()));								
				rootElement.appendChild(themeElement);
			}
		}
		catch(Exception e) {
			throw new TaskException("Error getting themes list", e);
		}	
	}
}
