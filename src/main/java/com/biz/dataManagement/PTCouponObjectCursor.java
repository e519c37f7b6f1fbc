/*
 * Saves PTCouponObject instances into an ObjectBox store by streaming every property to the native
 * cursor in a fixed series of collect calls, covering both the coupon's own fields and those
 * inherited from PTBizLevelData. Each property's numeric id is looked up once from
 * PTCouponObjectInfo into a static constant, and put pairs each value with its id, using id 0 for
 * a null object value so that slot is ignored. The first call opens the record with
 * PUT_FLAG_FIRST, the calls in between add properties, and the last call passes the coupon id with
 * PUT_FLAG_COMPLETE, which stores the record and yields its id. That id is written back into the
 * entity, and CursorFactory lets the store create this cursor for a transaction.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import org.json.JSONObject;

/**
 * Bound to one transaction and one native cursor handle. Only saving and id lookup are specialised
 * here; everything else comes from the ObjectBox Cursor base class.
 */
public final class PTCouponObjectCursor extends Cursor<PTCouponObject> {
    /**
     * Used by getId; which field it reads is defined in PTCouponObjectInfo.
     */
    private static final PTCouponObjectInfo.PTCouponObjectIdGetter ID_GETTER = PTCouponObjectInfo.idGetter;

    /**
     * Property ids resolved once when the class loads. put relies on them being the ids of the
     * store's model, and a wrong id would send a value into another property.
     */
    private static final int __ID_ldBizId = PTCouponObjectInfo.ldBizId.id;
    private static final int __ID_ldModId = PTCouponObjectInfo.ldModId.id;
    private static final int __ID_ldLevelNo = PTCouponObjectInfo.ldLevelNo.id;
    private static final int __ID_ldRowId = PTCouponObjectInfo.ldRowId.id;
    private static final int __ID_ldParent = PTCouponObjectInfo.ldParent.id;
    private static final int __ID_ldIndex = PTCouponObjectInfo.ldIndex.id;
    private static final int __ID_ldItemType = PTCouponObjectInfo.ldItemType.id;
    private static final int __ID_ldElementId = PTCouponObjectInfo.ldElementId.id;
    private static final int __ID_ldSku = PTCouponObjectInfo.ldSku.id;
    private static final int __ID_ldIcon = PTCouponObjectInfo.ldIcon.id;
    private static final int __ID_ldHeader = PTCouponObjectInfo.ldHeader.id;
    private static final int __ID_ldDesc = PTCouponObjectInfo.ldDesc.id;
    private static final int __ID_ldBigInfo = PTCouponObjectInfo.ldBigInfo.id;
    private static final int __ID_ldBigInfo1 = PTCouponObjectInfo.ldBigInfo1.id;
    private static final int __ID_ldBigInfo2 = PTCouponObjectInfo.ldBigInfo2.id;
    private static final int __ID_ldBigInfo3 = PTCouponObjectInfo.ldBigInfo3.id;
    private static final int __ID_ldBigInfo4 = PTCouponObjectInfo.ldBigInfo4.id;
    private static final int __ID_ldBigInfo5 = PTCouponObjectInfo.ldBigInfo5.id;
    private static final int __ID_ldCountry = PTCouponObjectInfo.ldCountry.id;
    private static final int __ID_ldScore = PTCouponObjectInfo.ldScore.id;
    private static final int __ID_ldLocation = PTCouponObjectInfo.ldLocation.id;
    private static final int __ID_ldDate = PTCouponObjectInfo.ldDate.id;
    private static final int __ID_ldPrice = PTCouponObjectInfo.ldPrice.id;
    private static final int __ID_ldOldPrice = PTCouponObjectInfo.ldOldPrice.id;
    private static final int __ID_ldCurrency = PTCouponObjectInfo.ldCurrency.id;
    /**
     * Local names do not always match PTCouponObjectInfo: bigBool1 and bigBool2 map to bool1 and
     * bool2, and atributesCount maps to attributesCount.
     */
    private static final int __ID_bigBool1 = PTCouponObjectInfo.bool1.id;
    private static final int __ID_bigBool2 = PTCouponObjectInfo.bool2.id;
    private static final int __ID_atributesCount = PTCouponObjectInfo.attributesCount.id;
    private static final int __ID_mdFirstImg = PTCouponObjectInfo.mdFirstImg.id;
    private static final int __ID_mdLink = PTCouponObjectInfo.mdLink.id;
    private static final int __ID_mdPhotos = PTCouponObjectInfo.mdPhotos.id;
    private static final int __ID_mdVideos = PTCouponObjectInfo.mdVideos.id;
    private static final int __ID_mdAlbums = PTCouponObjectInfo.mdAlbums.id;
    private static final int __ID_mdFolders = PTCouponObjectInfo.mdFolders.id;
    private static final int __ID_ldType = PTCouponObjectInfo.ldType.id;
    private static final int __ID_ldNextViewType = PTCouponObjectInfo.ldNextViewType.id;
    private static final int __ID_ldChildCount = PTCouponObjectInfo.ldChildCount.id;
    private static final int __ID_visible = PTCouponObjectInfo.visible.id;
    private static final int __ID_toDelete = PTCouponObjectInfo.toDelete.id;
    private static final int __ID_mdContent = PTCouponObjectInfo.mdContent.id;
    private static final int __ID_externalType = PTCouponObjectInfo.externalType.id;
    private static final int __ID_externalId = PTCouponObjectInfo.externalId.id;
    private static final int __ID_externalSubId = PTCouponObjectInfo.externalSubId.id;
    private static final int __ID_ldInt1 = PTCouponObjectInfo.ldInt1.id;
    private static final int __ID_ldInt2 = PTCouponObjectInfo.ldInt2.id;
    private static final int __ID_ldInt3 = PTCouponObjectInfo.ldInt3.id;
    private static final int __ID_selected = PTCouponObjectInfo.selected.id;
    private static final int __ID_mdReviewScore = PTCouponObjectInfo.mdReviewScore.id;
    private static final int __ID_inSub = PTCouponObjectInfo.inSub.id;
    private static final int __ID_mdPic = PTCouponObjectInfo.mdPic.id;
    private static final int __ID_labelKey = PTCouponObjectInfo.labelKey.id;
    private static final int __ID_ldSubImages = PTCouponObjectInfo.ldSubImages.id;
    /**
     * From here on the ids belong to the coupon's own fields rather than the inherited level data.
     */
    private static final int __ID_couponImageName = PTCouponObjectInfo.couponImageName.id;
    private static final int __ID_iconImageName = PTCouponObjectInfo.iconImageName.id;
    private static final int __ID_bizId = PTCouponObjectInfo.bizId.id;
    private static final int __ID_header = PTCouponObjectInfo.header.id;
    private static final int __ID_numberOfClaims = PTCouponObjectInfo.numberOfClaims.id;
    private static final int __ID_type = PTCouponObjectInfo.type.id;
    private static final int __ID_couponTypeId = PTCouponObjectInfo.couponTypeId.id;
    private static final int __ID_shortDescription = PTCouponObjectInfo.shortDescription.id;
    private static final int __ID_timeLeft = PTCouponObjectInfo.timeLeft.id;
    private static final int __ID_hours = PTCouponObjectInfo.hours.id;
    private static final int __ID_disclaimer = PTCouponObjectInfo.disclaimer.id;
    private static final int __ID_fulldescription = PTCouponObjectInfo.fulldescription.id;
    private static final int __ID_termsLink = PTCouponObjectInfo.termsLink.id;
    private static final int __ID_recordId = PTCouponObjectInfo.recordId.id;
    private static final int __ID_date = PTCouponObjectInfo.date.id;
    private static final int __ID_startDate = PTCouponObjectInfo.startDate.id;
    private static final int __ID_categoryName = PTCouponObjectInfo.categoryName.id;
    private static final int __ID_appName = PTCouponObjectInfo.appName.id;
    private static final int __ID_barcode = PTCouponObjectInfo.barcode.id;
    private static final int __ID_redeemDate = PTCouponObjectInfo.redeemDate.id;
    private static final int __ID_price = PTCouponObjectInfo.price.id;
    private static final int __ID_vat = PTCouponObjectInfo.vat.id;
    private static final int __ID_currency = PTCouponObjectInfo.currency.id;
    /**
     * item_id, item_type and redeem_code map to the camel-case model properties itemId, itemType
     * and redeemCode.
     */
    private static final int __ID_item_id = PTCouponObjectInfo.itemId.id;
    private static final int __ID_item_type = PTCouponObjectInfo.itemType.id;
    private static final int __ID_redeem_code = PTCouponObjectInfo.redeemCode.id;
    private static final int __ID_minCartTotal = PTCouponObjectInfo.minCartTotal.id;
    private static final int __ID_limit = PTCouponObjectInfo.limit.id;
    private static final int __ID_exhausted = PTCouponObjectInfo.exhausted.id;
    private static final int __ID_longi = PTCouponObjectInfo.longi.id;
    private static final int __ID_lati = PTCouponObjectInfo.lati.id;
    private static final int __ID_sms = PTCouponObjectInfo.sms.id;
    private static final int __ID_phone = PTCouponObjectInfo.phone.id;
    private static final int __ID_email = PTCouponObjectInfo.email.id;
    private static final int __ID_active = PTCouponObjectInfo.active.id;
    private static final int __ID_expired = PTCouponObjectInfo.expired.id;
    private static final int __ID_heveOrders = PTCouponObjectInfo.heveOrders.id;
    private static final int __ID_discountId = PTCouponObjectInfo.discountId.id;
    private static final int __ID_buy = PTCouponObjectInfo.buy.id;
    /**
     * The coupon's get field is stored under a model property named getProperty.
     */
    private static final int __ID_getProperty = PTCouponObjectInfo.getProperty.id;
    private static final int __ID_value = PTCouponObjectInfo.value.id;
    private static final int __ID_symbol = PTCouponObjectInfo.symbol.id;
    private static final int __ID_symbolId = PTCouponObjectInfo.symbolId.id;
    private static final int __ID_fromTime = PTCouponObjectInfo.fromTime.id;
    private static final int __ID_toTime = PTCouponObjectInfo.toTime.id;
    /**
     * Turns the JSONObject from getLdSubImages into the value stored for ldSubImages. put calls it
     * only when that object is non-null.
     */
    private final PTBizLevelData.jsonConvertor propertyJsonToDbConverter = new PTBizLevelData.jsonConvertor();

    /**
     * Hands the model description in PTCouponObjectInfo.instance to the base class together with
     * the transaction and native handle it receives.
     */
    public PTCouponObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PTCouponObjectInfo.instance, boxStore);
    }

    @Override
    public final long getId(PTCouponObject entity) {
        // Delegates to the id getter from PTCouponObjectInfo rather than reading couponId itself.
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes all properties in batches; the last batch stores the entity and returns its id.
     */
    @Override
    public final long put(PTCouponObject entity) {

        // Each object-valued property is read once and paired with its id, or with 0 when the
        // value is null. ObjectBox ignores a slot whose id is 0, so a null value is left out
        // instead of being stored. For example, if getLdSku returns null, idLdSku is 0 and that
        // slot in the first batch is skipped.
        String ldSku = entity.getLdSku();
        int idLdSku = ldSku != null ? __ID_ldSku : 0;

        String ldIcon = entity.getLdIcon();
        int idLdIcon = ldIcon != null ? __ID_ldIcon : 0;

        String ldHeader = entity.getLdHeader();
        int idLdHeader = ldHeader != null ? __ID_ldHeader : 0;

        String ldDesc = entity.getLdDesc();
        int idLdDesc = ldDesc != null ? __ID_ldDesc : 0;

       // The first batch carries PUT_FLAG_FIRST and a key of 0, which opens a new record. Every
       // later call until the last uses flags 0 and key 0 to add properties to that same record,
       // so this call has to stay first.
       collect400000(this.cursor, 0L, PUT_FLAG_FIRST, idLdSku, ldSku, idLdIcon, ldIcon,
                idLdHeader, ldHeader, idLdDesc, ldDesc);

        // collect400000 takes four string slots per call, which is why the text properties are
        // grouped in fours. A property can move between batches as long as no call holds more than
        // four.
        String ldBigInfo = entity.getLdBigInfo();
        int idLdBigInfo = ldBigInfo != null ? __ID_ldBigInfo : 0;

        String ldBigInfo1 = entity.getLdBigInfo1();
        int idLdBigInfo1 = ldBigInfo1 != null ? __ID_ldBigInfo1 : 0;

        String ldBigInfo2 = entity.getLdBigInfo2();
        int idLdBigInfo2 = ldBigInfo2 != null ? __ID_ldBigInfo2 : 0;

        String ldBigInfo3 = entity.getLdBigInfo3();
        int idLdBigInfo3 = ldBigInfo3 != null ? __ID_ldBigInfo3 : 0;

        // Middle batches pass 0 for both key and flags, so each one only adds properties to the
        // open record and stores nothing by itself.
        collect400000(this.cursor, 0L, 0, idLdBigInfo, ldBigInfo,
                idLdBigInfo1, ldBigInfo1, idLdBigInfo2, ldBigInfo2, idLdBigInfo3, ldBigInfo3);

        String ldBigInfo4 = entity.getLdBigInfo4();
        int idLdBigInfo4 = ldBigInfo4 != null ? __ID_ldBigInfo4 : 0;

        String ldBigInfo5 = entity.getLdBigInfo5();
        int idLdBigInfo5 = ldBigInfo5 != null ? __ID_ldBigInfo5 : 0;

        String ldCountry = entity.getLdCountry();
        int idLdCountry = ldCountry != null ? __ID_ldCountry : 0;

        String ldScore = entity.getLdScore();
        int idLdScore = ldScore != null ? __ID_ldScore : 0;

        collect400000(this.cursor, 0L, 0, idLdBigInfo4, ldBigInfo4,
                idLdBigInfo5, ldBigInfo5, idLdCountry, ldCountry, idLdScore, ldScore);

        String ldLocation = entity.getLdLocation();
        int idLdLocation = ldLocation != null ? __ID_ldLocation : 0;

        String ldDate = entity.getLdDate();
        int idLdDate = ldDate != null ? __ID_ldDate : 0;

        String ldPrice = entity.getLdPrice();
        int idLdPrice = ldPrice != null ? __ID_ldPrice : 0;

        String ldOldPrice = entity.getLdOldPrice();
        int idLdOldPrice = ldOldPrice != null ? __ID_ldOldPrice : 0;

        collect400000(this.cursor, 0L, 0, idLdLocation, ldLocation,
                idLdDate, ldDate, idLdPrice, ldPrice, idLdOldPrice, ldOldPrice);

        String ldCurrency = entity.getLdCurrency();
        int idLdCurrency = ldCurrency != null ? __ID_ldCurrency : 0;

        String mdFirstImg = entity.getMdFirstImg();
        int idMdFirstImg = mdFirstImg != null ? __ID_mdFirstImg : 0;

        String mdLink = entity.getMdLink();
        int idMdLink = mdLink != null ? __ID_mdLink : 0;

        String ldType = entity.getLdType();
        int idLdType = ldType != null ? __ID_ldType : 0;

        // Batches mix ld and md properties freely; only the number of slots per call matters, not
        // which group a property comes from.
        collect400000(this.cursor, 0L, 0, idLdCurrency, ldCurrency,
                idMdFirstImg, mdFirstImg, idMdLink, mdLink, idLdType, ldType);

        String ldNextViewType = entity.getLdNextViewType();
        int idLdNextViewType = ldNextViewType != null ? __ID_ldNextViewType : 0;

        String externalType = entity.getExternalType();
        int idExternalType = externalType != null ? __ID_externalType : 0;

        String mdReviewScore = entity.getMdReviewScore();
        int idMdReviewScore = mdReviewScore != null ? __ID_mdReviewScore : 0;

        String mdPic = entity.getMdPic();
        int idMdPic = mdPic != null ? __ID_mdPic : 0;

        collect400000(this.cursor, 0L, 0,
                idLdNextViewType, ldNextViewType,
                idExternalType, externalType,
                idMdReviewScore, mdReviewScore,
                idMdPic, mdPic);

        String labelKey = entity.getLabelKey();
        int idLabelKey = labelKey != null ? __ID_labelKey : 0;

        // ldSubImages is the only JSON property. It is converted to its stored form only when
        // non-null, and a null object is skipped like a null string.
        JSONObject ldSubImages = entity.getLdSubImages();
        int idLdSubImages = ldSubImages != null ? __ID_ldSubImages : 0;

        String couponImageName = entity.getCouponImageName();
        int idCouponImageName = couponImageName != null ? __ID_couponImageName : 0;

        String iconImageName = entity.getIconImageName();
        int idIconImageName = iconImageName != null ? __ID_iconImageName : 0;

        // The conversion is guarded by the id rather than the object. This works the same way
        // because the id is 0 exactly when ldSubImages is null.
        collect400000(this.cursor, 0L, 0,
                idLabelKey, labelKey,
                idLdSubImages, idLdSubImages != 0 ? this.propertyJsonToDbConverter.convertToDatabaseValue(ldSubImages) : null,
                idCouponImageName, couponImageName,
                idIconImageName, iconImageName);

        // Coupon-specific text fields start here. Most default to an empty string in
        // PTCouponObject, so they are written as empty text unless a setter stored null.
        String bizId = entity.getBizId();
        int idBizId = bizId != null ? __ID_bizId : 0;

        String header = entity.getHeader();
        int idHeader = header != null ? __ID_header : 0;

        String numberOfClaims = entity.getNumberOfClaims();
        int idNumberOfClaims = numberOfClaims != null ? __ID_numberOfClaims : 0;

        String type = entity.getType();
        int idType = type != null ? __ID_type : 0;

        collect400000(this.cursor, 0L, 0,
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

        collect400000(this.cursor, 0L, 0,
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

        collect400000(this.cursor, 0L, 0,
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

        collect400000(this.cursor, 0L, 0,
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

        collect400000(this.cursor, 0L, 0,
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

        // minCartTotal has no initializer in PTCouponObject, so on an object where it was never
        // set this slot gets id 0 and is skipped.
        String minCartTotal = entity.getMinCartTotal();
        int idMinCartTotal = minCartTotal != null ? __ID_minCartTotal : 0;

        collect400000(this.cursor, 0L, 0,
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

        collect400000(this.cursor, 0L, 0,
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

        // Paired with the getProperty id, the name the model uses for the coupon's get field.
        String get = entity.getGet();
        int idGet = get != null ? __ID_getProperty : 0;

        collect400000(this.cursor, 0L, 0,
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
        // Last full four-string batch; only toTime remains after it.
        collect400000(this.cursor, 0L, 0,
                idValue, value,
                idSymbol, symbol,
                idSymbolId, symbolId,
                idFromTime, fromTime);

        // toTime is the only string left, so it goes into the first string slot of collect313311.
        // The other three string slots and the byte-array slot are filled with 0 and null.
        String toTime = entity.getToTime();
        int idToTime = toTime != null ? __ID_toTime : 0;

        // collect313311 adds three long and three int slots per call. Here ldBizId, ldModId and
        // ldLevelNo fill the long slots, and ldRowId, ldParent and ldIndex fill the int slots. The
        // trailing float and double slots have id 0 and stay unused.
        collect313311(this.cursor, 0L, 0, idToTime, toTime, 0, null, 0, null, 0, null, __ID_ldBizId, entity.getLdBizId(),
                __ID_ldModId, entity.getLdModId(), __ID_ldLevelNo, entity.getLdLevelNo(), __ID_ldRowId, entity.getLdRowId(),
                __ID_ldParent, entity.getLdParent(), __ID_ldIndex, entity.getLdIndex(), 0, 0.0f,
                0, 0.0);

        // Number-only calls pass 0 and null for all string and byte slots. Slot position decides
        // width: ldItemType, ldElementId and the flag-one value use long slots, while the flag-two
        // value, atributesCount and mdPhotos use int slots.
        collect313311(this.cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_ldItemType, entity.getLdItemType(),
                __ID_ldElementId, entity.getLdElementId(), __ID_bigBool1, entity.getFlagOne(), __ID_bigBool2, entity.getFlagTwo(),
                __ID_atributesCount, entity.getAtributesCount(), __ID_mdPhotos, entity.getMdPhotos(), 0, 0.0f,
                0, 0.0);

        // Primitive values are written on every save because they have no null to skip, so a value
        // of 0 is stored as 0 rather than left out.
        collect313311(this.cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_mdVideos, entity.getMdVideos(),
                __ID_mdAlbums, entity.getMdAlbums(), __ID_mdFolders, entity.getMdFolders(), __ID_ldChildCount,
                entity.getLdChildCount(), __ID_mdContent, entity.getMdContent(), __ID_externalId, entity.getExternalId(),
                0, 0.0f, 0, 0.0);

        // item_type and limit from PTCouponObject land in the last two int slots, alongside the
        // inherited ldInt3.
        collect313311(this.cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_externalSubId, entity.getExternalSubId(),
                __ID_ldInt1, entity.getLdInt1(), __ID_ldInt2, entity.getLdInt2(), __ID_ldInt3,
                entity.getLdInt3(), __ID_item_type, entity.getItem_type(), __ID_limit, entity.getLimit(),
                0, 0.0f, 0, 0.0);

        // collect004000 carries four long slots and nothing else, so booleans are written as 1 or
        // 0. exhausted is read through its getter, while visible is read straight from the
        // inherited field.
        collect004000(this.cursor, 0L, 0, __ID_exhausted, entity.getExhausted(), __ID_visible, entity.visible ? 1L : 0L,
                __ID_toDelete, entity.isToDelete() ? 1L : 0L, __ID_selected, entity.isSelected() ? 1L : 0L);

        // Read just before the last call because that call is the one that carries the record key.
        long couponId = entity.getCouponId();
        // PUT_FLAG_COMPLETE with the coupon id finishes the record opened by the first call and
        // returns the stored id. With an id of 0 ObjectBox assigns a new one; otherwise the record
        // with that id is overwritten. For example, a new coupon with couponId 0 might come back
        // as 42.
        long insertId = collect004000(this.cursor, couponId, PUT_FLAG_COMPLETE, __ID_inSub, entity.isInSub() ? 1L : 0L, __ID_active,
                entity.isActive() ? 1L : 0L, __ID_expired, entity.isExpired() ? 1L : 0L, __ID_heveOrders, entity.isHeveOrders() ? 1L : 0L);
        // Writing the id back means a second put of the same object targets the same record
        // instead of inserting another copy. Callers can read the id either from the entity or
        // from the return value.
        entity.setCouponId(insertId);
        return insertId;
    }

    /**
     * Lets the store build a PTCouponObjectCursor for each transaction and native cursor handle;
     * it keeps no state of its own.
     */
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<PTCouponObject> {
        @Override
        public Cursor<PTCouponObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PTCouponObjectCursor(tx, cursor, boxStore);
        }
    }
}
