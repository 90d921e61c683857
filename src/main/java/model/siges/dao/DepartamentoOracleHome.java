/*
 * Reads department rows from Oracle tables over JDBC and maps them into DepartamentoData objects,
 * optionally joining each department to its institutions through an association table. The count
 * and list queries are built from the same shared SQL fragments. The institution filter is
 * appended before the description filter, and parameters are bound in that same order. One
 * instance is built in the static block and returned by getHome. Each query opens its own
 * connection and closes the statement and connection in finally, ignoring any error raised while
 * closing.
 */
package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OracleUtilDBFunctions;
import util.sql.OrderByClause;
import util.sql.UtilDBFunctions;

public class DepartamentoOracleHome extends DepartamentoHome {

	/**
	 * Declared before WHERE_DS_DEPART because static fields initialise in text order, so dbUtil
	 * must exist when that clause is built.
	 */
	private static UtilDBFunctions dbUtil = OracleUtilDBFunctions.getInstance();
	
	/**
	 * Joins departments to institutions through the association table and keeps only public
	 * departments (CD_PUBLICO 'S') and institutions whose flag is 'S' or null.
	 */
	private static final String FROM_WHERE_DEPART_ASSOC_INSTITUIC_BASE = 
		" from siges.t_tbdepart d, siges.t_tbinstituic i , SIGES.T_ASSOC_DEPART_INST diassoc\n" + 
		"  where i.cd_instituic = diassoc.cd_instituic\n" + 
		"and   d.cd_depart = diassoc.cd_depart  AND d.CD_PUBLICO='S' AND NVL(I.CD_PUBLICO,'S') ='S' ";

	private static final String FROM_WHERE_DEPART_BASE = " from siges.t_tbdepart d where d.CD_PUBLICO='S' ";
	
	private static DepartamentoOracleHome instance = null;
	
	/**
	 * CdDepartForm is the alias of ds_depart, so the default order is by description, not by code.
	 */
	private static final String ORDERBY_CODDEPART = " order by CdDepartForm";
	
	/**
	 * Opens a subquery that countDepartByFilters closes with ")" after the filters are appended.
	 */
	private static final String Q_COUNT = " select count(*) from ( ";
	
	private static final String Q_FIELDS_DEPART = " select d.cd_depart as CdDepart, d.ds_depart as CdDepartForm";
	
	private static final String Q_FIELDS_INSTITUIC = " ,i.cd_instituic as CdInstituicao ,i.ds_instituic as DsInstituicao";

	private static final String Q_FIND_BASE = Q_FIELDS_DEPART + Q_FIELDS_INSTITUIC + FROM_WHERE_DEPART_ASSOC_INSTITUIC_BASE;
	
	private static final String WHERE_CD_DEPART = " and d.cd_depart = ? ";
	
	/**
	 * Built once from dbUtil; the methods bind exactly one string parameter for it.
	 */
	private static final String WHERE_DS_DEPART = " and " + dbUtil.ignoreAcentsQuery("d.ds_depart");
	
	/**
	 * Rows whose institution code is null are kept alongside the chosen institution.
	 */
	private static final String WHERE_INTITUIC = " and (i.cd_instituic = ? or i.cd_instituic is null) ";
	
	static {
		instance = new DepartamentoOracleHome();
	}
	
	public synchronized static DepartamentoOracleHome getHome() {
		return instance;
	}
	
	/**
	 * A null cdInst drops the join entirely, and a null or empty dsDepart adds no description
	 * filter, so with both absent this counts every public department.
	 */
	public long countDepartByFilters(Integer cdInst, String dsDepart) throws SQLException {
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			StringBuffer query = new StringBuffer(Q_COUNT + Q_FIELDS_DEPART);
			if(cdInst != null) {
				query.append(Q_FIELDS_INSTITUIC + FROM_WHERE_DEPART_ASSOC_INSTITUIC_BASE);
			}
			else {
				query.append(FROM_WHERE_DEPART_BASE);
			}
		
			if(cdInst != null) {
				query.append(WHERE_INTITUIC);
			}
			if(dsDepart != null && !dsDepart.equals("")) {
				query.append(WHERE_DS_DEPART);
			}
			query.append(")");
			prepStat = conn.prepareStatement(query.toString());
			// Indexes follow the append order: with both filters set, cdInst binds to 1 and
			// dsDepart to 2; with only dsDepart set, it binds to 1.
			int i = 1;
			if(cdInst != null) {
				prepStat.setInt(i++, cdInst);
			}
			if(dsDepart != null && !dsDepart.equals("")) {
				prepStat.setString(i++, dsDepart);
			}
			ResultSet resSet = prepStat.executeQuery();
			// If no row comes back, res stays 0.
			if(resSet.next()) {
				res = resSet.getLong(1);
			}
		}
		finally {
			try {
				if(prepStat != null) {
					prepStat.close();
				}
			}
			catch(Throwable t) {}
			
			try {
				if(conn != null) {
					conn.close();
				}
			}
			catch(Throwable t) {}
		}
		return res;
	}

	public ArrayList<DepartamentoData> findAll() throws SQLException {
		return processQueryOfDepartamentos(null, null, null);
	}

	/**
	 * Queries the department table alone, so the result carries no institution fields. A null
	 * departId throws NullPointerException when it is unboxed for setInt, and an unmatched id
	 * returns null.
	 */
	public DepartamentoData findById(Integer departId) throws SQLException {
		DepartamentoData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIELDS_DEPART + FROM_WHERE_DEPART_BASE + WHERE_CD_DEPART);
			prepStat.setInt(1, departId);
			ResultSet resSet = prepStat.executeQuery();
			if(resSet.next()) {
				res = (DepartamentoData)curRowData(resSet, DATA_OBJECT_CLASS);
			}
		}
		finally {
			try {
				if(prepStat != null) {
					prepStat.close();
				}
			}
			catch(Throwable t) {}
			
			try {
				if(conn != null) {
					conn.close();
				}
			}
			catch(Throwable t) {}
		}
		return res;
	}

	public ArrayList<DepartamentoData> findByInstituic(Integer cdInst) throws SQLException {
		return processQueryOfDepartamentos(cdInst, null, null);
	}

	public ArrayList<DepartamentoData> findDepartByFilters(Integer cdInst,
			String dsDepart, OrderByClause orderBy) throws SQLException {
		return processQueryOfDepartamentos(cdInst, dsDepart, orderBy);
	}
	
	
	/**
	 * Shared by findAll (no filters), findByInstituic and findDepartByFilters; the WHERE and bind
	 * logic mirrors countDepartByFilters.
	 */
	private ArrayList<DepartamentoData> processQueryOfDepartamentos(Integer cdInst, String dsDepart, OrderByClause orderBy) throws SQLException {
		ArrayList<DepartamentoData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			StringBuffer queryStr = new StringBuffer(Q_FIELDS_DEPART);
			if(cdInst != null) {
				queryStr.append(Q_FIELDS_INSTITUIC + FROM_WHERE_DEPART_ASSOC_INSTITUIC_BASE); 
			}
			else {
				queryStr.append(FROM_WHERE_DEPART_BASE);
			}
			
			if(cdInst != null) {
				queryStr.append(WHERE_INTITUIC);
			}
			if(dsDepart != null && !dsDepart.equals("")) {
				queryStr.append(WHERE_DS_DEPART);
			}
			
			String queryAux = queryStr.toString();
			// A supplied OrderByClause rewrites the whole query text; otherwise the default
			// description order is appended.
			if(orderBy != null) {
				queryAux = orderBy.prepareQuery(queryStr.toString());
			}
			else {
				queryAux += ORDERBY_CODDEPART;
			}
			prepStat = conn.prepareStatement(queryAux);
					
			int i = 1;
			if(cdInst != null) {
				prepStat.setInt(i++, cdInst);
			}
			if(dsDepart != null && !dsDepart.equals("")) {
				prepStat.setString(i++, dsDepart);
			}
			ResultSet resSet = prepStat.executeQuery();
			// The list is filled by the inherited curListRowsData using DATA_OBJECT_CLASS.
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		}
		finally {
			try {
				if(prepStat != null) {
					prepStat.close();
				}
			}
			catch(Throwable t) {}
			
			try {
				if(conn != null) {
					conn.close();
				}
			}
			catch(Throwable t) {}
		}
		return res;		
	}
}
