/*
 * Gives ObjectBox the to-many ValueObject list of a PTLoyaltyObject by returning getStampProducts.
 */
package com.biz.dataManagement;

import java.util.List;

import io.objectbox.internal.ToManyGetter;

final class PTLoyaltyValuesProvider implements ToManyGetter<PTLoyaltyObject> {
    @Override
    public List<ValueObject> getToMany(PTLoyaltyObject object) {
        return object.getStampProducts();
    }
}
