/*
 * Writes PTLoyaltyObject entities into an ObjectBox store by streaming their properties through a
 * chain of native collect calls made in a single put. Property IDs are read once from
 * PTLoyaltyObjectInfo into static fields. put pairs each ID with the entity's value, using 0 for
 * the ID of any null string or converted value so that slot carries nothing. Only the first
 * collect call carries PUT_FLAG_FIRST and only the last carries PUT_FLAG_COMPLETE, so the calls
 * between them belong to one put and keep this order. After the final call the assigned ID is
 * written back, the store is attached to the entity and its four ToMany lists are applied.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Cursor class for PTLoyaltyObject.
 */
public final class PTLoyaltyObjectCursor extends Cursor<PTLoyaltyObject> {
    /**
     * Shared accessor that reads an entity's ID in memory; getId delegates to it.
     */
    private static final PTLoyaltyObjectInfo.IdGetter idGetter = PTLoyaltyObjectInfo.idGetter;

    /**
     * Turns the ldSubImages JSON into the value put passes in a string slot. Each cursor holds its
     * own converter instance rather than a static one.
     */
    private final PTBizLevelData.jsonConvertor jsonConverter = new PTBizLevelData.jsonConvertor();
    /**
     * Converts rewardListArray for the first mixed-type collect call, where it fills the second
     * string slot.
     */
    private final PTLoyaltyObject.rewardListConvertor rewardListConverter = new PTLoyaltyObject.rewardListConvertor();
    /**
     * Converts levelData for the same collect call as rewardListArray, where it fills the third
     * string slot.
     */
    private final PTLoyaltyObject.levelDataConvertor levelDataConverter = new PTLoyaltyObject.levelDataConvertor();

    /**
     * Property IDs cached from the entity info. put sends each one with its value so the native
     * layer knows which stored property the value fills. Passing 0 in an ID's place means the slot
     * holds no value.
     */
    private static final int idLdBizId = PTLoyaltyObjectInfo.ldBizId.id;
    private static final int idLdModId = PTLoyaltyObjectInfo.ldModId.id;
    private static final int idLdLevelNo = PTLoyaltyObjectInfo.ldLevelNo.id;
    private static final int idLdRowId = PTLoyaltyObjectInfo.ldRowId.id;
    private static final int idLdParent = PTLoyaltyObjectInfo.ldParent.id;
    private static final int idLdIndex = PTLoyaltyObjectInfo.ldIndex.id;
    private static final int idLdItemType = PTLoyaltyObjectInfo.ldItemType.id;
    private static final int idLdElementId = PTLoyaltyObjectInfo.ldElementId.id;
    private static final int idLdSku = PTLoyaltyObjectInfo.ldSku.id;
    private static final int idLdIcon = PTLoyaltyObjectInfo.ldIcon.id;
    private static final int idLdHeader = PTLoyaltyObjectInfo.ldHeader.id;
    private static final int idLdDesc = PTLoyaltyObjectInfo.ldDesc.id;
    private static final int idLdBigInfo = PTLoyaltyObjectInfo.ldBigInfo.id;
    private static final int idLdBigInfo1 = PTLoyaltyObjectInfo.ldBigInfo1.id;
    private static final int idLdBigInfo2 = PTLoyaltyObjectInfo.ldBigInfo2.id;
    private static final int idLdBigInfo3 = PTLoyaltyObjectInfo.ldBigInfo3.id;
    private static final int idLdBigInfo4 = PTLoyaltyObjectInfo.ldBigInfo4.id;
    private static final int idLdBigInfo5 = PTLoyaltyObjectInfo.ldBigInfo5.id;
    private static final int idLdCountry = PTLoyaltyObjectInfo.ldCountry.id;
    private static final int idLdScore = PTLoyaltyObjectInfo.ldScore.id;
    private static final int idLdLocation = PTLoyaltyObjectInfo.ldLocation.id;
    private static final int idLdDate = PTLoyaltyObjectInfo.ldDate.id;
    private static final int idLdPrice = PTLoyaltyObjectInfo.ldPrice.id;
    private static final int idLdOldPrice = PTLoyaltyObjectInfo.ldOldPrice.id;
    private static final int idLdCurrency = PTLoyaltyObjectInfo.ldCurrency.id;
    private static final int idBool1 = PTLoyaltyObjectInfo.bool1.id;
    private static final int idBool2 = PTLoyaltyObjectInfo.bool2.id;
    private static final int idAttributesCount = PTLoyaltyObjectInfo.attributesCount.id;
    private static final int idMdFirstImg = PTLoyaltyObjectInfo.mdFirstImg.id;
    private static final int idMdLink = PTLoyaltyObjectInfo.mdLink.id;
    private static final int idMdPhotos = PTLoyaltyObjectInfo.mdPhotos.id;
    private static final int idMdVideos = PTLoyaltyObjectInfo.mdVideos.id;
    private static final int idMdAlbums = PTLoyaltyObjectInfo.mdAlbums.id;
    private static final int idMdFolders = PTLoyaltyObjectInfo.mdFolders.id;
    private static final int idLdType = PTLoyaltyObjectInfo.ldType.id;
    private static final int idLdNextViewType = PTLoyaltyObjectInfo.ldNextViewType.id;
    private static final int idLdChildCount = PTLoyaltyObjectInfo.ldChildCount.id;
    private static final int idVisible = PTLoyaltyObjectInfo.visible.id;
    private static final int idToDelete = PTLoyaltyObjectInfo.toDelete.id;
    /**
     * Holds the ID of the mdContent property and is paired with getMdContent() in put.
     */
    private static final int idLdR = PTLoyaltyObjectInfo.mdContent.id;
    private static final int idExternalType = PTLoyaltyObjectInfo.externalType.id;
    private static final int idExternalNumericId = PTLoyaltyObjectInfo.externalNumericId.id;
    private static final int idExternalSubId = PTLoyaltyObjectInfo.externalSubId.id;
    private static final int idLdInt1 = PTLoyaltyObjectInfo.ldInt1.id;
    private static final int idLdInt2 = PTLoyaltyObjectInfo.ldInt2.id;
    private static final int idLdInt3 = PTLoyaltyObjectInfo.ldInt3.id;
    private static final int idSelected = PTLoyaltyObjectInfo.selected.id;
    private static final int idMdReviewScore = PTLoyaltyObjectInfo.mdReviewScore.id;
    private static final int idInSub = PTLoyaltyObjectInfo.inSub.id;
    private static final int idMdPic = PTLoyaltyObjectInfo.mdPic.id;
    private static final int idLabelKey = PTLoyaltyObjectInfo.labelKey.id;
    private static final int idLdSubImages = PTLoyaltyObjectInfo.ldSubImages.id;
    private static final int idBizid = PTLoyaltyObjectInfo.bizid.id;
    private static final int idImage = PTLoyaltyObjectInfo.image.id;
    private static final int idHeader = PTLoyaltyObjectInfo.header.id;
    private static final int idDescription = PTLoyaltyObjectInfo.description.id;
    private static final int idProgramType = PTLoyaltyObjectInfo.programType.id;
    private static final int idStampType = PTLoyaltyObjectInfo.stampType.id;
    private static final int idStampNumber = PTLoyaltyObjectInfo.stampNumber.id;
    private static final int idStampEntry = PTLoyaltyObjectInfo.stampEntry.id;
    private static final int idRewardEntry = PTLoyaltyObjectInfo.rewardEntry.id;
    private static final int idRewardType = PTLoyaltyObjectInfo.rewardType.id;
    private static final int idRewardNumber = PTLoyaltyObjectInfo.rewardNumber.id;
    private static final int idValidFrom = PTLoyaltyObjectInfo.validFrom.id;
    private static final int idValidTo = PTLoyaltyObjectInfo.validTo.id;
    private static final int idDisclaimer = PTLoyaltyObjectInfo.disclaimer.id;
    private static final int idCustomerCardId = PTLoyaltyObjectInfo.customerCardId.id;
    private static final int idStamps = PTLoyaltyObjectInfo.stamps.id;
    private static final int idBenefitId = PTLoyaltyObjectInfo.benefitId.id;
    private static final int idCustomerCardRedeemed = PTLoyaltyObjectInfo.customerCardRedeemed.id;
    private static final int idCustomerCardCode = PTLoyaltyObjectInfo.customerCardCode.id;
    private static final int idCustomerCardRedeemDate = PTLoyaltyObjectInfo.customerCardRedeemDate.id;
    private static final int idBenefitDate = PTLoyaltyObjectInfo.benefitDate.id;
    private static final int idBenefitType = PTLoyaltyObjectInfo.benefitType.id;
    private static final int idActiveCustomers = PTLoyaltyObjectInfo.activeCustomers.id;
    private static final int idRedeemedCode = PTLoyaltyObjectInfo.redeemedCode.id;
    private static final int idTypeItem = PTLoyaltyObjectInfo.typeItem.id;
    private static final int idIsSelected = PTLoyaltyObjectInfo.isSelected.id;
    /**
     * This property is filled from getExternalId2(), while idExternalNumericId is filled from
     * getExternalId().
     */
    private static final int idExternalId = PTLoyaltyObjectInfo.externalId.id;
    private static final int idStampItems = PTLoyaltyObjectInfo.stampItems.id;
    private static final int idRewardItems = PTLoyaltyObjectInfo.rewardItems.id;
    private static final int idExpired = PTLoyaltyObjectInfo.expired.id;
    private static final int idRewardListArray = PTLoyaltyObjectInfo.rewardListArray.id;
    private static final int idLevelData = PTLoyaltyObjectInfo.levelData.id;

    /**
     * The transaction and native cursor handle are supplied by ObjectBox, normally through
     * Factory. PTLoyaltyObjectInfo.instance describes the entity's layout to the base class.
     */
    public PTLoyaltyObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PTLoyaltyObjectInfo.instance, boxStore);
    }

    /**
     * Returns the entity's ID through idGetter, without any database call.
     */
    @Override
    public final long getId(PTLoyaltyObject entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(PTLoyaltyObject entity) {
        // Strings are gathered four at a time because collect400000 has exactly four string slots.
        // A null value gets index 0; for example, a null ldSku makes ldSkuIndex 0, and the call
        // then leaves that slot empty instead of writing the string.
        String ldSku = entity.getLdSku();
        int ldSkuIndex = ldSku != null ? idLdSku : 0;
        String ldIcon = entity.getLdIcon();
        int ldIconIndex = ldIcon != null ? idLdIcon : 0;
        String ldHeader = entity.getLdHeader();
        int ldHeaderIndex = ldHeader != null ? idLdHeader : 0;
        String ldDesc = entity.getLdDesc();
        int ldDescIndex = ldDesc != null ? idLdDesc : 0;
        // This call opens the put with PUT_FLAG_FIRST. Every following call passes flags 0 and key
        // 0 until the last one, which carries the real key.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, ldSkuIndex, ldSku, ldIconIndex, ldIcon, ldHeaderIndex, ldHeader, ldDescIndex, ldDesc);
        String ldBigInfo = entity.getLdBigInfo();
        int ldBigInfoIndex = ldBigInfo != null ? idLdBigInfo : 0;
        String ldBigInfo1 = entity.getLdBigInfo1();
        int ldBigInfo1Index = ldBigInfo1 != null ? idLdBigInfo1 : 0;
        String ldBigInfo2 = entity.getLdBigInfo2();
        int ldBigInfo2Index = ldBigInfo2 != null ? idLdBigInfo2 : 0;
        String ldBigInfo3 = entity.getLdBigInfo3();
        int ldBigInfo3Index = ldBigInfo3 != null ? idLdBigInfo3 : 0;
        collect400000(this.cursor, 0, 0, ldBigInfoIndex, ldBigInfo, ldBigInfo1Index, ldBigInfo1, ldBigInfo2Index, ldBigInfo2, ldBigInfo3Index, ldBigInfo3);
        String ldBigInfo4 = entity.getLdBigInfo4();
        int ldBigInfo4Index = ldBigInfo4 != null ? idLdBigInfo4 : 0;
        String ldBigInfo5 = entity.getLdBigInfo5();
        int ldBigInfo5Index = ldBigInfo5 != null ? idLdBigInfo5 : 0;
        String ldCountry = entity.getLdCountry();
        int ldCountryIndex = ldCountry != null ? idLdCountry : 0;
        String ldScore = entity.getLdScore();
        int ldScoreIndex = ldScore != null ? idLdScore : 0;
        collect400000(this.cursor, 0, 0, ldBigInfo4Index, ldBigInfo4, ldBigInfo5Index, ldBigInfo5, ldCountryIndex, ldCountry, ldScoreIndex, ldScore);
        String ldLocation = entity.getLdLocation();
        int ldLocationIndex = ldLocation != null ? idLdLocation : 0;
        String ldDate = entity.getLdDate();
        int ldDateIndex = ldDate != null ? idLdDate : 0;
        String ldPrice = entity.getLdPrice();
        int ldPriceIndex = ldPrice != null ? idLdPrice : 0;
        String ldOldPrice = entity.getLdOldPrice();
        int ldOldPriceIndex = ldOldPrice != null ? idLdOldPrice : 0;
        collect400000(this.cursor, 0, 0, ldLocationIndex, ldLocation, ldDateIndex, ldDate, ldPriceIndex, ldPrice, ldOldPriceIndex, ldOldPrice);
        String ldCurrency = entity.getLdCurrency();
        int ldCurrencyIndex = ldCurrency != null ? idLdCurrency : 0;
        String mdFirstImg = entity.getMdFirstImg();
        int mdFirstImgIndex = mdFirstImg != null ? idMdFirstImg : 0;
        String mdLink = entity.getMdLink();
        int mdLinkIndex = mdLink != null ? idMdLink : 0;
        String ldType = entity.getLdType();
        int ldTypeIndex = ldType != null ? idLdType : 0;
        collect400000(this.cursor, 0, 0, ldCurrencyIndex, ldCurrency, mdFirstImgIndex, mdFirstImg, mdLinkIndex, mdLink, ldTypeIndex, ldType);
        String ldNextViewType = entity.getLdNextViewType();
        int ldNextViewTypeIndex = ldNextViewType != null ? idLdNextViewType : 0;
        String externalType = entity.getExternalType();
        int externalTypeIndex = externalType != null ? idExternalType : 0;
        String mdReviewScore = entity.getMdReviewScore();
        int mdReviewScoreIndex = mdReviewScore != null ? idMdReviewScore : 0;
        String mdPic = entity.getMdPic();
        int mdPicIndex = mdPic != null ? idMdPic : 0;
        collect400000(this.cursor, 0, 0, ldNextViewTypeIndex, ldNextViewType, externalTypeIndex, externalType, mdReviewScoreIndex, mdReviewScore, mdPicIndex, mdPic);
        String labelKey = entity.getLabelKey();
        int labelKeyIndex = labelKey != null ? idLabelKey : 0;
        // ldSubImages is a JSONObject, so only the null check happens here. Conversion happens
        // inside the call below, and only for a non-null value.
        JSONObject ldSubImages = entity.getLdSubImages();
        int ldSubImagesIndex = ldSubImages != null ? idLdSubImages : 0;
        String bizId = entity.getBizid();
        int bizIdIndex = bizId != null ? idBizid : 0;
        String image = entity.getImage();
        int imageIndex = image != null ? idImage : 0;
        // The converted JSON fills the second string slot. When ldSubImages is null, null is
        // passed with index 0 and the converter is not called.
        collect400000(this.cursor, 0, 0, labelKeyIndex, labelKey, ldSubImagesIndex, ldSubImages == null ? null : jsonConverter.convertToDatabaseValue(ldSubImages), bizIdIndex, bizId, imageIndex, image);
        String header = entity.getHeader();
        int headerIndex = header != null ? idHeader : 0;
        String description = entity.getDescription();
        int descriptionIndex = description != null ? idDescription : 0;
        String programType = entity.getProgramType();
        int programTypeIndex = programType != null ? idProgramType : 0;
        String stampType = entity.getStampType();
        int stampTypeIndex = stampType != null ? idStampType : 0;
        collect400000(this.cursor, 0, 0, headerIndex, header, descriptionIndex, description, programTypeIndex, programType, stampTypeIndex, stampType);
        String stampNumber = entity.getStampNumber();
        int stampNumberIndex = stampNumber != null ? idStampNumber : 0;
        String stampEntry = entity.getStampEntry();
        int stampEntryIndex = stampEntry != null ? idStampEntry : 0;
        String rewardEntry = entity.getRewardEntry();
        int rewardEntryIndex = rewardEntry != null ? idRewardEntry : 0;
        String rewardType = entity.getRewardType();
        int rewardTypeIndex = rewardType != null ? idRewardType : 0;
        collect400000(this.cursor, 0, 0, stampNumberIndex, stampNumber, stampEntryIndex, stampEntry, rewardEntryIndex, rewardEntry, rewardTypeIndex, rewardType);
        String rewardNumber = entity.getRewardNumber();
        int rewardNumberIndex = rewardNumber != null ? idRewardNumber : 0;
        String validFrom = entity.getValidFrom();
        int validFromIndex = validFrom != null ? idValidFrom : 0;
        String validTo = entity.getValidTo();
        int validToIndex = validTo != null ? idValidTo : 0;
        String disclaimer = entity.getDisclaimer();
        int disclaimerIndex = disclaimer != null ? idDisclaimer : 0;
        collect400000(this.cursor, 0, 0, rewardNumberIndex, rewardNumber, validFromIndex, validFrom, validToIndex, validTo, disclaimerIndex, disclaimer);
        String customerCardId = entity.getCustomerCardId();
        int customerCardIdIndex = customerCardId != null ? idCustomerCardId : 0;
        String stamps = entity.getStamps();
        int stampsIndex = stamps != null ? idStamps : 0;
        String benefitId = entity.getBenefitId();
        int benefitIdIndex = benefitId != null ? idBenefitId : 0;
        String customerCardRedeemed = entity.getCustomerCardRedeemed();
        int customerCardRedeemedIndex = customerCardRedeemed != null ? idCustomerCardRedeemed : 0;
        collect400000(this.cursor, 0, 0, customerCardIdIndex, customerCardId, stampsIndex, stamps, benefitIdIndex, benefitId, customerCardRedeemedIndex, customerCardRedeemed);
        String customerCardCode = entity.getCustomerCardCode();
        int customerCardCodeIndex = customerCardCode != null ? idCustomerCardCode : 0;
        String customerCardRedeemDate = entity.getCustomerCardRedeemDate();
        int customerCardRedeemDateIndex = customerCardRedeemDate != null ? idCustomerCardRedeemDate : 0;
        String benefitDate = entity.getBenefitDate();
        int benefitDateIndex = benefitDate != null ? idBenefitDate : 0;
        String benefitType = entity.getBenefitType();
        int benefitTypeIndex = benefitType != null ? idBenefitType : 0;
        collect400000(this.cursor, 0, 0, customerCardCodeIndex, customerCardCode, customerCardRedeemDateIndex, customerCardRedeemDate, benefitDateIndex, benefitDate, benefitTypeIndex, benefitType);
        String redeemedCode = entity.getRedeemedCode();
        int redeemedCodeIndex = redeemedCode != null ? idRedeemedCode : 0;
        String typeItem = entity.getTypeItem();
        int typeItemIndex = typeItem != null ? idTypeItem : 0;
        // The externalId property takes getExternalId2(), not getExternalId().
        String externalId = entity.getExternalId2();
        int externalIdIndex = externalId != null ? idExternalId : 0;
        String stampItems = entity.getStampItems();
        int stampItemsIndex = stampItems != null ? idStampItems : 0;
        collect400000(this.cursor, 0, 0, redeemedCodeIndex, redeemedCode, typeItemIndex, typeItem, externalIdIndex, externalId, stampItemsIndex, stampItems);
        String rewardItems = entity.getRewardItems();
        int rewardItemsIndex = rewardItems != null ? idRewardItems : 0;
        // The list and JSON values are null-checked here and converted only in the next call, each
        // guarded by the same null test.
        ArrayList<String> rewardListArray = entity.getRewardListArray();
        int rewardListArrayIndex = rewardListArray != null ? idRewardListArray : 0;
        JSONObject levelData = entity.getLevelData();
        int levelDataIndex = levelData != null ? idLevelData : 0;
        // collect313311 has three string slots, one byte-array slot, three long, three int, one
        // float and one double slot, in that order. Here rewardItems and the two converted values
        // take the strings and the byte array is unused (0, null). ldBizId, ldModId and ldLevelNo
        // take the long slots and ldRowId, ldParent and ldIndex take the int slots. The float and
        // double slots are zeroed.
        collect313311(this.cursor, 0, 0, rewardItemsIndex, rewardItems, rewardListArrayIndex, rewardListArray == null ? null : rewardListConverter.convertToDatabaseValue(rewardListArray), levelDataIndex, levelData == null ? null : levelDataConverter.convertToDatabaseValue(levelData), 0, null, idLdBizId, entity.getLdBizId(), idLdModId, entity.getLdModId(), idLdLevelNo, entity.getLdLevelNo(), idLdRowId, entity.getLdRowId(), idLdParent, entity.getLdParent(), idLdIndex, entity.getLdIndex(), 0, 0.0F, 0, 0.0);
        // Numeric-only batch: every string and byte-array slot is zeroed. ldItemType, ldElementId,
        // bool1 and bool2 (from getFlagOne and getFlagTwo), attributesCount and mdPhotos fill the
        // long and int slots.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, idLdItemType, entity.getLdItemType(), idLdElementId, entity.getLdElementId(), idBool1, entity.getFlagOne(), idBool2, entity.getFlagTwo(), idAttributesCount, entity.getAtributesCount(), idMdPhotos, entity.getMdPhotos(), 0, 0.0F, 0, 0.0);
        // externalNumericId is filled here from getExternalId(), and mdContent goes through idLdR.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, idMdVideos, entity.getMdVideos(), idMdAlbums, entity.getMdAlbums(), idMdFolders, entity.getMdFolders(), idLdChildCount, entity.getLdChildCount(), idLdR, entity.getMdContent(), idExternalNumericId, entity.getExternalId(), 0, 0.0F, 0, 0.0);
        // visible is read straight from the field and stored as 1 for true and 0 for false.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, idExternalSubId, entity.getExternalSubId(), idLdInt1, entity.getLdInt1(), idLdInt2, entity.getLdInt2(), idLdInt3, entity.getLdInt3(), idActiveCustomers, entity.getActiveCustomers(), idVisible, entity.visible ? 1 : 0, 0, 0.0F, 0, 0.0);
        // The last call passes the current cardId as key with PUT_FLAG_COMPLETE, which commits
        // everything collected since PUT_FLAG_FIRST and returns the object's ID. With a key of 0
        // ObjectBox assigns a new ID. Booleans go in as 1 or 0; for example, isExpired() true
        // stores 1 under expired.
        long id = collect313311(this.cursor, entity.getCardId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, idToDelete, entity.isToDelete() ? 1L : 0L, idSelected, entity.isSelected() ? 1L : 0L, idInSub, entity.isInSub() ? 1L : 0L, idIsSelected, entity.isSelected() ? 1 : 0, idExpired, entity.isExpired() ? 1 : 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the ID back lets a later put of the same object update this record rather than
        // insert another one.
        entity.setCardId(id);
        // Runs before the ToMany lists below are applied, so that the entity's relation lists can
        // reach the store.
        attachBoxStore(entity);
        // Relation lists are applied only after the owner has its ID, because their links point at
        // that ID. Each call handles the pending changes of one ValueObject list.
        checkApplyToManyToDb(entity.getStampProducts(), ValueObject.class);
        checkApplyToManyToDb(entity.getStampServices(), ValueObject.class);
        checkApplyToManyToDb(entity.getRewardProducts(), ValueObject.class);
        checkApplyToManyToDb(entity.getRewardServices(), ValueObject.class);
        return id;
    }

    /**
     * Sets the entity's __boxStore field to the store this cursor serves entities for.
     */
    private void attachBoxStore(PTLoyaltyObject entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Lets ObjectBox create a PTLoyaltyObjectCursor for a transaction whenever it needs to read or
     * write this entity.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<PTLoyaltyObject> {
        @Override
        public Cursor<PTLoyaltyObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PTLoyaltyObjectCursor(tx, cursor, boxStore);
        }
    }
}
