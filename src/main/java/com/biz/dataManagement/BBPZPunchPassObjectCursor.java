/*
 * Persists BBPZPunchPassObject entities for ObjectBox, using the same chunked put as the multi-use
 * cursor but with seven calls. Six collect400000 calls carry four strings each, opened by
 * PUT_FLAG_FIRST, then a final collect313311 call flagged 2 carries the entity id and returns the
 * stored id. The extra calls carry the punch pass and ccp string fields. The final call adds three
 * strings plus backgroundImageNumber, two ccp ids, the ccp uses-left count, two booleans and
 * price. Connected items reuse the converter defined on BBMultiUseObject, so both entities store
 * that list in one JSON format.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.ArrayList;

public final class BBPZPunchPassObjectCursor extends Cursor<BBPZPunchPassObject> {
    private static final BBPZPunchPassObjectInfo.BBPZPunchPassObjectIdGetter idGetter = BBPZPunchPassObjectInfo.idGetter;
    private static final int titleId = BBPZPunchPassObjectInfo.title.id;
    private static final int disclaimerId = BBPZPunchPassObjectInfo.disclaimer.id;
    private static final int priceId = BBPZPunchPassObjectInfo.price.id;
    private static final int createdDateId = BBPZPunchPassObjectInfo.createdDate.id;
    private static final int backgroundImageId = BBPZPunchPassObjectInfo.backgroundImageNumber.id;
    private static final int descriptionId = BBPZPunchPassObjectInfo.description.id;
    private static final int colorId = BBPZPunchPassObjectInfo.color.id;
    private static final int connectedItemTypeId = BBPZPunchPassObjectInfo.connectedItemType.id;
    private static final int startUsagePeriodId = BBPZPunchPassObjectInfo.startUsagePeriodTimestamp.id;
    private static final int endUsagePeriodId = BBPZPunchPassObjectInfo.endUsagePeriodTimestamp.id;
    private static final int nextViewTypeId = BBPZPunchPassObjectInfo.nextViewType.id;
    private static final int usagePeriodNumberId = BBPZPunchPassObjectInfo.usagePeriodNumber.id;
    private static final int usagePeriodUnitId = BBPZPunchPassObjectInfo.usagePeriodUnit.id;
    private static final int usagePeriodId = BBPZPunchPassObjectInfo.usagePeriod.id;
    private static final int usageRuleCapacityId = BBPZPunchPassObjectInfo.usageRuleCapacity.id;
    private static final int usageRulePeriodUnitId = BBPZPunchPassObjectInfo.usageRulePeriodUnit.id;
    private static final int usageRuleTypeId = BBPZPunchPassObjectInfo.usageRuleType.id;
    private static final int imageUrlId = BBPZPunchPassObjectInfo.imageUrl.id;
    private static final int connectedItemsId = BBPZPunchPassObjectInfo.connectedItems.id;
    private static final int punchPassIdId = BBPZPunchPassObjectInfo.punchPassId.id;
    private static final int usageFullTextId = BBPZPunchPassObjectInfo.usageFullText.id;
    private static final int totalUsesId = BBPZPunchPassObjectInfo.totalUses.id;
    private static final int isFeaturedId = BBPZPunchPassObjectInfo.isFeatured.id;
    private static final int fullTextValidThroughId = BBPZPunchPassObjectInfo.fullTextValidThrough.id;
    private static final int ccpIdId = BBPZPunchPassObjectInfo.ccpId.id;
    private static final int ccpBizIdId = BBPZPunchPassObjectInfo.ccpBizId.id;
    private static final int ccpStatusId = BBPZPunchPassObjectInfo.ccpStatus.id;
    private static final int ccpUsageNextRenewId = BBPZPunchPassObjectInfo.ccpUsageNextRenew.id;
    private static final int ccpUsageRuleUsesLeftId = BBPZPunchPassObjectInfo.ccpUsageRuleUsesLeft.id;
    private static final int ccpUsageStartTimeId = BBPZPunchPassObjectInfo.ccpUsageStartTime.id;
    private static final int ccpUsageEndTimeId = BBPZPunchPassObjectInfo.ccpUsageEndTime.id;
    private static final int isPrimaryId = BBPZPunchPassObjectInfo.isPrimary.id;
    private static final int totalUsesLeftId = BBPZPunchPassObjectInfo.totalUsesLeft.id;
    /**
     * 34 property ids, each used once in put: 27 string slots across the seven calls, three
     * long-group slots, three int slots and one float slot.
     */
    private static final int qrCodeUrlId = BBPZPunchPassObjectInfo.qrCodeUrl.id;

    /**
     * Defined on BBMultiUseObject; a change to its JSON layout changes what this cursor stores as
     * well.
     */
    private final BBMultiUseObject.connectedItemsConverter connectedItemsConverter = new BBMultiUseObject.connectedItemsConverter();

    public BBPZPunchPassObjectCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, BBPZPunchPassObjectInfo.instance, boxStore);
    }


    @Override
    public final long getId(BBPZPunchPassObject entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(BBPZPunchPassObject entity) {

        // Properties are written in chunks: flag 1 starts the put, flag 2 completes it and yields the id
        String multiUseTitle = entity.title;
        // Null strings get slot id 0 and are left out of the record; the same rule holds for every
        // String property in this method.
        int titleIdProperty = multiUseTitle != null ? titleId : 0;

        String disclaimer = entity.disclaimer;
        int disclaimerIdProperty = disclaimer != null ? disclaimerId : 0;

        // Here too the local named title carries entity.createdDate, paired with createdDateId.
        String title = entity.createdDate;
        int createdDateProperty = title != null ? createdDateId : 0;

        String description = entity.description;
        int descriptionIdProperty = description != null ? descriptionId : 0;

        // Opens the put with id 0, and the result is ignored, since only the final call names the
        // entity id.
        Cursor.collect400000(this.cursor, 0, PUT_FLAG_FIRST, titleIdProperty, multiUseTitle, disclaimerIdProperty, disclaimer, createdDateProperty, title, descriptionIdProperty, description);

        String color = entity.color;
        int colorIdProperty = color != null ? colorId : 0;

        String connectedItemType = entity.connectedItemType;
        int connectedItemTypeIdProperty = connectedItemType != null ? connectedItemTypeId : 0;

        String startUsagePeriod = entity.startUsagePeriodTimestamp;
        // The class-qualified name refers to the same static id the other lines use unqualified.
        int startUsagePeriodIdIdProperty = startUsagePeriod != null ? BBPZPunchPassObjectCursor.startUsagePeriodId : 0;

        String endUsagePeriod = entity.endUSagePeriodTimestamp;
        int endUsagePeriodIdIdProperty = endUsagePeriod != null ? endUsagePeriodId : 0;

        Cursor.collect400000(this.cursor, 0, 0, colorIdProperty, color, connectedItemTypeIdProperty, connectedItemType, startUsagePeriodIdIdProperty, startUsagePeriod, endUsagePeriodIdIdProperty, endUsagePeriod);

        String nextViewType = entity.nextViewType;
        int nextViewTypeIdProperty = nextViewType != null ? nextViewTypeId : 0;

        String usagePeriodNumber = entity.usagePeriodNumber;
        int usagePeriodNumberIdProperty = usagePeriodNumber != null ? usagePeriodNumberId : 0;

        String usagePeriodUnit = entity.usagePeriodUnit;
        int usagePeriodUnitIdProperty = usagePeriodUnit != null ? usagePeriodUnitId : 0;

        String usagePeriod = entity.usagePeriod;
        int usagePeriodIdProperty = usagePeriod != null ? usagePeriodId : 0;

        // Third chunk; each middle call passes flag 0.
        Cursor.collect400000(this.cursor, 0, 0, nextViewTypeIdProperty, nextViewType, usagePeriodNumberIdProperty, usagePeriodNumber, usagePeriodUnitIdProperty, usagePeriodUnit, usagePeriodIdProperty, usagePeriod);


        String usageRuleCapacity = entity.usageRuleCapacity;
        int usageRuleCapacityIdProperty = usageRuleCapacity != null ? usageRuleCapacityId : 0;

        String usageRulePeriodUnit = entity.usageRulePeriodUnit;
        int usageRuleUnitIdProperty = usageRulePeriodUnit != null ? usageRulePeriodUnitId : 0;

        String usageRuleType = entity.usageRuleType;
        int usageRuleTypeIdProperty = usageRuleType != null ? usageRuleTypeId : 0;

        String imageUrl = entity.imageUrl;
        int imageUrlIdProperty = imageUrl != null ? imageUrlId : 0;

        Cursor.collect400000(this.cursor, 0, 0, usageRuleCapacityIdProperty, usageRuleCapacity, usageRuleUnitIdProperty, usageRulePeriodUnit, usageRuleTypeIdProperty, usageRuleType, imageUrlIdProperty, imageUrl);

        ArrayList<CardInfo> connectedItems = entity.connectedItems;
        int connectedItemsIdProperty = connectedItems != null ? connectedItemsId : 0;

        // The entity field is punchPassID, while its property id comes from punchPassId.
        String punchPassID = entity.punchPassID;
        int punchPassIDProprty = punchPassID != null ? BBPZPunchPassObjectCursor.punchPassIdId : 0;

        String usageFullText = entity.usageFullText;
        int usageFullTextProperty = usageFullText != null ? usageFullTextId : 0;

        String totalUses = entity.totalUses;
        int totalUsesProperty = totalUses != null ? totalUsesId : 0;
        // Here the connectedItems JSON fills the first string slot of a middle chunk and is
        // converted only when the list is non-null; punchPassID, usageFullText and totalUses fill
        // the other three.
        Cursor.collect400000(this.cursor, 0, 0, connectedItemsIdProperty, connectedItemsIdProperty != 0 ? connectedItemsConverter.convertToDatabaseValue(connectedItems) : null, punchPassIDProprty, punchPassID, usageFullTextProperty, usageFullText, totalUsesProperty, totalUses);


        String fullTextValidThrough = entity.fullTextValidThrough;
        int fullTextValidThroughPropert = fullTextValidThrough != null ? fullTextValidThroughId : 0;

        // From here the cursor reads values through getters rather than fields, and whatever those
        // getters return is what gets stored.
        String ccpStatus = entity.getCcpStatus();
        int ccpStatusProperty = ccpStatus != null ? ccpStatusId : 0;

        String ccpUsageNextRenew = entity.getCcpUsageNextRenew();
        int ccpUsageNextRenewProperty = ccpUsageNextRenew != null ? ccpUsageNextRenewId : 0;

        String ccpUsageStartTime = entity.getCcpUsageStartTime();
        int ccpUsageStartTimeProperty = ccpUsageStartTime != null ? ccpUsageStartTimeId : 0;

        // Sixth and last four-string chunk; 24 string properties are now collected.
        Cursor.collect400000(this.cursor, 0, 0, fullTextValidThroughPropert, fullTextValidThrough, ccpStatusProperty, ccpStatus, ccpUsageNextRenewProperty, ccpUsageNextRenew, ccpUsageStartTimeProperty, ccpUsageStartTime);

        String ccpUsageEndTime = entity.getCcpUsageEndTime();
        int ccpUsageEndTimeProperty = ccpUsageEndTime != null ? ccpUsageEndTimeId : 0;

        String totalUsesLeft = entity.getTotalUsesLeft();
        int totalUsesLeftProperty = totalUsesLeft != null ? totalUsesLeftId : 0;

        // qrCodeUrl, like ccpUsageEndTime and totalUsesLeft, goes into the final call rather than
        // a four-string chunk.
        String qrCodeUrl = entity.getQrCodeUrl();
        int qrCodeUrlProperty = qrCodeUrl != null ? qrCodeUrlId : 0;

        // Three string pairs come first, then an empty byte-array pair. backgroundImageNumber,
        // getCcpId and getCcpBizId fill the long group, getCcpUsageRuleUsesLeft and the two
        // booleans fill the int group, and price fills the float slot. Booleans are stored as 1 or
        // 0, so isFeatured true with isPrimary false sends 1 and 0. These numeric slots always
        // carry their property ids, so zero values and false are stored, unlike null strings.
        long returnObject = Cursor.collect313311
                (
                        this.cursor, entity.boxId, 2, ccpUsageEndTimeProperty, ccpUsageEndTime, totalUsesLeftProperty, totalUsesLeft, qrCodeUrlProperty, qrCodeUrl, 0, null, backgroundImageId, entity.backgroundImageNumber, ccpIdId, entity.getCcpId(), ccpBizIdId, entity.getCcpBizId(),
                        ccpUsageRuleUsesLeftId, entity.getCcpUsageRuleUsesLeft(), isFeaturedId, entity.isFeatured ? 1 : 0, isPrimaryId, entity.isPrimary() ? 1 : 0, priceId, entity.price, 0, 0.0D
                );
        // Stores the returned id on the entity so a second put of the same object updates this
        // record.
        entity.boxId = returnObject;


        return returnObject;
    }

    /**
     * The store uses this factory to create the cursor for a given transaction and native cursor
     * handle.
     */
    static final class Factory implements CursorFactory<BBPZPunchPassObject> {
        @Override
        public Cursor<BBPZPunchPassObject> createCursor(Transaction tx, long cursor, BoxStore boxStoreDartPtr) {
            return new BBPZPunchPassObjectCursor(tx, cursor, boxStoreDartPtr);
        }
    }
}
