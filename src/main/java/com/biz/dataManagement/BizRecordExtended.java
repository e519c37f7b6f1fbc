/*
 * Adds a visible flag, false by default, and a note, empty by default, to BizRecord; the inherited
 * reset() touches neither.
 */
package com.biz.dataManagement;

public class BizRecordExtended extends  BizRecord {

    private boolean visible;
    private String note="";

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public boolean isVisible() {
        return visible;
    }
}
