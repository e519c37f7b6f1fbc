/*
 * Returns a customer's default payment-source ToOne, the accessor behind paymentSourceRelation in
 * CustomerObjectInfo.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.ToOne;

final class CustomerPaymentSourceGetter implements ToOneGetter<BBCustomerObject> {

    @Override
    public ToOne<BBDeafaultPaymentSource> getToOne(BBCustomerObject object) {
        return object.getDeafaultPaymentSource();
    }

}
