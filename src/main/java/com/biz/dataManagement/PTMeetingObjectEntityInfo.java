/*
 * Describes the PTMeetingObject entity to ObjectBox: twenty-six properties with the long
 * boxMeetingId as primary key, a Float price, a boolean inSub and String fields for the rest,
 * together with the cursor factory and an id getter that reads getBoxMeetingId. Static fields
 * initialize in textual order, so INSTANCE has to be created before the Property fields that take
 * it, and allProperties after them.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PTMeetingObjectEntityInfo implements EntityInfo<PTMeetingObject> {

    // --- Property Boilerplate ---
    public static final Class<PTMeetingObject> entityClass = PTMeetingObject.class;
    /**
     * Cursors come from PTMeetingObjectCursor's nested Factory class.
     */
    public static final CursorFactory<PTMeetingObject> cursorFactory = new PTMeetingObjectCursor.Factory();
    static final PTMeetingObjectIdGetter idGetter = new PTMeetingObjectIdGetter();
    public static final PTMeetingObjectEntityInfo INSTANCE = new PTMeetingObjectEntityInfo();

    /**
     * The second argument is the property's ordinal, its position in allProperties; the third is
     * the property id. The true flag marks the id property.
     */
    public static final Property<PTMeetingObject> boxMeetingId =
        new Property<>(INSTANCE, 0, 1, long.class, "boxMeetingId", true, "boxMeetingId");
    public static final Property<PTMeetingObject> customerId =
            new Property<>(INSTANCE, 1, 2, String.class, "customerId");
    public static final Property<PTMeetingObject> profilePicFile =
            new Property<>(INSTANCE, 2, 3, String.class, "profilePicFile");
    public static final Property<PTMeetingObject> name =
            new Property<>(INSTANCE, 3, 4, String.class, "name");
    public static final Property<PTMeetingObject> meetingId =
            new Property<>(INSTANCE, 4, 5, String.class, "meetingId");
    public static final Property<PTMeetingObject> meetingBizId =
            new Property<>(INSTANCE, 5, 6, String.class, "meetingBizId");
    public static final Property<PTMeetingObject> secondaryId =
            new Property<>(INSTANCE, 6, 7, String.class, "secondaryId");
    public static final Property<PTMeetingObject> type =
            new Property<>(INSTANCE, 7, 8, String.class, "type");
    public static final Property<PTMeetingObject> employeId =
            new Property<>(INSTANCE, 8, 9, String.class, "employeId");
    public static final Property<PTMeetingObject> employeName =
            new Property<>(INSTANCE, 9, 10, String.class, "employeName");
    public static final Property<PTMeetingObject> employePic =
            new Property<>(INSTANCE, 10, 11, String.class, "employePic");
    public static final Property<PTMeetingObject> meetingTypeName =
            new Property<>(INSTANCE, 11, 12, String.class, "meetingTypeName");
    public static final Property<PTMeetingObject> meetingTypeId =
            new Property<>(INSTANCE, 12, 13, String.class, "meetingTypeId");
    public static final Property<PTMeetingObject> startTimeStamp =
            new Property<>(INSTANCE, 13, 14, String.class, "startTimeStamp");
    public static final Property<PTMeetingObject> endTimeStamp =
            new Property<>(INSTANCE, 14, 15, String.class, "endTimeStamp");
    /**
     * price is declared with the boxed Float class, while the other non-String properties use
     * primitive classes.
     */
    public static final Property<PTMeetingObject> price =
            new Property<>(INSTANCE, 15, 16, Float.class, "price");
    public static final Property<PTMeetingObject> deviceMeetingId =
            new Property<>(INSTANCE, 16, 17, String.class, "deviceMeetingId");
    public static final Property<PTMeetingObject> paymentSource =
            new Property<>(INSTANCE, 17, 18, String.class, "paymentSource");
    public static final Property<PTMeetingObject> paymentSourceId =
            new Property<>(INSTANCE, 18, 19, String.class, "paymentSourceId");
    /**
     * Ordinal 19 but property id 26: ordinals follow list position, while meetingAddress through
     * duration keep ids 20 to 25 equal to their ordinals, so code must not assume id equals
     * ordinal + 1 for this entity.
     */
    public static final Property<PTMeetingObject> inSub =
            new Property<>(INSTANCE, 19, 26, boolean.class, "inSub");
    public static final Property<PTMeetingObject> meetingAddress =
            new Property<>(INSTANCE, 20, 20, String.class, "meetingAddress");
    public static final Property<PTMeetingObject> startDate =
            new Property<>(INSTANCE, 21, 21, String.class, "startDate");
    public static final Property<PTMeetingObject> startTime =
            new Property<>(INSTANCE, 22, 22, String.class, "startTime");
    public static final Property<PTMeetingObject> endDate =
            new Property<>(INSTANCE, 23, 23, String.class, "endDate");
    public static final Property<PTMeetingObject> endTime =
            new Property<>(INSTANCE, 24, 24, String.class, "endTime");
    public static final Property<PTMeetingObject> duration =
            new Property<>(INSTANCE, 25, 25, String.class, "duration");

    /**
     * Order must match the ordinals 0 to 25, so inSub sits between paymentSourceId and
     * meetingAddress even though its id is the highest.
     */
    @SuppressWarnings("unchecked")
    public static final Property<PTMeetingObject>[] allProperties = new Property[]{
            boxMeetingId,
            customerId,
            profilePicFile,
            name,
            meetingId,
            meetingBizId,
            secondaryId,
            type,
            employeId,
            employeName,
            employePic,
            meetingTypeName,
            meetingTypeId,
            startTimeStamp,
            endTimeStamp,
            price,
            deviceMeetingId,
            paymentSource,
            paymentSourceId,
            inSub,
            meetingAddress,
            startDate,
            startTime,
            endDate,
            endTime,
            duration

    };
    /**
     * Same object as boxMeetingId, exposed under a generic name.
     */
    public static final Property<PTMeetingObject> primaryKeyProperty = boxMeetingId;

    @Override
    public Property<PTMeetingObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<PTMeetingObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<PTMeetingObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public int getEntityId() {
        // Fixed entity id reported to the store for PTMeetingObject.
        return 3;
    }

    @Override
    public String getEntityName() {
        return "PTMeetingObject";
    }

    @Override
    public String getDbName() {
        return "PTMeetingObject";
    }

    @Override
    public IdGetter<PTMeetingObject> getIdGetter() {
        return idGetter;
    }

    static final class PTMeetingObjectIdGetter implements IdGetter<PTMeetingObject> {
        @Override
        public long getId(PTMeetingObject object) {
            // The key is read through getBoxMeetingId rather than a getId accessor.
            return object.getBoxMeetingId();
        }
    }
}
