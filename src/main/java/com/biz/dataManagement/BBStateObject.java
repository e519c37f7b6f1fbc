package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A state (region) of a country, filled from the bundled static data.
 */
@Entity
public class BBStateObject {
    long stateId;
    String stateName;
    String statePrefix;

    public long getId() {
        return stateId;
    }

    public void setId(long stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStatePrefix() {
        return statePrefix;
    }

    public void setStatePrefix(String statePrefix) {
        this.statePrefix = statePrefix;
    }
}

