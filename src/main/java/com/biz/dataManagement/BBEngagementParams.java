package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * One name/value parameter of a one-button engagement configuration.
 */
@Entity
public class BBEngagementParams {
    long boxId;
    String paramEngId;
    String paramName;
    String paramValue;

    public long getId() {
        return boxId;
    }

    public void setId(long boxId) {
        this.boxId = boxId;
    }

    public String getParamEngId() {
        return paramEngId;
    }

    public void setParamEngId(String paramEngId) {
        this.paramEngId = paramEngId;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}

