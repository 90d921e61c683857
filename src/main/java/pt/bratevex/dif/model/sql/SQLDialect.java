package pt.bratevex.dif.model.sql;

/**
 * O dialecto SQL em que esta escrito o SQL de um SQLDataSet.
 */
public enum SQLDialect {
	ORACLE
}
