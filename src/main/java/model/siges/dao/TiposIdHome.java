package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Abstract access to the identification document types (SIGES.T_TBTIPOS_ID), with the flags
 * ('S'/'N') that make the emission date, the validity date and the archive mandatory.
 */
public abstract class TiposIdHome extends DaoHome<TiposIdData> {

	public static final String FIELD_TIPO_ID = "TipoId";
	public static final String FIELD_DS_TIPO_ID = "DsTipoId";
	public static final String FIELD_DT_EMISSAO_OBR = "DtEmissaoObr";
	public static final String FIELD_DT_VALIDACAO_OBR = "DtValidacaoObr";
	public static final String FIELD_ARQUIVO_IDENT = "ArquivoIdent";

	protected final Class<TiposIdData> DATA_OBJECT_CLASS = TiposIdData.class;

	public abstract ArrayList<TiposIdData> findAllTiposIdentificacao() throws SQLException;

	/**
	 * Returns null when no type has that code.
	 */
	public abstract TiposIdData findTiposIdById(Integer tiposId) throws SQLException;
}
