package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * One chat message between the customer and the business.
 */
@Entity
public class MessagesData {
    long messageID;
    String bizId;
    String messageCustID;
    long timeStamp;
    String messageDir;
    String messageText;
    String messageTimeStamp;
    String messageImageUrl;
    boolean newMessage;
    String messageCustPic;
    /** The sender's name, set when the customer writes; nothing reads it back. */
    transient String nickname;

    public long getId() {
        return messageID;
    }

    public void setId(long messageID) {
        this.messageID = messageID;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getCustomerId() {
        return messageCustID;
    }

    public void setCustomerId(String messageCustID) {
        this.messageCustID = messageCustID;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDirection() {
        return messageDir;
    }

    public void setDirection(String messageDir) {
        this.messageDir = messageDir;
    }

    public String getText() {
        return messageText;
    }

    public void setText(String messageText) {
        this.messageText = messageText;
    }

    public String getTimestampText() {
        return messageTimeStamp;
    }

    public void setTimestampText(String messageTimeStamp) {
        this.messageTimeStamp = messageTimeStamp;
    }

    public String getImageUrl() {
        return messageImageUrl;
    }

    public void setImageUrl(String messageImageUrl) {
        this.messageImageUrl = messageImageUrl;
    }

    public boolean isNewMessage() {
        return newMessage;
    }

    public void setNewMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }

    public String getCustomerPic() {
        return messageCustPic;
    }

    public void setCustomerPic(String messageCustPic) {
        this.messageCustPic = messageCustPic;
    }
}

