package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A badge of the customer: its name and count.
 */
@Entity
public class BBBadgeObject {
    long boxId;
    String badgeName;
    int badgeNumber;

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public String getBadgeName() {
        return badgeName;
    }

    public void setBadgeName(String badgeName) {
        this.badgeName = badgeName;
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    public void setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
    }
}

