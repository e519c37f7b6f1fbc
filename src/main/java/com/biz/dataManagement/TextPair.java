/*
 * Holds a label string and a value string, each set and read through plain accessors and null
 * until set.
 */
package com.biz.dataManagement;

public class TextPair {

    private String label;
    private String value;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
