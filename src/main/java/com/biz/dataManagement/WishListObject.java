package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * An item the customer added to the wish list.
 */
@Entity
public class WishListObject {
    long wl_id;
    int biz_id;
    int mod_id;
    int row_id;
    int level;
    String title;
    String img;
    String label;
    String reviewScore;
    String productPrice;
    String productOriginalPrice;
    int productNeedsShipping;
    String externalId;
    String externalType;
    int hasExternalButton;
    String externalActionTitle;
    String productCurrency;
    int modAllowReview;

    public long getId() {
        return wl_id;
    }

    public void setId(long wl_id) {
        this.wl_id = wl_id;
    }

    public int getBizId() {
        return biz_id;
    }

    public void setBizId(int biz_id) {
        this.biz_id = biz_id;
    }

    public int getModId() {
        return mod_id;
    }

    public void setModId(int mod_id) {
        this.mod_id = mod_id;
    }

    public int getRowId() {
        return row_id;
    }

    public void setRowId(int row_id) {
        this.row_id = row_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getReviewScore() {
        return reviewScore;
    }

    public void setReviewScore(String reviewScore) {
        this.reviewScore = reviewScore;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public int getProductNeedsShipping() {
        return productNeedsShipping;
    }

    public void setProductNeedsShipping(int productNeedsShipping) {
        this.productNeedsShipping = productNeedsShipping;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getExternalType() {
        return externalType;
    }

    public void setExternalType(String externalType) {
        this.externalType = externalType;
    }

    public int getHasExternalButton() {
        return hasExternalButton;
    }

    public void setHasExternalButton(int hasExternalButton) {
        this.hasExternalButton = hasExternalButton;
    }

    public String getExternalActionTitle() {
        return externalActionTitle;
    }

    public void setExternalActionTitle(String externalActionTitle) {
        this.externalActionTitle = externalActionTitle;
    }

    public String getProductCurrency() {
        return productCurrency;
    }

    public void setProductCurrency(String productCurrency) {
        this.productCurrency = productCurrency;
    }

    public int getModAllowReview() {
        return modAllowReview;
    }

    public void setModAllowReview(int modAllowReview) {
        this.modAllowReview = modAllowReview;
    }
}

