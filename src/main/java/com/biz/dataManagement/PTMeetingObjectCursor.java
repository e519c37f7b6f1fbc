/*
 * Writes PTMeetingObject entities into an ObjectBox store through a series of native collect calls
 * that together make one put. Property IDs are cached once from PTMeetingObjectEntityInfo. put
 * pairs each string with its ID, or with 0 when the string is null, so the slot stays empty.
 * Strings go four per call: the first call is flagged PUT_FLAG_FIRST, and the last, mixed-type
 * call is flagged PUT_FLAG_COMPLETE. That last call also carries inSub and price and returns the
 * ID, which is written back to boxMeetingId.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for PTMeetingObject.
 */
public final class PTMeetingObjectCursor extends Cursor<PTMeetingObject> {
    /**
     * Shared accessor that reads the entity's ID in memory; getId delegates to it.
     */
    private static final PTMeetingObjectEntityInfo.PTMeetingObjectIdGetter idGetter = PTMeetingObjectEntityInfo.idGetter;


    /**
     * Property IDs passed with each value in put. Passing 0 in place of one of these means the
     * slot carries no value.
     */
    private static final int idCustomerId = PTMeetingObjectEntityInfo.customerId.id;
    private static final int idProfilePicFile = PTMeetingObjectEntityInfo.profilePicFile.id;
    private static final int idName = PTMeetingObjectEntityInfo.name.id;
    private static final int idMeetingId = PTMeetingObjectEntityInfo.meetingId.id;
    private static final int idMeetingBizId = PTMeetingObjectEntityInfo.meetingBizId.id;
    private static final int idSecondaryId = PTMeetingObjectEntityInfo.secondaryId.id;
    private static final int idType = PTMeetingObjectEntityInfo.type.id;
    private static final int idEmployeId = PTMeetingObjectEntityInfo.employeId.id;
    private static final int idEmployeName = PTMeetingObjectEntityInfo.employeName.id;
    private static final int idEmployePic = PTMeetingObjectEntityInfo.employePic.id;
    private static final int idMeetingTypeName = PTMeetingObjectEntityInfo.meetingTypeName.id;
    private static final int idMeetingTypeId = PTMeetingObjectEntityInfo.meetingTypeId.id;
    private static final int idStartTimeStamp = PTMeetingObjectEntityInfo.startTimeStamp.id;
    private static final int idEndTimeStamp = PTMeetingObjectEntityInfo.endTimeStamp.id;
    private static final int idPrice = PTMeetingObjectEntityInfo.price.id;
    private static final int idDeviceMeetingId = PTMeetingObjectEntityInfo.deviceMeetingId.id;
    private static final int idPaymentSource = PTMeetingObjectEntityInfo.paymentSource.id;
    private static final int idPaymentSourceId = PTMeetingObjectEntityInfo.paymentSourceId.id;
    private static final int idInSub = PTMeetingObjectEntityInfo.inSub.id;
    private static final int idMeetingAddress = PTMeetingObjectEntityInfo.meetingAddress.id;
    private static final int idStartDate = PTMeetingObjectEntityInfo.startDate.id;
    private static final int idStartTime = PTMeetingObjectEntityInfo.startTime.id;
    private static final int idEndDate = PTMeetingObjectEntityInfo.endDate.id;
    private static final int idEndTime = PTMeetingObjectEntityInfo.endTime.id;
    private static final int idDuration = PTMeetingObjectEntityInfo.duration.id;

    /**
     * ObjectBox supplies the transaction and native handle, normally through Factory.
     * PTMeetingObjectEntityInfo.INSTANCE describes the entity to the base class.
     */
    public PTMeetingObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PTMeetingObjectEntityInfo.INSTANCE, boxStore);
    }

    /**
     * Reads the ID through idGetter, without touching the database.
     */
    @Override
    public final long getId(PTMeetingObject entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(PTMeetingObject entity) {
        // Each string is null-checked before the call. For example, a null customerId makes
        // customerIdIndex 0, and that slot is left empty.
        String customerId = entity.getCustomerId();
        int customerIdIndex = customerId != null ? idCustomerId : 0;
        String profilePicFile = entity.getProfilePicFile();
        int profilePicFileIndex = profilePicFile != null ? idProfilePicFile : 0;

        String name = entity.getName();
        int nameIndex = name != null ? idName : 0;
        String meetingId = entity.getMeetingId();
        int meetingIdIndex = meetingId != null ? idMeetingId : 0;
        // Only this call opens the put with PUT_FLAG_FIRST. The following calls pass flags 0 and
        // key 0 until the final one.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, customerIdIndex, customerId, profilePicFileIndex, profilePicFile, nameIndex, name, meetingIdIndex, meetingId);
        String meetingBizId = entity.getMeetingBizId();
        int meetingBizIdIndex = meetingBizId != null ? idMeetingBizId : 0;
        String secondaryId = entity.getSecondaryId();
        int secondaryIdIndex = secondaryId != null ? idSecondaryId : 0;
        String type = entity.getType();
        int typeIndex = type != null ? idType : 0;
        String employeId = entity.getEmployeId();
        int employeIdIndex = employeId != null ? idEmployeId : 0;
        collect400000(this.cursor, 0, 0, meetingBizIdIndex, meetingBizId, secondaryIdIndex, secondaryId, typeIndex, type, employeIdIndex, employeId);
        String employeName = entity.getEmployeName();
        int employeNameIndex = employeName != null ? idEmployeName : 0;
        String employePic = entity.getEmployePic();
        int employePicIndex = employePic != null ? idEmployePic : 0;

        String meetingTypeName = entity.getMeetingTypeName();
        int meetingTypeNameIndex = meetingTypeName != null ? idMeetingTypeName : 0;
        String meetingTypeId = entity.getMeetingTypeId();
        int meetingTypeIdIndex = meetingTypeId != null ? idMeetingTypeId : 0;
        collect400000(this.cursor, 0, 0, employeNameIndex, employeName, employePicIndex, employePic, meetingTypeNameIndex, meetingTypeName, meetingTypeIdIndex, meetingTypeId);

        String startTimeStamp = entity.getStartTimeStamp();
        int startTimeStampIndex = startTimeStamp != null ? idStartTimeStamp : 0;
        String endTimeStamp = entity.getEndTimeStamp();
        int endTimeStampIndex = endTimeStamp != null ? idEndTimeStamp : 0;
        String deviceMeetingId = entity.getDeviceMeetingId();
        int deviceMeetingIdIndex = deviceMeetingId != null ? idDeviceMeetingId : 0;
        String paymentSource = entity.getPaymentSource();
        int paymentSourceIndex = paymentSource != null ? idPaymentSource : 0;
        collect400000(this.cursor, 0, 0, startTimeStampIndex, startTimeStamp, endTimeStampIndex, endTimeStamp, deviceMeetingIdIndex, deviceMeetingId, paymentSourceIndex, paymentSource);

        String paymentSourceId = entity.getPaymentSourceId();
        int paymentSourceIdIndex = paymentSourceId != null ? idPaymentSourceId : 0;
        String meetingAddress = entity.getMeetingAddress();
        int meetingAddressIndex = meetingAddress != null ? idMeetingAddress : 0;
        String startDate = entity.getStartDate();
        int startDateIndex = startDate != null ? idStartDate : 0;
        String startTime = entity.getStartTime();
        int startTimeIndex = startTime != null ? idStartTime : 0;
        collect400000(this.cursor, 0, 0, paymentSourceIdIndex, paymentSourceId, meetingAddressIndex, meetingAddress, startDateIndex, startDate, startTimeIndex, startTime);

        String endDate = entity.getEndDate();
        int endDateIndex = endDate != null ? idEndDate : 0;
        String endTime = entity.getEndTime();
        int endTimeIndex = endTime != null ? idEndTime : 0;
        String duration = entity.getDuration();
        int durationIndex = duration != null ? idDuration : 0;
        // price is a Float object, so null is handled like the strings: its index becomes 0 and
        // the 0.0F placeholder passed in its place is not stored.
        Float price = entity.getPrice();
        int priceIndex = price != null ? idPrice : 0;
        // endDate, endTime and duration fill the three string slots. inSub takes the first long
        // slot as 1 or 0, and price takes the float slot. The byte-array slot, the remaining long
        // slots, all int slots and the double slot are zeroed. The current boxMeetingId is the
        // key; with PUT_FLAG_COMPLETE the call commits the collected values and returns the ID, a
        // new one when the key is 0.
        long id = collect313311(this.cursor, entity.getBoxMeetingId(), PUT_FLAG_COMPLETE, endDateIndex, endDate, endTimeIndex, endTime, durationIndex, duration, 0, null, idInSub, entity.isInSub() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, priceIndex, price != null ? price.floatValue() : 0.0F, 0, 0.0);
        // Writing the ID back makes a later put of the same object update it instead of inserting
        // a copy.
        entity.setBoxMeetingId(id);
        return id;
    }

    /**
     * Lets ObjectBox create a PTMeetingObjectCursor for a transaction when this entity is read or
     * written.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<PTMeetingObject> {
        @Override
        public Cursor<PTMeetingObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PTMeetingObjectCursor(tx, cursor, boxStore);
        }
    }
}
