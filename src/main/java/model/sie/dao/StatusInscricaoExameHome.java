package model.sie.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

/**
 * Estados das inscricoes em exames (CSE.T_TBSTA_INSC_EXAME).
 */
public abstract class StatusInscricaoExameHome extends DaoHome<StatusInscricaoExameData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<StatusInscricaoExameData> DATA_OBJECT_CLASS = StatusInscricaoExameData.class;

	/**
	 * @return o estado com o codigo, ou null se nao existir
	 */
	public abstract StatusInscricaoExameData findById(String cdStaInscExame) throws SQLException;

}
