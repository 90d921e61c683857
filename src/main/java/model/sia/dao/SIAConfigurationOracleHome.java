/*
 * Reads the single SIA configuration row through the singleton home returned by getHome.
 * findAllConfigurations runs one fixed query with no parameters and hands back its first row as
 * SIAConfigurationData, or null when the table is empty.
 */
package model.sia.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Implementação Oracle do acesso às configurações do SIA (sia_optico.t_config_sia_optico, uma
 * linha).
 */
public class SIAConfigurationOracleHome extends DaoHome<SIAConfigurationData> {

	/**
	 * Created lazily by getHome and then shared by every caller.
	 */
	private static SIAConfigurationOracleHome instance = null;

	/**
	 * Has no where clause or order by, so every row of the table is read, and each column is
	 * renamed with an alias.
	 */
	private static final String Q_FIND_ALL = " select cd_lectivo as AnoLectivo, periodo as Periodo, "
			+ " ds_periodo as DescricaoPeriodo, act_lista_tur_autoriz as ActListaTurAutoriz, "
			+ " trancar_turmas_atrib as TrancarTurmasAtrib, ects_modular as EctsModular, "
			+ " inscricao_topologias as InscricaoTopologias, tipo_validacao_divida as TipoValidacaoDivida, "
			+ " ignorar_prench_boletim_matr as IgnorarPrenchBoletimMatr "
			+ " from sia_optico.t_config_sia_optico ";

	public static synchronized SIAConfigurationOracleHome getHome() {
		if (instance == null) {
			instance = new SIAConfigurationOracleHome();
		}
		return instance;
	}

	/**
	 * Devolve as configurações, ou null quando a tabela não tem linha.
	 */
	public SIAConfigurationData findAllConfigurations() throws SQLException {
		ArrayList<SIAConfigurationData> res = findSigesList(Q_FIND_ALL, new ArrayList<Object>(), SIAConfigurationData.class);
		// Only the first row is used; if the table held several, which one comes first is not
		// fixed because the query has no order by.
		return res.isEmpty() ? null : res.get(0);
	}
}
