/*
 * Oracle implementation that counts and lists the csp.t_habilit_liter rows whose cd_funcionario
 * equals the given code, bound as the only statement parameter. The listing query pairs each code
 * with a description computed by database package functions, formats both dates as DD-MM-YYYY
 * text, and maps the rows to HabilitLiterariaData. getHome supplies one shared instance, and each
 * method opens and closes its own connection.
 */
package model.csp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class HabilitLiterariaOracleHome extends HabilitLiterariaHome {

	private static HabilitLiterariaOracleHome instance = null;

	private final String Q_COUNT_HABILIT_FUNC = " select count(*) from csp.t_habilit_liter h where h.cd_funcionario = ? ";

	/**
	 * Aliases reuse the FIELD_ constants, so each column name matches a HabilitLiterariaData
	 * property; for example, CodGrauFmt matches setCodGrauFmt. A renamed alias no longer matches
	 * its property.
	 */
	private final String Q_FIND_HABILIT_FUNC = " select h.cd_actual as "+ FIELD_ACTUAL
		+ ", " + "        h.cd_grau as "+ FIELD_CD_GRAU
		+ ", " + "        CSE.P_MANU_CSE.DEVOLVE_DS_TBGRAUS_CURSO(h.cd_grau) as "+ FIELD_CD_GRAU_FMT
		+ ", " + "        h.cd_curso as "+ FIELD_CD_CURSO
		+ ", " + "        csp.p_manu_csp.devolve_ds_tbhabilit_curso(h.cd_curso) as "+ FIELD_CD_CURSO_FMT
		+ ", " + "        h.ds_universidade as "+ FIELD_UNIVERSIDADE
		+ ", " + "        h.cd_pais as "+ FIELD_CD_PAIS
		+ ", " + "        csp.p_manu_csp.devolve_ds_tbpais(h.cd_pais) as "+ FIELD_CD_PAIS_FMT
		+ "," + "        to_char(h.dt_obtencao,'DD-MM-YYYY') as "+ FIELD_DATA_OBTENCAO
		+ ", " + "        h.cd_class_qual as "+ FIELD_CD_CLASSIF
		+ ", " + "        csp.p_manu_csp.devolve_ds_tbclass_qual(h.cd_class_qual) as "+ FIELD_CD_CLASSIF_FMT
		+ "," + "        to_char(h.dt_equivalencia,'DD-MM-YYYY') as "+ FIELD_DATA_EQUIVALENCIA
		+ ", " + "        h.cd_tipo as "+ FIELD_TIPO
		+ ", " + "        csp.p_manu_csp.tipo_hab_liter(h.cd_tipo) as "+ FIELD_TIPO_FMT+" "
		+ " from csp.t_habilit_liter h where h.cd_funcionario = ? ";
	
	
	
	/**
	 * Class-level synchronization means only one instance is created, even when first calls race.
	 */
	public static synchronized HabilitLiterariaOracleHome getHome() {

		if (instance == null) {

			synchronized (HabilitLiterariaOracleHome.class) {

				if (instance == null) {

					synchronized (HabilitLiterariaOracleHome.class) {

						instance = new HabilitLiterariaOracleHome();
					}
				}
			}
		}
		return instance;
	}
	
	@Override
	public long countHabilitacoesLiterariasFunc(Integer codFunc)
			throws SQLException {
		
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {

			conn = SigesNetDataUtil.getSigesConnection();
			String query = Q_COUNT_HABILIT_FUNC;
			prepStat = conn.prepareStatement(query);
			// codFunc is unboxed here, so a null code throws NullPointerException after the
			// connection is opened. The finally block still closes that connection.
			prepStat.setInt(1, codFunc.intValue());

			ResultSet resSet = prepStat.executeQuery();
			// count(*) yields one row even when nothing matches, giving 0. res also stays 0 if no
			// row comes back.
			if (resSet.next()) {
				res = resSet.getLong(1);
			}
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable ignore) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable ignore) {
			}
		}
		return res;
	}

	@Override
	public ArrayList<HabilitLiterariaData> findHabilitacoesLiterariasFunc(
			Integer codFunc) throws SQLException {

		ArrayList<HabilitLiterariaData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {

			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_HABILIT_FUNC);
			prepStat.setInt(1, codFunc.intValue());

			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable ignore) {
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable ignore) {
			}
		}
		return res;
	}
	
}
