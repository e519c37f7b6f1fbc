/*
 * Describes the BBBadgeObject entity to ObjectBox: its class, cursor factory, id reader, names and
 * three stored properties, boxId, badgeName and badgeNumber. The library reads this through the
 * EntityInfo methods, and the public Property constants can be used to build queries. Everything
 * is static and created once when the class loads.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class BadgeObjectEntityInfo implements EntityInfo<BBBadgeObject> {

    public final static Class<BBBadgeObject> entityClass = BBBadgeObject.class;

    public final static CursorFactory<BBBadgeObject> cursorFactory = new BBBadgeObjectCursor.BBBadgeObjectCursorFactory();

    final static BadgeObjectIdGetter idGetter = new BadgeObjectIdGetter();

    /**
     * Must stay above the Property fields, which pass instance to their constructors; static
     * fields initialise in source order, so placed below them it would still be null when they are
     * built.
     */
    public final static BadgeObjectEntityInfo instance = new BadgeObjectEntityInfo();


    /**
     * Arguments are the owning entity, the ordinal (its place in allProperties), the property id,
     * the Java type and the name, and for the id column a true isId flag plus the database name.
     */
    public final static Property<BBBadgeObject> boxIdProperty = new Property<>(instance, 0, 1,
            long.class, "boxId", true, "boxId");

    public final static Property<BBBadgeObject> badgeNameProperty = new Property<>(instance, 1, 2,
            String.class, "badgeName");

    public final static Property<BBBadgeObject> badgeNumberProperty = new Property<>(instance, 2, 3,
            int.class, "badgeNumber");

    /**
     * Order must match each property's ordinal, 0 to 2.
     */
    @SuppressWarnings("unchecked")
    public final static Property<BBBadgeObject>[] allProperties = new Property[]{
            boxIdProperty,
            badgeNameProperty,
            badgeNumberProperty
    };

    public final static Property<BBBadgeObject> idProperty = boxIdProperty;


    @Override
    public Property<BBBadgeObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<BBBadgeObject> getIdProperty() {
        return idProperty;
    }


    @Override
    public Class<BBBadgeObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<BBBadgeObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<BBBadgeObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public int getEntityId() {
        return 22;
    }

    @Override
    public String getEntityName() {
        return "BBBadgeObject";
    }

    @Override
    public String getDbName() {
        return "BBBadgeObject";
    }

    static final class BadgeObjectIdGetter implements io.objectbox.internal.IdGetter<BBBadgeObject> {
        @Override
        public long getId(BBBadgeObject entity) {
            return entity.getBoxId();
        }
    }

}
