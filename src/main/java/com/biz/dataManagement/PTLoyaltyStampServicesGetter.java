/*
 * Gives ObjectBox's to-many handling a PTLoyaltyObject's stamp-services list by returning
 * getStampServices() as is.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToManyGetter;
import java.util.List;

final class PTLoyaltyStampServicesGetter implements ToManyGetter<PTLoyaltyObject> {
    PTLoyaltyStampServicesGetter() {
    }

    @Override
    public List<ValueObject> getToMany(PTLoyaltyObject object_) {
        return object_.getStampServices();
    }
}
