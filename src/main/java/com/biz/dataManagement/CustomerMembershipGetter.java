package com.biz.dataManagement;

import io.objectbox.a.h_2;
import io.objectbox.relation.ToOne;

/**
 * Supplies the customer's membership link for membershipRelation in CustomerObjectInfo.
 */
final class CustomerMembershipGetter implements h_2<BBCustomerObject> {

    @Override
    public ToOne<MembershipObject> b(BBCustomerObject object) {
        return object.getMembership();
    }

}
