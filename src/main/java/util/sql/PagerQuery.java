package util.sql;

/**
 * Paginacao de uma consulta: pagina pedida e numero de linhas por pagina.
 */
public class PagerQuery {

	private int page = 1;

	private int rowsPerPage = 0;

	/**
	 * @return numero da pagina pedida, a partir de 1
	 */
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page < 1 ? 1 : page;
	}

	/**
	 * @return linhas por pagina; 0 quando nao ha paginacao
	 */
	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage < 0 ? 0 : rowsPerPage;
	}

	/**
	 * @return posicao (a partir de 0) da primeira linha da pagina pedida
	 */
	public int getFirstRow() {
		return (page - 1) * rowsPerPage;
	}

	/**
	 * Numero de paginas necessario para mostrar o total de linhas.
	 * 
	 * @param totalRows
	 *        total de linhas da consulta
	 * @return numero de paginas; sem paginacao, uma pagina se houver linhas
	 */
	public int getTotalPages(long totalRows) {
		if (rowsPerPage == 0) {
			return totalRows > 0 ? 1 : 0;
		}
		return (int) ((totalRows + rowsPerPage - 1) / rowsPerPage);
	}
}
