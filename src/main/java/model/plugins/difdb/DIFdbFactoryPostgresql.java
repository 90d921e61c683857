package model.plugins.difdb;

import util.sql.OrderByClause;
import util.sql.PGOrderByClause;

/**
 * The DIFdbFactoryPostgresql class implements DIFdbFactory for the PostgreSQL difdb.
 */
class DIFdbFactoryPostgresql implements DIFdbFactory {

	public OrderByClause getNewOrderByClause(int maxProps) {
		return new PGOrderByClause(maxProps);
	}
}
