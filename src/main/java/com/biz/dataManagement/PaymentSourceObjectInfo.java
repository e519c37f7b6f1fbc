package com.biz.dataManagement;

import io.objectbox.h_2;

/**
 * Static description of BBDeafaultPaymentSource, with the same declaration-order rule as
 * CustomerObjectInfo: instance before the properties, and allProperties after them.
 */
public final class PaymentSourceObjectInfo implements io.objectbox.c_2<BBDeafaultPaymentSource> {

    public static final Class<BBDeafaultPaymentSource> entityClass = BBDeafaultPaymentSource.class;

    public static final io.objectbox.a.b_2<BBDeafaultPaymentSource> cursorFactory = new BBDeafaultPaymentSourceCursor.PaymentSourceCursorFactory();

    static final PaymentSourceIdGetter idGetter = new PaymentSourceIdGetter();

    public final static PaymentSourceObjectInfo instance = new PaymentSourceObjectInfo();

    /**
     * Here the second and third constructor arguments run in step, 0 with 1 through 5 with 6,
     * unlike the customer entity.
     */
    public static final h_2<BBDeafaultPaymentSource> boxIdProperty = new h_2<>(instance, 0, 1, long.class, "boxid", true, "boxid");

    public static final h_2<BBDeafaultPaymentSource> last4DigitsProperty = new h_2<>(instance, 1, 2, String.class, "last4Digits");

    public static final h_2<BBDeafaultPaymentSource> typeProperty = new h_2<>(instance, 2, 3, String.class, "type");

    public static final h_2<BBDeafaultPaymentSource> vendorProperty = new h_2<>(instance, 3, 4, String.class, "vendor");

    public static final h_2<BBDeafaultPaymentSource> cardInnerIdProperty = new h_2<>(instance, 4, 5, String.class, "cardInnerID");

    /**
     * The only boolean property. Apart from boxid, the rest are String.
     */
    public static final h_2<BBDeafaultPaymentSource> shouldUseThisCardProperty = new h_2<>(instance, 5, 6, boolean.class, "shouldUseThisCard");

    @SuppressWarnings("unchecked")
    public static final h_2<BBDeafaultPaymentSource>[] allProperties = new h_2[]{
            boxIdProperty,
            last4DigitsProperty,
            typeProperty,
            vendorProperty,
            cardInnerIdProperty,
            shouldUseThisCardProperty
    };

    public static final h_2<BBDeafaultPaymentSource> primaryIdProperty = boxIdProperty;

    @Override
    public h_2<BBDeafaultPaymentSource>[] e() {
        return allProperties;
    }

    @Override
    public io.objectbox.a.b_2<BBDeafaultPaymentSource> g() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.a.c_2<BBDeafaultPaymentSource> i() {
        return idGetter;
    }

    @Override
    public int h() {
        return 30;
    }

    @Override
    public String j() {
        return "BBDeafaultPaymentSource";
    }

    @Override
    public String k() {
        // Both name methods return the class name as a literal, which does not follow a rename of
        // BBDeafaultPaymentSource.
        return "BBDeafaultPaymentSource";
    }

    @Override
    public Class<BBDeafaultPaymentSource> f() {
        return entityClass;
    }

    static final class PaymentSourceIdGetter implements io.objectbox.a.c_2<BBDeafaultPaymentSource> {

        @Override
        public long a(BBDeafaultPaymentSource object) {
            // Reads boxid through getBoxid(), whereas the customer id getter reads the field
            // directly.
            return object.getBoxid();
        }
    }

}
