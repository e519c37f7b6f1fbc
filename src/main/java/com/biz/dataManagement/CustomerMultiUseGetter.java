/*
 * Returns a customer's default subscription ToOne, the accessor behind multiUseRelation in
 * CustomerObjectInfo.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.ToOne;

final class CustomerMultiUseGetter implements ToOneGetter<BBCustomerObject> {

    @Override
    public ToOne<BBPZSubscriptionObejct> getToOne(BBCustomerObject object) {
        return object.getDefaultSubObject();
    }

}
