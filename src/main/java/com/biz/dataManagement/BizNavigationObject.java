package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * One navigation item of the business's menu.
 */
@Entity
public class BizNavigationObject {
    long boxId;
    String bizId;
    String name;
    String iconName;
    String index;
    String modId;
    String selector;
    String viewType;
    String navExternalId;

    public long getId() {
        return boxId;
    }

    public void setId(long boxId) {
        this.boxId = boxId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getModId() {
        return modId;
    }

    public void setModId(String modId) {
        this.modId = modId;
    }

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getNavExternalId() {
        return navExternalId;
    }

    public void setNavExternalId(String navExternalId) {
        this.navExternalId = navExternalId;
    }
}

