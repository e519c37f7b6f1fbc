package com.biz.dataManagement;

import io.objectbox.annotation.Entity;

/**
 * A form field label and the database column it fills, from the bundled static data.
 */
@Entity
public class BBFieldsObject {
    long fieldId;
    String labelId;
    String dbField;

    public long getBoxId() {
        return fieldId;
    }

    public void setBoxId(long fieldId) {
        this.fieldId = fieldId;
    }

    public String getLabel() {
        return labelId;
    }

    public void setLabel(String labelId) {
        this.labelId = labelId;
    }

    public String getDbField() {
        return dbField;
    }

    public void setDbField(String dbField) {
        this.dbField = dbField;
    }
}

