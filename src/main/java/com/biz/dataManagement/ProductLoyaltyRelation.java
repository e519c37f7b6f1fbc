/*
 * Gives ObjectBox the ToOne link from a product to its PTLoyaltyObject by reading
 * getConnectedReward; PTProductObjectInfo passes it to its relation.
 */
package com.biz.dataManagement;

import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.ToOne;

final class ProductLoyaltyRelation implements ToOneGetter<PTProductObject>
{
    @Override
    public ToOne<PTLoyaltyObject> getToOne(final PTProductObject producttoproductloyaltyentity) {
        return producttoproductloyaltyentity.getConnectedReward();
    }
}
