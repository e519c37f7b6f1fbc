package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A meeting (appointment) of the customer with a business employee.
 */
@Entity
public class PTMeetingObject {
    long boxMeetingId;
    String customerId;
    String profilePicFile;
    String name;
    String meetingId;
    String meetingBizId;
    String secondaryId;
    String type;
    String employeId;
    String employeName;
    String employePic;
    String meetingTypeName;
    String meetingTypeId;
    String startTimeStamp;
    String endTimeStamp;
    Float price;
    String deviceMeetingId;
    String paymentSource;
    String paymentSourceId;
    boolean inSub;
    String meetingAddress;
    String startDate;
    String startTime;
    String endDate;
    String endTime;
    String duration;

    public long getBoxMeetingId() {
        return boxMeetingId;
    }

    public void setBoxMeetingId(long boxMeetingId) {
        this.boxMeetingId = boxMeetingId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getProfilePicFile() {
        return profilePicFile;
    }

    public void setProfilePicFile(String profilePicFile) {
        this.profilePicFile = profilePicFile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingBizId() {
        return meetingBizId;
    }

    public void setMeetingBizId(String meetingBizId) {
        this.meetingBizId = meetingBizId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmployeId() {
        return employeId;
    }

    public void setEmployeId(String employeId) {
        this.employeId = employeId;
    }

    public String getEmployeName() {
        return employeName;
    }

    public void setEmployeName(String employeName) {
        this.employeName = employeName;
    }

    public String getEmployePic() {
        return employePic;
    }

    public void setEmployePic(String employePic) {
        this.employePic = employePic;
    }

    public String getMeetingTypeName() {
        return meetingTypeName;
    }

    public void setMeetingTypeName(String meetingTypeName) {
        this.meetingTypeName = meetingTypeName;
    }

    public String getMeetingTypeId() {
        return meetingTypeId;
    }

    public void setMeetingTypeId(String meetingTypeId) {
        this.meetingTypeId = meetingTypeId;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(String endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public String getDeviceMeetingId() {
        return deviceMeetingId;
    }

    public void setDeviceMeetingId(String deviceMeetingId) {
        this.deviceMeetingId = deviceMeetingId;
    }

    public String getPaymentSource() {
        return paymentSource;
    }

    public void setPaymentSource(String paymentSource) {
        this.paymentSource = paymentSource;
    }

    public String getPaymentSourceId() {
        return paymentSourceId;
    }

    public void setPaymentSourceId(String paymentSourceId) {
        this.paymentSourceId = paymentSourceId;
    }

    public boolean isInSub() {
        return inSub;
    }

    public void setInSub(boolean inSub) {
        this.inSub = inSub;
    }

    public String getMeetingAddress() {
        return meetingAddress;
    }

    public void setMeetingAddress(String meetingAddress) {
        this.meetingAddress = meetingAddress;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}

