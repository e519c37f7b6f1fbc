package com.biz.dataManagement;

import io.objectbox.c_2;
import io.objectbox.h_2;

/**
 * Properties for entity "FriendObject".
 */
public final class FriendObjectInfo implements c_2<FriendObject> {
    /**
     * Property metadata for FriendObject. Stored names differ from Java names, for example frBizID
     * and registration_date.
     */
    public final static Class<FriendObject> entityClass = FriendObject.class;

    public final static io.objectbox.a.b_2<FriendObject> cursorFactory = new FriendObjectCursor.FriendObjectCursorFactory();

    final static FriendObjectIdGetter idGetter = new FriendObjectIdGetter();

    public final static FriendObjectInfo entityInfo = new FriendObjectInfo();

    /**
     * The first number is the ordinal, 0 to 4, and it follows the order of __ALL_PROPERTIES below.
     * The second number is the property id, 1 to 5.
     */
    public final static h_2<FriendObject> idProperty =
            new h_2<>(entityInfo, 0, 1, long.class, "id", true, "id");

    public final static h_2<FriendObject> frBizIdProperty =
            new h_2<>(entityInfo, 1, 2, String.class, "frBizID");

    public final static h_2<FriendObject> nameProperty =
            new h_2<>(entityInfo, 2, 3, String.class, "name");

    public final static h_2<FriendObject> registrationDateProperty =
            new h_2<>(entityInfo, 3, 4, String.class, "registration_date");

    public final static h_2<FriendObject> earnedPointsProperty =
            new h_2<>(entityInfo, 4, 5, int.class, "earned_points");

    @Override
    public h_2<FriendObject>[] e() {
        return __ALL_PROPERTIES;
    }

    /**
     * The order here must match the ordinals above, and the length must match the 5 returned by
     * h().
     */
    @SuppressWarnings("unchecked")
    public final static h_2<FriendObject>[] __ALL_PROPERTIES = new h_2[]{
            idProperty,
            frBizIdProperty,
            nameProperty,
            registrationDateProperty,
            earnedPointsProperty
    };

    public final static h_2<FriendObject> primaryKeyProperty = idProperty;

    @Override
    public Class<FriendObject> f() {
        return entityClass;
    }

    @Override
    public String j() {
        return "FriendObject";
    }

    @Override
    public String k() {
        return "FriendObject";
    }

    @Override
    public io.objectbox.a.b_2<FriendObject> g() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.a.c_2<FriendObject> i() {
        return idGetter;
    }

    @Override
    public int h() {
        // 5 equals both the number of properties and the highest property id here. Keep it in step
        // when a property is added.
        return 5;
    }

    static final class FriendObjectIdGetter implements io.objectbox.a.c_2<FriendObject> {
        @Override
        public long a(FriendObject object) {
            return object.getId();
        }
    }
}
