/*
 * Writes BBDeafaultPaymentSource objects to the store in two calls: collect400000 opens the record
 * with up to four string fields, and collect004000 completes it with the shouldUseThisCard flag
 * stored as a long. The id the store returns is set back on the entity and returned. A nested
 * factory creates the cursor for a transaction.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BBDeafaultPaymentSourceCursor extends Cursor<BBDeafaultPaymentSource> {
    private static final PaymentSourceObjectInfo.PaymentSourceIdGetter ID_GETTER = PaymentSourceObjectInfo.idGetter;
    /**
     * The First to Fourth names stand, in order, for the last4Digits, type, vendor and cardInnerId
     * property ids.
     */
    private static final int sourceFirstIndex = PaymentSourceObjectInfo.last4DigitsProperty.id;
    private static final int sourceSecondIndex = PaymentSourceObjectInfo.typeProperty.id;
    private static final int sourceThirdIndex = PaymentSourceObjectInfo.vendorProperty.id;
    private static final int sourceFourthIndex = PaymentSourceObjectInfo.cardInnerIdProperty.id;
    private static final int activeIndex = PaymentSourceObjectInfo.shouldUseThisCardProperty.id;


    public BBDeafaultPaymentSourceCursor(Transaction tx, long dbCursor, BoxStore boxStore) {
        super(tx, dbCursor, PaymentSourceObjectInfo.instance, boxStore);
    }

    @Override
    public final long getId(BBDeafaultPaymentSource entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BBDeafaultPaymentSource entity) {
        String last4Digits = entity.getLast4Digits();
        // Null strings pair with id 0 so their columns are left unset.
        int last4DigitsIndex = last4Digits != null ? sourceFirstIndex : 0;

        String type = entity.getType();
        int paymentSourceType = type != null ? sourceSecondIndex : 0;

        String vendor = entity.getVendor();
        int vendorIndex = vendor != null ? sourceThirdIndex : 0;

        String cardInnerId = entity.getCardInnerId();
        int cardInnerIndex = cardInnerId != null ? sourceFourthIndex : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST, last4DigitsIndex, last4Digits, paymentSourceType,
                type, vendorIndex, vendor, cardInnerIndex, cardInnerId);

        // The entity's current id is the key of the completing call, so a stored source is updated
        // and an id of 0 gets a new one.
        long id = entity.getId();
        boolean activeValue = entity.isShouldUseThisCard();
        // The boolean is stored as a long: true becomes 1, false becomes 0.
        id = collect004000(cursor, id, PUT_FLAG_COMPLETE, activeIndex, (activeValue ? 1 : 0), 0, 0, 0, 0, 0, 0);

        entity.setId(id);
        return id;
    }

    static final class PaymentSourceCursorFactory implements io.objectbox.internal.CursorFactory<BBDeafaultPaymentSource> {
        @Override
        public Cursor<BBDeafaultPaymentSource> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BBDeafaultPaymentSourceCursor(tx, cursor, boxStore);
        }
    }
}
