package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A benefit (coupon, loyalty reward) applied to the shopping cart.
 */
@Entity
public class BBCartBenefitObject {
    long benefitId;
    String rewardType;
    String benefitType;
    long rewardId;
    String cartType;
    String name;
    String value;
    String rewardTable;
    float minimumOrderSum;
    String redeemCode;

    public long getId() {
        return benefitId;
    }

    public void setId(long benefitId) {
        this.benefitId = benefitId;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getBenefitType() {
        return benefitType;
    }

    public void setBenefitType(String benefitType) {
        this.benefitType = benefitType;
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }

    public String getCartType() {
        return cartType;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRewardTable() {
        return rewardTable;
    }

    public void setRewardTable(String rewardTable) {
        this.rewardTable = rewardTable;
    }

    public float getMinimumOrderSum() {
        return minimumOrderSum;
    }

    public void setMinimumOrderSum(float minimumOrderSum) {
        this.minimumOrderSum = minimumOrderSum;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }
}

