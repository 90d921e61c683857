/*
 * Stores and reads quick link translation rows in navbar.quicklinktranslations through JDBC
 * prepared statements, one row per service config and quick link pair carrying a provider id and
 * name and description message ids. Each method opens its own connection from DataUtil, binds
 * parameters in the order of the placeholders, executes, and closes the statement and then the
 * connection in a finally block. Callers get the object through getHome, which hands out one
 * shared instance; apart from that instance the only fields are the query strings, so no state is
 * carried between calls.
 */
package model.navbar.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;

public class QuickLinkTranslationsPostgreHome extends QuickLinkTranslationsHome {
    private static QuickLinkTranslationsPostgreHome instance = null;

    /**
     * Creates the instance on the first call; because the method itself is synchronized,
     * concurrent first calls cannot build two instances, and every later call returns the same
     * object.
     */
    public static synchronized QuickLinkTranslationsPostgreHome getHome() {
        if (instance == null) {
            synchronized (QuickLinkTranslationsPostgreHome.class) {
                if (instance == null) {
                    synchronized (QuickLinkTranslationsPostgreHome.class) {
                        instance = new QuickLinkTranslationsPostgreHome();
                    }
                }
            }
        }

        return instance;
    }

    private final String Q_DELETE =
            "delete from navbar.quicklinktranslations " + "where serviceconfigid = ? and " + "quicklinkid = ?";

    private final String Q_INSERT_NEW =
            "insert into navbar.quicklinktranslations(serviceconfigid,quicklinkid,providerid,namemessageid,"
                    + "descriptionmessageid) values(?,?,?,?,?)";

    private final String Q_SELECT_ALL =
            "select serviceconfigid as ServiceConfigId, quicklinkid as QuickLinkId, providerid as ProviderId, "
                    + "namemessageid as NameMessageId, descriptionmessageid as DescriptionMessageId "
                    + "from navbar.quicklinktranslations";

    /**
     * The column aliases match the FIELD_ names declared in QuickLinkTranslationsHome, which
     * findByQuickLink uses to read values by label.
     */
    private final String Q_SELECT_BY_CONFIGID_SERVICE =
            "select serviceconfigid as ServiceConfigId, quicklinkid as QuickLinkId, providerid as ProviderId, "
                    + "namemessageid as NameMessageId, descriptionmessageid as DescriptionMessageId "
                    + "from navbar.quicklinktranslations " + "where serviceconfigid = ?";


    private final String Q_SELECT_BY_QUICKLINK =
            "select serviceconfigid as ServiceConfigId, quicklinkid as QuickLinkId, providerid as ProviderId, "
                    + "namemessageid as NameMessageId, descriptionmessageid as DescriptionMessageId "
                    + "from navbar.quicklinktranslations " + "where serviceconfigid = ? and " + "quicklinkid = ?";

    /**
     * Removes the row for the given config and quick link; a pair with no row simply deletes
     * nothing and raises no error.
     */
    @Override
    public void deleteTranslation(int serviceConfigId,
            int quickLinkId) throws SQLException {
        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = DataUtil.getRepositoryConnection();

            prepStat = conn.prepareStatement(Q_DELETE);

            prepStat.setInt(1, serviceConfigId);
            prepStat.setInt(2, quickLinkId);

            prepStat.execute();
        } finally {
            // Each close sits in its own try, so a failure closing the statement still lets the
            // connection close, and errors from closing are swallowed so that an SQLException from
            // the try block is the one the caller sees.
            try {
                if (prepStat != null) {
                    prepStat.close();
                }
            } catch (Throwable t) {}

            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Throwable t) {}
        }
    }

    @Override
    public ArrayList<QuickLinkTranslationsData> findByConfig(int serviceConfigId) throws SQLException {
        ArrayList<QuickLinkTranslationsData> res = new ArrayList<QuickLinkTranslationsData>();
        Connection conn = null;
        PreparedStatement prepStat = null;
        ResultSet resSet = null;

        try {
            conn = DataUtil.getRepositoryConnection();
            String query = Q_SELECT_BY_CONFIGID_SERVICE;
            prepStat = conn.prepareStatement(query);

            prepStat.setInt(1, serviceConfigId);

            resSet = prepStat.executeQuery();

            // curListRowsData turns the returned rows into QuickLinkTranslationsData objects using
            // the class token from the parent.
            res = curListRowsData(resSet, DATA_OBJECT_CLASS);
        } finally {
            try {
                if (prepStat != null) {
                    prepStat.close();
                }
            } catch (Throwable t) {}

            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Throwable t) {}
        }

        return res;
    }

    @Override
    public QuickLinkTranslationsData findByQuickLink(int serviceConfigId,
            int quickLinkId) throws SQLException {
        // Stays null when no row matches, so a missing translation yields null rather than an
        // exception.
        QuickLinkTranslationsData res = null;
        Connection conn = null;
        PreparedStatement prepStat = null;
        ResultSet resSet = null;

        try {
            conn = DataUtil.getRepositoryConnection();
            String query = Q_SELECT_BY_QUICKLINK;
            prepStat = conn.prepareStatement(query);

            prepStat.setInt(1, serviceConfigId);
            prepStat.setInt(2, quickLinkId);

            resSet = prepStat.executeQuery();

            // Only the first row is read; the provider and message ids are fetched as strings by
            // their aliased labels, and the key columns are not copied onto the returned object.
            if (resSet.next()) {
                res = new QuickLinkTranslationsData();

                res.setProviderId(resSet.getString(FIELD_PROVIDER_ID));
                res.setNameMessageId(resSet.getString(FIELD_NAME_MESSAGE_ID));
                res.setDescriptionMessageId(resSet.getString(FIELD_DESCRIPTION_MESSAGE_ID));
            }
        } finally {
            try {
                if (prepStat != null) {
                    prepStat.close();
                }
            } catch (Throwable t) {}

            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Throwable t) {}
        }

        return res;
    }

    @Override
    public void newTranslation(int serviceConfigId, int quickLinkId, Short provider, Long nameMessageId,
            Long descriptionMessageId) throws SQLException {
        Connection conn = null;
        PreparedStatement prepStat = null;

        try {
            conn = DataUtil.getRepositoryConnection();

            prepStat = conn.prepareStatement(Q_INSERT_NEW);

            prepStat.setInt(1, serviceConfigId);
            prepStat.setInt(2, quickLinkId);
            // provider, nameMessageId and descriptionMessageId are unboxed when bound, so passing
            // null for any of them throws NullPointerException before the insert runs, and no SQL
            // NULL can be stored through this method.
            prepStat.setShort(3, provider);
            prepStat.setLong(4, nameMessageId);
            prepStat.setLong(5, descriptionMessageId);

            prepStat.execute();
        } finally {
            try {
                if (prepStat != null) {
                    prepStat.close();
                }
            } catch (Throwable t) {}

            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Throwable t) {}
        }
    }

}
