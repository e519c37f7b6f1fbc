/*
 * Describes the PTOrderObject entity to ObjectBox through one shared instance: fifty-five
 * properties, a to-many products relation, the entity name and numeric id, a cursor factory and an
 * id getter that reads getBoxId(). Static fields are set top to bottom, so __INSTANCE exists
 * before the properties and the relation pass it in. Only boxId is a long and only
 * isPaymentRequest a boolean; every other property, including amounts and dates, is a string.
 * Several stored names differ from their Java field names in case, such as orderId stored as
 * orderID.
 */
package com.biz.dataManagement;

/**
 * ObjectBox metadata for {@link PTOrderObject}: its properties, products relation, cursor factory and id getter.
 */
public final class PTOrderObjectEntityInfo implements io.objectbox.EntityInfo<PTOrderObject> {
    /**
     * Returned by both getEntityName and getDbName, so the entity's name and its stored name are
     * the same.
     */
    public static final String __ENTITY_NAME = "PTOrderObject";
    public static final Class<PTOrderObject> __ENTITY_CLASS = PTOrderObject.class;
    /**
     * The cursor factory here is the nested Factory class of PTOrderObjectCursor, created once and
     * shared by every getCursorFactory call.
     */
    public static final io.objectbox.internal.CursorFactory<PTOrderObject> __CURSOR_FACTORY = new PTOrderObjectCursor.Factory();
/**
 * Package-private and built once; getIdGetter returns this same object.
 */
static final PTOrderObjectIdGetter __ID_GETTER = new PTOrderObjectIdGetter();

    /**
     * Must stay above every Property field and the products relation, since each passes __INSTANCE
     * and would get null if this came later.
     */
    public final static PTOrderObjectEntityInfo __INSTANCE = new PTOrderObjectEntityInfo();

    /**
     * Ordinal 0, property id 1, flagged true as the id property; __ID_PROPERTY below points here.
     */
    public final static io.objectbox.Property<PTOrderObject> boxId = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "boxId", true, "boxId");
    /**
     * The constant is orderId while the stored name is orderID; the second argument to each
     * constructor is the ordinal and the third the property id, here 1 and 2.
     */
    public final static io.objectbox.Property<PTOrderObject> orderId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "orderID");
    /**
     * Stored in lower case as bizid, unlike the field name bizId.
     */
    public final static io.objectbox.Property<PTOrderObject> bizId = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "bizid");
    public final static io.objectbox.Property<PTOrderObject> orderServerId = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "orderServerID");
    public final static io.objectbox.Property<PTOrderObject> orderLongId = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "orderLongID");
    /**
     * Dates such as orderDate, orderDueDate and lastStatusDate are kept as strings, so sorting or
     * comparing on them works on text, not on times.
     */
    public final static io.objectbox.Property<PTOrderObject> orderDate = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "orderDate");
    public final static io.objectbox.Property<PTOrderObject> orderDueDate = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "orderDueDate");
    public final static io.objectbox.Property<PTOrderObject> orderStatus = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "orderStatus");
    public final static io.objectbox.Property<PTOrderObject> orderStatusName = new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "orderStatusName");
    public final static io.objectbox.Property<PTOrderObject> orderTitle = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "orderTitle");
    public final static io.objectbox.Property<PTOrderObject> orderType = new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "orderType");
    public final static io.objectbox.Property<PTOrderObject> lastStatusDate = new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "lastStatusDate");
    /**
     * Amounts such as subTotal, vat, total and shippingPrice are String properties, so any
     * arithmetic on them needs the text parsed first; here the stored names start with a capital,
     * SubTotal and Total.
     */
    public final static io.objectbox.Property<PTOrderObject> subTotal = new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "SubTotal");
    public final static io.objectbox.Property<PTOrderObject> vat = new io.objectbox.Property<>(__INSTANCE, 13, 14, String.class, "vat");
    public final static io.objectbox.Property<PTOrderObject> total = new io.objectbox.Property<>(__INSTANCE, 14, 15, String.class, "Total");
    public final static io.objectbox.Property<PTOrderObject> currency = new io.objectbox.Property<>(__INSTANCE, 15, 16, String.class, "Currency");
    /**
     * Payment fields from paymentMethodType to paymentStatusId are all String properties stored
     * under the same names as their fields.
     */
    public final static io.objectbox.Property<PTOrderObject> paymentMethodType = new io.objectbox.Property<>(__INSTANCE, 16, 17, String.class, "paymentMethodType");
    public final static io.objectbox.Property<PTOrderObject> paymentMethodToken = new io.objectbox.Property<>(__INSTANCE, 17, 18, String.class, "paymentMethodToken");
    public final static io.objectbox.Property<PTOrderObject> paymentToken = new io.objectbox.Property<>(__INSTANCE, 18, 19, String.class, "paymentToken");
    public final static io.objectbox.Property<PTOrderObject> cvv = new io.objectbox.Property<>(__INSTANCE, 19, 20, String.class, "cvv");
    public final static io.objectbox.Property<PTOrderObject> paymentMethodLast4Digits = new io.objectbox.Property<>(__INSTANCE, 20, 21, String.class, "paymentMethodLast4Digits");
    public final static io.objectbox.Property<PTOrderObject> paymentStatus = new io.objectbox.Property<>(__INSTANCE, 21, 22, String.class, "paymentStatus");
    public final static io.objectbox.Property<PTOrderObject> paymentStatusId = new io.objectbox.Property<>(__INSTANCE, 22, 23, String.class, "paymentStatusId");
    /**
     * From custOrBizId to shippingTypeDays the stored names mostly start with a capital letter,
     * for example CustName and ShipZip; comments and shippingPrice are the exceptions.
     */
    public final static io.objectbox.Property<PTOrderObject> custOrBizId = new io.objectbox.Property<>(__INSTANCE, 23, 24, String.class, "CustOrBizId");
    public final static io.objectbox.Property<PTOrderObject> custName = new io.objectbox.Property<>(__INSTANCE, 24, 25, String.class, "CustName");
    public final static io.objectbox.Property<PTOrderObject> custEmail = new io.objectbox.Property<>(__INSTANCE, 25, 26, String.class, "CustEmail");
    public final static io.objectbox.Property<PTOrderObject> custPhone = new io.objectbox.Property<>(__INSTANCE, 26, 27, String.class, "CustPhone");
    public final static io.objectbox.Property<PTOrderObject> shipName = new io.objectbox.Property<>(__INSTANCE, 27, 28, String.class, "ShipName");
    public final static io.objectbox.Property<PTOrderObject> shipAddress1 = new io.objectbox.Property<>(__INSTANCE, 28, 29, String.class, "ShipAddress1");
    public final static io.objectbox.Property<PTOrderObject> shipAddress2 = new io.objectbox.Property<>(__INSTANCE, 29, 30, String.class, "ShipAddress2");
    public final static io.objectbox.Property<PTOrderObject> shipCity = new io.objectbox.Property<>(__INSTANCE, 30, 31, String.class, "ShipCity");
    public final static io.objectbox.Property<PTOrderObject> shipZip = new io.objectbox.Property<>(__INSTANCE, 31, 32, String.class, "ShipZip");
    public final static io.objectbox.Property<PTOrderObject> shipState = new io.objectbox.Property<>(__INSTANCE, 32, 33, String.class, "ShipState");
    public final static io.objectbox.Property<PTOrderObject> shipCountry = new io.objectbox.Property<>(__INSTANCE, 33, 34, String.class, "ShipCountry");
    public final static io.objectbox.Property<PTOrderObject> shipPhone = new io.objectbox.Property<>(__INSTANCE, 34, 35, String.class, "ShipPhone");
    public final static io.objectbox.Property<PTOrderObject> comments = new io.objectbox.Property<>(__INSTANCE, 35, 36, String.class, "comments");
    public final static io.objectbox.Property<PTOrderObject> shippingPrice = new io.objectbox.Property<>(__INSTANCE, 36, 37, String.class, "shippingPrice");
    /**
     * ShippingTypeID keeps a capital ID, while the field name ends in Id.
     */
    public final static io.objectbox.Property<PTOrderObject> shippingTypeId = new io.objectbox.Property<>(__INSTANCE, 37, 38, String.class, "ShippingTypeID");
    public final static io.objectbox.Property<PTOrderObject> shippingTypeName = new io.objectbox.Property<>(__INSTANCE, 38, 39, String.class, "ShippingTypeName");
    public final static io.objectbox.Property<PTOrderObject> shippingTypeDays = new io.objectbox.Property<>(__INSTANCE, 39, 40, String.class, "ShippingTypeDays");
    /**
     * productsAsString is a plain String property, separate from the products relation declared
     * below.
     */
    public final static io.objectbox.Property<PTOrderObject> productsAsString = new io.objectbox.Property<>(__INSTANCE, 40, 41, String.class, "productsAsString");
    public final static io.objectbox.Property<PTOrderObject> additionalDetails = new io.objectbox.Property<>(__INSTANCE, 41, 42, String.class, "additionalDetails");
    public final static io.objectbox.Property<PTOrderObject> invoiceId = new io.objectbox.Property<>(__INSTANCE, 42, 43, String.class, "invoiceID");
    /**
     * The spelling invoiceAditionalData is the same in the field and the stored name, so both must
     * be used as written.
     */
    public final static io.objectbox.Property<PTOrderObject> invoiceAditionalData = new io.objectbox.Property<>(__INSTANCE, 43, 44, String.class, "invoiceAditionalData");
    public final static io.objectbox.Property<PTOrderObject> processorReferenceId = new io.objectbox.Property<>(__INSTANCE, 44, 45, String.class, "processorReferenceId");
    public final static io.objectbox.Property<PTOrderObject> captureCode = new io.objectbox.Property<>(__INSTANCE, 45, 46, String.class, "captureCode");
    public final static io.objectbox.Property<PTOrderObject> reconciliationId = new io.objectbox.Property<>(__INSTANCE, 46, 47, String.class, "reconciliationId");
    /**
     * Discount and benefit fields from memberShipDiscountAmount to cartBenefitType are strings
     * stored under their field names unchanged.
     */
    public final static io.objectbox.Property<PTOrderObject> memberShipDiscountAmount = new io.objectbox.Property<>(__INSTANCE, 47, 48, String.class, "memberShipDiscountAmount");
    public final static io.objectbox.Property<PTOrderObject> cartBenefitRedeemCode = new io.objectbox.Property<>(__INSTANCE, 48, 49, String.class, "cartBenefitRedeemCode");
    public final static io.objectbox.Property<PTOrderObject> cartBenefitDiscount = new io.objectbox.Property<>(__INSTANCE, 49, 50, String.class, "cartBenefitDiscount");
    public final static io.objectbox.Property<PTOrderObject> cartBenefitName = new io.objectbox.Property<>(__INSTANCE, 50, 51, String.class, "cartBenefitName");
    public final static io.objectbox.Property<PTOrderObject> cartBenefitValue = new io.objectbox.Property<>(__INSTANCE, 51, 52, String.class, "cartBenefitValue");
    public final static io.objectbox.Property<PTOrderObject> cartBenefitType = new io.objectbox.Property<>(__INSTANCE, 52, 53, String.class, "cartBenefitType");
    /**
     * Ordinal 53 but property id 55, while ip below has ordinal 54 and property id 54: ordinals
     * follow the position in __ALL_PROPERTIES, and property ids need not follow that order.
     */
    public final static io.objectbox.Property<PTOrderObject> isPaymentRequest = new io.objectbox.Property<>(__INSTANCE, 53, 55, boolean.class, "isPaymentRequest");
    /**
     * Ordinal 54 is the last index of __ALL_PROPERTIES, which holds fifty-five entries.
     */
    public final static io.objectbox.Property<PTOrderObject> ip = new io.objectbox.Property<>(__INSTANCE, 54, 54, String.class, "ip");

    /**
     * Each entry sits at the index of its ordinal, for example isPaymentRequest at 53 and ip at
     * 54; reordering entries without changing their ordinals would break that match.
     */
    public final static io.objectbox.Property<PTOrderObject>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    boxId,
    orderId,
    bizId,
    orderServerId,
    orderLongId,
    orderDate,
    orderDueDate,
    orderStatus,
    orderStatusName,
    orderTitle,
    orderType,
    lastStatusDate,
    subTotal,
    vat,
    total,
    currency,
    paymentMethodType,
    paymentMethodToken,
    paymentToken,
    cvv,
    paymentMethodLast4Digits,
    paymentStatus,
    paymentStatusId,
    custOrBizId,
    custName,
    custEmail,
    custPhone,
    shipName,
    shipAddress1,
    shipAddress2,
    shipCity,
    shipZip,
    shipState,
    shipCountry,
    shipPhone,
    comments,
    shippingPrice,
    shippingTypeId,
    shippingTypeName,
    shippingTypeDays,
    productsAsString,
    additionalDetails,
    invoiceId,
    invoiceAditionalData,
    processorReferenceId,
    captureCode,
    reconciliationId,
    memberShipDiscountAmount,
    cartBenefitRedeemCode,
    cartBenefitDiscount,
    cartBenefitName,
    cartBenefitValue,
    cartBenefitType,
    isPaymentRequest,
    ip
    };

    /**
     * Points at boxId, the property constructed with the id flag set.
     */
    public final static io.objectbox.Property<PTOrderObject> __ID_PROPERTY = boxId;

    /**
     * The relation links to PTProductObject and reads the list through PTOrderProductsGetter. It
     * passes __INSTANCE, so it must come after that field. It also loads
     * PTProductObjectInfo.instance while this class initialises. It is not listed in
     * __ALL_PROPERTIES.
     */
    public final static io.objectbox.relation.RelationInfo<PTOrderObject, PTProductObject> products = new io.objectbox.relation.RelationInfo<>(__INSTANCE,
                PTProductObjectInfo.instance,
                new PTOrderProductsGetter(),
                19);

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        // A literal, where the other getters return static fields.
        return 34;
    }

    @Override
    public io.objectbox.Property<PTOrderObject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.CursorFactory<PTOrderObject> getCursorFactory() {
        // Returns the shared Factory instance rather than creating a new one on each call.
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Same constant as getEntityName.
        return __ENTITY_NAME;
    }

    @Override
    public Class<PTOrderObject> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.internal.IdGetter<PTOrderObject> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id through getBoxId(), matching the boxId property that serves as the id.
     */
    static final class PTOrderObjectIdGetter implements io.objectbox.internal.IdGetter<PTOrderObject> {
        @Override
        public long getId(PTOrderObject object) {
            return object.getBoxId();
        }
    }

}
