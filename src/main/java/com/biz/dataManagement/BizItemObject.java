package com.biz.dataManagement;

/**
 * One deal or featured item of the market lists: the business it belongs to and the deal it shows.
 */
public class BizItemObject {
    private String bizId = "";
    private String bizShortName = "";
    private String bizIcon = "";
    private String subCatId = "";
    private String subCatName = "";
    private String dealType = "";
    private String dealId = "";
    private String dealTitle = "";
    private String dealImage = "";
    private String programType = "";
    private String dealDiscountType = "";
    private String bizFirstId = "";
    private String msViewType = "";
    private String bizLayout = "";
    private String dealView = "";
    private String modId = "";

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizShortName() {
        return bizShortName;
    }

    public void setBizShortName(String bizShortName) {
        this.bizShortName = bizShortName;
    }

    public String getBizIcon() {
        return bizIcon;
    }

    public void setBizIcon(String bizIcon) {
        this.bizIcon = bizIcon;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public String getDealImage() {
        return dealImage;
    }

    public void setDealImage(String dealImage) {
        this.dealImage = dealImage;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getDealDiscountType() {
        return dealDiscountType;
    }

    public void setDealDiscountType(String dealDiscountType) {
        this.dealDiscountType = dealDiscountType;
    }

    public String getBizFirstId() {
        return bizFirstId;
    }

    public void setBizFirstId(String bizFirstId) {
        this.bizFirstId = bizFirstId;
    }

    public String getMsViewType() {
        return msViewType;
    }

    public void setMsViewType(String msViewType) {
        this.msViewType = msViewType;
    }

    public String getBizLayout() {
        return bizLayout;
    }

    public void setBizLayout(String bizLayout) {
        this.bizLayout = bizLayout;
    }

    public String getDealView() {
        return dealView;
    }

    public void setDealView(String dealView) {
        this.dealView = dealView;
    }

    public String getModId() {
        return modId;
    }

    public void setModId(String modId) {
        this.modId = modId;
    }
}
