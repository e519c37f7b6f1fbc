/*
 * Gives ObjectBox's to-many handling a PTLoyaltyObject's reward-products list by returning
 * getRewardProducts() as is.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToManyGetter;
import java.util.List;

final class PTLoyaltyRewardProductsGetter implements ToManyGetter<PTLoyaltyObject> {
    PTLoyaltyRewardProductsGetter() {
    }

    @Override
    public List<ValueObject> getToMany(PTLoyaltyObject object_) {
        return object_.getRewardProducts();
    }
}
