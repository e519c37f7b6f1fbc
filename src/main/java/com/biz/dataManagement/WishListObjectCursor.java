/*
 * Writes WishListObject rows into ObjectBox. put spreads the entity's values over four native
 * collect calls that must run in this order. The first opens the put with PUT_FLAG_FIRST, and the
 * two middle calls add values with flags 0. The last passes the entity's id with PUT_FLAG_COMPLETE
 * and returns the stored id, which is written back with setId. Every value is keyed by its
 * property id, read once from WishListEntityInfo into the static offsets.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class WishListObjectCursor extends Cursor<WishListObject> {
    /**
     * Offsets are property ids read from WishListEntityInfo when this class loads, so its
     * properties must already be set by then.
     */
    private static final WishListEntityInfo.WishListIdGetter idGetter = WishListEntityInfo.idGetter;
    private static final int bizIdOffset = WishListEntityInfo.bizIdProperty.id;
    private static final int modIdOffset = WishListEntityInfo.modIdProperty.id;
    private static final int rowIdOffset = WishListEntityInfo.rowIdProperty.id;
    private static final int levelOffset = WishListEntityInfo.levelProperty.id;
    private static final int titleOffset = WishListEntityInfo.titleProperty.id;
    private static final int imgOffset = WishListEntityInfo.imgProperty.id;
    private static final int labelOffset = WishListEntityInfo.labelProperty.id;
    private static final int reviewScoreOffset = WishListEntityInfo.reviewScoreProperty.id;
    private static final int productPriceOffset = WishListEntityInfo.productPriceProperty.id;
    private static final int productOriginalPriceOffset = WishListEntityInfo.productOriginalPriceProperty.id;
    private static final int productNeedsShippingOffset = WishListEntityInfo.productNeedsShippingProperty.id;
    private static final int externalIdOffset = WishListEntityInfo.externalIdProperty.id;
    private static final int externalTypeOffset = WishListEntityInfo.externalTypeProperty.id;
    private static final int hasExternalButtonOffset = WishListEntityInfo.hasExternalButtonProperty.id;
    private static final int externalActionTitleOffset = WishListEntityInfo.externalActionTitleProperty.id;
    private static final int productCurrencyOffset = WishListEntityInfo.productCurrencyProperty.id;
    private static final int modAllowReviewOffset = WishListEntityInfo.modAllowReviewProperty.id;

    public WishListObjectCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, WishListEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(WishListObject entity) {
        return idGetter.getId( entity);
    }

    @Override
    public final long put( WishListObject entity) {
        // Each String gets its property id only when it is non-null. An id of 0 makes collect skip
        // the slot, so a null field is stored as absent.
        String title = entity.getTitle();
        int titleId;
        if (title != null) {
            titleId = titleOffset;
        } else {
            titleId = 0;
        }

        String img = entity.getImg();
        int imgId;
        if (img != null) {
            imgId = imgOffset;
        } else {
            imgId = 0;
        }

        String label = entity.getLabel();
        int labelId;
        if (label != null) {
            labelId = labelOffset;
        } else {
            labelId = 0;
        }

        String reviewScore = entity.getReviewScore();
        int reviewScoreId;
        if (reviewScore != null) {
            reviewScoreId = reviewScoreOffset;
        } else {
            reviewScoreId = 0;
        }

        // First call: four strings, key 0L and PUT_FLAG_FIRST. The real id is supplied only by the
        // last call.
        collect400000(super.cursor, 0L, PUT_FLAG_FIRST, titleId, title, imgId, img, labelId, label, reviewScoreId, reviewScore);
        String productPrice = entity.getProductPrice();
        int productPriceId;
        if (productPrice != null) {
            productPriceId = productPriceOffset;
        } else {
            productPriceId = 0;
        }

        String productOriginalPrice = entity.getProductOriginalPrice();
        int productOriginalPriceId;
        if (productOriginalPrice != null) {
            productOriginalPriceId = productOriginalPriceOffset;
        } else {
            productOriginalPriceId = 0;
        }

        String externalId = entity.getExternalId();
        int externalIdId;
        if (externalId != null) {
            externalIdId = externalIdOffset;
        } else {
            externalIdId = 0;
        }

        String externalType = entity.getExternalType();
        int externalTypeId;
        if (externalType != null) {
            externalTypeId = externalTypeOffset;
        } else {
            externalTypeId = 0;
        }

        // Second call, with flags 0: four more strings continue the same put.
        collect400000(super.cursor, 0L, 0, productPriceId, productPrice, productOriginalPriceId, productOriginalPrice, externalIdId, externalId, externalTypeId, externalType);
        String externalActionTitle = entity.getExternalActionTitle();
        int externalActionTitleId;
        if (externalActionTitle != null) {
            externalActionTitleId = externalActionTitleOffset;
        } else {
            externalActionTitleId = 0;
        }

        String productCurrency = entity.getProductCurrency();
        int productCurrencyId;
        if (productCurrency != null) {
            productCurrencyId = productCurrencyOffset;
        } else {
            productCurrencyId = 0;
        }

        // Third call: it fills two string slots and leaves the third string and the byte-array
        // slot at id 0. It sends bizId, modId and rowId in the long slots and level,
        // productNeedsShipping and hasExternalButton in the int slots. These non-string values
        // always get their offset, with no null check.
        collect313311(super.cursor, 0L, 0, externalActionTitleId, externalActionTitle, productCurrencyId, productCurrency, 0, null, 0, null, bizIdOffset, entity.getBizId(), modIdOffset, entity.getModId(), rowIdOffset, entity.getRowId(), levelOffset, entity.getLevel(), productNeedsShippingOffset, entity.getProductNeedsShipping(), hasExternalButtonOffset, entity.getHasExternalButton(), 0, 0.0F, 0, 0.0D);
        // Last call: entity.getId() is the key, and a key of 0 gets a new id assigned. With
        // PUT_FLAG_COMPLETE it finishes the put, and modAllowReview is its only value. Writing the
        // returned id back means a later put updates the same row.
        long id = collect004000(super.cursor, entity.getId(), PUT_FLAG_COMPLETE, modAllowReviewOffset, entity.getModAllowReview(), 0, 0L, 0, 0L, 0, 0L);
        entity.setId(id);
        return id;
    }

    /**
     * Builds a WishListObjectCursor over the given transaction and native cursor handle when the
     * library asks for one.
     */
    static final class WishListObjectCursorFactory implements CursorFactory<WishListObject> {
        WishListObjectCursorFactory() {
        }

        @Override
        public Cursor<WishListObject> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new WishListObjectCursor(transaction, cursor, boxStore);
        }
    }
}
