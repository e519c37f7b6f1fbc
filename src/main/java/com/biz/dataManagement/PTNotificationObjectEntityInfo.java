/*
 * Describes the PTNotificationObject entity to ObjectBox: nineteen properties with the long pushId
 * as primary key, an int pushBizId, a boolean pushInServer and String fields for the rest, plus
 * the cursor factory and an id getter that reads getPushId. Static fields initialize in textual
 * order, so INSTANCE must be created before the Property fields that take it, and allProperties
 * after them.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PTNotificationObjectEntityInfo implements EntityInfo<PTNotificationObject> {

    // --- Property Boilerplate ---
    public static final Class<PTNotificationObject> entityClass = PTNotificationObject.class;
    /**
     * Cursors come from PTNotificationObjectCursor's nested Factory class.
     */
    public static final CursorFactory<PTNotificationObject> cursorFactory = new PTNotificationObjectCursor.Factory();
    static final PTNotificationObjectIdGetter idGetter = new PTNotificationObjectIdGetter();
    public static final PTNotificationObjectEntityInfo INSTANCE = new PTNotificationObjectEntityInfo();

    /**
     * Ordinal 0, property id 1; the true flag makes pushId the id property. Every later property
     * here has an id one above its ordinal, from pushBizId (1, 2) to pushSource (18, 19).
     */
    public static final Property<PTNotificationObject> pushId =
            new Property<>(INSTANCE, 0, 1, long.class, "pushId", true, "pushId");
    public static final Property<PTNotificationObject> pushBizId =
            new Property<>(INSTANCE, 1, 2, int.class, "pushBizId");
    public static final Property<PTNotificationObject> pushBizLayout =
            new Property<>(INSTANCE, 2, 3, String.class, "pushBizLayout");
    public static final Property<PTNotificationObject> pushBizView =
            new Property<>(INSTANCE, 3, 4, String.class, "pushBizView");
    public static final Property<PTNotificationObject> pushBizName =
            new Property<>(INSTANCE, 4, 5, String.class, "pushBizName");
    public static final Property<PTNotificationObject> pushBizSubCategory =
            new Property<>(INSTANCE, 5, 6, String.class, "pushBizSubCategory");
    public static final Property<PTNotificationObject> pushBizIcon =
            new Property<>(INSTANCE, 6, 7, String.class, "pushBizIcon");
    public static final Property<PTNotificationObject> header =
            new Property<>(INSTANCE, 7, 8, String.class, "header");
    public static final Property<PTNotificationObject> message =
            new Property<>(INSTANCE, 8, 9, String.class, "message");
    public static final Property<PTNotificationObject> contentHTML =
            new Property<>(INSTANCE, 9, 10, String.class, "contentHTML");
    public static final Property<PTNotificationObject> openTime =
            new Property<>(INSTANCE, 10, 11, String.class, "openTime");
    public static final Property<PTNotificationObject> sendTime =
            new Property<>(INSTANCE, 11, 12,String.class, "sendTime");
    public static final Property<PTNotificationObject> pushInServer=
            new Property<>(INSTANCE, 12, 13,boolean.class, "pushInServer");
    public static final Property<PTNotificationObject> type=
            new Property<>(INSTANCE, 13, 14,String.class, "type");

    /**
     * The string passed, "mod_id", becomes the property's name rather than the Java field name
     * modId; externalId ("external_id") and openView ("open_view") are named the same snake_case
     * way.
     */
    public static final Property<PTNotificationObject> modId=
            new Property<>(INSTANCE, 14, 15,String.class, "mod_id");
    public static final Property<PTNotificationObject> level=
            new Property<>(INSTANCE, 15, 16,String.class, "level");
    public static final Property<PTNotificationObject> externalId=
            new Property<>(INSTANCE, 16, 17,String.class, "external_id");
    public static final Property<PTNotificationObject> openView=
            new Property<>(INSTANCE, 17, 18,String.class, "open_view");

    public static final Property<PTNotificationObject> pushSource=
            new Property<>(INSTANCE, 18, 19,String.class, "pushSource");

    /**
     * Order must match the ordinals 0 to 18, ending with pushSource.
     */
    @SuppressWarnings("unchecked")
    public static final Property<PTNotificationObject>[] allProperties = new Property[]{
            pushId,
            pushBizId,
            pushBizLayout,
            pushBizView,
            pushBizName,
            pushBizSubCategory,
            pushBizIcon,
            header,
            message,
            contentHTML,
            openTime,
            sendTime,
            pushInServer,
            type,
            modId,
            level,
            externalId,
            openView,
            pushSource
    };
    /**
     * Same object as pushId, exposed under a generic name.
     */
    public static final Property<PTNotificationObject> primaryKeyProperty = pushId;

    @Override
    public Property<PTNotificationObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<PTNotificationObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<PTNotificationObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public int getEntityId() {
        // Fixed entity id reported to the store for PTNotificationObject.
        return 2;
    }

    @Override
    public String getEntityName() {
        return "PTNotificationObject";
    }

    @Override
    public String getDbName() {
        return "PTNotificationObject";
    }

    @Override
    public IdGetter<PTNotificationObject> getIdGetter() {
        return idGetter;
    }

    static final class PTNotificationObjectIdGetter implements IdGetter<PTNotificationObject> {
        @Override
        public long getId(PTNotificationObject object) {
            // The key is read through getPushId.
            return object.getPushId();
        }
    }
}
