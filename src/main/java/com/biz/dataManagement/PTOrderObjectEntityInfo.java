package com.biz.dataManagement;

/**
 * ObjectBox metadata for {@link PTOrderObject}: its properties, products relation, cursor factory and id getter.
 */
public final class PTOrderObjectEntityInfo implements io.objectbox.c_2<PTOrderObject> {
    public static final String __ENTITY_NAME = "PTOrderObject";
    public static final Class<PTOrderObject> __ENTITY_CLASS = PTOrderObject.class;
    public static final io.objectbox.a.b_2<PTOrderObject> __CURSOR_FACTORY = new PTOrderObjectCursor.Factory();
static final PTOrderObjectIdGetter __ID_GETTER = new PTOrderObjectIdGetter();

    /**
     * Must precede the properties and the products relation, which all pass __INSTANCE. Static
     * fields initialise top to bottom, so declared later it would still be null when they are
     * built.
     */
    public final static PTOrderObjectEntityInfo __INSTANCE = new PTOrderObjectEntityInfo();

    /**
     * boxId is the id property, referenced again by __ID_PROPERTY and returned through getBoxId()
     * in the id getter.
     */
    public final static io.objectbox.h_2<PTOrderObject> boxId = new io.objectbox.h_2<>(__INSTANCE, 0, 1, long.class, "boxId", true, "boxId");
    /**
     * The constant name and the string do not always match, as with orderId and "orderID" or bizId
     * and "bizid". Later pairs such as subTotal and "SubTotal", or custOrBizId and "CustOrBizId",
     * differ the same way. The constructor receives the string, so renaming a constant leaves the
     * string as it was.
     */
    public final static io.objectbox.h_2<PTOrderObject> orderId = new io.objectbox.h_2<>(__INSTANCE, 1, 2, String.class, "orderID");
    public final static io.objectbox.h_2<PTOrderObject> bizId = new io.objectbox.h_2<>(__INSTANCE, 2, 3, String.class, "bizid");
    public final static io.objectbox.h_2<PTOrderObject> orderServerId = new io.objectbox.h_2<>(__INSTANCE, 3, 4, String.class, "orderServerID");
    public final static io.objectbox.h_2<PTOrderObject> orderLongId = new io.objectbox.h_2<>(__INSTANCE, 4, 5, String.class, "orderLongID");
    public final static io.objectbox.h_2<PTOrderObject> orderDate = new io.objectbox.h_2<>(__INSTANCE, 5, 6, String.class, "orderDate");
    public final static io.objectbox.h_2<PTOrderObject> orderDueDate = new io.objectbox.h_2<>(__INSTANCE, 6, 7, String.class, "orderDueDate");
    public final static io.objectbox.h_2<PTOrderObject> orderStatus = new io.objectbox.h_2<>(__INSTANCE, 7, 8, String.class, "orderStatus");
    public final static io.objectbox.h_2<PTOrderObject> orderStatusName = new io.objectbox.h_2<>(__INSTANCE, 8, 9, String.class, "orderStatusName");
    public final static io.objectbox.h_2<PTOrderObject> orderTitle = new io.objectbox.h_2<>(__INSTANCE, 9, 10, String.class, "orderTitle");
    public final static io.objectbox.h_2<PTOrderObject> orderType = new io.objectbox.h_2<>(__INSTANCE, 10, 11, String.class, "orderType");
    public final static io.objectbox.h_2<PTOrderObject> lastStatusDate = new io.objectbox.h_2<>(__INSTANCE, 11, 12, String.class, "lastStatusDate");
    /**
     * Amounts such as subTotal, vat, total and shippingPrice are Strings. They must be parsed
     * before any arithmetic, since "10.50" + "5" concatenates to "10.505" rather than adding.
     */
    public final static io.objectbox.h_2<PTOrderObject> subTotal = new io.objectbox.h_2<>(__INSTANCE, 12, 13, String.class, "SubTotal");
    public final static io.objectbox.h_2<PTOrderObject> vat = new io.objectbox.h_2<>(__INSTANCE, 13, 14, String.class, "vat");
    public final static io.objectbox.h_2<PTOrderObject> total = new io.objectbox.h_2<>(__INSTANCE, 14, 15, String.class, "Total");
    public final static io.objectbox.h_2<PTOrderObject> currency = new io.objectbox.h_2<>(__INSTANCE, 15, 16, String.class, "Currency");
    public final static io.objectbox.h_2<PTOrderObject> paymentMethodType = new io.objectbox.h_2<>(__INSTANCE, 16, 17, String.class, "paymentMethodType");
    public final static io.objectbox.h_2<PTOrderObject> paymentMethodToken = new io.objectbox.h_2<>(__INSTANCE, 17, 18, String.class, "paymentMethodToken");
    public final static io.objectbox.h_2<PTOrderObject> paymentToken = new io.objectbox.h_2<>(__INSTANCE, 18, 19, String.class, "paymentToken");
    public final static io.objectbox.h_2<PTOrderObject> cvv = new io.objectbox.h_2<>(__INSTANCE, 19, 20, String.class, "cvv");
    public final static io.objectbox.h_2<PTOrderObject> paymentMethodLast4Digits = new io.objectbox.h_2<>(__INSTANCE, 20, 21, String.class, "paymentMethodLast4Digits");
    public final static io.objectbox.h_2<PTOrderObject> paymentStatus = new io.objectbox.h_2<>(__INSTANCE, 21, 22, String.class, "paymentStatus");
    public final static io.objectbox.h_2<PTOrderObject> paymentStatusId = new io.objectbox.h_2<>(__INSTANCE, 22, 23, String.class, "paymentStatusId");
    public final static io.objectbox.h_2<PTOrderObject> custOrBizId = new io.objectbox.h_2<>(__INSTANCE, 23, 24, String.class, "CustOrBizId");
    public final static io.objectbox.h_2<PTOrderObject> custName = new io.objectbox.h_2<>(__INSTANCE, 24, 25, String.class, "CustName");
    public final static io.objectbox.h_2<PTOrderObject> custEmail = new io.objectbox.h_2<>(__INSTANCE, 25, 26, String.class, "CustEmail");
    public final static io.objectbox.h_2<PTOrderObject> custPhone = new io.objectbox.h_2<>(__INSTANCE, 26, 27, String.class, "CustPhone");
    public final static io.objectbox.h_2<PTOrderObject> shipName = new io.objectbox.h_2<>(__INSTANCE, 27, 28, String.class, "ShipName");
    public final static io.objectbox.h_2<PTOrderObject> shipAddress1 = new io.objectbox.h_2<>(__INSTANCE, 28, 29, String.class, "ShipAddress1");
    public final static io.objectbox.h_2<PTOrderObject> shipAddress2 = new io.objectbox.h_2<>(__INSTANCE, 29, 30, String.class, "ShipAddress2");
    public final static io.objectbox.h_2<PTOrderObject> shipCity = new io.objectbox.h_2<>(__INSTANCE, 30, 31, String.class, "ShipCity");
    public final static io.objectbox.h_2<PTOrderObject> shipZip = new io.objectbox.h_2<>(__INSTANCE, 31, 32, String.class, "ShipZip");
    public final static io.objectbox.h_2<PTOrderObject> shipState = new io.objectbox.h_2<>(__INSTANCE, 32, 33, String.class, "ShipState");
    public final static io.objectbox.h_2<PTOrderObject> shipCountry = new io.objectbox.h_2<>(__INSTANCE, 33, 34, String.class, "ShipCountry");
    public final static io.objectbox.h_2<PTOrderObject> shipPhone = new io.objectbox.h_2<>(__INSTANCE, 34, 35, String.class, "ShipPhone");
    public final static io.objectbox.h_2<PTOrderObject> comments = new io.objectbox.h_2<>(__INSTANCE, 35, 36, String.class, "comments");
    public final static io.objectbox.h_2<PTOrderObject> shippingPrice = new io.objectbox.h_2<>(__INSTANCE, 36, 37, String.class, "shippingPrice");
    public final static io.objectbox.h_2<PTOrderObject> shippingTypeId = new io.objectbox.h_2<>(__INSTANCE, 37, 38, String.class, "ShippingTypeID");
    public final static io.objectbox.h_2<PTOrderObject> shippingTypeName = new io.objectbox.h_2<>(__INSTANCE, 38, 39, String.class, "ShippingTypeName");
    public final static io.objectbox.h_2<PTOrderObject> shippingTypeDays = new io.objectbox.h_2<>(__INSTANCE, 39, 40, String.class, "ShippingTypeDays");
    /**
     * productsAsString is a separate String property. It is distinct from the products relation
     * declared below and is not derived from it in this class.
     */
    public final static io.objectbox.h_2<PTOrderObject> productsAsString = new io.objectbox.h_2<>(__INSTANCE, 40, 41, String.class, "productsAsString");
    public final static io.objectbox.h_2<PTOrderObject> additionalDetails = new io.objectbox.h_2<>(__INSTANCE, 41, 42, String.class, "additionalDetails");
    public final static io.objectbox.h_2<PTOrderObject> invoiceId = new io.objectbox.h_2<>(__INSTANCE, 42, 43, String.class, "invoiceID");
    public final static io.objectbox.h_2<PTOrderObject> invoiceAditionalData = new io.objectbox.h_2<>(__INSTANCE, 43, 44, String.class, "invoiceAditionalData");
    public final static io.objectbox.h_2<PTOrderObject> processorReferenceId = new io.objectbox.h_2<>(__INSTANCE, 44, 45, String.class, "processorReferenceId");
    public final static io.objectbox.h_2<PTOrderObject> captureCode = new io.objectbox.h_2<>(__INSTANCE, 45, 46, String.class, "captureCode");
    public final static io.objectbox.h_2<PTOrderObject> reconciliationId = new io.objectbox.h_2<>(__INSTANCE, 46, 47, String.class, "reconciliationId");
    public final static io.objectbox.h_2<PTOrderObject> memberShipDiscountAmount = new io.objectbox.h_2<>(__INSTANCE, 47, 48, String.class, "memberShipDiscountAmount");
    public final static io.objectbox.h_2<PTOrderObject> cartBenefitRedeemCode = new io.objectbox.h_2<>(__INSTANCE, 48, 49, String.class, "cartBenefitRedeemCode");
    public final static io.objectbox.h_2<PTOrderObject> cartBenefitDiscount = new io.objectbox.h_2<>(__INSTANCE, 49, 50, String.class, "cartBenefitDiscount");
    public final static io.objectbox.h_2<PTOrderObject> cartBenefitName = new io.objectbox.h_2<>(__INSTANCE, 50, 51, String.class, "cartBenefitName");
    public final static io.objectbox.h_2<PTOrderObject> cartBenefitValue = new io.objectbox.h_2<>(__INSTANCE, 51, 52, String.class, "cartBenefitValue");
    public final static io.objectbox.h_2<PTOrderObject> cartBenefitType = new io.objectbox.h_2<>(__INSTANCE, 52, 53, String.class, "cartBenefitType");
    /**
     * Apart from boxId, isPaymentRequest is the one non-String property. Its second argument is 55
     * while ip's is 54, so second arguments do not follow array order at the end of the list. Keep
     * each pair exactly as written when adding or moving properties.
     */
    public final static io.objectbox.h_2<PTOrderObject> isPaymentRequest = new io.objectbox.h_2<>(__INSTANCE, 53, 55, boolean.class, "isPaymentRequest");
    public final static io.objectbox.h_2<PTOrderObject> ip = new io.objectbox.h_2<>(__INSTANCE, 54, 54, String.class, "ip");

    /**
     * The array holds 55 entries in the order of the first constructor argument, 0 to 54. It must
     * be declared after every property, or it would capture nulls.
     */
    public final static io.objectbox.h_2<PTOrderObject>[] __ALL_PROPERTIES = new io.objectbox.h_2[]{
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

    public final static io.objectbox.h_2<PTOrderObject> __ID_PROPERTY = boxId;

    /**
     * The relation links to PTProductObject and reads the list through PTOrderProductsGetter. It
     * passes __INSTANCE, so it must come after that field. It also loads
     * PTProductObjectInfo.__INSTANCE while this class initialises. It is not listed in
     * __ALL_PROPERTIES.
     */
    public final static io.objectbox.relation.b_2<PTOrderObject, PTProductObject> products = new io.objectbox.relation.b_2<>(__INSTANCE,
                PTProductObjectInfo.__INSTANCE,
                new PTOrderProductsGetter(),
                19);

    @Override
    public String j() {
        return __ENTITY_NAME;
    }

    @Override
    public int h() {
        return 34;
    }

    @Override
    public io.objectbox.h_2<PTOrderObject>[] e() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.a.b_2<PTOrderObject> g() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String k() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<PTOrderObject> f() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.a.c_2<PTOrderObject> i() {
        return __ID_GETTER;
    }

    static final class PTOrderObjectIdGetter implements io.objectbox.a.c_2<PTOrderObject> {
        @Override
        public long a(PTOrderObject object) {
            return object.getBoxId();
        }
    }

}
