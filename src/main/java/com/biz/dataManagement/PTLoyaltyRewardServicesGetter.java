/*
 * Gives ObjectBox's to-many handling a PTLoyaltyObject's reward-services list by returning
 * getRewardServices() as is.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToManyGetter;
import java.util.List;

final class PTLoyaltyRewardServicesGetter implements ToManyGetter<PTLoyaltyObject> {
    PTLoyaltyRewardServicesGetter() {
    }

    @Override
    public List<ValueObject> getToMany(PTLoyaltyObject object_) {
        return object_.getRewardServices();
    }
}
