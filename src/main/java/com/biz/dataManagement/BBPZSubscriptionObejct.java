package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A subscription the customer holds (personal zone): the plan plus the customer's own usage of it (csu* fields).
 */
@Entity
public class BBPZSubscriptionObejct extends BBSubscriptionObject {
    protected int csuID;
    protected int csuBizID;
    protected String csuStatus;
    protected String csuUsageNextRenew;
    protected int csuUsageUsesLeft;
    protected String csuUsageStartTime;
    protected String csuUsageEndTime;
    protected boolean isPrimary;
    protected String qrCodeUrl;
    /** Why the customer ended it, set when cancelling; not sent by the server. */
    protected String cancelReason;

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public int getCsuID() {
        return csuID;
    }

    public void setCsuID(int csuID) {
        this.csuID = csuID;
    }

    public int getCsuBizID() {
        return csuBizID;
    }

    public void setCsuBizID(int csuBizID) {
        this.csuBizID = csuBizID;
    }

    public String getCsuStatus() {
        return csuStatus;
    }

    public void setCsuStatus(String csuStatus) {
        this.csuStatus = csuStatus;
    }

    public String getCsuUsageNextRenew() {
        return csuUsageNextRenew;
    }

    public void setCsuUsageNextRenew(String csuUsageNextRenew) {
        this.csuUsageNextRenew = csuUsageNextRenew;
    }

    public int getCsuUsageUsesLeft() {
        return csuUsageUsesLeft;
    }

    public void setCsuUsageUsesLeft(int csuUsageUsesLeft) {
        this.csuUsageUsesLeft = csuUsageUsesLeft;
    }

    public String getCsuUsageStartTime() {
        return csuUsageStartTime;
    }

    public void setCsuUsageStartTime(String csuUsageStartTime) {
        this.csuUsageStartTime = csuUsageStartTime;
    }

    public String getCsuUsageEndTime() {
        return csuUsageEndTime;
    }

    public void setCsuUsageEndTime(String csuUsageEndTime) {
        this.csuUsageEndTime = csuUsageEndTime;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
