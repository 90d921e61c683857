/*
 * Calls the revision-request list and count queries on the shared PedidosRevisaoOracleHome
 * instance. Every date argument is the same timestamp, which setUp builds before the base-class
 * setup runs. Nothing is asserted, so each test passes unless its call throws.
 */
package model.test.cse;

import java.sql.SQLException;
import java.sql.Timestamp;

import model.cse.dao.PedidosRevisaoOracleHome;
import model.test.AbstractTest;

import util.dateutils.DateConverter;

public class PedidosRevisaoOracleTest extends AbstractTest
{
	/**
	 * Stays null until setUp runs, so each test depends on setUp running first.
	 */
	private Timestamp dummyTimeStamp = null;
	
	@Override
	protected void setUp() throws Exception {
		this.dummyTimeStamp = DateConverter.stringToTimestamp("2-2-2002", "dd-MM-yyyy");
		
		super.setUp();
	}
	
	public void testfindAllPedidosRevisao() throws SQLException {
		PedidosRevisaoOracleHome.getHome().findAllPedidosRevisao(Integer.valueOf(1), this.dummyTimeStamp , this.dummyTimeStamp, Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), this.dummyTimeStamp,Long.valueOf(1L),"",null);
	}
	
	public void testfindAllPedidosRevisao1() throws SQLException {
		// Covers the overload that takes an extra Boolean before the final null; the test above
		// leaves it out.
		PedidosRevisaoOracleHome.getHome().findAllPedidosRevisao(Integer.valueOf(1), this.dummyTimeStamp , this.dummyTimeStamp, Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), this.dummyTimeStamp,Long.valueOf(1L),"", Boolean.valueOf(true),null);
	}
	
	public void testcountPedidosRevisao() throws SQLException {
		// The argument values match those of testfindAllPedidosRevisao1, passed as primitives and
		// literals here.
		PedidosRevisaoOracleHome.getHome().countPedidosRevisao(1, this.dummyTimeStamp, this.dummyTimeStamp, 1,1,1, this.dummyTimeStamp,1L,"",true,null);
	}
	
}
