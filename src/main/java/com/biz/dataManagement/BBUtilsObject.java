package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * One entry of the business's tab bar / utility menu (fu_* fields of the server's data).
 */
@Entity
public class BBUtilsObject {
    long boxid;
    String fuId;
    String fuLabel;
    String fuIcon;
    String fuIndex;
    String fuSelector;
    String fuInfo;
    boolean fuBool1;
    boolean fuBool2;
    boolean fuBool3;
    boolean fuBool4;

    public long getId() {
        return boxid;
    }

    public void setId(long boxid) {
        this.boxid = boxid;
    }

    public String getFuId() {
        return fuId;
    }

    public void setFuId(String fuId) {
        this.fuId = fuId;
    }

    public String getFuLabel() {
        return fuLabel;
    }

    public void setFuLabel(String fuLabel) {
        this.fuLabel = fuLabel;
    }

    public String getFuIcon() {
        return fuIcon;
    }

    public void setFuIcon(String fuIcon) {
        this.fuIcon = fuIcon;
    }

    public String getFuIndex() {
        return fuIndex;
    }

    public void setFuIndex(String fuIndex) {
        this.fuIndex = fuIndex;
    }

    public String getFuSelector() {
        return fuSelector;
    }

    public void setFuSelector(String fuSelector) {
        this.fuSelector = fuSelector;
    }

    public String getFuInfo() {
        return fuInfo;
    }

    public void setFuInfo(String fuInfo) {
        this.fuInfo = fuInfo;
    }

    public boolean isFuBool1() {
        return fuBool1;
    }

    public void setFuBool1(boolean fuBool1) {
        this.fuBool1 = fuBool1;
    }

    public boolean isFuBool2() {
        return fuBool2;
    }

    public void setFuBool2(boolean fuBool2) {
        this.fuBool2 = fuBool2;
    }

    public boolean isFuBool3() {
        return fuBool3;
    }

    public void setFuBool3(boolean fuBool3) {
        this.fuBool3 = fuBool3;
    }

    public boolean isFuBool4() {
        return fuBool4;
    }

    public void setFuBool4(boolean fuBool4) {
        this.fuBool4 = fuBool4;
    }
}

