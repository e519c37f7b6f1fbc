package com.biz.dataManagement;

import io.objectbox.h_2;

import model.badge.BadgeData;

/**
 * Static description of BBCustomerObject. Fields initialise in declaration order, so instance must
 * come before the properties that read it. allProperties and the relations must come after the
 * properties they use.
 */
public final class CustomerObjectInfo implements io.objectbox.c_2<BBCustomerObject> {

    public static final Class<BBCustomerObject> entityClass = BBCustomerObject.class;

    public static final io.objectbox.a.b_2<BBCustomerObject> cursorFactory = new BBCustomerObjectCursor.CustomerObjectCursorFactory();

    static final CustomerIdGetter idGetter = new CustomerIdGetter();

    public final static CustomerObjectInfo instance = new CustomerObjectInfo();

    /**
     * In these properties the second constructor argument equals the entry's position in
     * allProperties (0 to 36). The third is not sequential: boxid 23, custId to custLati 1 to 22,
     * relation ids 24 to 26, badges 27, and custSendEmail to custShipCity 28 to 37. Neither can be
     * derived from the other.
     */
    public static final h_2<BBCustomerObject> boxIdProperty = new h_2<>(instance, 0, 23, long.class, "boxid", true, "boxid");

    public static final h_2<BBCustomerObject> custIdProperty = new h_2<>(instance, 1, 1, String.class, "custId");

    public static final h_2<BBCustomerObject> custBizIdProperty = new h_2<>(instance, 2, 2, String.class, "custBizId");

    public static final h_2<BBCustomerObject> custStatusProperty = new h_2<>(instance, 3, 3, String.class, "custStatus");

    public static final h_2<BBCustomerObject> custRegDateProperty = new h_2<>(instance, 4, 4, String.class, "custRegDate");

    public static final h_2<BBCustomerObject> custFirstNameProperty = new h_2<>(instance, 5, 5, String.class, "custFirstName");

    public static final h_2<BBCustomerObject> custPicProperty = new h_2<>(instance, 6, 6, String.class, "custPic");

    public static final h_2<BBCustomerObject> custBigPicProperty = new h_2<>(instance, 7, 7, String.class, "custBigPic");

    public static final h_2<BBCustomerObject> custEmailProperty = new h_2<>(instance, 8, 8, String.class, "custEmail");

    public static final h_2<BBCustomerObject> custBirthDateProperty = new h_2<>(instance, 9, 9, String.class, "custBirthDate");

    public static final h_2<BBCustomerObject> custWeddingDateProperty = new h_2<>(instance, 10, 10, String.class, "custWeddingDate");

    public static final h_2<BBCustomerObject> custAddressProperty = new h_2<>(instance, 11, 11, String.class, "custAddress");

    public static final h_2<BBCustomerObject> custCityProperty = new h_2<>(instance, 12, 12, String.class, "custCity");

    public static final h_2<BBCustomerObject> custCountryProperty = new h_2<>(instance, 13, 13, String.class, "custCountry");

    public static final h_2<BBCustomerObject> custStateProperty = new h_2<>(instance, 14, 14, String.class, "custState");

    public static final h_2<BBCustomerObject> custZipProperty = new h_2<>(instance, 15, 15, String.class, "custZip");

    public static final h_2<BBCustomerObject> custGenderProperty = new h_2<>(instance, 16, 16, String.class, "custGender");

    public static final h_2<BBCustomerObject> custPhone1Property = new h_2<>(instance, 17, 17, String.class, "custPhone1");

    public static final h_2<BBCustomerObject> custPhone2Property = new h_2<>(instance, 18, 18, String.class, "custPhone2");

    public static final h_2<BBCustomerObject> custLastSeenProperty = new h_2<>(instance, 19, 19, String.class, "custLastSeen");

    public static final h_2<BBCustomerObject> custValidPhoneProperty = new h_2<>(instance, 20, 20, String.class, "custValidPhone");

    public static final h_2<BBCustomerObject> custLongtProperty = new h_2<>(instance, 21, 21, String.class, "custLongt");

    public static final h_2<BBCustomerObject> custLatiProperty = new h_2<>(instance, 22, 22, String.class, "custLati");

    public static final h_2<BBCustomerObject> custSendEmailProperty = new h_2<>(instance, 23, 28, String.class, "custSendEmail");

    public static final h_2<BBCustomerObject> custShipNameProperty = new h_2<>(instance, 24, 29, String.class, "custShipName");

    public static final h_2<BBCustomerObject> custShipEmailProperty = new h_2<>(instance, 25, 30, String.class, "custShipEmail");

    public static final h_2<BBCustomerObject> custShipAddress1Property = new h_2<>(instance, 26, 31, String.class, "custShipAddress1");

    public static final h_2<BBCustomerObject> custShipAddress2Property = new h_2<>(instance, 27, 32, String.class, "custShipAddress2");

    public static final h_2<BBCustomerObject> custShipCountryProperty = new h_2<>(instance, 28, 33, String.class, "custShipCountry");

    public static final h_2<BBCustomerObject> custShipStateProperty = new h_2<>(instance, 29, 34, String.class, "custShipState");

    public static final h_2<BBCustomerObject> custShipZipProperty = new h_2<>(instance, 30, 35, String.class, "custShipZip");

    public static final h_2<BBCustomerObject> custShipPhoneProperty = new h_2<>(instance, 31, 36, String.class, "custShipPhone");

    public static final h_2<BBCustomerObject> custShipCityProperty = new h_2<>(instance, 32, 37, String.class, "custShipCity");

    /**
     * The only property that passes extra class arguments, badgesConvertor and BadgeData, while
     * its type argument is String.
     */
    public static final h_2<BBCustomerObject> badgesProperty = new h_2<>(instance, 33, 27, String.class, "badges", false, "badges", BBCustomerObject.badgesConvertor.class, BadgeData.class);

    /**
     * These three long id properties back the relations below, one each for membership, default
     * payment source and default sub-object.
     */
    public static final h_2<BBCustomerObject> membershipIdProperty = new h_2<>(instance, 34, 24, long.class, "membershipId", true);

    public static final h_2<BBCustomerObject> deafaultPaymentSourceIdProperty = new h_2<>(instance, 35, 25, long.class, "deafaultPaymentSourceId", true);

    public static final h_2<BBCustomerObject> defaultSubObjectIdProperty = new h_2<>(instance, 36, 26, long.class, "defaultSubObjectId", true);

    /**
     * Order matches each property's second constructor argument. A property appended here takes
     * the next index, 37.
     */
    @SuppressWarnings("unchecked")
    public static final h_2<BBCustomerObject>[] allProperties = new h_2[]{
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
     * Same object as boxIdProperty, not a separate property.
     */
    public static final h_2<BBCustomerObject> primaryIdProperty = boxIdProperty;

    /**
     * Each relation pairs one id property with the getter for the same link. Swapping a getter or
     * id property would join the wrong entity.
     */
    public static final io.objectbox.relation.b_2<BBCustomerObject, MembershipObject> membershipRelation = new io.objectbox.relation.b_2<>(
            instance,
            MembershipObjectInfo.instance,
            membershipIdProperty,
            new CustomerMembershipGetter()
    );
    public static final io.objectbox.relation.b_2<BBCustomerObject, BBDeafaultPaymentSource> paymentSourceRelation = new io.objectbox.relation.b_2<>(
            instance,
            PaymentSourceObjectInfo.instance,
            deafaultPaymentSourceIdProperty,
            new CustomerPaymentSourceGetter()
    );
    public static final io.objectbox.relation.b_2<BBCustomerObject, BBMultiUseObject> multiUseRelation = new io.objectbox.relation.b_2<>(
            instance,
            BBMultiUseObjectInfo.instance,
            defaultSubObjectIdProperty,
            new CustomerMultiUseGetter()
    );

    /**
     * Returns the shared array itself, not a copy.
     */
    @Override
    public h_2<BBCustomerObject>[] e() {
        return allProperties;
    }

    @Override
    public io.objectbox.a.b_2<BBCustomerObject> g() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.a.c_2<BBCustomerObject> i() {
        return idGetter;
    }

    @Override
    public int h() {
        return 24;
    }

    @Override
    public String j() {
        // j() and k() return the entity class name as a literal, which does not follow a rename of
        // BBCustomerObject.
        return "BBCustomerObject";
    }

    @Override
    public String k() {
        return "BBCustomerObject";
    }

    @Override
    public Class<BBCustomerObject> f() {
        return entityClass;
    }

    static final class CustomerIdGetter implements io.objectbox.a.c_2<BBCustomerObject> {

        @Override
        public long a(BBCustomerObject object) {
            // Reads the boxid field directly rather than through a getter, so BBCustomerObject
            // must keep it accessible from this package.
            return object.boxid;
        }
    }

}
