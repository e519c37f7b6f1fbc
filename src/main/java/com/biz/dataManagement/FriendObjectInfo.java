/*
 * Describes the FriendObject entity to ObjectBox: its class, its name, five property descriptors,
 * the cursor factory that writes it and the id getter that reads its id. The library reaches all
 * of these through the EntityInfo overrides, so each override just returns a static field or a
 * constant.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "FriendObject".
 */
public final class FriendObjectInfo implements EntityInfo<FriendObject> {
    public final static Class<FriendObject> entityClass = FriendObject.class;

    public final static io.objectbox.internal.CursorFactory<FriendObject> cursorFactory = new FriendObjectCursor.FriendObjectCursorFactory();

    final static FriendObjectIdGetter idGetter = new FriendObjectIdGetter();

    /**
     * Must stay above the Property fields, which pass entityInfo to their constructors. Static
     * fields initialize in textual order, so moving it below them would hand them null.
     */
    public final static FriendObjectInfo entityInfo = new FriendObjectInfo();

    /**
     * The arguments are ordinal, property id, type, name, an is-id flag and the database name. The
     * ordinal must equal the property's position in __ALL_PROPERTIES.
     */
    public final static Property<FriendObject> idProperty =
            new Property<>(entityInfo, 0, 1, long.class, "id", true, "id");

    public final static Property<FriendObject> frBizIdProperty =
            new Property<>(entityInfo, 1, 2, String.class, "frBizID");

    public final static Property<FriendObject> nameProperty =
            new Property<>(entityInfo, 2, 3, String.class, "name");

    public final static Property<FriendObject> registrationDateProperty =
            new Property<>(entityInfo, 3, 4, String.class, "registration_date");

    public final static Property<FriendObject> earnedPointsProperty =
            new Property<>(entityInfo, 4, 5, int.class, "earned_points");

    @Override
    public Property<FriendObject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * The order here must match the ordinals above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FriendObject>[] __ALL_PROPERTIES = new Property[]{
            idProperty,
            frBizIdProperty,
            nameProperty,
            registrationDateProperty,
            earnedPointsProperty
    };

    public final static Property<FriendObject> primaryKeyProperty = idProperty;

    @Override
    public Class<FriendObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "FriendObject";
    }

    @Override
    public String getDbName() {
        return "FriendObject";
    }

    @Override
    public io.objectbox.internal.CursorFactory<FriendObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<FriendObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public int getEntityId() {
        return 5;
    }

    /**
     * Backs getIdGetter and reads the id straight from the entity, which is the value idProperty
     * describes.
     */
    static final class FriendObjectIdGetter implements io.objectbox.internal.IdGetter<FriendObject> {
        @Override
        public long getId(FriendObject object) {
            return object.getId();
        }
    }
}
