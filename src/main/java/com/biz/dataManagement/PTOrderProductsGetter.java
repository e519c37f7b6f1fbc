/*
 * Lets the products relation read an order's products by returning getProducts() unchanged.
 */
package com.biz.dataManagement;

import java.util.List;

final class PTOrderProductsGetter implements io.objectbox.internal.ToManyGetter<PTOrderObject> {
    @Override
    public List<PTProductObject> getToMany(PTOrderObject object) {
        return object.getProducts();
    }
}
