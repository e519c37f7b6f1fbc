/*
 * Persists BBMultiUseObject entities for ObjectBox by splitting one put across five native collect
 * calls on the same cursor handle. The first call carries PUT_FLAG_FIRST and three middle calls
 * carry no flag. The last carries PUT_FLAG_COMPLETE together with the entity's id and returns the
 * stored id, so the calls must stay in this order within one put. Sixteen string properties travel
 * four per collect400000 call; the final collect313311 call adds the JSON string of
 * connectedItems, backgroundImageNumber and price.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.ArrayList;

public final class BBMultiUseObjectCursor extends Cursor<BBMultiUseObject> {
    private static final BBMultiUseObjectInfo.BBMultiUseObjectIdGetter idGetter = BBMultiUseObjectInfo.idGetter;
    private static final int titleId = BBMultiUseObjectInfo.title.id;
    private static final int disclaimerId = BBMultiUseObjectInfo.disclaimer.id;
    private static final int priceId = BBMultiUseObjectInfo.price.id;
    private static final int createdDateId = BBMultiUseObjectInfo.createdDate.id;
    private static final int backgroundImageId = BBMultiUseObjectInfo.backgroundImageNumber.id;
    private static final int descriptionId = BBMultiUseObjectInfo.description.id;
    private static final int colorId = BBMultiUseObjectInfo.color.id;
    private static final int connectedItemTypeId = BBMultiUseObjectInfo.connectedItemType.id;
    private static final int startUsagePeriodId = BBMultiUseObjectInfo.startUsagePeriodTimestamp.id;
    private static final int endUsagePeriodId = BBMultiUseObjectInfo.endUsagePeriodTimestamp.id;
    private static final int nextViewTypeId = BBMultiUseObjectInfo.nextViewType.id;
    private static final int usagePeriodNumberId = BBMultiUseObjectInfo.usagePeriodNumber.id;
    private static final int usagePeriodUnitId = BBMultiUseObjectInfo.usagePeriodUnit.id;
    private static final int usagePeriodId = BBMultiUseObjectInfo.usagePeriod.id;
    private static final int usageRuleCapacityId = BBMultiUseObjectInfo.usageRuleCapacity.id;
    private static final int usageRulePeriodUnitId = BBMultiUseObjectInfo.usageRulePeriodUnit.id;
    private static final int usageRuleTypeId = BBMultiUseObjectInfo.usageRuleType.id;
    private static final int imageUrlId = BBMultiUseObjectInfo.imageUrl.id;
    /**
     * All 19 property ids are used exactly once in put: 17 string slots, backgroundImageNumber and
     * price.
     */
    private static final int connectedItemsId = BBMultiUseObjectInfo.connectedItems.id;

    /**
     * One converter per cursor, used only to turn connectedItems into its JSON string during put.
     */
    private final BBMultiUseObject.connectedItemsConverter connectedItemsConverter = new BBMultiUseObject.connectedItemsConverter();

    public BBMultiUseObjectCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, BBMultiUseObjectInfo.instance, boxStore);
    }


    @Override
    public final long getId(BBMultiUseObject entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(BBMultiUseObject entity) {

        // Properties are written in chunks: flag 1 starts the put, flag 2 completes it and yields the id
        String multiUseTitle = entity.title;
        // Every String property follows this pattern: null gives slot id 0, which makes the native
        // side skip the value rather than store it.
        int titleIdProperty = multiUseTitle != null ? titleId : 0;

        String disclaimer = entity.disclaimer;
        int disclaimerIdProperty = disclaimer != null ? disclaimerId : 0;

        // The local named title carries entity.createdDate and is paired with createdDateId.
        String title = entity.createdDate;
        int createdDateProperty = title != null ? createdDateId : 0;

        String description = entity.description;
        int descriptionIdProperty = description != null ? descriptionId : 0;

        // The id argument is 0 and the return value is dropped: only the completing call names the
        // entity id and yields the stored one.
        Cursor.collect400000(this.cursor, 0, PUT_FLAG_FIRST, titleIdProperty, multiUseTitle, disclaimerIdProperty, disclaimer, createdDateProperty, title, descriptionIdProperty, description);

        String color = entity.color;
        int colorIdProperty = color != null ? colorId : 0;

        String connectedItemType = entity.connectedItemType;
        int connectedItemTypeIdProperty = connectedItemType != null ? connectedItemTypeId : 0;

        String startUsagePeriod = entity.startUsagePeriodTimestamp;
        int startUsagePeriodIdIdProperty = startUsagePeriod != null ? startUsagePeriodId : 0;

        String endUsagePeriod = entity.endUSagePeriodTimestamp;
        int endUsagePeriodIdIdProperty = endUsagePeriod != null ? endUsagePeriodId : 0;

        // Flag 0 marks a middle chunk that only adds values to the put opened above.
        Cursor.collect400000(this.cursor, 0, 0, colorIdProperty, color, connectedItemTypeIdProperty, connectedItemType, startUsagePeriodIdIdProperty, startUsagePeriod, endUsagePeriodIdIdProperty, endUsagePeriod);

        String nextViewType = entity.nextViewType;
        int nextViewTypeIdProperty = nextViewType != null ? nextViewTypeId : 0;

        String usagePeriodNumber = entity.usagePeriodNumber;
        int usagePeriodNumberIdProperty = usagePeriodNumber != null ? usagePeriodNumberId : 0;

        String usagePeriodUnit = entity.usagePeriodUnit;
        int usagePeriodUnitIdProperty = usagePeriodUnit != null ? usagePeriodUnitId : 0;

        String usagePeriod = entity.usagePeriod;
        int usagePeriodIdProperty = usagePeriod != null ? usagePeriodId : 0;

        Cursor.collect400000(this.cursor, 0, 0, nextViewTypeIdProperty, nextViewType, usagePeriodNumberIdProperty, usagePeriodNumber, usagePeriodUnitIdProperty, usagePeriodUnit, usagePeriodIdProperty, usagePeriod);


        String usageRuleCapacity = entity.usageRuleCapacity;
        int usageRuleCapacityIdProperty = usageRuleCapacity != null ? usageRuleCapacityId : 0;

        String usageRulePeriodUnit = entity.usageRulePeriodUnit;
        int usageRuleUnitIdProperty = usageRulePeriodUnit != null ? usageRulePeriodUnitId : 0;

        String usageRuleType = entity.usageRuleType;
        int usageRuleTypeIdProperty = usageRuleType != null ? usageRuleTypeId : 0;

        String imageUrl = entity.imageUrl;
        int imageUrlIdProperty = imageUrl != null ? imageUrlId : 0;

        // Fourth chunk of strings; after it, sixteen of the seventeen string properties are
        // collected.
        Cursor.collect400000(this.cursor, 0, 0, usageRuleCapacityIdProperty, usageRuleCapacity, usageRuleUnitIdProperty, usageRulePeriodUnit, usageRuleTypeIdProperty, usageRuleType, imageUrlIdProperty, imageUrl);

        ArrayList<CardInfo> connectedItems = entity.connectedItems;
        int connectedItemsIdProperty = connectedItems != null ? connectedItemsId : 0;

        // Completes the put. A boxId of 0 inserts a new record and any other value updates that
        // record. connectedItems is converted only when non-null. backgroundImageNumber goes in
        // the first slot of the group padded with 0L, so the int is widened to long, and price
        // fills the float slot. Both numeric values are always written, even when 0.
        long returnObject = Cursor.collect313311(this.cursor, entity.boxId, PUT_FLAG_COMPLETE, connectedItemsIdProperty, connectedItemsIdProperty != 0 ? connectedItemsConverter.convertToDatabaseValue(connectedItems) : null, 0, null, 0, null, 0, null, backgroundImageId, entity.backgroundImageNumber, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, priceId, entity.price, 0, 0.0D);
        // Writing the returned id back makes a later put of the same object update this record
        // instead of adding another.
        entity.boxId = returnObject;


        return returnObject;
    }

    static final class Factory implements CursorFactory<BBMultiUseObject> {
        @Override
        public Cursor<BBMultiUseObject> createCursor(Transaction tx, long cursor, BoxStore boxStoreDartPtr) {
            return new BBMultiUseObjectCursor(tx, cursor, boxStoreDartPtr);
        }
    }
}
