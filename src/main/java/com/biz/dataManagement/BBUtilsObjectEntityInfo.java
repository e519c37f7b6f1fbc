/*
 * Describes the BBUtilsObject entity to ObjectBox: eleven properties (a long primary key boxId,
 * six String and four boolean fields), the cursor factory that writes rows and the id getter that
 * reads an object's key, all handed out through the EntityInfo methods. Static fields are
 * initialized in textual order, so INSTANCE must stay above the Property fields that pass it to
 * their constructors, and allProperties must come after them or it would hold nulls.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BBUtilsObjectEntityInfo implements EntityInfo<BBUtilsObject> {

    // --- Property Boilerplate ---
    public static final Class<BBUtilsObject> entityClass = BBUtilsObject.class;
    /**
     * Cursors for this entity are made by BBUtilsObjectCursor's nested factory, which is handed
     * out through getCursorFactory.
     */
    public static final CursorFactory<BBUtilsObject> cursorFactory = new BBUtilsObjectCursor.BBUtilsObjectCursorFactory();
    static final BBUtilsObjectIdGetter idGetter = new BBUtilsObjectIdGetter();
    public static final BBUtilsObjectEntityInfo INSTANCE = new BBUtilsObjectEntityInfo();

    /**
     * Each Property takes its ordinal (its position in allProperties) and then its property id;
     * the true flag marks boxId as the id property, stored under the lower-case name "boxid".
     */
    public static final Property<BBUtilsObject> boxId =
            new Property<>(INSTANCE, 0, 1, long.class, "boxid", true, "boxid");
    public static final Property<BBUtilsObject> fuId =
            new Property<>(INSTANCE, 1, 2, String.class, "fuId");
    public static final Property<BBUtilsObject> fuLabel =
            new Property<>(INSTANCE, 2, 3, String.class, "fuLabel");
    public static final Property<BBUtilsObject> fuIcon =
            new Property<>(INSTANCE, 3, 4, String.class, "fuIcon");
    public static final Property<BBUtilsObject> fuIndex =
            new Property<>(INSTANCE, 4, 5, String.class, "fuIndex");
    public static final Property<BBUtilsObject> fuSelector =
            new Property<>(INSTANCE, 5, 6, String.class, "fuSelector");
    public static final Property<BBUtilsObject> fuInfo =
            new Property<>(INSTANCE, 6, 7, String.class, "fuInfo");
    public static final Property<BBUtilsObject> fuBool1 =
            new Property<>(INSTANCE, 7, 8, boolean.class, "fuBool1");
    public static final Property<BBUtilsObject> fuBool2 =
            new Property<>(INSTANCE, 8, 9, boolean.class, "fuBool2");
    public static final Property<BBUtilsObject> fuBool3 =
            new Property<>(INSTANCE, 9, 10, boolean.class, "fuBool3");
    public static final Property<BBUtilsObject> fuBool4 =
            new Property<>(INSTANCE, 10, 11, boolean.class, "fuBool4");

    /**
     * Entries sit in ordinal order, 0 for boxId through 10 for fuBool4, matching the second
     * argument of each Property above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BBUtilsObject>[] allProperties = new Property[]{
            boxId,
            fuId,
            fuLabel,
            fuIcon,
            fuIndex,
            fuSelector,
            fuInfo,
            fuBool1,
            fuBool2,
            fuBool3,
            fuBool4

    };
    public static final Property<BBUtilsObject> primaryKeyProperty = boxId;

    @Override
    public Property<BBUtilsObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<BBUtilsObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<BBUtilsObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public int getEntityId() {
        // Fixed entity id reported to ObjectBox for BBUtilsObject; each entity info in this
        // package returns its own value (14 here, 3 and 2 for the meeting and notification
        // entities).
        return 14;
    }

    @Override
    public String getEntityName() {
        return "BBUtilsObject";
    }

    @Override
    public String getDbName() {
        return "BBUtilsObject";
    }

    @Override
    public IdGetter<BBUtilsObject> getIdGetter() {
        return idGetter;
    }

    static final class BBUtilsObjectIdGetter implements IdGetter<BBUtilsObject> {
        @Override
        public long getId(BBUtilsObject object) {
            // Reads the key through the object's getId accessor.
            return object.getId();
        }
    }
}
