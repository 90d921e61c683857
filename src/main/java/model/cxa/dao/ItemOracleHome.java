/*
 * Reads the sub-item rows that cxa.T_ITEMSPROPS links to one item, selected by anoLectivo,
 * codPreco, codPropina, codModalidade and numItem, through one shared instance. countItems and
 * getItems each open their own connection from SigesNetDataUtil, bind the five keys by position
 * into Q_COUNT or Q_FIND, and close the statement and then the connection in a finally block.
 * Apart from the two constant query strings, no state is shared between calls.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.ItemData;

import util.sql.OrderByClause;

public class ItemOracleHome extends ItemHome {
	/**
	 * Created eagerly when the class loads; getHome hands out this single instance.
	 */
	private static ItemOracleHome instance = new ItemOracleHome();
	
	public static ItemOracleHome getHome() {
		return instance;
	}
	
	@Override
	public long countItems(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade, 
			Integer numItem) throws SQLException {
		
		// Stays 0 only if no row comes back; count(*) without grouping returns exactly one row, so
		// it is normally overwritten.
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			// Cria o statement
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_COUNT);
			// Coloca os parâmetros na query
			prepStat.setString(1, anoLectivo);
			// setInt unboxes each Integer, so codPreco, codPropina, codModalidade and numItem must
			// be non-null; a null throws before the query runs.
			prepStat.setInt(2, codPreco);
			prepStat.setInt(3, codPropina);
			prepStat.setInt(4, codModalidade);
			prepStat.setInt(5, numItem);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next())
				res = resSet.getLong(1);
		} finally {
			// Statement and connection are closed in separate try blocks, so a failure closing one
			// still lets the other close; any Throwable there is swallowed, leaving an exception
			// from the try body to propagate.
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
				// Nothing to do!
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
				// Nothing to do!
			}
		}
		// Retorna o resultado
		return res;
	}

	@Override
	public ArrayList<ItemData> getItems(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade, 
			Integer numItem,OrderByClause orderBy) throws SQLException {
		ArrayList<ItemData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try{
			// Cria o statement
			conn = SigesNetDataUtil.getSigesConnection();
			// With an ordering, the text prepared is whatever orderBy.prepareQuery builds from
			// Q_FIND; the binding below still assumes the five placeholders keep their order.
			if(orderBy!=null)
				prepStat = conn.prepareStatement(orderBy.prepareQuery(Q_FIND));
			else 
				prepStat = conn.prepareStatement(Q_FIND);
			// Coloca os parâmetros na query
			prepStat.setString(1, anoLectivo);
			prepStat.setInt(2, codPreco);
			prepStat.setInt(3, codPropina);
			prepStat.setInt(4, codModalidade);
			prepStat.setInt(5, numItem);
			// Q_FIND uses Oracle (+) outer joins, so a props row with no matching type row, or
			// whose match lacks CD_PUBLICO 'S', still comes back with null type descriptions.
			ResultSet resSet = prepStat.executeQuery();
			// The inherited curListRowsData turns the result set into the returned list, given the
			// ItemData class token.
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
			
		}finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
				// Nothing to do!
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
				// Nothing to do!
			}
		}
		return res;
	}
	
	/**
	 * Uses the same five parameters in the same order as Q_FIND, and counts the rows getItems
	 * returns for the same arguments.
	 */
	private static final String Q_COUNT = "select "
			+ "    count(*) "
			+ " from "
			+ "    cxa.T_ITEMSPROPS props, "
			+ "    cxa.T_TBITEMS items "
			+ "where "
			+ "   props.CD_LECTIVO=? and "
			+ "   props.CD_PRECO=? and "
			+ "   props.CD_PROPINA=? and "
			+ "   props.CD_MODALIDADE=? and "
			+ "   props.NR_ITEM=? and "
			+ "   items.CD_ITEM=props.CD_SUB_ITEM";
	
	// 1 - anoLectivo
	// 2 - codPreco
	// 3 - codPropina
	// 4 - codModalidade 
	// 5 - numItem
	private static final String Q_FIND = "select "
			+ "    items.CD_ITEM as CodItem "
			+ "   ,items.DS_ITEM as Descricao "
			+ "   ,CXA.P_MANU_CXA.CONVERTE_MOEDA_REF(props.VL_ITEM, props.CD_MOEDA) as Valor "
			+ "   ,cxa.p_manu_cxa.desc_moeda_ref(CXA.P_MANU_CXA.CONVERTE_MOEDA_REF(props.VL_ITEM, props.CD_MOEDA)) as DescValor "
			+ "   ,discip.DS_TIPDIS as DescTipoDisciplina "
			+ "   ,insc.DS_TIP_INS as DescTipoInscricao "
			+ "   ,alunos.DS_TIP_ALU as DescTipoAluno "
			+ "from "
			+ "    cxa.T_ITEMSPROPS props, "
			+ "    cxa.T_TBITEMS items, "
			+ "   cse.T_TBTIPDIS discip, "
			+ "   cse.T_TBTIPINS insc, "
			+ "   cse.T_TBTIPALU alunos "
			+ "where "
			+ "   props.CD_LECTIVO=? and "
			+ "   props.CD_PRECO=? and "
			+ "   props.CD_PROPINA=? and "
			+ "   props.CD_MODALIDADE=? and "
			+ "   props.NR_ITEM=? and "
			+ "   items.CD_ITEM=props.CD_SUB_ITEM and "
			+ "   props.CD_TIPDIS=discip.CD_TIPDIS(+) and " // para o tipo de disciplina
			+ "   props.CD_TIP_INS=insc.CD_TIP_INS(+) and " // para o tipo de inscrição
			+ "   props.TIPO_AULA=alunos.CD_TIP_ALU(+) AND "
			+ "alunos.CD_PUBLICO(+)='S' "
			+ " AND discip.CD_PUBLICO(+)='S' ";
}
