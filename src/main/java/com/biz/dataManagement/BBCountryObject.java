package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A country, filled from the bundled static data.
 */
@Entity
public class BBCountryObject {
    long countryId;
    String name;
    String countryPrefix;
    String countryLang;

    public long getId() {
        return countryId;
    }

    public void setId(long countryId) {
        this.countryId = countryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryPrefix() {
        return countryPrefix;
    }

    public void setCountryPrefix(String countryPrefix) {
        this.countryPrefix = countryPrefix;
    }

    public String getCountryLang() {
        return countryLang;
    }

    public void setCountryLang(String countryLang) {
        this.countryLang = countryLang;
    }
}

