/*
 * A BaseItem carrying a form field's label, hint and a second value string; all three start null
 * and change only through their setters, with no checks.
 */
package com.biz.dataManagement;

public class TextFieldItem extends BaseItem {
    private String label;
    private String hint;
    private String value2;

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue2() {
        return value2;
    }

    public String getHint() {
        return hint;
    }

    public String getLabel() {
        return label;
    }
}
