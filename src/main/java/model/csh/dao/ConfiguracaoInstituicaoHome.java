package model.csh.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

/**
 * Contrato de acesso a configuracao do horario de cada instituicao (ConfiguracaoInstituicaoData).
 */
public abstract class ConfiguracaoInstituicaoHome extends DaoHome<ConfiguracaoInstituicaoData> {

	protected static final Class<ConfiguracaoInstituicaoData> DATA_OBJECT_CLASS = ConfiguracaoInstituicaoData.class;

	public static final String FIELD_CD_INSTITUICAO = "CdInstituicao";
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_DURACAO_MINIMA = "DuracaoMinima";

	/**
	 * @return a configuracao da instituicao no ano lectivo, ou null
	 */
	public abstract ConfiguracaoInstituicaoData findConfiguracoesInstituicao(Integer cdInstituic, String cdLectivo)
			throws SQLException;
}
