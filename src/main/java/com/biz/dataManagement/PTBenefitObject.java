package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A benefit (reward) the customer holds at a business.
 */
@Entity
public class PTBenefitObject {
    long benefitID;
    long rewardID;
    int bizID;
    String type;
    String date;

    public long getId() {
        return benefitID;
    }

    public void setId(long benefitID) {
        this.benefitID = benefitID;
    }

    public long getRewardId() {
        return rewardID;
    }

    public void setRewardId(long rewardID) {
        this.rewardID = rewardID;
    }

    public int getBizId() {
        return bizID;
    }

    public void setBizId(int bizID) {
        this.bizID = bizID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

