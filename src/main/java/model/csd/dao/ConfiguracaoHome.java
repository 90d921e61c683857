package model.csd.dao;

import java.sql.SQLException;

import model.dao.DaoHome;

/**
 * Acesso a configuracao dos sumarios. FIELD_DIAS_LANCAMENTO e o alias da coluna e o nome da
 * propriedade de ConfiguracaoData.
 */
public abstract class ConfiguracaoHome extends DaoHome<ConfiguracaoData> {

	public static final String FIELD_DIAS_LANCAMENTO = "DiasLancamento";

	protected static final Class<ConfiguracaoData> DATA_OBJECT_CLASS = ConfiguracaoData.class;

	/**
	 * @return a configuracao, ou null se a tabela estiver vazia
	 */
	public abstract ConfiguracaoData findDiasLancamento() throws SQLException;
}
