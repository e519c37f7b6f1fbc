package com.biz.dataManagement;

import io.objectbox.annotation.Entity;
import io.objectbox.converter.PropertyConverter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The customer's membership level at the business: points, level name and colours, benefits.
 */
@Entity
public class MembershipObject {
    long boxid;
    int total_points;
    int current_points;
    int current_level;
    String membership_name;
    String membership_color;
    String membership_text_color;
    JSONArray membership_benefits;
    String next_membership_name;
    int next_membership_point_left;
    String membership_notes;
    int membership_discount;
    String points_for_next_membership;
    String next_membership_back_color;

    public long getId() {
        return boxid;
    }

    public void setId(long boxid) {
        this.boxid = boxid;
    }

    public int getTotalPoints() {
        return total_points;
    }

    public void setTotalPoints(int total_points) {
        this.total_points = total_points;
    }

    public int getCurrentPoints() {
        return current_points;
    }

    public void setCurrentPoints(int current_points) {
        this.current_points = current_points;
    }

    public int getCurrentLevel() {
        return current_level;
    }

    public void setCurrentLevel(int current_level) {
        this.current_level = current_level;
    }

    public String getMembershipName() {
        return membership_name;
    }

    public void setMembershipName(String membership_name) {
        this.membership_name = membership_name;
    }

    public String getMembershipColor() {
        return membership_color;
    }

    public void setMembershipColor(String membership_color) {
        this.membership_color = membership_color;
    }

    public String getMembershipTextColor() {
        return membership_text_color;
    }

    public void setMembershipTextColor(String membership_text_color) {
        this.membership_text_color = membership_text_color;
    }

    public JSONArray getMembershipBenefits() {
        return membership_benefits;
    }

    public void setMembershipBenefits(JSONArray membership_benefits) {
        this.membership_benefits = membership_benefits;
    }

    public String getNextMembershipName() {
        return next_membership_name;
    }

    public void setNextMembershipName(String next_membership_name) {
        this.next_membership_name = next_membership_name;
    }

    public int getNextMembershipPointLeft() {
        return next_membership_point_left;
    }

    public void setNextMembershipPointLeft(int next_membership_point_left) {
        this.next_membership_point_left = next_membership_point_left;
    }

    public String getMembershipNotes() {
        return membership_notes;
    }

    public void setMembershipNotes(String membership_notes) {
        this.membership_notes = membership_notes;
    }

    public int getMembershipDiscount() {
        return membership_discount;
    }

    public void setMembershipDiscount(int membership_discount) {
        this.membership_discount = membership_discount;
    }

    public String getPointsForNextMembership() {
        return points_for_next_membership;
    }

    public void setPointsForNextMembership(String points_for_next_membership) {
        this.points_for_next_membership = points_for_next_membership;
    }

    public String getNextMembershipBackColor() {
        return next_membership_back_color;
    }

    public void setNextMembershipBackColor(String next_membership_back_color) {
        this.next_membership_back_color = next_membership_back_color;
    }

    /** Stores the benefits list as its JSON text. */
    public static class membershipBenefitsConvertor implements PropertyConverter<JSONArray, String> {
        @Override
        public JSONArray convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            try {
                return new JSONArray(databaseValue);
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public String convertToDatabaseValue(JSONArray entityProperty) {
            return entityProperty == null ? null : entityProperty.toString();
        }
    }
}
