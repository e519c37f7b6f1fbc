/*
 * Stores BBSubscriptionObject entities through ObjectBox. Property ids are copied once from
 * BBSubscriptionObjectInfo into static fields, and put hands the entity's values to the native
 * cursor in six collect calls. Five string batches come first, the first of them flagged
 * PUT_FLAG_FIRST, then one mixed-type call flagged PUT_FLAG_COMPLETE that takes boxId as key and
 * returns the id. getId reads the id through the info class's getter, and the nested factory
 * creates a new cursor for each transaction handed to it.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.ArrayList;

public final class BBSubscriptionObjectCursor extends Cursor<BBSubscriptionObject> {
    /**
     * A static id getter shared by every cursor of this class; getId delegates to it.
     */
    private static final BBSubscriptionObjectInfo.BBSubscriptionIdGetter idGetter = BBSubscriptionObjectInfo.idGetter;
    private static final int titleId = BBSubscriptionObjectInfo.titleProperty.id;
    private static final int disclaimerId = BBSubscriptionObjectInfo.disclaimerProperty.id;
    private static final int priceId = BBSubscriptionObjectInfo.priceProperty.id;
    private static final int createdDateId = BBSubscriptionObjectInfo.createdDateProperty.id;
    private static final int backgroundImageNumberId = BBSubscriptionObjectInfo.backgroundImageNumberProperty.id;
    private static final int descriptionId = BBSubscriptionObjectInfo.descriptionProperty.id;
    private static final int colorId = BBSubscriptionObjectInfo.colorProperty.id;
    private static final int connectedItemTypeId = BBSubscriptionObjectInfo.connectedItemTypeProperty.id;
    private static final int startUsagePeriodTimestampId = BBSubscriptionObjectInfo.startUsagePeriodTimestampProperty.id;
    private static final int endUsagePeriodTimestampId = BBSubscriptionObjectInfo.endUsagePeriodTimestampProperty.id;
    private static final int nextViewTypeId = BBSubscriptionObjectInfo.nextViewTypeProperty.id;
    private static final int usagePeriodNumberId = BBSubscriptionObjectInfo.usagePeriodNumberProperty.id;
    private static final int usagePeriodUnitId = BBSubscriptionObjectInfo.usagePeriodUnitProperty.id;
    private static final int usagePeriodId = BBSubscriptionObjectInfo.usagePeriodProperty.id;
    private static final int usageRuleCapacityId = BBSubscriptionObjectInfo.usageRuleCapacityProperty.id;
    private static final int usageRulePeriodUnitId = BBSubscriptionObjectInfo.usageRulePeriodUnitProperty.id;
    private static final int usageRuleTypeId = BBSubscriptionObjectInfo.usageRuleTypeProperty.id;
    private static final int imageUrlId = BBSubscriptionObjectInfo.imageUrlProperty.id;
    /**
     * An instance converter, one per cursor, used only to turn a non-null connectedItems list into
     * the string value for its slot.
     */
    private final BBMultiUseObject.connectedItemsConverter connectedItemsConverter = new BBMultiUseObject.connectedItemsConverter();
    private static final int connectedItemsId = BBSubscriptionObjectInfo.connectedItemsProperty.id;
    /**
     * These seven ids cover the fields BBSubscriptionObject adds to its base class; they are
     * paired with values only in the last two batches of put.
     */
    private static final int subIdId = BBSubscriptionObjectInfo.subIdProperty.id;
    private static final int usageFullTextId = BBSubscriptionObjectInfo.usageFullTextProperty.id;
    private static final int billingPeriodUnitId = BBSubscriptionObjectInfo.billingPeriodUnitProperty.id;
    private static final int billingTypeId = BBSubscriptionObjectInfo.billingTypeProperty.id;
    private static final int canCancelId = BBSubscriptionObjectInfo.canCancelProperty.id;
    private static final int isFeaturedId = BBSubscriptionObjectInfo.isFeaturedProperty.id;
    private static final int fullValidThroughId = BBSubscriptionObjectInfo.fullValidThroughProperty.id;

    /**
     * The superclass binds the transaction and native handle to BBSubscriptionObjectInfo.instance,
     * which is why every property id here must come from that class.
     */
    public BBSubscriptionObjectCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, BBSubscriptionObjectInfo.instance, boxStore);
    }

    @Override
    public final long getId(BBSubscriptionObject entity) {
        return idGetter.getId(entity);
    }

    // Writes the properties in batches; a property id of 0 skips a null value, the last call finishes the put.
    @Override
    public final long put(BBSubscriptionObject entity) {
        // The first batch opens the put with title, disclaimer, createdDate and description, and
        // its key stays 0 since only the completing call uses it. For example, with only title set
        // the call carries titleId and three zero ids, so only the title is written.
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
        // endUSagePeriodTimestamp, spelled this way on the entity, is stored under the
        // endUsagePeriodTimestamp property.
        String endUsagePeriodTimestamp = entity.endUSagePeriodTimestamp;
        int endUsagePeriodTimestampCollect = endUsagePeriodTimestamp != null ? endUsagePeriodTimestampId : 0;
        // Flag 0 marks a middle batch that adds values without starting or ending the put.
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
        // Chosen with an if/else before the call so that the converter below runs only for a
        // non-null list; a null list sends id 0 and null.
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
        collect400000(this.cursor, 0L, 0, connectedItemsCollect,
                connectedItemsCollect != 0 ? connectedItemsConverter.convertToDatabaseValue(connectedItems) : null,
                subIdCollect, subID, usageFullTextCollect, usageFullText, billingPeriodUnitCollect, billingPeriodUnit);
        String billingType = entity.billingType;
        int billingTypeCollect = billingType != null ? billingTypeId : 0;
        String fullValidThrough = entity.fullValidThrough;
        int fullValidThroughCollect = fullValidThrough != null ? fullValidThroughId : 0;
        // The completing call sends billingType and fullValidThrough with one unused string slot,
        // no byte array, the longs backgroundImageNumber, canCancel and isFeatured (true as 1L,
        // false as 0L), three unused int slots, price as the float and an unused double. Its
        // result is assigned to boxId and returned, so the entity keeps its stored id, and it must
        // stay last because it carries PUT_FLAG_COMPLETE.
        return entity.boxId = collect313311(this.cursor, entity.boxId, PUT_FLAG_COMPLETE, billingTypeCollect, billingType,
                fullValidThroughCollect, fullValidThrough, 0, null, 0, null, backgroundImageNumberId,
                entity.backgroundImageNumber, canCancelId, entity.canCancel ? 1L : 0L, isFeaturedId,
                entity.isFeatured ? 1L : 0L, 0, 0, 0, 0, 0, 0, priceId, entity.price, 0, 0.0);
    }

    /**
     * Implements the library's CursorFactory interface; every createCursor call returns a new
     * cursor for the given transaction and handle.
     */
    static final class BBSubscriptionObjectCursorFactory implements io.objectbox.internal.CursorFactory<BBSubscriptionObject> {
        @Override
        public Cursor<BBSubscriptionObject> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new BBSubscriptionObjectCursor(transaction, cursor, boxStore);
        }
    }
}
