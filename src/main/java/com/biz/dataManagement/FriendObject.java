package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A friend the customer invited, with the points earned for it.
 */
@Entity
public class FriendObject {
    long id;
    String frBizID;
    String name;
    String registration_date;
    int earned_points;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFrBizId() {
        return frBizID;
    }

    public void setFrBizId(String frBizID) {
        this.frBizID = frBizID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegistrationDate() {
        return registration_date;
    }

    public void setRegistrationDate(String registration_date) {
        this.registration_date = registration_date;
    }

    public int getEarnedPoints() {
        return earned_points;
    }

    public void setEarnedPoints(int earned_points) {
        this.earned_points = earned_points;
    }
}

