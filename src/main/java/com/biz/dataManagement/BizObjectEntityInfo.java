package com.biz.dataManagement;

import io.objectbox.c_2;
import io.objectbox.h_2;
import io.objectbox.relation.b_2;

// ObjectBox entity metadata for BBBizObject.
public final class BizObjectEntityInfo implements c_2<BBBizObject> {
    /**
     * The entity class, cursor factory and id getter are declared before INSTANCE and do not
     * depend on it.
     */
    public static final Class<BBBizObject> entityClass = BBBizObject.class;
    public static final io.objectbox.a.b_2<BBBizObject> cursorFactory = new BBBizObjectCursor.Factory();
    static final BizObjectIdGetter idGetter = new BizObjectIdGetter();
    /**
     * INSTANCE must stay above the property fields. Static initializers run in textual order, so
     * each property below receives this built instance; declared lower, they would receive null.
     */
    public static final BizObjectEntityInfo INSTANCE = new BizObjectEntityInfo();
    /**
     * In each property, the first number is its index in properties (0 to 48). The second number
     * is separate and not always in sequence: 10 pairs with 41, 22 with 53 and 42 with 56. Never
     * derive one from the other.
     */
    public static final h_2<BBBizObject> idProperty = new h_2(INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final h_2<BBBizObject> bizIdProperty = new h_2(INSTANCE, 1, 2, String.class, "bizid");
    public static final h_2<BBBizObject> bizIconProperty = new h_2(INSTANCE, 2, 3, String.class, "bizIcon");
    public static final h_2<BBBizObject> bizXProperty = new h_2(INSTANCE, 3, 4, Boolean.TYPE, "bizX");
    public static final h_2<BBBizObject> bizLogoProperty = new h_2(INSTANCE, 4, 5, String.class, "bizLogo");
    public static final h_2<BBBizObject> bizLogoNoShadowProperty = new h_2(INSTANCE, 5, 6, Boolean.TYPE, "bizLogoNoShadow");
    public static final h_2<BBBizObject> bizShortNameProperty = new h_2(INSTANCE, 6, 7, String.class, "bizShortName");
    public static final h_2<BBBizObject> bizThemeIdProperty = new h_2(INSTANCE, 7, 8, String.class, "bizThemeId");
    public static final h_2<BBBizObject> isActiveProperty = new h_2(INSTANCE, 8, 9, Boolean.TYPE, "isActive");
    public static final h_2<BBBizObject> bizLangProperty = new h_2(INSTANCE, 9, 10, String.class, "bizLang");
    public static final h_2<BBBizObject> bizPrivacyUrlProperty = new h_2(INSTANCE, 10, 41, String.class, "bizPrivacyUrl");
    public static final h_2<BBBizObject> stripePkProperty = new h_2(INSTANCE, 11, 12, String.class, "stripePk");
    public static final h_2<BBBizObject> bizApkUpdateTypeProperty = new h_2(INSTANCE, 12, 13, String.class, "bizApkUpdateType");
    public static final h_2<BBBizObject> hasGooglePlayProperty = new h_2(INSTANCE, 13, 14, Boolean.TYPE, "hasGooglePlay");
    public static final h_2<BBBizObject> bizApkUpdateLocationProperty = new h_2(INSTANCE, 14, 15, String.class, "bizApkUpdateLocation");
    public static final h_2<BBBizObject> bizApkUpdateUrlProperty = new h_2(INSTANCE, 15, 16, String.class, "bizApkUpdateUrl");
    public static final h_2<BBBizObject> bizHasHashProperty = new h_2(INSTANCE, 16, 17, Boolean.TYPE, "bizHasHash");
    public static final h_2<BBBizObject> bizOfficeTeleProperty = new h_2(INSTANCE, 17, 18, String.class, "bizOfficeTele");
    public static final h_2<BBBizObject> bizMobileTeleProperty = new h_2(INSTANCE, 18, 19, String.class, "bizMobileTele");
    public static final h_2<BBBizObject> bizEmailProperty = new h_2(INSTANCE, 19, 20, String.class, "bizEmail");
    public static final h_2<BBBizObject> bizAddrStreetProperty = new h_2(INSTANCE, 20, 21, String.class, "bizAddrStreet");
    public static final h_2<BBBizObject> bizAddrNoProperty = new h_2(INSTANCE, 21, 22, String.class, "bizAddrNo");
    public static final h_2<BBBizObject> bizAddrTownProperty = new h_2(INSTANCE, 22, 53, String.class, "bizAddrTown");
    public static final h_2<BBBizObject> bizStateProperty = new h_2(INSTANCE, 23, 54, String.class, "bizState");
    public static final h_2<BBBizObject> bizAddrCountryProperty = new h_2(INSTANCE, 24, 55, String.class, "bizAddrCountry");
    public static final h_2<BBBizObject> bizLayoutProperty = new h_2(INSTANCE, 25, 26, String.class, "bizLayout");
    public static final h_2<BBBizObject> bizZoozAppKeyProperty = new h_2(INSTANCE, 26, 27, String.class, "bizZoozAppKey");
    public static final h_2<BBBizObject> bizZoozUniqueIdProperty = new h_2(INSTANCE, 27, 28, String.class, "bizZoozUniqueId");
    public static final h_2<BBBizObject> bizHasGeoPushProperty = new h_2(INSTANCE, 28, 29, Boolean.TYPE, "bizHasGeoPush");
    public static final h_2<BBBizObject> ownerZoozMerchentIdProperty = new h_2(INSTANCE, 29, 30, String.class, "ownerZoozMerchentId");
    public static final h_2<BBBizObject> essCurrencyProperty = new h_2(INSTANCE, 30, 31, String.class, "essCurrency");
    public static final h_2<BBBizObject> essCurrencySymbolProperty = new h_2(INSTANCE, 31, 32, String.class, "essCurrencySymbol");
    public static final h_2<BBBizObject> essTaxProperty = new h_2(INSTANCE, 32, 33, String.class, "essTax");
    public static final h_2<BBBizObject> essCheckOutCommentTitleProperty = new h_2(INSTANCE, 33, 34, String.class, "essCheckOutCommentTitle");
    public static final h_2<BBBizObject> essIncludeTaxProperty = new h_2(INSTANCE, 34, 35, Boolean.TYPE, "essIncludeTax");
    public static final h_2<BBBizObject> requireShippingProperty = new h_2(INSTANCE, 35, 36, Boolean.TYPE, "requireShipping");
    public static final h_2<BBBizObject> acceptCashProperty = new h_2(INSTANCE, 36, 37, Boolean.TYPE, "acceptCash");
    public static final h_2<BBBizObject> acceptPaymentsProperty = new h_2(INSTANCE, 37, 38, Boolean.TYPE, "acceptPayments");
    public static final h_2<BBBizObject> bizMainMenuViewTypeProperty = new h_2(INSTANCE, 38, 39, String.class, "bizMainMenuViewType");
    public static final h_2<BBBizObject> bizWelcomGrantProperty = new h_2(INSTANCE, 39, 42, String.class, "bizWelcomGrant");
    public static final h_2<BBBizObject> bizTermsUrlProperty = new h_2(INSTANCE, 40, 43, String.class, "bizTermsUrl");
    public static final h_2<BBBizObject> bizStripeAccountProperty = new h_2(INSTANCE, 41, 44, String.class, "bizStripeAccount");
    public static final h_2<BBBizObject> paymentOptionsJsonArrayProperty = new h_2(INSTANCE, 42, 56, String.class, "paymentOptionsJsonArray");
    /**
     * From here, several name strings use underscores. A name string therefore cannot be derived
     * from its constant's Java name, so keep the strings exactly as written.
     */
    public static final h_2<BBBizObject> isAdminProperty = new h_2(INSTANCE, 43, 45, Boolean.TYPE, "is_admin");
    public static final h_2<BBBizObject> bizMenuHeaderProperty = new h_2(INSTANCE, 44, 46, String.class, "biz_menu_header");
    public static final h_2<BBBizObject> bizCalDefEmployeeProperty = new h_2(INSTANCE, 45, 47, String.class, "biz_cal_def_employee");
    public static final h_2<BBBizObject> bizCalDefMeetingProperty = new h_2(INSTANCE, 46, 48, String.class, "biz_cal_def_meeting");
    public static final h_2<BBBizObject> bizFullAddressProperty = new h_2(INSTANCE, 47, 49, String.class, "bizFullAddress");
    /**
     * This is the last entry, index 48, and the only one besides id that carries the extra true
     * flag. themeObjectRelation in the static block is built on it.
     */
    public static final h_2<BBBizObject> themeObjectIdProperty = new h_2(INSTANCE, 48, 40, Long.TYPE, "themeObjectId", true);
    /**
     * These fields are assigned in the static block below. That block runs after all the field
     * initializers above, so every property is already non-null there.
     */
    public static final h_2<BBBizObject>[] properties;
    public static final h_2<BBBizObject> primaryKeyProperty;
    public static final b_2<BBBizObject, PTBizThemeObject> themeObjectRelation;
    public static final b_2<BBBizObject, BizPersonalZoneObject> personalZoneRelation;
    public static final b_2<BBBizObject, PTBizModData> modDataRelation;
    public static final b_2<BBBizObject, BizModStructData> modStructRelation;
    public static final b_2<BBBizObject, BizRegistrationFieldsData> registrationFieldsRelation;
    public static final b_2<BBBizObject, BBUtilsObject> utilsRelation;
    public static final b_2<BBBizObject, BizNavigationObject> navigationRelation;
    public static final b_2<BBBizObject, OneButtonConfigurationData> oneButtonRelation;
    
    @Override
    public int h() {
        // This is a constant, not derived from the property count, which is 49.
        return 18;
    }
    
    @Override
    public String j() {
        // j() and k() both return the entity class's simple name.
        return "BBBizObject";
    }
    
    @Override
    public String k() {
        return "BBBizObject";
    }
    
    @Override
    public h_2<BBBizObject>[] e() {
        return properties;
    }
    
    @Override
    public Class<BBBizObject> f() {
        return entityClass;
    }
    
    @Override
    public io.objectbox.a.b_2<BBBizObject> g() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.a.c_2<BBBizObject> i() {
        return idGetter;
    }
    
    static {
        // The order must match each property's first number: position n holds the property built
        // with n, 49 entries in all.
        properties = new h_2[]{idProperty, bizIdProperty, bizIconProperty, bizXProperty, bizLogoProperty, bizLogoNoShadowProperty, bizShortNameProperty, bizThemeIdProperty, isActiveProperty, bizLangProperty, bizPrivacyUrlProperty, stripePkProperty, bizApkUpdateTypeProperty, hasGooglePlayProperty, bizApkUpdateLocationProperty, bizApkUpdateUrlProperty, bizHasHashProperty, bizOfficeTeleProperty, bizMobileTeleProperty, bizEmailProperty, bizAddrStreetProperty, bizAddrNoProperty, bizAddrTownProperty, bizStateProperty, bizAddrCountryProperty, bizLayoutProperty, bizZoozAppKeyProperty, bizZoozUniqueIdProperty, bizHasGeoPushProperty, ownerZoozMerchentIdProperty, essCurrencyProperty, essCurrencySymbolProperty, essTaxProperty, essCheckOutCommentTitleProperty, essIncludeTaxProperty, requireShippingProperty, acceptCashProperty, acceptPaymentsProperty, bizMainMenuViewTypeProperty, bizWelcomGrantProperty, bizTermsUrlProperty, bizStripeAccountProperty, paymentOptionsJsonArrayProperty, isAdminProperty, bizMenuHeaderProperty, bizCalDefEmployeeProperty, bizCalDefMeetingProperty, bizFullAddressProperty, themeObjectIdProperty};
        // This is the same object as idProperty, so either reference denotes one field.
        primaryKeyProperty = idProperty;
        // Only this relation is built on a property of this class. The others take a list accessor
        // and a trailing number, 5 through 11 in sequence.
        themeObjectRelation = new b_2(INSTANCE, PTBizThemeInfo.instance, themeObjectIdProperty, new BizThemeLinker());
        personalZoneRelation = new b_2(INSTANCE, BizPersonalZoneObjectEntityInfo.instance, new PersonalZoneListAccessor(), 5);
        modDataRelation = new b_2(INSTANCE, PTBizModDataInfo.instance, new BizModDataListAccessor(), 6);
        modStructRelation = new b_2(INSTANCE, BizModStructDataEntityInfo.instance, new ModStructListAccessor(), 7);
        registrationFieldsRelation = new b_2(INSTANCE, BizRegistrationFieldsDataInfo.instance, new RegistrationFieldsListAccessor(), 8);
        utilsRelation = new b_2(INSTANCE, BBUtilsObjectEntityInfo.INSTANCE, new UtilsListAccessor(), 9);
        navigationRelation = new b_2(INSTANCE, BizNavigationObjectEntityInfo.instance, new NavigationListAccessor(), 10);
        oneButtonRelation = new b_2(INSTANCE, OneButtonConfigurationDataInfo.INSTANCE, new OneButtonConfigListAccessor(), 11);
    }
    
    /**
     * Requires a non-null object, since getId on null throws NullPointerException.
     */
    static final class BizObjectIdGetter implements io.objectbox.a.c_2<BBBizObject> {
        @Override
        public long a(BBBizObject object) {
            return object.getId();
        }
    }
}
