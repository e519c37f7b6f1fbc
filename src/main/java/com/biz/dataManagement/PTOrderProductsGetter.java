package com.biz.dataManagement;

import java.util.List;

final class PTOrderProductsGetter implements io.objectbox.a.g_2<PTOrderObject> {
    @Override
    public List<PTProductObject> a(PTOrderObject object) {
        return object.getProducts();
    }
}
