/*
 * Writes a BBBizObject into an ObjectBox store through the native cursor. put reads every getter,
 * turns a null string into an empty slot and each boolean into 1 or 0, and streams the values in
 * batches of collect calls that the native side assembles into one record. The batches form a
 * single put: it opens with PUT_FLAG_FIRST and ends with PUT_FLAG_COMPLETE, and only that last
 * call carries the key and returns the id. After the id is set on the entity, the store is
 * attached and seven to-many lists are applied, because their links need this object's id. The
 * nested factory lets ObjectBox build a cursor for a given transaction and native cursor handle.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

public final class BBBizObjectCursor extends Cursor<BBBizObject> {
    /**
     * ObjectBox calls this factory to wrap a native cursor handle opened in a transaction. Each
     * call builds a new cursor bound to that transaction, so cursors are not shared across
     * transactions.
     */
    static final class BBBizObjectCursorFactory implements io.objectbox.internal.CursorFactory<BBBizObject> {
        @Override
        public Cursor<BBBizObject> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BBBizObjectCursor(tx, cursor, boxStoreForEntities);
        }
    }

    /**
     * Static getter taken from the entity info that reads an entity's id; getId delegates to it.
     */
    private static final BizObjectEntityInfo.BizObjectIdGetter ID_GETTER = BizObjectEntityInfo.idGetter;

    /**
     * Property ids from the entity info, read once when the class loads. In put, each string id is
     * passed only when the value is non-null. A 0 in its place tells the collect call that the
     * slot is empty, so nothing is written for that property.
     */
    private static final int __ID_bizid = BizObjectEntityInfo.bizIdProperty.id;
    private static final int __ID_bizIcon = BizObjectEntityInfo.bizIconProperty.id;
    private static final int __ID_bizX = BizObjectEntityInfo.bizXProperty.id;
    private static final int __ID_bizLogo = BizObjectEntityInfo.bizLogoProperty.id;
    private static final int __ID_bizLogoNoShadow = BizObjectEntityInfo.bizLogoNoShadowProperty.id;
    private static final int __ID_bizShortName = BizObjectEntityInfo.bizShortNameProperty.id;
    private static final int __ID_bizThemeId = BizObjectEntityInfo.bizThemeIdProperty.id;
    private static final int __ID_isActive = BizObjectEntityInfo.isActiveProperty.id;
    private static final int __ID_bizLang = BizObjectEntityInfo.bizLangProperty.id;
    private static final int __ID_bizPrivacyUrl = BizObjectEntityInfo.bizPrivacyUrlProperty.id;
    private static final int __ID_stripePk = BizObjectEntityInfo.stripePkProperty.id;
    private static final int __ID_bizApkUpdateType = BizObjectEntityInfo.bizApkUpdateTypeProperty.id;
    private static final int __ID_hasGooglePlay = BizObjectEntityInfo.hasGooglePlayProperty.id;
    private static final int __ID_bizApkUpdateLocation = BizObjectEntityInfo.bizApkUpdateLocationProperty.id;
    private static final int __ID_bizApkUpdateUrl = BizObjectEntityInfo.bizApkUpdateUrlProperty.id;
    private static final int __ID_bizHasHash = BizObjectEntityInfo.bizHasHashProperty.id;
    private static final int __ID_bizOfficeTele = BizObjectEntityInfo.bizOfficeTeleProperty.id;
    private static final int __ID_bizMobileTele = BizObjectEntityInfo.bizMobileTeleProperty.id;
    private static final int __ID_bizEmail = BizObjectEntityInfo.bizEmailProperty.id;
    private static final int __ID_bizAddrStreet = BizObjectEntityInfo.bizAddrStreetProperty.id;
    private static final int __ID_bizAddrNo = BizObjectEntityInfo.bizAddrNoProperty.id;
    private static final int __ID_bizAddrTown = BizObjectEntityInfo.bizAddrTownProperty.id;
    private static final int __ID_bizState = BizObjectEntityInfo.bizStateProperty.id;
    private static final int __ID_bizAddrCountry = BizObjectEntityInfo.bizAddrCountryProperty.id;
    private static final int __ID_bizLayout = BizObjectEntityInfo.bizLayoutProperty.id;
    private static final int __ID_bizZoozAppKey = BizObjectEntityInfo.bizZoozAppKeyProperty.id;
    private static final int __ID_bizZoozUniqueId = BizObjectEntityInfo.bizZoozUniqueIdProperty.id;
    private static final int __ID_bizHasGeoPush = BizObjectEntityInfo.bizHasGeoPushProperty.id;
    private static final int __ID_ownerZoozMerchentId = BizObjectEntityInfo.ownerZoozMerchentIdProperty.id;
    private static final int __ID_essCurrency = BizObjectEntityInfo.essCurrencyProperty.id;
    private static final int __ID_essCurrencySymbol = BizObjectEntityInfo.essCurrencySymbolProperty.id;
    private static final int __ID_essTax = BizObjectEntityInfo.essTaxProperty.id;
    private static final int __ID_essCheckOutCommentTitle = BizObjectEntityInfo.essCheckOutCommentTitleProperty.id;
    private static final int __ID_essIncludeTax = BizObjectEntityInfo.essIncludeTaxProperty.id;
    private static final int __ID_requireShipping = BizObjectEntityInfo.requireShippingProperty.id;
    private static final int __ID_acceptCash = BizObjectEntityInfo.acceptCashProperty.id;
    private static final int __ID_acceptPayments = BizObjectEntityInfo.acceptPaymentsProperty.id;
    private static final int __ID_bizMainMenuViewType = BizObjectEntityInfo.bizMainMenuViewTypeProperty.id;
    private static final int __ID_bizWelcomGrant = BizObjectEntityInfo.bizWelcomGrantProperty.id;
    private static final int __ID_bizTermsUrl = BizObjectEntityInfo.bizTermsUrlProperty.id;
    private static final int __ID_bizStripeAccount = BizObjectEntityInfo.bizStripeAccountProperty.id;
    private static final int __ID_paymentOptionsJsonArray = BizObjectEntityInfo.paymentOptionsJsonArrayProperty.id;
    private static final int __ID_isAdmin = BizObjectEntityInfo.isAdminProperty.id;
    private static final int __ID_bizMenuHeader = BizObjectEntityInfo.bizMenuHeaderProperty.id;
    private static final int __ID_bizCalDefEmployee = BizObjectEntityInfo.bizCalDefEmployeeProperty.id;
    private static final int __ID_bizCalDefMeeting = BizObjectEntityInfo.bizCalDefMeetingProperty.id;
    private static final int __ID_bizFullAddress = BizObjectEntityInfo.bizFullAddressProperty.id;
    /**
     * The theme relation is not stored as an object here: only its target id goes into a long slot
     * under the themeObjectId property.
     */
    private static final int __ID_theme_Object = BizObjectEntityInfo.themeObjectIdProperty.id;

    /**
     * Passes the entity info so the base cursor knows this entity's properties. The base cursor
     * keeps boxStore as boxStoreForEntities, which attachBoxStore later puts on each stored
     * entity.
     */
    public BBBizObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BizObjectEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long getId(BBBizObject entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Stores the entity and returns its id. The 36 strings go four at a time through nine
     * collect400000 calls, then the theme id and booleans go through two collect313311 calls. The
     * flags make the whole series one record write rather than eleven separate puts.
     */
    @Override
    public final long put(BBBizObject entity) {
        // The theme target is stored first so its id can be written with this entity.
        {
            ToOne<PTBizThemeObject> relationThemeObject = entity.getThemeObject();
            // The null check skips a missing relation object. internalRequiresPutTarget tells
            // whether the theme target still has to be written before it has an id to store.
            if (relationThemeObject != null && relationThemeObject.internalRequiresPutTarget()) {
                // The target cursor comes from this cursor's relation support and is closed in the
                // finally block, so it is released even when writing the theme fails.
                Cursor<PTBizThemeObject> targetCursor = getRelationTargetCursor(PTBizThemeObject.class);
                try {
                    relationThemeObject.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }

        String bizid = entity.getBizid();
        // Example: if getBizid returns null, __id_bizid is 0 and the native side skips that slot,
        // so no bizid value is stored. A non-null string is sent with its real property id. Every
        // string below follows the same pattern.
        int __id_bizid = bizid != null ? __ID_bizid : 0;
        String bizIcon = entity.getBizIcon();
        int __id_bizIcon = bizIcon != null ? __ID_bizIcon : 0;
        String bizLogo = entity.getBizLogo();
        int __id_bizLogo = bizLogo != null ? __ID_bizLogo : 0;
        String bizShortName = entity.getBizShortName();
        int __id_bizShortName = bizShortName != null ? __ID_bizShortName : 0;

        // First batch, flagged PUT_FLAG_FIRST to open the put. The key is 0 because only the
        // completing call uses it, and the value this call returns is ignored.
        collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST,
                __id_bizid, bizid, __id_bizIcon, bizIcon, __id_bizLogo, bizLogo, __id_bizShortName, bizShortName);

        String bizThemeId = entity.getBizThemeId();
        int __id_bizThemeId = bizThemeId != null ? __ID_bizThemeId : 0;
        String bizLang = entity.getBizLang();
        int __id_bizLang = bizLang != null ? __ID_bizLang : 0;
        String bizPrivacyUrl = entity.getBizPrivacyUrl();
        int __id_bizPrivacyUrl = bizPrivacyUrl != null ? __ID_bizPrivacyUrl : 0;
        String stripePk = entity.getStripePk();
        int __id_stripePk = stripePk != null ? __ID_stripePk : 0;

        // Flag 0 marks a middle batch: these four strings join the pending record opened above.
        // The record is only finished by the call flagged PUT_FLAG_COMPLETE.
        collect400000(cursor, 0, 0,
                __id_bizThemeId, bizThemeId, __id_bizLang, bizLang, __id_bizPrivacyUrl, bizPrivacyUrl, __id_stripePk, stripePk);

        String bizApkUpdateType = entity.getBizApkUpdateType();
        int __id_bizApkUpdateType = bizApkUpdateType != null ? __ID_bizApkUpdateType : 0;
        String bizApkUpdateLocation = entity.getBizApkUpdateLocation();
        int __id_bizApkUpdateLocation = bizApkUpdateLocation != null ? __ID_bizApkUpdateLocation : 0;
        String bizApkUpdateUrl = entity.getBizApkUpdateUrl();
        int __id_bizApkUpdateUrl = bizApkUpdateUrl != null ? __ID_bizApkUpdateUrl : 0;
        String bizOfficeTele = entity.getBizOfficeTele();
        int __id_bizOfficeTele = bizOfficeTele != null ? __ID_bizOfficeTele : 0;

        collect400000(cursor, 0, 0,
                __id_bizApkUpdateType, bizApkUpdateType, __id_bizApkUpdateLocation, bizApkUpdateLocation, __id_bizApkUpdateUrl, bizApkUpdateUrl, __id_bizOfficeTele, bizOfficeTele);

        String bizMobileTele = entity.getBizMobileTele();
        int __id_bizMobileTele = bizMobileTele != null ? __ID_bizMobileTele : 0;
        String bizEmail = entity.getBizEmail();
        int __id_bizEmail = bizEmail != null ? __ID_bizEmail : 0;
        String bizAddrStreet = entity.getBizAddrStreet();
        int __id_bizAddrStreet = bizAddrStreet != null ? __ID_bizAddrStreet : 0;
        // This pair is declared first and assigned afterwards, unlike its neighbours, but the rule
        // is the same: a null street number leaves its property id at 0.
        String bizAddrNo;
        int __id_bizAddrNo;
        bizAddrNo = entity.getBizAddrNo();
        __id_bizAddrNo = bizAddrNo != null ? __ID_bizAddrNo : 0;
        // Contact batch: two phone fields, email and street data. Nine batches of four cover all
        // 36 string properties of the entity.
        collect400000(
                cursor, 0, 0,
                __id_bizMobileTele, bizMobileTele, __id_bizEmail, bizEmail, __id_bizAddrStreet, bizAddrStreet, __id_bizAddrNo, bizAddrNo
        );

        String bizAddrTown = entity.getBizAddrTown();
        int __id_bizAddrTown = bizAddrTown != null ? __ID_bizAddrTown : 0;
        String bizState = entity.getBizState();
        int __id_bizState = bizState != null ? __ID_bizState : 0;
        String bizAddrCountry = entity.getBizAddrCountry();
        int __id_bizAddrCountry = bizAddrCountry != null ? __ID_bizAddrCountry : 0;
        String bizLayout = entity.getBizLayout();
        int __id_bizLayout = bizLayout != null ? __ID_bizLayout : 0;

        collect400000(cursor, 0, 0,
                __id_bizAddrTown, bizAddrTown, __id_bizState, bizState, __id_bizAddrCountry, bizAddrCountry, __id_bizLayout, bizLayout);

        String bizZoozAppKey = entity.getBizZoozAppKey();
        int __id_bizZoozAppKey = bizZoozAppKey != null ? __ID_bizZoozAppKey : 0;
        String bizZoozUniqueId = entity.getBizZoozUniqueId();
        int __id_bizZoozUniqueId = bizZoozUniqueId != null ? __ID_bizZoozUniqueId : 0;
        String ownerZoozMerchentId = entity.getOwnerZoozMerchentId();
        int __id_ownerZoozMerchentId = ownerZoozMerchentId != null ? __ID_ownerZoozMerchentId : 0;
        String essCurrency = entity.getEssCurrency();
        int __id_essCurrency = essCurrency != null ? __ID_essCurrency : 0;

        // Another middle batch with flag 0; its return value is ignored like the others.
        collect400000(cursor, 0, 0,
                __id_bizZoozAppKey, bizZoozAppKey, __id_bizZoozUniqueId, bizZoozUniqueId, __id_ownerZoozMerchentId, ownerZoozMerchentId, __id_essCurrency, essCurrency);

        String essCurrencySymbol = entity.getEssCurrencySymbol();
        int __id_essCurrencySymbol = essCurrencySymbol != null ? __ID_essCurrencySymbol : 0;
        String essTax = entity.getEssTax();
        int __id_essTax = essTax != null ? __ID_essTax : 0;
        String essCheckOutCommentTitle = entity.getEssCheckOutCommentTitle();
        int __id_essCheckOutCommentTitle = essCheckOutCommentTitle != null ? __ID_essCheckOutCommentTitle : 0;
        String bizMainMenuViewType = entity.getBizMainMenuViewType();
        int __id_bizMainMenuViewType = bizMainMenuViewType != null ? __ID_bizMainMenuViewType : 0;

        collect400000(cursor, 0, 0,
                __id_essCurrencySymbol, essCurrencySymbol, __id_essTax, essTax, __id_essCheckOutCommentTitle, essCheckOutCommentTitle, __id_bizMainMenuViewType, bizMainMenuViewType);

        String bizWelcomGrant = entity.getBizWelcomGrant();
        int __id_bizWelcomGrant = bizWelcomGrant != null ? __ID_bizWelcomGrant : 0;
        String bizTermsUrl = entity.getBizTermsUrl();
        int __id_bizTermsUrl = bizTermsUrl != null ? __ID_bizTermsUrl : 0;
        String bizStripeAccount = entity.getBizStripeAccount();
        int __id_bizStripeAccount = bizStripeAccount != null ? __ID_bizStripeAccount : 0;
        String paymentOptionsJsonArray = entity.getPaymentOptionsJsonArray();
        int __id_paymentOptionsJsonArray = paymentOptionsJsonArray != null ? __ID_paymentOptionsJsonArray : 0;

        collect400000(cursor, 0, 0,
                __id_bizWelcomGrant, bizWelcomGrant, __id_bizTermsUrl, bizTermsUrl, __id_bizStripeAccount, bizStripeAccount, __id_paymentOptionsJsonArray, paymentOptionsJsonArray);

        String bizMenuHeader = entity.getBizMenuHeader();
        int __id_bizMenuHeader = bizMenuHeader != null ? __ID_bizMenuHeader : 0;
        String bizCalDefEmployee = entity.getBizCalDefEmployee();
        int __id_bizCalDefEmployee = bizCalDefEmployee != null ? __ID_bizCalDefEmployee : 0;
        String bizCalDefMeeting = entity.getBizCalDefMeeting();
        int __id_bizCalDefMeeting = bizCalDefMeeting != null ? __ID_bizCalDefMeeting : 0;
        String bizFullAddress = entity.getBizFullAddress();
        int __id_bizFullAddress = bizFullAddress != null ? __ID_bizFullAddress : 0;

        // Last string batch; from here on only long and int slots are filled.
        collect400000(cursor, 0, 0,
                __id_bizMenuHeader, bizMenuHeader, __id_bizCalDefEmployee, bizCalDefEmployee, __id_bizCalDefMeeting, bizCalDefMeeting, __id_bizFullAddress, bizFullAddress);

        // Read after the target put at the top of put, so a theme stored just now contributes its
        // newly assigned id.
        long __id_themeObject = entity.getThemeObject().getTargetId();

        // Each boolean becomes 1 or 0. Values bound for the long slots of collect313311 use long
        // locals, and those bound for int slots use int locals. The slot type follows the argument
        // position, not the property.
        long __id_bizX = entity.isBizX() ? 1 : 0;
        long __id_bizLogoNoShadow = entity.isBizLogoNoShadow() ? 1 : 0;
        int __id_isActive = entity.isActive() ? 1 : 0;
        int __id_hasGooglePlay = entity.isHasGooglePlay() ? 1 : 0;

        int __id_bizHasHash = entity.isBizHasHash() ? 1 : 0;
        // Fills the three long slots (theme id, bizX, bizLogoNoShadow) and the three int slots.
        // The string, byte-array, float and double slots are left empty with id 0. Flag 0 keeps
        // the put open.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_theme_Object, __id_themeObject,
                __ID_bizX, __id_bizX,
                __ID_bizLogoNoShadow, __id_bizLogoNoShadow,
                __ID_isActive, __id_isActive,
                __ID_hasGooglePlay, __id_hasGooglePlay,
                __ID_bizHasHash, __id_bizHasHash, 0, 0f, 0, 0);
        // The key is read here and passed only to the completing call below.
        long pk = entity.getId();

        // Second set of six booleans, again three in long slots and three in int slots, for the
        // final call.
        long __id_bizHasGeoPush = entity.isBizHasGeoPush() ? 1 : 0;
        long __id_essIncludeTax = entity.isEssIncludeTax() ? 1 : 0;
        long __id_requireShipping = entity.isRequireShipping() ? 1 : 0;

        int __id_acceptCash = entity.isAcceptCash() ? 1 : 0;
        int __id_acceptPayments = entity.isAcceptPayments() ? 1 : 0;
        int __id_isAdmin = entity.getIsAdmin() ? 1 : 0;

        // Completing call: PUT_FLAG_COMPLETE finishes the record under key pk and returns the id
        // it was stored under, which replaces pk. Example: an entity with id 0 comes back with a
        // newly assigned id, while one with id 12 overwrites record 12 and returns 12.
        pk = collect313311(
                cursor,
                pk,
                PUT_FLAG_COMPLETE,
                0,
                null,
                0,
                null,
                0,
                null,
                0,
                null,
                __ID_bizHasGeoPush,
                __id_bizHasGeoPush,
                __ID_essIncludeTax,
                __id_essIncludeTax,
                __ID_requireShipping,
                __id_requireShipping,
                __ID_acceptCash,
                __id_acceptCash,
                __ID_acceptPayments,
                __id_acceptPayments,
                __ID_isAdmin,
                __id_isAdmin,
                0, 0, 0, 0);
        // The id must be written back before the to-many steps below, because those link other
        // objects to this id.
        entity.setId(pk);

        // Gives the entity a reference to the store so its relation fields can reach it later.
        attachBoxStore(entity);

        // Each list is passed together with its target class. checkApplyToManyToDb writes the
        // list's pending changes for this entity within the same put.
        checkApplyToManyToDb(entity.getPzArray(), BizPersonalZoneObject.class);
        checkApplyToManyToDb(entity.getBizModules(), PTBizModData.class);
        checkApplyToManyToDb(entity.getBizModulesStruct(), BizModStructData.class);
        checkApplyToManyToDb(entity.getBizFields(), BizRegistrationFieldsData.class);
        checkApplyToManyToDb(entity.getTabbar(), BBUtilsObject.class);
        checkApplyToManyToDb(entity.getBizNavigationObjects(), BizNavigationObject.class);
        checkApplyToManyToDb(entity.getEngagementData(), OneButtonConfigurationData.class);
        return pk;
    }

    /**
     * Copies the base cursor's store reference into the entity's __boxStore field. put calls this
     * after the id is set and before the to-many lists are applied.
     */
    private void attachBoxStore(BBBizObject object) {
        object.__boxStore = boxStoreForEntities;
    }
}
