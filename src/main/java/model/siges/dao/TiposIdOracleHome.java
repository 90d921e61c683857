package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Oracle access to the identification document types.
 */
public class TiposIdOracleHome extends TiposIdHome {

	private static TiposIdOracleHome instance = null;

	private static final String Q_FIND_BASE = " select cd_tipo_id as " + FIELD_TIPO_ID + ", ds_tipo_id as " + FIELD_DS_TIPO_ID
		+ ", dt_emis_obr as " + FIELD_DT_EMISSAO_OBR + ", dt_val_obr as " + FIELD_DT_VALIDACAO_OBR + ", arq_id_obr as " + FIELD_ARQUIVO_IDENT
		+ " from siges.t_tbtipos_id ";

	private static final String Q_FIND_ALL = Q_FIND_BASE + " order by cd_tipo_id";

	private static final String Q_FIND_BY_ID = Q_FIND_BASE + " where cd_tipo_id = ? ";

	static {
		instance = new TiposIdOracleHome();
	}

	public static TiposIdOracleHome getHome() {
		return instance;
	}

	@Override
	public ArrayList<TiposIdData> findAllTiposIdentificacao() throws SQLException {
		ArrayList<TiposIdData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_ALL);
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {}
		}
		return res;
	}

	@Override
	public TiposIdData findTiposIdById(Integer tiposId) throws SQLException {
		TiposIdData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ID);
			// tiposId must not be null, because setInt unboxes it.
			prepStat.setInt(1, tiposId);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {}
		}
		return res;
	}
}
