package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a WishListObject through four collect calls. The first passes 1, the middle two pass 0
 * and the last passes 2, and only the last result is used as the id, so their order must stay.
 */
public final class WishListObjectCursor extends Cursor<WishListObject> {
    private static final WishListEntityInfo.WishListIdGetter idGetter = WishListEntityInfo.idGetter;
    /**
     * Offset names do not match their source properties: titleOffset comes from bizIdProperty and
     * is passed with getBizId(), while codeOffset comes from titleProperty. Pair them by property,
     * not by name.
     */
    private static final int titleOffset = WishListEntityInfo.bizIdProperty.id;
    private static final int descOffset = WishListEntityInfo.modIdProperty.id;
    private static final int statusOffset = WishListEntityInfo.rowIdProperty.id;
    private static final int priceOffset = WishListEntityInfo.levelProperty.id;
    private static final int codeOffset = WishListEntityInfo.titleProperty.id;
    private static final int nameOffset = WishListEntityInfo.imgProperty.id;
    private static final int urlOffset = WishListEntityInfo.labelProperty.id;
    private static final int typeOffset = WishListEntityInfo.reviewScoreProperty.id;
    private static final int noteOffset = WishListEntityInfo.productPriceProperty.id;
    private static final int dateOffset = WishListEntityInfo.productOriginalPriceProperty.id;
    private static final int countOffset = WishListEntityInfo.productNeedsShippingProperty.id;
    private static final int ownerOffset = WishListEntityInfo.externalIdProperty.id;
    private static final int colorOffset = WishListEntityInfo.externalTypeProperty.id;
    private static final int regionOffset = WishListEntityInfo.hasExternalButtonProperty.id;
    private static final int startOffset = WishListEntityInfo.externalActionTitleProperty.id;
    private static final int endOffset = WishListEntityInfo.productCurrencyProperty.id;
    private static final int tagOffset = WishListEntityInfo.modAllowReviewProperty.id;

    public WishListObjectCursor(Transaction transaction, long cursor, BoxStore boxStore) {
        super(transaction, cursor, WishListEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(WishListObject entity) {
        return idGetter.getId( entity);
    }

    @Override
    public final long put( WishListObject entity) {
        String title = entity.getTitle();
        int titleId;
        // A null string is sent with 0 in place of its offset, like the unused 0/null slots.
        if (title != null) {
            titleId = codeOffset;
        } else {
            titleId = 0;
        }

        String img = entity.getImg();
        int imgId;
        if (img != null) {
            imgId = nameOffset;
        } else {
            imgId = 0;
        }

        String label = entity.getLabel();
        int labelId;
        if (label != null) {
            labelId = urlOffset;
        } else {
            labelId = 0;
        }

        String reviewScore = entity.getReviewScore();
        int reviewScoreId;
        if (reviewScore != null) {
            reviewScoreId = typeOffset;
        } else {
            reviewScoreId = 0;
        }

        // Each collect400000 call has four string slots, so the first four strings go here and the
        // next four in the second call.
        collect400000(super.cursor, 0L, PUT_FLAG_FIRST, titleId, title, imgId, img, labelId, label, reviewScoreId, reviewScore);
        String productPrice = entity.getProductPrice();
        int productPriceId;
        if (productPrice != null) {
            productPriceId = noteOffset;
        } else {
            productPriceId = 0;
        }

        String productOriginalPrice = entity.getProductOriginalPrice();
        int productOriginalPriceId;
        if (productOriginalPrice != null) {
            productOriginalPriceId = dateOffset;
        } else {
            productOriginalPriceId = 0;
        }

        String externalId = entity.getExternalId();
        int externalIdId;
        if (externalId != null) {
            externalIdId = ownerOffset;
        } else {
            externalIdId = 0;
        }

        String externalType = entity.getExternalType();
        int externalTypeId;
        if (externalType != null) {
            externalTypeId = colorOffset;
        } else {
            externalTypeId = 0;
        }

        // Second group of four strings, with flag 0 because more calls follow.
        collect400000(super.cursor, 0L, 0, productPriceId, productPrice, productOriginalPriceId, productOriginalPrice, externalIdId, externalId, externalTypeId, externalType);
        String externalActionTitle = entity.getExternalActionTitle();
        int externalActionTitleId;
        if (externalActionTitle != null) {
            externalActionTitleId = startOffset;
        } else {
            externalActionTitleId = 0;
        }

        String productCurrency = entity.getProductCurrency();
        int productCurrencyId;
        if (productCurrency != null) {
            productCurrencyId = endOffset;
        } else {
            productCurrencyId = 0;
        }

        // Holds the last two strings plus the numeric fields. The remaining two string slots are
        // unused and passed as 0/null.
        collect313311(super.cursor, 0L, 0, externalActionTitleId, externalActionTitle, productCurrencyId, productCurrency, 0, null, 0, null, titleOffset, entity.getBizId(), descOffset, entity.getModId(), statusOffset, entity.getRowId(), priceOffset, entity.getLevel(), countOffset, entity.getProductNeedsShipping(), regionOffset, entity.getHasExternalButton(), 0, 0.0F, 0, 0.0D);
        // Final call: only here is entity.getId() passed, with flag 2 and modAllowReview, and its
        // result is taken as the id.
        long id = collect004000(super.cursor, entity.getId(), PUT_FLAG_COMPLETE, tagOffset, entity.getModAllowReview(), 0, 0L, 0, 0L, 0, 0L);
        // Written back so the entity keeps the id returned by the final call.
        entity.setId(id);
        return id;
    }

    static final class WishListObjectCursorFactory implements CursorFactory<WishListObject> {
        WishListObjectCursorFactory() {
        }

        @Override
        public Cursor<WishListObject> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new WishListObjectCursor(transaction, cursor, boxStore);
        }
    }
}
