/*
 * Static ObjectBox metadata for the BBCustomerObject entity. It lists each persisted property with
 * its ordinal, model id, Java type and name, and names the primary key. It also supplies the
 * cursor factory and id getter, and wires three to-one relations to membership, payment-source and
 * subscription entities through the Customer*Getter classes. ObjectBox reads it through the
 * EntityInfo methods at the bottom, which only return these static fields. Everything is built
 * during class initialization, so declaration order matters: the singleton must exist before any
 * Property or RelationInfo that takes it.
 */
package com.biz.dataManagement;

import io.objectbox.Property;


public final class CustomerObjectInfo implements io.objectbox.EntityInfo<BBCustomerObject> {

    public static final Class<BBCustomerObject> entityClass = BBCustomerObject.class;

    /**
     * Returned by getCursorFactory(); ObjectBox uses it to create the cursor that reads and writes
     * BBCustomerObject objects.
     */
    public static final io.objectbox.internal.CursorFactory<BBCustomerObject> cursorFactory = new BBCustomerObjectCursor.CustomerObjectCursorFactory();

    static final CustomerIdGetter idGetter = new CustomerIdGetter();

    /**
     * Declared before the Property fields because each of them passes instance to its constructor.
     * Static fields initialize in textual order, so moving this line below them would hand those
     * constructors null.
     */
    public final static CustomerObjectInfo instance = new CustomerObjectInfo();

    /**
     * The arguments are ordinal, model property id, type and name. Here true marks boxid as the id
     * property, and the last string is its database name. The ordinal (0) matches the position in
     * allProperties, while the id (23) is a separate number that does not follow the ordinal.
     */
    public static final Property<BBCustomerObject> boxIdProperty = new Property<>(instance, 0, 23, long.class, "boxid", true, "boxid");

    public static final Property<BBCustomerObject> custIdProperty = new Property<>(instance, 1, 1, String.class, "custId");

    public static final Property<BBCustomerObject> custBizIdProperty = new Property<>(instance, 2, 2, String.class, "custBizId");

    public static final Property<BBCustomerObject> custStatusProperty = new Property<>(instance, 3, 3, String.class, "custStatus");

    public static final Property<BBCustomerObject> custRegDateProperty = new Property<>(instance, 4, 4, String.class, "custRegDate");

    public static final Property<BBCustomerObject> custFirstNameProperty = new Property<>(instance, 5, 5, String.class, "custFirstName");

    public static final Property<BBCustomerObject> custPicProperty = new Property<>(instance, 6, 6, String.class, "custPic");

    public static final Property<BBCustomerObject> custBigPicProperty = new Property<>(instance, 7, 7, String.class, "custBigPic");

    public static final Property<BBCustomerObject> custEmailProperty = new Property<>(instance, 8, 8, String.class, "custEmail");

    public static final Property<BBCustomerObject> custBirthDateProperty = new Property<>(instance, 9, 9, String.class, "custBirthDate");

    public static final Property<BBCustomerObject> custWeddingDateProperty = new Property<>(instance, 10, 10, String.class, "custWeddingDate");

    public static final Property<BBCustomerObject> custAddressProperty = new Property<>(instance, 11, 11, String.class, "custAddress");

    public static final Property<BBCustomerObject> custCityProperty = new Property<>(instance, 12, 12, String.class, "custCity");

    public static final Property<BBCustomerObject> custCountryProperty = new Property<>(instance, 13, 13, String.class, "custCountry");

    public static final Property<BBCustomerObject> custStateProperty = new Property<>(instance, 14, 14, String.class, "custState");

    public static final Property<BBCustomerObject> custZipProperty = new Property<>(instance, 15, 15, String.class, "custZip");

    public static final Property<BBCustomerObject> custGenderProperty = new Property<>(instance, 16, 16, String.class, "custGender");

    public static final Property<BBCustomerObject> custPhone1Property = new Property<>(instance, 17, 17, String.class, "custPhone1");

    public static final Property<BBCustomerObject> custPhone2Property = new Property<>(instance, 18, 18, String.class, "custPhone2");

    public static final Property<BBCustomerObject> custLastSeenProperty = new Property<>(instance, 19, 19, String.class, "custLastSeen");

    public static final Property<BBCustomerObject> custValidPhoneProperty = new Property<>(instance, 20, 20, String.class, "custValidPhone");

    public static final Property<BBCustomerObject> custLongtProperty = new Property<>(instance, 21, 21, String.class, "custLongt");

    public static final Property<BBCustomerObject> custLatiProperty = new Property<>(instance, 22, 22, String.class, "custLati");

    /**
     * From here the model id runs five ahead of the ordinal: custSendEmail is ordinal 23 with id
     * 28, and custShipCity is ordinal 32 with id 37. Ids 23 to 27 already belong to boxid, the
     * three relation-id properties and badges, so ids are fixed numbers, not positions.
     */
    public static final Property<BBCustomerObject> custSendEmailProperty = new Property<>(instance, 23, 28, String.class, "custSendEmail");

    public static final Property<BBCustomerObject> custShipNameProperty = new Property<>(instance, 24, 29, String.class, "custShipName");

    public static final Property<BBCustomerObject> custShipEmailProperty = new Property<>(instance, 25, 30, String.class, "custShipEmail");

    public static final Property<BBCustomerObject> custShipAddress1Property = new Property<>(instance, 26, 31, String.class, "custShipAddress1");

    public static final Property<BBCustomerObject> custShipAddress2Property = new Property<>(instance, 27, 32, String.class, "custShipAddress2");

    public static final Property<BBCustomerObject> custShipCountryProperty = new Property<>(instance, 28, 33, String.class, "custShipCountry");

    public static final Property<BBCustomerObject> custShipStateProperty = new Property<>(instance, 29, 34, String.class, "custShipState");

    public static final Property<BBCustomerObject> custShipZipProperty = new Property<>(instance, 30, 35, String.class, "custShipZip");

    public static final Property<BBCustomerObject> custShipPhoneProperty = new Property<>(instance, 31, 36, String.class, "custShipPhone");

    public static final Property<BBCustomerObject> custShipCityProperty = new Property<>(instance, 32, 37, String.class, "custShipCity");

    /**
     * The only property that passes extra class arguments, badgesConvertor and ArrayMap, while
     * its type argument is String.
     */
    public static final Property<BBCustomerObject> badgesProperty = new Property<>(instance, 33, 27, String.class, "badges", false, "badges", BBCustomerObject.badgesConvertor.class, androidx.collection.ArrayMap.class);

    /**
     * Holds the target id of the membership to-one relation; membershipRelation below names this
     * property as its link. In ObjectBox a target id of 0 means no target is set.
     */
    public static final Property<BBCustomerObject> membershipIdProperty = new Property<>(instance, 34, 24, long.class, "membershipId", true);

    /**
     * Link properties for paymentSourceRelation and, next, multiUseRelation; like membershipId
     * they hold the long ids of the target objects.
     */
    public static final Property<BBCustomerObject> deafaultPaymentSourceIdProperty = new Property<>(instance, 35, 25, long.class, "deafaultPaymentSourceId", true);

    public static final Property<BBCustomerObject> defaultSubObjectIdProperty = new Property<>(instance, 36, 26, long.class, "defaultSubObjectId", true);

    /**
     * Order must follow the ordinals given above, 0 through 36, with no gaps, so a new property is
     * appended with the next ordinal. The cast from a raw Property[] is what the unchecked warning
     * suppression covers.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BBCustomerObject>[] allProperties = new Property[]{
            boxIdProperty,
            custIdProperty,
            custBizIdProperty,
            custStatusProperty,
            custRegDateProperty,
            custFirstNameProperty,
            custPicProperty,
            custBigPicProperty,
            custEmailProperty,
            custBirthDateProperty,
            custWeddingDateProperty,
            custAddressProperty,
            custCityProperty,
            custCountryProperty,
            custStateProperty,
            custZipProperty,
            custGenderProperty,
            custPhone1Property,
            custPhone2Property,
            custLastSeenProperty,
            custValidPhoneProperty,
            custLongtProperty,
            custLatiProperty,
            custSendEmailProperty,
            custShipNameProperty,
            custShipEmailProperty,
            custShipAddress1Property,
            custShipAddress2Property,
            custShipCountryProperty,
            custShipStateProperty,
            custShipZipProperty,
            custShipPhoneProperty,
            custShipCityProperty,
            badgesProperty,
            membershipIdProperty,
            deafaultPaymentSourceIdProperty,
            defaultSubObjectIdProperty
    };

    /**
     * Alias of boxIdProperty, not a second property, so code using either refers to the same boxid
     * value.
     */
    public static final Property<BBCustomerObject> primaryIdProperty = boxIdProperty;

    /**
     * Each RelationInfo ties this entity to a target entity's info singleton and uses one of the
     * long id properties above as the link. It pairs that with a ToOneGetter that fetches the
     * ToOne field from a customer object; the three getters are CustomerMembershipGetter,
     * CustomerPaymentSourceGetter and CustomerMultiUseGetter.
     */
    public static final io.objectbox.relation.RelationInfo<BBCustomerObject, MembershipObject> membershipRelation = new io.objectbox.relation.RelationInfo<>(
            instance,
            MembershipObjectInfo.INSTANCE,
            membershipIdProperty,
            new CustomerMembershipGetter()
    );
    public static final io.objectbox.relation.RelationInfo<BBCustomerObject, BBDeafaultPaymentSource> paymentSourceRelation = new io.objectbox.relation.RelationInfo<>(
            instance,
            PaymentSourceObjectInfo.instance,
            deafaultPaymentSourceIdProperty,
            new CustomerPaymentSourceGetter()
    );
    public static final io.objectbox.relation.RelationInfo<BBCustomerObject, BBPZSubscriptionObejct> multiUseRelation = new io.objectbox.relation.RelationInfo<>(
            instance,
            SubscriptionEntityInfo.instance,
            defaultSubObjectIdProperty,
            new CustomerMultiUseGetter()
    );

    @Override
    public Property<BBCustomerObject>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public io.objectbox.internal.CursorFactory<BBCustomerObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<BBCustomerObject> getIdGetter() {
        return idGetter;
    }

    /**
     * Entity id reported to ObjectBox, a number space separate from the property ids above.
     */
    @Override
    public int getEntityId() {
        return 24;
    }

    @Override
    public String getEntityName() {
        // getEntityName() and getDbName() return the entity class name as a literal, which does not follow a rename of
        // BBCustomerObject.
        return "BBCustomerObject";
    }

    @Override
    public String getDbName() {
        return "BBCustomerObject";
    }

    @Override
    public Class<BBCustomerObject> getEntityClass() {
        return entityClass;
    }

    /**
     * Reads the boxid field directly instead of through a getter, so it depends on boxid staying a
     * field visible in this package.
     */
    static final class CustomerIdGetter implements io.objectbox.internal.IdGetter<BBCustomerObject> {

        @Override
        public long getId(BBCustomerObject object) {
            return object.boxid;
        }
    }

}
