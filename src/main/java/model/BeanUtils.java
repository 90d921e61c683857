package model;

import util.sql.OrderByClause;
import util.sql.PGOrderByClause;

/**
 * Utilitarios dos dados do modelo.
 */
public class BeanUtils {

	/**
	 * @return uma ordenacao e paginacao para consultas de PostgreSQL
	 */
	public static OrderByClause getNewOrderByClausePG(int maxProps) {
		return new PGOrderByClause(maxProps);
	}
}
