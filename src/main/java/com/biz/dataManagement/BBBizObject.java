/*
 * Holds one business's settings as an ObjectBox entity: string and boolean columns filled through
 * setters, plus ToMany and ToOne relations to modules, module structures, navigation items, tab
 * bar entries, registration fields, personal zone items, engagement configurations and one theme
 * object. Each relation holder is created per instance from a relation descriptor in
 * BizObjectEntityInfo. Its getter returns the live holder, so callers edit it in place, and
 * setModules replaces the module list that way. Fields marked transient stay in memory only and
 * are not stored in the box. Several strings start with non-null defaults that hold until a setter
 * replaces them.
 */
package com.biz.dataManagement;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

@Entity
public class BBBizObject {
	/**
	 * Read and written through getBizMenuHeader and setBizMenuHeader, whose names differ from this
	 * field's.
	 */
	private String biz_menu_header;
	private long id;
	private String bizid;

	private String bizIcon;
	private String bizLogo;
	private String bizShortName;
	private String bizLang;
	private String bizLayout;
	private String bizEmail;
	private String bizPrivacyUrl;
	private String bizMobileTele ;
	private String bizOfficeTele;
	private String bizState;
	/**
	 * Starts as the string "0" rather than null, so getBizWelcomGrant returns "0" until
	 * setBizWelcomGrant runs. The empty-string defaults on the terms URL, the account and the full
	 * address work the same way.
	 */
	private String bizWelcomGrant = "0";
	private String bizTermsUrl = "";
	private String bizStripeAccount = "";
	private String bizThemeId;
	private boolean isActive;
	private boolean acceptPayments;
	private boolean acceptCash;
	private boolean requireShipping;
	private String bizAddrCountry;
	private String bizAddrTown;
	private String bizAddrStreet;
	private String bizAddrNo;
	private String bizFullAddress = "";
	private boolean bizX;
	private boolean bizHasHash;
	private boolean bizHasGeoPush;
	private String bizMainMenuViewType;
	private String ownerZoozMerchentId;
	private boolean is_admin = false;
	private boolean bizLogoNoShadow;

	private String bizZoozUniqueId;
	private String bizZoozAppKey;
	private String stripePk;
	/**
	 * Kept as one raw string; nothing in this class parses it or checks that it is a JSON array.
	 */
	private String paymentOptionsJsonArray;
	
	private boolean essIncludeTax = false;
	private String essTax;
	private String essCurrency;
	private String essCurrencySymbol;
	private String bizApkUpdateType;
	private String bizApkUpdateUrl;
	private String bizApkUpdateLocation;
	private String essCheckOutCommentTitle;
	/**
	 * Both calendar fields start as the string "-1", and getBizCalDefEmployee and
	 * getBizCalDefMeeting return that until their setters replace it.
	 */
	private String biz_cal_def_employee = "-1";
	private String biz_cal_def_meeting = "-1";
	private boolean hasGooglePlay;
	/**
	 * Not sent by the business parser: whether the business has a shop (cart shown), the images
	 * cached at start-up, and whether the personal zone header uses the default name.
	 */
	private boolean hasShop;
	/**
	 * Transient, so not stored with the entity. No setter in this class assigns it and it starts
	 * null, so getBizImages can return null.
	 */
	private transient java.util.List<String> bizImages;
	private boolean headerData;
	/** Category levels for the category drawer; the business parser sends none. */
	private transient java.util.ArrayList<PTBizLevelData> categories = new java.util.ArrayList<>();
	/**
	 * Each holder is built with this object as owner plus one relation descriptor. The descriptor
	 * fixes which target box and link the list stands for, so pairing a field with the wrong
	 * descriptor would load another relation's targets into it.
	 */
	private ToMany<OneButtonConfigurationData> engagementData = new ToMany<>(this, BizObjectEntityInfo.oneButtonRelation);

	private ToMany<BizNavigationObject> bizNavigationObjects = new ToMany<>(this, BizObjectEntityInfo.navigationRelation);

	private ToMany<BBUtilsObject> tabbar = new ToMany<>(this, BizObjectEntityInfo.utilsRelation);

	private ToMany<BizRegistrationFieldsData> bizFields = new ToMany<>(this, BizObjectEntityInfo.registrationFieldsRelation);

	private ToMany<BizModStructData> bizModulesStruct = new ToMany<>(this, BizObjectEntityInfo.modStructRelation);

	private ToMany<PTBizModData> bizModules = new ToMany<>(this, BizObjectEntityInfo.modDataRelation);

	private ToMany<BizPersonalZoneObject> pzArray = new ToMany<>(this, BizObjectEntityInfo.personalZoneRelation);

	/**
	 * Single-valued counterpart of the lists above: the one linked theme object is read and set
	 * through the ToOne returned by getThemeObject.
	 */
	private ToOne<PTBizThemeObject> themeObject = new ToOne<>(this, BizObjectEntityInfo.themeObjectRelation);

	/**
	 * ObjectBox sets this store reference on entities with relations when they are put or read.
	 * The ToMany and ToOne fields need it to load their targets, and transient keeps it out of the
	 * stored columns.
	 */
	transient BoxStore __boxStore;

    public String getBizWelcomGrant() {
        return bizWelcomGrant;
    }

    public String getBizZoozAppKey() {
        return bizZoozAppKey;
    }

    /** Replaces the modules with the given ones (HomeActivity, from ModuleLoader). */
    public void setModules(java.util.List<PTBizModData> modules) {
        // Clearing first leaves exactly the given modules in the list rather than adding them to
        // the old ones. As with any ToMany, the change stays pending in the relation until the
        // entity or the list is put.
        bizModules.clear();
        bizModules.addAll(modules);
    }

    public boolean hasShop() {
        return hasShop;
    }

    public java.util.List<String> getBizImages() {
        return bizImages;
    }

    public boolean getHeaderData() {
        return headerData;
    }

    /**
     * Returns the same list on every call. It is never null here, because the field is initialized
     * and no setter in this class replaces it. Adding to the returned list changes this object's
     * state directly.
     */
    public java.util.ArrayList<PTBizLevelData> getCategories() {
        return categories;
    }

    public void setBizid(String porndBiz_id) {
		this.bizid = porndBiz_id;
	}

	public void setEssCheckOutCommentTitle(String essCheckOutCommentTitle) {
		this.essCheckOutCommentTitle = essCheckOutCommentTitle;
	}

	public void setEssCurrency(String essCurrency) {
		this.essCurrency = essCurrency;
	}

	public void setEssCurrencySymbol(String essCurrencySymbol) {
		this.essCurrencySymbol = essCurrencySymbol;
	}

	public String getBizid() {
		return bizid;
	}

	public void setOwnerZoozMerchentId(String ownerZoozMerchentId) {
		this.ownerZoozMerchentId = ownerZoozMerchentId;
	}

	public String getEssCheckOutCommentTitle() {
		return essCheckOutCommentTitle;
	}

	public void setStripePk(String stripePk) {
		this.stripePk = stripePk;
	}

	public String getEssCurrencySymbol() {
		return essCurrencySymbol;
	}

	public String getEssTax() {
		return essTax;
	}

	public long getId() {
		return id;
	}

	/**
	 * Backed by is_admin, which defaults to false.
	 */
	public boolean getIsAdmin() {
		return this.is_admin;
	}

	public String getOwnerZoozMerchentId() {
		return ownerZoozMerchentId;
	}

	public String getPaymentOptionsJsonArray() {
		return paymentOptionsJsonArray;
	}

	/**
	 * Returns the live relation, not a copy. Edits to it are saved with the next put of this
	 * entity, the same as for every other ToMany getter below.
	 */
	public ToMany<BizPersonalZoneObject> getPzArray() {
		return pzArray;
	}

	public String getStripePk() {
		return stripePk;
	}

	public ToMany<BBUtilsObject> getTabbar() {
		return tabbar;
	}

	public ToOne<PTBizThemeObject> getThemeObject() {
		return themeObject;
	}

	public boolean isAcceptCash() {
		return acceptCash;
	}

	public boolean isAcceptPayments() {
		return acceptPayments;
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean isBizHasGeoPush() {
		return bizHasGeoPush;
	}

	public boolean isBizHasHash() {
		return bizHasHash;
	}

	public boolean isBizLogoNoShadow() {
		return bizLogoNoShadow;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isBizX() {
		return bizX;
	}

	public String getBizAddrNo() {
		return bizAddrNo;
	}

	public boolean isEssIncludeTax() {
		return essIncludeTax;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean isHasGooglePlay() {
		return hasGooglePlay;
	}

	public String getBizAddrTown() {
		return bizAddrTown;
	}

	public boolean isRequireShipping() {
		return requireShipping;
	}

	public String getBizApkUpdateLocation() {
		return bizApkUpdateLocation;
	}

	public void setBizLogoNoShadow(boolean bizLogoNoShadow) {
		this.bizLogoNoShadow = bizLogoNoShadow;
	}

	public void setBizX(boolean bizX) {
		this.bizX = bizX;
	}

	public String getBizEmail() {
		return bizEmail;
	}

	public void setHasGooglePlay(boolean hasGooglePlay) {
		this.hasGooglePlay = hasGooglePlay;
	}

	public void setBizIcon(String bizIcon) {
		this.bizIcon = bizIcon;
	}

	public String getBizIcon() {
		return bizIcon;
	}

	public String getBizLang() {
		return bizLang;
	}

	public void setBizLogo(String bizLogo) {
		this.bizLogo = bizLogo;
	}

	public String getBizLogo() {
		return bizLogo;
	}

	public void setBizMobileTele(String bizMobileTele) {
		this.bizMobileTele = bizMobileTele;
	}

	public void setBizOfficeTele(String bizOfficeTele) {
		this.bizOfficeTele = bizOfficeTele;
	}

	public void setBizPrivacyUrl(String bizPrivacyUrl) {
		this.bizPrivacyUrl = bizPrivacyUrl;
	}

	public void setBizShortName(String bizShortName) {
		this.bizShortName = bizShortName;
	}

	public void setBizState(String bizState) {
		this.bizState = bizState;
	}

	public String getBizOfficeTele() {
		return bizOfficeTele;
	}

	public void setBizTermsUrl(String bizTermsUrl) {
		this.bizTermsUrl = bizTermsUrl;
	}

	public String getBizShortName() {
		return bizShortName;
	}

	public void setBizWelcomGrant(String bizWelcomGrant) {
		this.bizWelcomGrant = bizWelcomGrant;
	}

	public void setBizZoozAppKey(String bizZoozAppKey) {
		this.bizZoozAppKey = bizZoozAppKey;
	}

	public String getBizTermsUrl() {
		return bizTermsUrl;
	}

	public String getBizThemeId() {
		return bizThemeId;
	}

	/**
	 * Passing null replaces the "-1" default, after which getBizCalDefMeeting returns null;
	 * setBizCalDefEmployee behaves the same for the employee field.
	 */
	public void setBizCalDefMeeting(String biz_cal_def_meeting) {
		this.biz_cal_def_meeting = biz_cal_def_meeting;
	}

	public void setBizMenuHeader(String header) {
		this.biz_menu_header = header;
	}

	public String getBizZoozUniqueId() {
		return bizZoozUniqueId;
	}

	public String getBizCalDefEmployee() {
		return biz_cal_def_employee;
	}

	public String getBizCalDefMeeting() {
		return biz_cal_def_meeting;
	}

	public String getBizMenuHeader() {
		return biz_menu_header;
	}

	public void setEssTax(String tax) {
		this.essTax = tax;
	}
	public ToMany<OneButtonConfigurationData> getEngagementData() {
		return engagementData;
	}

	public void setPaymentOptionsJsonArray(String paymentOptionsJsonArray) {
		this.paymentOptionsJsonArray = paymentOptionsJsonArray;
	}

	public String getEssCurrency() {
		return essCurrency;
	}

	public String getBizAddrCountry() {
		return bizAddrCountry;
	}

	public void setBizAddrNo(String bizAddrNo) {
		this.bizAddrNo = bizAddrNo;
	}

	public String getBizAddrStreet() {
		return bizAddrStreet;
	}

	public void setBizAddrTown(String bizAddrTown) {
		this.bizAddrTown = bizAddrTown;
	}

	public void setBizApkUpdateLocation(String bizApkUpdateLocation) {
		this.bizApkUpdateLocation = bizApkUpdateLocation;
	}

	public String getBizApkUpdateType() {
		return bizApkUpdateType;
	}

	public String getBizApkUpdateUrl() {
		return bizApkUpdateUrl;
	}

	public void setBizEmail(String bizEmail) {
		this.bizEmail = bizEmail;
	}

	public ToMany<BizRegistrationFieldsData> getBizFields() {
		return bizFields;
	}

	public void setRequireShipping(boolean requireShipping) {
		this.requireShipping = requireShipping;
	}

	public void setBizLang(String bizLang) {
		this.bizLang = bizLang;
	}

	public void setBizLayout(String bizLayout) {
		this.bizLayout = bizLayout;
	}

	public String getBizLayout() {
		return bizLayout;
	}

	public void setBizMainMenuViewType(String bizMainMenuViewType) {
		this.bizMainMenuViewType = bizMainMenuViewType;
	}

	public String getBizMainMenuViewType() {
		return bizMainMenuViewType;
	}

	public String getBizMobileTele() {
		return bizMobileTele;
	}

	public ToMany<PTBizModData> getBizModules() {
		return bizModules;
	}

	public ToMany<BizModStructData> getBizModulesStruct() {
		return bizModulesStruct;
	}

	public ToMany<BizNavigationObject> getBizNavigationObjects() {
		return bizNavigationObjects;
	}

	public void setBizStripeAccount(String bizStripeAccount) {
		this.bizStripeAccount = bizStripeAccount;
	}

	public String getBizPrivacyUrl() {
		return bizPrivacyUrl;
	}

	public void setBizThemeId(String bizThemeId) {
		this.bizThemeId = bizThemeId;
	}

	public String getBizState() {
		return bizState;
	}

	public String getBizStripeAccount() {
		return bizStripeAccount;
	}

	public void setBizZoozUniqueId(String bizZoozUniqueId) {
		this.bizZoozUniqueId = bizZoozUniqueId;
	}

	public void setBizCalDefEmployee(String biz_cal_def_employee) {
		this.biz_cal_def_employee = biz_cal_def_employee;
	}

	public void setBizAddrCountry(String bizAddrCountry) {
		this.bizAddrCountry = bizAddrCountry;
	}

	public void setAcceptPayments(boolean acceptPayments) {
		this.acceptPayments = acceptPayments;
	}

	public void setBizAddrStreet(String bizAddrStreet) {
		this.bizAddrStreet = bizAddrStreet;
	}

	public void setBizHasGeoPush(boolean bizHasGeoPush) {
		this.bizHasGeoPush = bizHasGeoPush;
	}

	public void setBizHasHash(boolean biHasHash) {
		this.bizHasHash = biHasHash;
	}

	public void setBizApkUpdateType(String bizApkUpdateType) {
		this.bizApkUpdateType = bizApkUpdateType;
	}

	public void setBizApkUpdateUrl(String bizApkUpdateUrl) {
		this.bizApkUpdateUrl = bizApkUpdateUrl;
	}

	public void setEssIncludeTax(boolean essIncludeTax) {
		this.essIncludeTax = essIncludeTax;
	}

	/**
	 * Passing null replaces the "" default, so getBizFullAddress can return null after this call.
	 */
	public void setBizFullAddress(String bizFullAddress) {
		this.bizFullAddress = bizFullAddress;
	}

	public String getBizFullAddress() {
		return bizFullAddress;
	}

	public void setIsAdmin(boolean is_admin) {
		this.is_admin = is_admin;
	}

	public void setAcceptCash(boolean acceptCash) {
		this.acceptCash = acceptCash;
	}
}
