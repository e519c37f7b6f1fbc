/*
 * Describes the BBBizObject entity to ObjectBox. A singleton INSTANCE reports the entity id, name,
 * class, cursor factory, id getter and the ordered property list that the store uses to read and
 * write objects. Each of the 49 Property fields pairs an ordinal (its index in properties) with a
 * model property id, a Java type and a name. A static block then builds the properties array,
 * names id as the primary key and defines one to-one relation to the theme entity plus seven list
 * relations. All state is static final and is set once at class load.
 */
package com.biz.dataManagement;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.RelationInfo;

// ObjectBox entity metadata for BBBizObject.
public final class BizObjectEntityInfo implements EntityInfo<BBBizObject> {
    public static final Class<BBBizObject> entityClass = BBBizObject.class;
    /**
     * Returned by getCursorFactory; ObjectBox uses it to create the cursor that reads and writes
     * BBBizObject rows.
     */
    public static final io.objectbox.internal.CursorFactory<BBBizObject> cursorFactory = new BBBizObjectCursor.BBBizObjectCursorFactory();
    static final BizObjectIdGetter idGetter = new BizObjectIdGetter();
    /**
     * INSTANCE must stay above every Property field: static fields initialize in textual order, so
     * each Property below receives a non-null entity reference. Moving it lower would hand them
     * null.
     */
    public static final BizObjectEntityInfo INSTANCE = new BizObjectEntityInfo();
    /**
     * Second argument is the ordinal and third the model property id; true marks the id property
     * and the final string is its database name.
     */
    public static final Property<BBBizObject> idProperty = new Property(INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<BBBizObject> bizIdProperty = new Property(INSTANCE, 1, 2, String.class, "bizid");
    public static final Property<BBBizObject> bizIconProperty = new Property(INSTANCE, 2, 3, String.class, "bizIcon");
    public static final Property<BBBizObject> bizXProperty = new Property(INSTANCE, 3, 4, Boolean.TYPE, "bizX");
    public static final Property<BBBizObject> bizLogoProperty = new Property(INSTANCE, 4, 5, String.class, "bizLogo");
    public static final Property<BBBizObject> bizLogoNoShadowProperty = new Property(INSTANCE, 5, 6, Boolean.TYPE, "bizLogoNoShadow");
    public static final Property<BBBizObject> bizShortNameProperty = new Property(INSTANCE, 6, 7, String.class, "bizShortName");
    public static final Property<BBBizObject> bizThemeIdProperty = new Property(INSTANCE, 7, 8, String.class, "bizThemeId");
    public static final Property<BBBizObject> isActiveProperty = new Property(INSTANCE, 8, 9, Boolean.TYPE, "isActive");
    public static final Property<BBBizObject> bizLangProperty = new Property(INSTANCE, 9, 10, String.class, "bizLang");
    /**
     * Model ids do not follow ordinals everywhere: ordinal 10 carries id 41, so an id cannot be
     * worked out from a property's position.
     */
    public static final Property<BBBizObject> bizPrivacyUrlProperty = new Property(INSTANCE, 10, 41, String.class, "bizPrivacyUrl");
    public static final Property<BBBizObject> stripePkProperty = new Property(INSTANCE, 11, 12, String.class, "stripePk");
    public static final Property<BBBizObject> bizApkUpdateTypeProperty = new Property(INSTANCE, 12, 13, String.class, "bizApkUpdateType");
    public static final Property<BBBizObject> hasGooglePlayProperty = new Property(INSTANCE, 13, 14, Boolean.TYPE, "hasGooglePlay");
    public static final Property<BBBizObject> bizApkUpdateLocationProperty = new Property(INSTANCE, 14, 15, String.class, "bizApkUpdateLocation");
    public static final Property<BBBizObject> bizApkUpdateUrlProperty = new Property(INSTANCE, 15, 16, String.class, "bizApkUpdateUrl");
    public static final Property<BBBizObject> bizHasHashProperty = new Property(INSTANCE, 16, 17, Boolean.TYPE, "bizHasHash");
    public static final Property<BBBizObject> bizOfficeTeleProperty = new Property(INSTANCE, 17, 18, String.class, "bizOfficeTele");
    public static final Property<BBBizObject> bizMobileTeleProperty = new Property(INSTANCE, 18, 19, String.class, "bizMobileTele");
    public static final Property<BBBizObject> bizEmailProperty = new Property(INSTANCE, 19, 20, String.class, "bizEmail");
    public static final Property<BBBizObject> bizAddrStreetProperty = new Property(INSTANCE, 20, 21, String.class, "bizAddrStreet");
    public static final Property<BBBizObject> bizAddrNoProperty = new Property(INSTANCE, 21, 22, String.class, "bizAddrNo");
    /**
     * Ordinals 22 to 24 map to ids 53 to 55, another break in the sequence; each ordinal/id pair
     * has to stay as written.
     */
    public static final Property<BBBizObject> bizAddrTownProperty = new Property(INSTANCE, 22, 53, String.class, "bizAddrTown");
    public static final Property<BBBizObject> bizStateProperty = new Property(INSTANCE, 23, 54, String.class, "bizState");
    public static final Property<BBBizObject> bizAddrCountryProperty = new Property(INSTANCE, 24, 55, String.class, "bizAddrCountry");
    public static final Property<BBBizObject> bizLayoutProperty = new Property(INSTANCE, 25, 26, String.class, "bizLayout");
    public static final Property<BBBizObject> bizZoozAppKeyProperty = new Property(INSTANCE, 26, 27, String.class, "bizZoozAppKey");
    public static final Property<BBBizObject> bizZoozUniqueIdProperty = new Property(INSTANCE, 27, 28, String.class, "bizZoozUniqueId");
    public static final Property<BBBizObject> bizHasGeoPushProperty = new Property(INSTANCE, 28, 29, Boolean.TYPE, "bizHasGeoPush");
    public static final Property<BBBizObject> ownerZoozMerchentIdProperty = new Property(INSTANCE, 29, 30, String.class, "ownerZoozMerchentId");
    public static final Property<BBBizObject> essCurrencyProperty = new Property(INSTANCE, 30, 31, String.class, "essCurrency");
    public static final Property<BBBizObject> essCurrencySymbolProperty = new Property(INSTANCE, 31, 32, String.class, "essCurrencySymbol");
    public static final Property<BBBizObject> essTaxProperty = new Property(INSTANCE, 32, 33, String.class, "essTax");
    public static final Property<BBBizObject> essCheckOutCommentTitleProperty = new Property(INSTANCE, 33, 34, String.class, "essCheckOutCommentTitle");
    public static final Property<BBBizObject> essIncludeTaxProperty = new Property(INSTANCE, 34, 35, Boolean.TYPE, "essIncludeTax");
    public static final Property<BBBizObject> requireShippingProperty = new Property(INSTANCE, 35, 36, Boolean.TYPE, "requireShipping");
    public static final Property<BBBizObject> acceptCashProperty = new Property(INSTANCE, 36, 37, Boolean.TYPE, "acceptCash");
    public static final Property<BBBizObject> acceptPaymentsProperty = new Property(INSTANCE, 37, 38, Boolean.TYPE, "acceptPayments");
    public static final Property<BBBizObject> bizMainMenuViewTypeProperty = new Property(INSTANCE, 38, 39, String.class, "bizMainMenuViewType");
    public static final Property<BBBizObject> bizWelcomGrantProperty = new Property(INSTANCE, 39, 42, String.class, "bizWelcomGrant");
    public static final Property<BBBizObject> bizTermsUrlProperty = new Property(INSTANCE, 40, 43, String.class, "bizTermsUrl");
    public static final Property<BBBizObject> bizStripeAccountProperty = new Property(INSTANCE, 41, 44, String.class, "bizStripeAccount");
    public static final Property<BBBizObject> paymentOptionsJsonArrayProperty = new Property(INSTANCE, 42, 56, String.class, "paymentOptionsJsonArray");
    /**
     * The name string is snake case (is_admin) while the Java field is camel case; the string is
     * the value handed to ObjectBox, and the two need not match.
     */
    public static final Property<BBBizObject> isAdminProperty = new Property(INSTANCE, 43, 45, Boolean.TYPE, "is_admin");
    public static final Property<BBBizObject> bizMenuHeaderProperty = new Property(INSTANCE, 44, 46, String.class, "biz_menu_header");
    public static final Property<BBBizObject> bizCalDefEmployeeProperty = new Property(INSTANCE, 45, 47, String.class, "biz_cal_def_employee");
    public static final Property<BBBizObject> bizCalDefMeetingProperty = new Property(INSTANCE, 46, 48, String.class, "biz_cal_def_meeting");
    public static final Property<BBBizObject> bizFullAddressProperty = new Property(INSTANCE, 47, 49, String.class, "bizFullAddress");
    /**
     * Stores the id of the linked theme object and is the id property that themeObjectRelation is
     * built on. It takes a bare true flag and no database name, unlike idProperty.
     */
    public static final Property<BBBizObject> themeObjectIdProperty = new Property(INSTANCE, 48, 40, Long.TYPE, "themeObjectId", true);
    /**
     * Filled in the static block so that properties[n] is the property with ordinal n, for example
     * properties[48] is themeObjectIdProperty.
     */
    public static final Property<BBBizObject>[] properties;
    public static final Property<BBBizObject> primaryKeyProperty;
    /**
     * One-to-one link to the theme entity, resolved through themeObjectIdProperty.
     */
    public static final RelationInfo<BBBizObject, PTBizThemeObject> themeObjectRelation;
    /**
     * This field and the six below are list relations. Each one is built from a list accessor and
     * its own relation number, from 5 to 11.
     */
    public static final RelationInfo<BBBizObject, BizPersonalZoneObject> personalZoneRelation;
    public static final RelationInfo<BBBizObject, PTBizModData> modDataRelation;
    public static final RelationInfo<BBBizObject, BizModStructData> modStructRelation;
    public static final RelationInfo<BBBizObject, BizRegistrationFieldsData> registrationFieldsRelation;
    public static final RelationInfo<BBBizObject, BBUtilsObject> utilsRelation;
    public static final RelationInfo<BBBizObject, BizNavigationObject> navigationRelation;
    public static final RelationInfo<BBBizObject, OneButtonConfigurationData> oneButtonRelation;
    
    @Override
    public int getEntityId() {
        // Fixed entity id in the ObjectBox model; it has to match the id the store's model uses
        // for BBBizObject.
        return 18;
    }
    
    @Override
    public String getEntityName() {
        // getEntityName() and getDbName() both return the entity class's simple name.
        return "BBBizObject";
    }
    
    @Override
    public String getDbName() {
        return "BBBizObject";
    }
    
    @Override
    public Property<BBBizObject>[] getAllProperties() {
        // Hands back the shared static array itself, so a caller that changes an element changes
        // it for every user.
        return properties;
    }
    
    @Override
    public Class<BBBizObject> getEntityClass() {
        return entityClass;
    }
    
    @Override
    public io.objectbox.internal.CursorFactory<BBBizObject> getCursorFactory() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.internal.IdGetter<BBBizObject> getIdGetter() {
        return idGetter;
    }
    
    static {
        // Lists all 49 properties in ordinal order, 0 to 48. A property added above must also go
        // here, at the index equal to its ordinal.
        properties = new Property[]{idProperty, bizIdProperty, bizIconProperty, bizXProperty, bizLogoProperty, bizLogoNoShadowProperty, bizShortNameProperty, bizThemeIdProperty, isActiveProperty, bizLangProperty, bizPrivacyUrlProperty, stripePkProperty, bizApkUpdateTypeProperty, hasGooglePlayProperty, bizApkUpdateLocationProperty, bizApkUpdateUrlProperty, bizHasHashProperty, bizOfficeTeleProperty, bizMobileTeleProperty, bizEmailProperty, bizAddrStreetProperty, bizAddrNoProperty, bizAddrTownProperty, bizStateProperty, bizAddrCountryProperty, bizLayoutProperty, bizZoozAppKeyProperty, bizZoozUniqueIdProperty, bizHasGeoPushProperty, ownerZoozMerchentIdProperty, essCurrencyProperty, essCurrencySymbolProperty, essTaxProperty, essCheckOutCommentTitleProperty, essIncludeTaxProperty, requireShippingProperty, acceptCashProperty, acceptPaymentsProperty, bizMainMenuViewTypeProperty, bizWelcomGrantProperty, bizTermsUrlProperty, bizStripeAccountProperty, paymentOptionsJsonArrayProperty, isAdminProperty, bizMenuHeaderProperty, bizCalDefEmployeeProperty, bizCalDefMeetingProperty, bizFullAddressProperty, themeObjectIdProperty};
        primaryKeyProperty = idProperty;
        // Pairs themeObjectIdProperty, which holds the target id, with BizThemeLinker for reaching
        // the to-one field of a BBBizObject.
        themeObjectRelation = new RelationInfo(INSTANCE, PTBizThemeInfo.instance, themeObjectIdProperty, new BizThemeLinker());
        // Each list relation follows the same pattern: target entity info, an accessor for the
        // list field, and a relation number that differs for each relation.
        personalZoneRelation = new RelationInfo(INSTANCE, BizPersonalZoneObjectEntityInfo.__INSTANCE, new PersonalZoneListAccessor(), 5);
        modDataRelation = new RelationInfo(INSTANCE, PTBizModDataInfo.instance, new BizModDataListAccessor(), 6);
        modStructRelation = new RelationInfo(INSTANCE, BizModStructDataEntityInfo.__INSTANCE, new ModStructListAccessor(), 7);
        registrationFieldsRelation = new RelationInfo(INSTANCE, BizRegistrationFieldsDataInfo.ins, new RegistrationFieldsListAccessor(), 8);
        utilsRelation = new RelationInfo(INSTANCE, BBUtilsObjectEntityInfo.INSTANCE, new UtilsListAccessor(), 9);
        navigationRelation = new RelationInfo(INSTANCE, BizNavigationObjectEntityInfo.__INSTANCE, new NavigationListAccessor(), 10);
        oneButtonRelation = new RelationInfo(INSTANCE, OneButtonConfigurationDataInfo.INSTANCE, new OneButtonConfigListAccessor(), 11);
    }
    
    /**
     * Lets ObjectBox read an object's id through a direct getId() call; ObjectBox treats an id of
     * 0 as an object not yet stored.
     */
    static final class BizObjectIdGetter implements io.objectbox.internal.IdGetter<BBBizObject> {
        @Override
        public long getId(BBBizObject object) {
            return object.getId();
        }
    }
}
