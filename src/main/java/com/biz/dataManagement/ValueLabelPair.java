/*
 * Serializable pair of String value and label. Both start as "0", so an unset pair reads "0"
 * rather than null.
 */
package com.biz.dataManagement;

import java.io.Serializable;

public class ValueLabelPair implements Serializable
{
    private String value = "0";
    private String label = "0";

    public String getLabel() { return label; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }

    public void setLabel(String label) { this.label = label; }
}
