/*
 * Declares the operations on quick link translations, which tie one quick link of one service
 * config to a provider and to name and description message ids: list by config, fetch one by key,
 * insert and delete. The FIELD_ strings are the result labels that implementations read values by.
 */
package model.navbar.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class QuickLinkTranslationsHome extends DaoHome<QuickLinkTranslationsData> {
    public final String FIELD_SERVICE_CONFIG_ID = "ServiceConfigId";
    public final String FIELD_QUICKLINK_ID = "QuickLinkId";
    public final String FIELD_PROVIDER_ID = "ProviderId";
    public final String FIELD_NAME_MESSAGE_ID = "NameMessageId";
    public final String FIELD_DESCRIPTION_MESSAGE_ID = "DescriptionMessageId";

    /**
     * Passed by subclasses to the row-mapping helpers so they build QuickLinkTranslationsData
     * objects.
     */
    protected final Class<QuickLinkTranslationsData> DATA_OBJECT_CLASS = QuickLinkTranslationsData.class;

    public abstract ArrayList<QuickLinkTranslationsData> findByConfig(int serviceConfigId) throws SQLException;

    public abstract QuickLinkTranslationsData findByQuickLink(
            int serviceConfigId, int quickLinkId) throws SQLException;

    public abstract void newTranslation(int serviceConfigId, int quickLinkId, Short provider, Long nameMessageId,
            Long descriptionMessageId) throws SQLException;

    public abstract void deleteTranslation(int serviceConfigId, int quickLinkId) throws SQLException;
}
