/*
 * Implements the navigation bar factory over Postgres by delegating each call to a per-table home
 * singleton (service configs, quick links, attributes, translations, quick link order), fetched
 * through that home's getHome on every call. The class holds no state of its own, so calls share
 * only what the homes and the database share. Most methods pass their arguments through unchanged.
 * The extra logic is in stamping quick link timestamps and in the ordering methods:
 * createQuickLinkOrder appends at the end, moveQuickLink creates a missing order row before
 * shifting it, and deleteQuickLinkOrder runs updatePositionAfter before removing the row.
 */
package model.navbar.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import util.sql.OrderByClause;
import util.sql.PGOrderByClause;

/**
 * The NavBarFactoryPostgres class implements the methods to access the
 * persistency information of the Navigation Bar from a postgres database
 * repository
 * 
 */
class NavBarFactoryPostgres implements NavBarFactory {

    public void createQuickLinkOrder(Short serviceConfigId, Short quickLinkserviceConfig, Short quickLinkId)
            throws SQLException {
        QuickLinksOrderHome home = QuickLinksOrderPostgreHome.getHome();
        // The new position is one past the current last one, so a last position of 4 gives 5; the
        // addition happens in int and is narrowed back to short before boxing.
        Short position = (short) (home.findLastPosition(serviceConfigId).shortValue() + 1);
        home.create(serviceConfigId, quickLinkserviceConfig, quickLinkId, position);
    }

    public void deleteAttribute(int serviceConfigId, int quickLinkID, String attributeKey) throws SQLException {
        QuickLinkAttributesHome home = QuickLinkAttributesPostgreHome.getHome();
        home.deleteAttribute(serviceConfigId, quickLinkID, attributeKey);
    }

    public void deleteAttributes(int serviceConfigId, int quickLinkId) throws SQLException {
        QuickLinkAttributesHome home = QuickLinkAttributesPostgreHome.getHome();
        home.deleteAttributes(serviceConfigId, quickLinkId);
    }

    /**
     * Removes only the quick link row through its home; this method does not call the attribute,
     * translation or order deletes.
     */
    public void deleteQuickLink(int serviceConfigId, int quickLinkID) throws SQLException {
        QuickLinksHome home = QuickLinksPostgreHome.getHome();
        home.deleteQuickLink(serviceConfigId, quickLinkID);
    }

    public void deleteQuickLinkOrder(Short quickLinkserviceConfig, Short quickLinkId) throws SQLException {
        QuickLinksOrderHome home = QuickLinksOrderPostgreHome.getHome();
        // The position update runs first, while the order row is still present, and the delete
        // follows; both are keyed only by the link's own configuration and id, not by the
        // configuration whose ordering holds it.
        updatePositionAfter(quickLinkserviceConfig, quickLinkId);
        home.delete(quickLinkserviceConfig, quickLinkId);
    }

    public void deleteTranslation(int serviceConfigId, int quickLinkId) throws SQLException {
        QuickLinkTranslationsHome home = QuickLinkTranslationsPostgreHome.getHome();
        home.deleteTranslation(serviceConfigId, quickLinkId);
    }

    public ArrayList<QuickLinkAttributesData> findAttributeByConfig(int serviceConfigId) throws SQLException {
        QuickLinkAttributesHome home = QuickLinkAttributesPostgreHome.getHome();
        return home.findByConfig(serviceConfigId);
    }

    public ArrayList<QuickLinkAttributesData> findAttributeByQuickLink(int serviceConfigId, int quickLinkID)
            throws SQLException {
        QuickLinkAttributesHome home = QuickLinkAttributesPostgreHome.getHome();
        return home.findByQuickLink(serviceConfigId, quickLinkID);
    }

    public ServiceConfigsData findConfigByPrimaryKey(Short providerId, Short applicationID, Short mediaID,
            String serviceID, String instanceID) throws SQLException {
        ServiceConfigsHome home = ServiceConfigsPostgreHome.getHome();
        return home.findByPrimaryKey(providerId, applicationID, mediaID, serviceID, instanceID);
    }

    public ServiceConfigsData findConfigByPrimaryKey(Short providerId, Short applicationID, Short mediaID,
            String serviceID, String instanceID, Short configId) throws SQLException {
        ServiceConfigsHome home = ServiceConfigsPostgreHome.getHome();
        return home.findByPrimaryKey(providerId, applicationID, mediaID, serviceID, instanceID, configId);
    }

    public ArrayList<ServiceConfigsData> findConfigByService(Short providerId, Short applicationId, Short mediaId,
            String serviceId, String instanceId) throws SQLException {
        ServiceConfigsHome home = ServiceConfigsPostgreHome.getHome();
        return home.findByService(providerId, applicationId, mediaId, serviceId, instanceId);
    }

    public ArrayList<ServiceConfigsData> findConfigByService(Short providerId, Short applicationId, Short mediaId,
            String serviceId, String instanceId, Short configId) throws SQLException {
        ServiceConfigsHome home = ServiceConfigsPostgreHome.getHome();
        return home.findByService(providerId, applicationId, mediaId, serviceId, instanceId, configId);
    }

    public ArrayList<QuickLinksData> findQuickLinkByConfig(int serviceConfigId) throws SQLException {
        QuickLinksHome home = QuickLinksPostgreHome.getHome();
        return home.findByConfig(serviceConfigId);
    }

    public ArrayList<QuickLinkTranslationsData> findTranslationByConfig(int serviceConfigId) throws SQLException {
        QuickLinkTranslationsHome home = QuickLinkTranslationsPostgreHome.getHome();
        return home.findByConfig(serviceConfigId);
    }

    public QuickLinkTranslationsData findTranslationByQuickLink(int serviceConfigId, int quickLinkID)
            throws SQLException {
        QuickLinkTranslationsHome home = QuickLinkTranslationsPostgreHome.getHome();
        return home.findByQuickLink(serviceConfigId, quickLinkID);
    }

    /**
     * Returns a new Postgres-specific ORDER BY builder created with maxProps; it neither touches
     * the database nor throws SQLException.
     */
    public OrderByClause getNewOrderByClause(int maxProps) {
        return new PGOrderByClause(maxProps);
    }

    public QuickLinksData getQuickLink(int serviceConfigId, int quickLinkId) throws SQLException {
        QuickLinksHome home = QuickLinksPostgreHome.getHome();
        return home.findByPrimaryKey(serviceConfigId, quickLinkId);
    }

    /**
     * quickLinksIn is handed to the quick links home as it is; the format of that string and the
     * keys of the returned map are defined by that home.
     */
    public HashMap<String, QuickLinksData> getQuickLinksByServiceConfigsIn(String quickLinksIn) throws SQLException {
        QuickLinksHome home = QuickLinksPostgreHome.getHome();
        return home.findByServiceConfigsIn(quickLinksIn);
    }

    public ArrayList<QuickLinksOrderData> getQuickLinksOrder(Short serviceConfigId) throws SQLException {
        QuickLinksOrderHome home = QuickLinksOrderPostgreHome.getHome();
        return home.findByServiceConfigId(serviceConfigId);
    }

    /**
     * Looks up a configuration by its single id through the one-argument findByPrimaryKey, unlike
     * the five- and six-key lookups above.
     */
    public ServiceConfigsData getServiceConfig(Short serviceConfigId) throws SQLException {
        ServiceConfigsHome home = ServiceConfigsPostgreHome.getHome();
        return home.findByPrimaryKey(serviceConfigId);
    }

    public void moveQuickLink(Short serviceConfigId, Short quickLinkserviceConfig, Short quickLinkId, boolean moveUp)
            throws SQLException {
        QuickLinksOrderHome home = QuickLinksOrderPostgreHome.getHome();

        // Fetch the order row for this link in serviceConfigId. If there is none, the link is
        // first appended at the end through createQuickLinkOrder and the row is read again, so
        // qLinkOrder holds the stored row before its position is parsed.
        QuickLinksOrderData qLinkOrder = home.findByPrimaryKey(serviceConfigId, quickLinkserviceConfig, quickLinkId);
        if (qLinkOrder == null) {
            createQuickLinkOrder(serviceConfigId, quickLinkserviceConfig, quickLinkId);
            qLinkOrder = home.findByPrimaryKey(serviceConfigId, quickLinkserviceConfig, quickLinkId);
        }
        // Read after any row is created above, so it includes an appended row.
        Short lastPos = home.findLastPosition(serviceConfigId);
        // The stored position comes back as a string and is parsed to a short here.
        short position = Short.parseShort(qLinkOrder.getPosition());
        // Because && binds tighter than ||, this returns in two cases: moving up from position 1,
        // or moving down from the last position. With five links, moving link 1 up or link 5 down
        // changes nothing. A null last position skips only the second check.
        if (moveUp && position == 1 || !moveUp && lastPos != null && position == lastPos.shortValue()) {
            return;
        }
        // Otherwise the home moves the link from its current position to the next one in the
        // chosen direction: moving up from 3 targets 2, and moving down from 3 targets 4.
        home.moveQuickLink(serviceConfigId, quickLinkserviceConfig, quickLinkId, position,
                (short) (moveUp ? position - 1 : position + 1));
    }

    public void newAttribute(int serviceConfigId, int quickLinkID, String attributeKey, String attributeValue)
            throws SQLException {
        QuickLinkAttributesHome home = QuickLinkAttributesPostgreHome.getHome();
        home.newAttribute(serviceConfigId, quickLinkID, attributeKey, attributeValue);
    }

    public ServiceConfigsData newConfig(Short providerId, Short applicationID, Short mediaID, String serviceID,
            String instanceID, Short configId) throws SQLException {
        ServiceConfigsHome home = ServiceConfigsPostgreHome.getHome();
        return home.newConfig(providerId, applicationID, mediaID, serviceID, instanceID, configId);
    }

    public QuickLinksData newQuickLink(int serviceConfigId, String type, String createdBy, String lastModifiedBy,
            String public_) throws SQLException {
        Timestamp lastModifiedOn = new Timestamp(System.currentTimeMillis());
        // Creation and modification time are the same Timestamp object, so a new link starts with
        // both fields equal.
        Timestamp createdOn = lastModifiedOn;
        QuickLinksHome home = QuickLinksPostgreHome.getHome();
        return home.newQuickLink(serviceConfigId, type, createdBy, createdOn, lastModifiedBy, lastModifiedOn, public_);
    }

    public void newTranslation(int serviceConfigId, int quickLinkID, Short provider, Long nameMessageId,
            Long descriptionMessageId) throws SQLException {
        QuickLinkTranslationsHome home = QuickLinkTranslationsPostgreHome.getHome();
        home.newTranslation(serviceConfigId, quickLinkID, provider, nameMessageId, descriptionMessageId);
    }

    public QuickLinksData realocateQuickLink(int serviceConfigId, int quickLinkId, int newServiceConfigId,
            boolean toGeneric) throws SQLException {
        QuickLinksHome home = QuickLinksPostgreHome.getHome();
        return home.realocateQuickLink(serviceConfigId, quickLinkId, newServiceConfigId, toGeneric);
    }

    public void updateAttribute(int serviceConfigId, int quickLinkID, String attributeKey, String attributeValue)
            throws SQLException {
        QuickLinkAttributesHome home = QuickLinkAttributesPostgreHome.getHome();
        home.updateAttribute(serviceConfigId, quickLinkID, attributeKey, attributeValue);
    }

    /**
     * Public pass-through, also called by deleteQuickLinkOrder before it deletes the order row.
     */
    public void updatePositionAfter(Short quickLinkserviceConfig, Short quickLinkId) throws SQLException {
        QuickLinksOrderHome home = QuickLinksOrderPostgreHome.getHome();
        home.updatePositionAfter(quickLinkserviceConfig, quickLinkId);
    }

    public void updateQuickLink(int serviceConfigId, int quickLinkID, String type, String lastModifiedBy,
            String public_) throws SQLException {
        // Only the modification time is refreshed here; no creation time is passed to the home.
        Timestamp lastModifiedOn = new Timestamp(System.currentTimeMillis());
        QuickLinksHome home = QuickLinksPostgreHome.getHome();
        home.updateQuickLink(serviceConfigId, quickLinkID, type, lastModifiedBy, lastModifiedOn, public_);
    }

}
