/*
 * ObjectBox metadata for BBDeafaultPaymentSource, the target of the customer's payment-source
 * relation. It defines six properties whose ordinals 0 to 5 and model ids 1 to 6 stay exactly one
 * apart, with boxid as primary key. The cursor factory and id getter are returned by the
 * EntityInfo methods. The singleton is declared before the properties so each Property receives a
 * non-null entity reference during static initialization.
 */
package com.biz.dataManagement;

import io.objectbox.Property;

public final class PaymentSourceObjectInfo implements io.objectbox.EntityInfo<BBDeafaultPaymentSource> {

    public static final Class<BBDeafaultPaymentSource> entityClass = BBDeafaultPaymentSource.class;

    public static final io.objectbox.internal.CursorFactory<BBDeafaultPaymentSource> cursorFactory = new BBDeafaultPaymentSourceCursor.PaymentSourceCursorFactory();

    static final PaymentSourceIdGetter idGetter = new PaymentSourceIdGetter();

    public final static PaymentSourceObjectInfo instance = new PaymentSourceObjectInfo();

    /**
     * The true flag and the trailing "boxid" mark this as the id property and give its database
     * name; ordinal 0 with id 1 starts the one-apart numbering.
     */
    public static final Property<BBDeafaultPaymentSource> boxIdProperty = new Property<>(instance, 0, 1, long.class, "boxid", true, "boxid");

    public static final Property<BBDeafaultPaymentSource> last4DigitsProperty = new Property<>(instance, 1, 2, String.class, "last4Digits");

    public static final Property<BBDeafaultPaymentSource> typeProperty = new Property<>(instance, 2, 3, String.class, "type");

    public static final Property<BBDeafaultPaymentSource> vendorProperty = new Property<>(instance, 3, 4, String.class, "vendor");

    public static final Property<BBDeafaultPaymentSource> cardInnerIdProperty = new Property<>(instance, 4, 5, String.class, "cardInnerID");

    public static final Property<BBDeafaultPaymentSource> shouldUseThisCardProperty = new Property<>(instance, 5, 6, boolean.class, "shouldUseThisCard");

    /**
     * Array order must match each property's ordinal argument, 0 through 5.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BBDeafaultPaymentSource>[] allProperties = new Property[]{
            boxIdProperty,
            last4DigitsProperty,
            typeProperty,
            vendorProperty,
            cardInnerIdProperty,
            shouldUseThisCardProperty
    };

    public static final Property<BBDeafaultPaymentSource> primaryIdProperty = boxIdProperty;

    @Override
    public Property<BBDeafaultPaymentSource>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public io.objectbox.internal.CursorFactory<BBDeafaultPaymentSource> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<BBDeafaultPaymentSource> getIdGetter() {
        return idGetter;
    }

    /**
     * Entity id 30, separate from the property ids and from the customer entity's 24.
     */
    @Override
    public int getEntityId() {
        return 30;
    }

    @Override
    public String getEntityName() {
        return "BBDeafaultPaymentSource";
    }

    @Override
    public String getDbName() {
        return "BBDeafaultPaymentSource";
    }

    @Override
    public Class<BBDeafaultPaymentSource> getEntityClass() {
        return entityClass;
    }

    /**
     * Unlike the customer id getter, this one reads the id through getId() on the entity rather
     * than a field.
     */
    static final class PaymentSourceIdGetter implements io.objectbox.internal.IdGetter<BBDeafaultPaymentSource> {

        @Override
        public long getId(BBDeafaultPaymentSource object) {
            return object.getId();
        }
    }

}
