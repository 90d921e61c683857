/*
 * Declares the single entry point for navigation bar persistence: service configurations, their
 * quick links, each link's attributes and translations, and the ordering of links within a
 * configuration. Callers get an instance from NavBarFactoryHome and use these methods instead of
 * the per-table homes. The Postgres implementation forwards each call to the matching home. Quick
 * link, attribute and translation methods take int keys, while the ordering methods take Short
 * keys, so callers convert between the two. Every method except getNewOrderByClause may throw
 * SQLException from the underlying store.
 */
package model.navbar.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import util.sql.OrderByClause;

/**
 * The NavBarFactory class defines the methods to access the persistency
 * information of the Navigation Bar
 * 
 */
public interface NavBarFactory {

    ServiceConfigsData getServiceConfig(Short serviceConfigId) throws SQLException;

    ArrayList<ServiceConfigsData> findConfigByService(Short providerId, Short applicationId, Short mediaId,
            String serviceId, String instanceId) throws SQLException;

    /**
     * Overload of the lookup above with an extra configuration id to narrow the search; the
     * Postgres implementation passes all six keys straight to the service configs home.
     */
    ArrayList<ServiceConfigsData> findConfigByService(Short providerId, Short applicationId, Short mediaId,
            String serviceId, String instanceId, Short configId) throws SQLException;

    ServiceConfigsData findConfigByPrimaryKey(Short providerId, Short applicationId, Short mediaId, String serviceId,
            String instanceId) throws SQLException;

    ServiceConfigsData findConfigByPrimaryKey(Short providerId, Short applicationId, Short mediaId, String serviceId,
            String instanceId, Short configId) throws SQLException;

    ServiceConfigsData newConfig(Short providerId, Short applicationId, Short mediaId, String serviceId,
            String instanceId, Short configId) throws SQLException;

    QuickLinkTranslationsData findTranslationByQuickLink(int serviceConfigId, int quickLinkId) throws SQLException;

    ArrayList<QuickLinkTranslationsData> findTranslationByConfig(int serviceConfigId) throws SQLException;

    void newTranslation(int serviceConfigId, int quickLinkId, Short provider, Long nameMessageId,
            Long descriptionMessageId) throws SQLException;

    void deleteTranslation(int serviceConfigId, int quickLinkId) throws SQLException;

    /**
     * Moves a quick link from one service configuration to newServiceConfigId and returns the
     * resulting record; toGeneric is passed unchanged to the quick links home.
     */
    QuickLinksData realocateQuickLink(int serviceConfigId, int quickLinkId, int newServiceConfigId, boolean toGeneric)
            throws SQLException;

    ArrayList<QuickLinksData> findQuickLinkByConfig(int serviceConfigId) throws SQLException;

    HashMap<String, QuickLinksData> getQuickLinksByServiceConfigsIn(String quickLinksIn) throws SQLException;

    QuickLinksData getQuickLink(int serviceConfigId, int quickLinkId) throws SQLException;

    QuickLinksData newQuickLink(int serviceConfigId, String type, String createdBy, String lastModifiedBy, String public_)
            throws SQLException;

    void updateQuickLink(int serviceConfigId, int quickLinkId, String type, String lastModifiedBy, String public_)
            throws SQLException;

    void deleteQuickLink(int serviceConfigId, int quickLinkId) throws SQLException;

    ArrayList<QuickLinkAttributesData> findAttributeByQuickLink(int serviceConfigId, int quickLinkId)
            throws SQLException;

    ArrayList<QuickLinkAttributesData> findAttributeByConfig(int serviceConfigId) throws SQLException;

    void newAttribute(int serviceConfigId, int quickLinkId, String attributeKey, String attributeValue)
            throws SQLException;

    void updateAttribute(int serviceConfigId, int quickLinkId, String attributeKey, String attributeValue)
            throws SQLException;

    void deleteAttribute(int serviceConfigId, int quickLinkId, String attributeKey) throws SQLException;

    void deleteAttributes(int serviceConfigId, int quickLinkId) throws SQLException;

    /**
     * Builds an ORDER BY helper from maxProps; the Postgres implementation does no database work
     * here.
     */
    OrderByClause getNewOrderByClause(int maxProps);

    ArrayList<QuickLinksOrderData> getQuickLinksOrder(Short serviceConfigId) throws SQLException;

    /**
     * Moves a link one position up or down within the ordering of serviceConfigId, first appending
     * an order entry if the link has none; at either end of the ordering nothing changes.
     */
    void moveQuickLink(Short serviceConfigId, Short quickLinkserviceConfig, Short quickLinkId, boolean moveUp)
            throws SQLException;

    void createQuickLinkOrder(Short serviceConfigId, Short quickLinkserviceConfig, Short quickLinkId)
            throws SQLException;

    /**
     * Takes no serviceConfigId: the order entry is identified only by the link's own configuration
     * and id.
     */
    void deleteQuickLinkOrder(Short quickLinkserviceConfig, Short quickLinkId) throws SQLException;

    void updatePositionAfter(Short quickLinkserviceConfig, Short quickLinkId) throws SQLException;
}
