/*
 * Static ObjectBox metadata for MembershipObject. It names the entity, gives each stored property
 * an ordinal and a model id, and hands the library the cursor factory and id getter it uses to
 * write and identify rows. The getters only return static fields, so one shared INSTANCE serves
 * every caller. Static fields initialize top to bottom, so their order in this class matters.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import org.json.JSONArray;

public final class MembershipObjectInfo implements EntityInfo<MembershipObject> {
    public static final Class<MembershipObject> entityClass = MembershipObject.class;
    /**
     * cursorFactory and idGetterFactory are created before INSTANCE, and INSTANCE before the
     * properties, because each Property constructor receives INSTANCE. If INSTANCE were moved
     * below them, the properties would be built with null.
     */
    public static final CursorFactory<MembershipObject> cursorFactory = new MembershipObjectCursor.MembershipObjectCursorFactory();
    static final MembershipIdGetter idGetterFactory = new MembershipIdGetter();
    public static final MembershipObjectInfo INSTANCE = new MembershipObjectInfo();

    /**
     * The arguments are owner, ordinal, model id, Java type and name. For boxid they are followed
     * by the id flag true and its db name; the same value is read back through MembershipIdGetter.
     */
    public static final Property<MembershipObject> idProperty = new Property<>(INSTANCE, 0, 1, Long.TYPE, "boxid", true, "boxid");
    public static final Property<MembershipObject> totalPointsProperty = new Property<>(INSTANCE, 1, 2, Integer.TYPE, "total_points");
    public static final Property<MembershipObject> currentPointsProperty = new Property<>(INSTANCE, 2, 3, Integer.TYPE, "current_points");
    public static final Property<MembershipObject> currentLevelProperty = new Property<>(INSTANCE, 3, 4, Integer.TYPE, "current_level");
    public static final Property<MembershipObject> membershipNameProperty = new Property<>(INSTANCE, 4, 5, String.class, "membership_name");
    public static final Property<MembershipObject> membershipColorProperty = new Property<>(INSTANCE, 5, 6, String.class, "membership_color");
    public static final Property<MembershipObject> membershipTextColorProperty = new Property<>(INSTANCE, 6, 7, String.class, "membership_text_color");
    /**
     * Ordinal 7 carries model id 14, so ordinals and ids stop lining up from this entry on.
     * membershipBenefitsConvertor turns the JSONArray value into the stored String and back.
     */
    public static final Property<MembershipObject> membershipBenefitsProperty = new Property<>(INSTANCE, 7, 14, String.class, "membership_benefits", false, "membership_benefits", MembershipObject.membershipBenefitsConvertor.class, JSONArray.class);
    public static final Property<MembershipObject> nextMembershipNameProperty = new Property<>(INSTANCE, 8, 8, String.class, "next_membership_name");
    public static final Property<MembershipObject> nextMembershipPointLeftProperty = new Property<>(INSTANCE, 9, 9, Integer.TYPE, "next_membership_point_left");
    public static final Property<MembershipObject> membershipNotesProperty = new Property<>(INSTANCE, 10, 10, String.class, "membership_notes");
    public static final Property<MembershipObject> membershipDiscountProperty = new Property<>(INSTANCE, 11, 11, Integer.TYPE, "membership_discount");
    public static final Property<MembershipObject> pointsForNextMembershipProperty = new Property<>(INSTANCE, 12, 12, String.class, "points_for_next_membership");
    public static final Property<MembershipObject> nextMembershipBackColorProperty = new Property<>(INSTANCE, 13, 13, String.class, "next_membership_back_color");
    /**
     * Entries follow ordinals 0 through 13. getAllProperties returns this same array, so editing
     * it changes what the library sees.
     */
    public static final Property<MembershipObject>[] allProperties = new Property[]{idProperty, totalPointsProperty, currentPointsProperty, currentLevelProperty, membershipNameProperty, membershipColorProperty, membershipTextColorProperty, membershipBenefitsProperty, nextMembershipNameProperty, nextMembershipPointLeftProperty, membershipNotesProperty, membershipDiscountProperty, pointsForNextMembershipProperty, nextMembershipBackColorProperty};
    public static final Property<MembershipObject> primaryKeyProperty;

    @Override
    public Property<MembershipObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<MembershipObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<MembershipObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<MembershipObject> getIdGetter() {
        return idGetterFactory;
    }

    /**
     * Fixed model id 31 for this entity, distinct from the 33, 21 and 8 returned by the other
     * entity infos in this package.
     */
    @Override
    public int getEntityId() {
        return 31;
    }

    @Override
    public String getEntityName() {
        return "MembershipObject";
    }

    @Override
    public String getDbName() {
        return "MembershipObject";
    }

    static  final class MembershipIdGetter implements IdGetter<MembershipObject> {
        MembershipIdGetter() {
        }

        @Override
        public long getId(MembershipObject object) {
            // The id is read through getId(), the same field that idProperty marks as the id.
            return object.getId();
        }
    }


    /**
     * Runs after every field above, so idProperty is already set when it is copied into
     * primaryKeyProperty.
     */
    static
    {
        Property<MembershipObject> primaryKey = idProperty;
        primaryKeyProperty = primaryKey;
    }
}
