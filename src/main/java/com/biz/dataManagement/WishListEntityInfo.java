package com.biz.dataManagement;

import io.objectbox.c_2;
import io.objectbox.h_2;
import io.objectbox.a.b_2;

/**
 * Describes WishListObject's eighteen stored properties to ObjectBox through a single static
 * instance.
 */
public final class WishListEntityInfo implements c_2<WishListObject> {

    public final static Class<WishListObject> entityClass = WishListObject.class;

    public final static b_2<WishListObject> cursorFactory = new WishListObjectCursor.WishListObjectCursorFactory();

    final static WishListIdGetter idGetter = new WishListIdGetter();

    /**
     * Declared before the properties on purpose. Static fields initialise in textual order, so
     * moving this below them would hand each property a null instance.
     */
    public final static WishListEntityInfo instance = new WishListEntityInfo();


    /**
     * In each property the first number runs 0 to 17 and the second 1 to 18, one step per
     * property. Only wl_id passes the extra true flag and repeated name.
     */
    public final static h_2<WishListObject> wlIdProperty = new h_2<>(instance, 0, 1,
            long.class, "wl_id", true, "wl_id");

    public final static h_2<WishListObject> bizIdProperty = new h_2<>(instance, 1, 2,
            int.class, "biz_id");

    public final static h_2<WishListObject> modIdProperty = new h_2<>(instance, 2, 3,
            int.class, "mod_id");

    public final static h_2<WishListObject> rowIdProperty = new h_2<>(instance, 3, 4,
            int.class, "row_id");

    public final static h_2<WishListObject> levelProperty = new h_2<>(instance, 4, 5,
            int.class, "level");

    public final static h_2<WishListObject> titleProperty = new h_2<>(instance, 5, 6,
            String.class, "title");

    public final static h_2<WishListObject> imgProperty = new h_2<>(instance, 6, 7,
            String.class, "img");

    public final static h_2<WishListObject> labelProperty = new h_2<>(instance, 7, 8,
            String.class, "label");

    public final static h_2<WishListObject> reviewScoreProperty = new h_2<>(instance, 8, 9,
            String.class, "reviewScore");

    public final static h_2<WishListObject> productPriceProperty = new h_2<>(instance, 9, 10,
            String.class, "productPrice");

    public final static h_2<WishListObject> productOriginalPriceProperty = new h_2<>(instance, 10, 11,
            String.class, "productOriginalPrice");

    public final static h_2<WishListObject> productNeedsShippingProperty = new h_2<>(instance, 11, 12,
            int.class, "productNeedsShipping");

    public final static h_2<WishListObject> externalIdProperty = new h_2<>(instance, 12, 13,
            String.class, "externalId");

    public final static h_2<WishListObject> externalTypeProperty = new h_2<>(instance, 13, 14,
            String.class, "externalType");

    public final static h_2<WishListObject> hasExternalButtonProperty = new h_2<>(instance, 14, 15,
            int.class, "hasExternalButton");

    public final static h_2<WishListObject> externalActionTitleProperty = new h_2<>(instance, 15, 16,
            String.class, "externalActionTitle");

    public final static h_2<WishListObject> productCurrencyProperty = new h_2<>(instance, 16, 17,
            String.class, "productCurrency");

    public final static h_2<WishListObject> modAllowReviewProperty = new h_2<>(instance, 17, 18,
            int.class, "modAllowReview");

    /**
     * Keeps the properties in the order of their first number, 0 through 17. Keep that order when
     * adding one.
     */
    @SuppressWarnings("unchecked")
    public final static h_2<WishListObject>[] allProperties = new h_2[]{
            wlIdProperty,
            bizIdProperty,
            modIdProperty,
            rowIdProperty,
            levelProperty,
            titleProperty,
            imgProperty,
            labelProperty,
            reviewScoreProperty,
            productPriceProperty,
            productOriginalPriceProperty,
            productNeedsShippingProperty,
            externalIdProperty,
            externalTypeProperty,
            hasExternalButtonProperty,
            externalActionTitleProperty,
            productCurrencyProperty,
            modAllowReviewProperty
    };

    /**
     * wl_id is the id. idGetter reads it through getWlId, so both must name the same field.
     */
    public final static h_2<WishListObject> idProperty = wlIdProperty;


    @Override
    public h_2<WishListObject>[] e() {
        return allProperties;
    }


    @Override
    public Class<WishListObject> f() {
        return entityClass;
    }

    @Override
    public b_2<WishListObject> g() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.a.c_2<WishListObject> i() {
        return idGetter;
    }

    @Override
    public int h() {
        return 1;
    }

    /**
     * j and k both return the entity's class name.
     */
    @Override
    public String j() {
        return "WishListObject";
    }

    @Override
    public String k() {
        return "WishListObject";
    }

    static final class WishListIdGetter implements io.objectbox.a.c_2<WishListObject> {
        @Override
        public long a(WishListObject entity) {
            return entity.getWlId();
        }
    }

}
