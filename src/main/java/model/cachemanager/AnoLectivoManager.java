/*
 * Keeps one static list of academic years shared by all callers, loaded from the factory on the
 * first call and then returned on every later call.
 */
package model.cachemanager;

import controller.exceptions.ModelManagerException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactoryHome;

import tasks.cache.ModelCacheManager;

public class AnoLectivoManager extends ModelCacheManager {

	private static ArrayList<AnoLectivoData> anosLectivos = null;
	
	public static ArrayList<AnoLectivoData> getAnosLectivos() throws ModelManagerException{
		// A failed load leaves the field null, so the next call tries again.
		if(anosLectivos == null){
			try {
				anosLectivos = CSEFactoryHome.getFactory().getAnoLectivos();
			} catch (SQLException e) {
				throw new ModelManagerException(e);
			}
		}
		return anosLectivos;
	}
}
