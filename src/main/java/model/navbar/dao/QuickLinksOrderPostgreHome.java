/*
 * Maintains an ordered list of quick links per service config in navbar.quicklinksorder, where
 * each row places one quick link, identified by its own service config and quick link id, at a
 * numeric position within an owning service config. Reads return rows mapped into
 * QuickLinksOrderData, while the write methods insert a row, exchange two positions, delete a link
 * and close the gap it leaves. Every method opens and closes its own connection, so a multi-step
 * change runs as separate calls, and updatePositionAfter has to run while the link's row still
 * exists, before delete.
 */
package model.navbar.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

public class QuickLinksOrderPostgreHome extends QuickLinksOrderHome {

	// Q_ = Query  ///// A_ = All
	private final String A_SELECT_ALL = "select serviceconfigid as ServiceConfigId, " +
										"quicklinkserviceconfigid as QuickLinkServiceConfigId, " +
										"quicklinkid as QuickLinkId, " +
			                			"position as Position " +
	                					"from navbar.quicklinksorder";

	private final String Q_FIND_BY_PRIMARY_KEY = "select serviceconfigid as ServiceConfigId, " +
			 				 					 "quicklinkserviceconfigid as QuickLinkServiceConfigId, " +
			 				 					 "quicklinkid as QuickLinkId, " +
			 				 					 "position as Position " +
			 				 					 "from navbar.quicklinksorder " +
			 				 					 "where serviceconfigid = ? and quicklinkserviceconfigid=? and quicklinkid=? ";
		
	private final String Q_FIND_BY_SERVICECONFIG = "select serviceconfigid as ServiceConfigId, " +
	 											   "quicklinkserviceconfigid as QuickLinkServiceConfigId, " +
	 											   "quicklinkid as QuickLinkId, " +
	 											   "position as Position " +
			   									   "from navbar.quicklinksorder " +
			   									   "where serviceconfigid = ? " +
			   									   "order by position ";
	
	/**
	 * Lowers by one the position of every row whose position is greater than the given link's
	 * position in that row's own service config, which the correlated subquery matches. Example:
	 * positions 1,2,3,4 with the link at 2 become 1,2,2,3, and deleting the link then leaves
	 * 1,2,3. Where the link is absent from a config the subquery yields nothing, the comparison is
	 * not true, and rows there stay as they are.
	 */
	private final String Q_MOVE_ITENS_UP = " update navbar.quicklinksorder " +
			  "set position=position-1 " +
			  "where position > ( select position from navbar.quicklinksorder qlo where qlo.serviceconfigid = navbar.quicklinksorder.serviceconfigid and qlo.quicklinkserviceconfigid = ? and qlo.quicklinkid = ? group by qlo.serviceconfigid, position) ";
	
	private final String Q_INSERT = " insert into navbar.quicklinksorder (serviceconfigid, quicklinkserviceconfigid, quicklinkid, position) values (?,?,?,?) ";
	/**
	 * Filters only on the quick link's own config and id, not on the owning serviceconfigid, so
	 * the link is removed from every config's order list at once.
	 */
	private final String Q_DELETE = " delete from navbar.quicklinksorder " +
									"where quicklinkserviceconfigid = ? and quicklinkid = ? ";

	
	
	private final String Q_MAX_POSITION = "select max(position) from navbar.quicklinksorder where serviceconfigid = ? ";

	private static QuickLinksOrderPostgreHome instance = null;

	static {
		// The instance is created eagerly when the class loads, so getHome needs no locking.
		instance = new QuickLinksOrderPostgreHome();
	}

	
	public static QuickLinksOrderPostgreHome getHome() {
		return instance;
	}

	@Override
	public void create(Short serviceConfigId, Short quickLinkserviceConfig, Short quickLinkId, Short position) throws SQLException {
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try{
			
			conn = DataUtil.getRepositoryConnection();
			
			String query = Q_INSERT;
			prepStat= conn.prepareStatement(query);
				
			// Each Short is unboxed when bound, here and in the other methods, so a null argument
			// throws NullPointerException before the statement executes.
			prepStat.setShort(1, serviceConfigId);
			prepStat.setShort(2, quickLinkserviceConfig);
			prepStat.setShort(3, quickLinkId);
			prepStat.setShort(4, position);
			
			prepStat.execute();
		
		} finally {
			try {
				if (prepStat != null) prepStat.close();
			} catch (Throwable t) {; }
			
			try {
				if (conn != null) conn.close();
			} catch (Throwable t) {; }
		}	
		
	}


	@Override
	public void delete(Short quickLinkserviceConfig, Short quickLinkId) throws SQLException {
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			
			conn = DataUtil.getRepositoryConnection();
			
			prepStat = conn.prepareStatement(Q_DELETE);
			
			// The Short values are widened to int for binding, which leaves them unchanged.
			prepStat.setInt(1, quickLinkserviceConfig);
			prepStat.setInt(2, quickLinkId);
			
			prepStat.execute();
		
		} finally {
			
			try {
				if (prepStat != null) prepStat.close();
			} catch (Throwable t) {; }
			
			try {
				if (conn != null) conn.close();
			} catch (Throwable t) {; }
		}
	}


	@Override
	public QuickLinksOrderData findByPrimaryKey(Short serviceConfigId, Short quickLinkserviceConfig, Short quickLinkId) throws SQLException {
		QuickLinksOrderData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try{
			
			conn = DataUtil.getRepositoryConnection();
			String query = Q_FIND_BY_PRIMARY_KEY;
			prepStat= conn.prepareStatement(query);
			
			prepStat.setShort(1, serviceConfigId);
			prepStat.setShort(2, quickLinkserviceConfig);
			prepStat.setShort(3, quickLinkId);
		
			ResultSet resSet = prepStat.executeQuery();
			
			if (resSet.next()) {
				// curRowData maps the current row; res stays null when no row has this three-part
				// key.
				res = (QuickLinksOrderData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
			
		} finally {
			try {
				if (prepStat != null) prepStat.close();
			} catch (Throwable t) {; }
			
			try {
				if (conn != null) conn.close();
			} catch (Throwable t) {; }
		}
		
		return res;
	}


	@Override
	public ArrayList<QuickLinksOrderData> findByServiceConfigId(Short serviceConfigId) throws SQLException {
		
		ArrayList<QuickLinksOrderData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try{
			
			conn = DataUtil.getRepositoryConnection();
			String query = Q_FIND_BY_SERVICECONFIG;
			prepStat= conn.prepareStatement(query);
			
			prepStat.setShort(1, serviceConfigId);
			
			ResultSet resSet = prepStat.executeQuery();
			
			// Rows come back sorted by position, so list index follows position order.
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
			
		} finally {
			
			try {
				if (prepStat != null) prepStat.close();
			} catch (Throwable t) {; }
			
			try {
				if (conn != null) conn.close();
			} catch (Throwable t) {; }
		}
		
		return res;
		
	}


	@Override
	public Short findLastPosition(Short serviceConfigId) throws SQLException {
		
		Short res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try{
			
			conn = DataUtil.getRepositoryConnection();
			String query = Q_MAX_POSITION;
			prepStat= conn.prepareStatement(query);
			
			prepStat.setShort(1, serviceConfigId);
		
			ResultSet resSet = prepStat.executeQuery();
			
			if (resSet.next()) {
				// max(position) always yields one row; for a config with no rows it is SQL NULL,
				// which getShort reports as 0, so an empty config gives 0 rather than null.
				res = resSet.getShort(1);
			}
			
		} finally {
			
			try {
				if (prepStat != null) prepStat.close();
			} catch (Throwable t) {; }
			
			try {
				if (conn != null) conn.close();
			} catch (Throwable t) {; }
		}
		
		return res;
		
		
	}


	@Override
	public void moveQuickLink(Short serviceConfigId, Short quickLinkServiceConfig,
			Short quickLinkId, Short oriPosition, Short destPosition) throws SQLException {
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		// Together the two updates exchange positions: first the row currently at destPosition
		// takes oriPosition, then the moved link takes destPosition. Example: moving a link from 2
		// to 4 sets the row at 4 to 2, then the link to 4. The order matters, since updating the
		// link first would make the position-based update match the link itself as well.
		String Q_UPDATE_DEST_POSITION = "update navbar.quicklinksorder set position = ? where serviceconfigid = ? and position = ? " ;
		
		String Q_UPDATE_ORI_POSITION = "update navbar.quicklinksorder set position = ? where serviceconfigid = ? and quicklinkserviceconfigid = ? and quicklinkid = ?";
		
		try{
			
			conn = DataUtil.getRepositoryConnection();
			
			prepStat= conn.prepareStatement(Q_UPDATE_DEST_POSITION);
			
			// oriPosition comes from the caller and is not read from the table; it needs to be the
			// link's current position, or two rows can end up sharing one position. If no row sits
			// at destPosition, this update changes nothing.
			prepStat.setShort(1, oriPosition);
			prepStat.setShort(2, serviceConfigId);
			prepStat.setShort(3, destPosition);
		
			prepStat.execute();
			
			// Closed before the variable is reassigned, because the finally block only closes the
			// statement held at the end.
			prepStat.close();
			prepStat = conn.prepareStatement(Q_UPDATE_ORI_POSITION);
			
			prepStat.setShort(1, destPosition);
			prepStat.setShort(2, serviceConfigId);
			prepStat.setShort(3, quickLinkServiceConfig);
			prepStat.setShort(4, quickLinkId);
			
			prepStat.execute();
			
		} finally {
			try {
				if (prepStat != null) prepStat.close();
			} catch (Throwable t) {; }
			
			try {
				if (conn != null) conn.close();
			} catch (Throwable t) {; }
		}

	}

	@Override
	public void updatePositionAfter(Short quickLinkserviceConfig, Short quickLinkId) throws SQLException {
		
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try{
			
			conn = DataUtil.getRepositoryConnection();
			
			String query = Q_MOVE_ITENS_UP;
			prepStat= conn.prepareStatement(query);
			
			// Binds the link's own config and id into the subquery; the outer update has no other
			// filter, so the shift applies in each config that holds the link.
			prepStat.setInt(1, quickLinkserviceConfig);
			prepStat.setInt(2, quickLinkId);
			
			prepStat.execute();
			
		} finally {
			try {
				if (prepStat != null) prepStat.close();
			} catch (Throwable t) {; }
			
			try {
				if (conn != null) conn.close();
			} catch (Throwable t) {; }
		}
		
	}

}
