package model.navbar.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import model.dao.DataUtil;

/**
 * Data access for navbar.quicklinks on PostgreSQL. Each method opens its own repository connection
 * and closes the statement and connection in finally. Close errors are swallowed there, so they
 * never replace the exception that ended the try block.
 */
public class QuickLinksPostgreHome extends QuickLinksHome {

  /**
   * Created eagerly when the class loads, so getHome never returns null and synchronized only
   * serializes the read.
   */
  private static QuickLinksPostgreHome instance = new QuickLinksPostgreHome ();
  
  public static synchronized QuickLinksPostgreHome getHome () {
    return instance;
  }
  
  /**
   * Copies every column except the two key columns, which come from the first two parameters.
   * Inserts nothing if the old key matches no row.
   */
  private static final String Q_CLONE_QUICK_LINK =  
      "insert into navbar.quicklinks("
      + "serviceconfigid,quicklinkid,type,createdby,createdon,lastmodifiedby,"
      + "lastmodifiedon,public) "
        + "select ?/*new serviceconfid*/, ?/*new quicklinkid*/, "
        + "type,createdby,createdon,lastmodifiedby,lastmodifiedon,public "
          + "from navbar.quicklinks "
          + "where serviceconfigid = ?/*old serviceconfid*/ and quicklinkid = ?/*old quicklinkid*/";
            
  
  private static final String Q_DELETE = 
      "delete from navbar.quicklinks where serviceconfigid = ? and quicklinkid = ?";

  /**
   * Removes the old link's entries from every menu except the target config's own menu.
   */
  private static final String Q_DELETE_DEPRECATED_QLINK_ORDER = 
      "/* apagar o link qual mas não do menu actual*/ "
        + "delete from navbar.quicklinksorder where serviceconfigid != ? /*old value*/ and "
    + "quicklinkserviceconfigid = ? /*old value */ and quicklinkid = ? /*old value */";
  private static final String Q_DELETE_OLD_QLINK = "delete from navbar.quicklinks where serviceconfigid =  ?/*old value*/ and quicklinkid = ?/*old value*/";

  private static final String Q_FIND_BY_SERVICE = 
      "select ql.serviceconfigid as ServiceConfigId, ql.quicklinkid as QuickLinkId, ql.type as Type, "
    + "ql.createdby as CreatedBy, ql.createdon as CreatedOn, ql.lastmodifiedby as LastModifiedBy, "
    + "ql.lastmodifiedon as LastModifiedOn, ql.public as Public "
      + "from navbar.quicklinks ql, navbar.quicklinksorder qlo where qlo.serviceconfigid = ? "
      + "and ql.serviceconfigid = qlo.quicklinkserviceconfigid and ql.quicklinkid = qlo.quicklinkid"
      + "\torder by qlo.position";

  private static final String Q_INSERT_NEW = 
      "insert into navbar.quicklinks(serviceconfigid,quicklinkid, type,createdby,createdon,lastmodifiedby,lastmodifiedon,public) "
      + "values(?,?,?,?,?,?,?,?)";  
  
  /**
   * max over no rows is NULL, which getInt reads as 0, so a config's first link gets id 0. With
   * ids 0 to 4 present it returns 5.
   */
  private static final String Q_NEXT_ID = "select max(quicklinkid) + 1 from navbar.quicklinks where serviceconfigid = ?";
  
  private static final String Q_REASSIGN_QL_ATTRIBUTES = 
          "update navbar.quicklinkattributes set serviceconfigid=?/*new value*/, quicklinkid=?/*new value*/ "
        + "where serviceconfigid =  ?/*old value*/ and quicklinkid = ?/*old value*/";
  /**
   * Only the link reference moves. The row's own serviceconfigid, the menu it belongs to, stays
   * unchanged.
   */
  private static final String Q_REASSIGN_QL_ORDER = 
          "/*Actualiza a definição do link (a indicação do menu mantem-se)*/ "
          + "update navbar.quicklinksorder set quicklinkserviceconfigid=?/*new value*/, quicklinkid=?/*new value*/ "
        + "where quicklinkserviceconfigid =  ?/*old value*/ and quicklinkid = ?/*old value*/";
  
  private static final String Q_REASSIGN_QL_TRANSLATIONS =
          "update navbar.quicklinktranslations set serviceconfigid=?/*new value*/, quicklinkid=?/*new value*/ "
        + "where serviceconfigid =  ?/*old value*/ and quicklinkid = ?/*old value*/";

  private static final String Q_SELECT_ALL = 
      "select serviceconfigid as ServiceConfigId, quicklinkid as QuickLinkId, type as Type, "
    + "createdby as CreatedBy, createdon as CreatedOn, lastmodifiedby as LastModifiedBy, lastmodifiedon as LastModifiedOn, "
    + "public as Public "
      + "from navbar.quicklinks";
  
  private static final String Q_SELECT_BY_PRIMARY_KEY =
      "select serviceconfigid as ServiceConfigId, quicklinkid as QuickLinkId, type as Type, "
    + "createdby as CreatedBy, createdon as CreatedOn, lastmodifiedby as LastModifiedBy, lastmodifiedon as LastModifiedOn, "
    + "public as Public "
      + "from navbar.quicklinks where serviceconfigid = ? and  quicklinkid = ?";
  
  /**
   * ${SERV_CONF_IN} is replaced by one ? per id before preparing the statement.
   */
  private static final String Q_SERV_CONF_IN =
      "select serviceconfigid as ServiceConfigId, quicklinkid as QuickLinkId, type as Type, "
    + "createdby as CreatedBy, createdon as CreatedOn, lastmodifiedby as LastModifiedBy, "
    + "lastmodifiedon as LastModifiedOn, public as Public "
      + "from navbar.quicklinks where serviceconfigid in (${SERV_CONF_IN})";
  
  private static final String Q_UPDATE = 
      "update navbar.quicklinks set type = ?, lastmodifiedby = ?, lastmodifiedon = ?, public = ? where "
      + "serviceconfigid = ? and quicklinkid = ?";

  /**
   * Closes the gap in every menu other than the target one. Entries after the removed link move up
   * by one, e.g. when the link sat at 3, positions 4 and 5 become 3 and 4.
   */
  private static final String Q_UPDATE_POSITIONS_QLINK_ORDER =
      "/* Actualização das posições */ "
        + "update navbar.quicklinksorder  set position=navbar.quicklinksorder.position-1 from "
        + "(select * from navbar.quicklinksorder where serviceconfigid !=?/*new value*/ and quicklinkserviceconfigid = ? /* old value */ and quicklinkid = ? /* old value */) "
    + "qloTemp where navbar.quicklinksorder.serviceconfigid = qloTemp.serviceconfigid and navbar.quicklinksorder.position > qloTemp.position ";

  /** Deletes a Quick Link.
   * 
   * @param serviceConfigId Service Config Id.
   * @param quickLinkId ID of the Quick Link to be deleted.
   */
  
  public void deleteQuickLink(int serviceConfigId, int quickLinkId) throws SQLException {
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(Q_DELETE);
      prepStat.setInt(1, serviceConfigId);
      prepStat.setLong(2, quickLinkId);
      prepStat.execute();
    } finally {
      try { if(prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try { if(conn!=null) conn.close(); } catch (Throwable t) {}
    }
  }

  /** Searches the navbar.quicklinks table by service configuration identifier
   * 
   * @param serviceConfigId Service Config Id
   * @return A list of QuickLinksData objects in table QuickLinks, each of which is uniquely identified by SERVCONF_ID, QUICKLINKS_ID.
   * The list will be empty if no service configurations are found.
   */
  public ArrayList<QuickLinksData> findByConfig(int serviceConfigId) throws SQLException {
    // Returns the links placed in the menu of serviceConfigId, in menu position order. A link may
    // be defined under another config, through quicklinkserviceconfigid. Links with no order row
    // in that menu are left out.
    ArrayList<QuickLinksData> res = new ArrayList<QuickLinksData> ();
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(Q_FIND_BY_SERVICE);
      prepStat.setInt(1, serviceConfigId);
      ResultSet resSet = prepStat.executeQuery();
      res = curListRowsData(resSet, DATA_OBJECT_CLASS);
    } finally {
      try { if(prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try { if(conn!=null) conn.close(); } catch (Throwable t) {}
    }
    return res;
  }
  
  /** Searches for a Quick Link by primary key in table navbar.quicklinks.
   * 
   * @param serviceConfigId Service Config Id
   * @param quickLinkId Quick Link ID
   * @return The object whose primary key corresponds to the unique and valid value, and null
   * otherwise.
   */
  public QuickLinksData findByPrimaryKey(int serviceConfigId, int quickLinkId) throws SQLException {
    // Only the first matching row is read.
    QuickLinksData res = null;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(Q_SELECT_BY_PRIMARY_KEY);
      prepStat.setInt(1, serviceConfigId);
      prepStat.setInt(2, quickLinkId);
      ResultSet resSet = prepStat.executeQuery();
      if (resSet.next()){
        res = (QuickLinksData)curRowData(resSet, DATA_OBJECT_CLASS);
      }
    } finally {
      try { if(prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try { if(conn!=null) conn.close(); } catch (Throwable t) {}
    }
    return res;
  }
  
  /**
   * Takes a comma-separated list of ids and skips blank tokens, e.g. "4, 7,,9" binds 4, 7 and 9
   * into "in (?,?,?)". A non-numeric token throws NumberFormatException before any query runs.
   * Results are keyed as serviceConfigId-quickLinkId, e.g. "4-12", and a repeated key keeps the
   * last row.
   */
  public HashMap<String, QuickLinksData> findByServiceConfigsIn(String quickLinksIn) throws SQLException {
    HashMap<String, QuickLinksData> res = new HashMap<String, QuickLinksData>();
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      String regExp = "\\$\\{SERV_CONF_IN\\}";
      ArrayList<Integer> serviceConfigIds = new ArrayList<Integer>();
      for (String token : quickLinksIn.split(",")) {
        String value = token.trim();
        if (value.length() > 0) {
          serviceConfigIds.add(Integer.valueOf(value));
        }
      }
      if (serviceConfigIds.isEmpty()) {
        return res;
      }
      StringBuilder placeholders = new StringBuilder();
      for (int i = 0; i < serviceConfigIds.size(); i++) {
        if (i > 0) {
          placeholders.append(",");
        }
        placeholders.append("?");
      }
      // The replacement holds only ? and commas, so it needs none of the escaping replaceAll
      // demands for $ and backslash. The ids themselves go in only as bound values.
      prepStat = conn.prepareStatement(Q_SERV_CONF_IN.replaceAll(regExp, placeholders.toString()));
      for (int i = 0; i < serviceConfigIds.size(); i++) {
        prepStat.setInt(i + 1, serviceConfigIds.get(i));
      }
      ResultSet resSet = prepStat.executeQuery();
      while (resSet.next()){
        QuickLinksData quickLinksData = new QuickLinksData();
        quickLinksData.setServiceConfigId(resSet.getString("ServiceConfigId"));
        quickLinksData.setQuickLinkId(resSet.getString("QuickLinkId"));
        quickLinksData.setType(resSet.getString("Type"));
        quickLinksData.setCreatedBy(resSet.getString("CreatedBy"));
        quickLinksData.setCreatedOn(resSet.getString("CreatedOn"));
        quickLinksData.setLastModifiedBy(resSet.getString("LastModifiedBy"));
        quickLinksData.setLastModifiedOn(resSet.getString("LastModifiedOn"));
        quickLinksData.setPublic(resSet.getString("Public"));
        res.put(quickLinksData.getServiceConfigId()+"-"+quickLinksData.getQuikLinkId(), quickLinksData);
      }
    } finally {
      try { if(prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try { if(conn!=null) conn.close(); } catch (Throwable t) {}
    }
    return res;
  }

  
  
  /** Returns max id + 1
   * 
   * @return The next value for quicklinksid
   * @throws SQLException 
   */
  private int getNextID(int serviceConfigId) throws SQLException {
    // Stays 0 if the query returns no row.
    int id = 0;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(Q_NEXT_ID);
      prepStat.setInt(1, serviceConfigId);
      ResultSet resSet = prepStat.executeQuery();
      if (resSet.next()){
        id = resSet.getInt(1);
      }
    } finally {
      try { if(prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try { if(conn!=null) conn.close(); } catch (Throwable t) {}
    }
    return id;
  }
  
  /**
   * Creates a new quick link in table navbar.quicklinks
   * @param serviceConfigId Service Config Id
   * @param type Type
   * @param createdBy Who creates the Quick Link
   * @param createdOn Date the Quick Link was created
   * @param lastModifiedBy Who was the last one to modify the Quick Link
   * @param lastModifiedOn Date the Quick Link was modified
   * @param public_ Public
   * @return QuickLinksData object with the same attribute values
   */
  public synchronized QuickLinksData newQuickLink(int serviceConfigId, String type, String createdBy, Timestamp createdOn, String lastModifiedBy, Timestamp lastModifiedOn, String public_) throws SQLException {
    QuickLinksData quickLink = new QuickLinksData();
    PreparedStatement prepStat = null;
    Connection conn = null;
    // The id is read on a separate connection before the insert's own connection opens.
    int id = getNextID(serviceConfigId);
    try {
      conn = DataUtil.getRepositoryConnection();
      prepStat = conn.prepareStatement(Q_INSERT_NEW);
      
      prepStat.setInt(1, serviceConfigId);
      prepStat.setLong(2, id);
      prepStat.setString(3, type);
      prepStat.setString(4, createdBy);
      prepStat.setTimestamp(5, createdOn);
      prepStat.setString(6, lastModifiedBy);
      prepStat.setTimestamp(7, lastModifiedOn);
      prepStat.setString(8, public_);
      prepStat.execute();
      
      // The returned object is built from the arguments, not re-read. String.valueOf turns a null
      // argument into the text "null".
      quickLink.setServiceConfigId(String.valueOf(serviceConfigId));
      quickLink.setQuickLinkId(String.valueOf(id));
      quickLink.setType(String.valueOf(type));
      quickLink.setCreatedBy(String.valueOf(createdBy));
      quickLink.setLastModifiedBy(String.valueOf(lastModifiedBy));
      quickLink.setCreatedOn(String.valueOf(createdOn));
      quickLink.setLastModifiedOn(String.valueOf(lastModifiedOn));
      quickLink.setPublic(String.valueOf(public_));
    } finally {
      try { if(prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try { if(conn!=null) conn.close(); } catch (Throwable t) {}
    }
    return quickLink;
  }

  /**
   * Moves a link from serviceConfigId to newServiceConfigId under a new id. The order is fixed:
   * clone the new row, repoint attributes and translations, shift positions and drop old menu entries
   * unless toGeneric, repoint the remaining order rows, and delete the old row only once nothing
   * points at it. Returns the new row, or null if nothing was cloned.
   */
  public QuickLinksData realocateQuickLink(int serviceConfigId, int quickLinkId, int newServiceConfigId, boolean toGeneric) throws SQLException {
    QuickLinksData qLink = null;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();
      // The new id comes from the target config's max + 1, not the source's.
      int nextQuickLink =  getNextID(newServiceConfigId);
      //----------- criar o link novo
      prepStat = conn.prepareStatement(Q_CLONE_QUICK_LINK);
      prepStat.setInt(1, newServiceConfigId);
      prepStat.setInt(2 , nextQuickLink);
      prepStat.setInt(3, serviceConfigId);
      prepStat.setInt(4, quickLinkId);
      prepStat.execute();

      //---------- alterar a ligação de alguns linkattrs
      prepStat = conn.prepareStatement(Q_REASSIGN_QL_ATTRIBUTES);
      prepStat.setInt(1, newServiceConfigId);
      prepStat.setInt(2, nextQuickLink);
      prepStat.setInt(3, serviceConfigId);
      prepStat.setInt(4, quickLinkId);
      prepStat.execute();

      //---------- alterar a ligação de alguns linktraduções
      prepStat = conn.prepareStatement(Q_REASSIGN_QL_TRANSLATIONS);
      prepStat.setInt(1, newServiceConfigId);
      prepStat.setInt(2, nextQuickLink);
      prepStat.setInt(3, serviceConfigId);
      prepStat.setInt(4, quickLinkId);
      prepStat.execute();

      //---------- alterar os menus que utilizavam os linkattrs antigos para uma nova posição no respectivo menu 
      //---------- actualizar as posições
      if(!toGeneric) {
      prepStat = conn.prepareStatement(Q_UPDATE_POSITIONS_QLINK_ORDER);
      // Must run before the delete below, because its subquery reads the positions of the very
      // rows that delete removes.
      prepStat.setInt(1, newServiceConfigId);
      prepStat.setInt(2, serviceConfigId);
      prepStat.setInt(3, quickLinkId);
      prepStat.execute();
      }

      // Apagar as entradas de menu do link antigo que não pertencem à nova configuração
      if(!toGeneric) {
    	  prepStat = conn.prepareStatement(Q_DELETE_DEPRECATED_QLINK_ORDER);
          prepStat.setInt(1, newServiceConfigId);
          prepStat.setInt(2, serviceConfigId);
          prepStat.setInt(3, quickLinkId);
          prepStat.execute();       	  
      }

      // Actualização dos novos links para os menus com os linkattrs definidos nesta nova entra.
      prepStat = conn.prepareStatement(Q_REASSIGN_QL_ORDER);
      prepStat.setInt(1, newServiceConfigId);
      prepStat.setInt(2, nextQuickLink);
      prepStat.setInt(3, serviceConfigId);
      prepStat.setInt(4, quickLinkId);
      prepStat.execute();
      
      // Runs last, after attributes, translations and order rows already refer to the new key.
      prepStat = conn.prepareStatement(Q_DELETE_OLD_QLINK);
      prepStat.setInt(1, serviceConfigId);
      prepStat.setInt(2, quickLinkId);
      prepStat.execute();

      qLink = findByPrimaryKey(newServiceConfigId, nextQuickLink);

    } finally {
      try { if(prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try { if(conn!=null) conn.close(); } catch (Throwable t) {}
    }
    return qLink;
  }

  /**
   * Updates a Quick Link in table navbar.quicklinks
   * @param serviceConfigId Service Config Id
   * @param quickLinkId Quick Link ID
   * @param type Type
   * @param lastModifiedBy Who was last one to modify the Quick Link
   * @param lastModifiedOn Date and time of last modification
   * @param public_ Public
   * @throws SQLException When an SQL error occurs
   */
  
  public void updateQuickLink(int serviceConfigId, int quickLinkId, String type, String lastModifiedBy, Timestamp lastModifiedOn, String public_) throws SQLException {
    // Changes only type, modifier, timestamp and public; the creation fields and the key stay. A
    // key that matches no row changes nothing and raises no error.
    Connection conn = null;
    PreparedStatement prepStat = null;
    try {
      conn = DataUtil.getRepositoryConnection();

      prepStat = conn.prepareStatement(Q_UPDATE);
      prepStat.setString(1, type);
      prepStat.setString(2, lastModifiedBy);
      prepStat.setTimestamp(3, lastModifiedOn);
      prepStat.setString(4, public_);
      prepStat.setInt(5, serviceConfigId);
      prepStat.setLong(6, quickLinkId);
      prepStat.execute();

    } finally {
      try { if(prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try { if(conn!=null) conn.close(); } catch (Throwable t) {}
    }
  }

}
