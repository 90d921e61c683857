package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Situacoes profissionais (CSE.T_TBSIT_PROF).
 */
public abstract class SituacaoProfissionalHome extends DaoHome<SituacaoProfissionalData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<SituacaoProfissionalData> DATA_OBJECT_CLASS = SituacaoProfissionalData.class;

	public abstract ArrayList<SituacaoProfissionalData> findAll() throws SQLException;

}
