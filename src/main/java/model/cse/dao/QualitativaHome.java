package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Classificacoes qualitativas (CSE.T_TBQUALITA).
 */
public abstract class QualitativaHome extends DaoHome<QualitativaData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<QualitativaData> DATA_OBJECT_CLASS = QualitativaData.class;

	public abstract ArrayList<QualitativaData> findAll() throws SQLException;

}
