package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Abstract access to the lists of deficiencies (SIGES.T_TBTIPO_DEF) and of the supports given
 * for them (SIGES.T_TBAPOIO_DEF).
 */
public abstract class AlunoDeficienciasHome extends DaoHome<AlunoDeficienciasData> {

	public static final String FIELD_CD_TIPO_DEF = "CdTipoDef";
	public static final String FIELD_DESC_TIPO_DEF = "DescTipoDef";
	public static final String FIELD_CD_APOIO = "CdApoio";
	public static final String FIELD_DESC_APOIO = "DescApoio";

	protected final Class<AlunoDeficienciasData> DATA_OBJECT_CLASS = AlunoDeficienciasData.class;

	public abstract ArrayList<AlunoDeficienciasData> findAllApoioDeficiencias() throws SQLException;

	public abstract ArrayList<AlunoDeficienciasData> findAllDeficiencias() throws SQLException;
}
