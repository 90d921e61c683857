/*
 * Searches one current account's statement lines in Oracle, either counting them or returning them
 * as MovimentoData. Both methods start from one fixed query that combines receipts and account
 * items, add a "WHERE 1=1" clause plus one fragment for each non-null filter, then bind parameters
 * in that same order: the account twice, then description, dates, value (twice) and cheque. Each
 * call opens its own connection and closes it, with the statement, in a finally block, so calls
 * share no mutable state.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.SigesNetDataUtil;
import model.cxa.MovimentoData;

import util.sql.OrderByClause;

/**
 * Implementação Oracle da pesquisa de extractos de conta corrente.
 *
 */
public class ExtractoOracleHome extends ExtractoHome{
	
	//SINGLETON
	private static ExtractoOracleHome instance = new ExtractoOracleHome();
	/**
	 * Returns the one instance created when the class loads; the class keeps no per-call fields.
	 */
	public static ExtractoOracleHome getHome(){ return instance;}

	//QUERIES

	private static final String Q_COUNT_ALL = "select count(*) FROM ( ";

	/**
	 * The outer select renames columns to the ExtractoHome field names, formats the date as
	 * 'yyyy-MM-dd' text and takes the value as the credit, or the debit when credit is null. The
	 * inner union combines receipts from recebimentos, tagged 'C' with credit columns, and items
	 * from vwitemscc, tagged 'D' with debit columns, each filtered by "nr_conta = ?", so the
	 * account is bound twice. The row date is the earlier of DATA and data_fim_pag: DATA in March
	 * with data_fim_pag in January gives January, and that is what the date filters test.
	 */
	private static final String Q_FIND_ALL = "SELECT conta as " + FIELD_CONTA + ", produto as " + FIELD_DESCRICAO + ", TO_CHAR(data,'yyyy-MM-dd') as " + FIELD_DATA + ", desc_credito_ref as " + FIELD_CREDITO + ", cxa.p_manu_cxa.desc_moeda_ref(-debito_ref) as " + FIELD_DEBITO + ", item as " + FIELD_ITEM + ", tipo as " + FIELD_TIPO + ", nvl(credito_ref, debito_ref) as " + FIELD_VALOR + ", nr_cheque as " + FIELD_CHEQUE + ", cd_anulado as " + FIELD_CD_ANULADO + "  FROM (SELECT conta, item, tipo || item movimento,                LEAST (DATA, NVL (data_fim_pag, DATA)) DATA,                SUBSTR (produto, 1, 250) produto, tipo, credito_ref,                debito_ref, SUBSTR (desc_credito_ref, 1, 100) desc_credito_ref,                SUBSTR (desc_debito_ref, 1, 100) desc_debito_ref, \t\t\t\t nr_cheque, cd_anulado           FROM (SELECT nr_conta conta, nr_recebimento item,                        dt_recebimento DATA, cd_impresso,                        manu_cxa.desc_tip_pag (nr_conta,                                               nr_recebimento                                              ) produto,                        vl_recebido credito, TO_NUMBER (NULL) debito,                        manu_cxa.desc_moeda (vl_recebido,                                             cd_moeda                                            ) desc_credito,                        NULL desc_debito,                        manu_cxa.converte_moeda_ref_sum                                                 (vl_recebido_ref,                                                  cd_moeda_ref                                                 ) credito_ref,                        TO_NUMBER (NULL) debito_ref,                        manu_cxa.desc_moeda_conv_ref                                            (vl_recebido_ref,                                             cd_moeda_ref                                            ) desc_credito_ref,                        NULL desc_debito_ref, 'C' tipo,                        TO_DATE (NULL, 'DD-MM-YY') data_fim_pag, \t\t\t\t\t\t ds_referencia nr_cheque,  \t\t\t\t\t DECODE(DT_ANULACAO, null, 'N', 'S') CD_ANULADO                   FROM recebimentos                  WHERE nr_conta = ?  AND (CD_TIPPAG <> 5 OR (CD_TIPPAG = 5 AND (ITEM_CONTA IS NULL AND ITEM_DEVOLVIDO IS NULL)))                 UNION                 SELECT vw.nr_conta conta, vw.item_conta item,                        dt_vencimento DATA, NULL cd_impresso, ds_item produto,                        TO_NUMBER (NULL) credito, total debito,                        NULL desc_credito,                        manu_cxa.desc_moeda (total, cd_moeda) desc_debito,                        TO_NUMBER (NULL) credito_ref,                        manu_cxa.converte_moeda_ref_sum (total,                                                         cd_moeda                                                        ) debito_ref,                        NULL desc_credito_ref,                        manu_cxa.desc_moeda_conv_ref (total,                                                      cd_moeda                                                     ) desc_debito_ref,                        'D' tipo,                        manu_cxa.data_extracto (nr_conta,                                                item_conta                                               ) data_fim_pag, \t\t\t\t\t\t' ' nr_cheque, CD_ANULADO                   FROM vwitemscc vw                  WHERE nr_conta = ? AND ( CD_TIPO_ITEM IN('E','M','D','J') OR (CD_TIPO_ITEM = 'P' AND ITEM_ACERTO IS NULL)) ) vwext) ";

	/**
	 * Matches a cheque reference anywhere in nr_cheque, ignoring case, and keeps only 'C' rows,
	 * since 'D' rows carry a blank nr_cheque.
	 */
	private static final String Q_WHERE_CHEQUE = " and upper(nr_cheque) like upper(?) and tipo = 'C' ";
	/**
	 * Both date bounds are inclusive and compare against the derived date column.
	 */
	private static final String Q_WHERE_DATMAX = " and data <= ? ";
	private static final String Q_WHERE_DATMIN = " and data >= ? ";
	/**
	 * Case-insensitive substring match on the description; the caller's text is wrapped in %
	 * before binding.
	 */
	private static final String Q_WHERE_DES = " and upper(produto) like upper(?) ";
	/**
	 * Takes two placeholders bound to the same value, so a row matches if either its credit or its
	 * debit, passed through desc_moeda_ref, equals the value passed through it.
	 */
	private static final String Q_WHERE_VALOR= " and (cxa.p_manu_cxa.desc_moeda_ref(credito_ref) = cxa.p_manu_cxa.desc_moeda_ref(?) or cxa.p_manu_cxa.desc_moeda_ref(debito_ref) = cxa.p_manu_cxa.desc_moeda_ref(?)) ";
	
	

	//**************************DAO METHODS**********************************************

	@Override
	public long countMovimentos(Long codConta, String descricao, Date dataMin,
			Date dataMax, Double valor, String nrCheque) throws SQLException {

		long res = 0;


		Connection conn = null;
		PreparedStatement prepStat = null;		    	
		// The count wraps the whole search as a subquery; the filters must still go inside it,
		// which is why the closing parenthesis is appended only after them.
		StringBuffer query = new StringBuffer(Q_COUNT_ALL+Q_FIND_ALL);

		try {

			// Filters are all ANDed, so a neutral "WHERE 1=1" lets each fragment start with "and";
			// it is added only when at least one filter is set.
			if (descricao != null || dataMin != null || dataMax != null || valor != null || nrCheque != null){
				query.append("WHERE 1=1");
			}

			// Append order here must equal bind order below; reordering either side shifts every
			// later placeholder.
			if (descricao != null) query.append(Q_WHERE_DES);
			if (dataMin != null) query.append(Q_WHERE_DATMIN);
			if (dataMax != null) query.append(Q_WHERE_DATMAX);
			if (valor != null) query.append(Q_WHERE_VALOR);
			if (nrCheque != null) query.append(Q_WHERE_CHEQUE);


			query.append(")");

			conn =  SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(query.toString());

			// Positions 1 and 2 are the two "nr_conta = ?" in the union; codConta is unboxed, so
			// it must not be null. Example: descricao "agua" and valor 10.0 give 3 = "%agua%", 4
			// and 5 = 10.0.
			int pos = 1;
			prepStat.setLong(pos++//1
					, codConta);
			prepStat.setLong(pos++//2
					, codConta);
			if (descricao != null){
				prepStat.setString(pos++
						, "%"+descricao+"%");
			}
			if (dataMin != null){
				// The java.util.Date is converted through its millisecond value into java.sql.Date
				// for binding.
				prepStat.setDate(pos++, new java.sql.Date(dataMin.getTime()));
			}
			if (dataMax != null){
				prepStat.setDate(pos++, new java.sql.Date(dataMax.getTime()));
			}
			if (valor != null){
				// Bound twice, once for the credit comparison and once for the debit one.
				prepStat.setDouble(pos++, valor);
				prepStat.setDouble(pos++, valor);
			}
			if (nrCheque != null){
				prepStat.setString(pos++, "%"+nrCheque+"%");
			}


			ResultSet resSet = prepStat.executeQuery();

			if (resSet.next()){
				res = resSet.getLong(1);
			}
		}
		finally{
			// Close errors are swallowed so that an exception from the query itself reaches the
			// caller.
			try{if (prepStat != null){prepStat.close();}}catch (Throwable t){}
			try{if (conn != null) {conn.close();}}catch (Throwable t){}
		}

		return res;
	}

	@Override
	public ArrayList<MovimentoData> getMovimentos(Long codConta,
			String descricao, Date dataMin, Date dataMax, Double valor, String nrCheque,
			OrderByClause orderBy) throws SQLException {

		ArrayList<MovimentoData> res =null;

		Connection conn = null;
		PreparedStatement prepStat = null;		    	
		StringBuffer query = new StringBuffer(Q_FIND_ALL);

		try {

			// Same clause building as countMovimentos, without the count wrapper or its closing
			// parenthesis.
			if (descricao != null || dataMin != null || dataMax != null || valor != null || nrCheque != null){
				query.append("WHERE 1=1");
			}

			if (descricao != null) query.append(Q_WHERE_DES);
			if (dataMin != null) query.append(Q_WHERE_DATMIN);
			if (dataMax != null) query.append(Q_WHERE_DATMAX);
			if (valor != null) query.append(Q_WHERE_VALOR);
			if (nrCheque != null) query.append(Q_WHERE_CHEQUE);

			conn =  SigesNetDataUtil.getSigesConnection();

			// With an order clause the final text comes from orderBy.prepareQuery applied to the
			// filtered query; without one, rows come in whatever order the database returns.
			if (orderBy!= null){
				prepStat = conn.prepareStatement(orderBy.prepareQuery(query.toString()));
			}else{
				prepStat = conn.prepareStatement(query.toString());
			}

			// Binding follows the same order as in countMovimentos, so the two methods must change
			// together.
			int pos = 1;
			prepStat.setLong(pos++//1
					, codConta);
			prepStat.setLong(pos++//2
					, codConta);
			if (descricao != null){
				prepStat.setString(pos++
						, "%"+descricao+"%");
			}
			if (dataMin != null){
				prepStat.setDate(pos++, new java.sql.Date(dataMin.getTime()));
			}
			if (dataMax != null){
				prepStat.setDate(pos++, new java.sql.Date(dataMax.getTime()));
			}
			if (valor != null){
				prepStat.setDouble(pos++, valor);
				prepStat.setDouble(pos++, valor);
			}
			if (nrCheque != null){
				prepStat.setString(pos++, "%"+nrCheque+"%");
			}


			ResultSet resSet = prepStat.executeQuery();
			// Rows become MovimentoData through the inherited curListRowsData, using the column
			// aliases from ExtractoHome.
			res = curListRowsData(resSet,DATA_OBJECT_CLASS);
		}
		finally{
			try{if (prepStat != null){prepStat.close();}}catch (Throwable t){}
			try{if (conn != null) {conn.close();}}catch (Throwable t){}
		}

		return res;
	
	
	}


}
