package com.biz.dataManagement;

import io.objectbox.a.h_2;
import io.objectbox.relation.ToOne;

/**
 * Supplies the customer's default sub-object link for multiUseRelation in CustomerObjectInfo.
 */
final class CustomerMultiUseGetter implements h_2<BBCustomerObject> {

    @Override
    public ToOne<BBMultiUseObject> b(BBCustomerObject object) {
        return object.getDefaultSubObject();
    }

}
