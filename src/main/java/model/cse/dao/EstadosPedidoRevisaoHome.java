package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Classe abstracta representatividade da tabela de estados possiveis da revisao
 *
 */
public abstract class EstadosPedidoRevisaoHome extends DaoHome<EstadosPedidoRevisaoData> {
	
	/**
	 * These match the CdEstado and DsEstado aliases in the EstadosPedidoRevisaoOracleHome queries,
	 * so keep them spelled alike.
	 */
	public static final String FIELD_CD_ESTADO = "CdEstado";
	public static final String FIELD_DS_ESTADO = "DsEstado";
	
	/**
	 * Each result row is read into this class by curRowData and curListRowsData.
	 */
	public static final Class<EstadosPedidoRevisaoData> DATA_OBJECT_CLASS = EstadosPedidoRevisaoData.class; 
	
	/**
	 * Retorna a lista de todos os estados possiveis da revisao.
	 * @return ArrayList<EstadosPedidoRevisaoData> com os dados dos estados.
	 * @throws SQLException
	 */
	public abstract ArrayList<EstadosPedidoRevisaoData> findAll() throws SQLException;
	
	/**
	 * Retorna o estado de revisao a partir do seu id.
	 * @param cdEstado deste estado.
	 * @return EstadosPedidoRevisaoData deste estado.
	 * @throws SQLException
	 */
	public abstract EstadosPedidoRevisaoData findById(Integer cdEstado) throws SQLException;
	
	/**
	 * Retorna a lista dos estados possiveis para um docente.
	 * @return ArrayList<EstadosPedidoRevisaoData> com os dados dos estados.
	 * @throws SQLException
	 */
	public abstract ArrayList<EstadosPedidoRevisaoData> findAllDocente() throws SQLException;
}
