package com.biz.dataManagement;

import io.objectbox.a.h_2;
import io.objectbox.relation.ToOne;

/**
 * Supplies the customer's default payment source link for paymentSourceRelation in
 * CustomerObjectInfo.
 */
final class CustomerPaymentSourceGetter implements h_2<BBCustomerObject> {

    @Override
    public ToOne<BBDeafaultPaymentSource> b(BBCustomerObject object) {
        return object.getDeafaultPaymentSource();
    }

}
