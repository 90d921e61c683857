package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Duracoes (periodos) das disciplinas (CSE.T_TBDURACAO).
 */
public abstract class DuracaoHome extends DaoHome<DuracaoData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<DuracaoData> DATA_OBJECT_CLASS = DuracaoData.class;

	public abstract ArrayList<DuracaoData> findAll() throws SQLException;

}
