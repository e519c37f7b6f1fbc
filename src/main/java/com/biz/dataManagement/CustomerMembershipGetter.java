/*
 * Hands ObjectBox the membership ToOne of a customer, the accessor that membershipRelation in
 * CustomerObjectInfo uses for that link.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.ToOne;

final class CustomerMembershipGetter implements ToOneGetter<BBCustomerObject> {

    @Override
    public ToOne<MembershipObject> getToOne(BBCustomerObject object) {
        return object.getMembership();
    }

}
