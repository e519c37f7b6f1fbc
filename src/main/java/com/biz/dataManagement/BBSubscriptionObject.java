/*
 * Holds a subscription as an ObjectBox entity: on top of the BBMultiUseObject fields it keeps a
 * subscription id, usage text, billing unit and type, cancel and featured flags and a
 * valid-through text. BBSubscriptionObjectCursor reads these protected fields directly during put,
 * so the field names are tied to that cursor. The getters and setters only copy values in and out;
 * addConnectedItem is the one method with logic.
 */
package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;

@Entity
public class BBSubscriptionObject extends BBMultiUseObject{
    protected String subID;
    protected String usageFullText;
    protected String billingPeriodUnit;
    protected String billingType;
    protected boolean canCancel;
    protected boolean isFeatured;
    protected String fullValidThrough;

    /**
     * Leaves all strings null and both flags false until they are set.
     */
    public BBSubscriptionObject(){
    }
    public BBSubscriptionObject(long boxId, String title, String disclaimer, float price, String createdDate,
                                int backgroundImageNumber,
                                String description, String color, String connectedItemType,
                                String startUsagePeriodTimestamp,
                                String endUSagePeriodTimestamp, String nextViewType, String usagePeriodNumber,
                                String usagePeriodUnit, String usagePeriod, String usageRuleCapacity,
                                String usageRulePeriodUnit, String usageRuleType,
                                String imageUrl, String subID, String usageFullText,
                                String billingPeriodUnit, String billingType, boolean canCancel,
                                boolean isFeatured, String fullValidThrough) {
        // Nineteen arguments pass straight to the BBMultiUseObject constructor; the last seven are
        // stored here.
        super(boxId, title, disclaimer, price, createdDate, backgroundImageNumber, description, color,
                connectedItemType, startUsagePeriodTimestamp, endUSagePeriodTimestamp, nextViewType, usagePeriodNumber,
                usagePeriodUnit, usagePeriod, usageRuleCapacity, usageRulePeriodUnit, usageRuleType, imageUrl);
        this.subID = subID;
        this.usageFullText = usageFullText;
        this.billingPeriodUnit = billingPeriodUnit;
        this.billingType = billingType;
        this.canCancel = canCancel;
        this.isFeatured = isFeatured;
        this.fullValidThrough = fullValidThrough;
    }

    public String getBillingType() {
        return billingType;
    }

    public String getFullValidThrough() {
        return fullValidThrough;
    }

    public String getSubID() {
        return subID;
    }

    public String getUsageFullText() {
        return usageFullText;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    /**
     * This override and the color and connectedItemType setters below read or write the inherited
     * fields directly, with no extra checks.
     */
    @Override
    public String getConnectedItemType() {
        return connectedItemType;
    }

    @Override
    public void setConnectedItemType(String connectedItemType) {
        this.connectedItemType = connectedItemType;
    }

    public void setBillingPeriodUnit(String billingPeriodUnit) {
        this.billingPeriodUnit = billingPeriodUnit;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    public void setFullValidThrough(String fullValidThrough) {
        this.fullValidThrough = fullValidThrough;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public void setUsageFullText(String usageFullText) {
        this.usageFullText = usageFullText;
    }

    public String getBillingPeriodUnit() {
        return billingPeriodUnit;
    }

    /**
     * Creates the inherited list on the first add, so objects built by the no-argument constructor
     * can collect items; duplicates and nulls are appended as given, and the cursor stores the
     * whole list through its converter.
     */
    public void addConnectedItem(CardInfo connectedItem) {
        if(connectedItems == null) {
            connectedItems = new ArrayList<>();
        }
        connectedItems.add(connectedItem);
    }

    @Override
    public void setColor(String color) {
        this.color = color;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }
}
