/*
 * Describes the PTCouponObject entity to ObjectBox: 98 stored properties with couponId as the id,
 * plus the entity id, name, cursor factory and id reader. The first 52 properties carry ld_, md_
 * and similar names with property ids 33 and 46 to 96. The coupon fields after them use ids 1 to
 * 32, 34 to 45, 97 and 99. Ordinals run from 0 to 97 without gaps, the getters return the shared
 * static fields, and the single JSON-typed property passes through a converter from
 * PTBizLevelData.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import org.json.JSONObject;

public final class PTCouponObjectInfo implements EntityInfo<PTCouponObject> {

  public static final Class<PTCouponObject> entityClass = PTCouponObject.class;

  /**
   * One shared factory, returned unchanged by getCursorFactory on every call.
   */
  public static final CursorFactory<PTCouponObject> cursorFactory = new PTCouponObjectCursor.CursorFactory();

  static final PTCouponObjectIdGetter idGetter = new PTCouponObjectIdGetter();

  /**
   * Created before any Property because each constructor takes it as the owner; static fields
   * initialise in textual order, so placing this after them would hand them null.
   */
  public static final PTCouponObjectInfo instance = new PTCouponObjectInfo();
  /**
   * Arguments are the owning info, the ordinal (position in properties), the property id, the Java
   * type and the stored name; here ordinal 0 pairs with id 46 and the store sees ld_biz_id rather
   * than the field name.
   */
  public static final Property<PTCouponObject> ldBizId = new Property<>(instance, 0, 46, int.class, "ld_biz_id");
  public static final Property<PTCouponObject> ldModId = new Property<>(instance, 1, 47, int.class, "ld_mod_id");
  public static final Property<PTCouponObject> ldLevelNo = new Property<>(instance, 2, 48, int.class, "ld_level_no");
  public static final Property<PTCouponObject> ldRowId = new Property<>(instance, 3, 49, int.class, "ld_row_id");
  public static final Property<PTCouponObject> ldParent = new Property<>(instance, 4, 50, int.class, "ld_parent");
  public static final Property<PTCouponObject> ldIndex = new Property<>(instance, 5, 51, int.class, "ld_index");
  public static final Property<PTCouponObject> ldItemType = new Property<>(instance, 6, 52, int.class, "ld_item_type");
  public static final Property<PTCouponObject> ldElementId = new Property<>(instance, 7, 53, int.class, "ld_element_id");
  public static final Property<PTCouponObject> ldSku = new Property<>(instance, 8, 54, String.class, "ld_sku");
  public static final Property<PTCouponObject> ldIcon = new Property<>(instance, 9, 55, String.class, "ld_icon");
  public static final Property<PTCouponObject> ldHeader = new Property<>(instance, 10, 56, String.class, "ld_header");
  public static final Property<PTCouponObject> ldDesc = new Property<>(instance, 11, 57, String.class, "ld_desc");
  public static final Property<PTCouponObject> ldBigInfo = new Property<>(instance, 12, 58, String.class, "ld_big_info");
  public static final Property<PTCouponObject> ldBigInfo1 =
      new Property<>(instance, 13, 59, String.class, "ld_big_info1");
  public static final Property<PTCouponObject> ldBigInfo2 =
      new Property<>(instance, 14, 60, String.class, "ld_big_info2");
  public static final Property<PTCouponObject> ldBigInfo3 =
      new Property<>(instance, 15, 61, String.class, "ld_big_info3");
  public static final Property<PTCouponObject> ldBigInfo4 =
      new Property<>(instance, 16, 62, String.class, "ld_big_info4");
  public static final Property<PTCouponObject> ldBigInfo5 =
      new Property<>(instance, 17, 63, String.class, "ld_big_info5");
  public static final Property<PTCouponObject> ldCountry = new Property<>(instance, 18, 64, String.class, "ld_country");
  public static final Property<PTCouponObject> ldScore = new Property<>(instance, 19, 65, String.class, "ld_score");
  public static final Property<PTCouponObject> ldLocation =
      new Property<>(instance, 20, 66, String.class, "ld_location");
  public static final Property<PTCouponObject> ldDate = new Property<>(instance, 21, 67, String.class, "ld_date");
  public static final Property<PTCouponObject> ldPrice = new Property<>(instance, 22, 68, String.class, "ld_price");
  public static final Property<PTCouponObject> ldOldPrice =
      new Property<>(instance, 23, 69, String.class, "ld_old_price");
  public static final Property<PTCouponObject> ldCurrency =
      new Property<>(instance, 24, 70, String.class, "ld_currency");
  /**
   * bool1 and bool2 are declared as int, not boolean, so their stored values and any query
   * conditions on them are numbers.
   */
  public static final Property<PTCouponObject> bool1 = new Property<>(instance, 25, 71, int.class, "bool1");
  public static final Property<PTCouponObject> bool2 = new Property<>(instance, 26, 72, int.class, "bool2");
  /**
   * The Java field is attributesCount but the name given to the store is atributesCount; the
   * string, not the field name, is what the store holds.
   */
  public static final Property<PTCouponObject> attributesCount =
      new Property<>(instance, 27, 73, int.class, "atributesCount");
  public static final Property<PTCouponObject> mdFirstImg =
      new Property<>(instance, 28, 74, String.class, "md_first_img");
  public static final Property<PTCouponObject> mdLink = new Property<>(instance, 29, 75, String.class, "md_link");
  public static final Property<PTCouponObject> mdPhotos = new Property<>(instance, 30, 76, int.class, "md_photos");
  public static final Property<PTCouponObject> mdVideos = new Property<>(instance, 31, 77, int.class, "md_videos");
  public static final Property<PTCouponObject> mdAlbums = new Property<>(instance, 32, 78, int.class, "md_albums");
  public static final Property<PTCouponObject> mdFolders = new Property<>(instance, 33, 79, int.class, "md_folders");
  public static final Property<PTCouponObject> ldType = new Property<>(instance, 34, 80, String.class, "ld_type");
  public static final Property<PTCouponObject> ldNextViewType =
      new Property<>(instance, 35, 81, String.class, "ld_nextViewType");
  public static final Property<PTCouponObject> ldChildCount =
      new Property<>(instance, 36, 82, int.class, "ld_childCount");
  /**
   * Ordinal 37 but property id 33, out of step with its neighbours at 82 and 83; ordinal and id
   * are separate values here and nothing in this class requires them to follow each other.
   */
  public static final Property<PTCouponObject> visible =
      new Property<>(instance, 37, 33, boolean.class, "visible");
  public static final Property<PTCouponObject> toDelete =
      new Property<>(instance, 38, 83, boolean.class, "toDelete");
  public static final Property<PTCouponObject> mdContent =
      new Property<>(instance, 39, 84, int.class, "md_content");
  public static final Property<PTCouponObject> externalType =
      new Property<>(instance, 40, 85, String.class, "external_type");
  public static final Property<PTCouponObject> externalId =
      new Property<>(instance, 41, 86, int.class, "external_id");
  public static final Property<PTCouponObject> externalSubId =
      new Property<>(instance, 42, 87, int.class, "external_sub_id");
  public static final Property<PTCouponObject> ldInt1 = new Property<>(instance, 43, 88, int.class, "ld_int1");
  public static final Property<PTCouponObject> ldInt2 = new Property<>(instance, 44, 89, int.class, "ld_int2");
  public static final Property<PTCouponObject> ldInt3 = new Property<>(instance, 45, 90, int.class, "ld_int3");
  public static final Property<PTCouponObject> selected =
      new Property<>(instance, 46, 91, boolean.class, "selected");
  public static final Property<PTCouponObject> mdReviewScore =
      new Property<>(instance, 47, 92, String.class, "md_review_score");
  public static final Property<PTCouponObject> inSub =
      new Property<>(instance, 48, 93, boolean.class, "inSub");
  public static final Property<PTCouponObject> mdPic = new Property<>(instance, 49, 94, String.class, "md_pic");
  public static final Property<PTCouponObject> labelKey =
      new Property<>(instance, 50, 95, String.class, "labelKey");
  /**
   * The only property with a converter: the entity side is a JSONObject, and
   * PTBizLevelData.jsonConvertor turns it into the String type declared here for storage and back
   * when reading; false marks it as not the id, and the stored name repeats ld_sub_images.
   */
  public static final Property<PTCouponObject> ldSubImages =
      new Property<>(instance, 51, 96, String.class, "ld_sub_images", false, "ld_sub_images",
          PTBizLevelData.jsonConvertor.class, JSONObject.class);
  /**
   * Ordinal 52 but property id 1, the first of the coupon fields; the true flag marks the id
   * column, idProperty points here, and the id getter below reads its value through getCouponId.
   */
  public static final Property<PTCouponObject> couponId =
      new Property<>(instance, 52, 1, long.class, "couponId", true, "couponId");
  public static final Property<PTCouponObject> couponImageName =
      new Property<>(instance, 53, 2, String.class, "couponImageName");
  public static final Property<PTCouponObject> iconImageName =
      new Property<>(instance, 54, 3, String.class, "iconImageName");
  public static final Property<PTCouponObject> bizId = new Property<>(instance, 55, 4, String.class, "bizId");
  public static final Property<PTCouponObject> header = new Property<>(instance, 56, 5, String.class, "header");
  public static final Property<PTCouponObject> numberOfClaims =
      new Property<>(instance, 57, 6, String.class, "numberOfClaims");
  public static final Property<PTCouponObject> type = new Property<>(instance, 58, 7, String.class, "type");
  public static final Property<PTCouponObject> couponTypeId =
      new Property<>(instance, 59, 8, String.class, "couponTypeId");
  public static final Property<PTCouponObject> shortDescription =
      new Property<>(instance, 60, 9, String.class, "shortDescription");
  public static final Property<PTCouponObject> timeLeft =
      new Property<>(instance, 61, 10, String.class, "timeLeft");
  public static final Property<PTCouponObject> hours = new Property<>(instance, 62, 11, String.class, "hours");
  public static final Property<PTCouponObject> disclaimer =
      new Property<>(instance, 63, 12, String.class, "disclaimer");
  public static final Property<PTCouponObject> fulldescription =
      new Property<>(instance, 64, 13, String.class, "fulldescription");
  public static final Property<PTCouponObject> termsLink =
      new Property<>(instance, 65, 14, String.class, "termsLink");
  public static final Property<PTCouponObject> recordId =
      new Property<>(instance, 66, 15, String.class, "recordId");
  public static final Property<PTCouponObject> date = new Property<>(instance, 67, 16, String.class, "date");
  public static final Property<PTCouponObject> startDate =
      new Property<>(instance, 68, 17, String.class, "startDate");
  public static final Property<PTCouponObject> categoryName =
      new Property<>(instance, 69, 18, String.class, "categoryName");
  public static final Property<PTCouponObject> appName = new Property<>(instance, 70, 19, String.class, "appName");
  public static final Property<PTCouponObject> barcode = new Property<>(instance, 71, 20, String.class, "barcode");
  public static final Property<PTCouponObject> redeemDate =
      new Property<>(instance, 72, 21, String.class, "redeemDate");
  public static final Property<PTCouponObject> price = new Property<>(instance, 73, 22, String.class, "price");
  public static final Property<PTCouponObject> vat = new Property<>(instance, 74, 23, String.class, "vat");
  public static final Property<PTCouponObject> currency =
      new Property<>(instance, 75, 24, String.class, "currency");
  /**
   * The field itemId is stored as item_id, and itemType below as item_type; the underscore names,
   * not the field names, are what the store holds.
   */
  public static final Property<PTCouponObject> itemId = new Property<>(instance, 76, 25, String.class, "item_id");
  public static final Property<PTCouponObject> itemType =
      new Property<>(instance, 77, 26, int.class, "item_type");
  public static final Property<PTCouponObject> redeemCode =
      new Property<>(instance, 78, 27, String.class, "redeem_code");
  /**
   * Takes property id 45, between the coupon ids that end at 27 here and the ld_ ids that start at
   * 46.
   */
  public static final Property<PTCouponObject> minCartTotal =
      new Property<>(instance, 79, 45, String.class, "minCartTotal");
  /**
   * limit and exhausted use ids 97 and 99, above the 96 of ld_sub_images; id 98 appears nowhere in
   * this class.
   */
  public static final Property<PTCouponObject> limit = new Property<>(instance, 80, 97, int.class, "limit");
  public static final Property<PTCouponObject> exhausted =
      new Property<>(instance, 81, 99, int.class, "exhausted");
  /**
   * longi through email continue the coupon ids at 28 to 32; id 33 belongs to visible above, so
   * active resumes at 34.
   */
  public static final Property<PTCouponObject> longi = new Property<>(instance, 82, 28, String.class, "longi");
  public static final Property<PTCouponObject> lati = new Property<>(instance, 83, 29, String.class, "lati");
  public static final Property<PTCouponObject> sms = new Property<>(instance, 84, 30, String.class, "sms");
  public static final Property<PTCouponObject> phone = new Property<>(instance, 85, 31, String.class, "phone");
  public static final Property<PTCouponObject> email = new Property<>(instance, 86, 32, String.class, "email");
  public static final Property<PTCouponObject> active =
      new Property<>(instance, 87, 34, boolean.class, "active");
  public static final Property<PTCouponObject> expired =
      new Property<>(instance, 88, 35, boolean.class, "expired");
  public static final Property<PTCouponObject> heveOrders =
      new Property<>(instance, 89, 36, boolean.class, "heveOrders");
  public static final Property<PTCouponObject> discountId =
      new Property<>(instance, 90, 37, String.class, "discountId");
  public static final Property<PTCouponObject> buy = new Property<>(instance, 91, 38, String.class, "buy");
  /**
   * The field is named getProperty while the store sees the name get.
   */
  public static final Property<PTCouponObject> getProperty =
      new Property<>(instance, 92, 39, String.class, "get");
  public static final Property<PTCouponObject> value = new Property<>(instance, 93, 40, String.class, "value");
  public static final Property<PTCouponObject> symbol = new Property<>(instance, 94, 41, String.class, "symbol");
  public static final Property<PTCouponObject> symbolId =
      new Property<>(instance, 95, 42, String.class, "symbolId");
  public static final Property<PTCouponObject> fromTime =
      new Property<>(instance, 96, 43, String.class, "fromTime");
  public static final Property<PTCouponObject> toTime = new Property<>(instance, 97, 44, String.class, "toTime");
  /**
   * Position in this array equals each property's ordinal, from ldBizId at 0 to toTime at 97, so a
   * new property has to be appended here with the next ordinal to keep the two in step.
   */
  public static final Property<PTCouponObject>[] properties =
      new Property[] {ldBizId, ldModId, ldLevelNo, ldRowId, ldParent, ldIndex, ldItemType, ldElementId,
          ldSku, ldIcon, ldHeader, ldDesc, ldBigInfo, ldBigInfo1, ldBigInfo2, ldBigInfo3,
          ldBigInfo4, ldBigInfo5, ldCountry, ldScore, ldLocation, ldDate, ldPrice,
          ldOldPrice, ldCurrency, bool1, bool2, attributesCount, mdFirstImg, mdLink,
          mdPhotos, mdVideos, mdAlbums, mdFolders, ldType, ldNextViewType, ldChildCount,
          visible, toDelete, mdContent, externalType, externalId, externalSubId, ldInt1,
          ldInt2, ldInt3, selected, mdReviewScore, inSub, mdPic, labelKey, ldSubImages,
          couponId, couponImageName, iconImageName, bizId, header, numberOfClaims, type,
          couponTypeId, shortDescription, timeLeft, hours, disclaimer, fulldescription,
          termsLink, recordId, date, startDate, categoryName, appName, barcode, redeemDate,
          price, vat, currency, itemId, itemType, redeemCode, minCartTotal, limit,
          exhausted, longi, lati, sms, phone, email, active, expired, heveOrders,
          discountId, buy, getProperty, value, symbol, symbolId, fromTime, toTime};
  /**
   * Same object as couponId, the long property with ordinal 52 and id 1.
   */
  public static final Property<PTCouponObject> idProperty = couponId;

  @Override // io.objectbox.EntityInfo
  public Property<PTCouponObject>[] getAllProperties() {
    return properties;
  }

  @Override // io.objectbox.EntityInfo
  public Class<PTCouponObject> getEntityClass() {
    return entityClass;
  }

  @Override // io.objectbox.EntityInfo
  public CursorFactory<PTCouponObject> getCursorFactory() {
    return cursorFactory;
  }

  @Override // io.objectbox.EntityInfo
  public IdGetter<PTCouponObject> getIdGetter() {
    return idGetter;
  }

  /**
   * Fixed entity id returned on every call; it differs from the 37 used by BBCountryObjectInfo, as
   * each entity's info carries its own.
   */
  @Override // io.objectbox.EntityInfo
  public int getEntityId() {
    return 4;
  }

  @Override // io.objectbox.EntityInfo
  public String getEntityName() {
    return "PTCouponObject";
  }

  /**
   * Returns the same string as getEntityName, so the entity name and the stored name coincide.
   */
  @Override // io.objectbox.EntityInfo
  public String getDbName() {
    return "PTCouponObject";
  }

  /**
   * Reads the key straight from the object through getCouponId, so whatever that returns is what
   * the box treats as this row's id; a null object would throw NullPointerException.
   */
  static final class PTCouponObjectIdGetter implements IdGetter<PTCouponObject> {
    PTCouponObjectIdGetter() {
    }

    @Override // io.objectbox.internal.IdGetter
    public long getId(PTCouponObject object) {
      return object.getCouponId();
    }
  }
}
