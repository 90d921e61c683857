package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Estados das notas nas epocas de avaliacao (CSE.T_TBSTAEPO).
 */
public abstract class StatusEpocaHome extends DaoHome<StatusEpocaData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<StatusEpocaData> DATA_OBJECT_CLASS = StatusEpocaData.class;

	/**
	 * Os estados; com codPublicos igual a S, so os publicos.
	 */
	public abstract ArrayList<StatusEpocaData> findAllStatusEpoca(String codPublicos) throws SQLException;

	public abstract StatusEpocaData findStatusEpocaById(Integer cdStatus) throws SQLException;

}
