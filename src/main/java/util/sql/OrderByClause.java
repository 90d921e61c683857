package util.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordenacao e paginacao de uma consulta. As propriedades sao os alias das colunas da consulta (ex:
 * "NmCurso"); cada uma tem o modo (ASC ou DESC) e a posicao na lista de ordenacao. As subclasses
 * escrevem a paginacao no dialecto da base de dados.
 */
public abstract class OrderByClause {

	private static class Property {
		String name;
		String mode;
		int index;
	}

	private final int maxProps;

	private final List<Property> properties = new ArrayList<Property>();

	private final PagerQuery pagerQuery = new PagerQuery();

	private boolean pagerEnabled = true;

	/**
	 * @param maxProps
	 *        numero maximo de propriedades de ordenacao
	 */
	public OrderByClause(int maxProps) {
		this.maxProps = maxProps;
	}

	/**
	 * Junta uma propriedade a ordenacao, depois das que ja tem.
	 * 
	 * @param property
	 *        alias da coluna
	 * @param mode
	 *        "asc" ou "desc" (maiusculas ou minusculas); outro valor, ou nenhum, nao ordena
	 */
	public void addProperty(String property, String mode) {
		addProperty(property, mode, Integer.MAX_VALUE);
	}

	/**
	 * Junta uma propriedade a ordenacao na posicao indicada.
	 * 
	 * @param property
	 *        alias da coluna
	 * @param mode
	 *        "asc" ou "desc"; outro valor, ou nenhum, nao ordena
	 * @param index
	 *        posicao na lista de ordenacao (menor primeiro); vazio coloca-a no fim
	 */
	public void addProperty(String property, String mode, String index) {
		int position = Integer.MAX_VALUE;
		if (index != null && index.trim().length() > 0) {
			position = Integer.parseInt(index.trim());
		}
		addProperty(property, mode, position);
	}

	/**
	 * Junta uma propriedade a ordenacao na posicao indicada.
	 */
	public void addProperty(String property, String mode, int index) {
		if (mode == null || properties.size() >= maxProps) {
			return;
		}
		String sqlMode = mode.trim().toUpperCase();
		if (!"ASC".equals(sqlMode) && !"DESC".equals(sqlMode)) {
			return;
		}
		Property prop = new Property();
		prop.name = property;
		prop.mode = sqlMode;
		prop.index = index;
		int pos = 0;
		while (pos < properties.size() && properties.get(pos).index <= index) {
			pos++;
		}
		properties.add(pos, prop);
	}

	/**
	 * @return a clausula "order by ..." com as propriedades, ou texto vazio se nao houver nenhuma
	 */
	protected String getOrderBy() {
		if (properties.isEmpty()) {
			return "";
		}
		StringBuilder res = new StringBuilder(" order by ");
		for (int i = 0; i < properties.size(); i++) {
			if (i > 0) {
				res.append(", ");
			}
			res.append(properties.get(i).name).append(' ').append(properties.get(i).mode);
		}
		return res.toString();
	}

	/**
	 * @param page
	 *        pagina pedida, a partir de 1
	 */
	public void setNumPages(int page) {
		pagerQuery.setPage(page);
	}

	/**
	 * @param page
	 *        pagina pedida em texto; vazio e a primeira
	 */
	public void setNumPages(String page) {
		setNumPages(page == null || page.trim().length() == 0 ? 1 : Integer.parseInt(page.trim()));
	}

	/**
	 * @return pagina pedida
	 */
	public int getNumPages() {
		return pagerQuery.getPage();
	}

	/**
	 * @param rows
	 *        linhas por pagina em texto; vazio nao pagina
	 */
	public void setRowsPerPage(String rows) {
		pagerQuery.setRowsPerPage(rows == null || rows.trim().length() == 0 ? 0 : Integer.parseInt(rows.trim()));
	}

	/**
	 * @param rows
	 *        linhas por pagina; 0 nao pagina
	 */
	public void setRowsPerPage(int rows) {
		pagerQuery.setRowsPerPage(rows);
	}

	/**
	 * A consulta passa a devolver todas as linhas.
	 */
	public void disablePager() {
		pagerEnabled = false;
	}

	public PagerQuery getPagerQuery() {
		return pagerQuery;
	}

	/**
	 * @return true se a consulta e paginada
	 */
	protected boolean isPaged() {
		return pagerEnabled && pagerQuery.getRowsPerPage() > 0;
	}

	/**
	 * Acrescenta a consulta a ordenacao e a paginacao.
	 * 
	 * @param query
	 *        consulta sem "order by"
	 * @return consulta ordenada e, se for o caso, limitada a pagina pedida
	 */
	public abstract String prepareQuery(String query);
}
