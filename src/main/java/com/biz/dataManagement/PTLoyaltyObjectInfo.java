/*
 * Describes the PTLoyaltyObject entity to the ObjectBox database. It holds one Property descriptor
 * for each of 85 stored fields, names cardId as the id, and defines four relations to ValueObject.
 * Static fields are set up from top to bottom: first the single instance, then each Property bound
 * to it, then the allProperties array that gathers them in ordinal order, and last idProperty and
 * the relations. ObjectBox calls the EntityInfo getters at the end of the class to get the entity
 * class, a cursor factory, a way to read an object's id, and the entity's id and names.
 */
package com.biz.dataManagement;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Stateless apart from its static fields: every getter returns a static constant, so the one
 * shared instance is enough for properties and relations to point at.
 */
public final class PTLoyaltyObjectInfo implements io.objectbox.EntityInfo<PTLoyaltyObject>{

    /**
     * The same Class object is returned by getEntityClass, so the library always sees one class
     * for this entity.
     */
    public static final Class<PTLoyaltyObject> entityClass = PTLoyaltyObject.class;

    /**
     * One shared factory, returned by getCursorFactory, through which PTLoyaltyObjectCursor
     * instances are made to read and write rows of this entity.
     */
    public static final io.objectbox.internal.CursorFactory<PTLoyaltyObject> cursorFactory = new PTLoyaltyObjectCursor.Factory();

    /**
     * Declared before instance and built without any reference to it, so its place in the
     * initialisation order does not matter; getIdGetter hands it out.
     */
    static final IdGetter idGetter = new IdGetter();

    // Must be created before the properties below, which all refer to it
    public static final PTLoyaltyObjectInfo instance = new PTLoyaltyObjectInfo();

    /**
     * Arguments are the owning info, the ordinal (this property's position in allProperties), the
     * model property id, the Java type and the stored name. Ordinals run 0 to 84 with no gaps,
     * while ids follow their own numbering, so here ordinal 0 carries id 34.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> ldBizId = new io.objectbox.Property<>(instance, 0,34, Integer.TYPE, "ld_biz_id");
    public static final io.objectbox.Property<PTLoyaltyObject> ldModId = new io.objectbox.Property<>(instance, 1,35, Integer.TYPE, "ld_mod_id");
    public static final io.objectbox.Property<PTLoyaltyObject> ldLevelNo = new io.objectbox.Property<>(instance, 2,36, Integer.TYPE, "ld_level_no");
    public static final io.objectbox.Property<PTLoyaltyObject> ldRowId = new io.objectbox.Property<>(instance, 3,37, Integer.TYPE, "ld_row_id");
    public static final io.objectbox.Property<PTLoyaltyObject> ldParent = new io.objectbox.Property<>(instance, 4,38, Integer.TYPE, "ld_parent");
    public static final io.objectbox.Property<PTLoyaltyObject> ldIndex = new io.objectbox.Property<>(instance, 5,39, Integer.TYPE, "ld_index");
    public static final io.objectbox.Property<PTLoyaltyObject> ldItemType = new io.objectbox.Property<>(instance, 6,40, Integer.TYPE, "ld_item_type");
    public static final io.objectbox.Property<PTLoyaltyObject> ldElementId = new io.objectbox.Property<>(instance, 7,41, Integer.TYPE, "ld_element_id");
    public static final io.objectbox.Property<PTLoyaltyObject> ldSku = new io.objectbox.Property<>(instance, 8,42, String.class, "ld_sku");
    public static final io.objectbox.Property<PTLoyaltyObject> ldIcon = new io.objectbox.Property<>(instance, 9,43, String.class, "ld_icon");
    public static final io.objectbox.Property<PTLoyaltyObject> ldHeader = new io.objectbox.Property<>(instance, 10,44, String.class, "ld_header");
    public static final io.objectbox.Property<PTLoyaltyObject> ldDesc = new io.objectbox.Property<>(instance, 11,45, String.class, "ld_desc");
    public static final io.objectbox.Property<PTLoyaltyObject> ldBigInfo = new io.objectbox.Property<>(instance, 12,46, String.class, "ld_big_info");
    public static final io.objectbox.Property<PTLoyaltyObject> ldBigInfo1 = new io.objectbox.Property<>(instance, 13,47, String.class, "ld_big_info1");
    public static final io.objectbox.Property<PTLoyaltyObject> ldBigInfo2 = new io.objectbox.Property<>(instance, 14,48, String.class, "ld_big_info2");
    public static final io.objectbox.Property<PTLoyaltyObject> ldBigInfo3 = new io.objectbox.Property<>(instance, 15,49, String.class, "ld_big_info3");
    public static final io.objectbox.Property<PTLoyaltyObject> ldBigInfo4 = new io.objectbox.Property<>(instance, 16,50, String.class, "ld_big_info4");
    public static final io.objectbox.Property<PTLoyaltyObject> ldBigInfo5 = new io.objectbox.Property<>(instance, 17,51, String.class, "ld_big_info5");
    public static final io.objectbox.Property<PTLoyaltyObject> ldCountry = new io.objectbox.Property<>(instance, 18,52, String.class, "ld_country");
    public static final io.objectbox.Property<PTLoyaltyObject> ldScore = new io.objectbox.Property<>(instance, 19,53, String.class, "ld_score");
    public static final io.objectbox.Property<PTLoyaltyObject> ldLocation = new io.objectbox.Property<>(instance, 20,54, String.class, "ld_location");
    public static final io.objectbox.Property<PTLoyaltyObject> ldDate = new io.objectbox.Property<>(instance, 21,55, String.class, "ld_date");
    public static final io.objectbox.Property<PTLoyaltyObject> ldPrice = new io.objectbox.Property<>(instance, 22,56, String.class, "ld_price");
    public static final io.objectbox.Property<PTLoyaltyObject> ldOldPrice = new io.objectbox.Property<>(instance, 23,57, String.class, "ld_old_price");
    public static final io.objectbox.Property<PTLoyaltyObject> ldCurrency = new io.objectbox.Property<>(instance, 24,58, String.class, "ld_currency");
    /**
     * Declared as Integer.TYPE, so bool1 and bool2 are stored as int columns rather than booleans,
     * whatever values the entity keeps in them.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> bool1 = new io.objectbox.Property<>(instance, 25,59, Integer.TYPE, "bool1");
    public static final io.objectbox.Property<PTLoyaltyObject> bool2 = new io.objectbox.Property<>(instance, 26,60, Integer.TYPE, "bool2");
    /**
     * The stored name is "atributesCount", spelled differently from the Java field, so anything
     * that looks the column up by its stored name must use that exact string.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> attributesCount = new io.objectbox.Property<>(instance, 27,61, Integer.TYPE, "atributesCount");
    public static final io.objectbox.Property<PTLoyaltyObject> mdFirstImg = new io.objectbox.Property<>(instance, 28,62, String.class, "md_first_img");
    public static final io.objectbox.Property<PTLoyaltyObject> mdLink = new io.objectbox.Property<>(instance, 29,63, String.class, "md_link");
    public static final io.objectbox.Property<PTLoyaltyObject> mdPhotos = new io.objectbox.Property<>(instance, 30,64, Integer.TYPE, "md_photos");
    public static final io.objectbox.Property<PTLoyaltyObject> mdVideos = new io.objectbox.Property<>(instance, 31,65, Integer.TYPE, "md_videos");
    public static final io.objectbox.Property<PTLoyaltyObject> mdAlbums = new io.objectbox.Property<>(instance, 32,66, Integer.TYPE, "md_albums");
    public static final io.objectbox.Property<PTLoyaltyObject> mdFolders = new io.objectbox.Property<>(instance, 33,67, Integer.TYPE, "md_folders");
    public static final io.objectbox.Property<PTLoyaltyObject> ldType = new io.objectbox.Property<>(instance, 34,68, String.class, "ld_type");
    public static final io.objectbox.Property<PTLoyaltyObject> ldNextViewType = new io.objectbox.Property<>(instance, 35,69, String.class, "ld_nextViewType");
    public static final io.objectbox.Property<PTLoyaltyObject> ldChildCount = new io.objectbox.Property<>(instance, 36,70, Integer.TYPE, "ld_childCount");
    /**
     * The id sequence breaks here: ordinal 37 has id 28, while its neighbours have ids 70 and 71.
     * Ordinal and id are independent, and neither can be derived from the other.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> visible = new io.objectbox.Property<>(instance, 37,28, Boolean.TYPE, "visible");
    public static final io.objectbox.Property<PTLoyaltyObject> toDelete = new io.objectbox.Property<>(instance, 38,71, Boolean.TYPE, "toDelete");
    public static final io.objectbox.Property<PTLoyaltyObject> mdContent = new io.objectbox.Property<>(instance, 39,72, Integer.TYPE, "md_content");
    public static final io.objectbox.Property<PTLoyaltyObject> externalType = new io.objectbox.Property<>(instance, 40,73, String.class, "external_type");
    /**
     * Stored under "external_id" as an int. It is a different column from the String property
     * externalId (ordinal 79, stored as "externalId"), despite the similar names.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> externalNumericId = new io.objectbox.Property<>(instance, 41,74, Integer.TYPE, "external_id");
    public static final io.objectbox.Property<PTLoyaltyObject> externalSubId = new io.objectbox.Property<>(instance, 42,75, Integer.TYPE, "external_sub_id");
    public static final io.objectbox.Property<PTLoyaltyObject> ldInt1 = new io.objectbox.Property<>(instance, 43,76, Integer.TYPE, "ld_int1");
    public static final io.objectbox.Property<PTLoyaltyObject> ldInt2 = new io.objectbox.Property<>(instance, 44,77, Integer.TYPE, "ld_int2");
    public static final io.objectbox.Property<PTLoyaltyObject> ldInt3 = new io.objectbox.Property<>(instance, 45,78, Integer.TYPE, "ld_int3");
    public static final io.objectbox.Property<PTLoyaltyObject> selected = new io.objectbox.Property<>(instance, 46,79, Boolean.TYPE, "selected");
    public static final io.objectbox.Property<PTLoyaltyObject> mdReviewScore = new io.objectbox.Property<>(instance, 47,80, String.class, "md_review_score");
    public static final io.objectbox.Property<PTLoyaltyObject> inSub = new io.objectbox.Property<>(instance, 48,81, Boolean.TYPE, "inSub");
    public static final io.objectbox.Property<PTLoyaltyObject> mdPic = new io.objectbox.Property<>(instance, 49,82, String.class, "md_pic");
    public static final io.objectbox.Property<PTLoyaltyObject> labelKey = new io.objectbox.Property<>(instance, 50,83, String.class, "labelKey");
    /**
     * Uses the longer constructor: the stored type is String, the isId flag is false, and
     * PTBizLevelData.jsonConvertor maps the entity's JSONObject value to and from that String
     * column.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> ldSubImages = new io.objectbox.Property<>(instance, 51,84, String.class, "ld_sub_images",false,"ld_sub_images", PTBizLevelData.jsonConvertor.class, JSONObject.class);

    /**
     * The only property whose isId flag is true. It is a primitive long with ordinal 52 and model
     * id 1, and the value is read from objects through IdGetter.getCardId rather than through this
     * descriptor.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> cardId = new io.objectbox.Property<>(instance, 52,1, Long.TYPE, "card_id",true,"card_id");

    public static final io.objectbox.Property<PTLoyaltyObject> bizid = new io.objectbox.Property<>(instance, 53,2, String.class, "bizid");

    public static final io.objectbox.Property<PTLoyaltyObject> image = new io.objectbox.Property<>(instance, 54,3, String.class, "image");

    public static final io.objectbox.Property<PTLoyaltyObject> header = new io.objectbox.Property<>(instance, 55,4, String.class, "header");

    public static final io.objectbox.Property<PTLoyaltyObject> description = new io.objectbox.Property<>(instance, 56,5, String.class, "description");

    public static final io.objectbox.Property<PTLoyaltyObject> programType = new io.objectbox.Property<>(instance, 57,6, String.class, "program_type");

    public static final io.objectbox.Property<PTLoyaltyObject> stampType = new io.objectbox.Property<>(instance, 58,7, String.class, "stamp_type");

    public static final io.objectbox.Property<PTLoyaltyObject> stampNumber = new io.objectbox.Property<>(instance, 59,8, String.class, "stamp_number");

    public static final io.objectbox.Property<PTLoyaltyObject> stampEntry = new io.objectbox.Property<>(instance, 60,9, String.class, "stamp_entry");

    public static final io.objectbox.Property<PTLoyaltyObject> rewardEntry = new io.objectbox.Property<>(instance, 61,10, String.class, "reward_entry");

    public static final io.objectbox.Property<PTLoyaltyObject> rewardType = new io.objectbox.Property<>(instance, 62,11, String.class, "reward_type");

    public static final io.objectbox.Property<PTLoyaltyObject> rewardNumber = new io.objectbox.Property<>(instance, 63,12, String.class, "reward_number");

    public static final io.objectbox.Property<PTLoyaltyObject> validFrom = new io.objectbox.Property<>(instance, 64,13, String.class, "valid_from");

    public static final io.objectbox.Property<PTLoyaltyObject> validTo = new io.objectbox.Property<>(instance, 65,14, String.class, "valid_to");

    public static final io.objectbox.Property<PTLoyaltyObject> disclaimer = new io.objectbox.Property<>(instance, 66,15, String.class, "disclaimer");

    public static final io.objectbox.Property<PTLoyaltyObject> customerCardId = new io.objectbox.Property<>(instance, 67,16, String.class, "customer_card_id");

    public static final io.objectbox.Property<PTLoyaltyObject> stamps = new io.objectbox.Property<>(instance, 68,17, String.class, "stamps");

    public static final io.objectbox.Property<PTLoyaltyObject> benefitId = new io.objectbox.Property<>(instance, 69,18, String.class, "benefit_id");

    public static final io.objectbox.Property<PTLoyaltyObject> customerCardRedeemed = new io.objectbox.Property<>(instance, 70,19, String.class, "customer_card_redeemed");

    public static final io.objectbox.Property<PTLoyaltyObject> customerCardCode = new io.objectbox.Property<>(instance, 71,20, String.class, "customer_card_code");

    /**
     * Another out-of-sequence id: ordinal 72 carries id 30, between the ids 20 and 21 of the
     * properties around it.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> customerCardRedeemDate = new io.objectbox.Property<>(instance, 72,30, String.class, "customerCardRedeemDate");

    public static final io.objectbox.Property<PTLoyaltyObject> benefitDate = new io.objectbox.Property<>(instance, 73,21, String.class, "benefit_date");

    public static final io.objectbox.Property<PTLoyaltyObject> benefitType = new io.objectbox.Property<>(instance, 74,22, String.class, "benefit_type");

    /**
     * One of the few int columns in the card block (ordinals 52 to 84). Most properties there are
     * Strings, even counts such as stampNumber and rewardNumber.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> activeCustomers = new io.objectbox.Property<>(instance, 75,23, Integer.TYPE, "active_customers");

    public static final io.objectbox.Property<PTLoyaltyObject> redeemedCode = new io.objectbox.Property<>(instance, 76,24, String.class, "redeemedCode");

    public static final io.objectbox.Property<PTLoyaltyObject> typeItem = new io.objectbox.Property<>(instance, 77,25, String.class, "typeItem");

    public static final io.objectbox.Property<PTLoyaltyObject> isSelected = new io.objectbox.Property<>(instance, 78,26, Boolean.TYPE, "isSelected");

    public static final io.objectbox.Property<PTLoyaltyObject> externalId = new io.objectbox.Property<>(instance, 79,27, String.class, "externalId");

    public static final io.objectbox.Property<PTLoyaltyObject> stampItems = new io.objectbox.Property<>(instance, 80,31, String.class, "stampItems");

    public static final io.objectbox.Property<PTLoyaltyObject> rewardItems = new io.objectbox.Property<>(instance, 81,32, String.class, "rewardItems");

    /**
     * Ordinal 82 with id 29, so this boolean column also takes an id that is out of step with its
     * position.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> expired = new io.objectbox.Property<>(instance, 82,29, Boolean.TYPE, "expired");

    /**
     * The entity holds an ArrayList, and PTLoyaltyObject.rewardListConvertor turns it into the
     * String that is stored and back when a row is read.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> rewardListArray = new io.objectbox.Property<>(instance, 83,33, String.class, "rewardListArray",false,"rewardListArray", PTLoyaltyObject.rewardListConvertor.class, ArrayList.class);

    /**
     * The last ordinal, 84, carrying the highest id, 85. It stores a JSONObject as a String
     * through PTLoyaltyObject.levelDataConvertor, a different converter from the one ldSubImages
     * uses for the same JSONObject type.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> levelData = new io.objectbox.Property<>(instance, 84,85, String.class, "levelData",false,"levelData", PTLoyaltyObject.levelDataConvertor.class, JSONObject.class);

    /**
     * Holds 85 entries in which index i is the property with ordinal i; for example, index 52 is
     * cardId and index 84 is levelData. A new property would need ordinal 85 and to be appended at
     * the end, so that index and ordinal stay equal.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<PTLoyaltyObject>[] allProperties = new io.objectbox.Property[]{
        ldBizId, ldModId, ldLevelNo, ldRowId, ldParent, ldIndex,
        ldItemType, ldElementId, ldSku, ldIcon, ldHeader, ldDesc,
        ldBigInfo, ldBigInfo1, ldBigInfo2, ldBigInfo3, ldBigInfo4, ldBigInfo5,
        ldCountry, ldScore, ldLocation, ldDate, ldPrice, ldOldPrice,
        ldCurrency, bool1, bool2, attributesCount, mdFirstImg, mdLink,
        mdPhotos, mdVideos, mdAlbums, mdFolders, ldType, ldNextViewType,
        ldChildCount, visible, toDelete, mdContent, externalType, externalNumericId,
        externalSubId, ldInt1, ldInt2, ldInt3, selected, mdReviewScore,
        inSub, mdPic, labelKey, ldSubImages, cardId, bizid,
        image, header, description, programType, stampType, stampNumber,
        stampEntry, rewardEntry, rewardType, rewardNumber, validFrom, validTo,
        disclaimer, customerCardId, stamps, benefitId, customerCardRedeemed, customerCardCode,
        customerCardRedeemDate, benefitDate, benefitType, activeCustomers, redeemedCode, typeItem,
        isSelected, externalId, stampItems, rewardItems, expired, rewardListArray,
        levelData
    };

    /**
     * Refers to the very same Property object as cardId, not a copy, so both names stand for
     * ordinal 52 and id 1.
     */
    public static final io.objectbox.Property<PTLoyaltyObject> idProperty = cardId;

    /**
     * Four relations from this entity to ValueObject, told apart only by the trailing relation id
     * 1 to 4. Each is built with its own accessor object, and all share ValueObjectInfo.INSTANCE
     * as the target.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.relation.RelationInfo<PTLoyaltyObject, ValueObject> valueObjectRelation1 = new io.objectbox.relation.RelationInfo<>(instance,ValueObjectInfo.INSTANCE, new PTLoyaltyValuesProvider(), 1);
    /**
     * Same form as relation 1: the owning info, the ValueObject target info, an accessor for the
     * related objects and a relation id, here 2.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.relation.RelationInfo<PTLoyaltyObject, ValueObject> valueObjectRelation2 = new io.objectbox.relation.RelationInfo<>(instance,ValueObjectInfo.INSTANCE, new PTLoyaltyStampServicesGetter(), 2);
    @SuppressWarnings("unchecked")
    public static final io.objectbox.relation.RelationInfo<PTLoyaltyObject, ValueObject> valueObjectRelation3 = new io.objectbox.relation.RelationInfo<>(instance,ValueObjectInfo.INSTANCE, new PTLoyaltyRewardProductsGetter(), 3);
    @SuppressWarnings("unchecked")
    public static final io.objectbox.relation.RelationInfo<PTLoyaltyObject, ValueObject> valueObjectRelation4 = new io.objectbox.relation.RelationInfo<>(instance,ValueObjectInfo.INSTANCE, new PTLoyaltyRewardServicesGetter(), 4);

    /**
     * Reads the id straight from the entity's getter, so ObjectBox needs no reflection to find an
     * object's key. The value read is the one described by the cardId property.
     */
    static final class IdGetter implements io.objectbox.internal.IdGetter<PTLoyaltyObject> {
        @Override
        public long getId(PTLoyaltyObject object) {
            // Returns the primitive long from getCardId as it is, so whatever the object holds in
            // cardId at the time of the call becomes its database id.
            return object.getCardId();
        }
    }






    /**
     * Returns the static array itself, not a copy, so a caller that writes into it changes the
     * property list seen by every later caller.
     */
    @Override
    public io.objectbox.Property<PTLoyaltyObject>[] getAllProperties() {
        return allProperties;
    }

    /**
     * Returns the static entityClass field, which always refers to PTLoyaltyObject.class.
     */
    @Override
    public  Class<PTLoyaltyObject> getEntityClass() {
        return entityClass;
    }

    /**
     * Returns the single shared cursorFactory rather than making a new factory on each call.
     */
    @Override
    public io.objectbox.internal.CursorFactory<PTLoyaltyObject> getCursorFactory() {
        return cursorFactory;
    }

    /**
     * Returns the shared IdGetter, through which ObjectBox reads cardId when it stores an object
     * or looks one up by id.
     */
    @Override
    public io.objectbox.internal.IdGetter<PTLoyaltyObject> getIdGetter() {
        return idGetter;
    }

    /**
     * A fixed entity id that does not depend on instance state. It is returned as a literal rather
     * than read from any field.
     */
    @Override
    public int getEntityId() {
        return 9;
    }

    @Override
    public String getEntityName() {
        return "PTLoyaltyObject";
    }

    @Override
    public String getDbName() {
        return "PTLoyaltyObject";
    }
}
