package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A language the app can be shown in, filled from the bundled static data.
 */
@Entity
public class BBLangObject {
    long lngId;
    String lngPrefix;
    String lngName;
    String lngDirect;
    String isoLang;

    public long getBoxId() {
        return lngId;
    }

    public void setBoxId(long lngId) {
        this.lngId = lngId;
    }

    public String getLngPrefix() {
        return lngPrefix;
    }

    public void setLngPrefix(String lngPrefix) {
        this.lngPrefix = lngPrefix;
    }

    public String getLngName() {
        return lngName;
    }

    public void setLngName(String lngName) {
        this.lngName = lngName;
    }

    public String getLngDirect() {
        return lngDirect;
    }

    public void setLngDirect(String lngDirect) {
        this.lngDirect = lngDirect;
    }

    public String getIsoLang() {
        return isoLang;
    }

    public void setIsoLang(String isoLang) {
        this.isoLang = isoLang;
    }
}

