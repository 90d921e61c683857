package model.plugins.difdb;

import util.sql.OrderByClause;

/**
 * The DIFdbFactory interface defines what the configuration lists read from the framework's
 * configuration database (difdb) need from its data source.
 */
public interface DIFdbFactory {

	/**
	 * The clause type depends on the backing database; maxProps goes to its constructor.
	 */
	OrderByClause getNewOrderByClause(int maxProps);
}
