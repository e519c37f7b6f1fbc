package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A push notification received by the app.
 */
@Entity
public class PTNotificationObject {
    long pushId;
    int pushBizId;
    String pushBizLayout;
    String pushBizView;
    String pushBizName;
    String pushBizSubCategory;
    String pushBizIcon;
    String header;
    String message;
    String contentHTML;
    String openTime;
    String sendTime;
    boolean pushInServer;
    String type;
    String mod_id;
    String level;
    String external_id;
    String open_view;
    String pushSource;

    public long getPushId() {
        return pushId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public int getPushBizId() {
        return pushBizId;
    }

    public void setPushBizId(int pushBizId) {
        this.pushBizId = pushBizId;
    }

    public String getPushBizLayout() {
        return pushBizLayout;
    }

    public void setPushBizLayout(String pushBizLayout) {
        this.pushBizLayout = pushBizLayout;
    }

    public String getPushBizView() {
        return pushBizView;
    }

    public void setPushBizView(String pushBizView) {
        this.pushBizView = pushBizView;
    }

    public String getPushBizName() {
        return pushBizName;
    }

    public void setPushBizName(String pushBizName) {
        this.pushBizName = pushBizName;
    }

    public String getPushBizSubCategory() {
        return pushBizSubCategory;
    }

    public void setPushBizSubCategory(String pushBizSubCategory) {
        this.pushBizSubCategory = pushBizSubCategory;
    }

    public String getPushBizIcon() {
        return pushBizIcon;
    }

    public void setPushBizIcon(String pushBizIcon) {
        this.pushBizIcon = pushBizIcon;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContentHTML() {
        return contentHTML;
    }

    public void setContentHTML(String contentHTML) {
        this.contentHTML = contentHTML;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isPushInServer() {
        return pushInServer;
    }

    public void setPushInServer(boolean pushInServer) {
        this.pushInServer = pushInServer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModId() {
        return mod_id;
    }

    public void setModId(String mod_id) {
        this.mod_id = mod_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExternalId() {
        return external_id;
    }

    public void setExternalId(String external_id) {
        this.external_id = external_id;
    }

    public String getOpenView() {
        return open_view;
    }

    public void setOpenView(String open_view) {
        this.open_view = open_view;
    }

    public String getPushSource() {
        return pushSource;
    }

    public void setPushSource(String pushSource) {
        this.pushSource = pushSource;
    }
}

