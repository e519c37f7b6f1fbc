package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A punch pass the customer holds (personal zone): the pass plus the customer's own usage of it (ccp* fields).
 */
@Entity
public class BBPZPunchPassObject extends BBPunchPassObject {
    protected int ccpID;
    protected int ccpBizID;
    protected String ccpStatus;
    protected String ccpUsageNextRenew;
    protected int ccpUsageRuleUsesLeft;
    protected String ccpUsageStartTime;
    protected String ccpUsageEndTime;
    protected boolean isPrimary;
    protected String totalUsesLeft;
    protected String qrCodeUrl;

    public int getCcpId() {
        return ccpID;
    }

    public void setCcpId(int ccpID) {
        this.ccpID = ccpID;
    }

    public int getCcpBizId() {
        return ccpBizID;
    }

    public void setCcpBizId(int ccpBizID) {
        this.ccpBizID = ccpBizID;
    }

    public String getCcpStatus() {
        return ccpStatus;
    }

    public void setCcpStatus(String ccpStatus) {
        this.ccpStatus = ccpStatus;
    }

    public String getCcpUsageNextRenew() {
        return ccpUsageNextRenew;
    }

    public void setCcpUsageNextRenew(String ccpUsageNextRenew) {
        this.ccpUsageNextRenew = ccpUsageNextRenew;
    }

    public int getCcpUsageRuleUsesLeft() {
        return ccpUsageRuleUsesLeft;
    }

    public void setCcpUsageRuleUsesLeft(int ccpUsageRuleUsesLeft) {
        this.ccpUsageRuleUsesLeft = ccpUsageRuleUsesLeft;
    }

    public String getCcpUsageStartTime() {
        return ccpUsageStartTime;
    }

    public void setCcpUsageStartTime(String ccpUsageStartTime) {
        this.ccpUsageStartTime = ccpUsageStartTime;
    }

    public String getCcpUsageEndTime() {
        return ccpUsageEndTime;
    }

    public void setCcpUsageEndTime(String ccpUsageEndTime) {
        this.ccpUsageEndTime = ccpUsageEndTime;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public String getTotalUsesLeft() {
        return totalUsesLeft;
    }

    public void setTotalUsesLeft(String totalUsesLeft) {
        this.totalUsesLeft = totalUsesLeft;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
