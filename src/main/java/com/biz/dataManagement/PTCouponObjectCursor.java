package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import org.json.JSONObject;

/**
 * Maps a PTCouponObject onto store properties. Every property is addressed by its numeric id from
 * PTCouponObjectInfo, so the constants below must stay in step with that class.
 */
public final class PTCouponObjectCursor extends Cursor<PTCouponObject> {
    private static final PTCouponObjectInfo.PTCouponObjectIdGetter ID_GETTER = PTCouponObjectInfo.ID_GETTER;

    /**
     * Ids of the properties inherited from PTBizLevelData. The getters for these are not declared
     * in PTCouponObject.
     */
    private static final int __ID_ldBizId = PTCouponObjectInfo.LD_BIZ_ID.c;
    private static final int __ID_ldModId = PTCouponObjectInfo.LD_MOD_ID.c;
    private static final int __ID_ldLevelNo = PTCouponObjectInfo.LD_LEVEL_NO.c;
    private static final int __ID_ldRowId = PTCouponObjectInfo.LD_ROW_ID.c;
    private static final int __ID_ldParent = PTCouponObjectInfo.LD_PARENT.c;
    private static final int __ID_ldIndex = PTCouponObjectInfo.LD_INDEX.c;
    private static final int __ID_ldItemType = PTCouponObjectInfo.LD_ITEM_TYPE.c;
    private static final int __ID_ldElementId = PTCouponObjectInfo.LD_ELEMENT_ID.c;
    private static final int __ID_ldSku = PTCouponObjectInfo.LD_SKU.c;
    private static final int __ID_ldIcon = PTCouponObjectInfo.LD_ICON.c;
    private static final int __ID_ldHeader = PTCouponObjectInfo.LD_HEADER.c;
    private static final int __ID_ldDesc = PTCouponObjectInfo.LD_DESC.c;
    private static final int __ID_ldBigInfo = PTCouponObjectInfo.LD_BIG_INFO.c;
    private static final int __ID_ldBigInfo1 = PTCouponObjectInfo.LD_BIG_INFO_1.c;
    private static final int __ID_ldBigInfo2 = PTCouponObjectInfo.LD_BIG_INFO_2.c;
    private static final int __ID_ldBigInfo3 = PTCouponObjectInfo.LD_BIG_INFO_3.c;
    private static final int __ID_ldBigInfo4 = PTCouponObjectInfo.LD_BIG_INFO_4.c;
    private static final int __ID_ldBigInfo5 = PTCouponObjectInfo.LD_BIG_INFO_5.c;
    private static final int __ID_ldCountry = PTCouponObjectInfo.LD_COUNTRY.c;
    private static final int __ID_ldScore = PTCouponObjectInfo.LD_SCORE.c;
    private static final int __ID_ldLocation = PTCouponObjectInfo.LD_LOCATION.c;
    private static final int __ID_ldDate = PTCouponObjectInfo.LD_DATE.c;
    private static final int __ID_ldPrice = PTCouponObjectInfo.LD_PRICE.c;
    private static final int __ID_ldOldPrice = PTCouponObjectInfo.LD_PRICE_OLD.c;
    private static final int __ID_ldCurrency = PTCouponObjectInfo.LD_CURRENCY.c;
    private static final int __ID_bigBool1 = PTCouponObjectInfo.LD_BIG_BOOL_1.c;
    private static final int __ID_bigBool2 = PTCouponObjectInfo.LD_BIG_BOOL_2.c;
    private static final int __ID_atributesCount = PTCouponObjectInfo.ATRIBUTES_COUNT.c;
    private static final int __ID_mdFirstImg = PTCouponObjectInfo.MD_FIRST_IMG.c;
    private static final int __ID_mdLink = PTCouponObjectInfo.MD_LINK.c;
    private static final int __ID_mdPhotos = PTCouponObjectInfo.MD_PHOTOS.c;
    private static final int __ID_mdVideos = PTCouponObjectInfo.MD_VIDEOS.c;
    private static final int __ID_mdAlbums = PTCouponObjectInfo.MD_ALBUMS.c;
    private static final int __ID_mdFolders = PTCouponObjectInfo.MD_FOLDERS.c;
    private static final int __ID_ldType = PTCouponObjectInfo.LD_TYPE.c;
    private static final int __ID_ldNextViewType = PTCouponObjectInfo.LD_NEXT_VIEW_TYPE.c;
    private static final int __ID_ldChildCount = PTCouponObjectInfo.LD_CHILD_COUNT.c;
    private static final int __ID_visible = PTCouponObjectInfo.VISIBLE.c;
    private static final int __ID_toDelete = PTCouponObjectInfo.TO_DELETE.c;
    private static final int __ID_mdContent = PTCouponObjectInfo.MD_CONTENT.c;
    private static final int __ID_externalType = PTCouponObjectInfo.EXTERNAL_TYPE.c;
    private static final int __ID_externalId = PTCouponObjectInfo.EXTERNAL_ID.c;
    private static final int __ID_externalSubId = PTCouponObjectInfo.EXTERNAL_SUB_ID.c;
    private static final int __ID_ldInt1 = PTCouponObjectInfo.LD_INT_1.c;
    private static final int __ID_ldInt2 = PTCouponObjectInfo.LD_INT_2.c;
    private static final int __ID_ldInt3 = PTCouponObjectInfo.LD_INT_3.c;
    private static final int __ID_selected = PTCouponObjectInfo.SELECTED.c;
    private static final int __ID_mdReviewScore = PTCouponObjectInfo.MD_REVIEW_SCORE.c;
    private static final int __ID_inSub = PTCouponObjectInfo.IN_SUB.c;
    private static final int __ID_mdPic = PTCouponObjectInfo.MD_PIC.c;
    private static final int __ID_labelKey = PTCouponObjectInfo.LABEL_KEY.c;
    private static final int __ID_ldSubImages = PTCouponObjectInfo.LD_SUB_IMAGES.c;
    /**
     * Ids of the fields declared in PTCouponObject itself.
     */
    private static final int __ID_couponImageName = PTCouponObjectInfo.COUPON_IMAGE_NAME.c;
    private static final int __ID_iconImageName = PTCouponObjectInfo.ICON_IMAGE_NAME.c;
    private static final int __ID_bizId = PTCouponObjectInfo.BIZ_ID.c;
    private static final int __ID_header = PTCouponObjectInfo.HEADER.c;
    private static final int __ID_numberOfClaims = PTCouponObjectInfo.NUMBER_OF_CLAIMS.c;
    private static final int __ID_type = PTCouponObjectInfo.TYPE.c;
    private static final int __ID_couponTypeId = PTCouponObjectInfo.COUPON_TYPE_ID.c;
    private static final int __ID_shortDescription = PTCouponObjectInfo.SHORT_DESCRIPTION.c;
    private static final int __ID_timeLeft = PTCouponObjectInfo.TIME_LEFT.c;
    private static final int __ID_hours = PTCouponObjectInfo.HOURS.c;
    private static final int __ID_disclaimer = PTCouponObjectInfo.DISCLAIMER.c;
    private static final int __ID_fulldescription = PTCouponObjectInfo.FULLDESCRIPTION.c;
    private static final int __ID_termsLink = PTCouponObjectInfo.TERMS_LINK.c;
    private static final int __ID_recordId = PTCouponObjectInfo.RECORD_ID.c;
    private static final int __ID_date = PTCouponObjectInfo.DATE.c;
    private static final int __ID_startDate = PTCouponObjectInfo.START_DATE.c;
    private static final int __ID_categoryName = PTCouponObjectInfo.CATEGORY_NAME.c;
    private static final int __ID_appName = PTCouponObjectInfo.APP_NAME.c;
    private static final int __ID_barcode = PTCouponObjectInfo.BARCODE.c;
    private static final int __ID_redeemDate = PTCouponObjectInfo.REDEEM_DATE.c;
    private static final int __ID_price = PTCouponObjectInfo.PRICE.c;
    private static final int __ID_vat = PTCouponObjectInfo.VAT.c;
    private static final int __ID_currency = PTCouponObjectInfo.CURRENCY.c;
    private static final int __ID_item_id = PTCouponObjectInfo.ITEM_ID.c;
    private static final int __ID_item_type = PTCouponObjectInfo.ITEM_TYPE.c;
    private static final int __ID_redeem_code = PTCouponObjectInfo.REDEEM_CODE.c;
    private static final int __ID_minCartTotal = PTCouponObjectInfo.MIN_CART_TOTAL.c;
    private static final int __ID_limit = PTCouponObjectInfo.LIMIT.c;
    private static final int __ID_exhausted = PTCouponObjectInfo.EXHAUSTED.c;
    private static final int __ID_longi = PTCouponObjectInfo.LONGI.c;
    private static final int __ID_lati = PTCouponObjectInfo.LATI.c;
    private static final int __ID_sms = PTCouponObjectInfo.SMS.c;
    private static final int __ID_phone = PTCouponObjectInfo.PHONE.c;
    private static final int __ID_email = PTCouponObjectInfo.EMAIL.c;
    private static final int __ID_active = PTCouponObjectInfo.ACTIVE.c;
    private static final int __ID_expired = PTCouponObjectInfo.EXPIRED.c;
    private static final int __ID_heveOrders = PTCouponObjectInfo.HEVE_ORDERS.c;
    private static final int __ID_discountId = PTCouponObjectInfo.DISCOUNT_ID.c;
    private static final int __ID_buy = PTCouponObjectInfo.BUY.c;
    /**
     * The "get" property's id lives under this name. The idGet value below must pick it, not a
     * constant named after the field.
     */
    private static final int __ID_getProperty = PTCouponObjectInfo.GET.c;
    private static final int __ID_value = PTCouponObjectInfo.VALUE.c;
    private static final int __ID_symbol = PTCouponObjectInfo.SYMBOL.c;
    private static final int __ID_symbolId = PTCouponObjectInfo.SYMBOL_ID.c;
    private static final int __ID_fromTime = PTCouponObjectInfo.FROM_TIME.c;
    private static final int __ID_toTime = PTCouponObjectInfo.TO_TIME.c;
    /**
     * One converter per cursor. It is used only to turn the ldSubImages JSON into its stored form.
     */
    private final PTBizLevelData.jsonConvertor propertyJsonToDbConverter = new PTBizLevelData.jsonConvertor();

    /**
     * Binds this cursor to the given transaction and store, together with the entity's metadata
     * from PTCouponObjectInfo.
     */
    public PTCouponObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PTCouponObjectInfo.instance, boxStore);
    }

    /**
     * Delegates to the getter shared through PTCouponObjectInfo.
     */
    @Override
    public final long a(PTCouponObject entity) {
        return ID_GETTER.a(entity);
    }

    /**
     * Writes all properties in batches; the last batch stores the entity and returns its id.
     */
    @Override
    public final long b(PTCouponObject entity) {

        // Pattern repeated for every String below: a null value pairs with property id 0, so that
        // slot is skipped in the write. A non-null value, even an empty one, pairs with the real
        // id.
        String ldSku = entity.getLdSku();
        int idLdSku = ldSku != null ? __ID_ldSku : 0;

        String ldIcon = entity.getLdIcon();
        int idLdIcon = ldIcon != null ? __ID_ldIcon : 0;

        String ldHeader = entity.getLdHeader();
        int idLdHeader = ldHeader != null ? __ID_ldHeader : 0;

        String ldDesc = entity.getLdDesc();
        int idLdDesc = ldDesc != null ? __ID_ldDesc : 0;

       // The opening batch is the only one with flag 1, and it must stay the first collect call.
       // Key 0L is a placeholder, since the real id is known only at the final call.
       collect400000(this.d, 0L, 1, idLdSku, ldSku, idLdIcon, ldIcon,
                idLdHeader, ldHeader, idLdDesc, ldDesc);

        String ldBigInfo = entity.getLdBigInfo();
        int idLdBigInfo = ldBigInfo != null ? __ID_ldBigInfo : 0;

        String ldBigInfo1 = entity.getLdBigInfo1();
        int idLdBigInfo1 = ldBigInfo1 != null ? __ID_ldBigInfo1 : 0;

        String ldBigInfo2 = entity.getLdBigInfo2();
        int idLdBigInfo2 = ldBigInfo2 != null ? __ID_ldBigInfo2 : 0;

        String ldBigInfo3 = entity.getLdBigInfo3();
        int idLdBigInfo3 = ldBigInfo3 != null ? __ID_ldBigInfo3 : 0;

        // Middle batches pass flag 0 and key 0L. Each carries up to four String properties, so
        // changing the count of Strings means regrouping the pairs.
        collect400000(this.d, 0L, 0, idLdBigInfo, ldBigInfo,
                idLdBigInfo1, ldBigInfo1, idLdBigInfo2, ldBigInfo2, idLdBigInfo3, ldBigInfo3);

        String ldBigInfo4 = entity.getLdBigInfo4();
        int idLdBigInfo4 = ldBigInfo4 != null ? __ID_ldBigInfo4 : 0;

        String ldBigInfo5 = entity.getLdBigInfo5();
        int idLdBigInfo5 = ldBigInfo5 != null ? __ID_ldBigInfo5 : 0;

        String ldCountry = entity.getLdCountry();
        int idLdCountry = ldCountry != null ? __ID_ldCountry : 0;

        String ldScore = entity.getLdScore();
        int idLdScore = ldScore != null ? __ID_ldScore : 0;

        collect400000(this.d, 0L, 0, idLdBigInfo4, ldBigInfo4,
                idLdBigInfo5, ldBigInfo5, idLdCountry, ldCountry, idLdScore, ldScore);

        String ldLocation = entity.getLdLocation();
        int idLdLocation = ldLocation != null ? __ID_ldLocation : 0;

        String ldDate = entity.getLdDate();
        int idLdDate = ldDate != null ? __ID_ldDate : 0;

        String ldPrice = entity.getLdPrice();
        int idLdPrice = ldPrice != null ? __ID_ldPrice : 0;

        String ldOldPrice = entity.getLdOldPrice();
        int idLdOldPrice = ldOldPrice != null ? __ID_ldOldPrice : 0;

        collect400000(this.d, 0L, 0, idLdLocation, ldLocation,
                idLdDate, ldDate, idLdPrice, ldPrice, idLdOldPrice, ldOldPrice);

        String ldCurrency = entity.getLdCurrency();
        int idLdCurrency = ldCurrency != null ? __ID_ldCurrency : 0;

        String mdFirstImg = entity.getMdFirstImg();
        int idMdFirstImg = mdFirstImg != null ? __ID_mdFirstImg : 0;

        String mdLink = entity.getMdLink();
        int idMdLink = mdLink != null ? __ID_mdLink : 0;

        String ldType = entity.getLdType();
        int idLdType = ldType != null ? __ID_ldType : 0;

        collect400000(this.d, 0L, 0, idLdCurrency, ldCurrency,
                idMdFirstImg, mdFirstImg, idMdLink, mdLink, idLdType, ldType);

        String ldNextViewType = entity.getLdNextViewType();
        int idLdNextViewType = ldNextViewType != null ? __ID_ldNextViewType : 0;

        String externalType = entity.getExternalType();
        int idExternalType = externalType != null ? __ID_externalType : 0;

        String mdReviewScore = entity.getMdReviewScore();
        int idMdReviewScore = mdReviewScore != null ? __ID_mdReviewScore : 0;

        String mdPic = entity.getMdPic();
        int idMdPic = mdPic != null ? __ID_mdPic : 0;

        collect400000(this.d, 0L, 0,
                idLdNextViewType, ldNextViewType,
                idExternalType, externalType,
                idMdReviewScore, mdReviewScore,
                idMdPic, mdPic);

        String labelKey = entity.getLabelKey();
        int idLabelKey = labelKey != null ? __ID_labelKey : 0;

        // The only non-String object property in this method. It is converted before it is
        // written.
        JSONObject ldSubImages = entity.getLdSubImages();
        int idLdSubImages = ldSubImages != null ? __ID_ldSubImages : 0;

        String couponImageName = entity.getCouponImageName();
        int idCouponImageName = couponImageName != null ? __ID_couponImageName : 0;

        String iconImageName = entity.getIconImageName();
        int idIconImageName = iconImageName != null ? __ID_iconImageName : 0;

        // Conversion runs only when a JSONObject is present. A null one becomes a skipped slot
        // with a null value, and the converter is never called with null.
        collect400000(this.d, 0L, 0,
                idLabelKey, labelKey,
                idLdSubImages, idLdSubImages != 0 ? this.propertyJsonToDbConverter.convertToDatabaseValue(ldSubImages) : null,
                idCouponImageName, couponImageName,
                idIconImageName, iconImageName);

        String bizId = entity.getBizId();
        int idBizId = bizId != null ? __ID_bizId : 0;

        String header = entity.getHeader();
        int idHeader = header != null ? __ID_header : 0;

        String numberOfClaims = entity.getNumberOfClaims();
        int idNumberOfClaims = numberOfClaims != null ? __ID_numberOfClaims : 0;

        String type = entity.getType();
        int idType = type != null ? __ID_type : 0;

        collect400000(this.d, 0L, 0,
                idBizId, bizId,
                idHeader, header,
                idNumberOfClaims, numberOfClaims,
                idType, type);

        String couponTypeId = entity.getCouponTypeId();
        int idCouponTypeId = couponTypeId != null ? __ID_couponTypeId : 0;

        String shortDescription = entity.getShortDescription();
        int idShortDescription = shortDescription != null ? __ID_shortDescription : 0;

        String timeLeft = entity.getTimeLeft();
        int idTimeLeft = timeLeft != null ? __ID_timeLeft : 0;

        String hours = entity.getHours();
        int idhours = hours != null ? __ID_hours : 0;

        collect400000(this.d, 0L, 0,
                idCouponTypeId, couponTypeId,
                idShortDescription, shortDescription,
                idTimeLeft, timeLeft,
                idhours, hours);

        String disclaimer = entity.getDisclaimer();
        int idDisclaimer = disclaimer != null ? __ID_disclaimer : 0;

        String fulldescription = entity.getFulldescription();
        int idFulldescription = fulldescription != null ? __ID_fulldescription : 0;

        String termsLink = entity.getTermsLink();
        int idTermsLink = termsLink != null ? __ID_termsLink : 0;

        String recordId = entity.getRecordId();
        int idRecordId = recordId != null ? __ID_recordId : 0;

        collect400000(this.d, 0L, 0,
                idDisclaimer, disclaimer,
                idFulldescription, fulldescription,
                idTermsLink, termsLink,
                idRecordId, recordId);

        String date = entity.getDate();
        int idDate = date != null ? __ID_date : 0;

        String startDate = entity.getStartDate();
        int idStartDate = startDate != null ? __ID_startDate : 0;

        String categoryName = entity.getCategoryName();
        int idCategoryName = categoryName != null ? __ID_categoryName : 0;

        String appName = entity.getAppName();
        int idAppName = appName != null ? __ID_appName : 0;

        collect400000(this.d, 0L, 0,
                idDate, date,
                idStartDate, startDate,
                idCategoryName, categoryName,
                idAppName, appName);

        String barcode = entity.getBarcode();
        int idBarcode = barcode != null ? __ID_barcode : 0;

        String redeemDate = entity.getRedeemDate();
        int idRedeemDate = redeemDate != null ? __ID_redeemDate : 0;

        String price = entity.getPrice();
        int idPrice = price != null ? __ID_price : 0;

        String vat = entity.getVat();
        int idVat = vat != null ? __ID_vat : 0;

        collect400000(this.d, 0L, 0,
                idBarcode, barcode,
                idRedeemDate, redeemDate,
                idPrice, price,
                idVat, vat);

        String currency = entity.getCurrency();
        int idCurrency = currency != null ? __ID_currency : 0;

        String item_id = entity.getItem_id();
        int idItem_id = item_id != null ? __ID_item_id : 0;

        String redeem_code = entity.getRedeem_code();
        int idRedeem_code = redeem_code != null ? __ID_redeem_code : 0;

        String minCartTotal = entity.getMinCartTotal();
        int idMinCartTotal = minCartTotal != null ? __ID_minCartTotal : 0;

        collect400000(this.d, 0L, 0,
                idCurrency, currency,
                idItem_id, item_id,
                idRedeem_code, redeem_code,
                idMinCartTotal, minCartTotal);

        String longi = entity.getLongi();
        int idLongi = longi != null ? __ID_longi : 0;

        String lati = entity.getLati();
        int idLati = lati != null ? __ID_lati : 0;

        String sms = entity.getSms();
        int idSms = sms != null ? __ID_sms : 0;

        String phone = entity.getPhone();
        int idPhone = phone != null ? __ID_phone : 0;

        collect400000(this.d, 0L, 0,
                idLongi, longi,
                idLati, lati,
                idSms, sms,
                idPhone, phone);

        String email = entity.getEmail();
        int idEmail = email != null ? __ID_email : 0;

        String discountId = entity.getDiscountId();
        int idDiscountId = discountId != null ? __ID_discountId : 0;

        String buy = entity.getBuy();
        int idBuy = buy != null ? __ID_buy : 0;

        String get = entity.getGet();
        int idGet = get != null ? __ID_getProperty : 0;

        collect400000(this.d, 0L, 0,
                idEmail, email,
                idDiscountId, discountId,
                idBuy, buy,
                idGet, get);

        String value = entity.getValue();
        int idValue = value != null ? __ID_value : 0;

        String symbol = entity.getSymbol();
        int idSymbol = symbol != null ? __ID_symbol : 0;

        String symbolId = entity.getSymbolId();
        int idSymbolId = symbolId != null ? __ID_symbolId : 0;

        String fromTime = entity.getFromTime();
        int idFromTime = fromTime != null ? __ID_fromTime : 0;
        // Last String batch of four. toTime does not fit here and goes into the first mixed batch
        // below.
        collect400000(this.d, 0L, 0,
                idValue, value,
                idSymbol, symbol,
                idSymbolId, symbolId,
                idFromTime, fromTime);

        String toTime = entity.getToTime();
        int idToTime = toTime != null ? __ID_toTime : 0;

        // A mixed batch. toTime takes its one String slot, and the unused String and other slots
        // get id 0 with null or zero values. The inherited numeric properties always get their
        // real ids, so they are written even when their value is 0.
        collect313311(this.d, 0L, 0, idToTime, toTime, 0, null, 0, null, 0, null, __ID_ldBizId, entity.getLdBizId(),
                __ID_ldModId, entity.getLdModId(), __ID_ldLevelNo, entity.getLdLevelNo(), __ID_ldRowId, entity.getLdRowId(),
                __ID_ldParent, entity.getLdParent(), __ID_ldIndex, entity.getLdIndex(), 0, 0.0f,
                0, 0.0);

        // Only numeric slots are used. Float and double slots stay at id 0 because no property of
        // either type is written.
        collect313311(this.d, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_ldItemType, entity.getLdItemType(),
                __ID_ldElementId, entity.getLdElementId(), __ID_bigBool1, entity.getFlagOne(), __ID_bigBool2, entity.getFlagTwo(),
                __ID_atributesCount, entity.getAtributesCount(), __ID_mdPhotos, entity.getMdPhotos(), 0, 0.0f,
                0, 0.0);

        collect313311(this.d, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_mdVideos, entity.getMdVideos(),
                __ID_mdAlbums, entity.getMdAlbums(), __ID_mdFolders, entity.getMdFolders(), __ID_ldChildCount,
                entity.getLdChildCount(), __ID_mdContent, entity.getMdContent(), __ID_externalId, entity.getExternalId(),
                0, 0.0f, 0, 0.0);

        // Mixes inherited numbers with item_type and limit from PTCouponObject. All of them are
        // written unconditionally.
        collect313311(this.d, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_externalSubId, entity.getExternalSubId(),
                __ID_ldInt1, entity.getLdInt1(), __ID_ldInt2, entity.getLdInt2(), __ID_ldInt3,
                entity.getLdInt3(), __ID_item_type, entity.getItem_type(), __ID_limit, entity.getLimit(),
                0, 0.0f, 0, 0.0);

        // Booleans are stored as longs, 1 for true and 0 for false. visible is read from the field
        // directly, not through isVisible.
        collect004000(this.d, 0L, 0, __ID_exhausted, entity.getExhausted(), __ID_visible, entity.visible ? 1L : 0L,
                __ID_toDelete, entity.isToDelete() ? 1L : 0L, __ID_selected, entity.isSelected() ? 1L : 0L);

        // The entity's own id becomes the key of the completing write. 0 here means the object has
        // no stored id yet.
        long couponId = entity.getCouponId();
        // Flag 2 marks the final batch and completes the write of all the batches collected above.
        // Its return value is the id the entity now has in the store.
        long insertId = collect004000(this.d, couponId, 2, __ID_inSub, entity.isInSub() ? 1L : 0L, __ID_active,
                entity.isActive() ? 1L : 0L, __ID_expired, entity.isExpired() ? 1L : 0L, __ID_heveOrders, entity.isHeveOrders() ? 1L : 0L);
        // Writes the id back so later writes of the same object reuse it instead of producing
        // another one.
        entity.setCouponId(insertId);
        return insertId;
    }

    /**
     * Builds a fresh cursor for each transaction it is given. Cursors are not shared between
     * calls.
     */
    static final class CursorFactory implements io.objectbox.a.b_2<PTCouponObject> {
        @Override
        public Cursor<PTCouponObject> a(Transaction tx, long cursor, BoxStore boxStore) {
            return new PTCouponObjectCursor(tx, cursor, boxStore);
        }
    }
}
