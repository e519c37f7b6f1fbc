package com.biz.dataManagement;

import io.objectbox.c_2;
import io.objectbox.h_2;
import io.objectbox.a.b_2;

/**
 * Describes BBBadgeObject's stored properties to ObjectBox through a single static instance.
 */
public final class BadgeObjectEntityInfo implements c_2<BBBadgeObject> {

    public final static Class<BBBadgeObject> entityClass = BBBadgeObject.class;

    public final static b_2<BBBadgeObject> cursorFactory = new BBBadgeObjectCursor.BBBadgeObjectCursorFactory();

    final static BadgeObjectIdGetter idGetter = new BadgeObjectIdGetter();

    /**
     * This must stay above the property fields. Static fields initialise in textual order, and
     * each property is built with instance, which would otherwise still be null.
     */
    public final static BadgeObjectEntityInfo instance = new BadgeObjectEntityInfo();


    public final static h_2<BBBadgeObject> boxIdProperty = new h_2<>(instance, 0, 1,
            long.class, "boxId", true, "boxId");

    public final static h_2<BBBadgeObject> badgeNameProperty = new h_2<>(instance, 1, 2,
            String.class, "badgeName");

    public final static h_2<BBBadgeObject> badgeNumberProperty = new h_2<>(instance, 2, 3,
            int.class, "badgeNumber");

    @SuppressWarnings("unchecked")
    public final static h_2<BBBadgeObject>[] allProperties = new h_2[]{
            boxIdProperty,
            badgeNameProperty,
            badgeNumberProperty
    };

    /**
     * The id property is boxIdProperty, matching the getter below that reads getBoxId, so change
     * both together.
     */
    public final static h_2<BBBadgeObject> idProperty = boxIdProperty;


    @Override
    public h_2<BBBadgeObject>[] e() {
        return allProperties;
    }


    @Override
    public Class<BBBadgeObject> f() {
        return entityClass;
    }

    @Override
    public b_2<BBBadgeObject> g() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.a.c_2<BBBadgeObject> i() {
        return idGetter;
    }

    @Override
    public int h() {
        return 22;
    }

    @Override
    public String j() {
        return "BBBadgeObject";
    }

    @Override
    public String k() {
        return "BBBadgeObject";
    }

    static final class BadgeObjectIdGetter implements io.objectbox.a.c_2<BBBadgeObject> {
        @Override
        public long a(BBBadgeObject entity) {
            return entity.getBoxId();
        }
    }

}
