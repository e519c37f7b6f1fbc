/*
 * Stores BBPunchPassObject entities through ObjectBox. Property ids are taken once from
 * PunchPassObjectInfo into static fields, and put sends the entity's values to the native cursor
 * in six collect calls, opening with PUT_FLAG_FIRST and closing with PUT_FLAG_COMPLETE, whose
 * returned id is written back to boxId. Strings and the connectedItems list are written only when
 * non-null, while the numeric and boolean values are written on every put. getId goes through the
 * info class's id getter, and the nested factory creates one cursor per request.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.ArrayList;

public final class BBPunchPassObjectCursor extends Cursor<BBPunchPassObject> {
    /**
     * Static and shared; getId asks it for the id instead of reading boxId itself.
     */
    private static final PunchPassObjectInfo.PunchPassObjectIdGetter idGetter = PunchPassObjectInfo.idGetter;
    private static final int titleId = PunchPassObjectInfo.titleProperty.id;
    private static final int disclaimerId = PunchPassObjectInfo.disclaimerProperty.id;
    private static final int priceId = PunchPassObjectInfo.priceProperty.id;
    private static final int createdDateId = PunchPassObjectInfo.createdDateProperty.id;
    private static final int backgroundImageNumberId = PunchPassObjectInfo.backgroundImageNumberProperty.id;
    private static final int descriptionId = PunchPassObjectInfo.descriptionProperty.id;
    private static final int colorId = PunchPassObjectInfo.colorProperty.id;
    private static final int connectedItemTypeId = PunchPassObjectInfo.connectedItemTypeProperty.id;
    private static final int startUsagePeriodTimestampId = PunchPassObjectInfo.startUsagePeriodTimestampProperty.id;
    private static final int endUsagePeriodTimestampId = PunchPassObjectInfo.endUsagePeriodTimestampProperty.id;
    private static final int nextViewTypeId = PunchPassObjectInfo.nextViewTypeProperty.id;
    private static final int usagePeriodNumberId = PunchPassObjectInfo.usagePeriodNumberProperty.id;
    private static final int usagePeriodUnitId = PunchPassObjectInfo.usagePeriodUnitProperty.id;
    private static final int usagePeriodId = PunchPassObjectInfo.usagePeriodProperty.id;
    private static final int usageRuleCapacityId = PunchPassObjectInfo.usageRuleCapacityProperty.id;
    private static final int usageRulePeriodUnitId = PunchPassObjectInfo.usageRulePeriodUnitProperty.id;
    private static final int usageRuleTypeId = PunchPassObjectInfo.usageRuleTypeProperty.id;
    private static final int imageUrlId = PunchPassObjectInfo.imageUrlProperty.id;
    /**
     * A per-cursor instance used only in put, to turn the connectedItems list into a string value;
     * it is never called for a null list.
     */
    private final BBMultiUseObject.connectedItemsConverter connectedItemsConverter = new BBMultiUseObject.connectedItemsConverter();
    private static final int connectedItemsId = PunchPassObjectInfo.connectedItemsProperty.id;
    /**
     * These five ids cover the fields BBPunchPassObject adds to its base class; each must name a
     * property of PunchPassObjectInfo.
     */
    private static final int punchPassIdId = PunchPassObjectInfo.punchPassIdProperty.id;
    private static final int usageFullTextId = PunchPassObjectInfo.usageFullTextProperty.id;
    private static final int totalUsesId = PunchPassObjectInfo.totalUsesProperty.id;
    private static final int isFeaturedId = PunchPassObjectInfo.isFeaturedProperty.id;
    private static final int fullTextValidThroughId = PunchPassObjectInfo.fullTextValidThroughProperty.id;

    /**
     * The cursor is bound to PunchPassObjectInfo.INSTANCE, so every id used below must come from
     * that same info class.
     */
    public BBPunchPassObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PunchPassObjectInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(BBPunchPassObject entity) {
        return idGetter.getId(entity);
    }

    // Writes the properties in batches; a property id of 0 skips a null value, the last call finishes the put.
    @Override
    public final long put(BBPunchPassObject entity) {
        // The four strings of the first batch; its key is 0 because only the completing call
        // passes the real boxId. For example, a null disclaimer gives disclaimerCollect 0, so
        // nothing is stored for it while title, createdDate and description are still written.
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
        int itemTypeCollect = connectedItemType != null ? connectedItemTypeId : 0;
        String startUsagePeriodTimestamp = entity.startUsagePeriodTimestamp;
        int startUsagePeriodTimestampCollect = startUsagePeriodTimestamp != null ? startUsagePeriodTimestampId : 0;
        // The entity field endUSagePeriodTimestamp maps to the endUsagePeriodTimestamp property.
        String endUsagePeriodTimestamp = entity.endUSagePeriodTimestamp;
        int endUsagePeriodTimestampCollect = endUsagePeriodTimestamp != null ? endUsagePeriodTimestampId : 0;
        // Flags 0 make this a middle batch: it neither opens nor completes the put and only adds
        // values to it.
        collect400000(this.cursor, 0L, 0, colorCollect, color, itemTypeCollect, connectedItemType,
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

        // The id is chosen first so that the converter runs only for a non-null list; an empty
        // list still has its id set and is converted.
        ArrayList<CardInfo> connectedItems = entity.connectedItems;
        int connectedItemsCollect;
        if (connectedItems != null) {
            connectedItemsCollect = connectedItemsId;
        } else {
            connectedItemsCollect = 0;
        }
        String punchPassID = entity.punchPassID;
        int punchPassIdCollect = punchPassID != null ? punchPassIdId : 0;
        String usageFullText = entity.usageFullText;
        int usageFullTextCollect = usageFullText != null ? usageFullTextId : 0;
        String totalUses = entity.totalUses;
        int totalUsesCollect = totalUses != null ? totalUsesId : 0;
        // The converted list fills a string slot next to punchPassID, usageFullText and totalUses.
        collect400000(this.cursor, 0L, 0, connectedItemsCollect,
                connectedItemsCollect != 0 ? connectedItemsConverter.convertToDatabaseValue(connectedItems) : null,
                punchPassIdCollect, punchPassID, usageFullTextCollect, usageFullText, totalUsesCollect, totalUses);

        String fullTextValidThrough = entity.fullTextValidThrough;
        int fullTextValidThroughCollect = fullTextValidThrough != null ? fullTextValidThroughId : 0;
        // The completing call sends fullTextValidThrough plus two unused string slots, an unused
        // byte-array slot, the longs backgroundImageNumber and isFeatured (true as 1L) with the
        // third long unused, three unused int slots, price in the float slot and an unused double.
        // It takes entity.boxId as the key, and the returned id is assigned to boxId and returned,
        // so the entity holds its stored id afterwards.
        return entity.boxId = collect313311(this.cursor, entity.boxId, PUT_FLAG_COMPLETE, fullTextValidThroughCollect, fullTextValidThrough,
                0, null, 0, null, 0, null, backgroundImageNumberId, entity.backgroundImageNumber, isFeaturedId,
                entity.isFeatured ? 1L : 0L, 0, 0L, 0, 0, 0, 0, 0, 0, priceId, entity.price, 0, 0.0);
    }

    /**
     * Lets the store create this cursor type through the library's CursorFactory; each call builds
     * a new cursor over the given transaction and handle.
     */
    static final class BBPunchPassObjectCursorFactory implements io.objectbox.internal.CursorFactory<BBPunchPassObject> {
        @Override
        public Cursor<BBPunchPassObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BBPunchPassObjectCursor(tx, cursor, boxStore);
        }
    }
}
