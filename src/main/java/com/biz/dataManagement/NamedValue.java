/*
 * Pair of a name string and a value string. The fields are public, so they can be read or set
 * directly as well as through the accessors.
 */
package com.biz.dataManagement;

public class NamedValue
{
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
