/*
 * Holds a punch pass as an ObjectBox entity: on top of the BBMultiUseObject fields it keeps a pass
 * id, usage text, total uses, a featured flag and a valid-through text. BBPunchPassObjectCursor
 * reads these protected fields directly when storing the object, so renaming one means changing
 * that cursor as well.
 */
package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;

@Entity
public class BBPunchPassObject extends BBMultiUseObject{
    protected String punchPassID;
    protected String usageFullText;
    /**
     * Kept as a String like the other values, and the cursor writes it into a string slot, so
     * nothing here checks that it holds a number.
     */
    protected String totalUses;
    protected boolean isFeatured;
    protected String fullTextValidThrough;

    /**
     * Leaves every field at its Java default, null strings and a false flag, until the setters
     * fill them.
     */
    public BBPunchPassObject(){
    }

    public BBPunchPassObject(long boxId, String title, String disclaimer, float price, String createdDate,
                             int backgroundImageNumber,
                             String description, String color, String connectedItemType,
                             String startUsagePeriodTimestamp,
                             String endUSagePeriodTimestamp, String nextViewType, String usagePeriodNumber,
                             String usagePeriodUnit, String usagePeriod, String usageRuleCapacity,
                             String usageRulePeriodUnit, String usageRuleType,
                             String imageUrl, String punchPassID,
                             String usageFullText, String totalUses, boolean isFeatured,
                             String fullTextValidThrough) {
        // The first nineteen arguments pass unchanged to the BBMultiUseObject constructor; only
        // the last five are stored in this class.
        super(boxId, title, disclaimer, price, createdDate, backgroundImageNumber, description, color,
                connectedItemType, startUsagePeriodTimestamp, endUSagePeriodTimestamp, nextViewType, usagePeriodNumber,
                usagePeriodUnit, usagePeriod, usageRuleCapacity, usageRulePeriodUnit, usageRuleType, imageUrl);
        this.punchPassID = punchPassID;
        this.usageFullText = usageFullText;
        this.totalUses = totalUses;
        this.isFeatured = isFeatured;
        this.fullTextValidThrough = fullTextValidThrough;
    }

    public String getPunchPassID() {
        return punchPassID;
    }

    public String getTotalUses() {
        return totalUses;
    }

    public String getUsageFullText() {
        return usageFullText;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public void setFullTextValidThrough(String fullTextValidThrough) {
        this.fullTextValidThrough = fullTextValidThrough;
    }

    public void setPunchPassID(String punchPassID) {
        this.punchPassID = punchPassID;
    }

    public void setTotalUses(String totalUses) {
        this.totalUses = totalUses;
    }

    public void setUsageFullText(String usageFullText) {
        this.usageFullText = usageFullText;
    }

    public String getFullTextValidThrough() {
        return fullTextValidThrough;
    }

    /**
     * Creates the inherited connectedItems list on the first add, so an object built by the
     * no-argument constructor can still collect items; duplicates and nulls are appended as given.
     */
    public void addConnectedItem(CardInfo connectedItem) {
        if(connectedItems == null) {
            connectedItems = new ArrayList<>();
        }
        connectedItems.add(connectedItem);
    }
}
