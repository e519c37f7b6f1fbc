/*
 * Maps a BBPZSubscriptionObejct entity onto ObjectBox storage. The cursor caches each property id
 * from SubscriptionEntityInfo in static fields, and put streams the entity's values to the native
 * cursor in eight batched collect calls, the first flagged PUT_FLAG_FIRST and the last
 * PUT_FLAG_COMPLETE. getId reads the stored id through the info class's id getter, and the nested
 * factory builds a new cursor for each transaction and native cursor handle it is given. The
 * property ids, the info instance passed to the superclass and the id getter must all come from
 * SubscriptionEntityInfo, or values would be written under properties of a different entity.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.ArrayList;

public final class BBPZSubscriptionObejctCursor extends Cursor<BBPZSubscriptionObejct> {
    /**
     * Shared by every instance; getId delegates to it rather than reading the entity's id field
     * itself.
     */
    private static final SubscriptionEntityInfo.BoxIdGetter idGetter = SubscriptionEntityInfo.idGetter;
    /**
     * Each id below is read once, at class load, from the matching property of
     * SubscriptionEntityInfo; put pairs every value with one of these ids so the native side knows
     * which property the value belongs to.
     */
    private static final int titleId = SubscriptionEntityInfo.titleProperty.id;
    private static final int disclaimerId = SubscriptionEntityInfo.disclaimerProperty.id;
    private static final int priceId = SubscriptionEntityInfo.priceProperty.id;
    private static final int createdDateId = SubscriptionEntityInfo.createdDateProperty.id;
    private static final int backgroundImageNumberId = SubscriptionEntityInfo.backgroundImageNumberProperty.id;
    private static final int descriptionId = SubscriptionEntityInfo.descriptionProperty.id;
    private static final int colorId = SubscriptionEntityInfo.colorProperty.id;
    private static final int connectedItemTypeId = SubscriptionEntityInfo.connectedItemTypeProperty.id;
    private static final int startUsagePeriodTimestampId = SubscriptionEntityInfo.startUsagePeriodTimestampProperty.id;
    private static final int endUsagePeriodTimestampId = SubscriptionEntityInfo.endUsagePeriodTimestampProperty.id;
    private static final int nextViewTypeId = SubscriptionEntityInfo.nextViewTypeProperty.id;
    private static final int usagePeriodNumberId = SubscriptionEntityInfo.usagePeriodNumberProperty.id;
    private static final int usagePeriodUnitId = SubscriptionEntityInfo.usagePeriodUnitProperty.id;
    private static final int usagePeriodId = SubscriptionEntityInfo.usagePeriodProperty.id;
    private static final int usageRuleCapacityId = SubscriptionEntityInfo.usageRuleCapacityProperty.id;
    private static final int usageRulePeriodUnitId = SubscriptionEntityInfo.usageRulePeriodUnitProperty.id;
    private static final int usageRuleTypeId = SubscriptionEntityInfo.usageRuleTypeProperty.id;
    private static final int imageUrlId = SubscriptionEntityInfo.imageUrlProperty.id;
    /**
     * Unlike the ids, this converter is an instance field, so each cursor has its own; put uses it
     * to turn the connectedItems list into the string value that goes in that property's slot.
     */
    private final BBMultiUseObject.connectedItemsConverter connectedItemsConverter = new BBMultiUseObject.connectedItemsConverter();
    private static final int connectedItemsId = SubscriptionEntityInfo.connectedItemsProperty.id;
    private static final int subIdId = SubscriptionEntityInfo.subIDProperty.id;
    private static final int usageFullTextId = SubscriptionEntityInfo.usageFullTextProperty.id;
    private static final int billingPeriodUnitId = SubscriptionEntityInfo.billingPeriodUnitProperty.id;
    private static final int billingTypeId = SubscriptionEntityInfo.billingTypeProperty.id;
    private static final int canCancelId = SubscriptionEntityInfo.canCancelProperty.id;
    private static final int isFeaturedId = SubscriptionEntityInfo.isFeaturedProperty.id;
    private static final int fullValidThroughId = SubscriptionEntityInfo.fullValidThroughProperty.id;
    private static final int csuIdId = SubscriptionEntityInfo.csuIDProperty.id;
    private static final int csuBizIdId = SubscriptionEntityInfo.csuBizIDProperty.id;
    private static final int csuStatusId = SubscriptionEntityInfo.csuStatusProperty.id;
    private static final int csuUsageNextRenewId = SubscriptionEntityInfo.csuUsageNextRenewProperty.id;
    private static final int csuUsageUsesLeftId = SubscriptionEntityInfo.csuUsageUsesLeftProperty.id;
    private static final int csuUsageStartTimeId = SubscriptionEntityInfo.csuUsageStartTimeProperty.id;
    private static final int csuUsageEndTimeId = SubscriptionEntityInfo.csuUsageEndTimeProperty.id;
    private static final int isPrimaryId = SubscriptionEntityInfo.isPrimaryProperty.id;
    private static final int qrCodeUrlId = SubscriptionEntityInfo.qrCodeUrlProperty.id;

    /**
     * The transaction and native cursor handle come from the caller, normally the factory below;
     * the superclass binds them to SubscriptionEntityInfo.instance.
     */
    public BBPZSubscriptionObejctCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, SubscriptionEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(BBPZSubscriptionObejct entity) {
        // The id returned is whatever the SubscriptionEntityInfo getter reads from the entity.
        return idGetter.getId(entity);
    }

    // Writes the properties in batches; a property id of 0 skips a null value, the last call finishes the put.
    @Override
    public final long put(BBPZSubscriptionObejct entity) {
        // The first batch opens the put and carries four string properties; its key argument is 0
        // because only the completing call uses the real boxId.
        String title = entity.title;
        int titleCollect = title != null ? titleId : 0;
        String disclaimer = entity.disclaimer;
        int disclaimerCollect = disclaimer != null ? disclaimerId : 0;
        String createdDate = entity.createdDate;
        int createdDateCollect = createdDate != null ? createdDateId : 0;
        String description = entity.description;
        int descriptionCollect = description != null ? descriptionId : 0;
        collect400000(this.cursor, 0L, PUT_FLAG_FIRST, titleCollect, title, disclaimerCollect, disclaimer, createdDateCollect, createdDate,
                descriptionCollect, description);
        String color = entity.color;
        int colorCollect = color != null ? colorId : 0;
        String connectedItemType = entity.connectedItemType;
        int connectedItemTypeCollect = connectedItemType != null ? connectedItemTypeId : 0;
        String startUsagePeriodTimestamp = entity.startUsagePeriodTimestamp;
        int startUsagePeriodTimestampCollect = startUsagePeriodTimestamp != null ? startUsagePeriodTimestampId : 0;
        // The entity field is spelled endUSagePeriodTimestamp and is stored under the
        // endUsagePeriodTimestamp property.
        String endUsagePeriodTimestamp = entity.endUSagePeriodTimestamp;
        int endUsagePeriodTimestampCollect = endUsagePeriodTimestamp != null ? endUsagePeriodTimestampId : 0;
        // Middle batches pass flags 0: they neither start nor finish the put, they only add values
        // to the object being built.
        collect400000(this.cursor, 0L, 0, colorCollect, color, connectedItemTypeCollect, connectedItemType,
                startUsagePeriodTimestampCollect, startUsagePeriodTimestamp, endUsagePeriodTimestampCollect,
                endUsagePeriodTimestamp);
        String nextViewType = entity.nextViewType;
        int nextViewTypeCollect = nextViewType != null ? nextViewTypeId : 0;
        String usagePeriodNumber = entity.usagePeriodNumber;
        int usagePeriodNumberCollect = usagePeriodNumber != null ? usagePeriodNumberId : 0;
        String usagePeriodUnit = entity.usagePeriodUnit;
        int usagePeriodUnitCollect = usagePeriodUnit != null ? usagePeriodUnitId : 0;
        String usagePeriod = entity.usagePeriod;
        int usagePeriodCollect = usagePeriod != null ? usagePeriodId : 0;
        collect400000(this.cursor, 0L, 0, nextViewTypeCollect, nextViewType, usagePeriodNumberCollect, usagePeriodNumber,
                usagePeriodUnitCollect, usagePeriodUnit, usagePeriodCollect, usagePeriod);
        String usageRuleCapacity = entity.usageRuleCapacity;
        int usageRuleCapacityCollect = usageRuleCapacity != null ? usageRuleCapacityId : 0;
        String usageRulePeriodUnit = entity.usageRulePeriodUnit;
        int usageRulePeriodUnitCollect = usageRulePeriodUnit != null ? usageRulePeriodUnitId : 0;
        String usageRuleType = entity.usageRuleType;
        int usageRuleTypeCollect = usageRuleType != null ? usageRuleTypeId : 0;
        String imageUrl = entity.imageUrl;
        int imageUrlCollect = imageUrl != null ? imageUrlId : 0;
        collect400000(this.cursor, 0L, 0, usageRuleCapacityCollect, usageRuleCapacity, usageRulePeriodUnitCollect,
                usageRulePeriodUnit, usageRuleTypeCollect, usageRuleType, imageUrlCollect, imageUrl);
        // The list id is chosen before the call so that the converter below runs only when the
        // list is non-null; a null list sends id 0 and null and never reaches the converter.
        ArrayList<CardInfo> connectedItems = entity.connectedItems;
        int connectedItemsCollect;
        if (connectedItems != null) {
            connectedItemsCollect = connectedItemsId;
        } else {
            connectedItemsCollect = 0;
        }
        String subID = entity.subID;
        int subIdCollect = subID != null ? subIdId : 0;
        String usageFullText = entity.usageFullText;
        int usageFullTextCollect = usageFullText != null ? usageFullTextId : 0;
        String billingPeriodUnit = entity.billingPeriodUnit;
        int billingPeriodUnitCollect = billingPeriodUnit != null ? billingPeriodUnitId : 0;
        // The converted list fills the first of four string slots, so the converter's output must
        // be a string; a non-null but empty list still gets its id and is converted.
        collect400000(this.cursor, 0L, 0, connectedItemsCollect,
                connectedItemsCollect != 0 ? connectedItemsConverter.convertToDatabaseValue(connectedItems) : null,
                subIdCollect, subID, usageFullTextCollect, usageFullText, billingPeriodUnitCollect, billingPeriodUnit);
        String billingType = entity.billingType;
        int billingTypeCollect = billingType != null ? billingTypeId : 0;
        String fullValidThrough = entity.fullValidThrough;
        int fullValidThroughCollect = fullValidThrough != null ? fullValidThroughId : 0;
        // From here the csu and qrCode values come through getters instead of direct field reads,
        // as does isPrimary in the final call.
        String csuStatus = entity.getCsuStatus();
        int csuStatusCollect = csuStatus != null ? csuStatusId : 0;
        String csuUsageNextRenew = entity.getCsuUsageNextRenew();
        int csuUsageNextRenewCollect = csuUsageNextRenew != null ? csuUsageNextRenewId : 0;
        collect400000(this.cursor, 0L, 0, billingTypeCollect, billingType, fullValidThroughCollect, fullValidThrough,
                csuStatusCollect, csuStatus, csuUsageNextRenewCollect, csuUsageNextRenew);
        String csuUsageStartTime = entity.getCsuUsageStartTime();
        int csuUsageStartTimeCollect = csuUsageStartTime != null ? csuUsageStartTimeId : 0;
        String csuUsageEndTime = entity.getCsuUsageEndTime();
        int csuUsageEndTimeCollect = csuUsageEndTime != null ? csuUsageEndTimeId : 0;
        String qrCodeUrl = entity.getQrCodeUrl();
        int qrCodeUrlCollect = qrCodeUrl != null ? qrCodeUrlId : 0;
        // collect313311 takes three string slots, one byte-array slot (unused here, id 0), three
        // long slots (backgroundImageNumber, csuID, csuBizID), three int slots (csuUsageUsesLeft,
        // canCancel, isFeatured), one float slot (price) and one double slot (unused). The numeric
        // and boolean values are sent with their ids and no null check, so they are written on
        // every put; for example a true canCancel is sent as 1 and false as 0.
        collect313311(this.cursor, 0L, 0, csuUsageStartTimeCollect, csuUsageStartTime, csuUsageEndTimeCollect,
                csuUsageEndTime, qrCodeUrlCollect, qrCodeUrl, 0, null, backgroundImageNumberId,
                entity.backgroundImageNumber, csuIdId, entity.getCsuID(), csuBizIdId, entity.getCsuBizID(),
                csuUsageUsesLeftId, entity.getCsuUsageUsesLeft(), canCancelId, entity.canCancel ? 1 : 0,
                isFeaturedId, entity.isFeatured ? 1 : 0, priceId, entity.price, 0, 0.0);
        // Only this call carries PUT_FLAG_COMPLETE and the entity's current boxId as key, so it
        // must stay last. It writes isPrimary in the first of four long slots (true gives 1L),
        // leaves the other three at id 0, and returns the object's id, which is assigned to boxId
        // before being returned so the entity holds its stored id afterwards.
        return entity.boxId = collect004000(this.cursor, entity.boxId, PUT_FLAG_COMPLETE, isPrimaryId, entity.isPrimary() ? 1L : 0L, 0, 0L,
                0, 0L, 0, 0L);
    }

    /**
     * Implements the library's CursorFactory so the store can obtain a cursor of this type; each
     * createCursor call returns a fresh cursor bound to the given transaction and handle.
     */
    static final class BBPZSubscriptionObejctCursorFactory implements io.objectbox.internal.CursorFactory<BBPZSubscriptionObejct> {
        @Override
        public Cursor<BBPZSubscriptionObejct> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new BBPZSubscriptionObejctCursor(transaction, cursor, boxStore);
        }
    }
}
