package pt.bratevex.dif.model.dataset;

import java.util.List;

/**
 * Um conjunto de registos (de uma entidade ou de um SQL) que se consulta com Query.
 */
public interface IDataSet<T> {

	/**
	 * @return uma consulta nova sobre este data set
	 */
	public Query<T> query();

	/**
	 * @return os registos que a consulta seleciona, pela ordem pedida
	 */
	public List<T> execute(Query<T> query) throws DataSetException;

	/**
	 * @return o numero de registos que a consulta seleciona
	 */
	public long count(Query<T> query) throws DataSetException;
}
