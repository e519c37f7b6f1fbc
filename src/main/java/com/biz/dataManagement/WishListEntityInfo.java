/*
 * Describes the WishListObject entity to ObjectBox: class, cursor factory, id reader, entity id,
 * names and eighteen stored properties covering ids, display text, price strings and integer
 * flags. The library reads this through the EntityInfo methods, and the public Property constants
 * can be used to build queries on single columns. Everything is static and built once when the
 * class loads.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class WishListEntityInfo implements EntityInfo<WishListObject> {

    public final static Class<WishListObject> entityClass = WishListObject.class;

    public final static CursorFactory<WishListObject> cursorFactory = new WishListObjectCursor.WishListObjectCursorFactory();

    final static WishListIdGetter idGetter = new WishListIdGetter();

    /**
     * Must precede the Property fields, each of which passes instance to its constructor; static
     * fields initialise in source order, so placed after them it would be null when they are
     * built.
     */
    public final static WishListEntityInfo instance = new WishListEntityInfo();


    /**
     * Every property here takes the ordinal equal to its place in allProperties and the id one
     * above it, from 0 and 1 for wl_id up to 17 and 18 for modAllowReview; wl_id alone sets the
     * isId flag, and its database name matches its Java name.
     */
    public final static Property<WishListObject> wlIdProperty = new Property<>(instance, 0, 1,
            long.class, "wl_id", true, "wl_id");

    public final static Property<WishListObject> bizIdProperty = new Property<>(instance, 1, 2,
            int.class, "biz_id");

    public final static Property<WishListObject> modIdProperty = new Property<>(instance, 2, 3,
            int.class, "mod_id");

    public final static Property<WishListObject> rowIdProperty = new Property<>(instance, 3, 4,
            int.class, "row_id");

    public final static Property<WishListObject> levelProperty = new Property<>(instance, 4, 5,
            int.class, "level");

    /**
     * Title, image, label, score, price and currency values are all stored as String columns, not
     * numbers.
     */
    public final static Property<WishListObject> titleProperty = new Property<>(instance, 5, 6,
            String.class, "title");

    public final static Property<WishListObject> imgProperty = new Property<>(instance, 6, 7,
            String.class, "img");

    public final static Property<WishListObject> labelProperty = new Property<>(instance, 7, 8,
            String.class, "label");

    public final static Property<WishListObject> reviewScoreProperty = new Property<>(instance, 8, 9,
            String.class, "reviewScore");

    public final static Property<WishListObject> productPriceProperty = new Property<>(instance, 9, 10,
            String.class, "productPrice");

    public final static Property<WishListObject> productOriginalPriceProperty = new Property<>(instance, 10, 11,
            String.class, "productOriginalPrice");

    /**
     * productNeedsShipping, hasExternalButton and modAllowReview are int columns rather than
     * boolean, so these flags are read and written as numbers.
     */
    public final static Property<WishListObject> productNeedsShippingProperty = new Property<>(instance, 11, 12,
            int.class, "productNeedsShipping");

    public final static Property<WishListObject> externalIdProperty = new Property<>(instance, 12, 13,
            String.class, "externalId");

    public final static Property<WishListObject> externalTypeProperty = new Property<>(instance, 13, 14,
            String.class, "externalType");

    public final static Property<WishListObject> hasExternalButtonProperty = new Property<>(instance, 14, 15,
            int.class, "hasExternalButton");

    public final static Property<WishListObject> externalActionTitleProperty = new Property<>(instance, 15, 16,
            String.class, "externalActionTitle");

    public final static Property<WishListObject> productCurrencyProperty = new Property<>(instance, 16, 17,
            String.class, "productCurrency");

    public final static Property<WishListObject> modAllowReviewProperty = new Property<>(instance, 17, 18,
            int.class, "modAllowReview");

    /**
     * Order must follow the ordinals 0 to 17; when a property is added or removed, this array and
     * the ordinals have to be changed together.
     */
    @SuppressWarnings("unchecked")
    public final static Property<WishListObject>[] allProperties = new Property[]{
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
     * Aliases wl_id, so the id property and the wl_id column are the same object.
     */
    public final static Property<WishListObject> idProperty = wlIdProperty;


    @Override
    public Property<WishListObject>[] getAllProperties() {
        return allProperties;
    }


    @Override
    public Class<WishListObject> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<WishListObject> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<WishListObject> getIdGetter() {
        return idGetter;
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public String getEntityName() {
        return "WishListObject";
    }

    @Override
    public String getDbName() {
        return "WishListObject";
    }

    static final class WishListIdGetter implements io.objectbox.internal.IdGetter<WishListObject> {
        @Override
        public long getId(WishListObject entity) {
            // ObjectBox calls this to read an object's key, taken here from WishListObject.getId.
            return entity.getId();
        }
    }

}
